/*
 * Turns a mixed list of objects into list rows. getItemViewType maps each item's class to one of
 * six type codes, and getView inflates the matching layout when no tagged view can be reused, then
 * binds that item's fields into views found through ViewFinder. Notes, questions, courses and
 * course series each get their own binding branch, while title rows only set a subtitle and
 * divider rows need no binding. The adapter keeps the list it hands to ArrayAdapter in the items
 * field and reads positions from it directly. Two icon drawables are loaded and sized once in the
 * constructor and reused by every course row.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.ImageInfo;
import com.jalvotec.dkwg.entity.NoteInfo;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.pay.helper.ImageGridHelper;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.Wgfft;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows notes, questions, courses, course series, titles and dividers in a single list.
 */
public class FeedAdapter3 extends ArrayAdapter<Object> {

    /**
     * Type codes returned by getItemViewType. They run from 0 to 5, so each is a valid index under
     * the count of 6 from getViewTypeCount. The list needs that to keep a separate pool of
     * recycled views for each type.
     */
    public final static int TYPE_NOTE = 0;
    public final static int TYPE_QUESTION = 1;
    public final static int TYPE_COURSE = 2;
    public final static int TYPE_SERIES = 3;
    public final static int TYPE_TITLE = 4;
    public final static int TYPE_DIVIDER = 5;

    /**
     * Used to inflate layouts, read resources and strings, and start image loads. Only the public
     * constructor sets it.
     */
    Context mContext;
    /**
     * The list given to the superclass. The question, course, series and title branches read from
     * it by position, and the course divider check looks one position ahead in it.
     */
    private List<Object> items;

    /**
     * Shared by all course rows. Bounds are set once in the constructor because
     * setCompoundDrawables draws a drawable at the bounds it already has.
     */
    private Drawable praiseIcon;
    private Drawable seeIcon;

    /**
     * Resource id 0 is passed because getView inflates its own layouts and never uses the
     * ArrayAdapter default resource.
     */
    private FeedAdapter3(Context context, int resource, List<Object> items) {
        super(context, resource, items);
    }

    /**
     * Plain row item whose text fills the subtitle of a title row.
     */
    public static class TitleItem {

        String text;

        public TitleItem(String text) {
            this.text = text;
        }
    }

    /**
     * Marker item with no data; its row is just the divider layout.
     */
    public static class DividerItem {
    }

    public FeedAdapter3(Context context, List<Object> items) {
        this(context, 0, items);
        mContext = context;
        this.items = items;
        // The bounds run from x 0 to 13dp and y 1dp to 14dp, which gives a 13dp square drawn 1dp
        // below the top. Both icons share this Rect.
        Rect rect = new Rect(0, ScreenUtil.dp2px(mContext, 1), ScreenUtil.dp2px(mContext, 13), ScreenUtil.dp2px(mContext, 14));
        praiseIcon = mContext.getResources().getDrawable(R.drawable.course_praise_icon);
        praiseIcon.setBounds(rect);
        seeIcon = mContext.getResources().getDrawable(R.drawable.course_see_icon);
        seeIcon.setBounds(rect);

    }

