/*
 * Shows a candlestick chart for one stock code and one cycle, both taken from the fragment
 * arguments. It fetches rows from a server path, turns them into chart candles and computes
 * indicators on the series. It then hands the series to the chart view and shows the latest
 * candle's values. Chart callbacks (highlight, cleared highlight, visible range change, taps)
 * rebuild the colored MA line and the sub-chart indicator line. Two lists stay in parallel: the
 * raw rows in `entries` and the chart series in `entrySet`, and one chart index is used to read
 * both. The nested store saves the sub-chart tab order and the selected tab in shared preferences.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrivo.stockchart.KLineHandler;
import com.syrivo.stockchart.KLineView;
import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.syrivo.stockchart.data.ChartStyle;
import com.syrivo.stockchart.render.ChartRenderer;
import com.syrivo.stockchart.render.KLineRenderer;
import com.syrivo.stockchart.util.FormatUtil;
import com.syrivo.stockchart.util.StepTimer;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.KLineSettingActivity;
import com.jalvotec.dkwg.entity.KLineEntry;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.pay.helper.StockDataApi;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.KLineLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * K线图
 */
@SuppressWarnings("deprecation")
public class KLineFragment extends BaseFragment implements View.OnClickListener, KLineHandler,
        KLineLayout.OnIndexTabClickListener {

    /**
     * Argument keys read in onViewCreated; KEY_CODE is also used as the request parameter name for
     * the stock code in requestKLineData.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_CYCLE = "cycle";
    public static final String KEY_TYPE = "type";

    /**
     * 显示副图指标选项卡的样式
     */
    public static final int TYPE_INDICATORS = 0;
    /**
     * 显示设置按钮的样式
     */
    public static final int TYPE_SIMPLE = 1;

    /**
     * MA指标对应选项卡的key
     */
    public static final String INDEX_MA = "MA";
    /**
     * VOL指标对应选项卡的key
     */
    public static final String INDEX_VOL = "VOL";
    /**
     * MACD指标对应选项卡的key
     */
    public static final String INDEX_MACD = "MACD";
    /**
     * RSI指标对应选项卡的key
     */
    public static final String INDEX_RSI = "RSI";
    /**
     * KDJ指标对应选项卡的key
     */
    public static final String INDEX_KDJ = "KDJ";
    /**
     * BOLL指标对应选项卡的key
     */
    public static final String INDEX_BOLL = "BOLL";
    /**
     * WR指标对应选项卡的key
     */
    public static final String INDEX_WR = "WR";
    /**
     * BIAS指标对应选项卡的key
     */
    public static final String INDEX_BIAS = "BIAS";
    /**
     * DMI指标对应选项卡的key
     */
    public static final String INDEX_DMI = "DMI";

    /**
     * Request code for the settings screen; onActivityResult reloads the chart only when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_KLINE_SETTING = 100;//进入K线设置页面请求的值

    /**
     * Filled from the arguments in onViewCreated; cycle must be "DAY", "WEEK" or "MONTH" to pick a
     * matching series cycle and server path, otherwise the day path is used.
     */
    private String stockCode = null;
    private String cycle = null;
    /**
     * Stays -1 until onViewCreated, which reads it with TYPE_INDICATORS as the default.
     */
    private int chartType = -1;
    private KLineLayout klineLayout = null;//kline视图

    private TextView maText = null;//k线图ma显示
    private TextView indexText = null;//kline副图指标显示

    /**
     * Window bounds for buildVisibleSet and the two page loaders: startIndex is inclusive,
     * endIndex is exclusive, and pageSize caps how many candles one page step moves.
     */
    private int startIndex = 5500;
    private int endIndex = 6000;
    private int pageSize = 100;

    /**
     * Chart series built from the fetched rows; indicators are computed on it by calculate, and
     * the same object is handed to the chart view after every load.
     */
    private final CandleSeries entrySet = new CandleSeries();
    /**
     * Raw server rows kept in the same order as the chart series, so showEntryDetails can read a
     * row by the chart's highlight index.
     */
    private final List<KLineEntry> entries = new ArrayList<>();
    /**
     * Formats prices and the change rate with exactly two decimals, for example 12.3 becomes
     * "12.30".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Created in initViews before the tabs are built, because the tab order and the selected tab
     * both come from it.
     */
    private KLineIndexTabStore indexTabStore;
    private String[] indexTabs;//副图指标选项卡

    private View settingButton;
    private RadioButton[] indexButtons;//副图指标选项卡
    /**
     * Position of the current tab in indexTabs; selectIndexTab sets it, and onIndexTabClick steps
     * it forward to cycle through the tabs.
     */
    private int indexTabPosition;

    private View loadingLayout;//加载
    private View leftLoadingView;//历史数据加载
    private View klineContainer;//k线容器
    private View indicatorTab;//副图选项卡容器

    /**
     * Holds the detail panel inflated for the chart type; bindDetails fills it and hands it to the
     * activity.
     */
    private View detailsView;//点击详情视图
    //kline点击详情
    private TextView timeText;
    private TextView openText;
    private TextView highText;
    private TextView lowText;
    private TextView closeText;
    private TextView rateText;

    /**
     * 获取K线图实例对象
     *
     * @param args 参数
     * @return K线图实例对象
     */
    public static KLineFragment newInstance(Bundle args) {
        // Arguments should carry KEY_CODE and KEY_CYCLE, and may carry KEY_TYPE; onViewCreated
        // reads them.
        KLineFragment fragment = new KLineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as onCreateView requires, because the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_kline_demo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment should be created through
        // newInstance or with arguments set.
        super.onViewCreated(view, savedInstanceState);
        //可传递参数约定,类似intent里设置extra
        stockCode = getArguments().getString(KEY_CODE);
        cycle = getArguments().getString(KEY_CYCLE);
        // A missing type falls back to the indicator-tab layout; only TYPE_SIMPLE and
        // TYPE_INDICATORS inflate a details view in initViews.
        chartType = getArguments().getInt(KEY_TYPE, TYPE_INDICATORS);
        // Views are set up before initCycle starts the request, because the response callback
        // writes into these views.
        initViews(view);//初始化视图
        initCycle();//初始化周期
    }

    /**
     * 初始化视图
     *
     * @param view 父视图
     */
    private void initViews(View view) {
        //指标选项卡偏好存储
        indexTabStore = new KLineIndexTabStore();
        //按上次保存的顺序加载指标选项卡
        indexTabs = indexTabStore.loadTabOrder(getContext());

        // The fragment registers as both the tab-click listener and the chart handler, so all
        // highlight, tap and refresh events come back to the methods below.
        klineLayout = view.findViewById(R.id.kLineLayout);
        klineLayout.setOnIndexTabClickListener(this);
        klineLayout.setKLineHandler(this);//关联kline

        KLineView klineView = klineLayout.getKLineView();
        // Both edge refreshes start disabled, so onLeftRefresh fires only once the view enables
        // left refresh.
        klineView.setEnableLeftRefresh(false);
        klineView.setEnableRightRefresh(false);

        maText = view.findViewById(R.id.MA_Text);
        indexText = view.findViewById(R.id.StockIndex_Text);

        settingButton = view.findViewById(R.id.kline_setting);
        settingButton.setOnClickListener(this);

        leftLoadingView = view.findViewById(R.id.Left_Loading);

        //添加指标选项卡
        RadioGroup indexGroup = view.findViewById(R.id.index_group);
        // One radio button per stored tab, in stored order, so the button index matches the
        // position used by indexOfTab and indexTabPosition.
        indexButtons = new RadioButton[indexTabs.length];
        for (int i = 0; i < indexTabs.length; i++) {
            RadioButton button = (RadioButton) View.inflate(getContext(), R.layout.include_kline_tab_btn, null);
            // Each button is inserted at position i with full width and a height of 32dp, which
            // DensityUtil converts to pixels.
            indexGroup.addView(button, i, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 32.0F)));
            indexButtons[i] = button;
            indexButtons[i].setText(indexTabs[i]);
            // The tag carries the tab name; onClick passes it to selectIndexTab, which finds the
            // button again by name.
            indexButtons[i].setTag(indexTabs[i]);
            indexButtons[i].setOnClickListener(this);
        }

        // Restores the last selected tab (VOL when none was saved); selectIndexTab also saves it
        // again and switches the sub-chart.
        selectIndexTab(indexTabStore.loadSelectedTab(getContext()));

        klineContainer = view.findViewById(R.id.kline_container);
        loadingLayout = view.findViewById(R.id.layoutLoding);

        indicatorTab = view.findViewById(R.id.indicator_tab);

        // The simple type hides the tab strip and shows the settings button, while the indicator
        // type does the reverse; each type inflates its own details layout.
        if (chartType == TYPE_SIMPLE) {
            //隐藏指标选项卡，显示设置按钮
            indicatorTab.setVisibility(View.GONE);
            detailsView = View.inflate(getContext(), R.layout.include_kline_highlight_details_1, null);
            settingButton.setVisibility(View.VISIBLE);

        } else if (chartType == TYPE_INDICATORS) {
            //显示指标选项卡，隐藏设置按钮
            indicatorTab.setVisibility(View.VISIBLE);
            detailsView = View.inflate(getContext(), R.layout.include_kline_highlight_details_2, null);
            settingButton.setVisibility(View.GONE);
        }

        //根据布局初始点击详情视图
        timeText = detailsView.findViewById(R.id.time);
        // These lookups need detailsView to be set, which happens only in the two branches above.
        openText = detailsView.findViewById(R.id.open);
        highText = detailsView.findViewById(R.id.high);
        lowText = detailsView.findViewById(R.id.low);
        closeText = detailsView.findViewById(R.id.close);
        rateText = detailsView.findViewById(R.id.rate);
    }

    @Override
    public void onClick(View v) {
        // The settings button opens the settings screen; any other click comes from a tab button,
        // whose tag is the tab name.
        if (v == settingButton) {
            //进入K线设置
            startActivityForResult(new Intent(getActivity(), KLineSettingActivity.class), REQUEST_KLINE_SETTING);
        } else {
            selectIndexTab(v.getTag());//设置指标
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result recomputes indicators on the data already loaded; nothing is
        // fetched again.
        if (requestCode == REQUEST_KLINE_SETTING && resultCode == Activity.RESULT_OK) {
            reloadChart();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 副图指标点击
     * @param x x
     * @param y y
     */
    @Override
    public void onIndexTabClick(float x, float y) {
        // Wraps around: with eight tabs, position 7 steps to 8, which is past the last index, so
        // it resets to 0.
        indexTabPosition++;
        if (indexTabPosition > indexTabs.length - 1) indexTabPosition = 0;
        selectIndexTab(indexTabs[indexTabPosition]);
    }

    @Override
    public void onHighlight(CandleData entry, int index, float touchX, float touchY) {
        // The renderer's series and style give the MA periods and colors for the highlighted
        // candle.
        ChartRenderer renderer = klineLayout.getKLineView().getRenderer();
        ChartStyle chartStyle = renderer.getStyle();
        maText.setText(buildMaText(chartStyle, renderer.getEntrySet(), entry, index));
        // Sends the raw row at the same index to the host activity, so the chart index must also
        // be valid in `entries`.
        showEntryDetails(index);
        updateHighlight(entry, chartStyle, index, renderer);
    }

    @Override
    public void onHighlightCleared() {
        // The host activity closes its details first; then the text lines fall back to the last
        // visible candle.
        hideDetails();
        //更新数据显示
        KLineRenderer renderer = (KLineRenderer) klineLayout.getKLineView().getRenderer();
        ChartStyle chartStyle = renderer.getStyle();

        List<CandleData> entries = renderer.getEntrySet().getEntries();
        // getVisibleEnd is treated as an exclusive end, so one less is the last visible candle;
        // for example a visible end of 120 shows candle 119.
        int idx = renderer.getVisibleEnd(); //当前显示的最后一条
        idx -= 1;

        CandleData candle = null;
        //防止越界异常
        if (idx >= 0 && entries.size() > idx) {
            candle = entries.get(idx);
        }
        // When no candle is in range, the MA line keeps its old text; updateHighlight also leaves
        // the index line unchanged, because each of its branches needs a non-null entry.
        if (candle != null) {
            maText.setText(buildMaText(chartStyle, renderer.getEntrySet(), candle, idx));
        }
        // Runs even when candle is null, which is harmless since updateHighlight checks for null
        // in every branch.
        updateHighlight(candle, chartStyle, idx, renderer);
    }

    @Override
    public void onSingleTap(MotionEvent e, float touchX, float touchY) {
        //点击
        KLineRenderer renderer = (KLineRenderer) klineLayout.getKLineView().getRenderer();
        // Only taps inside the candlestick area are forwarded to the host activity; taps on the
        // sub-chart are ignored.
        if(renderer.getKLineRect().contains(touchX, touchY)) {
            notifyKLineClick();
        }
    }

    @Override
    public void onDoubleTap(MotionEvent e, float touchX, float touchY) {
        // Double tap highlights a candle only in the indicator layout and only inside the
        // candlestick area; the renderer then calls back into onHighlight.
        if (chartType == TYPE_INDICATORS) {
            KLineRenderer renderer = (KLineRenderer) klineLayout.getKLineView().getRenderer();
            if (renderer.getKLineRect().contains(touchX, touchY)) {
                renderer.highlightAt(touchX, touchY);
            }
        }
    }

    @Override
    public void onVisibleRangeChanged() {
        //更新数据显示
        KLineRenderer renderer = (KLineRenderer) klineLayout.getKLineView().getRenderer();
        ChartStyle chartStyle = renderer.getStyle();

        List<CandleData> entries = renderer.getEntrySet().getEntries();
        // Same rule as in onHighlightCleared: the exclusive visible end minus one gives the newest
        // visible candle, whose values fill both text lines.
        int idx = renderer.getVisibleEnd(); //当前显示的最后一条
        idx -= 1;

        CandleData candle = null;
        //防止越界异常
        if (idx >= 0 && entries.size() > idx) {
            candle = entries.get(idx);
        }
        if (candle != null) {
            maText.setText(buildMaText(chartStyle, renderer.getEntrySet(), candle, idx));
        }
        updateHighlight(candle, chartStyle, idx, renderer);
    }

    @Override
    public void onRightRefresh() {

    }

    @Override
    public void onLeftRefresh() {
        // The history spinner is shown here and hidden again in updateChartAfterLoad once the
        // prepend request succeeds.
        leftLoadingView.setVisibility(View.VISIBLE);
        // true makes the callback prepend the rows in front of the current data instead of
        // replacing it.
        requestKLineData(true);
    }

    /**
     * 更新kline高亮点, 副表数据
     * @param entry      当前点数据
     * @param chartStyle 当前样式
     * @param idx        当前点位置
     * @param renderer   当前渲染器
     */
    private void updateHighlight(CandleData entry, ChartStyle chartStyle,
                                 int idx, ChartRenderer renderer) {
        // Checked in a fixed order and only the first showing indicator writes its text; if none
        // is showing, indexText stays as it was.
        if (klineLayout.isVolShowing() && entry != null) {
            indexText.setText(buildVolumeText(chartStyle, entry, idx));

        } else if (klineLayout.isMacdShowing() && entry != null) {
            indexText.setText(buildMacdText(chartStyle, entry));

        } else if (klineLayout.isKdjShowing() && entry != null) {
            indexText.setText(buildKdjText(chartStyle, entry));

        } else if (klineLayout.isRsiShowing() && entry != null) {
            indexText.setText(buildRsiText(chartStyle, renderer.getEntrySet(), entry, idx));

        } else if (klineLayout.isBollShowing() && entry != null) {
            indexText.setText(buildBollText(chartStyle, renderer.getEntrySet(), entry, idx));

        } else if (klineLayout.isWrShowing() && entry != null) {
            indexText.setText(buildWrText(chartStyle, renderer.getEntrySet(), entry, idx));

        } else if (klineLayout.isBiasShowing() && entry != null) {
            indexText.setText(buildBiasText(chartStyle, entry, idx));

        } else if (klineLayout.isDmiShowing() && entry != null) {
            indexText.setText(buildDmiText(chartStyle, entry, idx));
        }
    }

    /**
     * 显示高亮点线MA及值
     * @param chartStyle 样式
     * @param entries    所有数据项
     * @param entry      当前数据
     * @param index      第几个
     * @return 展示的线
     */
    private CharSequence buildMaText(ChartStyle chartStyle, CandleSeries entries,
                                     CandleData entry, int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Each MA period at position i pairs with the candle's MA value and the style's MA color
        // at the same position, so these three arrays must have matching lengths.
        int[] dims = entries.getMaPeriods();
        for (int i = 0; i < dims.length; i++) {
            int dim = dims[i];
            float ma = entry.getMaValues()[i];
            int maColor = chartStyle.getMaColors()[i];
            // An MA over dim candles needs dim candles, so earlier indexes show 0; with dim 5,
            // indexes 0 to 3 show 0 and index 4 is the first real value.
            String maText = getString(R.string.ma_highlight, dim, index < dim - 1 ? 0 : ma) + "  ";
            SpannableString spannableString = new SpannableString(maText);
            spannableString.setSpan(new ForegroundColorSpan(maColor),
                    0, maText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(spannableString);
        }
        return builder;
    }

    /**
     * 显示高亮点成交量
     * @param chartStyle 高亮点
     * @param entry      当前选中点
     * @param index      第几个
     * @return 展示的线
     */
    private SpannableString buildVolumeText(ChartStyle chartStyle, CandleData entry, int index) {
        // Volume MA5 shows from index 4 and MA10 from index 9; earlier candles show 0.
        String text = getResources().getString(R.string.volume_highlight,
                FormatUtil.formatVolume(entry.getVolume()),
                index >= 5 - 1 ? FormatUtil.formatVolume(entry.getVolumeMa5()) : 0,
                index >= 10 - 1 ? FormatUtil.formatVolume(entry.getVolumeMa10()): 0);
        // Commas become two spaces, and the text is split on two spaces; the pieces give the
        // lengths used for the color ranges, so the text needs at least two pieces.
        String[] ss = text.replace(",", "  ").split("  ");
        SpannableString spannableString = new SpannableString(text.replace(",", "  "));

        int start = 0, end = 0;
        // The first piece (the volume itself) gets no span; worked example: for "AA  BBB  CC" the
        // pieces have lengths 2, 3 and 2, so start is 2 and end is 2+3+2=7.
        start = ss[0].length();
        // The +2 counts the two spaces in front of the second piece, so the MA5 color covers "
        // BBB" at offsets 2 to 6.
        end = start + ss[1].length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getVolumeMa5Color()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        start = end;
        // Everything after the MA5 range, up to the end, takes the MA10 color.
        end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getVolumeMa10Color()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 显示高亮点MACD
     * @param chartStyle 样式
     * @param entry      选中点
     * @return 展示的线
     */
    private SpannableString buildMacdText(ChartStyle chartStyle, CandleData entry) {
        // DIF, DEA and MACD are shown as the candle holds them, with no warm-up masking to 0.
        String text = getResources().getString(R.string.macd_highlight, entry.getDif(), entry.getDea(), entry.getMacd());
        String[] ss = text.replace(",", "  ").split("  ");
        SpannableString spannableString = new SpannableString(text.replace(",", "  "));

        int start = 0, end = 0;
        // The same split rule as the volume text; here the first piece is colored too, from offset
        // 0 to start.
        start = ss[0].length();
        end = start + ss[1].length() + 2;
        // Three spans cover the whole text without gaps: the first piece, then the second piece
        // with its two leading spaces, then the rest.
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getDifColor()), 0, start
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getDeaColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        start = end;
        end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getMacdColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 显示高亮点RSI
     * @param chartStyle 样式
     * @param entries    所有数据项
     * @param entry      当前选中点
     * @param index      第几个
     * @return RSI
     */
    private CharSequence buildRsiText(ChartStyle chartStyle, CandleSeries entries, CandleData entry,
                                      int index) {
        // One colored segment per RSI period, each followed by two spaces.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int[] dims = entries.getRsiPeriods();

        for (int i = 0; i < dims.length; i++) {
            float rsi = 0;
            // Only positions 0, 1 and 2 map to RSI values; any later position would keep an RSI of
            // 0 and the first color.
            int rsiColor = chartStyle.getRsi1Color();
            if (i == 0) {
                rsi = entry.getRsi1();
                rsiColor = chartStyle.getRsi1Color();
            } else if (i == 1) {
                rsi = entry.getRsi2();
                rsiColor = chartStyle.getRsi2Color();
            } else if (i == 2) {
                rsi = entry.getRsi3();
                rsiColor = chartStyle.getRsi3Color();
            }
            int dim = dims[i];
            // Same warm-up rule as MA: index below dim-1 shows 0; with dim 6, index 5 is the first
            // shown value.
            String rsiText = getString(R.string.rsi_highlight, dim, index < dim - 1 ? 0 : rsi) + "  ";
            SpannableString spannableString = new SpannableString(rsiText);
            spannableString.setSpan(new ForegroundColorSpan(rsiColor),
                    0, rsiText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.append(spannableString);
        }
        return builder;
    }

    /**
     * 显示高亮点KDJ指标
     * @param chartStyle 样式
     * @param entry      当前选中点
     * @return KDJ指标
     */
    private SpannableString buildKdjText(ChartStyle chartStyle, CandleData entry) {
        // K, D and J take no warm-up check and are colored with the same three-piece split as
        // MACD.
        String text = String.format(getResources().getString(R.string.kdj_highlight),
                entry.getK(), entry.getD(), entry.getJ());
        String[] ss = text.replace(",", "  ").split("  ");
        SpannableString spannableString = new SpannableString(text.replace(",", "  "));

        int start = 0, end = 0;
        start = ss[0].length();
        end = start + ss[1].length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getKColor()), 0, start
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getDColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        start = end;
        end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getJColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 显示高亮点BOLL指标
     * @param chartStyle 样式
     * @param entries    所有数据项
     * @param entry      当前选中点
     * @param index      第几个
     * @return BOLL指标项
     */
    private SpannableString buildBollText(ChartStyle chartStyle, CandleSeries entries,
                                          CandleData entry, int index) {
        // The first BOLL period is the warm-up for mid, upper and lower alike; with 20, indexes 0
        // to 18 show 0 for all three.
        int windowSize = entries.getBollPeriods()[0];
        String text = String.format(getResources().getString(R.string.boll_highlight),
                index >= windowSize - 1 ? entry.getBollMid() : 0,
                index >= windowSize - 1 ? entry.getBollUpper() : 0,
                index >= windowSize - 1 ? entry.getBollLower() : 0);
        String[] ss = text.replace(",", "  ").split("  ");
        SpannableString spannableString = new SpannableString(text.replace(",", "  "));

        int start = 0, end = 0;
        //起始点start, 结束点end,
        start = ss[0].length();
        end = start + ss[1].length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getBollMidColor()), 0, start
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getBollUpperColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        start = end;
        end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getBollLowerColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 显示高亮点WR指标
     * @param chartStyle 样式
     * @param entries    全部选中
     * @param entry      当前点
     * @param index      第几个
     * @return WR指标项
     */
    private SpannableString buildWrText(ChartStyle chartStyle, CandleSeries entries, CandleData entry,
                                        int index) {
        // WR shows its first period and masks to 0 before it has enough candles; the whole text
        // takes a single color.
        int windowSize = entries.getWrPeriods()[0];
        String text = getResources().getString(R.string.wr_highlight,
                windowSize, index >= windowSize - 1 ? entry.getWr() : 0);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getWrColor()), 0, text.length()
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 显示高亮点BIAS指标
     * @param chartStyle 样式
     * @param entry      当前选中点
     * @param index      第几个
     * @return BIAS指标
     */
    private CharSequence buildBiasText(ChartStyle chartStyle, CandleData entry, int index) {
        // Warm-up windows of 6, 12 and 24 are written here and not read from the series, so BIAS1
        // first shows at index 5, BIAS2 at 11 and BIAS3 at 23.
        String text = String.format(getResources().getString(R.string.bias_highlight),
                index >= 6 - 1 ? entry.getBias1() : 0.0f,
                index >= 12 - 1 ? entry.getBias2() : 0.0f,
                index >= 24 - 1 ? entry.getBias3() : 0.0f);

        String[] ss = text.replace(",", "  ").split("  ");
        SpannableString spannableString = new SpannableString(text.replace(",", "  "));

        int start = 0, end = 0;
        //起始点start, 结束点end,
        start = ss[0].length();
        end = start + ss[1].length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getBias1Color()), 0, start
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getBias2Color()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        start = end;
        end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getBias3Color()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 显示高亮点DMI指标
     * @param chartStyle 样式
     * @param entry      当前选中点
     * @param index      第几个
     * @return DMI指标
     */
    private SpannableString buildDmiText(ChartStyle chartStyle, CandleData entry, int index) {
        // Four values, so four spans are built, and the text must split into at least three pieces
        // for ss[2].
        String text = String.format(getResources().getString(R.string.dmi_highlight),
                entry.getPdi(), entry.getMdi(), entry.getAdx(), entry.getAdxr());

        String[] ss = text.replace(",", "  ").split("  ");
        SpannableString spannableString = new SpannableString(text.replace(",", "  "));

        int start = 0, end = 0;
        //起始点start, 结束点end,
        start = ss[0].length();
        end = start + ss[1].length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getPdiColor()), 0, start
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getMdiColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        start = end;
        // The third range repeats the +2 rule: the ADX piece plus its two leading spaces, and the
        // remainder goes to ADXR.
        end = start + ss[2].length() + 2;
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getAdxColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        start = end;
        end = spannableString.length();
        spannableString.setSpan(new ForegroundColorSpan(chartStyle.getAdxrColor()), start, end
                , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 初始化周期
     */
    private void initCycle() {
        // Maps the cycle name to the series cycle 0, 1 or 2; any other name leaves the series
        // cycle unchanged.
        if ("DAY".equals(cycle)) {
            entrySet.setCycle(0);
        } else if ("WEEK".equals(cycle)) {
            entrySet.setCycle(1);
        } else if ("MONTH".equals(cycle)) {
            entrySet.setCycle(2);
        }
        // First load: false means the callback clears the old data and replaces it.
        requestKLineData(false);
    }

    /**
     * 请求K线数据
     * @param leftRefresh 历史数据刷新
     */
    private void requestKLineData(boolean leftRefresh) {
        // Unknown or null cycles use the day path, which is also the first value assigned.
        String reqCycle = "/front/chart/getStockDataDays.do";
        if ("DAY".equals(cycle)) {
            reqCycle = "/front/chart/getStockDataDays.do";
        } else if ("WEEK".equals(cycle)) {
            reqCycle = "/front/chart/getStockDataWeeks.do";
        } else if ("MONTH".equals(cycle)) {
            reqCycle = "/front/chart/getStockDataMonths.do";
        }
        Map<String, String> params = new HashMap<>();
        params.put(KEY_CODE, stockCode);
        // The callback keeps the refresh mode, so the response is either prepended or used to
        // replace the data.
        StockDataApi.fetchKLine(this, reqCycle, params, new KLineDataCallback(leftRefresh));
    }

    /**
     * 重新加载KLine
     */
    private void reloadChart() {
        // Each mark call sits between two steps of the reload.
        StepTimer.getInstance().mark();
        // Recomputes indicators on the data already loaded, for example after the settings screen
        // returns; the chart view gets the same series back.
        entrySet.calculate(getContext());
        StepTimer.getInstance().mark();
        klineLayout.getKLineView().setEntrySet(entrySet);
        StepTimer.getInstance().mark();
        // false skips the left-refresh cleanup, so the size passed here has no effect.
        updateChartAfterLoad(false, entries.size());
        StepTimer.getInstance().mark();
        // Also makes the chart visible and hides the loading layout, then shows values for the
        // newest candle.
        showLatestHighlight();
        StepTimer.getInstance().mark();
    }

    /**
     * Reads the text between the first and last dash as a number, so a "yyyy-MM-dd" value gives
     * the month; text without two dashes makes substring throw, and the catch returns 0.
     */
    private int parseMonth(String time) {
        int 月 = 0;
        if (time == null) return 月;
        try {
            // With no dash, indexOf and lastIndexOf are -1, giving substring(0, -1); with one dash
            // the start passes the end, so both cases fall into the catch.
            time = time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"));
            月 = Integer.parseInt(time);
        } catch (Exception e) {
            月 = 0;
        }
        return 月;
    }

    /**
     * 解析数据，传递给缓冲库
     * @param rows        数据
     * @param leftRefresh 左侧滚动刷新
     */
    public void appendEntries(List<KLineEntry> rows, boolean leftRefresh) {
        // A normal load rebuilds the series from scratch and marks month starts; a left refresh
        // only builds candles and prepends them, with no month-start flags.
        if (leftRefresh == false) {
            entrySet.getEntries().clear();
            // Month of the previous row; it is overwritten on every row, including with 0 when a
            // date cannot be parsed.
            int 月 = 0;
            for (int i = 0; i < rows.size(); i++) {
                KLineEntry row = rows.get(i);
                float open = (float) row.openPrice;
                float close = (float) (row.closePrice);
                float high = (float) (row.heightPrice);
                float low = (float) (row.lowPrice);
                float volume = (float) row.volumn;
                String dateTime = row.datetime;
                CandleData entry = new CandleData(open, high, low, close, volume, dateTime);
                //月份更新
                int 当前月 = parseMonth(dateTime);
                // The first row always starts a month, so the chart has a month boundary at its
                // left edge.
                if (i == 0) {
                    entry.setMonthStart(true);
                } else {
                    // Only a parsed month from 1 to 12 that differs from the previous row's month
                    // marks a start; for example months 3, 3, 4 flag the first and third rows.
                    if (当前月 > 0 && 当前月 < 13) {
                        if (月 != 当前月) {
                            entry.setMonthStart(true);
                        }
                    }
                }
                // Updated even when the parse returns 0, so the next valid month after an
                // unparsable row counts as a new month.
                月 = 当前月;
                entrySet.addEntry(entry);
            }
        } else {
            // Prepended rows are gathered in server order and added to the series in one call,
            // matching how the callback inserts the same rows at the front of `entries`.
            List<CandleData> entries = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                KLineEntry row = rows.get(i);
                float open = (float) row.openPrice;
                float close = (float) (row.closePrice);
                float high = (float) (row.heightPrice);
                float low = (float) (row.lowPrice);
                float volume = (float) row.volumn;
                String dateTime = row.datetime;
                CandleData entry = new CandleData(open, high, low, close, volume, dateTime);
                entries.add(entry);
            }
            entrySet.prependEntries(entries);
        }
    }

    /**
     * 更新数据
     * @param leftRefresh 历史刷新
     * @param realSize 数据长度
     */
    private void updateChartAfterLoad(boolean leftRefresh, int realSize) {
        // The view redraws on every load; the left-refresh cleanup runs only for prepend requests.
        klineLayout.getKLineView().notifyDataChanged();
        if (leftRefresh) {
            // Reports whether any history rows came back; zero rows passes false.
            klineLayout.getKLineView().finishLeftRefresh(realSize > 0);
            leftLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求完数据,显示最新值
     */
    private void showLatestHighlight() {
        //加载完显示列表
        klineContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        //更新数据显示
        ChartRenderer renderer = klineLayout.getKLineView().getRenderer();
        ChartStyle chartStyle = renderer.getStyle();
        List<CandleData> datas = entrySet.getEntries();
        // An empty series leaves both text lines untouched, although the chart and loading views
        // still switch.
        if (datas.size() > 0) {
            // The newest candle is the last one, so its index is size-1, and the MA warm-up checks
            // compare against that index.
            int index = datas.size() - 1;
            CandleData candleData = datas.get(datas.size() - 1);
            maText.setText(buildMaText(chartStyle, renderer.getEntrySet(), candleData, index));
            updateHighlight(candleData, chartStyle, index, renderer);
        }
    }

    /**
     * 创建可视k线图
     */
    private CandleSeries buildVisibleSet() {
        // Copies candles from startIndex to endIndex-1 into a new series; the source must hold at
        // least endIndex candles.
        CandleSeries entries = new CandleSeries();
        for (int i = startIndex; i < endIndex; i++) {
            entries.addEntry(entrySet.getEntries().get(i));
        }
        return entries;
    }

    /**
     * 加载下一页
     */
    private List<CandleData> loadNextPage() {
        List<CandleData> nextPage = new ArrayList<CandleData>();
        int count = 0;
        // Takes up to pageSize candles starting at endIndex and stops at the end of the series.
        for (int i = endIndex; i < endIndex + pageSize; i++) {
            if (i < entrySet.getEntries().size()) {
                count++;
                nextPage.add(entrySet.getEntries().get(i));
            } else {
                break;
            }
        }
        // Moves the window end by the number actually taken; for example with 6050 candles and
        // endIndex 6000, 50 are taken and endIndex becomes 6050.
        endIndex = endIndex + count;
        return nextPage;
    }

    /**
     * 加载上一页
     */
    private List<CandleData> loadPreviousPage() {
        List<CandleData> previousPage = new ArrayList<CandleData>();
        int count = 0;
        // Walks downward from startIndex itself, so the page is in descending index order; from
        // 5500 it takes 5500 down to 5401.
        for (int i = startIndex; i > startIndex - pageSize; i--) {
            if (i > -1) {
                count++;
                previousPage.add(entrySet.getEntries().get(i));
            } else {
                break;
            }
        }
        // Moves the window start back by the count; in the example above 100 candles give a new
        // startIndex of 5400.
        startIndex = startIndex - count;
        return previousPage;
    }

    /**
     * Details reach the activity only when it implements KLineDetailsListener; otherwise the
     * highlight only updates the text lines.
     */
    private void showEntryDetails(int index) {
        if (getActivity() instanceof KLineDetailsListener) {
            // Uses the chart index on the raw row list, which relies on both lists holding the
            // same candles in the same order.
            KLineEntry entry = entries.get(index);
            ((KLineDetailsListener) getActivity()).showDetails(bindDetails(entry));
        }
    }

    /**
     * 隐藏详情页面
     */
    private void hideDetails() {
        // Same listener check as showEntryDetails; hosts without the listener get no close call.
        if (getActivity() instanceof KLineDetailsListener) {
            ((KLineDetailsListener) getActivity()).closeDetails();
        }
    }

    /**
     * Forwards a tap inside the candlestick area to the host activity when it implements the
     * listener.
     */
    private void notifyKLineClick() {
        if (getActivity() instanceof KLineDetailsListener) {
            ((KLineDetailsListener) getActivity()).clickKLineRect();
        }
    }

    /**
     * 设置当前item数据
     * @param entry item
     * @return view
     */
    private View bindDetails(KLineEntry entry) {
        // Fills the panel chosen in initViews and returns that same view, so each highlight
        // overwrites the previous values.
        timeText.setText(entry.datetime);
        //开盘
        openText.setText(priceFormat.format(entry.openPrice));
        highText.setText(priceFormat.format(entry.heightPrice));
        lowText.setText(priceFormat.format(entry.lowPrice));
        closeText.setText(priceFormat.format(entry.closePrice));
        // chgPct is a fraction turned into percent; for example 0.0123 gives 1.23, shown as
        // "+1.23%", while -0.005 gives "-0.50%".
        double rate = entry.chgPct * 100;
        String rateStr = "";
        // Positive rates get a plus sign and the up color, negative ones the down color with the
        // formatter's minus sign, and exactly 0 a fixed gray.
        if (rate > 0) {
            rateStr = "+";
            rateText.setTextColor(getResources().getColor(R.color.stock_up));
        } else if(rate < 0) {
            rateText.setTextColor(getResources().getColor(R.color.stock_down));
        } else{
            rateText.setTextColor(Color.parseColor("#7b828b"));
        }
        rateStr = rateStr + priceFormat.format(rate) + "%";
        rateText.setText(rateStr.trim());
        //设置item数据颜色
        if (entry.openPrice > entry.yestodayClosePrice) {//开盘
            // Each price is compared with the previous close; only a strictly higher price gets
            // the up color, and an equal one gets the down color.
            openText.setTextColor(getResources().getColor(R.color.stock_up));
        } else {
            openText.setTextColor(getResources().getColor(R.color.stock_down));
        }
        if (entry.heightPrice> entry.yestodayClosePrice) {//高点
            highText.setTextColor(getResources().getColor(R.color.stock_up));
        } else {
            highText.setTextColor(getResources().getColor(R.color.stock_down));
        }
        if (entry.lowPrice > entry.yestodayClosePrice) {//低点
            lowText.setTextColor(getResources().getColor(R.color.stock_up));
        } else {
            lowText.setTextColor(getResources().getColor(R.color.stock_down));
        }
        if (entry.closePrice> entry.yestodayClosePrice) {//收盘
            closeText.setTextColor(getResources().getColor(R.color.stock_up));
        } else {
            closeText.setTextColor(getResources().getColor(R.color.stock_down));
        }
        return detailsView;
    }

    /**
     * 按下指标标签
     * @param tab k线指标
     */
    private void selectIndexTab(Object tab) {
        // Names not among the loaded tabs are ignored, so nothing is saved or switched for them.
        int position = indexOfTab(tab);
        if (position < 0) return;
        // Saved before switching, so the next start of the fragment restores this tab.
        indexTabStore.saveSelectedTab(getContext(), (String) tab);
        indexTabPosition = position;
        // Checking the button updates the radio group, which keeps one checked button even when
        // the change comes from a tap on the chart.
        indexButtons[position].setChecked(true);
        //ma路单独处理，其他视为一组
        if (INDEX_VOL.equals(tab)) {
            // Each name switches the layout to one sub-chart; MA is drawn on the main chart and
            // has no tab here.
            klineLayout.showVolIndicator();
        } else if (INDEX_MACD.equals(tab)) {
            klineLayout.showMacdIndicator();
        } else if (INDEX_RSI.equals(tab)) {
            klineLayout.showRsiIndicator();
        } else if (INDEX_KDJ.equals(tab)) {
            klineLayout.showKdjIndicator();
        } else if (INDEX_BOLL.equals(tab)) {
            klineLayout.showBollIndicator();
        } else if (INDEX_WR.equals(tab)) {
            klineLayout.showWrIndicator();
        } else if (INDEX_BIAS.equals(tab)) {
            klineLayout.showBiasIndicator();
        } else if (INDEX_DMI.equals(tab)) {
            klineLayout.showDmiIndicator();
        }
    }

    /**
     * Plain equality search over the tab names; returns -1 when the name is absent or null.
     */
    private int indexOfTab(Object tab) {
        for (int i = 0; i < indexTabs.length; i++) {
            if (indexTabs[i].equals(tab)) return i;
        }
        return -1;
    }

    /**
     * K线副图指标选项卡的本地存储
     */
    @SuppressWarnings("all")
    public static final class KLineIndexTabStore {
        /**
         * 默认排列
         */
        private static final String[] DEFAULT_TABS = {
                INDEX_VOL, INDEX_MACD, INDEX_RSI, INDEX_KDJ,
                INDEX_BOLL, INDEX_WR, INDEX_BIAS, INDEX_DMI};
        /**
         * Preference keys: one holds the comma-joined tab order, the other holds the last selected
         * tab name.
         */
        private static final String INDEX_TABS_ORDER = "index_tabs_order";
        private static final String INDEX_TAB_KEY = "index_tab_key";

        /**
         * Writes the selected tab with apply, which stores the value without waiting for the write
         * to finish.
         */
        private void saveSelectedTab(Context context, String type) {
            getPreferences(context).edit()
                    .putString(INDEX_TAB_KEY, type)
                    .apply();
        }

        /**
         * Falls back to VOL when no tab has been saved.
         */
        private String loadSelectedTab(Context context) {
            return getPreferences(context)
                    .getString(INDEX_TAB_KEY, INDEX_VOL);
        }

        /**
         * 保存选项卡次序
         * @param context 上下文
         * @param types 次序
         */
        public void saveTabOrder(Context context, String[] types) {
            // Joins the names with commas, so tab names must not contain a comma.
            saveStringArray(context, INDEX_TABS_ORDER, types);
        }

        public String[] loadTabOrder(Context context) {
            // The stored order is merged with the default tabs, so the result always holds every
            // default tab exactly once.
            return mergeStoredOrder(context, INDEX_TABS_ORDER, DEFAULT_TABS);
        }

        private static final String KLINE_INDEX_TAB = "kline_index_tab";

        /**
         * All keys live in one private preferences file.
         */
        private static SharedPreferences getPreferences(Context context) {
            return context.getSharedPreferences(KLINE_INDEX_TAB, Context.MODE_PRIVATE);
        }

        /**
         * For example {"VOL", "MACD"} is stored as "VOL,MACD"; an empty array stores an empty
         * string, which loads back as the default order.
         */
        private static void saveStringArray(Context context, String key, String[] strings) {
            SharedPreferences preferences = getPreferences(context);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                builder.append(strings[i]);
                if (i < strings.length - 1) builder.append(",");
            }
            preferences.edit().putString(key, builder.toString()).apply();
        }

        /**
         * Stored names come first in stored order, and default names not yet present follow in
         * default order; unknown, blank and repeated names are dropped.
         */
        private static String[] mergeStoredOrder(Context context, String key, String[] defaultOrder) {
            // With nothing stored, the default array itself is returned.
            String storedOrder = getPreferences(context).getString(key, null);
            //没有保存过顺序时使用默认顺序
            if (storedOrder == null) return defaultOrder;
            //按保存的顺序放入map，忽略未知项
            Map<String, String> mirror = new LinkedHashMap<>();
            // Example: "MACD,,FOO,VOL" keeps MACD and VOL, skips the blank and FOO, then adds RSI,
            // KDJ, BOLL, WR, BIAS and DMI.
            String[] tabs = storedOrder.split(",");
            for (String orderType : tabs) {
                //跳过空项
                if (orderType == null || "".equals(orderType.trim())) continue;
                // Only names in the default order are kept; putting a name that is already present
                // does not move it in the linked map.
                if (containsString(defaultOrder, orderType))
                    mirror.put(orderType, orderType);
            }
            //补充默认顺序中缺少的项
            for (String defaultType : defaultOrder) mirror.put(defaultType, defaultType);
            //重新构建
            String[] finalOrder = new String[mirror.size()];
            // The linked map's key order becomes the final array order.
            int index = 0;
            for (String type : mirror.keySet()) {
                finalOrder[index] = type;
                index++;
            }
            return finalOrder;
        }

        /**
         * Linear search with equals on each array element, so the array must not contain null.
         */
        private static boolean containsString(String[] orderArray, String s) {
            for (String k : orderArray) {
                if (k.equals(s)) return true;
            }
            return false;
        }
    }

    /**
     * Handles one request; the prepend flag chooses between replacing all data and adding history
     * in front of it.
     */
    private final class KLineDataCallback extends RequestCallback<KLineEntry> {

        /**
         * true for a left-refresh request, false for the first load.
         */
        private boolean prepend;

        KLineDataCallback(boolean prepend) {
            this.prepend = prepend;
        }

        @Override
        public void onSuccess(List<KLineEntry> rows) {
            // The marks between steps below follow the same pattern as reloadChart.
            super.onSuccess(rows);
            StepTimer.getInstance().mark();
            // A first load clears the old raw rows; a history load keeps them.
            if (!prepend) entries.clear();
            // New rows always go to the front, which keeps `entries` aligned with the series after
            // a prepend.
            entries.addAll(0, rows);
            StepTimer.getInstance().mark();
            // Builds or prepends chart candles from the same rows, so both lists change together.
            appendEntries(rows, prepend);
            StepTimer.getInstance().mark();
            // Indicators must be computed before the view gets the series and before
            // showLatestHighlight reads MA and index values.
            entrySet.calculate(getContext());
            StepTimer.getInstance().mark();
            klineLayout.getKLineView().setEntrySet(entrySet);
            StepTimer.getInstance().mark();
            // The row count tells the left refresh whether any history arrived.
            updateChartAfterLoad(prepend, rows.size());
            StepTimer.getInstance().mark();
            // Runs after every successful load, so the text lines always show the newest candle,
            // even after a history load.
            showLatestHighlight();
            StepTimer.getInstance().mark();
        }

        @Override
        public void onFailure(int status, int code, String message, String data) {
            super.onFailure(status, code, message, data);
            // Failures only show the server message as a short toast; the loading views stay as
            // they were.
            ToastUtil.showShortToast(getActivity(), message);
        }
    }
}
