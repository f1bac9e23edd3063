/*
 * Lets a view with OK and Cancel controls take the listener it reports to.
 */
package com.zentenia.panels.okcancel;

public interface IOkCancel {
    void setListener(IOkCancelListener listener);
}
