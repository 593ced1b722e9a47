/*
 * Shows another user's simulated stock portfolio: a header with ranking, return rates, assets and
 * current holdings, above a paged list of past trades, plus a share action. A pull to refresh sets
 * the page back to 1 and sends three independent requests keyed by the user id from the intent:
 * account info, current positions and the first page of transactions. Their callbacks fill the
 * header through showViews(SimulateInfo), the holdings block through showCurrentPosition, and the
 * shared mData list through showViews() and its adapter. Load-more asks for the next page,
 * checkLoadmore decides from each page's size whether more may follow, and sharing needs the
 * account info to have arrived.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.entity.ClinchStockItem;
import com.jalvotec.dkwg.entity.SimulateInfo;
import com.jalvotec.dkwg.entity.SimulatePosition;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.TypefaceUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CircleImgView;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 好友仓位
 */
public class FriendsPositionActivity extends BaseActivity implements OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener {
    /**
     * Intent extra key for the user whose portfolio is shown; its value becomes the userid
     * parameter of the info, position and transaction requests.
     */
    public static final String UID = "uid";
    /**
     * Trade history rows. The adapter holds this same list object, so clearing or appending here
     * and then calling notifyDataSetChanged is enough to update the list.
     */
    ArrayList<ClinchStockItem> mData = new ArrayList<>();
    /**
     * Last account info received. It stays null until getAccountInfo succeeds, and reqShare does
     * nothing while it is null.
     */
    SimulateInfo mInfo;
    private ViewGroup mContentLayout;
    private ImageView mShareBtn;
    private PullToRefreshListView2 mRefreshView;
    private ListView mListView;
    private TextView mName;
    private TextView mDescribe;
    private TextView mRank;
    /**
     * Six header cells. Indexes 0 to 2 hold total, week and month return rates, 3 total assets, 4
     * total market value, and 5 the position ratio.
     */
    private TextView[] mMarketValues;
    private CircleImgView mAvatar;
    private View mLaurel;
    private LinearLayout mCurrentPosition;
    private SimulateHistoryAdapter mAdapter;
    private String mUId;
    private DecimalFormat mFormat;
    private DecimalFormat mFormat2;
    private DecimalFormat mFormat3;

    /**
     * Page size sent as page_size. A page shorter than this is taken as the last page.
     */
    private static final int mCount = 20;
    /**
     * 1-based page number. onRefresh sets it to 1 and loadmore increments it.
     */
    private int mPager = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUId = getIntent().getStringExtra(UID);

        setContentView(R.layout.activity_friends_position);
        setAppCommonTitle("投资组合详情");
        // Percent pattern multiplies by 100 and rounds half up to two places, so 0.0567 becomes
        // "5.67%".
        mFormat = new DecimalFormat("0.00%");
        mFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Plain two-decimal pattern, so 1234.5 becomes "1234.50".
        mFormat2 = new DecimalFormat("0.00");
        mFormat2.setRoundingMode(RoundingMode.HALF_UP);
        // Whole-number pattern with half-up rounding, so 12.5 becomes "13".
        mFormat3 = new DecimalFormat("0");
        mFormat3.setRoundingMode(RoundingMode.HALF_UP);

