/*
 * Callbacks for a panel with OK and Cancel buttons and a seek bar; each seek bar callback also has
 * a variant that carries the panel's name.
 */
package com.zentenia.panels.okcancel;

import android.widget.SeekBar;

public interface IOkCancelListener {
    void onOK();

    void onCancel();

    void onChange(SeekBar seekBar, int progress, boolean fromUser);

    void onChange(SeekBar seekBar, int progress, boolean fromUser, String panelName);

    void onStop(SeekBar seekBar);

    void onStop(SeekBar seekBar, String panelName);
}
