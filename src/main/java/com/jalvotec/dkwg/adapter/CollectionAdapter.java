/*
 * Binds a mixed list of favorited notes and short videos into list rows, choosing one of two
 * layouts for each item by its runtime class. getItemViewType and getViewTypeCount keep the two
 * row kinds in separate recycling pools, so getView receives a recycled view of the matching
 * layout. getView fills in the author, time, tag-prefixed text and click listeners, then passes
 * note rows to bindNoteImages for the image grid. screenWidth, padding and vipLabel are computed
 * once in the constructor and reused by every bind.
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
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.NoteImage;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.app.view.RoundBackgroundSpan;
import com.app.view.VideoPlayer;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表适配器
 */
public class CollectionAdapter extends ArrayAdapter {
    /**
     * Type ids returned by getItemViewType; they must stay within 0..getViewTypeCount()-1, that is
     * 0 or 1.
     */
    private int VIEW_TYPE_VIDEO = 0;

    private int VIEW_TYPE_NOTE = 1;
    /**
     * Used by the row binding and also read directly by the click listener classes in this package
     * through their outer reference.
     */
    Context context;
    LayoutInflater inflater;

    /**
     * Display width in pixels, captured once at construction; the video frame and single-image
     * sizes are derived from it.
     */
    private int screenWidth;
    /**
     * Label read from the user store at construction; a note's description is shown only when it
     * equals this value.
     */
    private final String vipLabel;

    /**
     * Any item that is not a ShortVideo2, including a FavoriteNote, maps to the note type.
     */
    public @Override int getItemViewType(int position) {
        Object obj=getItem(position);
        if ( obj instanceof ShortVideo2) {
            return VIEW_TYPE_VIDEO;//视频
        } else {
            return VIEW_TYPE_NOTE;//笔记
        }
    }

    public CollectionAdapter(Activity context, List<Object> list) {
        // Resource id 0 is never used for inflation by this class, since getView inflates its own
        // layouts.
        super(context, 0, list);
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        //分类标签总内边距
        padding = new Rect(
                DensityUtil.dpToPx(this.context, 6),
                DensityUtil.dpToPx(this.context, 0.5f),
                DensityUtil.dpToPx(this.context, 6),
                DensityUtil.dpToPx(this.context, 0.5f));

        vipLabel=UserManager.getInstance().getUserValue(this.context,"vip");
    }

