/*
 * Feeds a ListView a mixed list of CourseSeries and Course objects, picking one of two row layouts
 * by the runtime class of each item. getItemViewType decides the type. getView then inflates the
 * matching layout when there is no usable row and binds every field, resetting visibility, colour
 * filters, tags and compound drawables each time because rows are recycled. Taps on a series
 * avatar or author name, or on a course's author area, go to listener classes that open an author
 * page through the router. The praise and view icons are loaded once in the constructor and shared
 * by all rows.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CourseSeries;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.List;

/**
 * [课程列表]数据适配器
 */
public class CourseListAdapter extends ArrayAdapter<Object> {

    /**
     * 系列类型
     */
    public static final int TYPE_SERIES = 0;
    /**
     * 单个课程类型
     */
    public static final int TYPE_SINGLE = 1;

    /**
     * Package-private because the click listener classes read it to open links.
     */
    Context mContext;
    /**
     * The same list object handed to ArrayAdapter; getView and getItemViewType read it directly by
     * position.
     */
    private List<Object> mData;

    private Drawable mDrawablePraise;//点赞图标
    private Drawable mDrawableSee;//查看图标


    public CourseListAdapter(Context context, List<Object> data) {
        // Resource id 0 is passed since getView inflates its own layouts and never falls back on
        // ArrayAdapter's default view.
        super(context, 0, data);
        mContext = context;
        mData = data;
        // Bounds are 13dp wide and 13dp tall, moved down by 1dp. setCompoundDrawables draws with
        // the bounds as given, so they must be set before use, and both icons share this one Rect.
        Rect rect = new Rect(0, ScreenUtil.dp2px(mContext, 1f) , ScreenUtil.dp2px(mContext, 13), ScreenUtil.dp2px(mContext, 14));
        mDrawablePraise = mContext.getResources().getDrawable(R.drawable.course_praise_icon);
        mDrawablePraise.setBounds(rect);
        mDrawableSee = mContext.getResources().getDrawable(R.drawable.course_see_icon);
        mDrawableSee.setBounds(rect);
    }

    @Override
    public int getViewTypeCount() {
        // The two types are TYPE_SERIES (0) and TYPE_SINGLE (1); the ListView only hands back a
        // recycled row of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's class: Course is single, CourseSeries is series, and
        // anything else gives -1, for which getView neither inflates nor binds.
        Object item = mData.get(position);
        if (item instanceof Course) {
            return TYPE_SINGLE;
        } else if (item instanceof CourseSeries) {
            return TYPE_SERIES;
        } else {
            return -1;
        }
    }

