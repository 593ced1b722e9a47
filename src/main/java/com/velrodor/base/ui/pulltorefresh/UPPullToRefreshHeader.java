/*
 * Shows the pull-down header as a horizontal row with a loading indicator and a last-update time
 * label, both inflated from a layout resource at construction. While the user drags, onMoving
 * feeds the drag percent to the indicator as progress; onStartAnimator sets it spinning, and it
 * stops when the state returns to None or PullDownToRefresh. On finish the label gets the current
 * time when the refresh succeeded, and the returned 500 is what FinishRefreshRunnable hands to
 * animSpinner when moving the spinner back to 0.
 */
package com.velrodor.base.ui.pulltorefresh;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.base.format.DateUtil;
import com.velrodor.base.ui.pulltorefresh.api.RefreshHeader;
import com.velrodor.base.ui.pulltorefresh.api.RefreshKernel;
import com.velrodor.base.ui.pulltorefresh.api.RefreshLayout;
import com.velrodor.base.ui.pulltorefresh.constant.RefreshState;
import com.velrodor.base.ui.pulltorefresh.constant.SpinnerStyle;
import com.velrodor.base.ui.pulltorefresh.util.DensityUtil;
import com.velrodor.base.ui.widget.UPLoadingView;
import com.velrodor.sdk.R;

public class UPPullToRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Translate is the only value getSpinnerStyle can return, since nothing here assigns this
     * field again.
     */
    private SpinnerStyle style = SpinnerStyle.Translate;

    private UPLoadingView loadingView; // 加载指示器
    private TextView timeView; // 上次更新时间

    public UPPullToRefreshHeader(Context context) {
        this(context, null);
    }

    public UPPullToRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPPullToRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
        // Keeps the row at least 35dp tall, converted to pixels for the current screen density.
        setMinimumHeight(DensityUtil.dp2px(35.0f));

        LayoutInflater.from(context).inflate(R.layout.up_base_ui_pull_to_refresh_header, this);
        loadingView = findViewById(R.id.up_base_ui_refresh_loading_view);
        timeView = findViewById(R.id.up_base_ui_refresh_time);
    }

    /**
     * Sets the label size in raw pixels rather than sp, so the user's font scale setting does not
     * change it.
     */
    public void setTextSizeTitle(int px) {
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * Passes the style on to the indicator and picks the label colour: 0 selects the dark text
     * colour, every other value the light one.
     */
    public void setLoadingStyle(int style) {
        loadingView.setStyle(style);
        if (style == 0) {
            timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.up_base_ui_ptr_header_dark_text_color));
        } else {
            timeView.setTextColor(ContextCompat.getColor(getContext(), R.color.up_base_ui_ptr_header_light_text_color));
        }
    }

    /**
     * Requested primary colours are ignored; the label colour changes only through
     * setLoadingStyle.
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only None and PullDownToRefresh stop the indicator; every other state leaves any
        // animation begun in onStartAnimator running.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                loadingView.stopAnimation();
                break;
        }
    }

    @Override
    public void onMoving(float percent, int offset, int height, int maxDragHeight) {
        // The drag percent goes straight into the indicator's progress; offset and the heights are
        // not used.
        loadingView.setProgress(percent);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return style;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Called when the layout begins its refresh animation; the spinning lasts until
        // onStateChanged sees None or PullDownToRefresh.
        loadingView.startAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // success carries forceNotify from FinishRefreshRunnable; the time is formatted by
        // DateUtil and placed into a string resource.
        if (success) {
            timeView.setText(getContext().getString(R.string.up_base_ui_pull_to_refresh_time, DateUtil.formatTime(System.currentTimeMillis())));
        }
        // Fixed value below Integer.MAX_VALUE, so FinishRefreshRunnable always moves a non-zero
        // spinner back to 0 using it.
        return 500;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
