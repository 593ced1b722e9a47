/*
 * Scroller whose five-argument startScroll scales the requested duration by scaleFactor, which
 * defaults to 1.0. For example, a factor of 2.0 turns 250 ms into 500 ms, and the int cast
 * truncates fractions toward zero.
 */
package com.app.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaleScroller extends Scroller {
    private double scaleFactor = 1.0;

    public ScaleScroller(Context context){
        super(context);
    }

    public ScaleScroller(Context context, Interpolator interpolator){
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor){
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int)(duration * scaleFactor));
    }
}
