/*
 * Binds live talk messages into rows of item_videotalk_list, reading each item from the list given
 * to the constructor. getView chooses what to show from message_type and from whether an answer
 * exists. An unanswered question shows the asker; a type 1 message or an answered question shows
 * the teacher. Answered questions also show the original question text. Message text passes
 * through NumberUtils.defaultIfNull and CommonUtil.stripHtmlTags before Html.fromHtml renders it
 * with the shared TalkImageGetter.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.OnLiveTalkItem;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

public class TalkListAdapter extends ArrayAdapter<OnLiveTalkItem> {

    /**
     * The list given to the constructor; getView reads items from it directly by position.
     */
    List<OnLiveTalkItem> talks;
    Context context;
    Html.ImageGetter imageGetter = new TalkImageGetter(this);

    public TalkListAdapter(Context context, int resource, List<OnLiveTalkItem> objects) {
        super(context, resource, objects);
        this.talks = objects;
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Long.valueOf(System.currentTimeMillis());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; any non-null recycled view is reused as it is.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_videotalk_list, null);
        }
        OnLiveTalkItem item = talks.get(position);
        TextView txtTalkName = ViewFinder.findCachedView(convertView, R.id.txt_talk_name);
        TextView txtTalkTime = ViewFinder.findCachedView(convertView, R.id.txt_talk_time);
        ImageView userIcon = ViewFinder.findCachedView(convertView, R.id.img_user_icon);
        TextView txtTalkContent = ViewFinder.findCachedView(convertView, R.id.txt_talk_content);
        TextView txtTalkAnswer = ViewFinder.findCachedView(convertView, R.id.txt_talk_answer);
        TextView txtQuestion = ViewFinder.findCachedView(convertView, R.id.txt_question);
        LinearLayout questionLayout = ViewFinder.findCachedView(convertView, R.id.question_lyt);
        // A view without question_lyt is returned unbound; below, each TextView is null-checked
        // before use, while userIcon is passed to ImageLoader as found.
        if (questionLayout == null) {
            return convertView;
        }
        // message_type 0: an empty or null answer shows the asker; otherwise the teacher's answer
        // is shown with the question above it. Every branch takes the time from ask_time, even
        // when an answer is shown.
        if(0 == item.getMessage_type()) {

            if (TextUtils.isEmpty(item.getAnswer())) {
                questionLayout.setVisibility(View.GONE);
                if(txtTalkAnswer != null){
                    txtTalkAnswer.setText(item.getUser_name());
                }
                if(txtTalkTime != null) {
                    txtTalkTime.setText(DateUtils.formatTime(item.getAsk_time()));
                }
                ImageLoader.with(context).load(context, item.getUser_image(), userIcon, R.drawable.visitor);
                if(txtTalkContent != null) {
                    txtTalkContent.setText(Html.fromHtml(CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAsk(), "")), imageGetter, null));
                }
            } else {
                questionLayout.setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(context, item.getTeacher_image(), userIcon, R.drawable.visitor);
                if(txtTalkAnswer != null) {
                    txtTalkAnswer.setText(item.getTeacher_name());
                }
                if(txtTalkTime != null) {
                    txtTalkTime.setText(DateUtils.formatTime(item.getAsk_time()));
                }
                if(txtTalkContent != null) {
                    txtTalkContent.setText(Html.fromHtml(CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAnswer(), "")), imageGetter, null));
                }
                if(txtQuestion != null) {
                    String question = CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAsk(), ""));
                    // Hidden when the processed question is empty, so a recycled row does not keep
                    // an earlier question.
                    if (question == null || TextUtils.isEmpty(question)) {
                        txtQuestion.setVisibility(View.GONE);
                    } else {
                        txtQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setText(question);
                    }
                }

                if(txtTalkName != null){
                    // In this branch the asker's name is followed by a colon; the matching branch
                    // for other message types leaves it out.
                    txtTalkName.setText(item.getUser_name()+":");
                }
            }
        } else if (1 == item.getMessage_type()) {

            // message_type 1 always shows the teacher's name and image with the ask text and hides
            // the question block, even when an answer is set.
            questionLayout.setVisibility(View.GONE);
            if(txtTalkAnswer != null) {
                txtTalkAnswer.setText(item.getTeacher_name());
            }
            ImageLoader.with(context).load(context, item.getTeacher_image(), userIcon, R.drawable.visitor);
            if(txtTalkTime != null) {
                txtTalkTime.setText(DateUtils.formatTime(item.getAsk_time()));
            }
            if(txtTalkContent != null) {
                txtTalkContent.setText(Html.fromHtml(CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAsk(), "")), imageGetter, null));
            }
        } else {
            // Any other message_type is handled like type 0, except that txtTalkName gets no
            // trailing colon.
            if (TextUtils.isEmpty(item.getAnswer())) {
                questionLayout.setVisibility(View.GONE);
                if(txtTalkAnswer != null){
                    txtTalkAnswer.setText(item.getUser_name());
                }
                if(txtTalkTime != null) {
                    txtTalkTime.setText(DateUtils.formatTime(item.getAsk_time()));
                }
                ImageLoader.with(context).load(context, item.getUser_image(), userIcon, R.drawable.visitor);
                if(txtTalkContent != null) {
                    txtTalkContent.setText(Html.fromHtml(CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAsk(), "")), imageGetter, null));
                }
            } else {
                questionLayout.setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(context, item.getTeacher_image(), userIcon, R.drawable.visitor);
                if(txtTalkAnswer != null) {
                    txtTalkAnswer.setText(item.getTeacher_name());
                }
                if(txtTalkTime != null) {
                    txtTalkTime.setText(DateUtils.formatTime(item.getAsk_time()));
                }
                if(txtTalkContent != null) {
                    txtTalkContent.setText(Html.fromHtml(CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAnswer(), "")), imageGetter, null));
                }
                if(txtQuestion != null) {
                    String question = CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAsk(), ""));
                    if (question == null || TextUtils.isEmpty(question)) {
                        txtQuestion.setVisibility(View.GONE);
                    } else {
                        txtQuestion.setVisibility(View.VISIBLE);
                        txtQuestion.setText(question);
                    }
                }

                if(txtTalkName != null){
                    txtTalkName.setText(item.getUser_name());
                }
            }
        }

        return convertView;
    }

}
