/*
 * Binds three kinds of feed entry into list rows: notes (FavoriteNote), short videos (ShortVideo2)
 * and answered questions (Question2). isForViewType and getMultipleViewType pick one of three
 * view-type slots from the item's class, and getView inflates or reuses the matching layout and
 * fills it. Each kind shows an avatar, a name, a "hat" line and a time. Tapping any of these opens
 * a profile link through the click-listener classes, each of which holds the adapter and the item.
 * Note images go through bindNoteImages, which lays out up to nine thumbnails in a fixed grid of
 * child views.
 */
package com.jalvotec.dkwg.adapter;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.NoteImage;
import com.jalvotec.dkwg.entity.Question2;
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

public class FeedAdapter extends MultiTypeSupport<Object> implements View.OnClickListener {

    private LayoutInflater	inflater;
    Context	context;
    /**
     * Read once in the constructor and used to size the video box and a single note image.
     */
    private int			screenWidth;

    /**
     * Padding passed to every RoundBackgroundSpan badge: 6dp left and right, 0.5dp top and bottom.
     */
    private Rect padding;

    public FeedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        screenWidth = ScreenUtil.getScreenWidth(context);
        padding = new Rect(DensityUtil.dpToPx(context, 6), DensityUtil.dpToPx(context, 0.5f), DensityUtil
                .dpToPx(context, 6), DensityUtil.dpToPx(context, 0.5f));
    }

    @Override
    public boolean isForViewType(Object item) {
        // Must accept exactly the three classes handled in getView. Any other item falls through
        // to getMultipleViewType's -1.
        return item instanceof FavoriteNote || item instanceof ShortVideo2 || item instanceof Question2;
    }

    @Override
    public int getMultipleViewType(Object item) {
        // The slot order 0, 1, 2 must match getViewTypeCount() == 3 and the branch order in
        // getView.
        if (item instanceof FavoriteNote) {
            return getViewTypeAt(0);
        } else if (item instanceof ShortVideo2) {
            return getViewTypeAt(1);
        } else if (item instanceof Question2) {
            return getViewTypeAt(2);
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Branches on the item's class in the same order as getMultipleViewType. Every branch resets
     * each view it touches, because a reused convertView still holds the previous row's content.
     */
    @Override
    public View getView(Context mContext, View convertView, Object item, int position) {
        View view = null;

        if (item instanceof FavoriteNote) {
            FavoriteNote note = (FavoriteNote) item;
            // A convertView is reused only if it carries a tag; an untagged one is dropped and a
            // fresh item_my_collection_note layout is inflated.
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.item_my_collection_note, null);
            }

            ImageView imgIcon = ViewFinder.findCachedView(view, R.id.img_teacher_icon);
            TextView nameTv = ViewFinder.findCachedView(view, R.id.text_teachername);

            TextView hatTv = ViewFinder.findCachedView(view, R.id.hat);
            TextView timeTv = ViewFinder.findCachedView(view, R.id.time);
            TextView titileTv = ViewFinder.findCachedView(view, R.id.title);
            TextView contentsTv = ViewFinder.findCachedView(view, R.id.contents);
            TextView descritptionTv = ViewFinder.findCachedView(view, R.id.descritption);

            // default_person_avatar is passed with the user_ico URL, so the avatar slot still gets
            // an image when no icon is loaded.
            ImageLoader.with(context).load(context, note.user_ico, imgIcon, R.drawable.default_person_avatar);
            timeTv.setText(DateUtils.formatTime(note.create_time));
            nameTv.setText(note.user_name);

            if (TextUtils.isEmpty(note.user_title)) {
                hatTv.setVisibility(View.GONE);
            } else {
                hatTv.setVisibility(View.VISIBLE);
                hatTv.setText(note.user_title);
            }

            // With content_type 3, the bold title line is shown and the contents line carries the
            // summary. For any other type, the title line is hidden and the title text moves into
            // the contents line.
            if (3 == note.content_type) {
                titileTv.setVisibility(View.VISIBLE);
                titileTv.getPaint().setFakeBoldText(true);
                titileTv.setText(note.title);

                // The optional sign becomes a badge at the start of the contents line. The badge
                // is a rounded background in the theme colour with white text, shrunk to 0.75
                // size.
                if (!TextUtils.isEmpty(note.sign)) {
                    SpannableStringBuilder spannableString = new SpannableStringBuilder
                            (note.sign);
                    int padding = DensityUtil.dpToPx(context, 3);
                    spannableString.setSpan(new RoundBackgroundSpan(context.getResources().getColor
                                    (R.color.white), padding, context.getResources()
                                    .getColor(R.color.app_theme_color),
                            this.padding), 0,
                            spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, spannableString.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The spans were set with SPAN_EXCLUSIVE_EXCLUSIVE over the sign's own length,
                    // so the space and summary appended here are not styled as part of the badge.
                    spannableString.append(" ").append(note.summry);
                    contentsTv.setText(spannableString);
                } else {
                    contentsTv.setText(note.summry);
                }
            } else {
                titileTv.setVisibility(View.GONE);
                // A null or blank title clears contentsTv, so a recycled view does not keep the
                // previous item's text.
                if (note.title != null && note.title.trim().length() > 0) {
                    if (!TextUtils.isEmpty(note.sign)) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder
                                (note.sign);
                        int padding = DensityUtil.dpToPx(context, 3);
                        spannableStringBuilder.setSpan(new RoundBackgroundSpan(context.getResources()
                                .getColor(R.color.white), padding, context.getResources().getColor(R.color
                                        .app_theme_color),
                                this.padding), 0, spannableStringBuilder.length(), Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.75f), 0,
                                spannableStringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(" ").append(note.title);
                        contentsTv.setText(spannableStringBuilder);
                    } else {
                        contentsTv.setText(note.title);
                    }
                } else {
                    contentsTv.setText("");
                }
            }

            // The description is shown in a fixed red colour only when it is non-empty. Otherwise
            // it is hidden so a recycled row does not keep the previous item's text.
            if (!TextUtils.isEmpty(note.descritption)) {
                descritptionTv.setVisibility(View.VISIBLE);
                descritptionTv.setText(note.descritption);
                descritptionTv.setTextColor(Color.parseColor("#e93030"));
            } else {
                descritptionTv.setVisibility(View.GONE);
            }

            bindNoteImages(view, note);

            // The three profile listeners are made anew on each bind so they point at this row's
            // note and not at an item the view showed before.
            imgIcon.setOnClickListener(new NoteAvatarClickListener(this, note));
            nameTv.setOnClickListener(new NoteNameClickListener(this, note));
            hatTv.setOnClickListener(new NoteHatClickListener(this, note));
            return view;
        } else if (item instanceof ShortVideo2) {
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.item_short_video, null);
            }

            ImageView avatar = ViewFinder.findCachedView(view, R.id.avatar);
            TextView nameTv = ViewFinder.findCachedView(view, R.id.name);
            TextView hatTv = ViewFinder.findCachedView(view, R.id.hat);
            TextView timeTv = ViewFinder.findCachedView(view, R.id.time);
            TextView descriptionTv = ViewFinder.findCachedView(view, R.id.description);
            View videoLayout = ViewFinder.findCachedView(view, R.id.video);
            ImageView videoThumbnail = ViewFinder.findCachedView(view, R.id
                    .video_thumbnail);
            TextView videoLength = ViewFinder.findCachedView(view, R.id.length);

            // The video box is sized from the screen width. Because the integer steps run left to
            // right, a 1080px screen gives 1080*4/5 = 864, then 864*2/3 = 576 wide, and 576*0.618
            // = 355 high after the cast drops the fraction.
            ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
            lp.width = screenWidth * 4 / 5 * 2 / 3;
            lp.height = (int) (lp.width * 0.618f);
            videoLayout.setLayoutParams(lp);

            ShortVideo2 shortVideo = (ShortVideo2) item;

            ImageLoader.with(context).load(context, shortVideo.user_ico, avatar, R
                    .drawable.default_person_avatar);
            nameTv.setText(shortVideo.user_name);
            // Unlike the note branch, the hat is set without toggling its visibility, so an empty
            // user_title leaves the view visible but blank.
            hatTv.setText(shortVideo.user_title);
            timeTv.setText(DateUtils.formatTime(shortVideo.create_time));

            // The sign badge here is built the same way as for notes, so a change to the badge
            // style must be repeated in all four places that build one.
            if (!TextUtils.isEmpty(shortVideo.sign)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder
                        (shortVideo.sign);
                int padding = DensityUtil.dpToPx(context, 3);
                spannableStringBuilder
                        .setSpan(new RoundBackgroundSpan(context.getResources()
                                        .getColor(R.color.white), padding, context
                                        .getResources().getColor(R.color.app_theme_color),
                                this.padding), 0, spannableStringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.75f), 0, spannableStringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // setText puts the styled badge in first; the following append calls add the plain
                // space and summary after it.
                descriptionTv.setText(spannableStringBuilder);
                descriptionTv.append(" ");
                descriptionTv.append(shortVideo.summry);
            } else {
                descriptionTv.setText(shortVideo.summry);
            }

            // no_live_bg is passed with the video_img URL, so the thumbnail slot still gets an
            // image when no thumbnail is loaded.
            ImageLoader.with(context).load(shortVideo.video_img, videoThumbnail, R
                    .drawable.no_live_bg);
            // The length field is multiplied by 1000 to turn seconds into the millisecond value
            // passed to formatTime.
            videoLength.setText(VideoPlayer.formatTime((long) (shortVideo
                    .note_video_length * 1000L)));

            avatar.setOnClickListener(new VideoAvatarClickListener(this, shortVideo));
            nameTv.setOnClickListener(new VideoNameClickListener(this, shortVideo));
            hatTv.setOnClickListener(new VideoHatClickListener(this, shortVideo));

            return view;
        } else if (item instanceof Question2) {
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.item_question_ask2, null);
            }
            TextView questionTv = ViewFinder.findCachedView(view, R
                    .id.question);
            ImageView avatar = ViewFinder.findCachedView(view, R.id
                    .avatar);
            TextView nameTv = ViewFinder.findCachedView(view, R.id.name);
            TextView hatTv = ViewFinder.findCachedView(view, R.id
                    .hat);
            TextView timeTv = ViewFinder.findCachedView(view, R.id.time);
            View payLayout = ViewFinder.findCachedView(view, R.id
                    .pay_layout);
            TextView priceTv = ViewFinder.findCachedView(view, R.id
                    .price);
            View contentLayout = ViewFinder.findCachedView(view, R
                    .id.content_layout);
            TextView contentTv = ViewFinder.findCachedView(view, R
                    .id.content);

            Question2 question = (Question2) item;
            // A non-null question gets a fixed prefix label, styled as the same badge, followed by
            // the trimmed question text. A null question clears the line.
            if (question.questionContent != null) {
                String prefix = "提问";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(prefix);
                int padding = DensityUtil.dpToPx(context, 3);
                spannableString.setSpan(new RoundBackgroundSpan(context.getResources()
                                .getColor(R.color.white), padding, context.getResources()
                                .getColor(R.color.app_theme_color),
                        this.padding), 0,
                        spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.append(" ").append(question.questionContent.trim());
                questionTv.setText(spannableString);
            } else {
                questionTv.setText("");
            }
            nameTv.setText(question.answerName);
            hatTv.setText(question.answerTitle);
            timeTv.setText(DateUtils.formatTime(question.answerTime));

            ImageLoader.with(context).load(context, question.answerHeadImg, avatar,
                    R.drawable.default_person_avatar);

            // Only permission == 1 shows the answer text. Any other value hides the answer and
            // shows the pay layout, with readPrice formatted into the question_pay_text string.
            if (question.permission == 1) {
                payLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                contentTv.setText(question.answerContent);
            } else {
                payLayout.setVisibility(View.VISIBLE);
                priceTv.setText(context.getString
                        (R.string.question_pay_text, question.readPrice));
                contentLayout.setVisibility(View.GONE);
            }

            // The question listeners use answerUserId, so tapping avatar, name or hat opens the
            // answerer's profile.
            avatar.setOnClickListener(new QuestionAvatarClickListener(this, question));
            nameTv.setOnClickListener(new QuestionNameClickListener(this, question));
            hatTv.setOnClickListener(new QuestionHatClickListener(this, question));

            return view;
        }
        // An item of none of the three classes gets convertView back untouched, which may be null.
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Expects cl_root to hold at least nine children, each an ImageView with ConstraintLayout
     * params. The first imgCount children are filled and the rest are hidden, and a note with no
     * images hides the whole grid.
     */
    private void bindNoteImages(View view, FavoriteNote note) {
        ConstraintLayout clRoot = ViewFinder.findCachedView(view, R
                .id.cl_root);
        List<NoteImage> noteImages = note.noteImages;
        if (noteImages != null && noteImages.size() > 0) {
            int imgCount = noteImages.size();
            // Images beyond the ninth are neither shown nor put in the gallery list.
            if (imgCount > 9) {
                imgCount = 9;
            }
            int width = 0;
            int height = 0;
            int padding = context.getResources().getDimensionPixelOffset
                    (R.dimen.common_paddingLeft);
            int margin = context.getResources().getDimensionPixelOffset(R
                    .dimen.dp12);
            // With two or more images, each cell is a square taking a third of the screen width
            // left after twice the side padding and one margin. For example, a 1080px screen with
            // 30px padding and a 36px margin gives (1080 - 96) / 3 = 328px. A single image uses
            // the same golden-ratio box as a video.
            if (imgCount != 1) {
                width = (ScreenUtil.getScreenWidth(context) - (padding * 2 + margin)) / 3;
                height = width;
            } else {
                width = screenWidth * 4 / 5 * 2 / 3;
                height = (int) (width * 0.618f);
            }

            // One URL list is built and shared by every image listener of the row, so the gallery
            // opens with all of the note's shown images.
            ArrayList<String> picUrls = new ArrayList<>();
            for (int j = 0;
                 j < imgCount; j++) {
                picUrls.add(noteImages.get(j).imgUrl);
            }
            for (int i = 0;
                 i < imgCount; i++) {
                ImageView imageView = (ImageView) clRoot
                        .getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)
                        imageView.getLayoutParams();
                lp.width = width;
                lp.height = height;
                imageView.setLayoutParams(lp);
                ImageLoader.with(context).load(noteImages.get
                        (i).imgUrl, imageView, R.drawable.pretermitban);
                // Each image passes its own index i, so the gallery starts at the tapped picture.
                imageView.setOnClickListener(new NoteImageClickListener(this, picUrls, i));
            }
            // Children from index imgCount up to 8 are hidden so a reused grid does not show
            // images left over from a note that had more pictures.
            int len = 9 - imgCount;
            for (int i = 0;
                 i < len; i++) {
                View iv = clRoot
                        .getChildAt(imgCount + i);
                iv.setVisibility(View.GONE);
            }
            clRoot.setVisibility(View.VISIBLE);
        } else {
            clRoot.setVisibility(View.GONE);
        }
    }

}
