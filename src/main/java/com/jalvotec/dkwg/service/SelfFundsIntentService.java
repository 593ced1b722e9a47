/*
 * Intent service whose worker thread has an empty name; onHandleIntent is empty, so started
 * intents are accepted and dropped.
 */
package com.jalvotec.dkwg.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class SelfFundsIntentService extends IntentService {

    public SelfFundsIntentService() {
        super("");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
    }
}
