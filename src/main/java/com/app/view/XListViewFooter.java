/*
 * Builds a centred footer row in code: a small indeterminate progress bar followed by a grey hint
 * text, both switched by setState. The padding is 12 dp and the spinner 24 dp square, both derived
 * from the display density.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer of ListViewInScrollView: state 0 idle ("点击加载更多"), 1 ready, 2 loading.
 */
public class XListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final ProgressBar progressBar;
    private final TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // For a density of 2.0, pad is 24 px, so the spinner is 48 px square.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        hintView = new TextView(context);
        hintView.setTextColor(Color.parseColor("#999999"));
        addView(hintView);
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        // Any state other than loading hides the spinner, and unknown values fall back to the idle
        // hint, as STATE_NORMAL does.
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        if (state == STATE_LOADING) {
            hintView.setText("正在加载...");
        } else if (state == STATE_READY) {
            hintView.setText("松开载入更多");
        } else {
            hintView.setText("点击加载更多");
        }
    }
}
