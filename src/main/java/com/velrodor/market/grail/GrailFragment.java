/*
 * Drives a market overview screen that fills index quote cards, three index net-flow labels, a
 * sector capital-flow chart, several trend charts and a title line, each from its own request.
 * Quotes and ranks go through two MarketClient instances under TYPE_ tags, while daily data comes
 * from MarketDataLoader, three of those loads started by Handler messages on the main looper. Each
 * request gets a small callback object holding this fragment, which writes results back through
 * package-private fields and methods. initViews must run before setState, onRetry or onDismiss,
 * because it creates the handler, the clients and the child fragment; onDismiss cancels the tagged
 * requests and pending messages.
 */
package com.velrodor.market.grail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.base.ui.viewpager.UPCirclePageIndicator;
import com.velrodor.base.ui.widget.FixedPopupWindow;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.stock.entity.MarketTreeNode;
import com.velrodor.market.view.MarketHThreeChildView;
import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.market.view.MarketTreeChartView;
import com.velrodor.market.view.MarketTreeSubView;
import com.velrodor.market.view.adapter.ViewListAdapter;
import com.velrodor.market.view.indicator.GrailTrendView;
import com.velrodor.market.view.indicator.HsgtFlowView;
import com.velrodor.market.view.indicator.LimitUpStatsView;
import com.velrodor.market.view.indicator.RzrqBalanceView;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * Market overview screen: index quotes, fund flows and daily panels. Request tags TYPE_0..TYPE_8
 * and the MSG_ codes double as MarketClient request ids and Handler message codes, so clear() and
 * removeMessages() must use the same constants.
 */
public class GrailFragment extends MarketBaseFragment implements Handler.Callback, View.OnClickListener, MarketTreeSubView.MarketTreeNodeClickListener {
    /**
     * Request tags passed to MarketClient and later to clear(). TYPE_0 and TYPE_8 go to
     * quoteService, and TYPE_2, TYPE_3 and TYPE_7 go to slowQuoteService, so each tag must be
     * cleared on the client that issued it.
     */
    private static final int TYPE_0 = 0;
    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;

    private static final int TYPE_3 = 3;
    /**
     * Handler message codes: the schedule methods post them, handleMessage turns each into one
     * MarketDataLoader request, and DpfxCallback reposts MSG_DPFX_REFRESH, which is why they are
     * package-private. Values 4 to 6 overlap none of the request tags.
     */
    static final int MSG_RZRQ_REFRESH = 4;
    static final int MSG_HSGT_REFRESH = 5;
    static final int MSG_DPFX_REFRESH = 6;
    private static final int TYPE_7 = 7;
    private static final int TYPE_8 = 8;

    // 概念
    private static final int TAB_CONCEPT = 0;
    // 行业
    private static final int TAB_INDUSTRY = 1;
    // 地域
    private static final int TAB_REGION = 2;


    /**
     * Bound to the main looper in initViews with this fragment as its callback, so handleMessage
     * runs on the UI thread; it is null until initViews runs.
     */
    Handler handler;
    /**
     * Both clients are created in initViews and differ only in the second constructor argument;
     * index quotes and index flows use quoteService, and the rank requests use slowQuoteService.
     */
    private MarketClient quoteService;
    private MarketClient slowQuoteService;

    /**
     * Written only by StatusCallback: it becomes false after a successful status load and true
     * after a failed one, and onRetry does nothing unless it is true.
     */
    boolean ready;

    private MoneyTrendFragment zlzjFragment;
    private TextView titleText;
    /**
     * Filled in initViews in the order of the ids ending hu, shen and chuang. ZjfyCallback writes
     * into these labels by response position, so this order must match the code order in
     * loadIndexFlow.
     */
    List<TextView> zlzjValueViews;
    TextView typeText;
    private MarketZDFBView zdfbView;
    MarketXSJJView xsjjView;
    MarketStockTrendView fbqdTrendView;
    MarketStockTrendView zqxyTrendView;
    MarketStockTrendView rzrqTrendView;
    MarketStockTrendView hsgtTrendView;
    MarketTreeChartView zjfyChartView;

    /**
     * Holds one TAB_ value. TypeItemClickListener sets it from a popup view tag, and
     * loadIndustryRank, onClick and onItemClick branch on it; a value outside 0 to 2 matches no
     * branch.
     */
    int typeIndex = TAB_CONCEPT;
    /**
     * One listener instance is shared by the three title views of every popup, and it tells them
     * apart by their integer tags.
     */
    private View.OnClickListener typeClickListener = new TypeItemClickListener(this);
    private FixedPopupWindow typePopup;
    private String[] typeTitles;