    public @Override View getView(int position, View convertView, ViewGroup parent) {

        final Object obj= getItem(position);
        if(obj instanceof FavoriteNote)
        {
            final FavoriteNote note = (FavoriteNote) obj;
            // A recycled view without a tag is inflated again instead of being reused.
            if (convertView == null || (convertView.getTag() == null)) {
                convertView = inflater.inflate(R.layout.item_my_collection_note, null);
            }

            ImageView imgTeacherIcon = ViewFinder.findCachedView(convertView, R.id.img_teacher_icon);
            TextView textTeacherName = ViewFinder.findCachedView(convertView, R.id.text_teachername);
            TextView textHat = ViewFinder.findCachedView(convertView, R.id.hat);
            final TextView textTime = ViewFinder.findCachedView(convertView, R.id.time);
            final TextView title = ViewFinder.findCachedView(convertView, R.id.title);
            final TextView contents = ViewFinder.findCachedView(convertView, R.id.contents);
            final TextView descritption = ViewFinder.findCachedView(convertView, R.id.descritption);

            ImageLoader.with(context).load(context, note.user_ico, imgTeacherIcon, R.drawable.default_person_avatar);
            textTime.setText(DateUtils.formatDateTime(note.create_time));
            textTeacherName.setText(note.user_name);
            // The title badge is hidden when it is empty, so a recycled row does not keep the
            // previous note's badge.
            if (TextUtils.isEmpty(note.user_title)) {
                textHat.setVisibility(View.GONE);
            } else {
                textHat.setVisibility(View.VISIBLE);
                textHat.setText(note.user_title);//职位（头衔）
            }
            // New listeners are created on every bind, so taps on a recycled row open the profile
            // of the note shown now and not of one bound earlier.
            imgTeacherIcon.setOnClickListener(new NoteAvatarClickListener3(this, note));
            textTeacherName.setOnClickListener(new NoteNameClickListener3(this, note));
            textHat.setOnClickListener(new NoteHatClickListener3(this, note));

            // Content type 3 shows the title in bold on its own line and the summary in the body;
            // every other type hides the title row and puts the title in the body instead.
            if (3 == note.content_type)//Title 加摘要Content
            {
                title.setVisibility(View.VISIBLE);
                title.getPaint().setFakeBoldText(true);//标题加粗
                title.setText(note.title);//标题

                String sign = note.sign;
                if (!TextUtils.isEmpty(sign)) {
                    // The sign becomes a small rounded badge: the whole sign text gets the
                    // background span and 75% size, and then a space and the body text are
                    // appended after it.
                    SpannableStringBuilder spannable = new SpannableStringBuilder(sign);

                    final int radius = DensityUtil.dpToPx(context, 3);
                    final int tagColor = context.getResources().getColor(R.color.white);
                    final int fillColor = context.getResources().getColor(R.color.app_theme_color);

                    //给角标添加背景色
                    RoundBackgroundSpan foregroundColorSpan = new RoundBackgroundSpan(tagColor, radius, fillColor, padding);
                    //进行font-size处理
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75F);
                    //对角标进行背景和字号处理
                    spannable.setSpan(foregroundColorSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Spans are set with EXCLUSIVE_EXCLUSIVE before appending, so the space and
                    // summary added at the end fall outside the styled range and keep normal size
                    // with no background. Example: sign "Hot" spans 0..3; after appending " abc",
                    // only characters 0..2 are styled.
                    spannable.setSpan(sizeSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.append(" ");
                    spannable.append(note.summry);

                    contents.setText(spannable);
                } else {
                    // With no sign, the summary is shown without a badge.
                    contents.setText(note.summry);
                }
            } else {
                title.setVisibility(View.GONE);
                // A null or whitespace-only title leaves the body empty rather than showing a lone
                // badge.
                if (note.title != null && note.title.trim().length() > 0) {
                    String sign = note.sign;
                    if (!TextUtils.isEmpty(sign)) {
                        SpannableStringBuilder spannable = new SpannableStringBuilder(sign);

                        final int radius = DensityUtil.dpToPx(context, 3);
                        final int tagColor = context.getResources().getColor(R.color.white);
                        final int fillColor = context.getResources().getColor(R.color.app_theme_color);

                        //给角标添加背景色
                        RoundBackgroundSpan foregroundColorSpan = new RoundBackgroundSpan(tagColor, radius, fillColor, padding);
                        //进行font-size处理
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75F);
                        //对角标进行背景和字号处理
                        spannable.setSpan(foregroundColorSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(sizeSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.append(" ");
                        spannable.append(note.title);

                        contents.setText(spannable);
                    } else {
                        contents.setText(note.title);
                    }
                } else {
                    // Cleared explicitly so a recycled row does not show the previous note's text.
                    contents.setText("");
                }
            }


            // The description line appears, in a fixed red text color, only when it matches the
            // vip label; any other text, even if it is not empty, is hidden.
            if (!TextUtils.isEmpty(note.descritption) && TextUtils.equals(note.descritption,vipLabel))
            {
                descritption.setVisibility(View.VISIBLE);
                descritption.setText(note.descritption);
                descritption.setTextColor(Color.parseColor("#e93030"));
            } else {
                descritption.setVisibility(View.GONE);
            }
            //处理 图片九宫格
            bindNoteImages(convertView, note, position);
        } else if (obj instanceof ShortVideo2) {
            // Same recycling rule as for note rows, here with the short-video layout.
            if (convertView == null || (convertView.getTag() == null)) {
                convertView = inflater.inflate(R.layout.item_short_video, null);
            }

            ImageView avatar = ViewFinder.findCachedView(convertView, R.id.avatar);
            TextView name = ViewFinder.findCachedView(convertView, R.id.name);
            TextView hat = ViewFinder.findCachedView(convertView, R.id.hat);
            TextView time = ViewFinder.findCachedView(convertView, R.id.time);
            TextView description = ViewFinder.findCachedView(convertView, R.id.description);
            View video = ViewFinder.findCachedView(convertView, R.id.video);
            ImageView video_thumbnail = ViewFinder.findCachedView(convertView, R.id.video_thumbnail);
            TextView length = ViewFinder.findCachedView(convertView, R.id.length);

            ViewGroup.LayoutParams params = video.getLayoutParams();
            // Frame width is four fifths of the screen and then two thirds of that, and the height
            // is the width times 0.618. Example: 1080 px gives 1080*4/5 = 864, 864*2/3 = 576, and
            // height (int)(576*0.618) = 355. Integer division truncates at each step, so
            // reordering the operations can shift the result by a pixel.
            params.width = (screenWidth * 4 / 5) * 2 / 3;
            params.height = (int) (params.width * 0.618f);
            video.setLayoutParams(params);

            final ShortVideo2 data = ((ShortVideo2) obj);
            // Rebuilt on every bind for the same reason as the note listeners, so they point at
            // the video in this row.
            avatar.setOnClickListener(new VideoAvatarClickListener3(this, data));
            name.setOnClickListener(new VideoNameClickListener3(this, data));
            hat.setOnClickListener(new VideoHatClickListener3(this, data));

            ImageLoader.with(context).load(context, data.user_ico, avatar, R.drawable.default_person_avatar);
            name.setText(data.user_name);
            hat.setText(data.user_title);
            time.setText(DateUtils.formatDateTime(data.create_time));

            // Same badge-plus-text construction as on note rows, here prefixing the summary.
            String sign = data.sign;
            if (!TextUtils.isEmpty(sign)) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(sign);

                final int radius = DensityUtil.dpToPx(context, 3);
                final int tagColor = context.getResources().getColor(R.color.white);
                final int fillColor = context.getResources().getColor(R.color.app_theme_color);

                //给角标添加背景色
                RoundBackgroundSpan foregroundColorSpan = new RoundBackgroundSpan(tagColor, radius, fillColor, padding);
                //进行font-size处理
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.75F);
                //对角标进行背景和字号处理
                spannable.setSpan(foregroundColorSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.append(" ");
                spannable.append(data.summry);

                description.setText(spannable);
            } else {
                description.setText(data.summry);
            }


            ImageLoader.with(context).load(data.video_img, video_thumbnail, R.drawable.no_live_bg);

            // The length is cast to long before it is multiplied by 1000, so the product is
            // computed in long arithmetic and cannot overflow int; for example, 90 becomes 90000.
            length.setText(VideoPlayer.formatTime((long) data.note_video_length * 1000L));
        }
        return convertView;
    }

    /**
     * Fills a nine-slot image grid inside cl_root from the note's images. At most nine images are
     * shown; a single image gets a wide golden-ratio frame, and two or more get equal square cells
     * in three columns. The first realImageSize children are shown, sized and wired to open the
     * gallery at their own index, and the remaining slots up to nine are hidden. cl_root must hold
     * at least nine children, and the ones used must be ImageViews.
     */
    private void bindNoteImages(View view, FavoriteNote item, int position) {
        ConstraintLayout cl_root = ViewFinder.findCachedView(view, R.id.cl_root);
        List<NoteImage> noteImages = item.noteImages;

        if (noteImages != null && noteImages.size() > 0) {

            int realImageSize = noteImages.size();
            // Images beyond the ninth are ignored, both in the grid and in the gallery list.
            if (realImageSize > 9) {
                realImageSize = 9;
            }
            int sidePadding=context.getResources().getDimensionPixelOffset(R.dimen.common_paddingLeft);
            int gap=context.getResources().getDimensionPixelOffset(R.dimen.dp12);


            int itemWidth,itemHeight;
           // A single image uses the same size rule as the video frame: a 1080 px screen gives 576
           // x 355.
           if(realImageSize==1)
           {
               itemWidth=screenWidth;
               itemWidth=itemWidth * 4 / 5 ;
               itemWidth=(itemWidth) * 2 / 3;
               itemHeight = (int) (itemWidth * 0.618f);
           }else{
               //三列等宽方格
               itemWidth=(ScreenUtil.getScreenWidth(context) - (sidePadding * 2 + gap)) / 3;
               itemHeight = itemWidth;
           }

            // Built once and shared by every cell's listener, so each tap opens the gallery with
            // all the shown images and that cell's index.
            ArrayList<String> pics = new ArrayList<>();

            for (int i = 0; i < realImageSize; i++) {
                String imgUrl = noteImages.get(i).imgUrl;
                pics.add(imgUrl);
            }

            for (int i = 0; i < realImageSize; i++) {
                // Child i of cl_root shows image i; the cast requires these children to be
                // ImageViews.
                ImageView childViewAt = (ImageView) cl_root.getChildAt(i);
                childViewAt.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) childViewAt.getLayoutParams();

                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                childViewAt.setLayoutParams(layoutParams);
                ImageLoader.with(context).load(noteImages.get(i).imgUrl, childViewAt, R.drawable.pretermitban);

                childViewAt.setOnClickListener(new GalleryImageClickListener(this, pics, i));
            }
            //不够的 隐藏掉
            int leftSize = 9 - realImageSize;
            // Slots realImageSize through 8 are hidden, so a recycled row that showed more images
            // does not keep them; with 4 images, slots 4..8 are hidden.
            for (int i = 0; i < leftSize; i++) {
                View childViewAt = cl_root.getChildAt(i + realImageSize);
                childViewAt.setVisibility(View.GONE);
            }
            // Made visible again in case an earlier bind of this row hid it.
            cl_root.setVisibility(View.VISIBLE);

        } else {
            // Notes without images hide the whole grid.
            cl_root.setVisibility(View.GONE);
        }
    }

    /**
     * Must equal the number of distinct values that getItemViewType returns.
     */
    @Override public int getViewTypeCount() {
        return 2;//视频 和 笔记
    }

    /**
     * Inner padding of the badge, 6 dp horizontal and 0.5 dp vertical, built in the constructor
     * and shared by every badge span.
     */
    private Rect padding;
}
