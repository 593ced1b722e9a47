/*
 * Lists research report items, each with a cover image, a title, a star level, up to three labels,
 * a category, the source and time, and an audio play control. updateData fills or extends the list
 * and records which item id is playing. setPlayingId changes that id and refreshes only when it
 * differs, and getView gives the matching row an animated playing state. setHighlightKeyword
 * compiles a pattern from the escaped keyword, and getView colors every match of it in titles. A
 * tap on the play control passes the item id, stored as a view tag, to the GoToDetailsListener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.fragment.SearchResultFragment;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 研报资讯列表适配器
 */
public class ResearchAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Receives the id of the item whose play control was tapped; with no listener set, taps do
     * nothing.
     */
    public static interface GoToDetailsListener {

        public void goToDetails(String id);
    }

    private Context context;
    private LayoutInflater inflater;

    private GoToDetailsListener listener;

    /**
     * Stays null until setHighlightKeyword compiles a pattern; while null, titles are shown as
     * plain text.
     */
    private Pattern highlightPattern;

    /**
     * Compared with each item's id in getView to decide which row shows the playing animation.
     */
    private String playingId;

    private List<ResearchModel> researchList;

    public ResearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.researchList = new ArrayList<>();
    }

    public void setListener(GoToDetailsListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return researchList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always reports non-empty, so a ListView never shows its empty view for this adapter.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        // researchList is an ArrayList, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return researchList.get(position);
    }

    public class ResearchViewHolder {
        public ImageView icon;
        public TextView leftText;
        public TextView title;
        public LinearLayout levelLayout;
        public TextView company;
        public TextView labelOne;
        public TextView labelTwo;
        public TextView labelThree;
        public TextView category;
        public ImageView player;
        public TextView tips;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResearchViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.read_research_item_layout, null);
            holder = new ResearchViewHolder();
            holder.icon = convertView.findViewById(R.id.item_img);
            holder.leftText = convertView.findViewById(R.id.left_text);
            holder.title = convertView.findViewById(R.id.title);
            holder.levelLayout = convertView.findViewById(R.id.level_parent);
            holder.company = convertView.findViewById(R.id.compnay);
            holder.labelOne = convertView.findViewById(R.id.label_one);
            holder.labelTwo = convertView.findViewById(R.id.label_two);
            holder.labelThree = convertView.findViewById(R.id.label_three);
            holder.category = convertView.findViewById(R.id.cateory);
            holder.player = convertView.findViewById(R.id.player);
            holder.tips = convertView.findViewById(R.id.tips);
            convertView.setTag(holder);
        } else {
            holder = (ResearchViewHolder) convertView.getTag();
        }
        ResearchModel item = (ResearchModel) getItem(position);
        // Items without an audio URL hide both the play control and its caption.
        if (CommonUtil.isNullOrEmpty(item.audioUrl)) {
            holder.tips.setVisibility(View.GONE);
            holder.player.setVisibility(View.GONE);
        } else {
            holder.tips.setVisibility(View.VISIBLE);
            holder.player.setVisibility(View.VISIBLE);
        }
        // The playing row gets the animated drawable, which is started only if it really is an
        // AnimationDrawable. Other rows stop any animation first and then swap the image, so a
        // recycled row that was playing does not keep animating.
        if (item.id != null && item.id.equals(playingId)) {
            holder.tips.setText("播放中");
            holder.player.setImageResource(R.drawable.media_playing);
            Drawable drawable = holder.player.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            holder.tips.setText("听研报");
            Drawable drawable = holder.player.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
            holder.player.setImageResource(R.drawable.mp3_play_icon);
        }

        // Each non-overlapping match is colored with a fixed orange span. Example: title "ABCAB"
        // with keyword "AB" colors characters 0-2 and 3-5.
        if (highlightPattern != null) {
            String data = item.title;
            SpannableStringBuilder highlightBuilder = new SpannableStringBuilder(data);
            Matcher matcher = highlightPattern.matcher(data);
            while (matcher.find()) {
                highlightBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.title.setText(highlightBuilder);
        } else {
            holder.title.setText(item.title);
        }
        String createTime = "";
        // Today shows only hours and minutes, an earlier day this year adds month and day, and an
        // older date shows year-month-day without a time.
        if (DateUtils.isToday(item.createTime)) {
            createTime = DateUtils.formatMillis(item.createTime, "HH:mm");
        } else if (DateUtils.isSameYear(item.createTime)) {
            createTime = DateUtils.formatMillis(item.createTime, "MM-dd HH:mm");
        } else {
            createTime = DateUtils.formatMillis(item.createTime, "yyyy-MM-dd");
        }
        // Without a company only the time is shown; otherwise company and time are separated by
        // four spaces.
        if (CommonUtil.isNullOrEmpty(item.company)) {
            holder.company.setText(createTime);
        } else {
            holder.company.setText(item.company + "    " + createTime);
        }
        ImageLoader.with(context).load(item.coverImage, holder.icon, R.drawable.course_default_image);
        if (CommonUtil.isNullOrEmpty(item.category)) {
            holder.category.setVisibility(View.GONE);
        } else {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(item.category);
        }
        if (CommonUtil.isNullOrEmpty(item.markText)) {
            holder.leftText.setVisibility(View.GONE);
        } else {
            holder.leftText.setText(item.markText);
            holder.leftText.setVisibility(View.VISIBLE);
        }
        // All three labels are hidden first so a recycled row does not keep old labels. Then the
        // comma-separated list fills them in order, and any entries past the third are ignored.
        // Example: "a,b" shows two labels.
        holder.labelOne.setVisibility(View.GONE);
        holder.labelTwo.setVisibility(View.GONE);
        holder.labelThree.setVisibility(View.GONE);
        String labels = item.label;
        if (!CommonUtil.isNullOrEmpty(labels)) {
            String[] labelsArray = labels.split(",");
            int count = labelsArray.length;
            if (count > 0) {
                holder.labelOne.setText(labelsArray[0]);
                holder.labelOne.setVisibility(View.VISIBLE);
            }
            if (count > 1) {
                holder.labelTwo.setText(labelsArray[1]);
                holder.labelTwo.setVisibility(View.VISIBLE);
            }
            if (count > 2) {
                holder.labelThree.setText(labelsArray[2]);
                holder.labelThree.setVisibility(View.VISIBLE);
            }
        }

        setStarLevel(holder.levelLayout, item.level);
        // The item id is stored under the key player id + 1, and onClick reads it back with the
        // same key from the clicked view.
        holder.player.setTag(holder.player.getId() + 1, item.id);
        holder.player.setOnClickListener(this);
        return convertView;
    }

    /**
     * Children 1 to 5 of levelLayout must be the five star images; child 0 is not touched. All
     * stars are reset to empty, then the first matching star-count word in level, checked from one
     * to five, fills that many. A null or unmatched level leaves zero stars.
     */
    private void setStarLevel(LinearLayout levelLayout, String level) {
        ImageView one = (ImageView) levelLayout.getChildAt(1);
        ImageView two = (ImageView) levelLayout.getChildAt(2);
        ImageView three = (ImageView) levelLayout.getChildAt(3);
        ImageView four = (ImageView) levelLayout.getChildAt(4);
        ImageView five = (ImageView) levelLayout.getChildAt(5);
        one.setImageResource(R.drawable.five_stars_no);
        two.setImageResource(R.drawable.five_stars_no);
        three.setImageResource(R.drawable.five_stars_no);
        four.setImageResource(R.drawable.five_stars_no);
        five.setImageResource(R.drawable.five_stars_no);
        if (level != null) {
            if (level.contains("一星")) {
                one.setImageResource(R.drawable.five_stars);
            } else if (level.contains("二星")) {
                one.setImageResource(R.drawable.five_stars);
                two.setImageResource(R.drawable.five_stars);
            } else if (level.contains("三星")) {
                one.setImageResource(R.drawable.five_stars);
                two.setImageResource(R.drawable.five_stars);
                three.setImageResource(R.drawable.five_stars);
            } else if (level.contains("四星")) {
                one.setImageResource(R.drawable.five_stars);
                two.setImageResource(R.drawable.five_stars);
                three.setImageResource(R.drawable.five_stars);
                four.setImageResource(R.drawable.five_stars);
            } else if (level.contains("五星")) {
                one.setImageResource(R.drawable.five_stars);
                two.setImageResource(R.drawable.five_stars);
                three.setImageResource(R.drawable.five_stars);
                four.setImageResource(R.drawable.five_stars);
                five.setImageResource(R.drawable.five_stars);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The id comes from the tag set in getView and may be null if the item had no id.
            String id = (String) view.getTag(view.getId() + 1);
            listener.goToDetails(id);
        }
    }

    public void setHighlightKeyword(String keyword) {
        // When escapeRegex returns null, the previous pattern, if any, stays in effect.
        String escapedKeyword = SearchResultFragment.escapeRegex(keyword);
        if (escapedKeyword != null) {
            highlightPattern = Pattern.compile(escapedKeyword);
        }
    }

    /**
     * playingId is replaced without comparison and the list is always redrawn. data must not be
     * null, because ArrayList.addAll throws NullPointerException on it.
     */
    public void updateData(List<ResearchModel> data, boolean append, String playingId) {
        this.playingId = playingId;
        if (!append) {
            researchList.clear();
        }
        researchList.addAll(data);
        notifyDataSetChanged();
    }

    public void setPlayingId(String playingId) {
        // Passing the current id again skips the redraw. Passing null clears the playing state on
        // the next redraw.
        if (this.playingId != null && this.playingId.equals(playingId)) {
            return;
        }
        this.playingId = playingId;
        notifyDataSetChanged();
    }
}
