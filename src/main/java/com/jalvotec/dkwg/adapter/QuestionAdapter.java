/*
 * Extends QuestionAdapter3 with one more row type: items whose listType is 4 are drawn with
 * item_question_ask and all other positions are left to the parent. Each question row shows the
 * asker's question, the answerer's avatar, name, title and time, and either the answer text or a
 * paid-reading prompt, depending on permission. The avatar, name and title get new click listeners
 * on every bind, so they open the link of the question currently in that row. context2 keeps the
 * constructor's context for inflating, loading images, building strings and for
 * AnswerUserClickListener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

public class QuestionAdapter extends QuestionAdapter3 {
    Context context2;

    public QuestionAdapter(Context context, List<Object> questions) {
        super(context, questions);
        context2 = context;
    }

    public static final int TYPE_QUESTION = 4;

    @Override
    public int getItemViewType(int position) {
        // Every item must be a Question, because the cast is done before the type check.
        Question question = (Question) getItem(position);
        if (question.listType == TYPE_QUESTION) {
            return TYPE_QUESTION;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Android requires each returned view type to be below this count, so returning 4 needs
        // the parent's count to be at least 3.
        return super.getViewTypeCount() + 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_QUESTION) {
            // A recycled view with no tag is dropped and a fresh question layout is inflated.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context2,
                        R.layout.item_question_ask, null);
            }
            // Reads the list held by the parent adapter.
            Question question = (Question) questions.get(position);

            TextView questionView = ViewFinder.findCachedView(convertView,
                    R.id.question);
            ImageView avatarImg = ViewFinder.findCachedView(convertView,
                    R.id.avatar);
            TextView name = ViewFinder.findCachedView(convertView, R.id.name);
            TextView hat = ViewFinder.findCachedView(convertView, R.id.hat);
            TextView time = ViewFinder.findCachedView(convertView, R.id.time);
            View payLayout = ViewFinder.findCachedView(convertView,
                    R.id.pay_layout);
            TextView price = ViewFinder.findCachedView(convertView,R.id.price);
            View contentLayout = ViewFinder.findCachedView(convertView,
                    R.id.content_layout);
            TextView answer = ViewFinder.findCachedView(convertView,
                    R.id.content);
            // New listeners on each bind capture this row's question, so a recycled row never
            // opens the previous answerer.
            avatarImg.setOnClickListener(new AnswerUserClickListener(this, question));
            name.setOnClickListener(new AnswerNameClickListener(this, question));
            hat.setOnClickListener(new AnswerTitleClickListener(this, question));
            if (question.questionContent != null) {
                questionView.setText(question.questionContent.trim());
            } else {
                questionView.setText("");
            }

            name.setText(question.answerName);
            hat.setText(question.answerTitle);
            time.setText(DateUtils.formatDateTime(question.answerTime));

            ImageLoader.with(context2).load(context2, question.answerHeadImg, avatarImg, R.drawable.default_person_avatar);
            // Only permission 1 shows the answer; any other value hides it and shows the price
            // built from question_pay_text and readPrice.
            if (question.permission == 1) {
                payLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                answer.setText(question.answerContent);
            } else {
                payLayout.setVisibility(View.VISIBLE);
                price.setText(context2.getString(R.string
                        .question_pay_text, question.readPrice));
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            return super.getView(position, convertView, parent);
        }

        return convertView;
    }

}
