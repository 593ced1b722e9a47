/*
 * Builds a clickable title bar that can fold and unfold a separate content view and passes on
 * clicks on its extra icons. onFinishInflate inflates the child layout and wires the clicks. The
 * framework calls it only after XML inflation, so the code-only constructor calls it itself. A tap
 * on the bar toggles the content view's visibility and the arrow background, then reports the new
 * state along with the caller's data. Taps on the more icon or the ad text are passed on with
 * their view id.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;

public class MarketExpandableTitleView extends RelativeLayout implements View.OnClickListener {

    /**
     * Public copies of the child ids, so OnExpandListener.onItemClick can tell which child was
     * tapped.
     */
    public static final int MORE_ICON_ID = R.id.up_market_more_icon;
    public static final int AD_VIEW_ID = R.id.up_market_ad_view;

    private View expandIcon;
    private TextView titleView;
    private View moreIcon;
    private TextView adView;

    private View expandContent;
    private Object expandData;
    private OnExpandListener expandListener;

    public MarketExpandableTitleView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public MarketExpandableTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMoreIconVisibility(int visibility) {
        moreIcon.setVisibility(visibility);
    }

    /**
     * Until this is called, taps on the bar change nothing and no listener is told.
     */
    public void setExpandContentView(View v, Object data, OnExpandListener listener) {
        expandContent = v;
        expandData = data;
        expandListener = listener;
    }

    public boolean isExpanded() {
        // Returns false while no content view is set.
        return expandContent != null && expandContent.getVisibility() == VISIBLE;
    }

    public void setAdText(String ad) {
        adView.setText(ad);
        // Null or empty text hides the ad view; any other text shows it.
        adView.setVisibility(TextUtils.isEmpty(ad) ? GONE : VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater.from(getContext()).inflate(R.layout.up_market_expand_title_view, this, true);
        expandIcon = findViewById(R.id.up_market_expand_icon);
        titleView = findViewById(R.id.up_market_expand_title);
        moreIcon = findViewById(R.id.up_market_more_icon);
        adView = findViewById(R.id.up_market_ad_view);

        setOnClickListener(this);
        moreIcon.setOnClickListener(this);
        adView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            if(expandContent != null) {
                // Any state other than VISIBLE, including INVISIBLE, counts as folded, so the tap
                // shows the content.
                boolean foldedToExpanded = expandContent.getVisibility() != VISIBLE;
                expandContent.setVisibility(foldedToExpanded ? VISIBLE : GONE);
                expandIcon.setBackgroundResource(foldedToExpanded ? R.drawable.up_market_icon_expand : R.drawable.up_market_icon_collapse);
                if (expandListener != null) {
                    expandListener.onExpandChanged(expandData, foldedToExpanded);
                }
            }
        } else {
            // Apart from the bar itself, only moreIcon and adView use this view as their click
            // listener.
            if (expandListener != null) {
                expandListener.onItemClick(expandData, v.getId());
            }
        }
    }

    public interface OnExpandListener {
        void onExpandChanged(Object data, boolean isExpanded);

        void onItemClick(Object data, int viewId);
    }

}
