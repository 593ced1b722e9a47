/*
 * Builds a market screen as a pull-to-refresh list whose header holds a banner pager, an index
 * pager with up/down/balance counts, three shortcut entries and a trade section and a concept
 * section. The fragment creates a MarketPresenter that gets itself as the callback, and the
 * presenter sends results back through dispatch with an integer code: 1 carries the header data
 * and 2 carries the trade, market and concept lists. Clicks go to presenter methods, or to
 * RouterFacade for shortcut links. Data reaches the shared click handler through view tags set
 * while binding. The presenter must exist before the views are set up, because setup fires tab
 * clicks that call it.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.MarketListAdapter;
import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.entity.MarketIndexTop;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AutoScrollViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for clicks, list item clicks, pull refresh and presenter
 * results, so every handler works on the same view fields that initViews fills in.
 */
public class FragmentHost extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, MarketViewCallback.ArgsHandler {
    /**
     * The constant is stored as the tag of each bound TradeUpDown, and onClick reads it back to
     * choose between "trade" and "concept".
     */
    private final static Integer TYPE_TRADE = 0;
    private final static Integer TYPE_CONCEPT = 1;
    private TextView upCountView, downCountView, balanceCountView;
    private AutoScrollViewPager indexPager;
    private LinearLayout indexDotLayout;
    private ImageView[] shortcutIcons;
    private TextView[] shortcutValues;
    private MarketListAdapter marketAdapter;
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    /**
     * Each array holds three row groups whose children 0 to 3 must be TextViews, since the bind
     * methods cast them by index.
     */
    private ViewGroup[] tradeItems, conceptItems;
    private View tradeMoreBtn, conceptMoreBtn;
    private TextView tradeBtn, conceptBtn;
    private View tradeLayout, conceptLayout;
    /**
     * Each array is passed with its tab button and layout to presenter.setupTabs when that tab is
     * clicked.
     */
    private View[] tradeLines, conceptLines;
    private MarketViewCallback presenter;
    private View bannerContainer, bannerDivider;
    private AutoScrollViewPager bannerPager;
    private LinearLayout bannerDotLayout;
    private View bannerMoreBtn;
    private TextView bannerTitle;
    private View calendarContainer;
    /**
     * The shortcut arrays are parallel: the same index picks the layout, title, value and icon of
     * one entry, so bindShortcuts can fill slot i from reminds.get(i).
     */
    private View[] shortcutLayouts;
    private TextView[] shortcutTitles;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initViews because initTradeViews calls performClick,
        // which reaches onClick and uses the presenter.
        presenter = new MarketPresenter(this);
        initViews(view);
    }

    private void initViews(View view) {
        pullRefreshList = view.findViewById(R.id.pull_refresh_list);
        pullRefreshList.setOnRefreshListener(this);

        listView = pullRefreshList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);

        // The header is added through the single-argument addHeaderView, so the list wraps the
        // adapter and counts the header as position 0 with null data, which onItemClick relies on.
        View header = View.inflate(getActivity(), R.layout.market_header, null);
        listView.addHeaderView(header);

        initBannerViews(header);
        initIndexViews(header);
        initShortcutViews(header);
        initTradeViews(header.findViewById(R.id.trade_container));

        bindMarketList(null);     //先创建列表适配器
    }

    private void initIndexViews(View container) {
        indexPager = container.findViewById(R.id.index_viewPager);
        indexDotLayout = container.findViewById(R.id.index_dotLayout);
        upCountView = container.findViewById(R.id.market_up_count_view);
        downCountView = container.findViewById(R.id.market_down_count_view);
        balanceCountView = container.findViewById(R.id.market_balance_count_view);
    }

    private void initTradeViews(View container) {
        tradeItems = new ViewGroup[]{
                (ViewGroup) container.findViewById(R.id.head02_pro_01),
                (ViewGroup) container.findViewById(R.id.head02_pro_02),
                (ViewGroup) container.findViewById(R.id.head02_pro_03)};
        tradeMoreBtn = container.findViewById(R.id.trade_more_btn);
        tradeMoreBtn.setOnClickListener(this);
        tradeBtn = container.findViewById(R.id.trade_btn);
        tradeBtn.setOnClickListener(this);
        tradeLayout = container.findViewById(R.id.trade_layout);
        tradeLines = new View[]{container.findViewById(R.id.trade_black_line), container.findViewById(R.id.trade_line)};
        // The click listener is set just above so that this click runs onClick and applies the
        // trade tab style through the presenter.
        tradeBtn.performClick();

        conceptItems = new ViewGroup[]{
                (ViewGroup) container.findViewById(R.id.head03_pro_01),
                (ViewGroup) container.findViewById(R.id.head03_pro_02),
                (ViewGroup) container.findViewById(R.id.head03_pro_03)};
        conceptMoreBtn = container.findViewById(R.id.concept_more_btn);
        conceptMoreBtn.setOnClickListener(this);
        conceptBtn = container.findViewById(R.id.concept_btn);
        conceptBtn.setOnClickListener(this);
        conceptLayout = container.findViewById(R.id.concept_layout);
        conceptLines = new View[]{container.findViewById(R.id.concept_line), container.findViewById(R.id.concept_black_line)};
        // The concept click comes after the trade click, so at setup the last setupTabs call is
        // made for the concept tab.
        conceptBtn.performClick();
    }

    private void initBannerViews(View container) {
        bannerContainer = container.findViewById(R.id.banner_container);
        bannerDivider = container.findViewById(R.id.banner_divider);
        bannerPager = bannerContainer.findViewById(R.id.viewPager);
        bannerDotLayout = bannerContainer.findViewById(R.id.dotLayout);
        bannerMoreBtn = bannerContainer.findViewById(R.id.more_btn);
        bannerMoreBtn.setOnClickListener(this);
        bannerTitle = bannerContainer.findViewById(R.id.title);
    }

    private void initShortcutViews(View container) {
        shortcutLayouts = new View[] {
                container.findViewById(R.id.new_stock_get_layout), /** 今日新股 **/
                container.findViewById(R.id.best_stock_layout), /** 精准荐股 **/
                container.findViewById(R.id.calendar_layout), /** 日历 **/
        };
        shortcutTitles = new TextView[] {
                (TextView) container.findViewById(R.id.new_stock_get_title), /** 今日新股 **/
                (TextView) container.findViewById(R.id.best_stock_title), /** 精准荐股 **/
                (TextView) container.findViewById(R.id.calendar_title), /** 日历 **/
        };
        shortcutValues = new TextView[] {
                (TextView) container.findViewById(R.id.new_stock_get_value), /** 今日新股 **/
                (TextView) container.findViewById(R.id.best_stock_value), /** 精准荐股 **/
                (TextView) container.findViewById(R.id.calendar_value), /** 日历 **/
        };
        shortcutIcons = new ImageView[] {
                (ImageView) container.findViewById(R.id.new_stock_get_icon), /** 今日新股 **/
                (ImageView) container.findViewById(R.id.best_stock_icon), /** 精准荐股 **/
                (ImageView) container.findViewById(R.id.calendar_icon), /** 日历 **/
        };
        calendarContainer = container.findViewById(R.id.calendar_container);

        // The layouts have no tag until bindShortcuts sets one, so a click that comes before the
        // data arrives reaches the null-tag branch of onClick and does nothing.
        for (View shortcutLayout : shortcutLayouts) {
            shortcutLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Registration is paired with unregisterRefreshTime in onUserInvisible, so it lasts only
        // while the fragment is visible to the user.
        registerRefreshTime();
        presenter.hideLoading();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int tag) {
        super.onRefreshTime(tag);
        // The tag is ignored here, and each callback leads to presenter.onError.
        presenter.onError();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row yields null from the wrapping adapter, and rows whose isSub() is true are
        // not forwarded either.
        Market market = (Market) parent.getAdapter().getItem(position);
        if(market != null && market.isSub() == false) {
            presenter.onStockClick(market);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The pull gesture only calls the presenter, and the list's refreshing state ends later,
        // in case 2 of dispatch.
        presenter.hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (v == tradeMoreBtn) {
            presenter.refreshData(); //更多交易板块
        } else if (v == conceptMoreBtn) {
            presenter.onDataReady();  //更多概念板块
        } else if (v == tradeBtn) {
            presenter.setupTabs(tradeBtn, tradeLayout, tradeLines);//点击交易tab标签，切换样式
        } else if (v == conceptBtn) {
            presenter.setupTabs(conceptBtn, conceptLayout, conceptLines); //点击概念tab标签，并切换样式
        } else if (v == bannerMoreBtn) {
            presenter.onRefreshDone();  //大户资金进入市场、更多
        } else {
            // Trade and concept rows carry a Map tag as a marker, and shortcut layouts carry a
            // String link, so the type of the tag picks the branch.
            Object tag = v.getTag();
            if (tag == null) {
            } else if (tag instanceof Map) {
                // The TradeUpDown is read from the keyed tag at id + 1, which is the same key the
                // bind methods store it under.
                TradeUpDown warpper = (TradeUpDown) v.getTag(v.getId() + 1);
                if (warpper.getTag() instanceof Integer == false) {
                    return;
                }
                // The comparison is by reference, so only the TYPE_TRADE object itself gives
                // "trade", and any other Integer, such as TYPE_CONCEPT, gives "concept".
                Integer type = (Integer) warpper.getTag();
                presenter.showMessage(warpper.getTrade(), type == TYPE_TRADE ? "trade" : "concept", warpper.getTradeTypeId()); //交易和概念点击处理
            } else {
                // The string is the remind.action that bindShortcuts put on the clicked shortcut
                // layout.
                String url = (String) v.getTag();    //进入日历、精准荐股、今日新股页面
                RouterFacade.getInstance().openUri(getActivity(), url);
            }
        }
    }

    @Override
    public void dispatch(Object... args) {
        // Results can come in after the fragment has left its activity, and the getString and
        // getActivity calls below need it attached, so such results are dropped.
        if(getActivity() == null || isDetached()) {
            return;
        }
        // args[0] is the result code: 1 means args[1] is a MarketIndexTop, and 2 means args[1] to
        // args[3] are the trade, market and concept lists. Any other code is ignored.
        Integer type = (Integer) args[0];
        switch (type) {
            case 1:
                MarketIndexTop mti = (MarketIndexTop) args[1];
                if(mti != null) {
                    showMarketCounts(mti.upCount, mti.downCount, mti.plateCount); //处理顶部市场信息
                    presenter.setupStockPager(indexPager, indexDotLayout, mti.IndexIdx); //处理大盘指数
                    bindShortcuts(mti.remind);  //处理今日新股、精准荐股、日历
                    // The banner container and its divider are passed together so the presenter
                    // can handle them as one group.
                    View[] banners = new View[] {bannerContainer, bannerDivider};
                    presenter.setupHeader(banners, bannerTitle, bannerPager, bannerDotLayout, mti.topMoneyFlow); //大户资金进入市场
                }
                break;
            case 2:
                // The refresh is completed on every code 2 result, even when the lists that follow
                // are null.
                pullRefreshList.onRefreshComplete(500L);
                List<TradeUpDown> trades = (List<TradeUpDown>) args[1];
                List<Market> markets = (List<Market>) args[2];
                List<TradeUpDown> concepts = (List<TradeUpDown>) args[3];

                bindTradeItems(trades);  //交易板块
                bindMarketList(markets);  //行情列表
                bindConceptItems(concepts);  //概念板块
                break;
            default:
                break;
        }
    }

    private void showMarketCounts(String up, String down, String balance) {
        // Each resource string is formatted with the value and then parsed as HTML, so the
        // resource text can carry markup around the count.
        upCountView.setText(Html.fromHtml(String.format(getString(R.string.str_market_up_count), up)));
        downCountView.setText(Html.fromHtml(String.format(getString(R.string.str_market_down_count), down)));
        balanceCountView.setText(Html.fromHtml(String.format(getString(R.string.str_market_balance_count), balance)));
    }

    @SuppressLint("ResourceType")
    private void bindTradeItems(List<TradeUpDown> trades) {
        if(trades == null) {
            return;
        }
        for(int i = 0; i < tradeItems.length; i++) {
            ViewGroup item = tradeItems[i];

            // With fewer trades than rows, every empty row is hidden. For example, with one
            // trade, rows 2 and 3 are hidden.
            if(i >= trades.size()) {
                item.setVisibility(View.GONE);
                continue;
            }
            item.setVisibility(View.VISIBLE);
            //获取交易板块数据
            TradeUpDown warpper = trades.get(i);
            // Tagging the wrapper as trade makes onClick send "trade" for this row.
            warpper.setTag(TYPE_TRADE);
            //处理板块标签和数字
            presenter.showLabel(item, warpper.getTrade(), warpper.getTradeRate());

            //处理板块点击添加参数和监听
            View parent = (View) item.getParent();
            // The click target is the row's parent view. The empty map marks it for onClick's Map
            // branch, and the keyed tag at id + 1 holds the wrapper. @SuppressLint("ResourceType")
            // covers this computed key.
            parent.setTag(new HashMap<String, String>());
            parent.setTag(parent.getId() + 1, warpper);
            parent.setOnClickListener(this);
            //处理板块名称、股指、涨幅、额度
            presenter.bindTradeName((TextView) item.getChildAt(0), warpper);
            presenter.bindTradePrice((TextView) item.getChildAt(1), warpper);
            presenter.bindTradeChange((TextView) item.getChildAt(2), warpper);
            presenter.bindTradeVolume((TextView) item.getChildAt(3), warpper);
        }
    }

    @SuppressLint("ResourceType")
    private void bindConceptItems(List<TradeUpDown> trades) {
        if(trades == null) {
            return;
        }
        for(int i = 0; i < conceptItems.length; i++) {
            ViewGroup item = conceptItems[i];
            if(i >= trades.size()) {
                item.setVisibility(View.GONE);
                continue;
            }
            item.setVisibility(View.VISIBLE);
            //获取概念板块数据
            TradeUpDown warpper = trades.get(i);
            warpper.setTag(TYPE_CONCEPT);
             //处理板块标签和数字
            presenter.showLabel(item, warpper.getTrade(), warpper.getTradeRate());

            //处理板块点击添加参数和监听
            View parent = (View) item.getParent();
            parent.setTag(new HashMap<String, String>());
            parent.setTag(parent.getId() + 1, warpper);
            parent.setOnClickListener(this);
            // 处理板块名称、股指、涨幅、额度
            presenter.bindTradeName((TextView) item.getChildAt(0), warpper);
            presenter.bindTradePrice((TextView) item.getChildAt(1), warpper);
            presenter.bindTradeChange((TextView) item.getChildAt(2), warpper);
            presenter.bindTradeVolume((TextView) item.getChildAt(3), warpper);
        }
    }

    /***
     * 市场快捷入口
     */
    private void bindShortcuts(List<MarketIndexTop.Remind> reminds) {
        // A null list hides the whole shortcut block, and a later non-null list shows it again
        // below.
        if (reminds == null) {
            calendarContainer.setVisibility(View.GONE);
            return;
        }
        if (calendarContainer.getVisibility() == View.GONE) {
            calendarContainer.setVisibility(View.VISIBLE);
        }

        // Only as many slots as both sides have are bound. With five reminds, three slots are
        // filled. With two, slots 0 and 1 are filled and slot 2 keeps its earlier tag and text. An
        // empty list shows the block without changing any slot.
        int num = Math.min(reminds.size(), shortcutLayouts.length);
        for (int i = 0; i < num; i++) {
            MarketIndexTop.Remind remind = reminds.get(i);
            shortcutLayouts[i].setTag(remind.action); //入口点击监听获取链接
            showShortcut(remind.name, remind.count, remind.imageURL, shortcutTitles[i], shortcutValues[i], shortcutIcons[i]);
        }
    }

    private void showShortcut(String words, String num, String iconUrl, TextView title, TextView value, ImageView icon) {
        title.setText(words);
        value.setText(num);
        // The icon is loaded through ImageLoader with this fragment passed to with().
        ImageLoader.with(this).load(iconUrl, icon); //处理日历、精准荐股、今日新股图标
    }

    /**
     * The adapter is created once, on the first call from initViews. Later calls only replace its
     * data, and a null list keeps the data shown so far.
     */
    private void bindMarketList(List<Market> markets) {
        if(marketAdapter == null) {
            marketAdapter = new MarketListAdapter(getActivity());
            listView.setAdapter(marketAdapter);
        }
        if(markets != null) {
            marketAdapter.setMarkets(markets);
        }
    }
}
