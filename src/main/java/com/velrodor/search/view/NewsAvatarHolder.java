/*
 * Extends the news row with an avatar image and a name line. bindNews fills the inherited fields
 * first, then sets the name from item.kind, tags the avatar with the item and loads its image from
 * item.label.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.image.ImageRequest;
import com.velrodor.search.result.SearchItem;

public class NewsAvatarHolder extends NewsItemHolder {

    private ImageView avatarView;
    private TextView nameView;

    @Override
    public void bindData(SearchItem data) {
        bindNews(data);
    }

    public NewsAvatarHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
        avatarView = itemView.findViewById(R.id.up_search_list_news_item_avatar);
        // The avatar has its own click handler, so a tap on it opens item.detail instead of the
        // row's item.url, and it does not reach listener.onItemClick.
        avatarView.setOnClickListener(new AvatarClickListener(this));
        nameView = itemView.findViewById(R.id.up_search_list_news_item_name);
    }

    @Override
    public void bindNews(SearchItem item) {
        super.bindNews(item);
        nameView.setText(item.kind);
        avatarView.setTag(item);
        ImageRequest.load(context, item.label)
                .placeholder(R.drawable.up_common_default_circle_icon)
                .error(R.drawable.up_common_default_circle_icon)
                .into(avatarView);
    }
}
