/*
 * Describes a panel that also reads an optional "margin", in dp, as a float that is 0 when the key
 * is absent.
 */
package com.zentenia.panels;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonFiltersPanelInfo extends PanelInfo {
    private float margin;

    public ButtonFiltersPanelInfo(JSONObject json) throws JSONException {
        super(json);
        margin = (float) json.optDouble("margin", 0);
    }

    // in dp
    public float getMargin() {
        return margin;
    }
}
