/*
 * Shows the detail page for one economic calendar event, identified by the date and event id
 * passed in the launching Intent. onCreate reads those extras, builds the pull-to-refresh scroll
 * view with a data-bound header, and calls reqData. A pull calls reqData2 instead, which sends the
 * same request without a loading overlay. Either success path hands the CalendarEvent to
 * updateCalendarEvent, which fills the header and rebuilds one expandable row per indicator.
 * Expanding a row calls reqKlineData, and the row keeps the CalendarEventKLine in its tag so later
 * expansions reuse the chart already drawn.
 */
package com.jalvotec.dkwg.activity.economiccalendar;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.databinding.ActEcoDetailsHeadLayoutBinding;
import com.jalvotec.dkwg.databinding.EconomicEcoDetailsBinding;
import com.jalvotec.dkwg.databinding.EcoItemMoreBinding;
import com.jalvotec.dkwg.entity.CalendarEvent;
import com.jalvotec.dkwg.entity.CalendarEventKLine;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.EconomyLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经济数据详情
 */
public class EcoDetailsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {


    //事件日期
    public static final String DATE = "date";

    /**
     * Intent extra key for the event id; its value is sent as the eventId request parameter, next
     * to the date read under DATE.
     */
    public static final String EVENT_ID = "eventId";

    /**
     * Date read from the DATE extra in onCreate and sent unchanged on every detail request; it
     * stays null if the extra was absent.
     */
    private String mDate;

    /**
     * Event id from the EVENT_ID extra, paired with mDate in both reqData and reqData2.
     */
    private String mEventId;

    /**
     * Host view for the embedded loading dialog of the first request; it is found in initView, so
     * reqData must run after initView.
     */
    private LinearLayout mContainer;

