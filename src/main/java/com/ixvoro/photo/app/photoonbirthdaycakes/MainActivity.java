/*
 * Sets up the only screen: a FrameLayout becomes the content view, PanelManager parses the panels
 * from a raw JSON resource and adds them to it hidden, and then the first listed panel is shown.
 */
package com.ixvoro.photo.app.photoonbirthdaycakes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zentenia.panels.PanelManager;
import com.zentenia.panels.Structure;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        Structure structure = new Structure(getResources().openRawResource(R.raw.structure_json));
        PanelManager manager = new PanelManager(this, structure, layout);
        // get(0) throws IndexOutOfBoundsException when the structure holds no panels.
        manager.ShowPanel(structure.getPanelsInfo().get(0).getName(), null);
    }
}
