/*
 * Deferred step of ParentOptionalFragment's setup. It fades lazyView from opaque to transparent
 * over 100 ms, then makes the pager visible and attaches the prepared adapter.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;

class ShowPagerRunnable implements Runnable {

    final ParentOptionalFragment parent;
    final FragmentViewPagerAdapter adapter;

    ShowPagerRunnable(ParentOptionalFragment parent, FragmentViewPagerAdapter adapter){
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ObjectAnimator.ofFloat(parent.lazyView, "alpha", new float[]{1, 0}).setDuration(100).start();
        parent.pager.setVisibility(View.VISIBLE);
        parent.pager.setAdapter(adapter);
    }
}