    private ViewPager indexPager;
    private UPCirclePageIndicator indexIndicator;
    /**
     * Six entries in a fixed order, built in onCreate. Entry i * 3 + j backs slot j of pager page
     * i, and updateIndexViews swaps in fresh quotes without changing that order.
     */
    ArrayList<UPMarketData> indexList;
    private View.OnClickListener childClickListener = new StockTabClickListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Seeds indexList from three parallel arrays (set codes, codes, names) before any view
        // exists, because setupIndexPager sizes the pager from it and loadIndexQuotes requests its
        // codes.
        indexList = MarketDataUtils.buildDataList(
                new int[]{1, 0, 0, 16, 17, 17},
                new String[]{"000001", "399001", "399006", "HSI", "DJI", "SPX"},
                new String[]{"上证指数", "深证成指", "创业板指", "恒生指数", "道琼斯指数", "标普500"}, 5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_grail_fragment;
    }

    @Override
    public void initViews(View rootView) {
        // The handler and both clients are created here, so setState, onRetry and onDismiss must
        // not run before initViews.
        handler = new Handler(Looper.getMainLooper(), this);
        quoteService = new MarketClient(getContext(), 3000);
        slowQuoteService = new MarketClient(getContext(), 60 * 1000);

        titleText = rootView.findViewById(R.id.up_market_grail_dpfx_title);

        zlzjValueViews = new ArrayList<>();
        zlzjValueViews.add((TextView) rootView.findViewById(R.id.up_market_grail_zlzj_hu_tv));
        zlzjValueViews.add((TextView) rootView.findViewById(R.id.up_market_grail_zlzj_shen_tv));
        zlzjValueViews.add((TextView) rootView.findViewById(R.id.up_market_grail_zlzj_chuang_tv));
        typeText = rootView.findViewById(R.id.up_market_grail_zlzj_type_tv);
        typeTitles = getResources().getStringArray(R.array.up_market_zjfy_type_titles);
        // The first title matches the initial typeIndex of TAB_CONCEPT. showTypePopup reads
        // typeTitles[0..2] by TAB_ value, so the array needs at least three entries in that order.
        typeText.setText(typeTitles[0]);

        rootView.findViewById(R.id.up_market_grail_dpfx_detail).setOnClickListener(this);
        rootView.findViewById(R.id.up_market_grail_dpfx_help).setOnClickListener(this);
        rootView.findViewById(R.id.up_market_grail_hsgt_detail).setOnClickListener(this);
        rootView.findViewById(R.id.up_market_grail_rzrq_detail).setOnClickListener(this);
        rootView.findViewById(R.id.up_market_grail_xsjj_detail).setOnClickListener(this);
        rootView.findViewById(R.id.up_market_grail_zjfy_detail).setOnClickListener(this);

        rootView.findViewById(R.id.up_market_grail_zjfy_type).setOnClickListener(this);

        indexPager = rootView.findViewById(R.id.up_market_grail_dpfx_index_viewpager);
        indexIndicator = rootView.findViewById(R.id.up_market_grail_dpfx_index_indicator);
        zdfbView = rootView.findViewById(R.id.up_market_grail_zdfb_view);
        xsjjView = rootView.findViewById(R.id.up_market_grail_xsjj_view);
        fbqdTrendView = rootView.findViewById(R.id.up_market_grail_fbqd_trend_view);
        zqxyTrendView = rootView.findViewById(R.id.up_market_grail_zqxy_trend_view);
        rzrqTrendView = rootView.findViewById(R.id.up_market_grail_rzrq_trend_view);
        hsgtTrendView = rootView.findViewById(R.id.up_market_grail_hsgt_trend_view);
        zjfyChartView = rootView.findViewById(R.id.up_market_grail_zjfy_chart_view);
        zjfyChartView.setOnItemClick(this);

        // setupZlzjFragment creates zlzjFragment, which setState and onDismiss use directly.
        setupIndexPager();
        setupZlzjFragment();
        setupFbqdTrend();
        setupZqxyTrend();
        setupRzrqTrend();
        setupHsgtTrend();
    }

