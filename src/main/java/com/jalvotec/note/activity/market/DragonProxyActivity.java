package com.jalvotec.note.activity.market;

import android.app.Activity;
import android.os.Bundle;
import android.support.a.ah;

/**
 * Activity that does nothing beyond the base onCreate.
 */
public class DragonProxyActivity extends Activity {

    @Override
    protected void onCreate(@ah Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
