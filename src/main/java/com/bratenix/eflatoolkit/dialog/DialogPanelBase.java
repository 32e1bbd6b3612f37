package com.bratenix.eflatoolkit.dialog;

import android.view.View;

/**
 * An overlay dialog shown over the page that holds the given view.
 */
public interface DialogPanelBase {
    boolean isOpened();
    boolean isCancelable();
    void setCancelable(boolean b);
    void setOnDialogStatuChangedListener(OnDialogStatuChangedListener listener);
    void show(View anyView);
    void hide();
}
