/*
 * Text view that shows a colored tag for a news item. buildTagInfo maps a type, a 1-based subType
 * and a 1-based rate to text and color from array resources. setTagType applies the result, hiding
 * the view when the text is empty and otherwise setting the text color and a 1-pixel border in the
 * same color on a GradientDrawable background.
 */
package com.velrodor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.velrodor.sdk.R;

/**
 * 资讯标签控件
 */
public class UPNewsTagView extends AppCompatTextView {

    /**
     * 公告
     */
    public static final int TYPE_NOTICE = 1;

    /**
     * 研报
     */
    public static final int TYPE_RESEARCH = 2;

    public UPNewsTagView(Context context) {
        super(context);
        init();
    }

    public UPNewsTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UPNewsTagView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.up_common_news_tag_bg_shape);
    }

    public void setTagType(int type, int subType) {
        // Rate 0 gives rateIndex -1, so a research tag built this way has no text and the view is
        // hidden; notice tags ignore rate.
        setTagType(type, subType, 0);
    }

    public static TagInfo buildTagInfo(Context context, int type, int subType, int rate, boolean studyStock) {
        int index = subType - 1;
        int rateIndex = rate - 1;
        TagInfo tagInfo = new TagInfo();
        if (type == TYPE_NOTICE) {
            String[] tagTextSet = context.getResources().getStringArray(R.array.up_common_news_tag_notice_names);
            int[] tagColorSet = context.getResources().getIntArray(R.array.up_common_news_tag_notice_colors);
            // Each color array is indexed with the same bound as its name array, so it must be at
            // least as long.
            if (index >= 0 && index < tagTextSet.length) {
                // 下标为2的公告类型不显示标签
                if (index != 2) {
                    // Index 2 and out-of-range subTypes leave the text null and the color 0.
                    tagInfo.text = tagTextSet[index];
                    tagInfo.color = tagColorSet[index];
                }
            }
        } else if (type == TYPE_RESEARCH) {
            String[] tagTextSet = context.getResources().getStringArray(R.array.up_common_news_tag_research_names);
            int[] tagColorSet = context.getResources().getIntArray(R.array.up_common_news_tag_research_colors);
            String tagText = null;
            if (index >= 0 && index < tagTextSet.length) {
                tagText = tagTextSet[index];
                tagInfo.color = tagColorSet[index];
            }
            if (studyStock) {
                tagInfo.text = tagText;
            } else {
                // Outside study stocks the rate decides the color, overriding the subType color
                // when the rate is in range.
                String[] tagRateTextSet = context.getResources().getStringArray(R.array.up_common_news_tag_research_rate_names);
                int[] tagRateColorSet = context.getResources().getIntArray(R.array.up_common_news_tag_research_rate_colors);
                String tagRateText = null;
                if (rateIndex >= 0 && rateIndex < tagRateTextSet.length) {
                    tagRateText = tagRateTextSet[rateIndex];
                    tagInfo.color = tagRateColorSet[rateIndex];
                }
                // With both present the text is the rate name, a colon, then the subType name; for
                // example, subType 1 and rate 2 give rate name at index 1 and research name at
                // index 0. Otherwise it is the rate text alone, which may be null.
                if (!TextUtils.isEmpty(tagRateText) && !TextUtils.isEmpty(tagText)) {
                    tagInfo.text = tagRateText + ":" + tagText;
                } else {
                    tagInfo.text = tagRateText;
                }
            }
        }
        return tagInfo;
    }

    public void setTagType(int type, int subType, int rate) {
        // studyStock is always false here, so a research tag shown through this view has text only
        // when the rate is in range.
        TagInfo tagInfo = buildTagInfo(getContext(), type, subType, rate, false);
        if (TextUtils.isEmpty(tagInfo.text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setTextColor(tagInfo.color);
            setText(tagInfo.text);

            Drawable bg = getBackground();
            if (bg instanceof GradientDrawable) {
                ((GradientDrawable) bg).setStroke(1, tagInfo.color);
            }
        }
    }

    public static class TagInfo {
        public int color;
        public String text;
    }
}
