/*
 * Seek bar that draws its progress as a plus-signed percentage centered above the thumb, in a
 * color taken from the thumb image.
 */
package com.zentenia.panels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixvoro.photo.app.photoonbirthdaycakes.R;

public class LabelSeekBar extends AppCompatSeekBar {
    private Context context;
    private Paint paint = new Paint();
    private int textColor = Color.BLACK;

    public LabelSeekBar(Context context) {
        super(context);
        init(context);
    }

    public LabelSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LabelSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * If the thumb is a LayerDrawable with a bitmap as its second layer, the text color comes from
     * that bitmap. Any other thumb leaves the color black. The text size comes from the
     * text_seekbar_size dimension.
     */
    private void init(Context context) {
        this.context = context;
        try {
            LayerDrawable d = (LayerDrawable) getThumb();
            // Find the bitmap from the layer drawable
            BitmapDrawable bd = (BitmapDrawable) d.getDrawable(1);
            Bitmap b = bd.getBitmap();
            // To get the pixel color, not the resource identifier color
            textColor = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
        catch (NullPointerException | ClassCastException | IndexOutOfBoundsException ex) {}

        paint.setColor(textColor);
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_seekbar_size));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // thumbPos is the distance the thumb can travel: the width minus both paddings and the
        // thumb width.
        int thumbPos = (getWidth() - getPaddingLeft() - getPaddingRight() - getThumb().getIntrinsicWidth());
        // The percentage is truncated toward zero: progress 30 of max 200 gives 15, drawn as +15.
        String text = "+" + (int) (getProgress() / (1F * getMax()) * 100);
        float len = paint.measureText(text);
        // x centers the text on the thumb center. With width 500, paddings of 24, a thumb 40 wide
        // and progress at half of max, the travel is 412 and x is 24 + 20 + 206 minus half the
        // text width.
        float x = getPaddingLeft() + (getThumb().getIntrinsicWidth() / 2) + (int) (getProgress() / (1F * getMax()) * thumbPos) - (len / 2);
        // y puts the baseline above the thumb, half the thumb width and half the text size above
        // the vertical center.
        float y = getHeight() / 2 - getThumb().getIntrinsicWidth() / 2 - paint.getTextSize() / 2;
        canvas.drawText(text, x, y, paint);
    }
}
