/*
 * Shows the test-environment toast and reposts itself on the same main-thread handler every 30
 * seconds, up to a fixed number of repeats.
 */
package com.velrodor.taf.login;

import android.os.Handler;
import android.widget.Toast;

class TestModeToastTask implements Runnable {
    int retryCount = 0;
    final String message;
    final Handler handler;
    final LoginService owner;

    TestModeToastTask(LoginService owner, String message, Handler handler) {
        this.owner = owner;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.appContext, this.message, Toast.LENGTH_LONG).show();
        // The count is checked after showing the toast, so runs with counts 0 through 11 each show
        // it, which makes twelve toasts in total.
        if (this.retryCount > 10) {
            return;
        }
        this.retryCount++;
        this.handler.postDelayed(this, 30000);
    }
}
