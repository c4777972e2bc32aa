/*
 * Installs touch listeners that give a view pressed feedback and decide clicks themselves. Each
 * helper replaces the view's OnTouchListener with one that recolors or tints the view on
 * ACTION_DOWN and resets or changes that color on ACTION_UP and ACTION_CANCEL. Each listener
 * returns true, so it consumes every event and the view's own click handling never runs. For that
 * reason ACTION_UP calls performClick itself, and only when buttonPressed reports that the finger
 * lifted inside the view.
 */
package com.calrilor.videoclient.controls.listener;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

public abstract class STouchListener {
    /**
     * Tints the background drawable with color while pressed and clears the filter on release or
     * cancel, so the view returns to its untinted look afterwards.
     */
    public static void setColorFilter(View view, final int color, final PorterDuff.Mode filterMode) {
        view.setOnTouchListener((v, event) -> {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The background must be non-null here, since the filter is set on the
                    // background drawable rather than on the view.
                    v.getBackground().setColorFilter(color, filterMode);
                    v.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    v.getBackground().clearColorFilter();
                    // A release dragged outside the view still clears the tint but fires no click.
                    if (buttonPressed(v, event)) {
                        v.performClick();
                    }
                    v.invalidate();
                    break;
                // Cancel arrives when the gesture is taken away, for example by a scrolling
                // parent; it removes the tint without a click.
                case MotionEvent.ACTION_CANCEL: {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
                }

            }
            // Returning true consumes all events, including ACTION_MOVE, which no case handles and
            // which therefore leaves the tint unchanged.
            return true;
        });
    }

    /**
     * Follows the same flow, but release and cancel apply selectedColor instead of clearing the
     * filter, so the view keeps a tint after its first touch.
     */
    public static void setColorFilter(View view, final int defaultColor, final int selectedColor, final PorterDuff.Mode filterMode){
        view.setOnTouchListener((v, event) -> {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getBackground().setColorFilter(defaultColor, filterMode);
                    v.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    v.getBackground().setColorFilter(selectedColor, filterMode);
                    if ( buttonPressed(v, event)) {
                        v.performClick();
                    }
                    v.invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL: {
                    v.getBackground().setColorFilter(selectedColor, filterMode);
                    v.invalidate();
                    break;
                }
            }
            return true;
        });
    }
    
    /**
     * Uses strict bounds in view-local coordinates. With a width of 200, an up event at x 150
     * counts, while x 0, x 200 and x 250 do not; height is checked the same way.
     */
    public static boolean buttonPressed(View v, MotionEvent event) {
        return event.getX() > 0 && event.getY() > 0 && event.getX() < v.getWidth() && event.getY() < v.getHeight();
    }



    /**
     * This method changes the button color: tapColor while pressed, releaseColor on release or cancel.
     */
    public static void setBackground(View view, int tapColor, int releaseColor) {
        // Unlike setColorFilter, this sets a solid background color instead of tinting the
        // existing drawable.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackgroundColor(tapColor);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackgroundColor(releaseColor);
                        if (buttonPressed(v, event)) {
                            v.performClick();
                        }
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL: {
                        v.setBackgroundColor(releaseColor);
                        v.invalidate();
                        break;
                    }
                }
                // Consumes every event, so performClick above is the only way a click is
                // delivered.
                return true;
            }
        });
    }

}
