/*
 * Provides a base screen for market pages that have a title bar. onCreate inflates the subclass
 * layout from getLayoutId and looks up the title, subtitle, back and right-hand buttons. Only then
 * does it call initContent, so subclasses can fill in the bar from there. The right-hand button
 * sends taps through ShareClickListener into share(), which passes getShareText's result to
 * UrlRouter.open. The default text is null, so sharing does nothing until a subclass overrides
 * getShareText.
 */
package com.velrodor.market.l2.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.common.UrlRouter;

/**
 * 基类
 *
 */
public abstract class MarketL2BaseActivity extends UPBaseFragmentActivity {
    private TextView titleView;
    private TextView subtitleView;
    private TextView rightButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, because the findViewById lookups there need
        // the inflated layout, so the layout has to contain all four ids.
        setContentView(getLayoutId());
        initViews();
        initContent(savedInstanceState);
    }

    private void initViews() {
        titleView = findViewById(R.id.up_market_title_view);
        subtitleView = findViewById(R.id.up_market_subtitle_view);
        findViewById(R.id.up_market_back_btn).setOnClickListener(new BackClickListener(this));
        rightButton = findViewById(R.id.up_market_right_btn);
        rightButton.setOnClickListener(new ShareClickListener(this));
    }

    public void setTitleText(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setSubtitleText(String text) {
        if (subtitleView != null) {
            // A null or empty subtitle collapses the view with GONE rather than leaving a blank
            // row.
            subtitleView.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            subtitleView.setText(text);
        }
    }

    public void setRightButtonTextRes(int res) {
        if (rightButton != null) {
            // A resource id of 0 hides the button and skips setText, since 0 is not a valid
            // resource.
            rightButton.setVisibility(res != 0 ? View.VISIBLE : View.GONE);
            if (res != 0) {
                rightButton.setText(res);
            }
        }
    }

    public void setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            rightButton.setText(text);
        }
    }

    public abstract int getLayoutId();
    public abstract void initContent(Bundle savedInstanceState);

    public String getShareText() {
        return null;
    }

    public void share() {
        String text = getShareText();
        // Null or empty text skips routing entirely, which is the default case.
        if (!TextUtils.isEmpty(text)) {
            UrlRouter.open(this, text);
        }
    }
}
