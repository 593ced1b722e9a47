/*
 * Opens QuestionAckActivity from the context held by the QuestionAdapter2 it was built with, when
 * the ask-button text of that adapter's row is clicked.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.QuestionAckActivity;

class AskClickListener implements View.OnClickListener {

  final QuestionAdapter2 adapter;

  AskClickListener(QuestionAdapter2 adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    Intent ask = new Intent(adapter.context, QuestionAckActivity.class);
    adapter.context.startActivity(ask);

  }
}
