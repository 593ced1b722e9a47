/*
 * Shows a screen, open only to logged-in users, with a header and a list of recommended stock
 * entries for one day. The header holds a cover image, intro text, a calendar button and a service
 * button. onCreate requests the cover data, and its success fills the header and then calls
 * reqData for today. reqData refills the shared mData list, and showViews binds it through
 * MyAdapter and shows or hides an empty-state header. Picking a date in the calendar popup calls
 * reqData again for that date and remembers the choice in mCalendarSelected. Row taps open
 * Product1Activity, and taps on a row's stock area open StockProxyActivity with every listed code.
 */
package com.jalvotec.dkwg.activity.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.Product;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Product4Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView2 mRefreshView;
    private ListView mListView;
    private ViewGroup mContentLayout;
    private View mTitleLayout;
    private ImageView mCover;
    private TextView mIntro;
    private View mCalendarBtn;
    private View mServiceBtn;
    private View mEmptyView;
    private LayoutInflater mInflater;
    private BaseAdapter mAdapter;
    /**
     * This same list instance is handed to MyAdapter, so reqData refills it in place rather than
     * replacing it, and the adapter sees the new rows.
     */
    List<Product.ProductInfo> mData = new ArrayList<>();

    /**
     * A new popup is built on every calendar tap; the field keeps the latest one so the previous
     * popup and the date listener can dismiss it.
     */
    PopupWindow mWindow;

    /**
     * Pads month and day to two digits when the calendar selection is turned into a yyyy-MM-dd
     * request date.
     */
    DecimalFormat mFormat;

    /**
     * The date the calendar opens on; the date listener changes it only after a load for that date
     * succeeds.
     */
    long mCalendarSelected = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product4);
        // Logged-out users are sent to the login screen, and the return skips the title and the
        // cover request, so no request is made without a session.
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setAppCommonTitle("跨熊擒牛");
        reqCover();
    }

    @Override
    public void initViews() {
        mFormat = new DecimalFormat("00");
        mTitleLayout = findViewById(R.id.backLayout);
        mRefreshView = findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh is turned off; only the inner ListView is used, with the header added as
        // a list header so it scrolls with the rows.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mRefreshView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setDividerHeight(0);
        mContentLayout = findViewById(R.id.content_layout);
        mInflater = LayoutInflater.from(this);
        mEmptyView = mInflater.inflate(R.layout.include_product4_empty, null);
        View headerView = mInflater.inflate(R.layout.include_product4_header, null);
        // header sizes scale with the screen width; the masking covers the part of the cover below the content
        int coverHeight = (int) (0.632f * getScreenWidth());
        // With a 1080 px wide screen, the cover is 682 px tall, the content starts 590 px down and
        // the masking view is 682 - 590 = 92 px tall.
        int contentTopMargin = (int) (0.5466667f * getScreenWidth());
        View coverLayout = headerView.findViewById(R.id.cover_layout);
        ViewGroup.LayoutParams coverParams = coverLayout.getLayoutParams();
        coverParams.height = coverHeight;
        coverLayout.setLayoutParams(coverParams);
        View maskingView = headerView.findViewById(R.id.masking);
        ViewGroup.LayoutParams maskingParams = maskingView.getLayoutParams();
        maskingParams.height = coverHeight - contentTopMargin;
        maskingView.setLayoutParams(maskingParams);
        View contentLayout = headerView.findViewById(R.id.content_layout);
        ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        contentParams.topMargin = contentTopMargin;
        contentLayout.setLayoutParams(contentParams);
        mCover = headerView.findViewById(R.id.cover);
        mIntro = headerView.findViewById(R.id.intro);
        mCalendarBtn = headerView.findViewById(R.id.calendar_btn);
        mServiceBtn = headerView.findViewById(R.id.service_btn);
        mCalendarBtn.setOnClickListener(this);
        // Because this header takes list position 0, positions from item clicks are shifted and
        // onItemClick subtracts the header count.
        mListView.addHeaderView(headerView);
    }

    @Override
    public void onClick(View v) {
        if (v == mCalendarBtn) {
            showCalendar();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count includes this header and, when the list is empty, the empty view. A tap
        // on a header gives a negative index and is ignored; with one header, position 3 maps to
        // mData index 2.
        int index = position - mListView.getHeaderViewsCount();
        if (index < 0 || mData.size() <= index) {
            return;
        }
        Product.ProductInfo info = mData.get(index);
        Intent intent = new Intent(getApplicationContext(), Product1Activity.class);
        intent.putExtra("kxqn_id", info.id);
        startActivity(intent);
    }

    private void showCalendar() {
        // Closes any popup still on screen so that two calendars are never stacked.
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
        View popView = mInflater.inflate(R.layout.popwindow_calendar, null);
        mWindow = new PopupWindow(this);
        mWindow.setContentView(popView);
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is shown as a drop-down under the title bar, so its height fills exactly the
        // rest of the screen.
        mWindow.setHeight(getScreenHeight() - mTitleLayout.getBottom());
        // popView is the full-height background around the calendar, so a tap outside the calendar
        // closes the popup.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWindow != null && mWindow.isShowing()) {
                    mWindow.dismiss();
                }
            }
        });
        CalendarView calendarView = popView.findViewById(R.id.calendarView);
        // The selectable range runs from the fixed start date up to now, so future days cannot be
        // picked.
        calendarView.setMinDate(DateUtils.parseMillis("2018-01-01", "yyyy-MM-dd"));
        calendarView.setMaxDate(System.currentTimeMillis());
        // Reopens on the last date that loaded successfully instead of today.
        calendarView.setDate(mCalendarSelected);
        calendarView.setOnDateChangeListener(mOnDateChangeListener);
        mWindow.showAsDropDown(mTitleLayout);
    }

    @EventTag
    private void reqCover() {
        // The loading dialog is embedded in mContentLayout and stays up through both requests in
        // the chain.
        final LoadingDialog loadingDialog = new LoadingDialog(this, mContentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        // The cover request and the list request run in sequence. The list for today is requested
        // only after the cover succeeds. The dialog is dismissed once the list arrives, or it
        // shows the error text if either step fails.
        RequestCallback<JSONObject> coverCallback = new RequestCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.scheduleDefaultDismissWithText(message);
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                showCover(object);
                String date = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
                reqData(date, new RequestCallback() {
                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        loadingDialog.scheduleDefaultDismissWithText(message);
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        loadingDialog.dismiss();
                    }
                });
            }
        };
        String url = "/api/product/kxqn/info.do";
        // The cover request takes no parameters, so a null map is passed.
        RequestProvider.getInstance().put(this, null, url, coverCallback);
    }

    /**
     * Sends the date as the "date" parameter. On success it notifies the caller, replaces mData
     * with the returned list and redraws. On failure it passes the error to the caller when one is
     * given.
     */
    final void reqData(String date, final RequestCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("date", date);
        RequestCallback<Product.ProductInfo> listCallback = new RequestCallback<Product.ProductInfo>(Product.ProductInfo.class) {
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (callback != null) {
                    callback.onFailure(status, code, message, data);
                }
            }

            @Override
            public void onSuccess(List<Product.ProductInfo> list) {
                super.onSuccess(list);
                callback.onSuccess();
                // Clearing and refilling the existing list, instead of assigning a new one, keeps
                // the adapter pointing at the current rows.
                mData.clear();
                mData.addAll(list);
                showViews();
            }
        };
        String url = "/api/product/kxqn/list.do";
        RequestProvider.getInstance().put(this, map, url, listCallback);
    }

    final void showCover(JSONObject object) {
        // When the "ads" object or any of the fields is missing, the value falls back to an empty
        // string.
        JSONObject ads = object.optJSONObject("ads");
        final String image = ads == null ? "" : ads.optString("image");
        final String action = ads == null ? "" : ads.optString("action");
        String profile = object.optString("profile");
        final String concatKfUrl = object.optString("concatKfUrl");
        // The pretermit drawable is used as the placeholder image for the cover.
        ImageLoader.with(this).load(image, mCover, R.drawable.pretermit);
        // The cover and service buttons both hand their URI to RouterFacade; an absent "ads"
        // object leaves the action as an empty string.
        mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterFacade.getInstance().openUri(Product4Activity.this, action);
            }
        });
        mIntro.setText(profile);
        mServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterFacade.getInstance().openUri(Product4Activity.this, concatKfUrl);
            }
        });
    }

    final void showViews() {

        // The adapter is created on the first load and only notified after that, because it wraps
        // the same mData list.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(this, mInflater, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Removing the empty view first means it is never added twice across reloads. When the
        // list is empty it is added back as a header that cannot be selected.
        mListView.removeHeaderView(mEmptyView);
        if (mData.size() == 0) {
            mListView.addHeaderView(mEmptyView, null, false);
        } else {
            mListView.removeHeaderView(mEmptyView);
        }
    }

    /**
     * Passes resource 0 to ArrayAdapter because getView inflates item_product_01 itself. mInfo is
     * the activity's mData list.
     */
    static class MyAdapter extends ArrayAdapter<Product.ProductInfo> {

        private LayoutInflater mInflater;

        List<Product.ProductInfo> mInfo;

        private DecimalFormat mDF;

        public MyAdapter(@NonNull Context context, LayoutInflater inflater, @NonNull List<Product.ProductInfo> data) {
            super(context, 0, data);
            mInflater = inflater;
            mInfo = data;
            // Prices and changes are shown with two decimals, rounding half up.
            mDF = new DecimalFormat("0.00");
            mDF.setRoundingMode(RoundingMode.HALF_UP);
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            View view = convertView;
            // Reuses the recycled row when one is offered and inflates a new row only when there
            // is none.
            if (view == null) {
                view = mInflater.inflate(R.layout.item_product_01, null);
            }

            TextView time = (TextView) ViewFinder.findCachedView(view, R.id.time);
            TextView name = (TextView) ViewFinder.findCachedView(view, R.id.name);
            TextView code = (TextView) ViewFinder.findCachedView(view, R.id.code);
            View newLogo = ViewFinder.findCachedView(view, R.id.new_logo);
            TextView title = (TextView) ViewFinder.findCachedView(view, R.id.title);
            TextView price = (TextView) ViewFinder.findCachedView(view, R.id.price);
            TextView change = (TextView) ViewFinder.findCachedView(view, R.id.change);
            TextView description = (TextView) ViewFinder.findCachedView(view, R.id.description);

            Product.ProductInfo info = mInfo.get(position);
            // Only the string "1" shows the new badge; null or any other value hides it.
            if ("1".equals(info.isNew)) {
                newLogo.setVisibility(View.VISIBLE);
            } else {
                newLogo.setVisibility(View.GONE);
            }

            description.setText(info.proposeReason);

            name.setText(info.stockName);
            code.setText(info.stockCode);
            // The title shows proposeReason and the description shows proposeInfo.
            title.setText(info.proposeReason);
            description.setText(info.proposeInfo);

            // The "+" sign depends only on proposedInflation, and negative values get their minus
            // sign from the formatter. For example, 0.5 and 0.0123 give "+0.50   +1.23%", -0.3 and
            // -0.01 give "-0.30   -1.00%", and zero gives "0.00   0.00%".
            boolean apply = info.proposedInflation > 0;
            change.setText((apply ? "+" : "") + mDF.format(info.proposedInflation) + "   "
                    + (apply ? "+" : "") + mDF.format(info.proposedIncrease * 100) + "%");

            price.setText(mDF.format(info.proposedPrice));

            // The price and change text use one colour each for a positive, a negative and a zero
            // proposedInflation.
            if (info.proposedInflation > 0) {
                price.setTextColor(Color.parseColor("#eb3530"));
                change.setTextColor(Color.parseColor("#eb3530"));
            } else if (info.proposedInflation < 0) {
                price.setTextColor(Color.parseColor("#177b0f"));
                change.setTextColor(Color.parseColor("#177b0f"));
            } else {
                price.setTextColor(Color.parseColor("#666666"));
                change.setTextColor(Color.parseColor("#666666"));
            }

            time.setText(DateUtils.formatMillis(info.proposeTime, "yyyy年MM月dd号 HH:mm推荐"));

            final LinearLayout llStock = (LinearLayout) ViewFinder.findCachedView(view, R.id.ll_stock);
            // The listener is reset on every bind, so a recycled row captures the current
            // position.
            llStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // comma-separated codes without the market prefix, and market flags (1 = sh, 0 = other)
                    StringBuilder code = new StringBuilder();
                    StringBuilder market = new StringBuilder();
                    for (Product.ProductInfo stock : mInfo) {
                        // The first two characters of each code are dropped as the market prefix.
                        // For example, "sh600000" and "sz000001" give codes "600000,000001" and
                        // markets "1,0".
                        code.append(stock.stockCode.substring(2));
                        code.append(",");
                        market.append(stock.stockCode.contains("sh") ? 1 : 0);
                        market.append(",");
                    }
                    // The trailing comma is cut from both strings. The position indexes into these
                    // lists because they are built from all of mInfo in order.
                    StockProxyActivity.start(llStock.getContext(), code.substring(0, code.length() - 1), market.substring(0, market.length() - 1), position);
                }
            });

            return view;
        }
    }

    /**
     * Closes the popup, shows a separate loading dialog and reloads the list for the chosen day.
     */
    private CalendarView.OnDateChangeListener mOnDateChangeListener = new CalendarView.OnDateChangeListener() {
        @Override
        public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, final int dayOfMonth) {

            if (mWindow != null && mWindow.isShowing()) {
                mWindow.dismiss();
            }

            final LoadingDialog loadingDialog = new LoadingDialog(view.getContext());
            loadingDialog.show("获取中...");

            // month from the calendar is zero-based
            final String date = year + "-" + mFormat.format(month + 1) + "-" + mFormat.format(dayOfMonth);
            reqData(date, new RequestCallback() {
                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    // On failure the error is shown as a toast, and mCalendarSelected is left
                    // unchanged, so the calendar reopens on the previous date.
                    showCusToast(message);
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    // The stored date is updated only after a successful load, so the calendar
                    // always reopens on the date whose list is shown.
                    mCalendarSelected = DateUtils.parseMillis(date, "yyyy-MM-dd");
                    loadingDialog.dismiss();
                }
            });
        }
    };
}
