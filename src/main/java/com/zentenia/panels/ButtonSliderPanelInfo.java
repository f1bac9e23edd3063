/*
 * Describes a slider panel: on top of the margin and items, it reads a caption, the seek bar's
 * maximum and starting progress, and optional image names for the two ends.
 */
package com.zentenia.panels;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonSliderPanelInfo extends ButtonFiltersPanelInfo {
    private String caption;
    private int max;
    private int progress;
    private String leftImage;
    private String rightImage;

    public ButtonSliderPanelInfo(JSONObject json) throws JSONException {
        super(json);
        caption = json.optString("caption");
        max = json.optInt("max");
        progress = json.optInt("progress");
        // The null default keeps these null when the keys are absent, while a missing caption
        // becomes an empty string and a missing max or progress becomes 0.
        leftImage = json.optString("leftImage", null);
        rightImage = json.optString("rightImage", null);
    }

    public String getCaption() {
        return caption;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public String getLeftImage() {
        return leftImage;
    }

    public String getRightImage() {
        return rightImage;
    }
}
