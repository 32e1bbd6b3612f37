/*
 * Callback for a tapped application bar item, given with its tag.
 */
package com.bratenix.eflatoolkit.appBar;

public interface OnAppBarItemClickListener {
    void onClick(IApplicationBarItem item, String tag);
}
