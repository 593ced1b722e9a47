/*
 * Click listener that routes to the in-app page bigname for a question's answerUserId: each click
 * builds the link bigname?id=<answerUserId> and opens it with the clicked view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.Question2;

class AnswerAuthorClick implements View.OnClickListener  {

    /**
     * The id is read when the click happens, so a later change to answerUserId on this object is
     * used.
     */
    final Question2 question;
    final FeedAdapter2 owner;

    AnswerAuthorClick(FeedAdapter2 feedAdapter2, Question2 question) {
        this.owner=feedAdapter2;
        this.question=question;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id="+question.answerUserId));
    }
}
