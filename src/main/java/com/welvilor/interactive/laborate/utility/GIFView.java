/*
 * Animates a GIF with android.graphics.Movie by redrawing continuously and picking each frame from
 * the elapsed uptime.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF resource in a loop, centred in the view.
 */
public class GIFView extends View {

    private Movie movie;
    /**
     * Uptime of the first frame; 0 means the animation has not started, so the next onDraw starts
     * the clock.
     */
    private long movieStart;

    public GIFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only in software
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null)
            return;
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0)
            movieStart = now;
        // A single-frame GIF reports a duration of 0, which would divide by zero in the modulo
        // below.
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        // E.g. 2500 ms after the start with a 1000 ms loop, this shows the frame at 500 ms.
        movie.setTime((int) ((now - movieStart) % duration));
        movie.draw(canvas, (getWidth() - movie.width()) / 2f, (getHeight() - movie.height()) / 2f);
        invalidate();
    }
}
