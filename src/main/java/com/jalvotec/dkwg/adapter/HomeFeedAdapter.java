/*
 * Binds a mixed home feed to row views: short videos, notes, quick-news date headers, quick-news
 * entries and ranked topics. The item's class, plus the isTitle flag for quick news, picks one of
 * five type indices that map to view types, and getView branches the same way to inflate or reuse
 * a layout and fill it. Rows are recycled, so each branch resets the visibility, margins and line
 * limits it may have changed for an earlier item. Taps go to small listener objects that read this
 * adapter's package-level context, rotation animation and fragment, and to the adapter's own
 * onClick, which expands news text.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.content.Intent;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.HomeQuickNewsModel;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.jalvotec.dkwg.entity.NoteImage;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.fragment.home.IdeaListFragment;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.RoundBackgroundSpan;
import com.app.view.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends MultiTypeSupport<Object> implements View.OnClickListener {
    /**
     * Built from the constructor's context and used to inflate every row layout.
     */
    private LayoutInflater inflater;

    /**
     * Host fragment that the refresh listener asks to reload; the listener skips the call when
     * this is null.
     */
    IdeaListFragment homeFragment;
    /**
     * Package-level so the listener classes can start activities and load market data with it.
     */
    Context         context;

    /**
     * A single Animation instance, loaded once and shared by every refresh icon the listeners
     * spin.
     */
    Animation rotateAnim;

    /**
     * Display width in pixels, read once; the video box and the single-image box are fractions of
     * it.
     */
    private int     screenWidth;
    /**
     * Padding for the sign badge span: 6dp left and right and 0.5dp top and bottom, built once and
     * shared by every badge.
     */
    private Rect    spanPadding;

    /**
     * Reads the display width, badge padding and rotation animation once, so binding a row does
     * not repeat these lookups.
     */
    public HomeFeedAdapter(Context context, IdeaListFragment fragment) {
        homeFragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotating);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        spanPadding = new Rect(DensityUtil.dip2px(this.context, 6f), DensityUtil.dip2px(this.context, 0.5f),
                DensityUtil.dip2px(this.context, 6f), DensityUtil.dip2px(this.context,0.5f));
    }

    /**
     * Returns true only for the four feed model classes handled below.
     */
    @Override
    public boolean isForViewType(Object item) {
        return item instanceof ShortVideo2 || item instanceof FavoriteNote
                || item instanceof HomeQuickNewsModel || item instanceof HomeTopicModel;
    }

    /**
     * Maps an item to a type index from 0 to 4. A quick-news model gives 2 when it is a date
     * header and 3 otherwise, and any other object gives -1.
     */
    private int getItemType(Object item) {
        if (item instanceof ShortVideo2) return 0;
        else if (item instanceof FavoriteNote) return 1;
        else if (item instanceof HomeQuickNewsModel && ((HomeQuickNewsModel) item).isTitle) return 2;
        else if (item instanceof HomeQuickNewsModel && !((HomeQuickNewsModel) item).isTitle) return 3;
        else if (item instanceof HomeTopicModel) return 4;
        else return -1;
    }

    /**
     * Turns the type index into a view type through getViewTypeAt; any exception from that lookup
     * yields view type 0.
     */
    @Override
    public int getMultipleViewType(Object item) {
        try {
            return getViewTypeAt(getItemType(item));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Five, one for each type index 0 to 4 that getItemType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * Fills one row for the item and returns the reused or inflated view. An item that matches
     * none of the branches returns convertView unchanged, which may be null.
     */
    @Override
    public View getView(Context context, View convertView, Object item, int position) {
        if (item instanceof FavoriteNote) {
            final FavoriteNote note = (FavoriteNote) item;

            // A recycled view is reused only if it carries a tag; otherwise the note layout is
            // inflated without a parent.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_my_collection_note, null);
            }

            ImageView headIcon = ViewFinder.findCachedView(convertView, R.id.img_teacher_icon);
            TextView name = ViewFinder.findCachedView(convertView, R.id.text_teachername);
            TextView hat = ViewFinder.findCachedView(convertView, R.id.hat);
            TextView time = ViewFinder.findCachedView(convertView, R.id.time);
            TextView title = ViewFinder.findCachedView(convertView, R.id.title);
            TextView contents = ViewFinder.findCachedView(convertView, R.id.contents);
            TextView descrition = ViewFinder.findCachedView(convertView, R.id.descritption);
            ImageLoader.with(HomeFeedAdapter.this.context).load(HomeFeedAdapter.this.context, note.user_ico, headIcon, R.drawable.default_person_avatar);
            time.setText(DateUtils.formatDateTime(note.create_time));
            name.setText(note.user_name);

            // New listeners are attached on every bind, so a recycled row's avatar, name and hat
            // act on the current note and not the one it showed before.
            headIcon.setOnClickListener(new NoteAvatarClickListener2(this, note));
            name.setOnClickListener(new NoteNameClickListener2(this, note));
            hat.setOnClickListener(new NoteHatClickListener2(this, note));

            // An empty user title hides the hat; otherwise the hat is shown with the text, which
            // restores visibility a recycled row may have lost.
            if (TextUtils.isEmpty(note.user_title)) {
                hat.setVisibility(View.GONE);
            } else {
                hat.setVisibility(View.VISIBLE);
                hat.setText(note.user_title);
            }
            // Content type 3 shows a bold title and puts the summary in contents. Any other type
            // hides the title and puts the title text in contents instead.
            if (3 == note.content_type) {
                title.setVisibility(View.VISIBLE);
                title.getPaint().setFakeBoldText(true);
                title.setText(note.title);

                // A non-empty sign becomes a badge placed before the summary. For example, sign S
                // and summary T give "S T" with only S styled.
                if (!TextUtils.isEmpty(note.sign)) {
                    SpannableStringBuilder sp = new SpannableStringBuilder(note.sign);
                    int radius = DensityUtil.dip2px(this.context, 3);
                    // Both spans cover just the sign. EXCLUSIVE_EXCLUSIVE stops them from growing
                    // over the space and text appended afterwards, so only the sign gets the
                    // rounded background.
                    sp.setSpan(new RoundBackgroundSpan(this.context.getResources().getColor(R.color.white), radius, this.context.getResources().getColor(R.color.app_theme_color), spanPadding),
                            0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Shrinks the badge text to three quarters of the view's text size.
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
                    sp.setSpan(relativeSizeSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.append(" ");
                    sp.append(note.summry);
                    contents.setText(sp);
                } else {
                    contents.setText(note.summry);
                }
            } else {
                title.setVisibility(View.GONE);
                // A blank or whitespace-only title clears contents, so a recycled row does not
                // show text from an earlier item.
                if (note.title != null && note.title.trim().length() > 0) {
                    // Builds the same badge as the content type 3 branch, followed here by the
                    // title instead of the summary.
                    if (!TextUtils.isEmpty(note.sign)) {
                        SpannableStringBuilder sp = new SpannableStringBuilder(note.sign);
                        int radius = DensityUtil.dip2px(this.context, 3);
                        sp.setSpan(new RoundBackgroundSpan(this.context.getResources().getColor(R.color.white), radius, this.context.getResources().getColor(R.color.app_theme_color), spanPadding),
                                0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
                        sp.setSpan(relativeSizeSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.append(" ");
                        sp.append(note.title);
                        contents.setText(sp);
                    } else {
                        contents.setText(note.title);
                    }
                } else {
                    contents.setText("");
                }
            }

            // The description is shown in a fixed color when present and hidden otherwise, which
            // also resets a recycled row.
            if (!TextUtils.isEmpty(note.descritption)) {
                descrition.setVisibility(View.VISIBLE);
                descrition.setText(note.descritption);
                descrition.setTextColor(Color.parseColor("#e93030"));
            } else {
                descrition.setVisibility(View.GONE);
            }

            // 笔记图片
            bindNoteImages(convertView, note);

        } else if (item instanceof ShortVideo2) {
            // Same reuse rule as the note branch, applied to the short video layout.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_short_video, null);
            }

            ImageView avatar = ViewFinder.findCachedView(convertView, R.id.avatar);
            TextView name = ViewFinder.findCachedView(convertView, R.id.name);
            TextView hat = ViewFinder.findCachedView(convertView, R.id.hat);
            TextView time = ViewFinder.findCachedView(convertView, R.id.time);
            TextView description = ViewFinder.findCachedView(convertView, R.id.description);
            View video = ViewFinder.findCachedView(convertView, R.id.video);
            ImageView thumbnail = ViewFinder.findCachedView(convertView, R.id.video_thumbnail);
            TextView videoLength = ViewFinder.findCachedView(convertView, R.id.length);

            // Width is two thirds of four fifths of the screen, using integer division from left
            // to right; height is width times 0.618, truncated. For a 1080 px screen: 1080*4/5 =
            // 864, then *2/3 = 576, and the height is 355.
            ViewGroup.LayoutParams layoutParams = video.getLayoutParams();
            layoutParams.width = screenWidth * 4 / 5 * 2 / 3;
            layoutParams.height = (int) (layoutParams.width * 0.618f);
            video.setLayoutParams(layoutParams);

            ShortVideo2 shortVideo = ((ShortVideo2) item);
            ImageLoader.with(HomeFeedAdapter.this.context).load(HomeFeedAdapter.this.context, shortVideo.user_ico, avatar, R.drawable.default_person_avatar);
            name.setText(shortVideo.user_name);
            // Unlike the note row, the hat's visibility is left as the layout sets it, and the
            // view just shows user_title.
            hat.setText(shortVideo.user_title);
            time.setText(DateUtils.formatDateTime(shortVideo.create_time));

            avatar.setOnClickListener(new VideoAvatarClickListener2(this, shortVideo));
            name.setOnClickListener(new VideoNameClickListener2(this, shortVideo));
            hat.setOnClickListener(new VideoHatClickListener2(this, shortVideo));

            // Builds the badge the same way as in the note row, followed by the summary.
            if (!TextUtils.isEmpty(shortVideo.sign)) {
                SpannableStringBuilder sp = new SpannableStringBuilder(shortVideo.sign);
                int radius = DensityUtil.dip2px(this.context, 3);
                sp.setSpan(new RoundBackgroundSpan(this.context.getResources().getColor(R.color.white), radius, this.context.getResources().getColor(R.color.app_theme_color), spanPadding),
                        0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75f);
                sp.setSpan(relativeSizeSpan, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.append(" ");
                sp.append(shortVideo.summry);
                description.setText(sp);
            } else {
                description.setText(shortVideo.summry);
            }

            ImageLoader.with(HomeFeedAdapter.this.context).load((shortVideo).video_img, thumbnail, R.drawable.no_live_bg);
            // Casting to long before multiplying keeps the product out of int range limits. For
            // example, 75 becomes 75000 before formatTime.
            videoLength.setText(VideoPlayer.formatTime(((long) shortVideo.note_video_length) * 1000));
        } else if (item instanceof HomeQuickNewsModel && ((HomeQuickNewsModel) item).isTitle) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_quick_news_title, null);
            }

            final HomeQuickNewsModel model = ((HomeQuickNewsModel) item);
            View leftView = ViewFinder.findCachedView(convertView, R.id.grey);
            TextView newsTime = ViewFinder.findCachedView(convertView, R.id.txt_title);
            ViewGroup refreshView = ViewFinder.findCachedView(convertView, R.id.refresh);

            // Only the header at position 0 hides the left view and shows the refresh control. Its
            // date reads 今天 when newsTime falls on the current day, and MM-dd otherwise.
            if (position == 0) {
                leftView.setVisibility(View.GONE);
                if (DateUtils.isSameDay(model.newsTime)) {
                    newsTime.setText("今天");
                } else {
                    newsTime.setText(DateUtils.formatMillis(model.newsTime, "MM-dd"));
                }
                refreshView.setVisibility(View.VISIBLE);
                refreshView.setOnClickListener(this);
            } else {
                // Headers further down hide the refresh control, show the left view and always use
                // MM-dd.
                refreshView.setVisibility(View.GONE);
                leftView.setVisibility(View.VISIBLE);
                newsTime.setText(DateUtils.formatMillis(model.newsTime, "MM-dd"));
            }

            // Set on every header, this replaces the adapter listener assigned above. A click on
            // the refresh control then spins its icon and reloads the fragment.
            refreshView.setOnClickListener(new RefreshClickListener(this, refreshView));
        } else if (item instanceof HomeQuickNewsModel && !((HomeQuickNewsModel) item).isTitle) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_quick_news_content, null);
            }

            HomeQuickNewsModel model = ((HomeQuickNewsModel) item);
            TextView newsTime = ViewFinder.findCachedView(convertView, R.id.txt_time);
            TextView newsContent = ViewFinder.findCachedView(convertView, R.id.txt_content);
            TextView newsTitle = ViewFinder.findCachedView(convertView, R.id.txt_title);
            View timeLineView = ViewFinder.findCachedView(convertView, R.id.time_line_line);

            // Reuses the time line's params, or builds 0.5dp-wide, full-height ones if it has
            // none; the cast requires a RelativeLayout parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeLineView.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(context, .5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Only position 1 gets a 10dp top margin. Every other position is set back to 0, so a
            // recycled row drops the margin.
            if (position == 1) {
                params.topMargin = ScreenUtil.dp2px(context, 10.0f);
            } else {
                params.topMargin = 0;
            }
            timeLineView.setLayoutParams(params);

            newsTime.setText(DateUtils.formatMillis(model.newsTime, "HH:mm"));
            // Resetting to three lines on each bind collapses text a recycled row may have left
            // expanded through onClick.
            newsContent.setMaxLines(3);
            newsContent.setText(model.newsSummary);
            newsTitle.setText(model.newsTitle);
            // The adapter itself handles this tap by toggling the line limit.
            newsContent.setOnClickListener(this);
        } else if (item instanceof HomeTopicModel) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.item_home_topic_layout, null);
            }

            HomeTopicModel mHomeTopicModel = (HomeTopicModel) item;

            ImageView rankIcon = ViewFinder.findCachedView(convertView, R.id.rank_icon);
            TextView title = ViewFinder.findCachedView(convertView, R.id.title);
            TextView timeView = ViewFinder.findCachedView(convertView, R.id.time);
            TextView content = ViewFinder.findCachedView(convertView, R.id.content);
            TextView hot = ViewFinder.findCachedView(convertView, R.id.hot);
            TextView rise = ViewFinder.findCachedView(convertView, R.id.percent);
            TextView labelOne = ViewFinder.findCachedView(convertView, R.id.label_one);
            TextView labelTwo = ViewFinder.findCachedView(convertView, R.id.label_two);
            TextView labelThr = ViewFinder.findCachedView(convertView, R.id.label_three);

            // All three stock labels start hidden and are shown again below only for stocks that
            // exist, so a recycled row never keeps labels from another topic.
            labelOne.setVisibility(View.GONE);
            labelTwo.setVisibility(View.GONE);
            labelThr.setVisibility(View.GONE);

            // Positions 0 to 2 get their own rank drawables; later rows hide the icon.
            if (position == 0) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.topic_number_one);
            } else if (position == 1) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.topic_number_two);
            } else if (position == 2) {
                rankIcon.setVisibility(View.VISIBLE);
                rankIcon.setImageResource(R.drawable.topic_number_three);
            } else {
                rankIcon.setVisibility(View.GONE);
            }

            timeView.setVisibility(View.GONE);
            title.setText(mHomeTopicModel.themeName);
            // A null or empty event gives empty text. Otherwise the event is trimmed and every
            // U+3000 ideographic space is removed.
            content.setText(TextUtils.isEmpty(mHomeTopicModel.event) ? "" : mHomeTopicModel.event.trim().replace("\u3000", ""));
            // The hot index is scaled by 10000 and truncated toward zero. For example, 0.12345
            // shows 1234.
            hot.setText("最新热度: " + (long) (mHomeTopicModel.curHotIndex * 10000.0));

            // The delta is a fraction scaled by 100 before formatting, e.g. 0.0123 becomes 1.23.
            // Negatives carry their own minus, rises get an explicit plus, and zero or NaN fails
            // both tests and shows the fixed 0.00% in black.
            if (mHomeTopicModel.curMktDelta < 0) {
                rise.setTextColor(Color.parseColor("#177b0f"));
                rise.setText("主题涨幅: " + NumberFormatter.formatFixed((mHomeTopicModel.curMktDelta * 100), 2) + "%");
            } else if (mHomeTopicModel.curMktDelta > 0) {
                rise.setTextColor(Color.parseColor("#eb3530"));
                rise.setText("主题涨幅: +" + NumberFormatter.formatFixed((mHomeTopicModel.curMktDelta * 100), 2) + "%");
            } else {
                rise.setText("主题涨幅: 0.00%");
                rise.setTextColor(Color.parseColor("#000000"));
            }

            // A null stock list counts as zero and shows no labels. Only the first three stocks
            // are used, and each label gets a listener built around its own stock.
            int labelCount = mHomeTopicModel.themeStockList == null ? 0 : mHomeTopicModel.themeStockList.size();
            if (labelCount > 0) {
                labelOne.setVisibility(View.VISIBLE);
                HomeTopicModel.ThemeStockList themeStock = mHomeTopicModel.themeStockList.get(0);
                labelOne.setText(themeStock.secShortName);
                labelOne.setOnClickListener(new ThemeStockClickListener2(this, themeStock));
            }

            if (labelCount > 1) {
                labelTwo.setVisibility(View.VISIBLE);
                HomeTopicModel.ThemeStockList themeStock = mHomeTopicModel.themeStockList.get(1);
                labelTwo.setText(themeStock.secShortName);
                labelTwo.setOnClickListener(new ThemeStockTapListener(this, themeStock));
            }

            if (labelCount > 2) {
                labelThr.setVisibility(View.VISIBLE);
                HomeTopicModel.ThemeStockList themeStock = mHomeTopicModel.themeStockList.get(2);
                labelThr.setText(themeStock.secShortName);
                labelThr.setOnClickListener(new ThemeStockClickListener(this, themeStock));
            }
        }

        return convertView;
    }

    /**
     * Toggles quick-news content between 3 and 100 lines. Any other view must carry an ArrayList
     * of URLs tagged under its own id and an Integer position under id plus one; otherwise the
     * cast or unboxing throws.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_content) {
            TextView mTextView = (TextView) view;
            // Any limit other than 3 counts as expanded and goes back to 3.
            if (mTextView.getMaxLines() == 3) {
                mTextView.setMaxLines(100);
            } else {
                mTextView.setMaxLines(3);
            }
        } else {
            ArrayList<String> list = (ArrayList<String>) view.getTag(view.getId());
            int position = (Integer) view.getTag(view.getId() + 1);
            Intent it = new Intent(view.getContext(), ShowGalleryActivity.class);
            it.putExtra("URL", list);
            it.putExtra("position", position);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Shows up to nine note images in the first nine children of cl_root, which must be ImageViews
     * with ConstraintLayout params. Slots past the image count are hidden, and the whole grid
     * hides when the list is null or empty.
     */
    private void bindNoteImages(final View convertView, FavoriteNote note) {
        ConstraintLayout clRoot = ViewFinder.findCachedView(convertView, R.id.cl_root);
        final List<NoteImage> noteImages = note.noteImages;

        if (noteImages != null && noteImages.size() > 0) {
            int size = noteImages.size();
            // Images beyond the ninth are neither shown nor passed to the gallery.
            if (size > 9) {
                size = 9;
            }
            int commonPadding = context.getResources().getDimensionPixelOffset(R.dimen.common_paddingLeft);
            int divPadding = context.getResources().getDimensionPixelOffset(R.dimen.dp12);
            int width, height;
            // A single image uses the same box as a short video. Two or more use square cells,
            // each a third of the screen minus two side paddings and one divider padding. For
            // example, a 1080 px screen with 45 px sides and a 36 px divider gives (1080 - 90 -
            // 36) / 3 = 318.
            if (size == 1) {
                width = screenWidth * 4 / 5 * 2 / 3;
                height = (int) (width * 0.618f);
            } else {
                width = (ScreenUtil.getScreenWidth(context) - commonPadding * 2 - divPadding) / 3;
                height = width;
            }

            // Every image's listener shares this one URL list, so the gallery gets all shown
            // images along with the tapped index.
            final ArrayList<String> imageUrls = new ArrayList<String>();
            for (int i = 0; i < size; ++i) {
                imageUrls.add(noteImages.get(i).imgUrl);
            }

            for (int i = 0; i < size; ++i) {
                // Child i is the i-th image slot; setting VISIBLE undoes hiding left behind by a
                // row that had fewer images.
                ImageView noteImage = (ImageView) clRoot.getChildAt(i);
                noteImage.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) noteImage.getLayoutParams();
                params.width = width;
                params.height = height;
                noteImage.setLayoutParams(params);
                ImageLoader.with(context).load(noteImages.get(i).imgUrl, noteImage, R.drawable.pretermitban);

                noteImage.setOnClickListener(new GalleryClickListener(this, imageUrls, i));
            }

            // Hides the slots after the last image. For example, 4 images hide children 4 through
            // 8.
            int restCount = 9 - size;
            for (int i = 0; i < restCount; ++i) {
                clRoot.getChildAt(i + size).setVisibility(View.GONE);
            }

            // Shown again in case a recycled row had hidden the grid.
            clRoot.setVisibility(View.VISIBLE);
        } else {
            clRoot.setVisibility(View.GONE);
        }
    }
}
