/*
 * Shows institutional research for one stock code taken from the fragment arguments: survey counts
 * per month, an earnings-per-share forecast chart and target-price pillars with an upside summary.
 * onViewCreated builds the number formats, binds views, then shows an embedded loading dialog and
 * sends the code through RequestProvider.put. OrgViewCallback reacts by calling showInvests,
 * showProfitForecasts and showUpspace. showUpspace inflates one row per target price and leaves
 * its sizing to an UpspaceLayoutListener, which reaches back into cursorView, ruleView and
 * buildAxisLabels; those fields and loadingHelper are package-visible for that reason.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.OrgView;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.IpovDashView;
import com.app.view.IpovRuleView;
import com.app.view.ProfitPredictView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class OrgViewFragment extends BaseFragment {

    private String orgCode;
    private TextView tipsView;
    private LinearLayout chartContainer;
    IpovDashView cursorView;
    IpovRuleView ruleView;
    private ProfitPredictView profitPredictView;

    /**
     * Created in loadData, so it is null until onViewCreated has run; OrgViewCallback dismisses it
     * on success.
     */
    LoadingDialog loadingHelper;

    /**
     * "0.##" keeps at most two decimals and drops trailing zeros, e.g. 12.345 becomes "12.35"
     * under HALF_UP and 12.50 becomes "12.5".
     */
    private DecimalFormat priceFormat;
    /**
     * "0.00" always shows two decimals, e.g. 3 becomes "3.00" and 1.005 rounds half up.
     */
    private DecimalFormat percentFormat;

    private ViewGroup contentContainer;
    private TextView[] monthViews;

    private View surveyTips;
    private View surveyLayout;
    private View upspaceTips;
    private View upspaceLayout;

    private RequestCallback orgViewCallback = new OrgViewCallback(this, OrgView.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_f10_ipov, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null here; a missing "code" sends an empty code to the
        // server.
        orgCode = getArguments().getString("code", "");

        priceFormat = new DecimalFormat("0.##");
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);
        percentFormat = new DecimalFormat("0.00");
        percentFormat.setRoundingMode(RoundingMode.HALF_UP);

        // Views must be bound before loadData, which attaches the loading dialog to
        // contentContainer.
        bindViews(view);

        loadData();
    }

    private void bindViews(View content) {

        contentContainer = content.findViewById(R.id.contents);
        // Four month slots; showInvests fills at most monthViews.length entries.
        monthViews = new TextView[]{
                (TextView) content.findViewById(R.id.month0),
                (TextView) content.findViewById(R.id.month1),
                (TextView) content.findViewById(R.id.month2),
                (TextView) content.findViewById(R.id.month3)
        };

        surveyTips = content.findViewById(R.id.survey_tips);
        surveyLayout = content.findViewById(R.id.survey_layout);

        profitPredictView = content.findViewById(R.id.profitPredictView);

        tipsView = content.findViewById(R.id.tips);
        chartContainer = content.findViewById(R.id.chart_container);
        cursorView = content.findViewById(R.id.cursor);
        ruleView = content.findViewById(R.id.rule);
        upspaceTips = content.findViewById(R.id.upspace_tips);
        upspaceLayout = content.findViewById(R.id.upspaceLayout);
    }

    private void loadData() {

        // The implanted dialog is placed inside contentContainer rather than shown as a separate
        // window.
        loadingHelper = new LoadingDialog(getContext(), contentContainer, this, LoadingDialog.DialogType.IMPLANT_DIALOG);

        loadingHelper.show(getString(R.string.loading));

        Map<String, String> params = new HashMap<>();

        params.put("code", orgCode);

        RequestProvider.getInstance().put(this, params, "/front/inform/getOrgView.do", orgViewCallback);
    }


    /**
     * A null list shows the survey tips instead of the layout; a non-null but empty list shows the
     * layout with no slot text set.
     */
    void showInvests(List<OrgView.OrgInvests> investses) {
        if (investses != null) {

            surveyTips.setVisibility(View.GONE);
            surveyLayout.setVisibility(View.VISIBLE);

            // With four or more entries only the first four are shown, in order, slot i taking
            // entry i.
            if (investses.size() >= 4) {
                for (int i = 0; i < monthViews.length; i++) {
                    OrgView.OrgInvests invests = investses.get(i);
                    Spannable spannable = new SpannableString(getString(R.string.org_view_invests, invests.dycs));
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e93030")), 0, invests.dycs.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // The red colour and 20dp size cover the first dycs.length() characters of the
                    // formatted string.
                    spannable.setSpan(new AbsoluteSizeSpan(20, true), 0, invests.dycs.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    monthViews[i].setText(spannable);
                }
            } else {
                // fewer entries than slots: fill the month views from the last one backwards
                for (int i = 0; i < investses.size(); i++) {
                    OrgView.OrgInvests invests = investses.get(i);
                    Spannable spannable = new SpannableString(getString(R.string.org_view_invests, invests.dycs));
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e93030")), 0, invests.dycs.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannable.setSpan(new AbsoluteSizeSpan(20, true), 0, invests.dycs.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // Example: with 2 entries, entry 0 lands in slot 3 and entry 1 in slot 2;
                    // slots 0 and 1 keep whatever text the layout gave them.
                    monthViews[monthViews.length - 1 - i].setText(spannable);
                }
            }
        } else {
            surveyTips.setVisibility(View.VISIBLE);
            surveyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null list leaves the chart as it was; otherwise each forecast becomes a point of (ePSls,
     * year) in list order.
     */
    final void showProfitForecasts(List<OrgView.ProfitForcasts> forecastses) {
        if (forecastses != null) {

            List<ProfitPredictView.PredictPoint> points = new ArrayList<>();
            for (int i = 0; i < forecastses.size(); i++) {
                OrgView.ProfitForcasts cast = forecastses.get(i);
                points.add(new ProfitPredictView.PredictPoint(cast.ePSls, cast.year));
            }

            profitPredictView.setSource(points);
        }
    }

    void showUpspace(OrgView.Upspace upspaceData) {
        if (upspaceData != null) {
            upspaceLayout.setVisibility(View.VISIBLE);
            upspaceTips.setVisibility(View.GONE);

            // The sign picks which placeholder receives the percentage: e.g. upspace -5 fills the
            // fourth argument with "-5%" and leaves the third empty, while 5 fills the third.
            if (upspaceData.upspace < 0) {
                tipsView.setText(Html.fromHtml(getString(R.string.invests_upside_tips, priceFormat.format(upspaceData.highestPrice), priceFormat.format(upspaceData.lastPrice), "", priceFormat.format(upspaceData.upspace) + "%")));
            } else {
                tipsView.setText(Html.fromHtml(getString(R.string.invests_upside_tips, priceFormat.format(upspaceData.highestPrice), priceFormat.format(upspaceData.lastPrice), priceFormat.format(upspaceData.upspace) + "%", "")));
            }

            if (upspaceData.upspacelist != null) {
                // Clearing first keeps a repeated response from stacking duplicate rows.
                chartContainer.removeAllViews();
                // Bars are scaled to the largest of lastPrice and every target price: with
                // lastPrice 10 and targets 8 and 12, maxPrice is 12, so the bars take 8/12 and
                // 12/12 of the track.
                float maxPrice = upspaceData.lastPrice;
                for (OrgView.Upspace.Upspacelist upspacelist : upspaceData.upspacelist) {
                    if (upspacelist.mbj > maxPrice) {
                        maxPrice = upspacelist.mbj;
                    }
                }
                for (int i = 0; i < upspaceData.upspacelist.size(); i++) {

                    OrgView.Upspace.Upspacelist upspacelist = upspaceData.upspacelist.get(i);


                    final View itemView = View.inflate(getContext(), R.layout.include_stock_upspace_pillar, null);

                    TextView percent = itemView.findViewById(R.id.percent);
                    TextView name = itemView.findViewById(R.id.name);
                    TextView date = itemView.findViewById(R.id.date);
                    final View progressView = itemView.findViewById(R.id.progress);
                    TextView price = itemView.findViewById(R.id.price);
                    final View labelView = itemView.findViewById(R.id.label);

                    // Negative changes are green; zero and above are red.
                    if (upspacelist.zdf < 0) {
                        percent.setTextColor(Color.parseColor("#00aa00"));
                    } else {
                        percent.setTextColor(Color.parseColor("#e93030"));
                    }

                    percent.setText(percentFormat.format(upspacelist.zdf) + "%");
                    name.setText(upspacelist.jgmc);
                    date.setText(upspacelist.fbrq);
                    price.setText(priceFormat.format(upspacelist.mbj));

                    // Widths are not known until the row is laid out, so each row registers its
                    // own listener; all of them write to the same cursorView and ruleView, so the
                    // last row to lay out decides their final state.
                    itemView.getViewTreeObserver().addOnGlobalLayoutListener(new UpspaceLayoutListener(this, itemView, progressView, upspacelist, maxPrice, labelView, upspaceData));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtil.dip2px(getContext(), 5);

                    chartContainer.addView(itemView);
                }

            }

        } else {
            upspaceLayout.setVisibility(View.GONE);
            upspaceTips.setVisibility(View.VISIBLE);
        }
    }

    // five evenly spaced labels from zero up to the value the given width stands for
    final String[] buildAxisLabels(float total, float width, float range) {
        String[] labels = new String[5];
        // Example: total 300, width 150, range 12 gives step (12/150)*300 = 24, so the labels are
        // 0, 6, 12, 18, 24.
        float step = (range / width) * total;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = priceFormat.format((step / (labels.length - 1)) * i);
        }
        return labels;
    }

}