    /**
     * Pull-to-refresh host; every detail response, success or failure, calls onRefreshComplete on
     * it to end the refresh state.
     */
    PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * Binding for the header inflated in initView; updateCalendarEvent writes the event fields
     * into it and rebuilds its detailsContainer.
     */
    private ActEcoDetailsHeadLayoutBinding mEcoDetailsHeadLayoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must supply the container and pull_refresh_list ids that initView
        // looks up.
        setContentView(R.layout.act_ipo_details_layout);
        // Extras are read before initView and reqData, so the first request already carries them.
        Intent intent = getIntent();
        mDate = intent.getStringExtra(DATE);
        mEventId = intent.getStringExtra(EVENT_ID);
        setAppCommonTitle("经济数据详情");
        // initView must come before reqData: the loading dialog needs mContainer, and the
        // callbacks use the scroll view and the header binding.
        initView();
        reqData();
    }

    private void initView() {
        mContainer = findViewById(R.id.container);
        mPullToRefreshScrollView = findViewById(R.id.pull_refresh_list);
        // The activity is the refresh listener, so a pull runs onRefresh and from there reqData2.
        mPullToRefreshScrollView.setOnRefreshListener(this);
        // Inflated with no parent and attach set to false, then added by hand so the header
        // becomes the scrolling content.
        mEcoDetailsHeadLayoutBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.act_eco_details_head_layout, null, false);
        mPullToRefreshScrollView.addView(mEcoDetailsHeadLayoutBinding.getRoot());
    }

    /**
     * Takes no action for any view routed here.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        // Uses the request without a loading overlay; the refresh state ends through
        // onRefreshComplete in either callback.
        reqData2();
    }

    /**
     * 请求数据
     */
    @EventTag
    private void reqData() {
        // The embedded dialog is drawn inside mContainer and shows the loading string until one of
        // the callbacks settles it.
        final LoadingDialog loading = new LoadingDialog(this, mContainer, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loading.show(getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("date", mDate);
        params.put("eventId", mEventId);
        // Sent through the put call of the shared RequestProvider with date and eventId; the
        // callback parses the response into CalendarEvent.
        RequestProvider.getInstance().put(this,
                params,
                "/api/financialCalendar/eventDetail.do",
                new ResultCallback<CalendarEvent>(CalendarEvent.class) {
                    @Override
                    public void onSuccess(CalendarEvent result) {
                        super.onSuccess(result);
                        // The dialog is dismissed and the refresh ended before rendering, so the
                        // busy state clears first; updateCalendarEvent returns at once on a null
                        // result.
                        loading.dismiss();
                        mPullToRefreshScrollView.onRefreshComplete();
                        updateCalendarEvent(result);
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        mPullToRefreshScrollView.onRefreshComplete();
                        // On failure the dialog stays up showing the server message and is
                        // dismissed on its default schedule; content already on screen is left as
                        // it was.
                        loading.scheduleDefaultDismissWithText(message);
                    }
                });
    }

    /**
     * Same request as reqData but with no dialog; on failure only the refresh state ends, and the
     * data already shown stays untouched.
     */
    private void reqData2() {
        Map<String, String> params = new HashMap<>();
        params.put("date", mDate);
        params.put("eventId", mEventId);
        RequestProvider.getInstance().put(this,
                params,
                "/api/financialCalendar/eventDetail.do",
                new ResultCallback<CalendarEvent>(CalendarEvent.class) {
                    @Override
                    public void onSuccess(CalendarEvent result) {
                        super.onSuccess(result);
                        mPullToRefreshScrollView.onRefreshComplete();
                        updateCalendarEvent(result);
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * 请求数据
     */
    final void reqKlineData(final String ecoIndicID, final RelativeLayout container, final EcoItemMoreBinding mCountryBinding, final String srcName) {
        // Pop-up loading dialog tied to the row's chart container instead of the page, so only the
        // expanded row shows progress.
        final LoadingDialog loading = new LoadingDialog(this, container, this, LoadingDialog.DialogType.POP_DIALOG);
        loading.show(getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        // Only the indicator id is sent; the event date and event id play no part in the chart
        // request.
        params.put("ecoIndicID", ecoIndicID);
        RequestProvider.getInstance().put(this,
                params,
                "/api/financialCalendar/eventKLine.do",
                new ResultCallback<CalendarEventKLine>(CalendarEventKLine.class) {
                    @Override
                    public void onSuccess(CalendarEventKLine result) {
                        super.onSuccess(result);
                        loading.dismiss();
                        // Forces the container visible, so a row that was collapsed while the
                        // request ran reopens with its chart.
                        container.setVisibility(View.VISIBLE);
                        if (mCountryBinding != null) {
                            // Storing the result in the root tag marks this row as loaded; the row
                            // click handler checks this tag and skips further requests.
                            mCountryBinding.getRoot().setTag(result);

                            // The update label uses the period date exactly as the response gives
                            // it.
                            String date = "更新：" + result.getPeriodDate();
                            mCountryBinding.dateText.setText(date);

                            // unit and result1 both hold the data unit. A unit of '%' makes the
                            // highest, latest and lowest labels use formatFixed with 2 places plus
                            // a '%' suffix. Any other unit uses the signed WanYi formatter.
                            String unit = result.getDataUnit();
                            String max = result.getHighest();
                            String result1 = result.getDataUnit();
                            if ("%".equals(result1)) {
                                //y轴单位是 %
                            }

                            // Each of the highest, latest and lowest labels shows '--' when its
                            // value is null or empty; otherwise the string is parsed as a double
                            // before formatting.
                            if (CommonUtil.isNullOrEmpty(max)) {
                                String maxStr = "最高：" + "--";
                                mCountryBinding.maxText.setText(maxStr);
                            } else {
                                double maxDouble = Double.parseDouble(max);
                                if ("%".equals(unit)) {
                                    String maxStr = "最高：" + com.jalvotec.dkwg.util.NumberFormatter.formatFixed(maxDouble, 2) + "%";
                                    mCountryBinding.maxText.setText(maxStr);
                                } else {
                                    String maxStr = "最高：" + com.jalvotec.dkwg.util.NumberFormatter.formatWanYiSigned(maxDouble);
                                    mCountryBinding.maxText.setText(maxStr);
                                }
                            }


                            String latestStr = result.getDataValue();
                            if (CommonUtil.isNullOrEmpty(latestStr)) {
                                String str = "最新值：" + "--";
                                mCountryBinding.newsestText.setText(str);
                            } else {
                                double latestDouble = Double.parseDouble(latestStr);
                                if ("%".equals(unit)) {
                                    String str = "最新值：" + com.jalvotec.dkwg.util.NumberFormatter.formatFixed(latestDouble, 2) + "%";
                                    mCountryBinding.newsestText.setText(str);
                                } else {
                                    String str = "最新值：" + com.jalvotec.dkwg.util.NumberFormatter.formatWanYiSigned(latestDouble);
                                    mCountryBinding.newsestText.setText(str);
                                }
                            }

                            String minStr = result.getLowest();

                            if (CommonUtil.isNullOrEmpty(minStr)) {
                                String str = "最低：" + "--";
                                mCountryBinding.lowestText.setText(str);
                            } else {
                                double minDouble = Double.parseDouble(minStr);
                                if ("%".equals(unit)) {
                                    String str = "最低：" + com.jalvotec.dkwg.util.NumberFormatter.formatFixed(minDouble, 2) + "%";
                                    mCountryBinding.lowestText.setText(str);
                                } else {
                                    String str = "最低：" + com.jalvotec.dkwg.util.NumberFormatter.formatWanYiSigned(minDouble);
                                    mCountryBinding.lowestText.setText(str);
                                }
                            }


                            //同比环比
                            String tongStr = result.getYoy();

                            if (CommonUtil.isNullOrEmpty(tongStr)) {
                                String tongStr2 = "同比: --";
                                mCountryBinding.fuckTongText.setText(tongStr2);
                            } else {
                                double tongFloat = Double.parseDouble(tongStr);
                                // A yoy value below -100000000 is shown as '--', the same as a
                                // missing value, and is never scaled.
                                if (tongFloat < -100000000) {
                                    String tongStr2 = "同比: --";
                                    mCountryBinding.fuckTongText.setText(tongStr2);
                                } else {
                                    // The value is multiplied by 100 before formatting, so 0.0523
                                    // becomes 5.23. Being positive, it goes through red_string
                                    // with a '+' prefix. A negative value uses green_string and
                                    // keeps its own minus sign, and exactly zero uses grey_string.
                                    String tj = com.jalvotec.dkwg.util.NumberFormatter.formatFixed((tongFloat * 100f), 2);
                                    if (tongFloat < 0) {
                                        String htmlStr = getResources().getString(R.string.green_string, "同比: ", tj + "%");
                                        mCountryBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                                    } else if (tongFloat > 0) {
                                        String htmlStr = getResources().getString(R.string.red_string, "同比: ", "+" + tj + "%");
                                        mCountryBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                                    } else {
                                        String htmlStr = getResources().getString(R.string.grey_string, "同比: ", tj + "%");
                                        mCountryBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                                    }
                                }
                            }

                            // qoq follows the yoy rules: a missing value or one below -100000000
                            // shows '--'; otherwise it is scaled by 100 and styled by its sign.
                            String huanStr = result.getQoq();
                            if (CommonUtil.isNullOrEmpty(huanStr)) {
                                mCountryBinding.fuckHuanText.setText("环比: --");
                            } else {
                                double huanFloat = Double.parseDouble(huanStr);
                                if (huanFloat < -100000000) {
                                    mCountryBinding.fuckHuanText.setText("环比: --");
                                } else {
                                    String hj = com.jalvotec.dkwg.util.NumberFormatter.formatFixed(huanFloat * 100f, 2);
                                    if (huanFloat < 0) {
                                        String htmlStr = getResources().getString(R.string.green_string, "环比: ", hj + "%");
                                        mCountryBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                                    } else if (huanFloat > 0) {
                                        String htmlStr = getResources().getString(R.string.red_string, "环比: ", "+" + hj + "%");
                                        mCountryBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                                    } else {
                                        String htmlStr = getResources().getString(R.string.grey_string, "环比: ", hj + "%");
                                        mCountryBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                                    }
                                }
                            }


                            //来源
                            String resourceStr = "来源：" + srcName;
                            // The source comes from the parent event's srcName, which the click
                            // handler passes in, not from the chart response.
                            mCountryBinding.srcText.setText(resourceStr);
                            //频度
                            String periodDateStr = "频度：" + result.getFrequency() + "  " + result.getPeriodDate();
                            // Frequency and period date share one label, joined by two spaces.
                            mCountryBinding.frequencyText.setText(periodDateStr);
                            //K线
                            List<CalendarEventKLine.DataDetils> dataDetailsList = result.getDataDetail();

                            //默认模式
                            String defaultMode = result.getDefaultVisual();
                            // defaultMode is read before the loop but only decides the chart mode
                            // after the points are built.
                            List<EconomyLineView.DataPoint> mDisplayList = new ArrayList<>();

                            // Walks the detail list from last to first, so the chart gets points
                            // in the reverse of response order: a list [a, b, c] is plotted as c,
                            // b, a.
                            for (int i = dataDetailsList.size() - 1; i >= 0; i--) {
                                CalendarEventKLine.DataDetils dataDetils = dataDetailsList.get(i);
                                // Each timestamp string is parsed as a long and formatted by
                                // DateUtils.formatMillis with the yyyy-MM-dd pattern. Each point
                                // also carries the data unit.
                                long timestamp = Long.parseLong(dataDetils.timestamp);
                                String dateString = DateUtils.formatMillis(timestamp, "yyyy-MM-dd");
                                EconomyLineView.DataPoint data = new EconomyLineView.DataPoint(dateString, (float) dataDetils.dataValue, result1);
                                mDisplayList.add(data);
                            }

                            // A defaultVisual of '4' selects mode 4; any other value, null
                            // included, leaves mode 1.
                            int mode = 1;
                            if ("1".equalsIgnoreCase(defaultMode)) {
                                mode = 1;
                            } else if ("4".equalsIgnoreCase(defaultMode)) {
                                mode = 4;
                            }
                            // The reversed point list and the chosen mode are handed to the chart
                            // together.
                            mCountryBinding.economyLineView.setData(mDisplayList, mode);
                        }

                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        // Clearing the tag marks the row as not loaded, so the next expansion
                        // requests again; the container keeps whatever visibility the click gave
                        // it.
                        loading.dismiss();
                        showCusToast(message);
                        if (mCountryBinding != null) {
                            mCountryBinding.getRoot().setTag(null);
                        }
                    }
                });
    }

    /**
     * Renders one detail response: the header fields first, then a fresh row for each indicator.
     * It can run again on every refresh because detailsContainer is emptied before the new rows
     * are added.
     */
    final void updateCalendarEvent(CalendarEvent model) {
        if (model == null) {
            return;
        }
        //指标名称
        if (CommonUtil.isNullOrEmpty(model.getName())) {
            mEcoDetailsHeadLayoutBinding.shiyinLabel.setText("--");
        } else {
            // A null unit or one starting with '%' shows the bare name; any other unit is appended
            // in parentheses, so name N with unit U reads N(U).
            if (model.getUnit() == null || model.getUnit().startsWith("%")) {
                mEcoDetailsHeadLayoutBinding.shiyinLabel.setText(model.getName());
            } else {
                mEcoDetailsHeadLayoutBinding.shiyinLabel.setText(model.getName() + "(" + model.getUnit() + ")");
            }
        }
        //来源
        if (CommonUtil.isNullOrEmpty(model.getSrcName())) {
            mEcoDetailsHeadLayoutBinding.readyValueView.setText("--");
        } else {
            mEcoDetailsHeadLayoutBinding.readyValueView.setText(model.getSrcName());
        }

        // Units starting with '%' format values with getBD(..., false) and append '%'; all other
        // units, null included, use getBD(..., true) with no suffix.
        if (model.getUnit() != null && model.getUnit().startsWith("%")) {
            //今值
            if (CommonUtil.isNullOrEmpty(model.getActValue())) {
                // A missing actual value reads as not yet published instead of '--'.
                mEcoDetailsHeadLayoutBinding.fuckRec1TitleView.setText("今值: 未公布");
            } else {
                mEcoDetailsHeadLayoutBinding.fuckRec1TitleView.setText("今值: " + getBD(model.getActValue(), false) + "%");
            }
            //前值
            if (CommonUtil.isNullOrEmpty(model.getPreValue())) {
                mEcoDetailsHeadLayoutBinding.priceLabel.setText("前值: --");
            } else {
                mEcoDetailsHeadLayoutBinding.priceLabel.setText("前值: " + getBD(model.getPreValue(), false) + "%");
            }
            //预期值
            if (CommonUtil.isNullOrEmpty(model.getForecastValue())) {
                mEcoDetailsHeadLayoutBinding.todayValueView.setText("预期值: --");
            } else {
                mEcoDetailsHeadLayoutBinding.todayValueView.setText("预期值: " + getBD(model.getForecastValue(), false) + "%");
            }
        } else {
            //今值
            if (CommonUtil.isNullOrEmpty(model.getActValue())) {
                mEcoDetailsHeadLayoutBinding.fuckRec1TitleView.setText("今值: 未公布");
            } else {
                mEcoDetailsHeadLayoutBinding.fuckRec1TitleView.setText("今值: " + getBD(model.getActValue(), true));
            }
            //前值
            if (CommonUtil.isNullOrEmpty(model.getPreValue())) {
                mEcoDetailsHeadLayoutBinding.priceLabel.setText("前值: --");
            } else {
                mEcoDetailsHeadLayoutBinding.priceLabel.setText("前值: " + getBD(model.getPreValue(), true));
            }
            //预期值
            if (CommonUtil.isNullOrEmpty(model.getForecastValue())) {
                mEcoDetailsHeadLayoutBinding.todayValueView.setText("预期值: --");
            } else {
                mEcoDetailsHeadLayoutBinding.todayValueView.setText("预期值: " + getBD(model.getForecastValue(), true));
            }
        }

        //描述
        if (CommonUtil.isNullOrEmpty(model.getDesc())) {
            mEcoDetailsHeadLayoutBinding.beforeValueView.setText("描述: 暂无事件描述");
        } else {
            mEcoDetailsHeadLayoutBinding.beforeValueView.setText("描述: " + model.getDesc());
        }

        //发布时间
        String timeStr = model.getPublishTime();
        // The publish time shows only hours and minutes. The second space-separated token is cut
        // at its last colon, so 08:30:00 becomes 08:30. With no space in the text the label stays
        // '--'.
        String saku = "--";
        if (!CommonUtil.isNullOrEmpty(timeStr)) {
            String[] arr = timeStr.split(" ");
            if (arr.length > 1) {
                saku = arr[1].substring(0, arr[1].lastIndexOf(":"));
            }
        }

        //子项
        List<CalendarEvent.Indicator> mCountryList = model.getIndicators();

        // A null indicator list leaves the previous rows in place, while an empty list clears them
        // and adds none.
        if (mCountryList != null) {
            int size = mCountryList.size();
            CalendarEvent.Indicator modelCountry;
            LayoutInflater inflater = getLayoutInflater();
            // Clearing first keeps a refresh from stacking a second set of rows; each new row
            // starts with no cached chart.
            mEcoDetailsHeadLayoutBinding.detailsContainer.removeAllViews();

            for (int i = 0; i < size; i++) {
                modelCountry = mCountryList.get(i);
                final CalendarEvent.Indicator indicator = modelCountry;
                final EconomicEcoDetailsBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_economic_eco_details_layout, null, false);
                // Every row shows the single publish time computed above for the whole event.
                itemBinding.timeText.setText(saku);

                // Rows with a '%' unit show the bare name and '%'-suffixed values. Other rows
                // format values like the header does, but their name gets the unit in parentheses
                // whenever the unit is non-null.
                if (indicator.getUnit() != null && indicator.getUnit().startsWith("%")) {
                    //指标名称
                    itemBinding.titleText.setText(indicator.getEcoName());
                    //今值
                    if (CommonUtil.isNullOrEmpty(indicator.getActValue())) {
                        itemBinding.todayValueText.setText("今值: 未公布");
                    } else {
                        itemBinding.todayValueText.setText("今值: " + getBD(indicator.getActValue(), false) + "%");
                    }
                    //前值
                    if (CommonUtil.isNullOrEmpty(indicator.getPreValue())) {
                        itemBinding.beforeValueText.setText("前值: --");
                    } else {
                        itemBinding.beforeValueText.setText("前值: " + getBD(indicator.getPreValue(), false) + "%");
                    }
                    //预期值
                    if (CommonUtil.isNullOrEmpty(indicator.getForecastValue())) {
                        itemBinding.readyValueText.setText("预期值: --");
                    } else {
                        itemBinding.readyValueText.setText("预期值: " + getBD(indicator.getForecastValue(), false) + "%");
                    }
                    //同比
                    String tongStr = indicator.getYearOnYear();
                    if (CommonUtil.isNullOrEmpty(tongStr)) {
                        itemBinding.fuckTongText.setText("同比: --");
                    } else {
                        // Unlike the chart labels, indicator yoy and qoq have no lower cut-off.
                        // The value is scaled by 100 first and the sign test runs on the scaled
                        // value, which picks the same style as testing the raw value would.
                        double tongFloat = Double.parseDouble(tongStr) * 100f;
                        String tj = com.jalvotec.dkwg.util.NumberFormatter.formatFixed(tongFloat, 2);
                        if (tongFloat < 0) {
                            String htmlStr = getResources().getString(R.string.green_string, "同比: ", tj + "%");
                            itemBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                        } else if (tongFloat > 0) {
                            String htmlStr = getResources().getString(R.string.red_string, "同比: ", "+" + tj + "%");
                            itemBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                        } else {
                            String htmlStr = getResources().getString(R.string.grey_string, "同比: ", tj + "%");
                            itemBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                        }
                    }

                    //环比
                    String huanStr = indicator.getQuaterOnQuater();
                    if (CommonUtil.isNullOrEmpty(huanStr)) {
                        itemBinding.fuckHuanText.setText("环比: --");
                    } else {
                        double huanFloat = Double.parseDouble(huanStr) * 100f;
                        String hj = com.jalvotec.dkwg.util.NumberFormatter.formatFixed(huanFloat, 2);
                        if (huanFloat < 0) {
                            String htmlStr = getResources().getString(R.string.green_string, "环比: ", hj + "%");
                            itemBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                        } else if (huanFloat > 0) {
                            String htmlStr = getResources().getString(R.string.red_string, "环比: ", "+" + hj + "%");
                            itemBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                        } else {
                            String htmlStr = getResources().getString(R.string.grey_string, "环比: ", hj + "%");
                            itemBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                        }
                    }
                } else {
                    //指标名称
                    if (indicator.getUnit() == null) {
                        itemBinding.titleText.setText(indicator.getEcoName());
                    } else {
                        itemBinding.titleText.setText(indicator.getEcoName() + "(" + indicator.getUnit() + ")");
                    }
                    //今值
                    if (CommonUtil.isNullOrEmpty(indicator.getActValue())) {
                        itemBinding.todayValueText.setText("今值: 未公布");
                    } else {
                        itemBinding.todayValueText.setText("今值: " + getBD(indicator.getActValue(), true));
                    }
                    //前值
                    if (CommonUtil.isNullOrEmpty(indicator.getPreValue())) {
                        itemBinding.beforeValueText.setText("前值: --");
                    } else {
                        itemBinding.beforeValueText.setText("前值: " + getBD(indicator.getPreValue(), true));
                    }
                    //预期值
                    if (CommonUtil.isNullOrEmpty(indicator.getForecastValue())) {
                        itemBinding.readyValueText.setText("预期值: --");
                    } else {
                        itemBinding.readyValueText.setText("预期值: " + getBD(indicator.getForecastValue(), true));
                    }
                    //同比
                    String tongStr = indicator.getYearOnYear();
                    if (CommonUtil.isNullOrEmpty(tongStr)) {
                        itemBinding.fuckTongText.setText("同比: --");
                    } else {
                        double tongFloat = Double.parseDouble(tongStr) * 100f;
                        String tj = com.jalvotec.dkwg.util.NumberFormatter.formatFixed(tongFloat, 2);
                        if (tongFloat < 0) {
                            String htmlStr = getResources().getString(R.string.green_string, "同比: ", tj + "%");
                            itemBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                        } else if (tongFloat > 0) {
                            String htmlStr = getResources().getString(R.string.red_string, "同比: ", "+" + tj + "%");
                            itemBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                        } else {
                            String htmlStr = getResources().getString(R.string.grey_string, "同比: ", tj + "%");
                            itemBinding.fuckTongText.setText(Html.fromHtml(htmlStr));
                        }
                    }

                    //环比
                    String huanStr = indicator.getQuaterOnQuater();
                    if (CommonUtil.isNullOrEmpty(huanStr)) {
                        itemBinding.fuckHuanText.setText("环比: --");
                    } else {
                        double huanFloat = Double.parseDouble(huanStr) * 100f;
                        String hj = com.jalvotec.dkwg.util.NumberFormatter.formatFixed(huanFloat, 2);
                        if (huanFloat < 0) {
                            String htmlStr = getResources().getString(R.string.green_string, "环比: ", hj + "%");
                            itemBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                        } else if (huanFloat > 0) {
                            String htmlStr = getResources().getString(R.string.red_string, "环比: ", "+" + hj + "%");
                            itemBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                        } else {
                            String htmlStr = getResources().getString(R.string.grey_string, "环比: ", hj + "%");
                            itemBinding.fuckHuanText.setText(Html.fromHtml(htmlStr));
                        }
                    }
                }
                //数据点击
                final CalendarEvent.Indicator finalModel = indicator;
                final CalendarEvent finalCalendarEvent = model;

                // Each row owns one chart binding, nested in its chart container, which stays
                // hidden until the row is first expanded.
                final EcoItemMoreBinding mCountryBinding = DataBindingUtil.inflate(inflater, R.layout.item_eco_item_more_layout, null, false);
                itemBinding.fuckLineView.setVisibility(View.GONE);
                itemBinding.fuckLineView.addView(mCountryBinding.getRoot());

                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap toggles the chart: a hidden container is shown with the close
                        // icon, and a shown one is hidden with the open icon.
                        if (itemBinding.fuckLineView.getVisibility() == View.GONE) {
                            itemBinding.countryIcon.setImageResource(R.drawable.close_icon);
                            itemBinding.fuckLineView.setVisibility(View.VISIBLE);
                            //如果数据之前已经请求过
                            boolean isReg = mCountryBinding.getRoot().getTag() instanceof CalendarEventKLine;
                            if (isReg) {
                                return;
                            }
                            reqKlineData(finalModel.getEcoIndicID(), itemBinding.fuckLineView, mCountryBinding, finalCalendarEvent.getSrcName());
                        } else {
                            itemBinding.countryIcon.setImageResource(R.drawable.open_icon);
                            itemBinding.fuckLineView.setVisibility(View.GONE);
                        }
                    }
                });
                // Rows are appended in indicator list order.
                mEcoDetailsHeadLayoutBinding.detailsContainer.addView(itemBinding.getRoot());
            }
        }
    }

    /**
     * Formats a numeric string for display. Null or empty input is returned as is, and text that
     * fails to parse is returned unchanged instead of throwing. A tag of true uses
     * formatWanYiTwoDecimals, and false uses formatFixed with 2 places.
     */
    public String getBD(String bdStr, boolean tag) {
        if (CommonUtil.isNullOrEmpty(bdStr)) {
            return bdStr;
        }
        try {
            double floatBD = Double.parseDouble(bdStr);
            if (tag) {
                return com.jalvotec.dkwg.util.NumberFormatter.formatWanYiTwoDecimals(floatBD);
            } else {
                return com.jalvotec.dkwg.util.NumberFormatter.formatFixed(floatBD, 2);
            }
        } catch (Exception e) {
            return bdStr;
        }
    }
}
