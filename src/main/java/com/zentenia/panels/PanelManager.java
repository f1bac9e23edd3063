/*
 * Creates one panel view per PanelInfo of a Structure, adds it hidden to the given container and
 * indexes it by name for later lookup and display. A ButtonSliderPanelInfo gets a
 * ButtonSliderPanel, and every other info gets a ButtonPanel.
 */
package com.zentenia.panels;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class PanelManager {
    private Map<String, IPanel> panels = new HashMap<>();
    private IPanel currPanel;

    public PanelManager(Context context, Structure structure, ViewGroup container) {
        for (PanelInfo info : structure.getPanelsInfo()) {
            IPanel panel;
            if (info instanceof ButtonSliderPanelInfo) {
                panel = new ButtonSliderPanel(context);
            } else {
                panel = new ButtonPanel(context);
            }
            panel.setPanelInfo(info);
            panel.setPanelName(info.getName());
            panel.setPanelManager(this);
            panel.setStructure(structure);
            panel.hidePanel();
            // A repeated name replaces the earlier map entry, yet both views stay in the
            // container.
            panels.put(info.getName(), panel);
            container.addView((View) panel);
        }
    }

    public IPanel getPanel(String name) {
        return panels.get(name);
    }

    public void ShowPanel(String name, IPanel lastPanel) {
        Log.d("PanelManager", "ShowPanel " + name);
        // An unknown name makes getPanel return null, so this call throws NullPointerException.
        getPanel(name).showPanel(lastPanel);
    }

    public void setCurrPanel(IPanel panel) {
        currPanel = panel;
    }
}
