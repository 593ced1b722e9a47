/*
 * Single shared entry point that forwards every open and resolve call to one ActionRouter created
 * with the facade.
 */
package com.jalvotec.dkwg.router;

import android.content.Context;
import android.content.Intent;

public final class RouterFacade {

    private static RouterFacade instance;
    private Router router;

    private RouterFacade() {
        router = new ActionRouter();
    }

    public static RouterFacade getInstance() {
        // Creates the instance on the first call and returns that same one on each later call.
        if (instance == null) {
            instance = new RouterFacade();
        }

        return instance;
    }

    public Boolean openUri(Context context, String url) {
        return router.openUri(context, url);
    }

    /** Opens the url and returns the intent it was opened with; null when no route takes it. */
    public Intent route(Context context, String url) {
        // Resolves first and opens only on a non-null result, so an unroutable url neither starts
        // anything nor returns an intent; openUri receives the url again, not the resolved intent.
        Intent intent = resolveIntent(context, url);
        if (intent != null) {
            openUri(context, url);
        }
        return intent;
    }

    public void openIntentWithStack(Context context, final Intent intent) {
        router.openIntentWithStack(context, intent);
    }

    public void openIntent(Context context, final Intent intent, final boolean checkIfUserLoggedIn) {
        router.openIntent(context, intent, checkIfUserLoggedIn);
    }

    public Intent resolveIntent(Context context, String url) {
        return router.resolveIntent(context, url);
    }

}
