/*
 * Opens the in-app link built from "bigname?id=" plus the question's answerUserId when the avatar
 * is tapped, routing with the adapter's stored context2 rather than the view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class AnswerUserClickListener implements View.OnClickListener {
    final QuestionAdapter outer;
    final Question question;

    AnswerUserClickListener(QuestionAdapter outer, Question question) {
        this.outer = outer;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(this.outer.context2, UriUtils.buildDkwgLink(
                "bigname?id=" + this.question.answerUserId));
    }
}
