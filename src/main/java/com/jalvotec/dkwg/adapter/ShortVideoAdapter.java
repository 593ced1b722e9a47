/*
 * Lists short videos, each row showing the uploader's avatar, name, title and time, a description
 * led by an optional rounded tag, a cover image and the video length. Only ShortVideo2 items are
 * bound; other objects get an inflated but unfilled row. Tapping the avatar, name or title opens
 * the uploader's page through the router. Each of the three uses its own listener class, made
 * fresh on each bind.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.RoundBackgroundSpan;
import com.app.view.VideoPlayer;

import java.util.List;

public class ShortVideoAdapter extends BaseAdapter {

    /**
     * Package-private so ShortVideoAvatarClickListener can use it for routing.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Public and mutable; callers can change it and then call notifyDataSetChanged.
     */
    public List<Object> items;

    private int screenWidth;
    /**
     * Inner padding of the tag badge is 6dp left and right and 0.5dp top and bottom, converted to
     * pixels once and shared by every span.
     */
    private Rect padding;

    /**
     * A null list leaves items null, and getCount then reports 0 instead of failing.
     */
    public ShortVideoAdapter(Context context, List<Object> list) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        padding = new Rect(DensityUtil.dipToPx(this.context, 6.0f), DensityUtil.dipToPx(this.context, 0.5f),
                DensityUtil.dipToPx(this.context, 6.0f), DensityUtil.dipToPx(this.context, 0.5f));
        if (list != null) {
            items = list;
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, and getItemId always returns 0, so entries must be read from items
        // directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it carries a tag; otherwise a new row is inflated.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.item_short_video, null);
        }

        final Object data = this.items.get(position);
        if (data instanceof ShortVideo2) {
            setVideoView(convertView, (ShortVideo2)data);
        }

        return convertView;
    }

    private void setVideoView(View convertView, ShortVideo2 vipVideo) {

        ImageView avatar = ViewFinder.findCachedView(convertView, R.id.avatar);
        TextView name = ViewFinder.findCachedView(convertView, R.id.name);
        TextView hat = ViewFinder.findCachedView(convertView, R.id.hat);
        TextView time = ViewFinder.findCachedView(convertView, R.id.time);
        TextView brief = ViewFinder.findCachedView(convertView, R.id.description);
        ViewFinder.findCachedView(convertView, R.id.video);
        ImageView cover = ViewFinder.findCachedView(convertView, R.id.video_thumbnail);
        TextView length = ViewFinder.findCachedView(convertView, R.id.length);

        // New listeners on each bind make a recycled row open the uploader of the video it shows
        // now.
        avatar.setOnClickListener(new ShortVideoAvatarClickListener(this, vipVideo));
        name.setOnClickListener(new ShortVideoNameClickListener(this, vipVideo));
        hat.setOnClickListener(new ShortVideoHatClickListener(this, vipVideo));

        ImageLoader.with(context).load(context, vipVideo.user_ico, avatar, R.drawable.default_person_avatar);
        name.setText(vipVideo.user_name);
        hat.setText(vipVideo.user_title);
        time.setText(DateUtils.formatDateTime(vipVideo.create_time));

        // With a sign, the whole sign text gets a RoundBackgroundSpan built from the white and
        // theme colours, a 3dp radius and the shared padding, drawn at 75% size. A space and the
        // summary follow it. Without a sign, the summary alone is shown.
        if (!TextUtils.isEmpty(vipVideo.sign)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(vipVideo.sign);
            int radius = DensityUtil.dipToPx(context, 3.0f);
            RoundBackgroundSpan roundBackgroundSpan = new RoundBackgroundSpan(
                    context.getResources().getColor(R.color.white), radius,
                    context.getResources().getColor(R.color.app_theme_color), padding);
            builder.setSpan(roundBackgroundSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.75f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            brief.setText(builder);
            // Both spans are EXCLUSIVE_EXCLUSIVE, so appended text falls outside them and keeps
            // the normal style.
            brief.append(" ");
            brief.append(vipVideo.summry);
        } else {
            brief.setText(vipVideo.summry);
        }

        ImageLoader.with(context).load(vipVideo.video_img, cover, R.drawable.no_live_bg);

        // The length is truncated to an int and multiplied by 1000L in long arithmetic; for
        // example, 95 becomes 95000L.
        int videoLen = (int) vipVideo.note_video_length;
        String timeRange = VideoPlayer.formatTime(videoLen * 1000L);
        length.setText(timeRange);
    }

}
