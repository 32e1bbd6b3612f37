package com.bratenix.eflatoolkit.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * A toolkit part that is not a View itself but wraps one: it adds it to a parent, removes it, and
 * passes the usual view settings on to it.
 */
public interface Viewable {
    void load(ViewGroup parent);
    void unload();
    View getAsView();
    int getId();
    void setId(int id);
    void setLayoutParams(ViewGroup.LayoutParams params);
    void setEnabled(boolean state);
    void setVisibility(int state);
}
