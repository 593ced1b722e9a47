/*
 * Screen for placing simulated buy or sell orders on one stock, chosen by the type argument.
 * loadStock resets the form and requests a quote; for sells it also requests the sellable count.
 * Both paths set the shared availableCount and enable the action button through updateAvailable.
 * Custom keyboard keys fill the quantity as a fraction of that count. The action button validates
 * the input and opens a confirmation dialog whose positive button submits the order. Holdings are
 * reloaded when the screen becomes visible, on each refresh tick, and after a successful trade.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.SimulateTradeActivity;
import com.jalvotec.dkwg.activity.market.SimulateTradeSearchActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.entity.SimulateTradeAccountInfo;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.StockHoldedModel;
import com.jalvotec.dkwg.entity.StockNewData;
import com.jalvotec.dkwg.entity.TimesDetails;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.pay.helper.SimulatedStockHelper;
import com.jalvotec.pay.helper.StockKeyboard;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CollectionUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.KeyboardUtil;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ConfirmStockDialog;
import com.app.view.DemoTradingList;

import java.util.List;

import org.json.JSONObject;

public class SimulateTradeFragment extends BaseFragment implements View.OnClickListener,
        StockKeyboard.KeyboardCallback, DemoTradingList.OnActionClickListener, DemoTradingList.OnItemClickListener {
    public static final String ARG_NAME = "name";
    public static final String ARG_CODE = "code";
    public static final String ARG_TYPE = "type";

    public static final int TYPE_BUY = 0;
    public static final int TYPE_SELL = 1;

    private static final String TAG = "cw";

    private static final int REQUEST_SEARCH_STOCK = 0x100;

    /**
     * Divisors applied to the available count by fillAmountByRatio.
     */
    private static final int FULL_RATIO = 1, HALF_RATIO = 2, THIRD_RATIO = 3, QUARTER_RATIO = 4;

    /**
     * Package-visible because the quote and confirm callbacks branch on it. It is TYPE_BUY when
     * the argument is absent.
     */
    int tradeType;

    /**
     * Maximum tradable shares for the loaded stock. It is reset to 0 by loadStock and set by
     * BuyPriceCallback or PositionCallback.
     */
    long availableCount = 0L;

    public StockKeyboard keyboardHelper;

    private ScrollView scrollView;

    private View noDataView;

    TextView stockCodeView, priceView, upLimitView, downLimitView;
    private TextView stockNameView;
    EditText countInput;
    private TextView canActionView, actionButton;
    private LinearLayout buyLayout, sellLayout;
    private List<StockHoldedModel> holdings;
    private DemoTradingList holdingsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simulate_trade, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // tradeType must be read before bindViews, which uses it for the labels, hints and
        // keyboard mode.
        Bundle bundle = getArguments();
        tradeType = bundle.getInt(ARG_TYPE, 0);

        bindViews(view);

        String code = bundle.getString(ARG_CODE);
        loadStock(bundle.getString(ARG_NAME), code);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // A pending bundle is loaded once and then cleared, so later visibility changes don't
        // reload that stock.
        if (getSpecificBundle() != null) {
            String code = getSpecificBundle().getString(ARG_CODE);
            loadStock(getSpecificBundle().getString(ARG_NAME), code);
            setSpecificBundle(null);
        }
        loadHoldings();
        registerRefreshTime();
    }

    /**
     * Stopping the refresh timer here ends holdings polling while the screen is hidden.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        unregisterRefreshTime();
    }

    /**
     * Each refresh tick reloads holdings.
     */
    @Override
    public void onRefreshTime(int num) {
        super.onRefreshTime(num);
        AppLog.debug(TAG, "holdStockTask execute !!!");
        loadHoldings();
    }

    private void bindViews(View view) {
        noDataView = view.findViewById(R.id.no_data);
        scrollView = view.findViewById(R.id.scrollview);

        buyLayout = view.findViewById(R.id.buy);
        sellLayout = view.findViewById(R.id.sell);
        stockCodeView = view.findViewById(R.id.stock_code);
        stockNameView = view.findViewById(R.id.stock_name);
        priceView = view.findViewById(R.id.stock_price);
        upLimitView = view.findViewById(R.id.stock_up_stock);
        downLimitView = view.findViewById(R.id.stock_down_stop);
        countInput = view.findViewById(R.id.stock_count);
        canActionView = view.findViewById(R.id.stock_can_action);
        actionButton = view.findViewById(R.id.buy_btn);
        actionButton.setOnClickListener(this);
        stockCodeView.setOnClickListener(this);

        if (tradeType == TYPE_BUY) {
            actionButton.setText("买入");
            priceView.setHint("买入价格");
            countInput.setHint("买入数量");
        } else if (tradeType == TYPE_SELL) {
            actionButton.setText("卖出");
            priceView.setHint("卖出价格");
            countInput.setHint("卖出数量");
        }

        setupKeyboard(view);

        // If the system keyboard can't be disabled, EditTouchListener also switches the input type
        // off before showing the custom keyboard.
        if (!KeyboardUtil.disableSystemKeyboard(countInput)) {
            countInput.setOnTouchListener(new EditTouchListener(this));
        } else {
            countInput.setOnTouchListener(new KeyboardShowListener(this));
        }

        holdingsView = view.findViewById(R.id.demo_list);
        holdingsView.setOnItemClickListener(this);
        holdingsView.setOnActionClickListener(this);
    }

    /**
     * The keyboard mode follows tradeType; any value other than TYPE_BUY gives SELL.
     */
    private void setupKeyboard(View view) {
        keyboardHelper = new StockKeyboard(getActivity(), this);
        KeyboardView keyboardView = view.findViewById(R.id.keyboard_view);
        StockKeyboard.TradeMode tradeMode;
        if (tradeType == TYPE_BUY) {
            tradeMode = StockKeyboard.TradeMode.BUY;
        } else {
            tradeMode = StockKeyboard.TradeMode.SELL;
        }
        keyboardHelper.attach(keyboardView, countInput, tradeMode);
    }

    /**
     * StockKeyboard callbacks: onClose fills the whole available count, onConfirm half, onCommit a
     * third and onFullScreen a quarter, each rounded down to a multiple of 100.
     */
    @Override
    public void onClose() {
        fillAmountByRatio(availableCount, FULL_RATIO);
    }

    @Override
    public void onConfirm() {
        fillAmountByRatio(availableCount, HALF_RATIO);
    }

    @Override
    public void onCommit() {
        fillAmountByRatio(availableCount, THIRD_RATIO);
    }

    @Override
    public void onFullScreen() {
        fillAmountByRatio(availableCount, QUARTER_RATIO);
    }

    /**
     * Trading is allowed only while the action button is enabled, which updateAvailable sets when
     * the available count is non-zero. The keyboard is hidden before the dialog opens.
     */
    @Override
    public void onBuy() {
        if (actionButton.isEnabled()) {
            String code = stockCodeView.getText().toString();
            String count = countInput.getText().toString();
            String name = stockNameView.getText().toString();
            String price = priceView.getText().toString();
            if (validateInput(code, count)) {
                if (keyboardHelper.isShowing()) {
                    keyboardHelper.hide();
                }
                showConfirmDialog("买入信息确认", name, code, price, count);
            }
        } else {
            showToast("不能交易");
        }
    }

    /**
     * Same flow as onBuy with the sell title.
     */
    @Override
    public void onSell() {
        if (actionButton.isEnabled()) {
            String code = stockCodeView.getText().toString();
            String count = countInput.getText().toString();
            String name = stockNameView.getText().toString();
            String price = priceView.getText().toString();
            if (validateInput(code, count)) {
                if (keyboardHelper.isShowing()) {
                    keyboardHelper.hide();
                }
                showConfirmDialog("卖出信息确认", name, code, price, count);
            }
        } else {
            showToast("不能交易");
        }
    }

    /**
     * Clears the stock fields and order book. It disables the action button until a new available
     * count arrives, so an order can't be placed for a cleared form.
     */
    final void resetView() {
        buyLayout.removeAllViews();
        sellLayout.removeAllViews();
        countInput.setText("");
        stockNameView.setText("");
        priceView.setText("");
        canActionView.setText("");
        stockCodeView.setText("");
        setActionEnabled(R.drawable.gray_bg, false);
        upLimitView.setText("涨停 : --");
        downLimitView.setText("跌停 : --");
    }

    /**
     * The positive listener keeps the strings read now, so edits made after the dialog opens don't
     * change the submitted order. The dialog type is 0 for buy and 1 otherwise.
     */
    private void showConfirmDialog(String title, String name, String code, String price, String count) {
        ConfirmStockDialog.Builder builder = new ConfirmStockDialog.Builder(getContext());
        builder.setType(tradeType == TYPE_BUY ? 0 : 1);
        builder.setStockInfo(title, name, code, price, count);
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                .setPositiveButton(android.R.string.ok, new TradeConfirmClickListener(this, code, name, price, count));
        builder.create().show();
    }

    @Override
    public void onClick(View view) {
        // Tapping the code field opens stock search; the picked stock returns through
        // onActivityResult.
        if (view == stockCodeView) {
            startActivityForResult(new Intent(getActivity(), SimulateTradeSearchActivity.class), REQUEST_SEARCH_STOCK);
        } else if (actionButton == view) {
            if (tradeType == TYPE_BUY) {
                onBuy();
            } else if (tradeType == TYPE_SELL) {
                onSell();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SEARCH_STOCK && resultCode == Activity.RESULT_OK && data != null) {
            loadStock(data.getStringExtra(ARG_NAME), data.getStringExtra(ARG_CODE));
        }
    }

    /**
     * Returns early when the name or code is null or empty. availableCount is zeroed before the
     * new requests so the keyboard ratios don't use the previous stock's count.
     */
    private void loadStock(String name, String code) {
        if (name == null || "".equals(name) || code == null || "".equals(code)) {
            return;
        }
        availableCount = 0L;
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        if (code == null || code.length() == 0) {
            return;
        }
        resetView();
        stockNameView.setText(name);
        stockCodeView.setText(code);
        SimulatedStockHelper.requestStockDataAsync(this, code, new QuoteCallback(this, code));
        // Buy counts depend on the quoted price, so they are requested from QuoteCallback instead.
        if (tradeType == TYPE_SELL) {
            SimulatedStockHelper.requestSellNumAsync(this, code, new PositionCallback(this));
        }
    }

    /**
     * Limits the quantity field to as many characters as the count has digits, so 12345 allows at
     * most five. The button turns red for buy and green for sell when the count is non-zero, and
     * gray and disabled at zero.
     */
    void updateAvailable(final long available) {
        InputFilter[] filters = {new InputFilter.LengthFilter(String.valueOf(available).length())};
        String availible = NumberFormatter.formatWanYi(available);
        String label = tradeType == TYPE_BUY ? "可买入" + availible + "股" : "可卖出" + availible + "股";
        countInput.setFilters(filters);
        canActionView.setText(label);
        boolean enabled = available != 0;
        setActionEnabled(enabled ? tradeType == TYPE_BUY ? R.drawable.red_bg : R.drawable.green_bg : R.drawable.gray_bg,
                enabled);
    }

    /**
     * Rebuilds both sides on every quote so rows don't stack. Sell rows run from level 5 down to 1
     * and buy rows from 1 to 5. A level without data keeps only its index, and every row gets
     * equal weight.
     */
    void updateOrderBook(StockNewData newData) {
        TimesDetails t = new TimesDetails(getContext());
        List<TimesDetails> sell5 = t.toSellList(newData);
        List<TimesDetails> buy5 = t.toBuyList(newData);
        sellLayout.removeAllViews();
        buyLayout.removeAllViews();

        for (int i = 5; i > 0; i--) {
            View view = View.inflate(getActivity(), R.layout.item_fifth_order, null);
            TextView index = view.findViewById(R.id.index);
            TextView price = view.findViewById(R.id.price);
            TextView count = view.findViewById(R.id.count);
            index.setText(String.valueOf(i));
            TimesDetails detail = t.findInfoByIndex(sell5, i);
            if (detail != null) {
                price.setText(detail.getPrice());
                price.setTextColor(detail.getColor());
                count.setText(detail.getCount());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            sellLayout.addView(view, layoutParams);
        }

        for (int i = 1; i < 6; i++) {
            View view = View.inflate(getActivity(), R.layout.item_fifth_order, null);
            TextView index = view.findViewById(R.id.index);
            TextView price = view.findViewById(R.id.price);
            TextView count = view.findViewById(R.id.count);
            index.setText(String.valueOf(i));
            TimesDetails detail = t.findInfoByIndex(buy5, i);
            if (detail != null) {
                price.setText(detail.getPrice());
                price.setTextColor(detail.getColor());
                count.setText(detail.getCount());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            buyLayout.addView(view, layoutParams);
        }
    }

    /**
     * The enabled state set here is what onBuy and onSell check.
     */
    private void setActionEnabled(int resBackground, boolean enabled) {
        actionButton.setEnabled(enabled);
        Drawable drawable = getResources().getDrawable(resBackground);
        actionButton.setBackgroundDrawable(drawable);
    }

    void showToast(String msg) {
        ToastUtil.showShortToast(getContext(), msg);
    }

    /**
     * Example with 1250 available: full gives 1200, half 625 then 600, third 416 then 400, quarter
     * 312 then 300. Any other ratio value leaves 0.
     */
    private void fillAmountByRatio(long available, int percent) {
        long count = 0;
        if (percent == FULL_RATIO) {
            count = available - (available % 100);
        } else if (percent == HALF_RATIO) {
            count = available / 2;
            count = count - (count % 100);
        } else if (percent == THIRD_RATIO) {
            count = available / 3;
            count = count - (count % 100);
        } else if (percent == QUARTER_RATIO) {
            count = available / 4;
            count = count - (count % 100);
        }
        String countStr = String.valueOf(count);
        countInput.setText(countStr);
        countInput.setSelection(countStr.length());
    }

    /**
     * A count of 300 passes, while 250 (remainder 50) and 0 are rejected with a toast.
     */
    private boolean validateInput(String code, String count) {
        if (CommonUtil.isNullOrEmpty(code)) {
            showToast("请填写股票代码");
            return false;
        }
        if (CommonUtil.isNullOrEmpty(count)) {
            showToast("请填写交易股票的数量");
            return false;
        }
        Long lcount = Long.parseLong(count);
        if (lcount % 100 != 0 || lcount <= 0) {
            showToast("您的输入数量格式错误,必须是100的整数倍");
            return false;
        }
        return true;
    }

    /**
     * 获取持仓信息
     */
    final void loadHoldings() {
        // No request parameters are sent; the response is handed to AccountInfoCallback.
        RequestProvider.getInstance().post(this, null, "/api/user/simulatedStock/getPosition.do",
                new AccountInfoCallback(this, JSONObject.class));
    }

    /**
     * The list is applied on the UI thread, and only while the activity exists and isn't
     * finishing.
     */
    void updateHoldings(final List<StockHoldedModel> list, SimulateTradeAccountInfo accountInfo) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new UpdateListRunnable(this, list));
        }
    }

    @Override
    public void onItemClick(DemoTradingList listView, int position, View view) {
        listView.toggleActionView(view);
    }

    /**
     * A null list is ignored, and a list with the same elements as the current one skips
     * rebinding. The no-data view shows only when the new list is empty and the list view has no
     * children; otherwise the adapter is set.
     */
    public void setHoldings(final List<StockHoldedModel> holdings) {
        if (holdings != null) {
            if (this.holdings != null) {
                if (CollectionUtils.haveSameElements(this.holdings, holdings)) {
                    return;
                }
            }
            this.holdings = holdings;
            if (holdings.size() == 0 && holdingsView.getChildCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                holdingsView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                holdingsView.setVisibility(View.VISIBLE);
                holdingsView.setAdapter(this.holdings);
            }
        }
    }

    /**
     * Opens the stock detail screen with a Stock of type 0 built from the row's code and name.
     */
    @Override
    public void onMarketClick(String code, String name) {
        Stock stock = new Stock();
        stock.setCode(code);
        stock.setName(name);
        stock.setType(0);
        startActivity(new Intent(getActivity(), StockDetailActivity.class).putExtra("object", stock));
    }

    /**
     * When active is 1, a buy screen loads the stock in place, and any other screen switches to
     * tab TYPE_VALUES[1] with the code and name. Other active values show the message. Exceptions,
     * such as a host that is not SimulateTradeActivity, are printed.
     */
    @Override
    public void onBuyClick(int active, String code, String name, String message) {
        try {
            if (active == 1) {
                if (tradeType == TYPE_BUY) {
                    loadStock(name, code);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(ARG_CODE, code);
                    bundle.putString(ARG_NAME, name);
                    ((SimulateTradeActivity) getActivity()).performTab(SimulateTradeActivity.TYPE_VALUES[1], bundle);
                }
            } else {
                showToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of onBuyClick for selling: loads in place on a sell screen, otherwise switches to tab
     * TYPE_VALUES[2].
     */
    @Override
    public void onSellClick(int active, String code, String name, String message) {
        try {
            if (active == 1) {
                if (tradeType == TYPE_SELL) {
                    loadStock(name, code);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(ARG_CODE, code);
                    bundle.putString(ARG_NAME, name);
                    ((SimulateTradeActivity) getActivity()).performTab(SimulateTradeActivity.TYPE_VALUES[2], bundle);
                }
            } else {
                showToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
