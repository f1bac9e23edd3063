/*
 * Builds a panel that pairs a labelled seek bar and OK/Cancel buttons with a horizontally
 * scrolling row of item buttons, all read from a PanelInfo and a Structure. Setup order matters:
 * setPanelInfo and setPanelName must come before setStructure, because setStructure inflates the
 * layout and reads both to fill the label, the slider range and the item row. An item tap either
 * selects one item in the row and reports it to an OnItemListener, or, for an item naming a launch
 * panel, asks the PanelManager to show that panel with this one as its root. Slider moves and
 * OK/Cancel taps go to the IOkCancelListener, and restoreOriginal puts the slider back to the
 * progress first read from PanelInfo.
 */
package com.zentenia.panels;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixvoro.photo.app.photoonbirthdaycakes.R;
import com.zentenia.panels.okcancel.IOkCancel;
import com.zentenia.panels.okcancel.IOkCancelListener;

import java.util.ArrayList;
import java.util.List;

public class ButtonSliderPanel extends RelativeLayout implements IPanel, IOkCancel {
    protected Context context;
    protected Structure structure;
    protected String panelName;
    /**
     * Item buttons in the order they were added, which is the reverse of their order in PanelInfo
     * and on screen; see loadStructureViews.
     */
    List<LauncherItemView> items = new ArrayList<LauncherItemView>();
    private IPanel RootPanel;
    private PanelManager manager;
    private ButtonPanel.OnItemListener onItemListener;
    public ButtonPanel.OnLaunchPanelListener onLaunchPanelListener;
    private PanelInfo panelInfo;
    private TextView tvLabel;
    private SeekBar seekBar;
    /**
     * One-based index into this panel's items, where 0 means none; it is set through setTargetItem
     * and read when another panel's launcher opens this one.
     */
    private int targetItem;
    /**
     * Holds the result of the last enableViews or disableViews call, and isViewsEnabled reports
     * it.
     */
    private boolean enableViews = true;
    private LinearLayoutCompat container;
    private HorizontalScrollView horizontalScrollView;
    private View btnOK;
    private View btnCancel;
    private IOkCancelListener listener;
    public ButtonPanel.OnStateListener onStateListener;
    private ImageView sliderRightImage;
    private ImageView sliderLeftImage;
    /**
     * Progress read from PanelInfo when the views are built. restoreOriginal returns the slider to
     * it, and setProgress leaves it unchanged.
     */
    private int seekBarOriginalValue = 0;

    public ButtonSliderPanel(Context context) {
        this(context, null);
        this.context = context;
    }

    public ButtonSliderPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * All constructors end here. No child views exist until setStructure is called with a non-null
     * Structure.
     */
    public ButtonSliderPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public int getPriority() {
        // Requires setPanelInfo to have been called first; getAction and getActionGroup have the
        // same precondition.
        return panelInfo.getPriority();
    }

    @Override
    public void setOnStateListener(ButtonPanel.OnStateListener listener) {
        onStateListener = listener;
    }

    @Override
    public void setPanelInfo(PanelInfo panelInfo) {
        this.panelInfo = panelInfo;
    }

    @Override
    public String getAction() {
        return panelInfo.getAction();
    }

    @Override
    public String getActionGroup() {
        return panelInfo.getActionGroup();
    }

    public HorizontalScrollView getHorizontalScrollView() {
        return horizontalScrollView;
    }

    public ButtonPanel.OnStateListener getOnStateFragmentListener() {
        return onStateListener;
    }

