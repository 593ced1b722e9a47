/*
 * Renders ShortVideo items for a multi-type list. Each row shows the avatar, name, hat, time, a
 * description led by an optional badge built from the sign text, a thumbnail and the video length.
 * It claims one view type and matches only ShortVideo objects. Avatar, name and hat each get a
 * listener that opens the author's profile.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ShortVideo;
import com.app.view.RoundBackgroundSpan;
import com.app.view.VideoPlayer;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;

public class ShortVideoItemProvider extends BaseItemProvider<ShortVideo> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Inner padding of the sign badge: 6dp left and right and 0.5dp top and bottom, converted once
     * in the constructor.
     */
    private Rect padding;

    public ShortVideoItemProvider(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(this.context);
        this.padding = new Rect(DensityUtil.dpToPx(context, 6f),
                DensityUtil.dpToPx(context, 0.5f),
                DensityUtil.dpToPx(context, 6f),
                DensityUtil.dpToPx(context, 0.5f));
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isForViewType(Object item) {
        return item instanceof ShortVideo;
    }

    @Override
    public View getView(Context ctx, View convertView, ShortVideo item, int position) {
        // A convert view is reused only when it carries a tag; otherwise a new item_short_video
        // row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_short_video, null);
        }

        ImageView avatar = ViewFinder.findCachedView(convertView, R.id.avatar);
        TextView name = ViewFinder.findCachedView(convertView, R.id.name);
        TextView hat = ViewFinder.findCachedView(convertView, R.id.hat);
        TextView time = ViewFinder.findCachedView(convertView, R.id.time);

        TextView desc = ViewFinder.findCachedView(convertView, R.id.description);
        ViewFinder.findCachedView(convertView, R.id.video);
        ImageView vidoeThumb = ViewFinder.findCachedView(convertView, R.id.video_thumbnail);
        TextView videoTime = ViewFinder.findCachedView(convertView, R.id.length);

        ImageLoader.with(context).load(context, item.user_ico, avatar, R.drawable.default_person_avatar);
        name.setText(item.user_name);

        hat.setText(item.user_title);

        time.setText(DateUtils.formatDateTime(item.create_time));
        if (!TextUtils.isEmpty(item.sign)) {
            // Both spans cover only the sign text, because they are set before the space and
            // summary are appended and their exclusive end keeps appended text outside. Example:
            // sign VIP and summary Hello give a three-quarter-size VIP badge followed by plain
            // Hello.
            SpannableStringBuilder builder = new SpannableStringBuilder(item.sign);
            int cornerRadius = DensityUtil.dpToPx(context, 3f);
            RoundBackgroundSpan span = new RoundBackgroundSpan(
                    context.getResources().getColor(R.color.white),
                    cornerRadius,
                    context.getResources().getColor(R.color.app_theme_color),
                    padding);
            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75f);
            builder.setSpan(sizeSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(" ").append(item.summry);
            desc.setText(builder);
        } else {
            desc.setText(item.summry);
        }

        ImageLoader.with(context).load(item.video_img, vidoeThumb, R.drawable.no_live_bg);
        // The length is multiplied by 1000 before formatting, so 90 is passed as 90000. The long
        // cast comes before the multiply, so the product cannot overflow int.
        videoTime.setText(VideoPlayer.formatTime((long)item.note_video_length * 1000));

        // New listeners are made on every bind so that clicks use this row's current video.
        avatar.setOnClickListener(new AvatarClickListener2(this, item));
        name.setOnClickListener(new NameClickListener2(this, item));
        hat.setOnClickListener(new HatClickListener2(this, item));

        return convertView;
    }
}
