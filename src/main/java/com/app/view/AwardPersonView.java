/*
 * Shows a horizontal row of tipper avatars followed by an "N people have tipped" label, sized to
 * the view's width. setImages stores the RewardInfo and requests layout; each onMeasure then
 * rebuilds the whole row through buildAwardLayout, replaces the children with it and takes the
 * row's natural height. A tap opens AwardRankListActivity with the ids passed to setBignameId, but
 * only when the list has entries. Orientation and the click listener are set only in the
 * two-argument constructor.
 */
package com.app.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.AwardRankListActivity;
import com.jalvotec.dkwg.entity.Reward;
import com.jalvotec.dkwg.entity.RewardInfo;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;

public class AwardPersonView extends LinearLayout implements View.OnClickListener {

    private RewardInfo rewardInfo;

    private String bignameId, contentId, listType;

    /**
     * Number of avatars that fit; recomputed from the first item's width on each rebuild, so the
     * starting 5 only matters while the list is empty, where it still decides the "..." prefix.
     */
    private int visibleCount = 5;

    public AwardPersonView(Context context) {
        super(context);
    }

    public AwardPersonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AwardPersonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Built after super.onMeasure so getMeasuredWidth() inside buildAwardLayout holds this
        // pass's width.
        LinearLayout linearLayout = buildAwardLayout();

        // Without a RewardInfo, the size from super and the current children are kept.
        if(linearLayout == null) return;

        removeAllViews();
        addView(linearLayout);
        // Measured unconstrained, so the row reports its natural height, which replaces this
        // view's height while the measured width stays.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        linearLayout.measure(widthSpec, widthSpec);
        setMeasuredDimension(getMeasuredWidth(), linearLayout.getMeasuredHeight());
    }

    public void setBignameId(String bignameId, String contentId, String type) {
        this.bignameId = bignameId;
        this.contentId = contentId;
        listType = type;
    }

    public void setImages(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
        // requestLayout leads to onMeasure, which is where the row is actually rebuilt.
        requestLayout();
        invalidate();
    }

    private LinearLayout buildAwardLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        int measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        if(rewardInfo == null) return null;
        String personCount = rewardInfo.count;
        ArrayList<Reward> awardImages = rewardInfo.list;
        int rewardCount = 0;
        try {
            // A missing or non-numeric count leaves 0, which suppresses the label entirely.
            rewardCount = Integer.parseInt(personCount);
        } catch (Exception e) {
        }

        int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        LayoutParams textParams = new LayoutParams(measuredWidth, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        TextView personCountText = new TextView(getContext());
        personCountText.setTextSize(14);
        personCountText.setTextColor(getResources().getColor(R.color.gray));
        if(rewardCount != 0) {
            // Measured with the "..." prefix so the reserved space covers the longest form of the
            // label.
            personCountText.setText("..." + personCount + "人已打赏");
        }
        personCountText.setSingleLine(true);
        personCountText.setLayoutParams(textParams);
        personCountText.measure(measureSpec, measureSpec);
        int textMeasuredWidth = personCountText.getMeasuredWidth();
        for(int i = 0; i < awardImages.size(); i ++) {
            View awardLayout = LayoutInflater.from(getContext()).inflate(R.layout.award_person_item_layout, null);
            CircleImgView circleImgView = awardLayout.findViewById(R.id.award_person_img);
            ImageView levelImageView = awardLayout.findViewById(R.id.award_level_img);
            ImageLoader.with(getContext()).load(getContext(), awardImages.get(i).userIco, circleImgView, R.drawable.default_person_avatar);
            // The first three entries get a 1dp colored ring and a rank badge; later ones hide the
            // badge.
            if(i == 0) {
                circleImgView.setBorderWidth(ScreenUtil.dp2px(getContext(), 1));
                circleImgView.setBorderColor(getContext().getResources().getColor(R.color.fist_award));
                levelImageView.setBackgroundResource(R.drawable.award_first);
            } else if(i == 1) {
                circleImgView.setBorderWidth(ScreenUtil.dp2px(getContext(), 1));
                circleImgView.setBorderColor(getContext().getResources().getColor(R.color.sencond_award2));
                levelImageView.setBackgroundResource(R.drawable.award_second2);
            } else if(i == 2) {
                circleImgView.setBorderWidth(ScreenUtil.dp2px(getContext(), 1));
                circleImgView.setBorderColor(getContext().getResources().getColor(R.color.thrid_award));
                levelImageView.setBackgroundResource(R.drawable.award_third);
            } else {
                levelImageView.setVisibility(GONE);
            }
            // Only the first item is measured, and all items are taken to share its width.
            // Example: view 720px, label 200px, item 100px gives (720-200)/100 = 5 avatars.
            if(i == 0) {
                awardLayout.measure(measureSpec, measureSpec);
                int viewWidth = awardLayout.getMeasuredWidth();
                int leftWidth = measuredWidth - textMeasuredWidth;
                visibleCount = leftWidth / viewWidth;
            }
            // Stops after visibleCount avatars, so indices 0 to visibleCount-1 are added.
            if(i == visibleCount) break;
            linearLayout.addView(awardLayout);
        }
        if(rewardCount != 0) {
            // The "..." prefix marks that more people tipped than avatars fit: count 8 with 5
            // visible gives "...8人已打赏", count 3 gives "3人已打赏".
            if(rewardCount > visibleCount) {
                personCountText.setText("..." + personCount + "人已打赏");
            } else {
                personCountText.setText(personCount + "人已打赏");
            }
            linearLayout.addView(personCountText);
        }
        return linearLayout;
    }

    @Override
    public void onClick(View v) {
        // Needs a non-null RewardInfo with at least one entry; the extras carry whatever
        // setBignameId last stored, which may be null.
        if(rewardInfo != null && rewardInfo.list.size() > 0) {
            Intent intent = new Intent(getContext(), AwardRankListActivity.class);
            intent.putExtra("bignameid", bignameId);
            intent.putExtra("content_id", contentId);
            intent.putExtra("list_type", listType);
            getContext().startActivity(intent);
        }
    }
}
