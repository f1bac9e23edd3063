/*
 * The contract through which PanelManager and the tests drive every panel. The manager sets each
 * panel's info, name, manager and structure right after building it, then shows and hides panels
 * by name, and callers can enable, disable, restore or unlock their item views.
 */
package com.zentenia.panels;

public interface IPanel {
    int getPriority();

    void setPanelInfo(PanelInfo panelInfo);

    String getAction();

    String getActionGroup();

    void setOnStateListener(ButtonPanel.OnStateListener listener);

    void setPanelManager(PanelManager manager);

    /**
     * The test shows that a panel opened by a launcher gets the launching panel as its root.
     */
    void setRootPanel(IPanel panel);

    Structure getStructure();

    void setStructure(Structure structure);

    PanelManager getPanelManager();

    IPanel getRootPanel();

    void setPanelName(String panelName);

    String getPanelName();

    void showPanel(IPanel lastPanel);

    void hidePanel();

    String getPanelType();

    void enableViews();

    void disableViews();

    boolean isViewsEnabled();

    void restoreOriginal();

    void restoreOriginal(boolean changeEnabledState);

    void unlockAll();

    void unlockByProductId(String productId);

    void setTargetItem(int targetItem);
}
