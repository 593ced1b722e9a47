/*
 * Binds one adviser entry into a row: an avatar image, a highlighted name, up to two tag labels
 * and an optional highlighted summary. bindAdvisor hides the whole row for null, which is how
 * AdviserHolder hides unused rows. Otherwise it stores the entry as the row's tag. onClick reads
 * that tag back, opens advisor.summary through UrlRouter and then notifies the listener.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.image.ImageRequest;
import com.velrodor.common.UrlRouter;
import com.velrodor.search.result.NewsItem;

public class AdviserItemHolder extends SearchItemHolder<NewsItem> implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private TextView tagView1;
    private TextView tagView2;
    private TextView summaryView;

    @Override
    public void bindData(NewsItem data) {
        bindAdvisor(data);
    }

    public AdviserItemHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
        itemView.setOnClickListener(this);
        avatarView = itemView.findViewById(R.id.up_search_list_advisor_item_avatar);
        nameView = itemView.findViewById(R.id.up_search_list_advisor_item_name);
        tagView1 = itemView.findViewById(R.id.up_search_list_advisor_item_tag_1);
        tagView2 = itemView.findViewById(R.id.up_search_list_advisor_item_tag_2);
        summaryView = itemView.findViewById(R.id.up_search_list_advisor_item_summary);
    }

    public void bindAdvisor(NewsItem advisor) {
        // A hidden row keeps its old tag, but a GONE view receives no touches, so onClick cannot
        // act on that stale entry.
        if (advisor == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setTag(advisor);
        itemView.setVisibility(View.VISIBLE);
        ImageRequest.load(context, advisor.symbol)
                .placeholder(R.drawable.up_common_default_circle_icon)
                .error(R.drawable.up_common_default_circle_icon)
                .into(avatarView);
        // advisor.info must be non-null here; only extraInfo is checked before use.
        SpannableString ssName = new SpannableString(advisor.info.code);
        highlightKeywords(ssName, advisor.info, 0);
        nameView.setText(ssName);
        // A null tags array counts as zero tags, and at most two tags are shown. With three tags
        // the third is dropped; with one tag the second label is hidden.
        int tagCount = advisor.tags != null ? advisor.tags.length : 0;
        if (tagCount > 0) {
            tagView1.setText(advisor.tags[0]);
            tagView1.setVisibility(View.VISIBLE);
        } else {
            tagView1.setVisibility(View.GONE);
        }
        if (tagCount > 1) {
            tagView2.setText(advisor.tags[1]);
            tagView2.setVisibility(View.VISIBLE);
        } else {
            tagView2.setVisibility(View.GONE);
        }
        if (advisor.extraInfo != null) {
            SpannableString ssDesc = new SpannableString(advisor.extraInfo.code);
            highlightKeywords(ssDesc, advisor.extraInfo, 0);
            summaryView.setText(ssDesc);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NewsItem item = (NewsItem) v.getTag();
        if (item != null) {
            // onItemClick is called only after a route was opened for a bound row.
            UrlRouter.open(context, item.summary);
            if (listener != null) {
                listener.onItemClick();
            }
        }
    }
}