    @Override
    public void setState(int state) {
        // State 1 turns on the child fragment's refreshing indicator, and StatusCallback calls
        // stopRefreshing once the status load answers.
        if (state == 1) {
            zlzjFragment.setRefreshing(true);
        }

        loadMarketStatus();


        loadIndexQuotes();          // 指数信息
        onEmptyHook();
        loadTrendRank();
        loadTurnoverRank();

        // Each schedule call first drops any pending message with its code. A refresh issued while
        // the hourly MSG_DPFX_REFRESH is waiting therefore replaces it instead of starting a
        // second chain.
        schedulePanelRefresh();     // 融资融券信息
        scheduleSectorRefresh();    // 沪深港通
        scheduleFlowRefresh();
        loadIndexFlow();
        loadIndustryRank();         // 板块信息
    }

    private void loadMarketStatus() {
        MarketDataLoader.requestPStockDaily(getContext(), new StatusCallback(this));
    }


    private void loadIndexQuotes() {
        QueryParams params = new QueryParams();
        params.setFlag(true);
        // Adds one (setCode, code) pair per indexList entry, in list order. QuoteCallback passes
        // the response to updateIndexViews, which matches quotes by code, so the order of the
        // response does not matter.
        for (int i = 0; i < indexList.size(); i++) {
            params.add(indexList.get(i).setCode, indexList.get(i).code);
        }
        quoteService.request(TYPE_0, params, new QuoteCallback(this));
    }

