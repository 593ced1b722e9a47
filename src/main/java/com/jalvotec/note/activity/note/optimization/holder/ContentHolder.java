/*
 * Fills a note row's title and text from a ContentItem. Items of type "3" show the title on its
 * own and the summary below it; other types hide the title view and show the title as the body
 * text. A non-empty sign is put in front of the body through a format pattern from resources.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.ContentItem;
import com.jalvotec.note.util.StringUtil2;

public class ContentHolder extends BaseHolder {

    public TextView titleView;
    public TextView contentsView;
    public View mTimeLineLayout;
    public View mContentLayout;

    public ContentHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUp() {
        mView.findViewById(R.id.porint).setVisibility(View.GONE);
        titleView = (TextView) mView.findViewById(R.id.title);
        contentsView = (TextView) mView.findViewById(R.id.contents);
        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
        mContentLayout = mView.findViewById(R.id.content_layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void render(BaseItem item) {
        if (item instanceof ContentItem) {
            ContentItem contentItem = (ContentItem) item;
            String sign = contentItem.sign;
            // The pattern takes the sign as its one argument; the formatted result is then joined
            // to the body text.
            String flagPattern = mContext.getString(R.string.note_flag_pattern);
            //类型为3时单独显示标题，内容显示摘要；否则标题作为内容显示
            if ("3".equals(contentItem.type)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(contentItem.title);
                if (StringUtil2.isEmpty(sign)) {
                    contentsView.setText(contentItem.summry);
                } else {
                    contentsView.setText(String.format(flagPattern, contentItem.sign) + contentItem.summry);
                }
            } else {
                titleView.setVisibility(View.GONE);
                // A title that is null or only whitespace shows "--"; for example, a type "1" item
                // with title "  " trims to length 0 and falls to that branch.
                if (contentItem.title != null && contentItem.title.trim().length() > 0) {
                    String title = contentItem.title;
                    if (StringUtil2.isEmpty(sign)) {
                        contentsView.setText(title);
                    } else {
                        contentsView.setText(String.format(flagPattern, contentItem.sign) + title);
                    }
                } else {
                    contentsView.setText("--");
                }
            }
        }
    }
}
