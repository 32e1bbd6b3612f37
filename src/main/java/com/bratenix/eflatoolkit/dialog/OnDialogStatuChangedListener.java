/*
 * Callback passed a dialog and its new boolean status.
 */
package com.bratenix.eflatoolkit.dialog;

public interface OnDialogStatuChangedListener {
    void changed(DialogPanelBase dialog, boolean status);
}
