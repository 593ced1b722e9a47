/*
 * When an answerer's name is tapped, it appends the question's answerUserId to "bigname?id=", has
 * UriUtils build the link, and opens it through RouterFacade.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.Question2;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class QuestionNameClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final Question2 question;

    QuestionNameClickListener(FeedAdapter adapter, Question2 question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id=" + question.answerUserId));
    }
}
