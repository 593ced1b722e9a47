/*
 * Starts PatchService with the action "PatchAction"; PatchService.initPatch posts this task with a
 * one-second delay.
 */
package com.jalvotec.dkwg.service;

import android.content.Context;
import android.content.Intent;

final class StartPatchTask implements Runnable {
    final Context context;

    StartPatchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, PatchService.class);
        intent.setAction("PatchAction");
        context.startService(intent);
    }
}
