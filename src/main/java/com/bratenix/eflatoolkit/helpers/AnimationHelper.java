package com.bratenix.eflatoolkit.helpers;

import android.view.MotionEvent;
import android.view.View;

public final class AnimationHelper {

    /**
     * Shrinks the view to the given scale while it is pressed, and returns it to full size on
     * release or cancel.
     */
    public static void scaleXY(View view, MotionEvent event, float scaleX, float scaleY) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }
}
