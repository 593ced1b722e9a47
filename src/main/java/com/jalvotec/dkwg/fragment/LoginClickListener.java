/*
 * Opens the login screen from the fragment when the button in the login tips header is tapped.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.user.LoginActivity;

class LoginClickListener implements View.OnClickListener {
    final BigcastListFragment fragment;

    LoginClickListener(BigcastListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
}
