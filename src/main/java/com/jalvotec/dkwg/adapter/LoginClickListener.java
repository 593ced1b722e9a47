/*
 * Starts LoginActivity from the QuestionAdapter2's context when the login button of the
 * not-logged-in tip row is clicked.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.user.LoginActivity;

class LoginClickListener implements View.OnClickListener {

  final QuestionAdapter2 adapter;

  LoginClickListener(QuestionAdapter2 adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
  }
}
