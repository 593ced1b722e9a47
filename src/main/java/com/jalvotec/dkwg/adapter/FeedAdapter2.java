/*
 * Binds a mixed list of feed entries (saved notes, short videos, courses, answered questions,
 * topic rankings and quick-news timeline rows) to ListView rows, choosing the layout and bindings
 * from each item's runtime class. setItems or clearItems replace the one backing list and notify
 * the view. The list then calls getItemViewType and getView for each position, so the two must
 * agree on the class checks, and every type id must stay below the count of 7 that
 * getViewTypeCount reports. Rows are recycled through convertView, so the bind branches set both
 * the shown and hidden states of the optional views they touch. The adapter itself handles clicks
 * on the news refresh button and on news bodies, passing refresh on to an optional listener, while
 * other clicks go to small per-item listener objects built during binding.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.HomeQuickNewsModel;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.jalvotec.dkwg.entity.NoteImage;
import com.jalvotec.dkwg.entity.Question2;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.entity.search.Course;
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

public class FeedAdapter2 extends BaseAdapter implements View.OnClickListener {

    /**
     * View-type ids returned by getItemViewType. They must be distinct and lie in 0 to 6, because
     * the ListView recycler keeps a scrap heap per type and getViewTypeCount returns 7.
     */
    private static final int TYPE_NOTE = 0;
    private static final int TYPE_SHORT_VIDEO = 1;
    private static final int TYPE_COURSE = 2;
    private static final int TYPE_QUESTION = 3;
    private static final int TYPE_TOPIC = 4;
    private static final int TYPE_NEWS = 5;

    /**
     * Quick-news entries are split into a title type and a content type because they inflate
     * different layouts; sharing one type would let a title row's view be handed to a content
     * item.
     */
    private static final int TYPE_NEWS_TITLE = 6;
    Context context;
    private LayoutInflater inflater;
    /**
     * Owned backing list; setItems copies into it instead of keeping the caller's list.
     */
    private List<Object> items;

    private int screenWidth;
    /**
     * Padding passed to every badge RoundBackgroundSpan: 6 dp left and right and 0.5 dp top and
     * bottom, converted to pixels once here.
     */
    private Rect spanPadding;
    /**
     * One animation instance shared by every refresh button, loaded once in the constructor.
     */
    private Animation refreshAnimation;
    /**
     * Receives refresh clicks from onClick; while it is null, tapping refresh does nothing at all,
     * not even the spin.
     */
    private View.OnClickListener clickListener;
    private int mode = 0;//为1时隐藏刷新按钮

    public FeedAdapter2(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);

        // Screen width is read once here; the short-video box and the single-image note size use
        // this cached value.
        screenWidth = ScreenUtil.getScreenWidth(context);
        spanPadding = new Rect(DensityUtil.dip2px(context, 6),
                DensityUtil.dip2px(context, 0.5f),
                DensityUtil.dip2px(context, 6),
                DensityUtil.dip2px(context, 0.5f));
    }

    /**
     * Only the refresh branch of onClick uses this listener; other clicks never reach it.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Checks the item's class in a fixed order and binds the matching layout. convertView is
     * reused only when it is non-null and carries a tag; otherwise the branch inflates a fresh
     * layout. A position outside the list gives a null item from getItem, which matches no branch,
     * so the final else returns convertView unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Object value = getItem(position);
        if (value instanceof FavoriteNote) {
            FavoriteNote note = (FavoriteNote) getItem(position);
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.item_my_collection_note, null);
            }
            ImageView ivIcon = ViewFinder.findCachedView(view, R.id.img_teacher_icon);
            TextView tvName = ViewFinder.findCachedView(view, R.id.text_teachername);
            TextView tvHat = ViewFinder.findCachedView(view, R.id.hat);
            TextView tvDate = ViewFinder.findCachedView(view, R.id.time);
            TextView tvTitle = ViewFinder.findCachedView(view, R.id.title);
            TextView tvContent = ViewFinder.findCachedView(view, R.id.contents);
            TextView tvDesc = ViewFinder.findCachedView(view, R.id.descritption);
            ImageLoader.with(context).load(context, note.user_ico, ivIcon, R.drawable.default_person_avatar);
            tvDate.setText(DateUtils.formatDateTime(note.create_time));
            tvName.setText(note.user_name);
            if (!TextUtils.isEmpty(note.user_title)) {
                tvHat.setVisibility(View.VISIBLE);
                tvHat.setText(note.user_title);
            } else {
                tvHat.setVisibility(View.GONE);
            }
            // Content type 3 shows the title on its own bold line with the summary below it; any
            // other type hides the title line and puts the title itself in the content view.
            if (3 == note.content_type) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.getPaint().setFakeBoldText(true);
                tvTitle.setText(note.title);
                if (!TextUtils.isEmpty(note.sign)) {
                    // The sign becomes a rounded badge. Both spans cover only the sign's
                    // characters, and because they are SPAN_EXCLUSIVE_EXCLUSIVE the space and
                    // summary appended afterwards do not grow into them, so that text keeps normal
                    // size and no background. Example: sign "A" and summary "B" give a badge over
                    // index 0 followed by plain " B".
                    SpannableStringBuilder signBuilder = new SpannableStringBuilder(note.sign);
                    int radius = DensityUtil.dip2px(context, 3);
                    signBuilder.setSpan(new RoundBackgroundSpan(
                            context.getResources().getColor(R.color.white),
                            radius,
                            context.getResources().getColor(R.color.app_theme_color),
                            spanPadding), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    signBuilder.setSpan(new RelativeSizeSpan(0.75f), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    signBuilder.append(" ");
                    signBuilder.append(note.summry);
                    tvContent.setText(signBuilder);
                } else {
                    tvContent.setText(note.summry);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
                // A null or whitespace-only title leaves tvContent empty, so a recycled row
                // never shows the previous item's text.
                tvContent.setText("");
                // A title is shown only if it has at least one non-whitespace character, with the
                // same badge prefix as above when a sign exists.
                if (note.title != null) {
                    if (note.title.trim().length() > 0) {
                        if (!TextUtils.isEmpty(note.sign)) {
                            SpannableStringBuilder signBuilder = new SpannableStringBuilder(note.sign);
                            int radius = DensityUtil.dip2px(context, 3);
                            signBuilder.setSpan(new RoundBackgroundSpan(
                                    context.getResources().getColor(R.color.white),
                                    radius,
                                    context.getResources().getColor(R.color.app_theme_color),
                                    spanPadding), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            signBuilder.setSpan(new RelativeSizeSpan(0.75f), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            signBuilder.append(" ");
                            signBuilder.append(note.title);
                            tvContent.setText(signBuilder);
                        } else {
                            tvContent.setText(note.title);
                        }
                    }
                }
            }
            // The description appears in fixed red only when present; hiding it otherwise keeps a
            // recycled row from showing stale text.
            if (!TextUtils.isEmpty(note.descritption)) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(note.descritption);
                tvDesc.setTextColor(Color.parseColor("#e93030"));
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            // Must run on every bind, including notes without pictures, because bindNoteImages is
            // also what hides the grid in that case.
            bindNoteImages(view, note);
            // New listener objects are built on each bind and replace those of any earlier item on
            // a recycled view.
            ivIcon.setOnClickListener(new FavoriteNoteClick(this, note));
            tvName.setOnClickListener(new FavoriteNoteUserClick(this, note));
            tvHat.setOnClickListener(new FavoriteNoteAuthorClick(this, note));
        } else if (value instanceof HomeQuickNewsModel) {
            HomeQuickNewsModel model = (HomeQuickNewsModel) value;
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                // Title and content rows inflate different layouts; getItemViewType gives them
                // different types, so a recycled convertView already has the matching layout.
                if (model.isTitle) {
                    view = View.inflate(context, R.layout.item_quick_news_title, null);
                } else {
                    view = View.inflate(context, R.layout.item_quick_news_content, null);
                }
            }
            View grey = ViewFinder.findCachedView(view, R.id.grey);
            if (model.isTitle) {
                TextView txt_title = ViewFinder.findCachedView(view, R.id.txt_title);
                View imgv_left = ViewFinder.findCachedView(view, R.id.refresh);
                // Only the top heading gets the refresh button, and it shows a fixed label when
                // the date is today instead of MM-dd. Later headings always show MM-dd with the
                // grey divider visible.
                if (position == 0) {
                    grey.setVisibility(View.GONE);
                    if (DateUtils.isSameDay(model.newsTime)) {
                        txt_title.setText("今天");
                    } else {
                        txt_title.setText(DateUtils.formatMillis(model.newsTime, "MM-dd"));
                    }
                    imgv_left.setVisibility(View.VISIBLE);
                    // Registering the adapter itself routes the tap to onClick's refresh branch,
                    // which takes child 1 of this view as the icon to spin.
                    imgv_left.setOnClickListener(this);
                } else {
                    imgv_left.setVisibility(View.GONE);
                    grey.setVisibility(View.VISIBLE);

                    txt_title.setText(DateUtils.formatMillis(model.newsTime, "MM-dd"));
                }
                // mode 1 overrides the position-0 case, so the button stays hidden even on the top
                // heading.
                if (mode == 1) {
                    imgv_left.setVisibility(View.GONE);
                }
            } else {
                TextView txt_time = ViewFinder.findCachedView(view, R.id.txt_time);
                TextView txt_content = ViewFinder.findCachedView(view, R.id.txt_content);
                TextView txt_title = ViewFinder.findCachedView(view, R.id.txt_title);

                View time_line_line = ViewFinder.findCachedView(view, R.id.time_line_line);
                // The vertical timeline line is pushed down 10 dp only at position 1, the first
                // entry under the top heading, so it starts below that heading. All other
                // positions reset the margin to 0 because the view may be recycled. If the layout
                // gave no params, a new 0.5 dp wide, full-height params object is used.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) time_line_line.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(context, 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                }
                if (position == 1) {
                    params.topMargin = ScreenUtil.dp2px(context, 10);
                } else {
                    params.topMargin = 0;
                }

                time_line_line.setLayoutParams(params);

                txt_time.setText(DateUtils.formatMillis(model.newsTime, "HH:mm"));
                // Reset to the collapsed 3 lines on each bind, because onClick may have expanded a
                // recycled view to 100.
                txt_content.setMaxLines(3);
                txt_content.setText(model.newsSummary);
                txt_title.setText(model.newsTitle);
                txt_content.setOnClickListener(this);
            }
        } else if (value instanceof HomeTopicModel) {
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = View.inflate(context, R.layout.item_home_topic_layout, null);
            }
            HomeTopicModel topic = (HomeTopicModel) value;
            ImageView rankIcon = ViewFinder.findCachedView(view, R.id.rank_icon);
            TextView title = ViewFinder.findCachedView(view, R.id.title);
            TextView date = ViewFinder.findCachedView(view, R.id.time);
            TextView content = ViewFinder.findCachedView(view, R.id.content);
            TextView hot = ViewFinder.findCachedView(view, R.id.hot);
            TextView percent = ViewFinder.findCachedView(view, R.id.percent);

            TextView stockOne = ViewFinder.findCachedView(view, R.id.label_one);
            TextView stockTwo = ViewFinder.findCachedView(view, R.id.label_two);
            TextView stockThree = ViewFinder.findCachedView(view, R.id.label_three);
            // All three stock labels start hidden and are shown again below only for entries that
            // exist, so a recycled row never keeps labels from a topic with more stocks.
            stockOne.setVisibility(View.GONE);
            stockTwo.setVisibility(View.GONE);
            stockThree.setVisibility(View.GONE);

            // Positions 0 to 2 get rank badges and later ones hide the icon; the badge follows
            // list position, not any field of the topic.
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
            date.setVisibility(View.GONE);
            title.setText(topic.themeName);
            // A null or empty event gives an empty string; otherwise surrounding whitespace is
            // trimmed and every full-width ideographic space is removed.
            content.setText(TextUtils.isEmpty(topic.event) ? "" : topic.event.trim().replace("　", ""));

            // The hot index is scaled by 10000 and truncated toward zero by the long cast, so
            // 0.12345 shows as 1234.
            hot.setText("最新热度: " + ((long) (topic.curHotIndex * 10000.0)));
            // curMktDelta is a fraction scaled to percent, so 0.0123 passes 1.23 to formatFixed
            // with two decimals. Negative values carry their own minus sign and show green,
            // positive values get an explicit plus and show red, and exactly zero prints a fixed
            // black 0.00%.
            if (topic.curMktDelta < 0) {
                percent.setTextColor(Color.parseColor("#177b0f"));
                percent.setText("主题涨幅: " + NumberFormatter.formatFixed(topic.curMktDelta * 100, 2) + "%");
            } else if (topic.curMktDelta > 0) {
                percent.setTextColor(Color.parseColor("#eb3530"));
                percent.setText("主题涨幅: +" + NumberFormatter.formatFixed(topic.curMktDelta * 100, 2) + "%");
            } else {
                percent.setText("主题涨幅: 0.00%");
                percent.setTextColor(Color.parseColor("#000000"));
            }
            // A null stock list counts as zero; at most the first three stocks are shown and any
            // further ones are ignored.
            int stockCount = topic.themeStockList == null ? 0 : topic.themeStockList.size();
            if (stockCount > 0) {
                stockOne.setVisibility(View.VISIBLE);
                HomeTopicModel.ThemeStockList one = topic.themeStockList.get(0);
                stockOne.setText(one.secShortName);
                stockOne.setOnClickListener(new ThemeStockClick(this, one));
            }
            if (stockCount > 1) {
                stockTwo.setVisibility(View.VISIBLE);
                HomeTopicModel.ThemeStockList two = topic.themeStockList.get(1);
                stockTwo.setText(two.secShortName);
                stockTwo.setOnClickListener(new ThemeStockTapClick(this, two));
            }
            if (stockCount > 2) {
                stockThree.setVisibility(View.VISIBLE);
                HomeTopicModel.ThemeStockList three = topic.themeStockList.get(2);
                stockThree.setText(three.secShortName);
                stockThree.setOnClickListener(new ThemeStockOpenClick(this, three));
            }
        } else if (value instanceof ShortVideo2) {
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = View.inflate(context, R.layout.item_short_video, null);
            }
            ImageView ivIcon = ViewFinder.findCachedView(view, R.id.avatar);
            TextView tvName = ViewFinder.findCachedView(view, R.id.name);
            TextView tvHat = ViewFinder.findCachedView(view, R.id.hat);
            TextView tvDate = ViewFinder.findCachedView(view, R.id.time);
            TextView tvDesc = ViewFinder.findCachedView(view, R.id.description);
            View ivPlay = ViewFinder.findCachedView(view, R.id.video);
            ImageView ivThumb = ViewFinder.findCachedView(view, R.id.video_thumbnail);
            TextView tvTime = ViewFinder.findCachedView(view, R.id.length);
            ShortVideo2 shortVideo = (ShortVideo2) value;
            ivIcon.setOnClickListener(new VideoUserClick(this, shortVideo));
            tvName.setOnClickListener(new VideoAuthorClick(this, shortVideo));
            tvHat.setOnClickListener(new VideoOwnerClick(this, shortVideo));
            // Video box size is 4/5 of the screen width, then 2/3 of that, with height at 0.618 of
            // the width. On a 1080 px screen that gives 864, then 576 wide and 355 high after the
            // int cast.
            ViewGroup.LayoutParams layoutParams = ivPlay.getLayoutParams();
            int imageW = screenWidth * 4 / 5;
            layoutParams.width = imageW * 2 / 3;
            layoutParams.height = (int) (layoutParams.width * 0.618f);
            ivPlay.setLayoutParams(layoutParams);
            ImageLoader.with(context).load(context, shortVideo.user_ico, ivIcon, R.drawable.default_person_avatar);
            tvName.setText(shortVideo.user_name);
            tvHat.setText(shortVideo.user_title);
            tvDate.setText(DateUtils.formatDateTime(shortVideo.create_time));
            if (!TextUtils.isEmpty(shortVideo.sign)) {
                SpannableStringBuilder signBuilder = new SpannableStringBuilder(shortVideo.sign);
                int radius = DensityUtil.dip2px(context, 3);
                signBuilder.setSpan(new RoundBackgroundSpan(
                        context.getResources().getColor(R.color.white),
                        radius,
                        context.getResources().getColor(R.color.app_theme_color),
                        spanPadding), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                signBuilder.setSpan(new RelativeSizeSpan(0.75f), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                signBuilder.append(" ");
                signBuilder.append(shortVideo.summry);
                tvDesc.setText(signBuilder);
            } else {
                tvDesc.setText(shortVideo.summry);
            }
            ImageLoader.with(context).load(shortVideo.video_img, ivThumb, R.drawable.no_live_bg);
            // note_video_length is in seconds; it is widened to long before multiplying by 1000 so
            // VideoPlayer.formatTime receives milliseconds without int overflow.
            tvTime.setText(VideoPlayer.formatTime((long) shortVideo.note_video_length * 1000L));
        } else if (value instanceof Question2) {
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = View.inflate(context, R.layout.item_question_ask2, null);
            }
            TextView tvTitle = ViewFinder.findCachedView(view, R.id.question);
            ImageView ivIcon = ViewFinder.findCachedView(view, R.id.avatar);
            TextView tvAuthor = ViewFinder.findCachedView(view, R.id.name);
            TextView tvName = ViewFinder.findCachedView(view, R.id.hat);
            TextView tvDate = ViewFinder.findCachedView(view, R.id.time);
            View tvHide = ViewFinder.findCachedView(view, R.id.pay_layout);
            TextView tvPrice = ViewFinder.findCachedView(view, R.id.price);
            View ll = ViewFinder.findCachedView(view, R.id.content_layout);
            TextView tvContent = ViewFinder.findCachedView(view, R.id.content);
            Question2 question = (Question2) value;
            ivIcon.setOnClickListener(new AnswerUserClick(this, question));
            tvAuthor.setOnClickListener(new AnswerAuthorClick(this, question));
            tvName.setOnClickListener(new AnswerNameClick(this, question));
            // The question gets a fixed badge label styled like note signs, then a space and the
            // trimmed question text. A null question clears the view so recycled text does not
            // linger.
            if (question.questionContent != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder("提问");
                int radius = DensityUtil.dip2px(context, 3);
                builder.setSpan(new RoundBackgroundSpan(
                        context.getResources().getColor(R.color.white),
                        radius,
                        context.getResources().getColor(R.color.app_theme_color),
                        spanPadding), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(0.75f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(question.questionContent.trim());
                tvTitle.setText(builder);
            } else {
                tvTitle.setText("");
            }
            tvAuthor.setText(question.answerName);
            tvName.setText(question.answerTitle);
            tvDate.setText(DateUtils.formatDateTime(question.answerTime));
            ImageLoader.with(context).load(context, question.answerHeadImg, ivIcon, R.drawable.default_person_avatar);
            // Any permission other than 1 shows the pay layout with readPrice formatted into
            // question_pay_text and hides the answer container; the answer text view is not
            // updated in that case.
            if (question.permission == 1) {//已购买：隐藏付费提示，显示回答内容
                tvHide.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
                tvContent.setText(question.answerContent);
            } else {
                tvHide.setVisibility(View.VISIBLE);
                tvPrice.setText(context.getString(R.string.question_pay_text, question.readPrice));
                ll.setVisibility(View.GONE);
            }
        } else if (value instanceof Course) {
            // Courses reuse the short-video layout but have their own view type, so a course row
            // is only recycled from another course row. The video box is not resized here and
            // keeps the layout's own size.
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
            } else {
                view = View.inflate(context, R.layout.item_short_video, null);
            }
            ImageView ivIcon = ViewFinder.findCachedView(view, R.id.avatar);
            TextView tvName = ViewFinder.findCachedView(view, R.id.name);
            TextView tvHat = ViewFinder.findCachedView(view, R.id.hat);
            TextView tvDate = ViewFinder.findCachedView(view, R.id.time);
            TextView tvDesc = ViewFinder.findCachedView(view, R.id.description);
            View ivPlay = ViewFinder.findCachedView(view, R.id.video);
            ImageView ivThumb = ViewFinder.findCachedView(view, R.id.video_thumbnail);
            final TextView tvTime = ViewFinder.findCachedView(view, R.id.length);
            final ImageView ivLock = ViewFinder.findCachedView(view, R.id.iv);
            Course course = (Course) value;

            // password_course 1 with authority 1 shows the unlock icon, and with authority 0 the
            // lock icon; both darken the thumbnail with a DKGRAY multiply filter. Every other
            // combination, including password_course 1 with any other authority, shows the play
            // icon and clears the filter.
            if (course.password_course == 1 && course.authority == 1) {
                ivLock.setImageResource(R.drawable.un_lock);
                ivThumb.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
            } else if (course.password_course == 1 && course.authority == 0) {
                ivLock.setImageResource(R.drawable.lock);
                ivThumb.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
            } else {
                ivLock.setImageResource(R.drawable.video_paly);
                ivThumb.clearColorFilter();
            }
            ivIcon.setOnClickListener(new CourseUserClick(this, course));
            tvName.setOnClickListener(new CourseAuthorClick(this, course));
            tvHat.setOnClickListener(new CourseTeacherClick(this, course));
            ImageLoader.with(context).load(context, course.user_ico, ivIcon, R.drawable.default_person_avatar);
            tvName.setText(course.user_name);
            tvHat.setText(course.user_title);
            tvDate.setText(DateUtils.formatDateTime(course.create_time));
            if (!TextUtils.isEmpty(course.sign)) {
                SpannableStringBuilder signBuilder = new SpannableStringBuilder(course.sign);
                int radius = DensityUtil.dip2px(context, 3);
                signBuilder.setSpan(new RoundBackgroundSpan(
                        context.getResources().getColor(R.color.white),
                        radius,
                        context.getResources().getColor(R.color.app_theme_color),
                        spanPadding), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                signBuilder.setSpan(new RelativeSizeSpan(0.75f), 0, signBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                signBuilder.append(" ");
                signBuilder.append(course.title);
                tvDesc.setText(signBuilder);
            } else {
                tvDesc.setText(course.title);
            }
            ImageLoader.with(context).load(course.video_img, ivThumb, R.drawable.course_default_image);
            // The length label is hidden for every course; no duration is bound here.
            tvTime.setVisibility(View.GONE);
        } else {
            view = convertView;
        }
        return view;
    }

    /**
     * Repeats getView's class checks to give the recycler a type for each position. Unlike getItem
     * it indexes the list directly, so the position must lie in 0 to getCount() - 1. Unknown
     * classes get -1, which AdapterView treats as ITEM_VIEW_TYPE_IGNORE, so such rows are not
     * recycled.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_NOTE;
        Object value = items.get(position);
        if (value instanceof FavoriteNote) {
            type = TYPE_NOTE;
        } else if (value instanceof ShortVideo2) {
            type = TYPE_SHORT_VIDEO;
        } else if (value instanceof Question2) {
            type = TYPE_QUESTION;
        } else if (value instanceof Course) {
            type = TYPE_COURSE;
        } else if (value instanceof HomeTopicModel) {
            type = TYPE_TOPIC;
        } else if (value instanceof HomeQuickNewsModel) {
            boolean isTitle = ((HomeQuickNewsModel) value).isTitle;
            if (isTitle) {
                type = TYPE_NEWS_TITLE;
            } else {
                type = TYPE_NEWS;
            }
        } else {
            type = -1;
        }
        return type;
    }

    /**
     * Must cover every non-negative type id, 0 through 6; a new type needs a new constant below
     * this count or a higher count.
     */
    @Override
    public int getViewTypeCount() {
        return 7;
    }

    /**
     * Copies the given list into the owned list, replacing its contents, then notifies the view.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the owned list and notifies; because isEmpty is overridden, the ListView still does
     * not show an empty view.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Out-of-range positions return null instead of throwing; getView relies on this, since null
     * matches none of its branches.
     */
    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Ids are just positions, so they change whenever setItems reorders or replaces the data.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live backing list, not a copy; changes made through it reach the ListView only
     * after the caller calls notifyDataSetChanged.
     */
    public List getItems() {
        return items;
    }

    /**
     * Always reports non-empty, even with zero items, so a ListView never switches to its empty
     * view because of this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Chooses by view id: the refresh button, the news body, or otherwise a gallery launch driven
     * by tags stored on the view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh) {
            if (clickListener != null) {
                // The refresh view is treated as a group whose child at index 1 is the icon to
                // spin. The animation starts before the listener runs, and a ClearAnimationTask is
                // posted on the icon to run 2000 ms later.
                ViewGroup vg = (ViewGroup) v;
                ImageView imgv_left = (ImageView) vg.getChildAt(1);
                imgv_left.startAnimation(refreshAnimation);
                imgv_left.postDelayed(new ClearAnimationTask(this, imgv_left), 2000);
                clickListener.onClick(v);
            }

        } else if (v.getId() == R.id.txt_content) {
            // Switches between 3 lines and 100 lines, where 100 serves as the expanded limit;
            // getView sets it back to 3 on each bind.
            TextView txt_content = (TextView) v;
            if (txt_content.getMaxLines() == 3) {
                txt_content.setMaxLines(100);
            } else {
                txt_content.setMaxLines(3);
            }
        } else {
            // Expects a List<String> tag stored under the view's own id and an Integer start index
            // under id + 1. The list is cast to ArrayList for the extra, and
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be an Activity.
            List<String> urls = (List<String>) v.getTag(v.getId());
            int position = (Integer) v.getTag(v.getId() + 1);
            Intent intent = new Intent(context, ShowGalleryActivity.class);
            intent.putExtra("URL", (ArrayList<String>) urls);
            intent.putExtra("position", position);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Takes effect only when title rows are next bound; without a notifyDataSetChanged, rows
     * already on screen keep their current button state.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Lays out up to nine thumbnails in the row's ConstraintLayout grid. cl_root needs at least
     * nine children, and the first size of them must be ImageViews, because children 0 to size - 1
     * are cast and shown and the rest up to index 8 are hidden.
     */
    private void bindNoteImages(View view, FavoriteNote item) {
        ConstraintLayout cl_root = ViewFinder.findCachedView(view, R.id.cl_root);
        List<NoteImage> noteImages = item.noteImages;
        if (noteImages != null && noteImages.size() > 0) {
            int size = noteImages.size();
            // Images past the ninth are ignored both for display and for the gallery URL list.
            if (size > 9) {
                size = 9;
            }
            int leftAndRight = context.getResources().getDimensionPixelOffset(R.dimen.common_paddingLeft);
            int margin = context.getResources().getDimensionPixelOffset(R.dimen.dp12);
            int width = 0, height = 0;
            if (size == 1) {
                //计算第一张缩略图的bound
                int imageW = screenWidth * 4 / 5;
                // A single image gets the same box as a short video: on a 1080 px screen, 864 then
                // 576 wide and 355 high.
                width = imageW * 2 / 3;
                height = (int) (width * 0.618f);
            } else {
                //通过屏幕宽度计算imageView宽度和高度
                width = (ScreenUtil.getScreenWidth(context) - (leftAndRight * 2 + margin)) / 3;
                // With several images each cell is a square one third of the width left after both
                // side paddings and one margin: for 1080 px, 45 px padding and 36 px margin, (1080
                // - 126) / 3 = 318 px.
                height = width;
            }
            //用于点击image 跳转到画廊 传递 urls
            final ArrayList<String> urls = new ArrayList<>();
            // One list is shared by every thumbnail's click listener; each listener also gets its
            // own index, so the gallery opens on the tapped image.
            for (int i = 0; i < size; i++) {
                NoteImage noteImage = noteImages.get(i);
                urls.add(noteImage.imgUrl);
            }

            for (int i = 0; i < size; i++) {
                ImageView imageView = (ImageView) cl_root.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                imageView.setLayoutParams(layoutParams);
                ImageLoader.with(context).load(noteImages.get(i).imgUrl, imageView, R.drawable.pretermitban);
                imageView.setOnClickListener(new GalleryOpenClick(this, urls, i));
            }
            // Hides the unused cells so a recycled row that showed more images does not keep them;
            // with 4 images, children 4 through 8 are hidden.
            int defSize = 9 - size;
            for (int j = 0; j < defSize; j++) {
                View view1 = cl_root.getChildAt(j + size);
                view1.setVisibility(View.GONE);
            }
            cl_root.setVisibility(View.VISIBLE);

        } else {
            cl_root.setVisibility(View.GONE);
        }
    }


    /**
     * Returns whether UserManager considers the user logged in for this adapter's context.
     */
    private boolean checkPermission() {
        if (!UserManager.getInstance().isLogin(context)) {
            return false;
        }
        return true;
    }
}