    void updateIndexViews(List<UPMarketData> dataList) {
        if (dataList == null) {
            return;
        }
        // Walks each pager page and then each slot on it. The slot index is i * 3 + j, so page 1
        // slot 2 maps to indexList entry 5, the SPX entry.
        for (int i = 0; i < indexPager.getChildCount(); i++) {
            MarketHThreeChildView childView = (MarketHThreeChildView) indexPager.getChildAt(i);
            for (int j = 0; j < childView.getChildCount(); j++) {
                int index = i * 3 + j;
                // Because quotes are matched by code, a quote missing from the response leaves its
                // slot and indexList entry unchanged; a quote that is found replaces the stored
                // entry.
                UPMarketData data = MarketDataUtils.findByCode(dataList, indexList.get(index).code);
                if (data != null) {
                    indexList.set(index, data);
                    childView.setText(j, 0, data.name);
                    childView.setText(j, 1, FormatUtil.formatNumber(data.close, data.precision));
                    childView.setText(j, 2, FormatUtil.formatNumber(data.change, data.precision, true));
                    childView.setText(j, 3, MarketFormatter.formatPercentWithSign(data.change, data.changeRate));
                    // The close, change and percent columns and the slot background all take their
                    // color from changeRate.
                    childView.setTextColor(j, 1, data.changeRate);
                    childView.setTextColor(j, 2, data.changeRate);
                    childView.setTextColor(j, 3, data.changeRate);
                    childView.setChildBgColor(j, data.changeRate);
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // Only the status, the daily panels, the index flow and the sector ranking are reloaded;
        // index quotes and the two trend ranks stay as they are. The call is skipped when the
        // fragment is inactive or when the last status load succeeded.
        if (!isActive() || !ready) {
            return;
        }
        loadMarketStatus();


        schedulePanelRefresh();     // 融资融券信息
        scheduleSectorRefresh();    // 沪深港通
        scheduleFlowRefresh();
        loadIndexFlow();
        loadIndustryRank();         // 板块信息
    }

    private void loadIndexFlow() {
        List<Integer> typeList = new ArrayList<>();
        typeList.add(1);
        typeList.add(0);
        typeList.add(0);

        List<String> codeList = new ArrayList<>();
        codeList.add("000001");
        codeList.add("399001");
        codeList.add("399006");

        QueryParams params = new QueryParams();
        params.setSubType((byte) 3);
        params.addAll(typeList, codeList);
        quoteService.request(TYPE_8, params, new ZjfyCallback(this));
    }

    final void loadIndustryRank() {
        QueryParams params = new QueryParams();
        params.setFlags(23);
        params.setExtra(2);
        params.setLimit(10);
        // TAB_ values map to singleId in a different order: TAB_INDUSTRY (1) sends 1, TAB_CONCEPT
        // (0) sends 2 and TAB_REGION (2) sends 3.
        if (typeIndex == TAB_INDUSTRY) {
            params.setSingleId(1);
        } else if (typeIndex == TAB_CONCEPT) {
            params.setSingleId(2);
        } else if (typeIndex == TAB_REGION) {
            params.setSingleId(3);
        }
        // Every call reuses tag TYPE_7, which onDismiss clears, and ZjfyChartCallback replaces the
        // chart with the result. It is called from setState, from onRetry and from
        // TypeItemClickListener after a type change.
        slowQuoteService.requestType4(TYPE_7, params, new ZjfyChartCallback(this));
    }

    private void loadTrendRank() {
        QueryParams params = new QueryParams();
        params.setSingleId(6);
        // Both trend ranks go through requestType25 on slowQuoteService and differ only in their
        // single id: 6 here and 4 in loadTurnoverRank.
        slowQuoteService.requestType25(TYPE_2, params, new FbqdTrendListener(this));
    }

    private void loadTurnoverRank() {
        QueryParams params = new QueryParams();
        params.setSingleId(4);
        slowQuoteService.requestType25(TYPE_3, params, new ZqxyTrendListener(this));
    }

    private void onEmptyHook() {

    }

    private void schedulePanelRefresh() {
        handler.removeMessages(MSG_RZRQ_REFRESH);
        handler.sendEmptyMessage(MSG_RZRQ_REFRESH);
    }

    private void scheduleSectorRefresh() {
        handler.removeMessages(MSG_HSGT_REFRESH);
        handler.sendEmptyMessage(MSG_HSGT_REFRESH);

    }

    private void scheduleFlowRefresh() {
        handler.removeMessages(MSG_DPFX_REFRESH);
        handler.sendEmptyMessage(MSG_DPFX_REFRESH);
    }

    void setTitleSpans(GrailTextInfo textInfo) {
        Context context = getContext();
        // Returns early when the fragment has no context or no text info arrives, because
        // getString and ContextCompat.getColor both need the context.
        if (context == null || textInfo == null) {
            return;
        }
        int normalColor = ContextCompat.getColor(context, R.color.common_selected_color);

        String preString = textInfo.getPrimary();
        String midString = textInfo.getSecondary();
        String backString = textInfo.getTertiary();
        String title = getString(R.string.up_market_grail_dpfx_content, preString, midString, backString);
        SpannableStringBuilder textSpans = new SpannableStringBuilder(title);

        // Each part is found with indexOf on the formatted title, so its span covers the first
        // occurrence of that text. If the template text contains a part's text earlier, the color
        // goes there instead.
        int preIndex = title.indexOf(preString);
        textSpans.setSpan(new ForegroundColorSpan(normalColor), preIndex, preIndex + preString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int midIndex = title.indexOf(midString);
        textSpans.setSpan(new ForegroundColorSpan(ColorUtils.getHighlightColor(context)), midIndex, midIndex + midString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int backIndex = title.indexOf(backString);
        textSpans.setSpan(new ForegroundColorSpan(normalColor), backIndex, backIndex + backString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(textSpans);
    }

    @Override
    public void onDismiss() {
        // Tags are cleared on the client that issued them, and the three message codes are
        // removed, so no daily reload fires after dismissal, including the hourly XSJJ repost.
        quoteService.clear(TYPE_0);
        slowQuoteService.clear(TYPE_1);
        slowQuoteService.clear(TYPE_2);
        slowQuoteService.clear(TYPE_3);
        slowQuoteService.clear(TYPE_7);
        quoteService.clear(TYPE_8);
        handler.removeMessages(MSG_RZRQ_REFRESH);
        handler.removeMessages(MSG_HSGT_REFRESH);
        handler.removeMessages(MSG_DPFX_REFRESH);

        zlzjFragment.setRefreshing(false);
    }

    private void setupIndexPager() {
        // Ceiling division into pages of three: 6 entries give (6 + 2) / 3 = 2 pages, and 7 would
        // give 3.
        int pageCount = (indexList.size() + 3 - 1) / 3;
        ArrayList<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            MarketHThreeChildView childView = new MarketHThreeChildView(getContext());
            // Only the last page can hold fewer than three items: with 7 entries page 2 holds 7 -
            // 6 = 1, and with 6 entries the last page holds 6 - 3 = 3.
            int itemSize = i == pageCount - 1 ? indexList.size() - i * 3 : 3;
            childView.addItems(itemSize, true);
            for (int j = 0; j < itemSize; j++) {
                int index = i * 3 + j;
                childView.setText(j, 0, indexList.get(index).name);
                // Each slot is registered with its indexList position, the same i * 3 + j index
                // that updateIndexViews uses.
                childView.setChildClickListener(j, index, childClickListener);
            }
            viewList.add(childView);
        }
        ViewListAdapter adapter = new ViewListAdapter(viewList);
        indexPager.setAdapter(adapter);
        indexIndicator.setViewPager(indexPager);
    }

    private void setupZlzjFragment() {
        zlzjFragment = new MoneyTrendFragment();
        zlzjFragment.setRefreshing(isActive());
        // commitAllowingStateLoss lets the transaction commit even after the host state has been
        // saved, where commit would throw.
        getChildFragmentManager().beginTransaction().replace(R.id.up_market_grail_zlzj_content, zlzjFragment).commitAllowingStateLoss();
    }

    private void setupFbqdTrend() {
        LimitUpStatsView render = new LimitUpStatsView(getContext(), fbqdTrendView);
        fbqdTrendView.setRender(render);

        int left = getResources().getDimensionPixelOffset(R.dimen.up_market_fbqd_trend_view_left_text_width);
        int right = getResources().getDimensionPixelOffset(R.dimen.up_market_fbqd_trend_view_right_text_width);
        int top = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_top_text_height);
        int margin = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_margin_left);
        // Drawing area for the limit-up chart. Its right edge is the screen width minus both side
        // margins and the right label column, for example 1080 - 2 * 30 - 100 = 920 px. Its bottom
        // is the view height less its bottom padding, while the other three charts use top plus
        // the main height.
        Rect rect = new Rect(left, top, DisplayUtil.getScreenWidth(getContext()) - margin * 2 - right,
                getResources().getDimensionPixelSize(R.dimen.up_market_stock_money_main_trend_view_height) - fbqdTrendView.getPaddingBottom());
        fbqdTrendView.setCustomRect(0, rect);
    }

    private void setupZqxyTrend() {
        GrailTrendView render = new GrailTrendView(getContext(), zqxyTrendView);
        zqxyTrendView.setRender(render);

        int left = getResources().getDimensionPixelOffset(R.dimen.up_market_fbqd_trend_view_left_text_width);
        int top = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_top_text_height);
        int margin = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_margin_left);
        // This chart has no right label column, so its area runs to the screen width minus both
        // margins, with the main chart height below the top text.
        Rect rect = new Rect(left, top, DisplayUtil.getScreenWidth(getContext()) - margin * 2,
                top + getResources().getDimensionPixelSize(R.dimen.up_market_grail_trend_view_main_height));
        zqxyTrendView.setCustomRect(0, rect);
    }

    private void setupRzrqTrend() {
        RzrqBalanceView render = new RzrqBalanceView(getContext(), rzrqTrendView);
        rzrqTrendView.setRender(render);

        int left = getResources().getDimensionPixelOffset(R.dimen.up_market_fbqd_trend_view_left_text_width);
        int right = getResources().getDimensionPixelOffset(R.dimen.up_market_fbqd_trend_view_right_text_width);
        int top = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_top_text_height);
        int margin = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_margin_left);
        // Like the limit-up chart, this one reserves the right label column, but its bottom is top
        // plus the main chart height.
        Rect rect = new Rect(left, top, DisplayUtil.getScreenWidth(getContext()) - margin * 2 - right,
                top + getResources().getDimensionPixelSize(R.dimen.up_market_grail_trend_view_main_height));
        rzrqTrendView.setCustomRect(0, rect);
    }

    private void setupHsgtTrend() {
        HsgtFlowView render = new HsgtFlowView(getContext(), hsgtTrendView);
        hsgtTrendView.setRender(render);

        int left = getResources().getDimensionPixelOffset(R.dimen.up_market_fbqd_trend_view_left_text_width);
        int top = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_top_text_height);
        int margin = getResources().getDimensionPixelOffset(R.dimen.up_market_trend_view_margin_left);
        Rect rect = new Rect(left, top, DisplayUtil.getScreenWidth(getContext()) - margin * 2,
                top + getResources().getDimensionPixelSize(R.dimen.up_market_grail_trend_view_main_height));
        hsgtTrendView.setCustomRect(0, rect);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_RZRQ_REFRESH) {
            // Each message starts one MarketDataLoader daily request; only DpfxCallback schedules
            // a follow-up message.
            MarketDataLoader.requestRzrqDaily(getContext(), new RzrqDataCallback(this));
        } else if (msg.what == MSG_HSGT_REFRESH) {
            MarketDataLoader.requestSshkDaily(getContext(), new HsgtDataCallback(this));
        } else if (msg.what == MSG_DPFX_REFRESH) {
            MarketDataLoader.requestXsjjDaily(getContext(), new DpfxCallback(this));
        }
        return true;
    }

    private void showTypePopup() {
        // A new popup is inflated on every open and assigned to typePopup, replacing any earlier
        // reference.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.up_market_grail_zjfy_type_popup_view, null);
        View shaderView = popView.findViewById(R.id.up_market_shader_view);
        // Taps on the shaded backdrop reach onClick, which dismisses the popup.
        shaderView.setOnClickListener(this);
        TextView[] typeViews = new TextView[]{
                popView.findViewById(R.id.up_market_title_1),
                popView.findViewById(R.id.up_market_title_2),
                popView.findViewById(R.id.up_market_title_3)
        };
        for (int i = 0; i < typeViews.length; i++) {
            // The tag i equals the TAB_ value that TypeItemClickListener stores in typeIndex, so
            // the view order must follow TAB_CONCEPT, TAB_INDUSTRY, TAB_REGION.
            typeViews[i].setTag(i);
            typeViews[i].setText(typeTitles[i]);
            typeViews[i].setOnClickListener(typeClickListener);
            if (i == typeIndex) {
                typeViews[i].setSelected(true);
            }
        }
        int[] typeViewLoc = new int[2];
        typeText.getLocationOnScreen(typeViewLoc);
        View typeContentView = popView.findViewById(R.id.up_market_content_view);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) typeContentView.getLayoutParams();
        // Centers the content under typeText: the view's left x plus half its width minus half the
        // content width, for example 200 + 120 / 2 - 300 / 2 = 110. This needs a fixed width on
        // the content view.
        lp.leftMargin = typeViewLoc[0] + typeText.getWidth() / 2 - lp.width / 2;

        typePopup = new FixedPopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setOutsideTouchable(true);
        typePopup.setAnimationStyle(R.style.UPMarketPopupWindowAnimStyle);
        typePopup.showAsDropDown(typeText);
    }

    final void dismissTypePopup() {
        if (typePopup != null && typePopup.isShowing()) {
            // The reference is cleared only after a visible popup is dismissed, so calling this
            // with no popup open does nothing.
            typePopup.dismiss();
            typePopup = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_grail_dpfx_detail) {
            UrlRouter.open(getContext(), "https://corvette.quotes-app.example/marketvane?channel=srup-v7");
        } else if (v.getId() == R.id.up_market_grail_dpfx_help) {
            UrlRouter.open(getContext(), "https://cdn.quotes-app.example/project/AppHelpCenter/help_dapan.html");
        } else if (v.getId() == R.id.up_market_grail_hsgt_detail) {
            UrlRouter.open(getContext(), "https://i.quotes-app.example/hsgt");
        } else if (v.getId() == R.id.up_market_grail_rzrq_detail) {
            UrlRouter.open(getContext(), "https://i.quotes-app.example/rzrq");
        } else if (v.getId() == R.id.up_market_grail_xsjj_detail) {
            UrlRouter.open(getContext(), "https://i.quotes-app.example/xsjj");
        } else if (v.getId() == R.id.up_market_grail_zjfy_detail) {
            // The capital-flow category follows the current tab, using the same mapping as
            // onItemClick.
            if (typeIndex == TAB_INDUSTRY) {
                SchemeRouter.openCapitalFlow(getContext(), "industry");
            } else if (typeIndex == TAB_CONCEPT) {
                SchemeRouter.openCapitalFlow(getContext(), "concept");
            } else if (typeIndex == TAB_REGION) {
                SchemeRouter.openCapitalFlow(getContext(), "region");
            }
        } else if (v.getId() == R.id.up_market_grail_zjfy_type) {
            showTypePopup();
        } else if (v.getId() == R.id.up_market_shader_view) {
            dismissTypePopup();
        }
    }

    @Override
    public void onItemClick(MarketTreeNode node) {
        // The tapped node is not read; any item opens the category page for the current tab.
        if (typeIndex == TAB_INDUSTRY) {
            SchemeRouter.openCapitalFlow(getContext(), "industry");
        } else if (typeIndex == TAB_CONCEPT) {
            SchemeRouter.openCapitalFlow(getContext(), "concept");
        } else if (typeIndex == TAB_REGION) {
            SchemeRouter.openCapitalFlow(getContext(), "region");
        }
    }
}
