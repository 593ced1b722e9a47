/*
 * Binds a mixed list of favorite notes and short videos to two row layouts in a ListView.
 * getItemViewType gives each item one of two types, so ListView only hands a recycled row back to
 * the branch that inflated that kind of row. getView then fills the matching layout and attaches
 * click listeners for that item, which open the author's page or the image gallery. Note rows also
 * go through bindImages, which sizes and loads up to nine thumbnails. Screen width and badge
 * padding are worked out once in the constructor and shared by every bind.
 */
package com.jalvotec.dkwg.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.NoteImage;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.RoundBackgroundSpan;
import com.app.view.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Items are held as raw Objects, and getView renders only FavoriteNote and ShortVideo2.
 */
public class CollectionAdapter2 extends ArrayAdapter {
    /**
     * ListView requires type ids from 0 to getViewTypeCount() - 1. The values 0 and 1 fit the
     * count of 2 returned below.
     */
    private int videoViewType = 0;
    private int noteViewType = 1;
    LayoutInflater inflater;
    /**
     * Package-visible so the click listeners in this package can start screens and routes with it.
     */
    Context context;
    /**
     * Read once in the constructor and used to size both the video box and the single-image box.
     */
    private int screenWidth;
    /**
     * Inner padding for the rounded tag badge, 6dp left and right and 0.5dp top and bottom. Every
     * RoundBackgroundSpan this adapter creates shares this one Rect.
     */
    private Rect padding;
    private final String vipLabel;

