/*
 * Callback that receives a new height of the application bar.
 */
package com.bratenix.eflatoolkit.appBar;

public interface OnBarHeightChangedListener {
    void onChanged(int barHeight);
}
