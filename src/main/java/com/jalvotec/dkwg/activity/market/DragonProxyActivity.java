/*
 * Activity that only runs the platform onCreate and sets no content view, so it shows an empty
 * screen.
 */
package com.jalvotec.dkwg.activity.market;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class DragonProxyActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