    /**
     * With setOnClickListener true, every item already built gets the selection handler below in
     * place of its click listener, launcher items included, so that call must follow setStructure.
     * With false, only the listener read by the existing handlers changes.
     */
    public void setOnItemListener(final ButtonPanel.OnItemListener listener, boolean setOnClickListener) {
        this.onItemListener = listener;
        if (setOnClickListener) {
            for (final LauncherItemView btn : items) {
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection goes ahead unless an unlocked item's onItemSelected returns
                        // false. A locked item is reported to onLockedItemSelected and is still
                        // selected.
                        boolean isSelectAllowed = true;
                        if (onItemListener != null) {
                            if (!btn.isLocked()) {
                                isSelectAllowed = onItemListener.onItemSelected(btn, (String) v.getTag(), true);

                            } else {
                                onItemListener.onLockedItemSelected((String) v.getTag(), btn);
                            }
                        }

                        if (isSelectAllowed) {
                            btn.setState(true);
                            // Only the tapped item stays on: every other item, found by reference
                            // comparison, is switched off.
                            for (int i = 0; i < items.size(); i++) {
                                if (btn != items.get(i)) {
                                    items.get(i).setState(false);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public void setOnLaunchListener(ButtonPanel.OnLaunchPanelListener listener) {
        this.onLaunchPanelListener = listener;
    }

    public List<LauncherItemView> getItems() {
        return items;
    }

    /**
     * Standard views come first because loadStructureViews adds its buttons into the container
     * found there.
     */
    protected void addViews() {
        loadStandartViews();
        loadStructureViews();
    }

    /**
     * Inflates the layout into this panel and wires its controls. getPanelInfo must already hold a
     * ButtonSliderPanelInfo, or the casts below throw ClassCastException.
     */
    private void loadStandartViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.panel_button_slider, this);
        tvLabel = findViewById(R.id.tvLabel);
        seekBar = findViewById(R.id.seekBar);
        sliderLeftImage = findViewById(R.id.sliderLeftImage);
        sliderRightImage = findViewById(R.id.sliderRightImage);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        container = findViewById(R.id.container);
        btnOK = findViewById(R.id.btnOK);
        btnCancel = findViewById(R.id.btnCancel);
        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOK();
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Slider events go to the OK/Cancel listener, tagged with the panel name when PanelInfo is
        // set. The start of a touch is ignored.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    if (panelInfo != null) {
                        listener.onStop(seekBar, panelInfo.getName());
                    } else {
                        listener.onStop(seekBar);
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    if (panelInfo != null) {
                        listener.onChange(seekBar, progress, fromUser, panelInfo.getName());
                    } else {
                        listener.onChange(seekBar, progress, fromUser);
                    }
                }
            }
        });
        // An empty caption falls back to the panel name as the label text.
        if (((ButtonSliderPanelInfo) getPanelInfo()).getCaption().equals("")) {
            tvLabel.setText(getPanelName());
        } else {
            tvLabel.setText(((ButtonSliderPanelInfo) getPanelInfo()).getCaption());
        }
        // The label's tag may hold an asset path for a custom font. A null or empty tag keeps the
        // default typeface.
        String fontPath = (String) tvLabel.getTag();
        if (fontPath != null && !fontPath.isEmpty()) {
            Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
            tvLabel.setTypeface(tf);
        }
        seekBar.setFocusable(true);
        // The thumb offset and padding are raw pixels and are not scaled for screen density.
        seekBar.setThumbOffset(8);
        seekBar.setMax(((ButtonSliderPanelInfo) getPanelInfo()).getMax());
        int progress = ((ButtonSliderPanelInfo) getPanelInfo()).getProgress();
        // The starting progress is kept so that restoreOriginal can come back to it.
        seekBarOriginalValue = progress;
        seekBar.setProgress(progress);
        seekBar.setPadding(24, 0, 24, 0);

        String leftImage = ((ButtonSliderPanelInfo) getPanelInfo()).getLeftImage();
        String rightImage = ((ButtonSliderPanelInfo) getPanelInfo()).getRightImage();
        // Side images are set only when both names are present. getIdentifier yields 0 for a name
        // with no drawable in this package.
        if (leftImage != null && rightImage != null) {
            int leftResourceId = context.getResources().getIdentifier(leftImage, "drawable", context.getPackageName());
            int rightResourceId = context.getResources().getIdentifier(rightImage, "drawable", context.getPackageName());
            if (sliderLeftImage != null) {
                sliderLeftImage.setImageResource(leftResourceId);
            }
            if (sliderRightImage != null) {
                sliderRightImage.setImageResource(rightResourceId);
            }
        }


    }

