/*
 * Sends a click on an answered question's avatar to the answerer's page. It builds the dkwg link
 * "bigname?id=" plus question.answerUserId and opens it through RouterFacade, using the clicked
 * view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class AvatarClickListener implements View.OnClickListener {

  final QuestionAdapter2 adapter;
  final Question question;


  AvatarClickListener(QuestionAdapter2 adapter, Question question) {
    this.adapter = adapter;
    this.question = question;
  }

  @Override
  public void onClick(View v) {
    RouterFacade.getInstance().openUri(v.getContext(),
        UriUtils.buildDkwgLink("bigname?id=" + question.answerUserId));
  }
}
