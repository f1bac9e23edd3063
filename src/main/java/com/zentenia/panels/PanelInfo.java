/*
 * Describes one panel, read from its JSON object: a required name, items parsed through Item, a
 * priority, an action, an action group and an optional withFragment name. Subclasses read their
 * own keys after this constructor runs.
 */
package com.zentenia.panels;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PanelInfo {
    private String name;
    private List<Item> items = new ArrayList<>();
    private int priority;
    private String action;
    private String actionGroup;
    private String withFragment;

    public PanelInfo(JSONObject json) throws JSONException {
        name = json.getString("name");
        JSONArray array = json.optJSONArray("items");
        // A missing "items" key leaves the list empty, while one malformed item makes the whole
        // constructor throw.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new Item(array.getJSONObject(i)));
        }
        priority = json.optInt("priority");
        action = json.optString("action");
        actionGroup = json.optString("actionGroup");
        // Stays null when absent. The test shows that a panel with "GridPager" here hands its
        // items to its state listener and stays hidden.
        withFragment = json.optString("withFragment", null);
    }

    public String getName() {
        return name;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getPriority() {
        return priority;
    }

    public String getAction() {
        return action;
    }

    public String getActionGroup() {
        return actionGroup;
    }

    public String getWithFragment() {
        return withFragment;
    }
}
