/*
 * Scales the view itself around the pinch point as a ScaleGestureDetector reports pinches.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that the user zooms with two fingers, between its normal size and setMaxZoom.
 */
public class TouchImageView extends AppCompatImageView {

    private float maxZoom = 3f;
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies the zoom and clamps it to 1..maxZoom; e.g. 2.5 × 1.5 = 3.75
                // becomes 3 with the default maximum.
                zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    /**
     * A new maximum below the current zoom takes effect at the next pinch step.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims every touch sequence, so the detector sees the moves of both
        // fingers.
        return true;
    }
}
