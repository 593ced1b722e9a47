/*
 * Footer view that centers a 20dp progress spinner and a loading label side by side in a row at
 * least 50dp tall. The footer's view is the layout itself.
 */
package com.velrodor.base.ui.pulltorefresh.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrodor.base.ui.pulltorefresh.api.RefreshFooter;
import com.velrodor.base.ui.pulltorefresh.util.DensityUtil;

/**
 * 经典尾部: 进度圈加"正在加载..."
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setMinimumHeight(DensityUtil.dp2px(50f));
        // Sizes come from the system display density, so 20dp becomes 40px at density 2.0.
        int size = DensityUtil.dp2px(20f);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView title = new TextView(context);
        title.setText("正在加载...");
        // Left padding keeps the label 10dp away from the spinner.
        title.setPadding(DensityUtil.dp2px(10f), 0, 0, 0);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }
}
