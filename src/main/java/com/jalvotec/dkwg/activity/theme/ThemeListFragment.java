/*
 * Loads and holds one tab's rows for a theme: related stocks (TYPE_SERIES, one unpaged request) or
 * related news (TYPE_SINGLE, pages of 10). Requests are tagged with the type and answered through
 * ThemeListCallback, which calls back into parserData, checkLoadmore, refreshComplete and
 * setSourceDataSetChanged. Rows live in mData and are pushed to the parent through the sticky
 * scroller, which also receives load-more state. mPager and mDataCount track the current page and
 * the size of the last parsed page, and drive the loading dialog, load-more and tips text.
 */
package com.jalvotec.dkwg.activity.theme;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.RelationNews;
import com.jalvotec.dkwg.entity.RelationStock;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.MarketDataApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ThemeListFragment extends StickyListFragment {


    public static final String CONTENT_TYPE = "content_type";
    public static final int TYPE_SERIES = 0;
    public static final int TYPE_SINGLE = 1;
    /**
     * Page size for news and the threshold for load-more and heightEnough.
     */
    private static final int mCount = 10;

    private int mType = -1;

    private List<Object> mData = new ArrayList<>();

    private View mBallonView;
    private TextView mBallonText;
    /**
     * Package-private so ThemeListCallback can roll it back on failure.
     */
    int mPager = 1;

    /**
     * Size of the last parsed page; -1 means nothing parsed since start or the last onRefresh,
     * which makes the tips show a load-failure message when there are no rows.
     */
    private int mDataCount = -1;

    private String mId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        mType = getArguments().getInt(CONTENT_TYPE, -1);
        mId = getArguments().getString("id");
        mBallonView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
        mBallonText = mBallonView.findViewById(R.id.balloon_tips);
    }

    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);
        mPager = 1;
        mDataCount = -1;
        reqData();
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        mPager++;
        reqData();
    }

    private Map<String, String> parseArguments() {

        Map<String, String> params = new HashMap<>();
        // Only the news list is paged; the stock request sends just the theme id.
        if (mType == TYPE_SINGLE) {
            params.put("pageSize", mCount + "");
            params.put("pageNo", mPager + "");
        }
        params.put("themeId", mId);
        return params;
    }

    final void parserData(String json, boolean refresh, Object tag) {
        // Every request shown here passes refresh as false, so a reload is cleared by the mPager
        // == 1 check rather than by the refresh flag.
        Integer type = (Integer) tag;
        if (type == TYPE_SERIES) {
            try {
                JSONObject object = new JSONObject(json);
                List<RelationStock> model = JsonListParser.parseJsonList(object.optJSONArray("relationStock").toString(), RelationStock.class);
                if (model != null) {
                    for (RelationStock r : model) {
                        // Copies each stock's set code from local market data looked up by ticker;
                        // the stock viewer needs it when a row is tapped.
                        UPMarketData marketData = MarketDataApi.loadMarketData(getActivity(), r.tickerSymbol);
                        if (marketData != null) {
                            r.setCode = marketData.setCode;
                        }
                    }
                    if (refresh) {
                        mData.clear();
                    }
                    if (mPager == 1) {
                        mData.clear();
                    }
                    // A blank RelationStock is kept at index 0 of the stock list; the parent's
                    // row-tap code relies on this offset.
                    if (mData.size() == 0) {
                        mData.add(new RelationStock());
                    }
                    mData.addAll(model);
                    mDataCount = model.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == TYPE_SINGLE) {
            try {
                JSONObject object = new JSONObject(json);
                List<RelationNews> model = JsonListParser.parseJsonList(object.optJSONArray("relationNews").toString(), RelationNews.class);
                if (model != null) {
                    if (refresh) {
                        mData.clear();
                    }
                    if (mPager == 1) {
                        mData.clear();
                    }
                    mData.addAll(model);
                    mDataCount = model.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String makeUrl() {
        String url = "";
        if (mType == TYPE_SERIES) {
            url = "/api/news/relationStock.do";
        } else if (mType == TYPE_SINGLE) {
            url = "/api/news/relationNews.do";
        }
        return url;
    }

    private RequestCallback mLastCallback;

    private void reqData() {
        reqData(makeUrl(), parseArguments(), false);
    }

    @EventTag
    private void reqData(String url, Map<String, String> params, final boolean refresh) {
        // Null url or params fall back to values built from the current type and page.
        Map<String, String> requestParams = params == null ? parseArguments() : params;
        String requestUrl = url == null ? makeUrl() : url;

        LoadingDialog loading = null;
        // The dialog is shown only before any data or page count exists; later loads rely on the
        // list's own refresh and footer indicators.
        if (mData.size() == 0 && mDataCount == -1) {
                loading = new LoadingDialog(getContext(),
                        (ViewGroup) mBallonView, this,
                        LoadingDialog.DialogType.IMPLANT_DIALOG);
                loading.show(getString(R.string.loading));
                loading.setArgs(new Object[]{url, params, refresh});
        }

        RequestCallback<String> callack = new ThemeListCallback(this, String.class,loading,refresh);

        // The new callback takes over the previous callback's filter before getting a fresh
        // Timestamp filter; mType is sent as the request tag.
        if (mLastCallback != null)
            callack.cloneFilter(mLastCallback);
        callack.setCallbackFilter(new Timestamp());
        RequestProvider.getInstance().postWithTag(this,
                requestParams, requestUrl, callack, mType);
        mLastCallback = callack;
    }

    final void refreshComplete() {
        super.getIStickyScroller().onRefreshComplete();
    }

    final void checkLoadmore() {
        if (mType == TYPE_SERIES) {
            super.getIStickyScroller().setLoadMoreAble(false);
        } else {
            // A full page suggests more may follow: 10 rows enables load-more, 7 rows disables it;
            // the stock list never loads more.
            if (mDataCount >= mCount) {
                super.getIStickyScroller().setLoadMoreAble(true);
            } else {
                super.getIStickyScroller().setLoadMoreAble(false);
            }
        }
        showTipsViewMessage();
    }

    private void showTipsViewMessage() {
        TipsProvider tipsProvider = super.getIStickyContentTips();
        if (tipsProvider == null) {
            return;
        }
        if (mType == TYPE_SERIES) {
            // After any successful stock parse mData holds at least the placeholder, so the
            // balloon shows only while nothing has been parsed.
            if (mData.size() > 0) {
                tipsProvider.setTipsText("", null);
            } else {
                if (mDataCount == 0) {
                    mBallonText.setText(getString(R.string.no_data_tips));
                    tipsProvider.setTipsText(null, mBallonView);
                } else {
                    mBallonText.setText(getString(R.string.data_load_fail_tips));
                    tipsProvider.setTipsText(null, mBallonView);
                }
            }
        } else {
            if (mData.size() > 0) {
                // A short page, e.g. 4 rows, shows the end-of-data text; a full page clears the
                // tips.
                if (mDataCount >= 0 && mDataCount < mCount) {
                    tipsProvider.setTipsText(getString(R.string.load_data_over), null);
                } else {
                    tipsProvider.setTipsText("", null);
                }
            } else {
                if (mDataCount == 0) {
                    mBallonText.setText(getString(R.string.no_data_tips));
                    tipsProvider.setTipsText(null, mBallonView);
                } else {
                    mBallonText.setText(getString(R.string.data_load_fail_tips));
                    tipsProvider.setTipsText(null, mBallonView);
                }
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Loads page 1 the first time the tab is shown, then re-pushes this tab's rows and
        // load-more state to the shared parent list.
        if (mData.size() == 0) {
            mPager = 1;
            reqData();
        }
        checkLoadmore();
        setSourceDataSetChanged();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    protected boolean heightEnough() {
        // Reports whether this tab holds at least one full page of rows, e.g. 10 or more.
        return mData.size()>=mCount;
    }

    final void setSourceDataSetChanged() {
        super.getIStickyScroller().setSourceDataSetChanged(mData);
    }

}
