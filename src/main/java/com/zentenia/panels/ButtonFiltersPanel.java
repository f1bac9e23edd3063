/*
 * A horizontal strip of item buttons that stays empty until setStructure receives a non-null
 * Structure. That call inflates a fixed layout, then adds one LauncherItemView for each item of
 * every PanelInfo whose name equals panelName. Plain items act like radio buttons and report to
 * onItemListener. Launcher items show another panel through the PanelManager and make this panel
 * its root. setPanelInfo and setPanelName must come before setStructure, because building reads
 * both. Show, hide, enable, reset and unlock all work over the shared items list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixvoro.photo.app.photoonbirthdaycakes.R;

import java.util.ArrayList;
import java.util.List;

public class ButtonFiltersPanel extends RelativeLayout implements IPanel {

	private TextView tvLabel;
	private SeekBar seekBar;
	protected Context context;

	private HorizontalScrollView horizontalScrollView;
	private LinearLayoutCompat container;
	private LinearLayout linearLayout;

	private PanelInfo panelInfo;
	protected Structure structure;
	protected String panelName;

	private PanelManager manager;
	private IPanel RootPanel;

	/**
	 * Built in reverse source order, because loadStructureViews walks backwards and addItemView
	 * appends. For source items A,B,C this list becomes [C,B,A], while the container shows A,B,C.
	 */
	List<LauncherItemView> items = new ArrayList<>();

	@Override
	public int getPriority() {
		return panelInfo.getPriority();
	}

	/**
	 * Changed only by enableViews and disableViews and reported by isViewsEnabled; the
	 * restoreOriginal methods leave it alone.
	 */
	private boolean enableViews = true;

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

	private ButtonPanel.OnItemListener onItemListener;
	public ButtonPanel.OnLaunchPanelListener onLaunchPanelListener;
	/**
	 * Set through setTargetItem and read from the target panel on a launcher click as a 1-based
	 * index into its items, where 0 means none.
	 */
	private int targetItem;

	public HorizontalScrollView getHorizontalScrollView() {
		return horizontalScrollView;
	}

	@Override
	public void setOnStateListener(ButtonPanel.OnStateListener onStateListener) {
		this.onStateListener = onStateListener;
	}

	public ButtonPanel.OnStateListener onStateListener;

	public ButtonFiltersPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public ButtonFiltersPanel(Context context) {
		this(context, null, 0);
		this.context = context;
	}

	/**
	 * Only stores the context used for inflation, resource lookups and animations; no child views
	 * exist until setStructure.
	 */
	public ButtonFiltersPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
	}

	/**
	 * The handler reads the onItemListener field at click time, so a later listener takes effect
	 * without rebinding.
	 */
	public void setOnItemListener(ButtonPanel.OnItemListener onItemListener, boolean setClickListeners) {
		this.onItemListener = onItemListener;

		// Replaces the click listener of every item built so far, launcher items included, so this
		// must follow setStructure and turns launchers into plain selectable items.
		if (setClickListeners) {
			for (LauncherItemView btn : items) {
				btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean ok = true;

						if (ButtonFiltersPanel.this.onItemListener != null) {
							if (!btn.isLocked()) {
								ok = ButtonFiltersPanel.this.onItemListener.onItemSelected(btn, (String)view.getTag(), true);
							} else {
								ButtonFiltersPanel.this.onItemListener.onLockedItemSelected((String)view.getTag(), btn);
							}
						}

						// ok stays true when there is no listener or the item is locked, so a
						// locked item is still marked selected after onLockedItemSelected.
						if (ok) {
							btn.setState(true);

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

	public void setOnLaunchListener(
			ButtonPanel.OnLaunchPanelListener onLaunchPanelListener) {
		this.onLaunchPanelListener = onLaunchPanelListener;
	}

	public List<LauncherItemView> getItems() {
		return items;
	}

	protected void addViews() {
		loadStandartViews();
		loadStructureViews();
	}

	/**
	 * The label's tag, when non-empty, is an asset path for its font; the seek bar offset and
	 * padding are raw pixels, not dp.
	 */
	private void loadStandartViews() {
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.panel_button_filters, this);

		tvLabel = findViewById(R.id.tvLabel);
		seekBar = findViewById(R.id.seekBar);

		horizontalScrollView = findViewById(R.id.horizontalScrollView);

		container = findViewById(R.id.container);

		if (tvLabel != null) {
			String tagText = (String) tvLabel.getTag();
			if (tagText != null && !tagText.isEmpty()) {
				Typeface font = Typeface.createFromAsset(context.getAssets(), tagText);
				tvLabel.setTypeface(font);
			}
		}

		if (seekBar != null) {
			seekBar.setFocusable(true);
			seekBar.setThumbOffset(8);
			seekBar.setPadding(48, 0, 48, 0);
		}
	}

	/**
	 * Every PanelInfo with a matching name adds its items, so two matching entries put both item
	 * sets into the strip.
	 */
	private void loadStructureViews() {
		for (int i = structure.getPanelsInfo().size() - 1; i >= 0; i--) {
			PanelInfo info = structure.getPanelsInfo().get(i);
			if (info.getName().equals(panelName)) {
				for (int j = info.getItems().size() - 1; j >= 0; j--) {
					Item item = info.getItems().get(j);
					addItemView(item, j, container, true);
				}
			}
		}
	}

	/**
	 * Names that match no drawable resolve to id 0 through getIdentifier. The view id is the
	 * item's index in its list, and the tag holds the item name that the listeners and name
	 * lookups use.
	 */
	protected void addItemView(Item item, int i, ViewGroup container, boolean setMargins) {

		int imageOffId = context.getResources().getIdentifier(item.getImageOffResourceName(), "drawable", context.getPackageName());
		int imageOnId = context.getResources().getIdentifier(item.getImageOnResourceName(), "drawable", context.getPackageName());
		int imageLockId = context.getResources().getIdentifier(item.getImageLockResourceName(), "drawable", context.getPackageName());

		// An item is a launcher only when it names a launch panel; the empty string marks a plain
		// item.
		boolean isLauncher = !item.getLaunchPanel().equals("");


		final LauncherItemView btn = new LauncherItemView(context, imageOnId, imageOffId, imageLockId, item.isShowAsLocked(), item.getProductIds(), item.getUnlockedCount(), item.getLaunchPanel(), item.getLockedlaunchPanel());
		btn.setBackgroundColor(item.getBackgroundColor());
		btn.setId(i);
		btn.setItem(item);
		btn.setTag(item.getName());

		// Plain items use the same exclusive-selection handler that setOnItemListener installs.
		if (!isLauncher) {

			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean ok = true;

					if (onItemListener != null) {
						if (!btn.isLocked()) {
							ok = onItemListener.onItemSelected(btn, (String)view.getTag(), true);
						} else {
							onItemListener.onLockedItemSelected((String)view.getTag(), btn);
						}
					}

					if (ok) {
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

			// при тапе
			btn.setOnTouchListener(new OnTouchListener() {
				// The highlight follows the finger on touch-down. Returning false leaves the event
				// unconsumed, so the click handler below still runs.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// меняем текущему иконку на ОН
						btn.setOn();

						for (int i = 0; i < items.size(); i++) {
							if (items.get(i) != btn) {
								// меняем не текущим иконку на ОФФ
								items.get(i).setOff();
							}
						}
					}
					return false;
				}
			});

			// при onclick
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// A locked launcher only reports to the listener and never opens a panel.
					if (((LauncherItemView)view).isLocked()) {
						if (onItemListener != null) {
							onItemListener.onLockedItemSelected((String)view.getTag(), btn);
						}
						return;
					}


					if (onLaunchPanelListener != null) {

						try {
							String launcherPanel = ((LauncherItemView) view).getLauncherPanel();
							ButtonFiltersPanel p = (ButtonFiltersPanel) getPanelManager().getPanel(launcherPanel);
							LauncherItemView item = null;
							if (p.targetItem != 0) {
								item = p.items.get(p.targetItem - 1);
							}
						} catch (Exception ignored) {}

						// The launch listener is told before the target panel is looked up or
						// shown.
						onLaunchPanelListener.onLaunchPanelSelected((LauncherItemView) view, (String) view.getTag(), btn.getProductIds());
					}

					try {
						// A GridPager panel or a one-item strip opens nothing further. If
						// getWithFragment() returns null, equals throws, and the catch branch
						// below runs the launch instead, checking the target panel.
						if ((getPanelInfo().getWithFragment().equals("GridPager")) || (items.size() == 1)) {
							return;
						}

						String name = ((LauncherItemView) view).getLauncherPanel();
						String lockedPanelName = ((LauncherItemView) view).getLockedLauncherPanel();

						Log.d("ButtonPanel", "lockedPanelName = " + lockedPanelName);

						// The locked panel name wins only for items shown as locked. For example,
						// with launch panel frames and locked panel framesLocked, a locked-looking
						// item opens framesLocked.
						if (btn.isShowAsLocked() && !lockedPanelName.equals("")) {
							Log.d("ButtonPanel", "<-->");
							name = lockedPanelName;
						}

						Log.d("ButtonPanel", "LAUNCH panel with name = " + name);

						IPanel panel = getPanelManager().getPanel(name);


						if (panel != null) {
							// The root is set before ShowPanel, so the shown panel already points
							// back here.
							panel.setRootPanel(ButtonFiltersPanel.this);
							getPanelManager().ShowPanel(name, ButtonFiltersPanel.this);
						}
					} catch (Exception e) {
						String name = ((LauncherItemView) view).getLauncherPanel();
						String lockedPanelName = ((LauncherItemView) view).getLockedLauncherPanel();

						Log.d("ButtonPanel", "lockedPanelName = " + lockedPanelName);

						if (btn.isShowAsLocked() && !lockedPanelName.equals("")) {
							Log.d("ButtonPanel", "<-->");
							name = lockedPanelName;
						}

						Log.d("ButtonPanel", "LAUNCH panel with name = " + name);

						IPanel panel = getPanelManager().getPanel(name);

						if (panel != null) {

							if (panel instanceof ButtonFiltersPanel) {
								// проверка на фрагменты. если грид - то не обрабатывать, если не грид - то панель запускаем
								ButtonFiltersPanel buttonPanel = (ButtonFiltersPanel) panel;

								if (buttonPanel != null) {
									// A GridPager target with at most one item hands its items to
									// the fragment listener instead of appearing. Any exception on
									// this path falls back to showing the panel normally.
									try {
										// фрагменты есть, проверяем грид ли это
										if (buttonPanel.getPanelInfo().getWithFragment() != null && buttonPanel.getPanelInfo().getWithFragment().equals("GridPager") && (buttonPanel.items.size() <= 1)) {
											((ButtonPanel) panel).getOnStateFragmentListener().onShow(buttonPanel.items);
										} else {
											// фрагментов нет !!!
											panel.setRootPanel(ButtonFiltersPanel.this);
											getPanelManager().ShowPanel(name, ButtonFiltersPanel.this);
										}
									} catch (Exception d) {
										// фрагментов нет !!!
										panel.setRootPanel(ButtonFiltersPanel.this);
										getPanelManager().ShowPanel(name, ButtonFiltersPanel.this);
									}
								}

							} else {
								// фрагментов нет !!!
								panel.setRootPanel(ButtonFiltersPanel.this);
								getPanelManager().ShowPanel(name, ButtonFiltersPanel.this);
							}
						}
					}
				}
			});
		}

		LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (setMargins) {
			// The cast requires the panel info to be a ButtonFiltersPanelInfo. applyDimension
			// multiplies dp by density, so 8 dp at density 2.0 gives 16 px, truncated by the int
			// cast.
			float marginDp = ((ButtonFiltersPanelInfo)getPanelInfo()).getMargin();
			int marginPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, getResources().getDisplayMetrics());
			params.leftMargin = marginPx;
		}

		items.add(btn);

		// Inserting at index 0 reverses the backward build order, so on-screen order matches the
		// structure.
		container.addView(btn, 0, params);
	}

	public PanelInfo getPanelInfo() {
		return panelInfo;
	}

	/**
	 * Only the first item with this name is clicked, and its listener runs exactly as on a tap.
	 */
	public void callOnClickItem(String name) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getTag().equals(name)) {
				items.get(i).performClick();
				break;
			}
		}
	}

	/**
	 * Marks the named item selected without deselecting the others or notifying any listener.
	 */
	public void setItemClicked(String name) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getTag().equals(name)) {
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
	public void setRootPanel(IPanel rootPanel) {
		this.RootPanel = rootPanel;
	}

	@Override
	public Structure getStructure() {
		return structure;
	}

	@Override
	public void setStructure(Structure structure) {
		this.structure = structure;
		// Each call with a non-null structure builds again, appending another set of views to
		// items and the container.
		if (structure != null) {
			addViews();
		}
	}

	@Override
	public PanelManager getPanelManager() {
		return manager;
	}

	@Override
	public IPanel getRootPanel() {
		return RootPanel;
	}

	@Override
	public void setPanelName(String name) {
		this.panelName = name;
	}

	@Override
	public String getPanelName() {
		return this.panelName;
	}

	/**
	 * The manager's current panel is updated before this one becomes visible. The previous panel,
	 * when given, is hidden after this one starts animating in.
	 */
	@Override
	public void showPanel(IPanel panel) {
		Log.d("ButtonPanel", "show ButtonPanel");

		bringToFront();

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.showbar);
		getPanelManager().setCurrPanel(this);
		setVisibility(View.VISIBLE);
		this.startAnimation(anim);
		if (panel != null) {
			panel.hidePanel();
		}

		if (onStateListener != null) {
			onStateListener.onShow(getItems());
		}
	}

	@Override
	public void hidePanel() {
		Log.d("ButtonPanel", "hide ButtonPanel");

		// Visibility goes to GONE right after the hide animation starts.
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.hidebar);
		this.startAnimation(anim);
		setVisibility(View.GONE);		
		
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
		enableViews = true;
	}

	@Override
	public void disableViews() {
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isLauncher) {
				items.get(i).setEnabled(false);
			}
		}
		enableViews = false;
	}

	@Override
	public boolean isViewsEnabled() {
		return enableViews;
	}

	@Override
	public void restoreOriginal() {
		// Each item is deselected while disabled, then gets back the enabled flag it had before.
		for (int i = 0; i < items.size(); i++) {
			boolean restoreState = items.get(i).isEnabled();
			items.get(i).setEnabled(false);
			items.get(i).setState(false);
			items.get(i).setEnabled(restoreState);
		}
	}
	
	@Override
	public void restoreOriginal(boolean state) {
		// Same as restoreOriginal(), but the item's enabled flag during the reset is the given
		// state.
		for (int i = 0; i < items.size(); i++) {
			boolean restoreState = items.get(i).isEnabled();
			items.get(i).setEnabled(state);
			items.get(i).setState(false);
			items.get(i).setEnabled(restoreState);
		}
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

		// An item whose product list holds the id more than once gets setUnlocked once for each
		// match.
		for (int i = 0; i < items.size(); i++) {
			Log.d("ButtonPanel", "items.get(i).getProductIds() = " + items.get(i).getProductIds());
			for (int j = 0; j < items.get(i).getProductIds().size(); j++) {
				if (items.get(i).getProductIds().get(j).equals(productId)) {
					items.get(i).setUnlocked(productId);
				}
			}
		}
	}

	/**
	 * A 1-based index into items; 0 selects none.
	 */
	@Override
	public void setTargetItem(int targetItem) {
		this.targetItem = targetItem;
	}
}
