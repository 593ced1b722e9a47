/*
 * Drives the Anticlockwise countdown: each chronometer tick lowers remainingSeconds by one and
 * refreshes the text until the count reaches zero.
 */
package com.app.view;

import android.widget.Chronometer;

class TickListener implements Chronometer.OnChronometerTickListener {
    final Anticlockwise clock;

    TickListener(Anticlockwise anticlockwise) {
        this.clock = anticlockwise;
    }

    public void onChronometerTick(Chronometer chronometer) {
        // count down once per tick and stop at zero
        if (this.clock.remainingSeconds <= 0) {
            // Only an exact zero stops the clock and fires timeComplete. A negative count is just
            // clamped to zero and redrawn.
            if (this.clock.remainingSeconds == 0) {
                this.clock.stop();
                if (this.clock.timeCompleteListener != null) {
                    this.clock.timeCompleteListener.onTimeComplete();
                }
            }
            this.clock.remainingSeconds = 0;
            this.clock.updateTimeText();
            return;
        }
        // For example, starting at 2, ticks show 1 and then 0, and the third tick stops the clock
        // and notifies the listener.
        this.clock.remainingSeconds--;
        this.clock.updateTimeText();
    }
}