        // mRefreshView is assigned in initViews, so that method must already have run by this
        // point. No request is sent from onCreate itself; the three requests go out from
        // onRefresh.
        mRefreshView.setRefreshing(300L);
    }


    @Override
    public void initViews() {
        mContentLayout = findViewById(R.id.content);

        mShareBtn = findViewById(R.id.right_image);
        mShareBtn.setImageResource(R.drawable.share_svg);
        mShareBtn.setVisibility(View.VISIBLE);

        mRefreshView = findViewById(R.id.pull_refresh_list);
        mRefreshView.setOnRefreshListener(this);
        mListView = mRefreshView.getRefreshableView();

        // The header holds the account summary and the holdings container. Because it scrolls with
        // the ListView, the trade history appears below it.
        View header = LayoutInflater.from(this).inflate(R.layout.friend_hold_postition_header, null);
        mLaurel = header.findViewById(R.id.laurel);
        mAvatar = header.findViewById(R.id.avatar);
        mName = header.findViewById(R.id.name);
        mDescribe = header.findViewById(R.id.describe);
        mRank = header.findViewById(R.id.rank);

        mMarketValues = new TextView[]{
                (TextView) header.findViewById(R.id.market_value0),
                (TextView) header.findViewById(R.id.market_value1),
                (TextView) header.findViewById(R.id.market_value2),
                (TextView) header.findViewById(R.id.market_value3),
                (TextView) header.findViewById(R.id.market_value4),
                (TextView) header.findViewById(R.id.market_value5)
        };

        mCurrentPosition = header.findViewById(R.id.current_position);

        // Passing false for isSelectable keeps the header from acting as a clickable list row.
        mListView.addHeaderView(header, null, false);
    }


    @Override
    public void onClick(View v) {
        // The share button's listener is only attached in showViews(SimulateInfo). Before account
        // info arrives, taps are therefore not routed here.
        if (v == mShareBtn) {
            reqShare();
        }
    }

    private void reqData() {
        Map<String, String> parems = new HashMap<>();
        parems.put("userid", mUId);

        // On success the account info is cached for sharing and drawn into the header. Failure
        // only shows the server message and leaves the previous header content in place.
        RequestProvider.getInstance().put(this, parems, "/api/user/simulatedStock/getAccountInfo.do", new RequestCallback<SimulateInfo>(SimulateInfo.class) {
            @Override
            public void onSuccess(SimulateInfo obj) {
                super.onSuccess(obj);
                mInfo = obj;
                showViews(obj);
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                showCusToast(message);
            }
        });
    }

    private void reqShare() {
        // Sharing needs the user id and name from the cached account info, so nothing happens
        // until getAccountInfo has succeeded at least once.
        if (mInfo != null) {
            // The loading dialog is dismissed in both callbacks so it never stays up after the
            // request ends.
            final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
            loadingDialog.show("");

            Map<String, String> parems = new HashMap<>();
            parems.put("userid", mInfo.userInfo.userid);
            parems.put("type", "1");

            RequestProvider.getInstance().put(this, parems, "/api/user/simulatedStock/saveInvestment.do", new RequestCallback<String>(String.class) {
                @Override
                public void onSuccess(String obj) {
                    super.onSuccess(obj);
                    loadingDialog.dismiss();

                    String name = mInfo.userInfo.user_name + "投资组合";
                    try {
                        // The returned string is URL-encoded because it is placed as the link
                        // parameter inside another URL. If encoding throws, the raw string is used
                        // instead.
                        obj = URLEncoder.encode(obj, "utf-8");
                    } catch (Exception r) {
                    }
                    String shareurl = "share://strategy?title=" + name + "&text=" + name + "&pic=" + "http://api.stocks.example/static/images/logo.png" + "&link=" + obj;
                    Intent intent = new Intent(FriendsPositionActivity.this, SharePopupWindow.class);
                    intent.putExtra("url", shareurl);
                    startActivity(intent);
                }

                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.dismiss();
                    showCusToast(message);
                }
            });
        }
    }

    private void reqCurrentPostition() {
        Map<String, String> parems = new HashMap<>();
        parems.put("userid", mUId);

        RequestProvider.getInstance().put(this, parems, "/api/user/simulatedStock/getPosition.do", new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject obj) {
                super.onSuccess(obj);
                try {
                    // Holdings arrive as a JSON array string under positionInfo. Any parse error,
                    // or any exception thrown while building the rows, shows a generic data error
                    // toast and leaves the old rows in place.
                    ArrayList positions = JsonListParser.parseJsonList(obj.optString("positionInfo"), SimulatePosition.class);
                    showCurrentPosition(positions);
                } catch (Exception e) {
                    showCusToast("数据异常");
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                showCusToast(message);
            }
        });
    }

    /**
     * refresh decides whether the received page replaces mData (pull to refresh) or is appended to
     * it (load-more).
     */
    private void reqHistoryPostition(final boolean refresh) {
        Map<String, String> parems = new HashMap<>();
        parems.put("userid", mUId);
        parems.put("page_no", "" + mPager);
        parems.put("page_size", "" + mCount);

        RequestProvider.getInstance().put(this, parems, "/api/user/simulatedStock/getTransaction.do", new RequestCallback<ClinchStockItem>(ClinchStockItem.class) {
            @Override
            public void onSuccess(List<ClinchStockItem> obj) {
                super.onSuccess(obj);
                // Clearing only after the new page arrives keeps the old rows visible while the
                // request is in flight.
                if (refresh) {
                    mData.clear();
                }

                mData.addAll(obj);
                // The page size decides the footer state: with 45 trades, pages of 20, 20 and 5
                // arrive, and the third page turns load-more off.
                checkLoadmore(obj.size());

                showViews();
                // Ends the pull or load-more spinner whether or not there were rows.
                refreshComplete();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // On a failed refresh the page counter is already 1, so only load-more needs its
                // increment undone.
                if (!refresh) mPager--;
                showCusToast(message);
                refreshComplete();
            }
        });
    }

    final void showViews(SimulateInfo info) {
        mShareBtn.setOnClickListener(this);

        mRank.setText(info.rank);
        // Fills the percentile rate into a string resource template and renders it as HTML so
        // markup in the template can style the number.
        mDescribe.setText(Html.fromHtml(getString(R.string.simulate_income_tips, mFormat.format(info.rankRate))));

        mMarketValues[0].setText(mFormat.format(info.accountInfo.totalIncomeRate));
        mMarketValues[1].setText(mFormat.format(info.accountInfo.weekIncomeRate));
        mMarketValues[2].setText(mFormat.format(info.accountInfo.monthIncomeRate));

        // Each return rate is coloured by its sign: positive uses stock_up, negative uses
        // stock_down, and exactly zero is black. The same rule repeats for week and month.
        if (info.accountInfo.totalIncomeRate > 0) {
            mMarketValues[0].setTextColor(getResources().getColor(R.color.stock_up));
        } else if (info.accountInfo.totalIncomeRate < 0) {
            mMarketValues[0].setTextColor(getResources().getColor(R.color.stock_down));
        } else {
            mMarketValues[0].setTextColor(Color.parseColor("#000000"));
        }
        if (info.accountInfo.weekIncomeRate > 0) {
            mMarketValues[1].setTextColor(getResources().getColor(R.color.stock_up));
        } else if (info.accountInfo.weekIncomeRate < 0) {
            mMarketValues[1].setTextColor(getResources().getColor(R.color.stock_down));
        } else {
            mMarketValues[1].setTextColor(Color.parseColor("#000000"));
        }
        if (info.accountInfo.monthIncomeRate > 0) {
            mMarketValues[2].setTextColor(getResources().getColor(R.color.stock_up));
        } else if (info.accountInfo.monthIncomeRate < 0) {
            mMarketValues[2].setTextColor(getResources().getColor(R.color.stock_down));
        } else {
            mMarketValues[2].setTextColor(Color.parseColor("#000000"));
        }

        // The cast truncates rather than rounds, so 10234.9 is shown as "10234". Market value is
        // printed as its raw default string.
        mMarketValues[3].setText("" + (int) info.accountInfo.totalAssets);
        mMarketValues[4].setText("" + info.accountInfo.totalMarketValue);
        mMarketValues[5].setText(mFormat.format(info.accountInfo.totalPosition));

        mName.setText(info.userInfo.user_name + "的投资组合");
        ImageLoader.with(this).load(this, info.userInfo.user_ico, mAvatar, R.drawable.default_person_avatar);
        //VIP用户显示头像边框和桂冠
        if (1 == info.userInfo.vipStatus) {
            mAvatar.setBorderWidth(DensityUtil.dp2px(this, 3.0F));
            mAvatar.setBorderColor(Color.parseColor("#c0a74f"));
            mLaurel.setVisibility(View.VISIBLE);
        } else {
            mAvatar.setBorderWidth(DensityUtil.dp2px(this, 0.0F));
            mAvatar.setBorderColor(Color.parseColor("#00000000"));
            mLaurel.setVisibility(View.GONE);
        }
    }

    final void showCurrentPosition(final List<SimulatePosition> list) {
        // Rows are rebuilt from scratch on each call, so a refresh replaces the holdings instead
        // of appending to them.
        mCurrentPosition.removeAllViews();
        // An empty list shows a placeholder with a no-holdings message instead of leaving the
        // section blank.
        if (list.size() == 0) {
            View view = View.inflate(this, R.layout.include_empty_simulate_position, null);
            TextView tips = view.findViewById(R.id.tips);
            tips.setText("当前暂无持仓信息");

            mCurrentPosition.addView(view);
        } else {

            for (int i = 0; i < list.size(); i++) {
                // Declared final so the button listeners below capture this row's stock.
                final SimulatePosition position = list.get(i);
                View view = View.inflate(this, R.layout.item_friend_hold_stock, null);
                TextView name = view.findViewById(R.id.name);
                TextView mv = view.findViewById(R.id.mv);
                TextView postition = view.findViewById(R.id.postition);
                TextView sell = view.findViewById(R.id.sell);
                TextView cost = view.findViewById(R.id.cost);
                TextView price = view.findViewById(R.id.price);
                TextView profit_value = view.findViewById(R.id.profit_value);
                TextView profit_rate = view.findViewById(R.id.profit_rate);

                final View optLayout = view.findViewById(R.id.opt_layout);
                View infoLayout = view.findViewById(R.id.info_layout);
                View btnMarket = view.findViewById(R.id.btn_market);
                View btnBuy = view.findViewById(R.id.btn_buy);

                name.setText(position.codeName);
                mv.setText(mFormat2.format(position.marketValue));

                postition.setText(position.actualNum);
                sell.setText(position.stockBalance);
                cost.setText(position.costPrice);
                price.setText(position.lastPrice);

                // Only the first holding starts with its action buttons expanded. Tapping any
                // row's info area toggles its own buttons.
                if (i == 0) {
                    optLayout.setVisibility(View.VISIBLE);
                } else {
                    optLayout.setVisibility(View.GONE);
                }

                // Texts are set for the zero and negative cases first. A negative value already
                // carries its minus sign from the formatter, so only the positive branch below
                // rewrites the text to add a "+".
                profit_value.setText(mFormat3.format(position.profit));
                profit_rate.setText(mFormat2.format(position.profitRate) + "%");

                // The sign of profitRate alone picks the colour for both the amount and the rate.
                // Zero uses stock_order.
                if (position.profitRate > 0) {
                    profit_value.setText("+" + mFormat3.format(position.profit));
                    profit_rate.setText("+" + mFormat2.format(position.profitRate) + "%");
                    profit_value.setTextColor(getResources().getColor(R.color.stock_up));
                    profit_rate.setTextColor(getResources().getColor(R.color.stock_up));
                } else if (position.profitRate < 0) {
                    profit_value.setTextColor(getResources().getColor(R.color.stock_down));
                    profit_rate.setTextColor(getResources().getColor(R.color.stock_down));
                } else {
                    profit_value.setTextColor(getResources().getColor(R.color.stock_order));
                    profit_rate.setTextColor(getResources().getColor(R.color.stock_order));

                }

                btnMarket.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入行情
                        final Intent intent = new Intent(FriendsPositionActivity.this, StockDetailActivity.class);
                        intent.putExtra("code", position.code);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                });
                btnBuy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到交易
                        Intent intent = new Intent(FriendsPositionActivity.this, SimulateTradeActivity.class);
                        // Index 1 of SimulateTradeActivity.TYPE_VALUES picks the trade mode opened
                        // from this button.
                        intent.putExtra("type", SimulateTradeActivity.TYPE_VALUES[1]);
                        intent.putExtra("name", position.codeName);
                        intent.putExtra("code", position.code);
                        startActivity(intent);
                    }
                });
                infoLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (optLayout.getVisibility() == View.VISIBLE) {
                            optLayout.setVisibility(View.GONE);
                        } else {
                            optLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                mCurrentPosition.addView(view);
            }
        }
    }

    final void showViews() {
        // The adapter is created once, on the first history result, and bound to the same mData
        // list. Later results only notify it.
        if (mAdapter == null) {
            mAdapter = new SimulateHistoryAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mPager is set back to 1 before the history request reads it, so a pull after several
     * load-mores asks for page 1 again.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPager = 1;
        reqData();
        reqCurrentPostition();
        reqHistoryPostition(true);
    }

    @Override
    public void loadmore() {
        // The page is advanced before the request is sent and is rolled back if the request
        // fails, so a failed load-more asks for the same page again.
        mPager++;
        reqHistoryPostition(false);
    }

    final void refreshComplete() {
        // The spinner is closed after a 500 ms delay instead of at once.
        mRefreshView.onRefreshComplete(500L);
    }

    /**
     * count is the size of the page just received, not the total. A full page means more may
     * exist; a short page ends paging.
     */
    final void checkLoadmore(int count) {
        // Exactly 40 trades give two full pages, so load-more stays on, and the third request
        // returns 0 rows and turns it off.
        if (count >= mCount) {
            mRefreshView.setRefreshViewLoadMore(this);
            mRefreshView.showLoadMoreFooter();
        } else {
            // When nothing has been loaded at all, the footer shows the no-history message instead
            // of the plain no-more footer.
            if (mData.size() == 0) {
                mRefreshView.showNoMoreFooter("当前暂无历史调仓信息 ");
            } else {
                mRefreshView.showNoMoreFooter();
            }
            // Removing the listener stops further load-more calls until a later full page attaches
            // it again.
            mRefreshView.setRefreshViewLoadMore(null);
        }
    }

    /**
     * Binds trade rows to recycled item views. Static, so it holds no reference to the activity
     * beyond the context passed in.
     */
    private static class SimulateHistoryAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<ClinchStockItem> mList;
        private Typeface mTypeface;
        private DecimalFormat mFormat;

        public SimulateHistoryAdapter(Context context, ArrayList<ClinchStockItem> list) {
            mContext = context;
            mList = list;
            mTypeface = TypefaceUtil.loadTypeface(context.getApplicationContext(), "fonts/arial.ttf");
            // With "#.00" no zero is forced before the point, so 0.5 becomes ".50" while 12.5
            // becomes "12.50".
            mFormat = new DecimalFormat("#.00");
            mFormat.setRoundingMode(RoundingMode.HALF_UP);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public boolean isEmpty() {
            // Always reports non-empty, so the list never swaps in an empty view. The no-more
            // footer carries the empty-history message instead.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClinchStockItem item = mList.get(position);
            ViewHoler holer = null;
            // Recycled rows reuse the holder stored in the view's tag, so findViewById runs only
            // when a row view is first inflated.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_friends_position, null);
                holer.type = convertView.findViewById(R.id.type);
                holer.name = (TextView) convertView.findViewById(R.id.name);
                holer.code = convertView.findViewById(R.id.code);
                holer.price = convertView.findViewById(R.id.price);
                holer.count = convertView.findViewById(R.id.count);
                holer.amount = convertView.findViewById(R.id.amount);
                holer.date = convertView.findViewById(R.id.date);
                holer.time = convertView.findViewById(R.id.time);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            holer.name.setText(item.getCode_name());
            // Removes the first run of lowercase letters from the code, so "sh600000" is shown as
            // "600000".
            holer.code.setText(item.getCode().replaceFirst("[a-z]+", ""));

            // The operation is matched case-insensitively: "b" is shown as a buy in stock_up
            // colour and "s" as a sell in stock_down colour. Any other value leaves the type label
            // as it was.
            if ("b".equalsIgnoreCase(item.getOperation())) {
                holer.type.setText("买");
                holer.type.setTextColor(mContext.getResources().getColor(R.color.stock_up));
            } else if ("s".equalsIgnoreCase(item.getOperation())) {
                holer.type.setText("卖");
                holer.type.setTextColor(mContext.getResources().getColor(R.color.stock_down));
            }

            holer.price.setTypeface(mTypeface);
            holer.price.setText(mFormat.format(item.getDeal_price()));

            holer.count.setTypeface(mTypeface);
            holer.count.setText("" + item.getDeal_num());

            holer.amount.setTypeface(mTypeface);
            holer.amount.setText(mFormat.format(item.getDeal_amount()));

            holer.date.setTypeface(mTypeface);
            // Date and time are two views formatted from the same millisecond timestamp, one as
            // "MM-dd" and one as "HH:mm".
            holer.date.setText(DateUtils.formatMillis(item.getDeal_time(), "MM-dd"));

            holer.time.setTypeface(mTypeface);
            holer.time.setText(DateUtils.formatMillis(item.getDeal_time(), "HH:mm"));

            return convertView;
        }

        /**
         * Caches one row's child views so a recycled row can be refilled without looking them up
         * again.
         */
        private class ViewHoler {
            TextView type;
            TextView name;
            TextView code;
            TextView price;
            TextView count;
            TextView amount;
            TextView date;
            TextView time;
        }
    }
}
