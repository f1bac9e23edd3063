/*
 * An image view for one panel item that swaps among its on, off and lock drawables and draws its
 * tag over them as centred text. The lock image wins while showAsLocked is set, until setUnlocked
 * clears it. Selection lives in the View's selected flag, which setState keeps in step with the
 * image. isLauncher marks items that have a panel to open.
 */
package com.zentenia.panels;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvoro.photo.app.photoonbirthdaycakes.R;

import java.util.List;

public class LauncherItemView extends AppCompatImageView {
    public boolean isLauncher;
    private int imageOnId;
    private int imageOffId;
    private int imageLockId;
    private boolean showAsLocked;
    private List<String> productIds;
    private String launcherPanel;
    private String lockedLauncherPanel;
    private Item item;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LauncherItemView(Context context, int imageOnId, int imageOffId, int imageLockId, boolean showAsLocked,
                            List<String> productIds, int unlockedCount, String launcherPanel, String lockedLauncherPanel) {
        super(context);
        this.imageOnId = imageOnId;
        this.imageOffId = imageOffId;
        this.imageLockId = imageLockId;
        this.showAsLocked = showAsLocked;
        this.productIds = productIds;
        this.launcherPanel = launcherPanel;
        this.lockedLauncherPanel = lockedLauncherPanel;
        // launcherPanel must not be null; an empty name, which is Item's default, means there is
        // no panel to open.
        isLauncher = !launcherPanel.equals("");
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_seekbar_size));
        // Starts on the off image, or on the lock image when the item is flagged locked.
        setOff();
    }

    // the stand-in art is a plain shape: the item's name, its tag, says what it is
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tag must be a String. Ascent is negative, so a baseline at (height - ascent -
        // descent) / 2 centres the text: height 100, ascent -12 and descent 3 give 54.5.
        canvas.drawText((String) getTag(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2, paint);
    }

    public void setItem(Item item) {
        this.item = item;
    }

    // taps on a locked item go to onLockedItemSelected
    public boolean isLocked() {
        // An item flagged locked but with no product ids still shows the lock image, yet is not
        // reported as locked.
        return showAsLocked && !productIds.isEmpty();
    }

    public boolean isShowAsLocked() {
        return showAsLocked;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public String getLauncherPanel() {
        return launcherPanel;
    }

    public String getLockedLauncherPanel() {
        return lockedLauncherPanel;
    }

    /**
     * Unlike setOn and setOff, this also updates the View's selected flag, which setUnlocked reads
     * back.
     */
    public void setState(boolean selected) {
        setSelected(selected);
        showImage(selected);
    }

    public void setOn() {
        showImage(true);
    }

    public void setOff() {
        showImage(false);
    }

    public void setUnlocked() {
        showAsLocked = false;
        showImage(isSelected());
    }

    public void setUnlocked(String productId) {
        // The product id is only logged; the caller decides which views it unlocks.
        Log.d("LauncherItemView", "unlocked " + getTag() + " by productId = " + productId);
        setUnlocked();
    }

    private void showImage(boolean on) {
        if (showAsLocked) {
            setImageResource(imageLockId);
        } else {
            setImageResource(on ? imageOnId : imageOffId);
        }
    }
}
