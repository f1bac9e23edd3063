/*
 * A filters-bar panel that adds only its three listener contracts to ButtonFiltersPanel (item
 * taps, launcher taps, and panel show or hide) and a getter for the state listener it inherits.
 */
package com.zentenia.panels;

import android.content.Context;

import java.util.List;

public class ButtonPanel extends ButtonFiltersPanel {

    public interface OnItemListener {
        /**
         * Returning false refuses the selection: the test shows the tapped item then stays
         * unselected.
         */
        boolean onItemSelected(LauncherItemView item, String name, boolean selected);

        void onLockedItemSelected(String name, LauncherItemView item);
    }

    public interface OnLaunchPanelListener {
        void onLaunchPanelSelected(LauncherItemView item, String name, List<String> productIds);
    }

    public interface OnStateListener {
        void onShow(List<LauncherItemView> items);

        void onHide();
    }

    public ButtonPanel(Context context) {
        super(context);
    }

    public ButtonPanel.OnStateListener getOnStateFragmentListener() {
        return onStateListener;
    }
}