    /**
     * 常规列表
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // A recycled row whose tag is null is replaced by a fresh inflation instead of being bound
        // in place.
        if (convertView == null || convertView.getTag() == null) {
            if (viewType == TYPE_SERIES) {
                convertView = View.inflate(mContext, R.layout.item_course_list1, null);
            } else if (viewType == TYPE_SINGLE) {
                convertView = View.inflate(mContext, R.layout.item_course_list, null);
            }
        }

        switch (viewType) {
            case TYPE_SERIES: {
                // Child views are fetched through ViewFinder on every bind, whether the row is new
                // or recycled.
                ImageView cover = ViewFinder.findCachedView(convertView, R.id.cover_image);
                TextView lesson = ViewFinder.findCachedView(convertView, R.id.lesson);
                TextView title = ViewFinder.findCachedView(convertView, R.id.title);
                TextView intro = ViewFinder.findCachedView(convertView, R.id.intro);
                LinearLayout label_layout = ViewFinder.findCachedView(convertView, R.id.tag_layout);
                LinearLayout authorLayout = ViewFinder.findCachedView(convertView, R.id.ll_detail);

                ImageView avatar = ViewFinder.findCachedView(convertView, R.id.avatar);
                TextView name = ViewFinder.findCachedView(convertView, R.id.author);
                TextView num = ViewFinder.findCachedView(convertView, R.id.read_num);

                FrameLayout mCover = ViewFinder.findCachedView(convertView, R.id.cover);
                View mPayIcon = ViewFinder.findCachedView(convertView, R.id.pay_icon);

                final CourseSeries courseSeries = (CourseSeries) mData.get(position);

                ImageLoader.with(mContext).load(mContext,courseSeries.authorIco,avatar
                        ,R.drawable.default_person_avatar);
                ImageLoader.with(mContext).load(courseSeries.coverImage, cover, R.drawable.course_default_image);

                lesson.setText("共" + courseSeries.lesson + "课时");
                title.setText(courseSeries.title);
                intro.setText(courseSeries.profile);
                name.setText(courseSeries.authorName);
                num.setText(NumberFormatter.formatWan(courseSeries.playNum) + "人看过");

                // Only a series of type 1 shows the pay icon and the lesson count. Any other type
                // hides both, which also clears what a recycled row last showed.
                if (courseSeries.type == 1) {
                    mPayIcon.setVisibility(View.VISIBLE);
                    lesson.setVisibility(View.VISIBLE);
                } else {
                    mPayIcon.setVisibility(View.GONE);
                    lesson.setVisibility(View.GONE);
                }
                // Old tag views are removed first because a recycled row still carries the
                // previous series' tags.
                label_layout.removeAllViews();
                if (!TextUtils.isEmpty(courseSeries.keywords)) {
                    String[] spls = courseSeries.keywords.split(",");
                    // At most four keywords become tags, and an empty piece stops the loop. For
                    // keywords "a,,b", split gives a, an empty string and b, so only a is shown; a
                    // leading comma shows no tags at all.
                    for (int i = 0; i <Math.min(spls.length,4); i++) {
                        if( "".equals(spls[i])){
                            break;
                        }

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Every tag except the first gets a 5dp left margin to space it from the
                        // one before.
                        if(i !=0 ){
                            params.leftMargin = DensityUtil.dip2px(mContext, 5f);
                        }
                        TextView tagView = (TextView) View.inflate(mContext,R.layout.include_bigcast_details_tag_text, null);
                        // The stroke is recoloured only when the background is a GradientDrawable;
                        // any other background keeps its own border.
                        if(tagView.getBackground() instanceof GradientDrawable){
                            ((GradientDrawable)tagView.getBackground()).setStroke(DensityUtil.dip2px(mContext, 1f), mContext.getResources().getColor(R.color.app_theme_color));
                        }

                        tagView.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                        tagView.setText(spls[i]);
                        label_layout.addView(tagView,params);

                    }
                }

                // New listeners are built on each bind so each one captures the series now shown
                // in a recycled row.
                avatar.setOnClickListener(new SeriesAuthorClickListener(this, courseSeries));
                name.setOnClickListener(new SeriesAuthorNameClickListener(this, courseSeries));

                break;
            }
            case TYPE_SINGLE: {
                TextView title = ViewFinder.findCachedView(convertView, R.id.title);
                View mVideoAreaLayout = ViewFinder.findCachedView(convertView, R.id.video);
                ImageView thumbnail = ViewFinder.findCachedView(convertView, R.id.video_thumbnail);
                ImageView avatar = ViewFinder.findCachedView(convertView, R.id.avatar);
                TextView name = ViewFinder.findCachedView(convertView, R.id.name);
                TextView descript = ViewFinder.findCachedView(convertView, R.id.descript);
                TextView time = ViewFinder.findCachedView(convertView, R.id.time);
                TextView praise = ViewFinder.findCachedView(convertView, R.id.praise);
                TextView see = ViewFinder.findCachedView(convertView, R.id.see);
                View mDivider = ViewFinder.findCachedView(convertView, R.id.divider);
                LinearLayout authorLayout = ViewFinder.findCachedView(convertView, R.id.ll_detail);
                ImageView iv = ViewFinder.findCachedView(convertView, R.id.iv);

                final Course course = (Course) mData.get(position);

                // A password course shows the unlock icon when authority is 1 and the lock icon
                // when authority is 0, both over a darkened thumbnail. Every other course shows
                // the play icon and has the filter cleared, so a recycled row does not stay dark.
                if(course.password_course == 1 && course.authority ==1){
                    iv.setImageResource(R.drawable.un_lock);
                    thumbnail.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                }else if(course.password_course == 1 && course.authority ==0){
                    iv.setImageResource(R.drawable.lock);
                    thumbnail.setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
                }else {
                    iv.setImageResource(R.drawable.video_paly);
                    thumbnail.clearColorFilter();
                }

                // The divider shows only when the next item is also a Course; the last row and a
                // course followed by a series both hide it.
                if(mData.size() == position +1){
                    mDivider.setVisibility(View.GONE);
                }else{
                    if(mData.size() > position+1 && mData.get(position+1) instanceof Course){
                        mDivider.setVisibility(View.VISIBLE);
                    }else {
                        mDivider.setVisibility(View.GONE);
                    }
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The video area keeps a 2.56:1 ratio to the screen width less 10dp. On a
                // 1080px-wide screen where dip2px gives 30, (1080 - 30) / 2.56 is 410.16, which
                // the cast truncates to 410px.
                params.height = (int) ((ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 10f)) / 2.56f);
                mVideoAreaLayout.setLayoutParams(params);
                title.setText(course.title);
                ImageLoader.with(mContext).load(course.video_img, thumbnail, R.drawable.course_default_image);
                ImageLoader.with(mContext).load(mContext,course.user_ico,avatar,
                        R.drawable.default_person_avatar);
                name.setText(course.user_name);
                descript.setText(course.summry);
                time.setText(DateUtils.formatTime(course.create_time));

                // A count of zero or below leaves blank text and no icon, resetting whatever a
                // recycled row showed; the praise count below follows the same rule.
                if (course.readnum > 0) {
                    see.setText(NumberFormatter.formatWan(course.readnum) + "人看过");
                    see.setCompoundDrawables(mDrawableSee, null, null, null);
                    see.setCompoundDrawablePadding(ScreenUtil.dp2px(mContext, 2));
                } else {
                    see.setText("");
                    see.setCompoundDrawables(null, null, null, null);
                }

                if (course.satifynum > 0) {
                    praise.setText(NumberFormatter.formatWan(course.satifynum) + "人点赞");
                    praise.setCompoundDrawables(mDrawablePraise, null, null, null);
                    praise.setCompoundDrawablePadding(ScreenUtil.dp2px(mContext, 2));
                } else {
                    praise.setText("");
                    praise.setCompoundDrawables(null, null, null, null);
                }
                authorLayout.setOnClickListener(new CourseUserClickListener(this, course));
                break;
            }
        }
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, so an AdapterView never treats this adapter as empty and never
        // shows its empty view, even when there are no items.
        return false;
    }
}
