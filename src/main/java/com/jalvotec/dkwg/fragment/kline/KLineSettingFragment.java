/*
 * Base screen for one indicator's settings: it inflates a shared layout, binds the header views,
 * and fills the title, subtitle and description from the INDICATORS entry whose key equals the
 * ARG_TYPE argument. Subclasses call super.onViewCreated first so these views are bound. They then
 * use getRightText and addContent to install their own button and rows, and parseIntOrZero to read
 * typed numbers.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.BaseFragment;

public class KLineSettingFragment extends BaseFragment {

    /**
     * Bundle key for the indicator key, whose value is compared with IndicatorType.key; for
     * example, "BOLL" selects the BOLL entry.
     */
    public static final String ARG_TYPE = "kline_setting_fragment_type;";

    /**
     * Lookup table searched in order by key; each entry supplies the header title, the subtitle
     * text and a string resource id for the description.
     */
    private static final IndicatorType[] INDICATORS = new IndicatorType[]{
            new IndicatorType("均线设置", R.string.ma_describe, "K线均线", "MA"),
            new IndicatorType("VOL", R.string.vol_describe, "VOL(成交量)", "VOL"),
            new IndicatorType("BOLL", R.string.boll_describe, "BOLL(布林线)", "BOLL"),
            new IndicatorType("MACD", R.string.macd_describe, "MACD(平滑移动平均)", "MACD"),
            new IndicatorType("KDJ", R.string.kdj_describe, "KDJ(随机指标)", "KDJ"),
            new IndicatorType("RSI", R.string.rsi_describe, "RSI(相对强弱指标)", "RSI"),
            new IndicatorType("DMI", R.string.dmi_describe, "DMI(趋向指标)", "DMI"),
            new IndicatorType("WR", R.string.wr_describe, "WR(威廉指标)", "WR"),
            new IndicatorType("BIAS", R.string.bias_describe, "BIAS(乖离率)", "BIAS"),
    };
    private FrameLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView describeView;
    private TextView rightText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kline_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Must run before showIndicatorTexts, which writes into the views found here. Because it is
     * private, a subclass method with the same name does not replace it, so both run.
     */
    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.headerLayout);
        subtitleView = view.findViewById(R.id.subtitle);
        describeView = view.findViewById(R.id.describe);
        view.findViewById(R.id.gobackView).setOnClickListener(new GoBackClickListener(this));
        titleView = view.findViewById(R.id.appCommonTitle_tv);
        rightText = view.findViewById(R.id.right_text);
        showIndicatorTexts();
    }

    /**
     * Any parse failure yields 0 instead of an exception, including null, empty or "1.5"; "12"
     * yields 12. The subclasses clamp the result afterwards.
     */
    public int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public void addContent(View view) {
        contentLayout.addView(view);
    }

    public TextView getRightText() {
        return rightText;
    }

    private void showIndicatorTexts() {
        // Arguments must be set; a missing or unmatched type leaves the header texts as the layout
        // inflated them.
        String type = getArguments().getString(ARG_TYPE);
        for (int i = 0; i < INDICATORS.length; i++) {
            IndicatorType item = INDICATORS[i];
            if (type == null || !type.equals(item.key)) {
                continue;
            }
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
            describeView.setText(item.describeId);
            break;
        }
    }

    private static class IndicatorType {
        private String title;
        private int describeId;
        private String subtitle;
        private String key;

        public IndicatorType(String title, int describeId, String subtitle, String key) {
            this.title = title;
            this.describeId = describeId;
            this.subtitle = subtitle;
            this.key = key;
        }
    }
}
