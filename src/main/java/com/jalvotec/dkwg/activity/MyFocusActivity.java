/*
 * Only shows the activity_my_focus layout; it holds no state, listeners or requests of its own.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvotec.notes.R;

public class MyFocusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
    }
}