    /**
     * Checks run in order and the first matching class decides the code; an item of none of these
     * classes gets -1.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Question)
            return TYPE_QUESTION;
        if (item instanceof Course)
            return TYPE_COURSE;
        else if (item instanceof NoteInfo)
            return TYPE_NOTE;
        if (item instanceof CourseSeries)
            return TYPE_SERIES;
        if (item instanceof TitleItem)
            return TYPE_TITLE;
        if (item instanceof DividerItem)
            return TYPE_DIVIDER;
        else
            return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type codes above, six, so recycled views can be sorted by type.
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        View view = convertView;
        // A recycled view is reused only if it carries a tag. Otherwise a fresh layout is inflated
        // for the row's type, so a view built for one type is only rebound for the same type.
        if (view == null || view.getTag() == null) {
            if (type == TYPE_QUESTION)
                view = View.inflate(mContext, R.layout.item_question_stock, null);
            else if (type == TYPE_COURSE)
                view = View.inflate(mContext, R.layout.item_course_list, null);
            else if (type == TYPE_NOTE)
                view = View.inflate(mContext, R.layout.note_list_item, null);
            else if (type == TYPE_SERIES)
                view = View.inflate(mContext, R.layout.item_course_list1, null);
            else if (type == TYPE_TITLE)
                view = View.inflate(mContext, R.layout.item_search_course_title, null);
            else if (type == TYPE_DIVIDER)
                view = View.inflate(mContext, R.layout.item_search_course_divider, null);
        }

        // bind data to the item views.
        switch (type) {
            case TYPE_NOTE: {
                // 问问笔记
                final RelativeLayout title_container = ViewFinder.findCachedView(view, R.id.user_title_container);
                ImageView img_teacher_icon = ViewFinder.findCachedView(view, R.id.img_teacher_icon);
                TextView text_teachername = ViewFinder.findCachedView(view, R.id.text_teachername);
                TextView title = ViewFinder.findCachedView(view, R.id.title);
                TextView contents = ViewFinder.findCachedView(view, R.id.contents);
                TextView time = ViewFinder.findCachedView(view, R.id.time);
                // 价值
                TextView values = ViewFinder.findCachedView(view, R.id.values);
                TextView read_num = ViewFinder.findCachedView(view, R.id.read_num);
                TextView praise_num = ViewFinder.findCachedView(view, R.id.praise_num);
                TextView text_title = ViewFinder.findCachedView(view, R.id.hat);
                TextView notes_intro = ViewFinder.findCachedView(view, R.id.intro);
                TextView txt_time = ViewFinder.findCachedView(view, R.id.txt_time);
                ImageView vip = ViewFinder.findCachedView(view, R.id.vip);
                ViewGroup image_container = ViewFinder.findCachedView(view, R.id.image_container);

                // The avatar is set to 24dp square on every bind, overriding the size in the note
                // layout.
                View avatar = ViewFinder.findCachedView(view, R.id.avatar);
                ViewGroup.LayoutParams lp1 = avatar.getLayoutParams();
                lp1.height = DensityUtil.dp2px(mContext, 24);
                lp1.width = DensityUtil.dp2px(mContext, 24);
                avatar.setLayoutParams(lp1);
                View line = ViewFinder.findCachedView(view, R.id.line);
                View porint = ViewFinder.findCachedView(view, R.id.porint);
                // Only the first row gets the line's top margin matched to the point's, so its
                // line starts at the point instead of the row top. Every other row resets the
                // margin to 0, so a recycled first-row view does not keep the offset.
                if (position == 0) {
                    FrameLayout.LayoutParams porintlayoutParams = (FrameLayout.LayoutParams) porint.getLayoutParams();
                    FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                    lineParams.topMargin = porintlayoutParams.topMargin;
                    line.setLayoutParams(lineParams);
                } else {
                    FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                    lineParams.topMargin = 0;
                    line.setLayoutParams(lineParams);
                }
                List<ImageInfo> urls = null;
                // Note rows read the item through getItem rather than the items field.
                final NoteInfo noteInfo = (NoteInfo) getItem(position);
                ImageLoader.with(mContext).load(mContext, noteInfo.getUser_ico(),
                        img_teacher_icon, R.drawable.default_person_avatar);
                text_teachername.setText(noteInfo.getUser_name());
                notes_intro.setVisibility(View.GONE);

                String user_title = noteInfo.getUser_title();
                // The user title view is hidden for a null or empty title and shown otherwise, so
                // a recycled row never keeps an earlier title.
                if (user_title == null || user_title.isEmpty()) {
                    text_title.setVisibility(View.GONE);
                } else {
                    text_title.setVisibility(View.VISIBLE);
                    text_title.setText(noteInfo.getUser_title());
                }
                vip.setVisibility(View.GONE);

                urls = noteInfo.getNoteImages();
                // Old thumbnails are cleared first because the container may come from a recycled
                // row. The grid is built only from the image URLs, and the container is hidden
                // when the note has no images.
                image_container.removeAllViews();
                if (urls != null && !urls.isEmpty()) {
                    List<String> list = new ArrayList<>();
                    for (ImageInfo url : urls) {
                        list.add(url.getImgUrl());
                    }
                    image_container.setVisibility(View.VISIBLE);
                    ImageGridHelper.create().show(mContext, list, image_container);
                } else {
                    image_container.setVisibility(View.GONE);
                }

                // When the content type is the string "3", the title gets its own view and the
                // summary fills the contents. For any other value, including null, the title view
                // is hidden and the note title fills the contents. In both cases a non-empty sign
                // is formatted through note_flag_pattern and put in front of the text.
                if ("3".equals(noteInfo.getContent_type())) {
                    title.setVisibility(View.VISIBLE);
                    String flag = noteInfo.getSign();
                    title.setText(noteInfo.getTitle());
                    if (flag != null && !"".equals(flag)) {
                        contents.setText(mContext.getString(R.string.note_flag_pattern, flag) + noteInfo.getSummry());
                    } else {
                        contents.setText(noteInfo.getSummry());
                    }
                } else {
                    title.setVisibility(View.GONE);
                    String flag = noteInfo.getSign();
                    if (flag != null && !"".equals(flag)) {
                        contents.setText(mContext.getString(R.string.note_flag_pattern, flag) + noteInfo.getTitle());
                    } else {
                        contents.setText(noteInfo.getTitle());
                    }
                }
                // create_time is a string here; if it is null or not a number, the time is
                // formatted from 0.
                txt_time.setText(DateUtils.formatDateTime(parseLongOrZero(noteInfo.getCreate_time())));
                time.setVisibility(View.GONE);

                String value = noteInfo.getValue();
                // Counts that are null or not numbers become 0, which bindStats hides. For
                // example, a read count of "12" shows the read view and "abc" hides it.
                int readnum = parseIntOrZero(noteInfo.getReadnum());
                int satisfyNum = parseIntOrZero(noteInfo.getSatifynum());

                // 底部信息: 价值，人读过，人擅长
                bindStats(values, read_num, praise_num, value, readnum, satisfyNum);

                // Padding and the first child's margins are set on every bind, so all note rows
                // share the same header spacing.
                title_container.setPadding(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.award_avatar_margin),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.margin_2dp));

                // The header's first child must have RelativeLayout params, or this cast throws.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title_container.getChildAt(0)
                        .getLayoutParams();
                layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.home_tpgg_margin);
                layoutParams.bottomMargin = 0;
                title_container.getChildAt(0).setLayoutParams(layoutParams);
                break;
            }
            case TYPE_QUESTION: {
                // Question rows read the item from the items field at the same position.
                Question question = (Question) items.get(position);
                TextView time = ViewFinder.findCachedView(view, R.id.time);
                TextView quetion_txt = ViewFinder.findCachedView(view, R.id.quetion);
                ImageView avatar = ViewFinder.findCachedView(view, R.id.avatar_icon);
                ViewFinder.findCachedView(view, R.id.vip);
                TextView name = ViewFinder.findCachedView(view, R.id.name);
                TextView hat = ViewFinder.findCachedView(view, R.id.hat);
                TextView intro = ViewFinder.findCachedView(view, R.id.intro);
                TextView spend = ViewFinder.findCachedView(view, R.id.spend);
                Wgfft voice = ViewFinder.findCachedView(view, R.id.voice);

                TextView price = ViewFinder.findCachedView(view, R.id.price);
                TextView see = ViewFinder.findCachedView(view, R.id.see);
                TextView like = ViewFinder.findCachedView(view, R.id.like);

                View bottom_layout = ViewFinder.findCachedView(view, R.id.bottom_layout);

                intro.setVisibility(View.GONE);
                View line = ViewFinder.findCachedView(view, R.id.line);
                View porint = ViewFinder.findCachedView(view, R.id.porint);
                // read_perm picks the voice image for values 1 to 5. Only 1 sets tips, formatted
                // from listen_price through wgfft_tips; values 2 to 5 clear the tips.
                if (question.read_perm == 1) {
                    voice.setImageResource(R.drawable.wgfft);
                    voice.setTips(mContext.getString(R.string.wgfft_tips, question.listen_price));
                } else if (question.read_perm == 2) {
                    voice.setImageResource(R.drawable.wgmft);
                    voice.setTips("");
                } else if (question.read_perm == 3) {
                    voice.setImageResource(R.drawable.wgyff);
                    voice.setTips("");
                } else if (question.read_perm == 4) {
                    voice.setImageResource(R.drawable.wgyff);
                    voice.setTips("");
                } else if (question.read_perm == 5) {
                    voice.setImageResource(R.drawable.wgyhd);
                    voice.setTips("");
                }
                // Same first-row line alignment as the note rows, with the margin reset to 0 for
                // every later row.
                if (position == 0) {
                    FrameLayout.LayoutParams porintlayoutParams = (FrameLayout.LayoutParams) porint.getLayoutParams();
                    FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                    lineParams.topMargin = porintlayoutParams.topMargin;
                    line.setLayoutParams(lineParams);
                } else {
                    FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) line.getLayoutParams();
                    lineParams.topMargin = 0;
                    line.setLayoutParams(lineParams);
                }

                time.setText(DateUtils.formatDateTime(parseLongOrZero(question.create_time)));
                quetion_txt.setText(question.title);
                // audio_length is shown followed by a double-quote character.
                spend.setText(question.audio_length + "\"");
                name.setText(question.user_name);
                hat.setText(question.user_title);
                intro.setText(question.user_profiles);
                ImageLoader.with(mContext).load(mContext, question.user_ico, avatar, R.drawable.default_person_avatar);

                String priceValue = "";
                String seenum = "";
                String satisfynum = "";
                if (question.value != 0) {
                    priceValue = "  价值" + question.value + "牛币";
                }
                // Each count becomes a label only when non-zero, with two leading spaces as a
                // separator from the label before it.
                if (question.readnum == 0) {
                    seenum = "";
                } else {
                    seenum = "  " + NumberFormatter.formatIntWanYi(question.readnum) + "人听过";
                }
                if (question.satifynum == 0) {
                    satisfynum = "";
                } else {
                    satisfynum = "  " + NumberFormatter.formatIntWanYi(question.satifynum) + mContext.getString(R.string.good_at);
                }
                // Joined and trimmed so the leading spaces disappear. For readnum 0 and satifynum
                // 12, the text is just the formatted 12 followed by the good_at string. When both
                // counts are 0 the text is empty and the whole bottom layout is hidden.
                String str = (seenum + satisfynum).trim();
                price.setText((seenum + satisfynum).trim());
                if ("".equals(str)) {
                    bottom_layout.setVisibility(View.GONE);
                } else {
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case TYPE_COURSE:
                TextView title = ViewFinder.findCachedView(view, R.id.title);
                View videoContainer = ViewFinder.findCachedView(view, R.id.video);
                ImageView videoThumbnail = ViewFinder.findCachedView(view, R.id.video_thumbnail);
                ImageView avatar = ViewFinder.findCachedView(view, R.id.avatar);
                TextView name = ViewFinder.findCachedView(view, R.id.name);
                TextView descript = ViewFinder.findCachedView(view, R.id.descript);
                TextView time = ViewFinder.findCachedView(view, R.id.time);
                TextView praiseTextView = ViewFinder.findCachedView(view, R.id.praise);
                TextView seeTextView = ViewFinder.findCachedView(view, R.id.see);
                View divider = ViewFinder.findCachedView(view, R.id.divider);

                // Course rows read the item from the items field at the same position.
                Course course = (Course) items.get(position);

                // A new params object is set on each bind, replacing the video container's current
                // params.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The height is the screen width minus 10dp, divided by 2.56. For a 1080px screen
                // where 10dp is 30px, the height is (1080 - 30) / 2.56 = 410.15, cast down to 410.
                params.height = (int) ((ScreenUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 10)) / 2.56F);
                videoContainer.setLayoutParams(params);
                title.setText(course.title);
                // The thumbnail falls back to pretermitban and the avatar to
                // default_person_avatar.
                ImageLoader.with(mContext).load(course.video_img, videoThumbnail, R.drawable.pretermitban);
                ImageLoader.with(mContext).load(mContext, course.user_ico, avatar, R.drawable.default_person_avatar);
                name.setText(course.user_name);
                descript.setText(course.summry);
                // Unlike notes and questions, the course time is passed to formatDateTime with no
                // string parsing.
                time.setText(DateUtils.formatDateTime(course.create_time));

                // The divider shows only when the next item is also a Course; the last item, and a
                // course followed by any other type, hide it. For items [Course, Course,
                // TitleItem], position 0 shows it and position 1 hides it.
                if (items.size() == (position + 1)) {
                    divider.setVisibility(View.GONE);
                } else if (items.size() > (position + 1) && items.get(position + 1) instanceof Course) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }

                // Each count shows with its icon and a 2dp gap only when above zero. Otherwise
                // text and icon are both cleared, so a recycled row does not keep them.
                if (course.readnum > 0) {
                    seeTextView.setText(NumberFormatter.formatIntWanYi(course.readnum) + "\u4eba\u770b\u8fc7");
                    seeTextView.setCompoundDrawables(seeIcon, null, null, null);
                    seeTextView.setCompoundDrawablePadding(ScreenUtil.dp2px(mContext, 2));
                } else {
                    seeTextView.setText("");
                    seeTextView.setCompoundDrawables(null, null, null, null);
                }
                if (course.satifynum > 0) {
                    praiseTextView.setText(NumberFormatter.formatIntWanYi(course.satifynum) + mContext.getString(R.string.good_at));
                    praiseTextView.setCompoundDrawables(praiseIcon, null, null, null);
                    praiseTextView.setCompoundDrawablePadding(ScreenUtil.dp2px(mContext, 2));
                } else {
                    praiseTextView.setText("");
                    praiseTextView.setCompoundDrawables(null, null, null, null);
                }

                break;
            case TYPE_SERIES:

                ImageView cover = ViewFinder.findCachedView(view, R.id.cover_image);
                TextView lesson = ViewFinder.findCachedView(view, R.id.lesson);
                // title and avatar reuse the variables declared in the course case, since all
                // cases share one switch scope.
                title = ViewFinder.findCachedView(view, R.id.title);
                TextView intro = ViewFinder.findCachedView(view, R.id.intro);
                LinearLayout tagLayout = ViewFinder.findCachedView(view, R.id.tag_layout);
                avatar = ViewFinder.findCachedView(view, R.id.avatar);
                TextView author = ViewFinder.findCachedView(view, R.id.author);
                TextView readNum = ViewFinder.findCachedView(view, R.id.read_num);
                FrameLayout coverFrame = ViewFinder.findCachedView(view, R.id.cover);
                // The divider variable is reused here to hold the pay icon view.
                divider = ViewFinder.findCachedView(view, R.id.pay_icon);

                // Series rows read the item from the items field at the same position.
                CourseSeries series = (CourseSeries) items.get(position);

                // Avatar and cover fall back to default images while loading or when the URL is
                // empty.
                ImageLoader.with(mContext).load(mContext, series.authorIco, avatar, R.drawable.default_person_avatar);
                ImageLoader.with(mContext).load(series.coverImage, cover, R.drawable.course_default_image);

                // Lesson count label; it is only visible for series whose type is 1.
                lesson.setText("共" + series.lesson + "课时");
                title.setText(series.title);
                intro.setText(series.profile);
                author.setText(series.authorName);
                readNum.setText(NumberFormatter.formatIntWanYi(series.playNum) + "人看过");

                // the pay icon and lesson count are only shown for paid series
                if (series.type == 1) {
                    divider.setVisibility(View.VISIBLE);
                    lesson.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                    lesson.setVisibility(View.GONE);
                }

                // keywords is split on commas, and at most four tags are added. The loop stops at
                // the first empty piece. For "a,,b" the pieces are "a", "" and "b", so only "a"
                // becomes a tag, and an empty keywords string yields one empty piece and no tags.
                String[] tagStrings = series.keywords.split(",");
                // Tags from a recycled row are removed before the new ones are added.
                tagLayout.removeAllViews();
                for (int i = 0; i < Math.min(tagStrings.length, 4); i++) {
                    if ("".equals(tagStrings[i]))
                        break;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every tag after the first gets a 5dp left gap.
                    if (i != 0) {
                        lp.leftMargin = DensityUtil.dp2px(mContext, 5);
                    }
                    // Each tag is inflated fresh from its own layout and added with the params
                    // built above.
                    TextView tag = (TextView) View.inflate(mContext, R.layout.include_bigcast_details_tag_text, null);
                    // The stroke is recolored only when the inflated background is a
                    // GradientDrawable; the text color and 11sp size are applied either way.
                    if (tag.getBackground() instanceof GradientDrawable) {
                        GradientDrawable drawable = ((GradientDrawable) tag.getBackground());
                        drawable.setStroke(DensityUtil.dp2px(mContext, 1), Color.parseColor("#E93030"));
                    }
                    tag.setTextColor(Color.parseColor("#E93030"));
                    tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tag.setText(tagStrings[i]);
                    tagLayout.addView(tag, lp);
                }

                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case TYPE_TITLE:
                TextView subTitle = ViewFinder.findCachedView(view, R.id.subtitle);
                // Title rows read their TitleItem from the items field.
                TitleItem title1 = (TitleItem) items.get(position);
                subTitle.setText(title1.text);
                break;
            // The divider layout has nothing to bind.
            case TYPE_DIVIDER:
                break;
        }
        return view;
    }

    /**
     * Binds the value, read count and praise count of a note.
     */
    private void bindStats(TextView valueView, TextView viewnumView, TextView likenumView, String value, int view, int like) {
        // value is a string. It is hidden when null, empty or exactly "0", and otherwise shown
        // inside the value label.
        if (value != null && !value.isEmpty() && !value.equals("0")) {
            valueView.setVisibility(View.VISIBLE);
            valueView.setText("价值" + value + "牛币");
        } else {
            valueView.setVisibility(View.GONE);
        }

        // Read and praise counts show only when above zero, so a negative count is hidden just
        // like zero.
        if (view > 0) {
            viewnumView.setVisibility(View.VISIBLE);
            viewnumView.setText(NumberFormatter.formatIntWanYi(view) + "人读过");
        } else {
            viewnumView.setVisibility(View.GONE);
        }

        // The praise count uses the good_at string as its suffix, the same as the question and
        // course rows.
        if (like > 0) {
            likenumView.setVisibility(View.VISIBLE);
            likenumView.setText(NumberFormatter.formatIntWanYi(like) + mContext.getString(R.string.good_at));
        } else {
            likenumView.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception, including the NumberFormatException that Long.parseLong throws for null or
     * non-numeric text, gives 0.
     */
    private long parseLongOrZero(String create_time) {
        try {
            return Long.parseLong(create_time);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Same rule for ints; text outside the int range, such as "3000000000", also gives 0.
     */
    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception ex) {
            return 0;
        }

    }
}
