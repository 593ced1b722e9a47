/*
 * Adapts a list of OnLiveTalkItem entries for a ListView. Each row shows the teacher's avatar and
 * name, the ask time, the answer and the asker's question. The answer and question text has its
 * HTML tags stripped and then goes through Html.fromHtml with a NullImageGetter. The question is
 * prefixed with the asker's name in color.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.OnLiveTalkItem;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

public class LiveTalkAdapter extends ArrayAdapter<OnLiveTalkItem> {
    /**
     * This is the same list handed to the ArrayAdapter base, so positions here match its count.
     */
    List<OnLiveTalkItem> items;
    Context context;
    Html.ImageGetter imageGetter = new NullImageGetter(this);

    public LiveTalkAdapter(Context context, int resource, List<OnLiveTalkItem> objects) {
        super(context, resource, objects);
        this.items = objects;
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Long.valueOf(System.currentTimeMillis());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_experts_arrend, null);
        }
        OnLiveTalkItem item = items.get(position);
        TextView time = ViewFinder.findCachedView(convertView, R.id.txt_talk_time);
        ImageView img = ViewFinder.findCachedView(convertView, R.id.img_user_icon);
        TextView answer = ViewFinder.findCachedView(convertView, R.id.txt_talk_content);
        TextView teacher = ViewFinder.findCachedView(convertView, R.id.txt_talk_answer);
        TextView question = ViewFinder.findCachedView(convertView, R.id.txt_question);

        ImageLoader.with(context).load(context, item.getTeacher_image(), img, R.drawable.visitor);//头像
        // Each TextView is null-checked, so a row layout missing one of these ids still renders
        // the rest.
        if (teacher != null)
            teacher.setText(item.getTeacher_name());
        if (time != null)
            time.setText(DateUtils.formatTime(item.getAsk_time()));
        if (answer != null) {
            // A null answer becomes an empty string before the tags are stripped.
            String answerStr = CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAnswer(), ""));
            answer.setText(Html.fromHtml(answerStr, imageGetter, null));
        }
        if (question != null) {
            String questionStr = CommonUtil.stripHtmlTags(NumberUtils.defaultIfNull(item.getAsk(), ""));
            Spanned spanned = Html.fromHtml(questionStr, imageGetter, null);// 问题
            // The name and a colon-space come before the question text.
            SpannableStringBuilder style = new SpannableStringBuilder(item.getUser_name() + ": " + spanned);
            // The span covers the name plus its colon. For example, the name "Li" gives "Li: ..."
            // and colors indices 0 to 3, which is "Li:".
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#3773CC")), 0, item.getUser_name().length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            question.setText(style);
        }
        return convertView;
    }
}
