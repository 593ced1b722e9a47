package com.jalvotec.dkwg.service.media;

import android.app.Activity;

import com.jalvotec.dkwg.router.ActivityStack;

/**
 * Run shortly after the report detail screen closed: treats the screen now on top as just
 * started, so the floating player shows again unless that screen hides it.
 */
class ReopenTask implements Runnable {
    final MediaService service;

    ReopenTask(MediaService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Activity top = ActivityStack.getInstance().top();
        // When no activity is on top, nothing happens.
        if (top != null) {
            // Passes the class name as an activity start would, so that screen's own rule on
            // hiding the player applies.
            service.onActivityStarted(top.getClass().getName());
        }
    }
}
