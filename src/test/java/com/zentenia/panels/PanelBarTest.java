/*
 * Robolectric tests that start MainActivity with the bundled structure and work its panels through
 * real clicks. They check first display, margins, selection, locks, launching, the slider's OK and
 * Cancel reporting, enabling and drawn labels. A single Recorder implements every listener
 * interface and logs each callback as a short string, so a test checks which callbacks ran, and in
 * what order, by comparing the list's text. One test builds its own structure from inline JSON.
 */
package com.zentenia.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.ixvoro.photo.app.photoonbirthdaycakes.MainActivity;
import com.ixvoro.photo.app.photoonbirthdaycakes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelBarTest {
    private MainActivity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void start() {
        // setup() runs the activity through onCreate and resume, so every panel exists and the
        // first one is already shown.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // the app's panels, reached through the PanelManager that MainActivity built
    private IPanel panel(String name) {
        // The content view's first child is the FrameLayout that MainActivity set, and any panel
        // inside it leads to the shared PanelManager.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((IPanel) layout.getChildAt(0)).getPanelManager().getPanel(name);
    }

    private static LauncherItemView item(IPanel panel, String name) {
        // Items are found by their tag, which holds the item's name.
        return (LauncherItemView) ((View) panel).findViewWithTag(name);
    }

    private static int imageOf(LauncherItemView item) {
        // Robolectric's shadow records the resource a drawable was loaded from, so images can be
        // compared as R.drawable ids.
        return shadowOf(item.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheFirstPanel() {
        ButtonPanel bar = (ButtonPanel) panel("filters");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(3, bar.getItems().size());
        // Only the tag is drawn as text, so the list holds just the name.
        assertEquals("[normal]", drawnText(item(bar, "normal")).toString());
        assertEquals(View.GONE, ((View) panel("brightness")).getVisibility());
    }

    // the structure's "margin", in dp, kept by the panels' LinearLayoutCompat (mdpi: 1px a dp)
    @Test
    public void itemsKeepTheStructuresMargin() {
        // Filters panels and slider panels alike put the margin on each item's left side.
        assertEquals(8, ((ViewGroup.MarginLayoutParams) item(panel("filters"), "bw").getLayoutParams()).leftMargin);
        assertEquals(8, ((ViewGroup.MarginLayoutParams) item(panel("brightness"), "sun").getLayoutParams()).leftMargin);
    }

    @Test
    public void tappingAFilterSelectsItAndUnselectsTheOthers() {
        ButtonPanel bar = (ButtonPanel) panel("filters");
        bar.setOnItemListener(recorder, false);
        // A listener that returns false refuses the selection, yet the tap is still recorded.
        recorder.allowSelect = false;
        item(bar, "normal").performClick();
        assertFalse(item(bar, "normal").isSelected());

        recorder.allowSelect = true;
        // Puts brightness in the clicked state first, so the next tap shows that selecting normal
        // leaves brightness unselected with its off image.
        bar.setItemClicked("brightness");
        item(bar, "normal").performClick();
        assertTrue(item(bar, "normal").isSelected());
        assertEquals(R.drawable.normal_on, imageOf(item(bar, "normal")));
        assertFalse(item(bar, "brightness").isSelected());
        assertEquals(R.drawable.brightness_off, imageOf(item(bar, "brightness")));
        // Two entries, one for each tap: the refused one and the accepted one.
        assertEquals("[selected normal, selected normal]", recorder.calls.toString());
    }

    @Test
    public void aLockedItemIsReportedUntilItsProductIsBought() {
        ButtonPanel bar = (ButtonPanel) panel("filters");
        bar.setOnItemListener(recorder, false);
        LauncherItemView bw = item(bar, "bw");
        bw.performClick();
        // An unrelated product id leaves bw locked, so the second tap is reported as locked again.
        bar.unlockByProductId("another_product");
        bw.performClick();
        assertEquals(R.drawable.lock, imageOf(bw));

        // The matching product id unlocks bw and shows its on image.
        bar.unlockByProductId("premium_filters");
        assertEquals(R.drawable.bw_on, imageOf(bw));
        bw.performClick();
        assertTrue(bw.isSelected());
        // Once bw is unlocked, the tap reaches onItemSelected instead of onLockedItemSelected.
        assertEquals("[locked bw, locked bw, selected bw]", recorder.calls.toString());
    }

    @Test
    public void aLauncherOpensTheSliderPanelOverTheBar() {
        ButtonPanel bar = (ButtonPanel) panel("filters");
        bar.setOnLaunchListener(recorder);
        // brightness is a launcher item in the bundled structure: the tap shows that panel and
        // hides the bar.
        item(bar, "brightness").performClick();
        ButtonSliderPanel slider = (ButtonSliderPanel) panel("brightness");
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
        assertSame(bar, slider.getRootPanel());
        // brightness carries no product ids, so the list prints as [].
        assertEquals("[launch brightness []]", recorder.calls.toString());
    }

    @Test
    public void theSliderPanelReportsToItsOkCancelListenerAndRestoresItsProgress() {
        ButtonSliderPanel slider = (ButtonSliderPanel) panel("brightness");
        slider.setListener(recorder);
        SeekBar seekBar = slider.findViewById(R.id.seekBar);
        // 50 is the starting progress taken from the structure.
        assertEquals(50, seekBar.getProgress());
        // Setting progress in code is still reported, through the onChange variant that carries
        // the panel's name.
        seekBar.setProgress(80);
        slider.findViewById(R.id.btnOK).performClick();
        slider.findViewById(R.id.btnCancel).performClick();
        // Putting progress back to 50 is reported as a change too, after ok and cancel.
        slider.restoreOriginal();
        assertEquals(50, seekBar.getProgress());
        assertEquals("[change 80 brightness, ok, cancel, change 50 brightness]", recorder.calls.toString());
    }

    @Test
    public void disableViewsDisablesAllButLaunchersAndTheSeekBar() {
        ButtonPanel bar = (ButtonPanel) panel("filters");
        ButtonSliderPanel slider = (ButtonSliderPanel) panel("brightness");
        bar.disableViews();
        slider.disableViews();
        assertFalse(item(bar, "normal").isEnabled());
        // The bar's launcher stays enabled, while the slider disables both its seek bar and its
        // items; enableViews turns the seek bar back on.
        assertTrue(item(bar, "brightness").isEnabled());
        assertFalse(slider.findViewById(R.id.seekBar).isEnabled());
        assertFalse(item(slider, "sun").isEnabled());
        slider.enableViews();
        assertTrue(slider.findViewById(R.id.seekBar).isEnabled());
    }

    // from a filters bar and from a slider panel alike
    @Test
    public void launchersOpenTheLockedPanelOrHandAGridPagerToItsStateListener() {
        // org.json accepts the single quotes. The hosts "bar" (filters) and "slider" each hold a
        // locked launcher "open", whose locked panel is "buy", and a launcher to "grid", which has
        // a withFragment value and the single item "only".
        String json = "[{'name': 'bar', 'items': [{'name': 'open', 'launchPanel': 'open', 'lockedlaunchPanel': 'buy', 'showAsLocked': true},"
                + " {'name': 'grid', 'launchPanel': 'grid'}]},"
                + " {'name': 'slider', 'type': 'button_slider', 'items': [{'name': 'open', 'launchPanel': 'open', 'lockedlaunchPanel': 'buy', 'showAsLocked': true},"
                + " {'name': 'grid', 'launchPanel': 'grid'}]},"
                + " {'name': 'open'}, {'name': 'buy'}, {'name': 'grid', 'withFragment': 'GridPager', 'items': [{'name': 'only'}]}]";
        Structure structure = new Structure(new ByteArrayInputStream(json.getBytes()));
        // A separate manager and container keep the activity's own panels out of this test.
        PanelManager manager = new PanelManager(activity, structure, new FrameLayout(activity));
        manager.getPanel("grid").setOnStateListener(recorder);
        for (String host : new String[] {"bar", "slider"}) {
            IPanel panel = manager.getPanel(host);
            manager.ShowPanel(host, null);
            // A locked launcher opens its lockedlaunchPanel, so buy shows and open stays hidden.
            item(panel, "open").performClick();
            assertEquals(View.VISIBLE, ((View) manager.getPanel("buy")).getVisibility());
            assertEquals(View.GONE, ((View) manager.getPanel("open")).getVisibility());

            // Shows the host again, passing buy as the panel being left.
            manager.ShowPanel(host, manager.getPanel("buy"));
            // Cleared so that the log holds only the effect of the grid tap.
            recorder.calls.clear();
            item(panel, "grid").performClick();
            // The withFragment panel passes its item views to onShow and is not shown itself.
            assertEquals("[show [only]]", recorder.calls.toString());
            assertEquals(View.GONE, ((View) manager.getPanel("grid")).getVisibility());
        }
    }

    @Test
    public void labelSeekBarsDrawTheirLabels() {
        SeekBar seekBar = ((ButtonSliderPanel) panel("brightness")).findViewById(R.id.seekBar);
        // A LabelSeekBar draws its progress with a sign, so 60 becomes "+60".
        seekBar.setProgress(60);
        assertEquals("[+60]", drawnText(seekBar).toString());

        LabelSeekBar2 seekBar2 = new LabelSeekBar2(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.thumb, "@drawable/thumb_image").build());
        // setValueShown sets the label directly: negatives keep their minus sign and positives
        // gain a plus.
        seekBar2.setValueShown(-5);
        assertEquals("[-5]", drawnText(seekBar2).toString());
        seekBar2.setValueShown(7);
        assertEquals("[+7]", drawnText(seekBar2).toString());

        // the theme's own thumb is no layer drawable: the label keeps its default colour
        assertEquals("[+0]", drawnText(new LabelSeekBar(activity)).toString());
        assertEquals("[+0]", drawnText(new LabelSeekBar2(activity)).toString());
    }

    private static List<String> drawnText(View view) {
        // Exact 400 by 100 measure and layout calls give onDraw a real size.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        List<String> texts = new ArrayList<>();
        // The Canvas subclass captures each drawText(String, float, float, Paint) call instead of
        // painting it; all other drawing still goes to the bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /**
     * Implements every listener the panels take and appends one line to calls for each callback it
     * records.
     */
    private static class Recorder implements ButtonPanel.OnItemListener, ButtonPanel.OnLaunchPanelListener,
            ButtonPanel.OnStateListener, com.zentenia.panels.okcancel.IOkCancelListener {
        final List<String> calls = new ArrayList<>();
        boolean allowSelect = true;

        @Override
        public boolean onItemSelected(LauncherItemView item, String name, boolean selected) {
            calls.add("selected " + name);
            // allowSelect decides whether the panel accepts the selection.
            return allowSelect;
        }

        @Override
        public void onLockedItemSelected(String name, LauncherItemView item) {
            calls.add("locked " + name);
        }

        @Override
        public void onLaunchPanelSelected(LauncherItemView item, String name, List<String> productIds) {
            calls.add("launch " + name + " " + productIds);
        }

        @Override
        public void onShow(List<LauncherItemView> items) {
            List<Object> names = new ArrayList<>();
            for (LauncherItemView item : items) {
                names.add(item.getTag());
            }
            calls.add("show " + names);
        }

        /**
         * onHide and both onStop methods record nothing, so they never appear in the logs the
         * tests assert.
         */
        @Override
        public void onHide() {
        }

        @Override
        public void onOK() {
            calls.add("ok");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onChange(SeekBar seekBar, int progress, boolean fromUser) {
            calls.add("change " + progress);
        }

        @Override
        public void onChange(SeekBar seekBar, int progress, boolean fromUser, String panelName) {
            // Only this variant carries the panel name, and the slider test's log shows it is the
            // one called.
            calls.add("change " + progress + " " + panelName);
        }

        @Override
        public void onStop(SeekBar seekBar) {
        }

        @Override
        public void onStop(SeekBar seekBar, String panelName) {
        }
    }
}
