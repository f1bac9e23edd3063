/*
 * Turns one element of a panel's "items" array into plain values that describe a LauncherItemView:
 * drawable names for the on, off and lock images, the panels a tap opens when unlocked or locked,
 * the product ids that unlock it, a count and a background colour. Only "name" is required; every
 * other key falls back to a default.
 */
package com.zentenia.panels;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Item {
    private String name;
    private String imageOnResourceName;
    private String imageOffResourceName;
    private String imageLockResourceName;
    private String launchPanel;
    private String lockedlaunchPanel;
    private boolean showAsLocked;
    private List<String> productIds = new ArrayList<>();
    private int unlockedCount;
    private int backgroundColor = Color.TRANSPARENT;

    public Item(JSONObject json) throws JSONException {
        // getString throws JSONException when "name" is missing, and Structure rethrows it as
        // IllegalArgumentException.
        name = json.getString("name");
        imageOnResourceName = json.optString("imageOnResourceName");
        imageOffResourceName = json.optString("imageOffResourceName");
        imageLockResourceName = json.optString("imageLockResourceName");
        // optString turns a missing key into "", which LauncherItemView reads as having no panel
        // to launch.
        launchPanel = json.optString("launchPanel");
        lockedlaunchPanel = json.optString("lockedlaunchPanel");
        showAsLocked = json.optBoolean("showAsLocked");
        JSONArray array = json.optJSONArray("productIds");
        // The null test lets a missing "productIds" leave the list empty, which
        // LauncherItemView.isLocked treats as not locked.
        for (int i = 0; array != null && i < array.length(); i++) {
            productIds.add(array.getString(i));
        }
        unlockedCount = json.optInt("unlockedCount");
        if (json.has("backgroundColor")) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" ("#FF0000" gives
            // 0xFFFF0000) and throws IllegalArgumentException on anything else, which is not a
            // JSONException.
            backgroundColor = Color.parseColor(json.getString("backgroundColor"));
        }
    }

    public String getName() {
        return name;
    }

    public String getImageOnResourceName() {
        return imageOnResourceName;
    }

    public String getImageOffResourceName() {
        return imageOffResourceName;
    }

    public String getImageLockResourceName() {
        return imageLockResourceName;
    }

    public String getLaunchPanel() {
        return launchPanel;
    }

    public String getLockedlaunchPanel() {
        return lockedlaunchPanel;
    }

    public boolean isShowAsLocked() {
        return showAsLocked;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public int getUnlockedCount() {
        return unlockedCount;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
