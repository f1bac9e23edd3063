/*
 * Parses a whole UTF-8 stream as a JSON array into the list of panel descriptions that
 * PanelManager builds its views from.
 */
package com.zentenia.panels;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class Structure {
    private List<PanelInfo> panelsInfo = new ArrayList<>();

    // one JSON object per panel; "type": "button_slider" makes a slider panel, any other a filters panel
    public Structure(InputStream json) {
        try (Scanner scanner = new Scanner(json, "UTF-8")) {
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // stream as one token; an empty stream throws NoSuchElementException, which is not
            // caught.
            JSONArray panels = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < panels.length(); i++) {
                JSONObject panel = panels.getJSONObject(i);
                if (panel.optString("type").equals("button_slider")) {
                    panelsInfo.add(new ButtonSliderPanelInfo(panel));
                } else {
                    panelsInfo.add(new ButtonFiltersPanelInfo(panel));
                }
            }
        } catch (JSONException e) {
            // Any JSON error, such as a missing "name" in a panel or an item, becomes an unchecked
            // exception that keeps the cause.
            throw new IllegalArgumentException("Bad panel structure: " + e.getMessage(), e);
        }
    }

    public List<PanelInfo> getPanelsInfo() {
        return panelsInfo;
    }
}