    /**
     * Takes an Activity, so the gallery listener can start a screen from this context without
     * extra intent flags.
     */
    public CollectionAdapter2(Activity context, List<Object> dataList) {
        super(context, 0, dataList);
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        padding = new Rect(DensityUtil.dp2px(this.context, 6), DensityUtil.dp2px(this.context, 0.5f),
                DensityUtil.dp2px(this.context, 6), DensityUtil.dp2px(this.context, 0.5f));
        vipLabel = UserManager.getInstance().getUserValue(this.context, "vip");
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a ShortVideo2 counts as a note row.
        Object o = getItem(position);
        if (o instanceof ShortVideo2) {
            return videoViewType;
        } else return noteViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object o = getItem(position);
        if (o instanceof FavoriteNote) {
            FavoriteNote note = (FavoriteNote) o;

            // A recycled row is reused only if it carries a tag. A row with no tag is replaced by
            // a newly inflated layout.
            if (null == convertView || null == convertView.getTag()) {
                convertView = inflater.inflate(R.layout.item_my_collection_note, null);
            }
            // Views are looked up through ViewFinder on every bind instead of through a holder
            // kept in this adapter.
            ImageView praiseIcon = ViewFinder.findCachedView(convertView, R.id.img_teacher_icon);
            TextView name = ViewFinder.findCachedView(convertView, R.id.text_teachername);
            TextView hat = ViewFinder.findCachedView(convertView,R.id.hat);
            TextView time = ViewFinder.findCachedView(convertView, R.id.time);
            TextView title = ViewFinder.findCachedView(convertView, R.id.title);
            TextView contents = ViewFinder.findCachedView(convertView, R.id.contents);
            TextView descritption = ViewFinder.findCachedView(convertView, R.id.descritption);

            ImageLoader.with(context).load(context, note.user_ico,
                    praiseIcon, R.drawable.default_person_avatar);
            time.setText(DateUtils.formatDateTime(note.create_time));
            name.setText(note.user_name);
            // The hat label is hidden when the note has no user title, so a recycled row does not
            // keep another author's title.
            if (TextUtils.isEmpty(note.user_title)) {
                hat.setVisibility(View.GONE);
            } else {
                hat.setVisibility(View.VISIBLE);
                hat.setText(note.user_title);
            }
            // New listeners are created on each bind so they capture the note the row shows now,
            // not the note the recycled view showed before.
            praiseIcon.setOnClickListener(new AvatarClickListener3(this, note));
            name.setOnClickListener(new NameClickListener3(this, note));
            hat.setOnClickListener(new HatClickListener3(this, note));

            // Content type 3 shows the bold title line and puts the summary in contents. Every
            // other type hides the title line and shows the note's title in contents instead.
            if (3 == note.content_type) {
                title.setVisibility(View.VISIBLE);
                title.getPaint().setFakeBoldText(true);//加粗
                title.setText(note.title);
                if (!TextUtils.isEmpty(note.sign)) {//匹配到标签，#+空格+note.summry
                    // Turns the sign text into a badge with a rounded background and a 3dp corner
                    // radius at 0.75 of the normal text size. A space and the summary follow it.
                    SpannableStringBuilder ss = new SpannableStringBuilder(note.sign);
                    int radius = DensityUtil.dp2px(context, 3);
                    ss.setSpan(new RoundBackgroundSpan(context.getResources().getColor(R.color.white), radius, context.getResources().getColor(R.color.app_theme_color), padding), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Exclusive-exclusive spans do not grow when text is appended at their end, so
                    // the space and summary keep the plain style.
                    ss.setSpan(new RelativeSizeSpan(0.75f), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.append(" ");
                    ss.append(note.summry);
                    contents.setText(ss);
                } else {
                    contents.setText(note.summry);
                }

            } else {
                title.setVisibility(View.GONE);

                // With a blank title, contents is cleared, so a recycled row shows no old text.
                if (note.title != null && note.title.trim().length() > 0) {
                    //匹配到标签，#+空格+note.title
                    if (!TextUtils.isEmpty(note.sign)) {
                        SpannableStringBuilder ss = new SpannableStringBuilder(note.sign);
                        int radius = DensityUtil.dp2px(context, 3);
                        ss.setSpan(new RoundBackgroundSpan(context.getResources().getColor(R.color.white), radius, context.getResources().getColor(R.color.app_theme_color), padding), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new RelativeSizeSpan(0.75f), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.append(" ");
                        ss.append(note.title);
                        contents.setText(ss);
                    } else {
                        contents.setText(note.title);
                    }
                } else {
                    contents.setText("");
                }
            }

            // The description line is shown only when it has text. Otherwise it is hidden, so a
            // recycled row drops the earlier text.
            if (!TextUtils.isEmpty(note.descritption)) {
                descritption.setVisibility(View.VISIBLE);
                descritption.setText(note.descritption);
                descritption.setTextColor(Color.parseColor("#e93030"));
            } else {
                descritption.setVisibility(View.GONE);
            }
            // Rebuilds the thumbnail grid for this note, and hides the grid when the note has no
            // images.
            bindImages(convertView, note, position);

        } else if (o instanceof ShortVideo2) {
            // Uses the same tag rule as the note branch, but inflates the short-video layout.
            if (null == convertView || null == convertView.getTag()) {
                convertView = inflater.inflate(R.layout.item_short_video, null);
            }
            ImageView praiseIcon = ViewFinder.findCachedView(convertView, R.id.avatar);
            TextView name = ViewFinder.findCachedView(convertView, R.id.name);
            TextView hat = ViewFinder.findCachedView(convertView,R.id.hat);
            TextView time = ViewFinder.findCachedView(convertView, R.id.time);
            TextView desc = ViewFinder.findCachedView(convertView, R.id.description);
            View video = ViewFinder.findCachedView(convertView, R.id.video);

            ImageView bg = ViewFinder.findCachedView(convertView, R.id.video_thumbnail);
            TextView totalPraise = ViewFinder.findCachedView(convertView, R.id.length);
            // Worked example of the video box for screenWidth 1080: 1080*4/5 = 864, then 864*2/3 =
            // 576 wide, and 576*0.618 = 355.97 truncated to 355 high. The params object is changed
            // in place and then set back, so the view lays out again.
            ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
            layoutParams.width = screenWidth * 4 / 5;
            layoutParams.width = layoutParams.width * 2 / 3;
            layoutParams.height = (int) (layoutParams.width * 0.618f);

            video.setLayoutParams(layoutParams);


            final ShortVideo2 shortVideo = (ShortVideo2) o;
            {
                praiseIcon.setOnClickListener(new VideoAvatarClickListener4(this, shortVideo));
                name.setOnClickListener(new VideoNameClickListener4(this, shortVideo));
                hat.setOnClickListener(new VideoHatClickListener4(this, shortVideo));

                ImageLoader.with(context).load(context, shortVideo.user_ico,
                        praiseIcon, R.drawable.default_person_avatar);
                name.setText(shortVideo.user_name);
                hat.setText(shortVideo.user_title);
                time.setText(DateUtils.formatDateTime(shortVideo.create_time));

                // Builds the same badge as in note rows and puts it in front of the video summary.
                if (!TextUtils.isEmpty(shortVideo.sign)) {//匹配到标签，#+空格+summry
                    SpannableStringBuilder ss = new SpannableStringBuilder(shortVideo.sign);
                    int radius = DensityUtil.dp2px(context, 3);
                    ss.setSpan(new RoundBackgroundSpan(context.getResources().getColor(R.color.white), radius, context.getResources().getColor(R.color.app_theme_color), padding), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new RelativeSizeSpan(0.75f), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.append(" ");
                    ss.append(shortVideo.summry);
                    desc.setText(ss);
                } else {
                    desc.setText(shortVideo.summry);
                }
                // The cover image uses its own placeholder drawable while it loads.
                ImageLoader.with(context).load(shortVideo.video_img, bg, R.drawable.no_live_bg);

                // The length is multiplied by 1000 to get milliseconds for formatTime. It is
                // widened to long before the multiply, so the product is computed in long
                // arithmetic.
                totalPraise.setText(VideoPlayer.formatTime((long) shortVideo.note_video_length * 1000L));
            }
        }
        return convertView;
    }


    /**
     * 九个view(3*3)
     */
    private void bindImages(final View convertView,
                            FavoriteNote model, int position) {
        // Expects cl_root to hold at least nine ImageView children in grid order. The first count
        // children are shown and sized, and the rest are hidden.
        ConstraintLayout layout = ViewFinder.findCachedView(convertView, R.id.cl_root);
        final List<NoteImage> images = model.noteImages;
        if (null != images && images.size() > 0) {
            int count = images.size();

            // Images past the ninth are left out of both the grid and the gallery URL list.
            if (count > 9) {
                count = 9;
            }
            int sidePadding = context.getResources().getDimensionPixelOffset(R.dimen.common_paddingLeft);
            int gap = context.getResources().getDimensionPixelOffset(R.dimen.dp12);
            int width = 0;
            int height = 0;

            // One image gets the same wide box as a video, for example 576 x 355 on a 1080 px
            // screen. Two or more images use square cells; with a 1080 px screen, sidePadding 45
            // and gap 36, each side is (1080 - 90 - 36) / 3 = 318 px.
            if (count == 1) {
                width = screenWidth * 4 / 5;
                width = width * 2 / 3;
                height = (int) (width * 0.618f);
            } else {
                width = (ScreenUtil.getScreenWidth(context) - sidePadding * 2 - gap) / 3;
                height = width;
            }

            // All thumbnails of the row share one URL list, so a tap opens the gallery on the
            // whole set at the tapped index.
            final ArrayList<String> imageUrl = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                imageUrl.add(images.get(i).imgUrl);
            }

            for (int i = 0; i < count; i++) {
                // This cast requires each of the first nine children to be an ImageView.
                ImageView imageView = (ImageView) layout.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                params.width = width;
                params.height = height;
                imageView.setLayoutParams(params);

                final int j = i;
                //显示缩略图
                ImageLoader.with(context).load(images.get(i).imgUrl, imageView, R.drawable.pretermitban);
                imageView.setOnClickListener(new GalleryClickListener2(this, imageUrl, j));
            }

            // Hides the unused cells, so a recycled row loses older thumbnails. With 4 images,
            // children 4 to 8 are set to GONE.
            for (int i = 0; i < 9 - count; i++) {
                View imageView = layout.getChildAt(i + count);
                imageView.setVisibility(View.GONE);
            }
            layout.setVisibility(View.VISIBLE);
        } else {
            // With a null or empty image list, the whole grid is hidden.
            layout.setVisibility(View.GONE);
        }

    }
}
