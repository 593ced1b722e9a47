/*
 * Screen that runs the base activity setup and then an empty setUpView, so it adds no views of its
 * own.
 */
package com.jalvotec.note.activity.living;

import android.os.Bundle;

import com.jalvotec.note.activity.BaseActivity;

public class LivingReplyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpView();
    }

    private void setUpView(){

    }
}