    /**
     * Walks panels and their items from last to first and inserts each button at index 0 of the
     * container, so the screen order matches PanelInfo. For items A, B, C, the code adds C, then B
     * before it, then A, giving A B C on screen and [C, B, A] in items. Every panel whose name
     * equals panelName contributes its items.
     */
    private void loadStructureViews() {
        PanelInfo panelInfo;
        for (int i = structure.getPanelsInfo().size() - 1; i >= 0; i--) {
            panelInfo = structure.getPanelsInfo().get(i);
            if (panelInfo.getName().equals(panelName)) {
                for (int j = panelInfo.getItems().size() - 1; j >= 0; j--) {
                    addItemView(panelInfo.getItems().get(j), j, container, true);
                }
            }
        }
    }

    /**
     * Builds one LauncherItemView for an Item, using the item's index as the view id and its name
     * as the tag. callOnClickItem, setItemClicked and both click handlers rely on that tag.
     */
    protected void addItemView(Item item, int id, ViewGroup container, boolean marginEnabled) {
        int imageOffResId = context.getResources().getIdentifier(item.getImageOffResourceName(), "drawable", context.getPackageName());
        int imageOnResId = context.getResources().getIdentifier(item.getImageOnResourceName(), "drawable", context.getPackageName());
        int imageLockResId = context.getResources().getIdentifier(item.getImageLockResourceName(), "drawable", context.getPackageName());

        // An empty launch panel name marks a plain selectable item. Any other name makes the
        // button open that panel.
        boolean isLauncher = !item.getLaunchPanel().equals("");

        final LauncherItemView btn = new LauncherItemView(context, imageOnResId, imageOffResId, imageLockResId, item.isShowAsLocked(), item.getProductIds(), item.getUnlockedCount(), item.getLaunchPanel(), item.getLockedlaunchPanel());
        btn.setBackgroundColor(item.getBackgroundColor());
        btn.setId(id);
        btn.setItem(item);
        btn.setTag(item.getName());


        if (!isLauncher) {
            // On press, before the click fires, this button shows as on and all the others as off.
            // Returning false lets the click and the normal press handling still run.
            btn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        btn.setOn();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i) != btn) {
                                items.get(i).setOff();
                            }
                        }
                    }
                    return false;
                }
            });

            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This follows the same rule as the handler in setOnItemListener: a locked
                    // item is reported and is still selected.
                    boolean isSelectAllowed = true;
                    if (onItemListener != null) {
                        if (!btn.isLocked()) {
                            isSelectAllowed = onItemListener.onItemSelected(btn, (String) v.getTag(), true);

                        } else {
                            onItemListener.onLockedItemSelected((String) v.getTag(), btn);
                        }
                    }

                    if (isSelectAllowed) {
                        btn.setState(true);
                        for (int i = 0; i < items.size(); i++) {
                            if (btn != items.get(i)) {
                                items.get(i).setState(false);
                            }
                        }
                    }
                }
            });
        } else {
            btn.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // A locked launcher reaches only the onLockedItemSelected call at the end, and
                    // no panel is launched.
                    if (!btn.isLocked()) {
                        if (onLaunchPanelListener != null) {
                            try {
                                String launcherPanel = ((LauncherItemView) v).getLauncherPanel();
                                ButtonSliderPanel btnPanel = (ButtonSliderPanel) getPanelManager().getPanel(launcherPanel);
                                if (btnPanel.targetItem != 0) {
                                    LauncherItemView targetItemView = btnPanel.getItems().get(btnPanel.targetItem-1);
                                }
                            }
                            catch (Exception ex) {
                            }

                            // The launch listener is told first, with the button, its tag and its
                            // product ids, whether or not a panel is shown afterwards.
                            onLaunchPanelListener.onLaunchPanelSelected((LauncherItemView) v, (String) v.getTag(), btn.getProductIds());
                        }
                        try {
                            // A GridPager panel, or one holding a single item, stops after the
                            // listener call and shows nothing itself. If getWithFragment returns
                            // null, equals throws and the catch below takes over.
                            if (getPanelInfo().getWithFragment().equals("GridPager") || items.size() == 1) {
                                return;
                            }
                            String panelName = ((LauncherItemView) v).getLauncherPanel();
                            String lockedPanelName = ((LauncherItemView) v).getLockedLauncherPanel();
                            Log.d("ButtonPanel", "lockedPanelName = " + lockedPanelName);
                            // An item shown as locked opens its locked launch panel instead, but
                            // only when that name is not empty.
                            if (btn.isShowAsLocked() && !lockedPanelName.equals("")) {
                                Log.d("ButtonPanel", "<-->");
                                panelName = lockedPanelName;
                            }
                            Log.d("ButtonPanel", "LAUNCH panel with name = " + panelName);
                            IPanel panel = getPanelManager().getPanel(panelName);
                            if (panel != null) {
                                // This panel is set as root before ShowPanel so the new panel can
                                // refer back to it. An unknown name returns null, and then nothing
                                // is shown.
                                panel.setRootPanel(ButtonSliderPanel.this);
                                getPanelManager().ShowPanel(panelName, ButtonSliderPanel.this);
                            }
                        } catch (Exception e) {
                            // This fallback runs for any exception above. The same panel name is
                            // chosen, and then the target panel's own settings decide how it
                            // appears.
                            String panelName = ((LauncherItemView) v).getLauncherPanel();
                            String lockedPanelName = ((LauncherItemView) v).getLockedLauncherPanel();
                            Log.d("ButtonPanel", "lockedPanelName = " + lockedPanelName);
                            if (btn.isShowAsLocked() && !lockedPanelName.equals("")) {
                                Log.d("ButtonPanel", "<-->");
                                panelName = lockedPanelName;
                            }
                            Log.d("ButtonPanel", "LAUNCH panel with name = " + panelName);
                            IPanel panel = getPanelManager().getPanel(panelName);
                            if (panel == null) {
                                return;
                            }
                            if (panel == null) {
                                return;
                            }
                            try {
                                String withFragment = ((ButtonPanel) panel).getPanelInfo().getWithFragment();
                                // A target that is a ButtonPanel in GridPager mode with at most
                                // one item is not shown; its state listener gets its items
                                // instead.
                                if (withFragment != null && withFragment.equals("GridPager") && ((ButtonPanel) panel).items.size() <= 1) {
                                    ((ButtonPanel) panel).getOnStateFragmentListener().onShow(((ButtonPanel) panel).items);
                                } else {
                                    panel.setRootPanel(ButtonSliderPanel.this);
                                    getPanelManager().ShowPanel(panelName, ButtonSliderPanel.this);
                                }
                            } catch (Exception e1) {
                                // Any failure there, such as a target that is not a ButtonPanel or
                                // has no state listener, falls back to showing the panel normally.
                                panel.setRootPanel(ButtonSliderPanel.this);
                                getPanelManager().ShowPanel(panelName, ButtonSliderPanel.this);
                            }
                        }
                    } else {
                        if (onItemListener != null) {
                            onItemListener.onLockedItemSelected((String) v.getTag(), btn);
                        }
                    }
                }
            });
        }

        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (marginEnabled) {
            // The left margin converts the dp value from ButtonSliderPanelInfo to pixels; a margin
            // of 8 on a 2.0-density screen gives 16.
            params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((ButtonSliderPanelInfo) getPanelInfo()).getMargin(), getResources().getDisplayMetrics());
        }
        items.add(btn);
        // Inserting at 0 puts each new button before the ones already in the row.
        container.addView(btn, 0, params);
    }

    public PanelInfo getPanelInfo() {
        return this.panelInfo;
    }

    /**
     * Runs the full click handler of the first item whose tag equals the given name. An unknown
     * tag does nothing.
     */
    public void callOnClickItem(String tag) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTag().equals(tag)) {
                items.get(i).performClick();
                break;
            }
        }
    }

    /**
     * Marks the matching item as on without running any listener and without switching the other
     * items off.
     */
    public void setItemClicked(String tag) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTag().equals(tag)) {
                items.get(i).setState(true);
                break;
            }
        }
    }

    @Override
    public void setPanelManager(PanelManager manager) {
        this.manager = manager;
    }

    @Override
    public void setRootPanel(IPanel panel) {
        this.RootPanel = panel;
    }

    @Override
    public Structure getStructure() {
        return this.structure;
    }

    @Override
    public void setStructure(Structure structure) {
        this.structure = structure;
        if (structure != null) {
            addViews();
        }
    }

    @Override
    public PanelManager getPanelManager() {
        return this.manager;
    }

    @Override
    public IPanel getRootPanel() {
        return RootPanel;
    }

    @Override
    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    @Override
    public String getPanelName() {
        return this.panelName;
    }

    /**
     * The panel is brought to front and registered as current in the PanelManager before it
     * animates in. Then the previous panel is hidden and the state listener gets the item list.
     */
    @Override
    public void showPanel(IPanel lastPanel) {
        Log.d("ButtonPanel", "show ButtonPanel");
        this.bringToFront();
        Animation showBar = AnimationUtils.loadAnimation(context, R.anim.showbar);
        getPanelManager().setCurrPanel(this);
        this.setVisibility(View.VISIBLE);
        this.startAnimation(showBar);
        if (lastPanel != null) {
            lastPanel.hidePanel();
        }

        if (onStateListener != null) {
            onStateListener.onShow(getItems());
        }
    }

    @Override
    public void hidePanel() {
        Log.d("ButtonPanel", "hide ButtonPanel");
        // The hide animation starts and the view is set to GONE in the same call; the state
        // listener is told after that.
        Animation hideBar = AnimationUtils.loadAnimation(context, R.anim.hidebar);
        this.startAnimation(hideBar);
        this.setVisibility(View.GONE);
        if (onStateListener != null) {
            onStateListener.onHide();
        }
    }

    @Override
    public String getPanelType() {
        return "button_panel";
    }

    @Override
    public void enableViews() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setEnabled(true);
        }
        seekBar.setEnabled(true);
        enableViews = true;
    }

    @Override
    public void disableViews() {
        // Launcher items stay enabled, so other panels can still be opened while selection and the
        // slider are locked.
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isLauncher) {
                items.get(i).setEnabled(false);
            }
        }
        seekBar.setEnabled(false);
        enableViews = false;

    }

    @Override
    public boolean isViewsEnabled() {
        return enableViews;
    }

    @Override
    public void restoreOriginal() {
        // Each item is switched off while it is briefly disabled, and its previous enabled state
        // is then put back.
        for (int i = 0; i < items.size(); i++) {
            boolean enabled = items.get(i).isEnabled();
            items.get(i).setEnabled(false);
            items.get(i).setState(false);
            items.get(i).setEnabled(enabled);
        }

        // The slider's enabled flag is saved around the reset, so only its progress changes, back
        // to seekBarOriginalValue.
        boolean enabled = seekBar.isEnabled();
        seekBar.setEnabled(false);
        seekBar.setProgress(seekBarOriginalValue);
        seekBar.setEnabled(enabled);
    }

    @Override
    public void restoreOriginal(boolean changeEnabledState) {
        for (int i = 0; i < items.size(); i++) {
            boolean enabled = items.get(i).isEnabled();
            items.get(i).setEnabled(changeEnabledState);
            items.get(i).setState(false);
            items.get(i).setEnabled(enabled);
        }
        boolean enabled = seekBar.isEnabled();
        seekBar.setEnabled(changeEnabledState);
        seekBar.setProgress(seekBarOriginalValue);
        seekBar.setEnabled(enabled);
    }

    /**
     * Moves the slider without changing the value that restoreOriginal returns to. The enabled
     * flag ends as it was.
     */
    public void setProgress(int progress) {
        boolean enabled = seekBar.isEnabled();
        seekBar.setEnabled(false);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enabled);
    }

    @Override
    public void unlockAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setUnlocked();
        }
    }

    @Override
    public void unlockByProductId(String productId) {
        Log.d("ButtonPanel", "buttonpanel unlock by productId = " + productId);
        for (int i = 0; i < items.size(); i++) {
            Log.d("ButtonPanel", "items.get(i).getProductIds() = " + items.get(i).getProductIds());
            for (int j = 0; j < items.get(i).getProductIds().size(); j++) {
                if (items.get(i).getProductIds().get(j).equals(productId)) {
                    items.get(i).setUnlocked(productId);
                }
            }
        }
    }

    @Override
    public void setListener(IOkCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTargetItem(int targetItem) {
        this.targetItem = targetItem;
    }
}
