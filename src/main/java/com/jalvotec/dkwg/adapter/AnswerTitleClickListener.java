/*
 * Opens the in-app link built from "bigname?id=" plus the question's answerUserId when the bound
 * title view is tapped; the router gets the tapped view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class AnswerTitleClickListener implements View.OnClickListener {
    final QuestionAdapter outer;
    final Question question;

    AnswerTitleClickListener(QuestionAdapter outer, Question question) {
        this.outer = outer;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(view.getContext(), UriUtils.buildDkwgLink(
                "bigname?id=" + this.question.answerUserId));
    }
}
