package com.bratenix.eflatoolkit.appBar;

/**
 * A panel of the application bar (the buttons row or the menu) that opens, closes and holds items.
 */
public interface IApplicationBarPanel {
    void show();
    void hide();
    void setIsOpened(boolean state);
    boolean isOpened();
    int getChildCount();
    IApplicationBarItem getItem(String tag);
    void removeViewAt(int index);
    void removeView(IApplicationBarItem item);
    void removeAllViews();
    void setBackground(int color);
    void setForeground(int color);
}
