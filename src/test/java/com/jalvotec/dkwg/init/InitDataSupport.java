package com.jalvotec.dkwg.init;

import android.content.Context;

/** Test support: applies the init data (res/raw/initdata, or the cached copy) through InitManager, as the splash does. */
public final class InitDataSupport {

    private InitDataSupport() {
    }

    /** Applied on every call: the manager keeps its entity across tests, while the settings it writes start empty in each. */
    public static void apply(Context app) {
        // The entity is parsed on every call, so each test writes the same data into its fresh
        // settings.
        InitManager.getInstance().applyEntity(app, InitLoader.parseEntity(app, InitLoader.readCache(app)));
    }
}
