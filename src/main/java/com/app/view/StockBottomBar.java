/*
 * Drives the bottom bar of a stock detail screen: a quote summary plus trade, comment, share and
 * watchlist buttons. setupBottomBar must run once before anything else; it adds the bar to
 * parentLayout, lifts contentView above it, and adds a full-size overlay whose dialogContainer
 * holds an index panel that toggleDialog opens and closes. One onClick dispatches every button,
 * including index tabs rebuilt on each opening. Choosing a tab saves its code in default
 * preferences, swaps in a chart fragment and requests a quote for that code. updateHeader renders
 * the package-visible product quote; the collect button mirrors a local watchlist record.
 */
package com.app.view;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.market.ShareHoldActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.fragment.kline.TimesFragment;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockBottomBar implements View.OnClickListener {
    /**
     * Package-visible so the buy and sell listeners can start activities from it and read the
     * current product.
     */
    StockDetailActivity activity;
    private FrameLayout parentLayout;
    private View contentView;
    private View bottomDialogView;
    private TextView priceView, nameView, changeView;
    private TextView tradeView;
    private TextView commentView;
    private TextView shareView;
    private TextView collectView;
    /**
     * Hosts the index panel, and its child count is the open flag: non-empty means open.
     */
    FrameLayout dialogContainer;
    private View tableView, sideDialogView;
    /**
     * Bound to the Looper of the constructing thread, so the bar has to be built on a Looper
     * thread, normally the UI thread, because the posted reset touches views.
     */
    private final Handler handler = new Handler();
    /**
     * Tab buttons of the panel currently open; rebuilt on each opening and cleared on close.
     */
    private List<Button> navButtons = new ArrayList<Button>();
    private List<IndexEntry> indexes = new ArrayList<IndexEntry>();
    /**
     * Selected while the panel is open; DialogResetRunnable unselects it after closing.
     */
    View dialogStateView;
    private View showDialogView;
    /**
     * Package-visible so the buy, sell, dismiss and touch listeners can close whichever popup is
     * current.
     */
    PopupWindow tradePopup;
    /**
     * Bar height in pixels, reused as the content bottom margin, the panel's bottom margin and
     * part of the popup's vertical offset.
     */
    private int bottomHeight;
    /**
     * Default-preferences key holding the last chosen index code.
     */
    private static final String SELECT_STOCK_KEY = "PRODUCT_BOTTOM_SELECT_STOCK";

    public StockBottomBar(StockDetailActivity activity,
                          FrameLayout parentLayout, View contentView) {
        this.activity = activity;
        this.parentLayout = parentLayout;
        this.contentView = contentView;
        bottomHeight = this.activity.getResources().getDimensionPixelOffset(
                R.dimen.product_bottom_layout_height);
        // HALF_UP on pattern 0.00 gives two decimals with ties rounded away from zero: 0.125
        // becomes 0.13 and -0.125 becomes -0.13.
        decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Code and display name of one index tab; the code becomes the button tag and the saved
     * selection.
     */
    private class IndexEntry {
        String code, name;

        IndexEntry() {
        }

        IndexEntry(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * Call once after construction: a second call adds a second bar and overlay and appends the
     * three index entries again.
     */
    public void setupBottomBar() {
        View view = activity.getLayoutInflater().inflate(
                R.layout.include_stock_bottom_layout, null);
        showDialogView = view.findViewById(R.id.show_dialog);
        showDialogView.setOnClickListener(this);
        priceView = view.findViewById(R.id.price);
        nameView = view.findViewById(R.id.name);
        changeView = view.findViewById(R.id.change);
        dialogStateView = view.findViewById(R.id.dialog_state);
        tradeView = view.findViewById(R.id.trade);
        tradeView.setOnClickListener(this);
        commentView = view.findViewById(R.id.comment);
        commentView.setOnClickListener(this);
        shareView = view.findViewById(R.id.share);
        shareView.setOnClickListener(this);
        collectView = view.findViewById(R.id.collect);
        collectView.setOnClickListener(this);

        // Shared bounds for the three icons: an 18 by 18 dp box drawn 7 dp below the top, so they
        // line up.
        Rect bounds = new Rect(0, ScreenUtil.dp2px(activity, 7), ScreenUtil.dp2px(activity, 18),
                ScreenUtil.dp2px(activity, 25));


        Drawable tradeIcon = activity.getResources().getDrawable(R.drawable.product_bottom_trade);
        tradeIcon.setBounds(bounds);
        Drawable commentIcon = activity.getResources().getDrawable(R.drawable.product_bottom_comment);
        commentIcon.setBounds(bounds);
        Drawable shareIcon = activity.getResources().getDrawable(R.drawable.product_bottom_share);
        shareIcon.setBounds(bounds);
        // setCompoundDrawables uses each drawable's own bounds rather than its intrinsic size,
        // which is why setBounds has to come first.
        tradeView.setCompoundDrawables(null, tradeIcon, null, null);
        commentView.setCompoundDrawables(null, commentIcon, null, null);
        shareView.setCompoundDrawables(null, shareIcon, null, null);


        // The bar is anchored to the bottom of parentLayout at a fixed bottomHeight.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomHeight);
        params.gravity = Gravity.BOTTOM;
        parentLayout.addView(view, params);
        // content部分
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
        // The cast above requires contentView to be a direct FrameLayout child; the margin keeps
        // its bottom from being hidden under the bar.
        contentParams.bottomMargin = bottomHeight;
        contentView.setLayoutParams(contentParams);
        // 对话框
        bottomDialogView = View.inflate(activity,
                R.layout.include_stock_bottom_dialog_container, null);
        dialogContainer = (FrameLayout) bottomDialogView
                .findViewById(R.id.product_dialog_container);
        FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(activity, 240));
        dialogParams.gravity = Gravity.BOTTOM;
        // The 240 dp panel is bottom-anchored with the same margin, so it opens directly above the
        // bar.
        dialogParams.bottomMargin = bottomHeight;
        dialogContainer.setLayoutParams(dialogParams);
        // The overlay is added at full size to parentLayout's parent, so parentLayout must have a
        // ViewGroup parent.
        FrameLayout.LayoutParams dialogRootParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((ViewGroup) parentLayout.getParent()).addView(bottomDialogView,
                dialogRootParams);
        // 准备基础数据
        indexes.add(new IndexEntry("sh000001", "上证指数"));
        indexes.add(new IndexEntry("sz399001", "深证成指"));
        indexes.add(new IndexEntry("sz399006", "创业板指"));
        // Requests the first quote for the saved index code before any panel has been opened.
        onTabSelected(0);
        // Sets the collect button from the current product's local watchlist record.
        refreshCollectButton();

    }

    /**
     * Time of the last accepted panel-toggle click in epoch milliseconds; it starts at 0, so the
     * first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        if (v == showDialogView) {
            // Clicks within 500 ms of the last accepted one are dropped. If a click was accepted
            // at 1000 ms, a click at 1400 ms gives 400, which is not above 500, so it returns; a
            // click at 1600 ms toggles.
            if (!(Math
                    .abs(lastClickTime - System.currentTimeMillis()) > 500)) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            toggleDialog();
            AnalyticsUtils.sendCustomEvent("stockDetails_index", 0, StockDetailActivity.class.getSimpleName(), null);
        } else if (containsButton(navButtons, v)) {
            selectNavButton(v);
        } else if (v == tradeView) {
            showTradePopup();
        } else if (v == commentView) {
            Intent intent = new Intent(activity, ShareHoldActivity.class);
            intent.putExtra("object", activity.getProduct());
            activity.startActivity(intent);
            AnalyticsUtils.sendCustomEvent("stockDetails_discussStock",
                    0, StockDetailActivity.class.getSimpleName(), null);
        } else if (v == shareView) {
            shareStock();
            AnalyticsUtils.sendCustomEvent("stockDetails_share", 0, StockDetailActivity.class.getSimpleName(), null);
        } else if (v == collectView) {
            toggleCollect();
            AnalyticsUtils.sendCustomEvent("stockDetails_searchStock", 0, StockDetailActivity.class.getSimpleName(), null);
        }
    }

    /**
     * Closes the panel if it is open and returns false. It returns true only when nothing was
     * closed, leaving back handling to the caller.
     */
    public boolean handleBack() {
        if (isDialogShowing()) {
            toggleDialog();
            return false;
        } else {
            return true;
        }
    }

    private void shareStock() {
        double change = activity.getProduct().getChange();
        String upStr = change > 0 ? "+" : "";
        // upStr itself is the format string, so this yields "+" for a rise and an empty prefix
        // otherwise, followed by the change with two fixed decimals.
        String changeStr = String.format(upStr, "%s") + NumberFormatter.formatFixed(change, 2);
        double changePer = (change / activity.getProduct().getClosePrice());
        upStr = changePer > 0 ? "+" : "";
        // The change percentage is a fraction times 100: 0.0123 formats as 1.23, and with a rise
        // the text reads +1.23%.
        String changePerValue = decimalFormat.format(activity.getProduct().getChangePct() * 100);
        String precentStr = String.format(upStr, "%s") + changePerValue + "%";

        String title = activity.getProduct().getName() + "  "
                + activity.getProduct().getCode().toUpperCase();
        String content = "最新价：" + activity.getProduct().getPrice()
                + "\n" + "涨跌额：" + changeStr + "\n" + "涨跌幅："
                + precentStr + "\n" + "时间："
                + DateUtils.formatMillis(System.currentTimeMillis(), "MM-dd HH:mm:ss");
        // %1s is a width-1 string specifier, not a positional one, so a non-empty code is inserted
        // unpadded.
        String defaultUrl = String.format(UrlPrefixStore
                .getInstance().resolve("/API/stock/share?code=%1s"), activity.getProduct().getCode());
        try {
            // Encoded as UTF-8 because it travels as the link value inside another URI; if
            // encoding throws, the raw address is kept. Title and text are not encoded.
            defaultUrl = URLEncoder.encode(defaultUrl, "utf-8");
        } catch (Exception e) {

        }
        String configParam = "share://strategy?title="
                + title
                + "&text="
                + content
                + "&pic="
                + "http://share.example/static/images/logo.png"
                + "&link=" + defaultUrl;
        Intent intent = new Intent(activity, SharePopupWindow.class);
        intent.putExtra("url",
                configParam);
        activity.startActivity(intent);
    }

    /**
     * A fresh popup is built on every call; any one still showing is dismissed first so two never
     * overlap.
     */
    private void showTradePopup() {
        if (tradePopup != null && tradePopup.isShowing()) {
            tradePopup.dismiss();
        }
        tradePopup = new PopupWindow(activity);
        // Focusable and outside-touchable, so that outside touches reach the interceptor set
        // below, which closes the popup.
        tradePopup.setOutsideTouchable(true);
        tradePopup.setFocusable(true);
        // 0x0000000 is fully transparent, so only the inflated layout is visible.
        tradePopup.setBackgroundDrawable(new ColorDrawable(0x0000000));
        tradePopup.setOnDismissListener(new TradePopupDismissListener(this));
        tradePopup.setTouchInterceptor(new TradePopupTouchListener(this));
        View view = View
                .inflate(activity, R.layout.include_stock_bottom_trade, null);
        view.findViewById(R.id.buy).setOnClickListener(new BuyClickListener(this));
        view.findViewById(R.id.sell).setOnClickListener(new SellClickListener(this));
        tradePopup.setContentView(view);
        // Width is fixed at 140 dp; height wraps the buy and sell layout.
        int width = ScreenUtil.dp2px(activity, 140);
        tradePopup.setWidth(width);
        tradePopup.setHeight(LayoutParams.WRAP_CONTENT);

        // Shifts the popup by half its width: right when the trade button is wider than the popup,
        // left otherwise. A 420 px popup beside a 300 px button gets -210.
        int xOffset;
        if (tradeView.getWidth() > width) {
            xOffset = width / 2;
        } else {
            xOffset = width / -2;
        }
        // With bottom gravity, the y offset counts up from the bottom edge: bar height plus 10 px
        // plus the navigation bar height, so the popup clears both.
        tradePopup
                .showAtLocation(tradeView, Gravity.BOTTOM, xOffset, bottomHeight
                        + 10 + ScreenUtil.getNavigationBarHeight(activity));
    }

    /**
     * Opens the panel when the container is empty and closes it otherwise. It is package-visible
     * for ContainerTouchListener.
     */
    final void toggleDialog() {
        if (dialogContainer.getChildCount() == 0) {
            // 显示对话框
            AnimatorSet animationSet = new AnimatorSet();
            // The panel grows from 90% scale and 40% alpha to full size over 150 ms.
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(dialogContainer, "scaleX", 0.9f, 1f),
                    ObjectAnimator.ofFloat(dialogContainer, "scaleY", 0.9f, 1f),
                    ObjectAnimator.ofFloat(dialogContainer, "alpha", 0.4f, 1f));
            animationSet.setDuration(150).start();

            tableView = View
                    .inflate(activity, R.layout.include_stock_bottom_table, null);
            // Tabs are rebuilt from indexes inside the new table's nav layout; selectDefaultNav
            // then clicks one, which loads the chart and the quote.
            addNavButtons((LinearLayout) tableView.findViewById(R.id.nav_layout));
            // Touches that land outside the panel go to this listener and close the panel.
            bottomDialogView.setOnTouchListener(containerTouchListener);
            // Giving the container this listener makes it clickable, so it consumes its own
            // touches. A tap inside the panel matches no onClick branch and never reaches the
            // overlay listener.
            dialogContainer.setOnClickListener(this);
            dialogContainer.setBackgroundResource(R.color.product_bottom_dialog_color);
            dialogContainer.addView(tableView);
            // Runs after addView, so the fragment_container the transaction targets is already in
            // the view tree.
            selectDefaultNav();
            dialogStateView.setSelected(true);
        } else {
            // 隐藏对话框
            navButtons.clear();
            // State is cleared at once, but the views stay until DialogResetRunnable runs, so
            // isDialogShowing still reports open during the 150 ms fade.
            tableView = null;
            sideDialogView = null;
            // With no quote, updateHeader and updateDetailViews leave their views alone until a
            // new one is set.
            product = null;
            dialogContainer.setOnClickListener(null);
            // setOnClickListener(null) leaves the view clickable, so clickable is reset
            // separately.
            dialogContainer.setClickable(false);
            // Removing the overlay listener stops later events of the same gesture from toggling
            // the panel open again.
            bottomDialogView.setOnTouchListener(null);

            AnimatorSet animationSet = new AnimatorSet();
            animationSet.playTogether(
                    ObjectAnimator.ofFloat(dialogContainer, "scaleX", 1f, 0.9f),
                    ObjectAnimator.ofFloat(dialogContainer, "scaleY", 1f, 0.9f),
                    ObjectAnimator.ofFloat(dialogContainer, "alpha", 1f, 0.4f));
            animationSet.setDuration(150).start();
            // The delay equals the animation duration, so the children are removed only after the
            // fade ends.
            handler.postDelayed(new DialogResetRunnable(this), 150);
        }
    }

    private boolean isDialogShowing() {
        int count = dialogContainer.getChildCount();
        return count > 0;
    }

    /**
     * Adds one equal-weight button per IndexEntry, in list order. Each button keeps its index code
     * as the tag and routes clicks back to onClick.
     */
    private void addNavButtons(LinearLayout view) {
        navButtons.clear();
        for (int i = 0; i < indexes.size(); i++) {
            IndexEntry entry = indexes.get(i);
            View buttonView = View.inflate(activity,
                    R.layout.include_stock_bottom_nav_title, null);
            Button btn = buttonView.findViewById(R.id.btn);
            btn.setText(entry.name);
            btn.setTag(entry.code);
            btn.setOnClickListener(this);
            navButtons.add(btn);
            view.addView(buttonView, new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    /**
     * Clicks the tab whose tag equals the saved code, or else the first tab. performClick runs
     * onClick, so selection goes through selectNavButton just as a tap would. With nothing saved,
     * the default sh000001 matches the first entry.
     */
    private void selectDefaultNav() {
        String code = getSelectedCode();
        boolean contains = false;
        for (int i = 0; i < navButtons.size(); i++) {
            Button btn = navButtons.get(i);
            if (btn.getTag().equals(code)) {
                contains = true;
                btn.performClick();
                break;
            }
        }
        if (!contains && navButtons.size() > 0) {
            navButtons.get(0).performClick();
        }
    }

    /**
     * Falls back to sh000001, the first index entry, when nothing has been saved.
     */
    private String getSelectedCode() {
        return PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(SELECT_STOCK_KEY, "sh000001");
    }

    /**
     * commit writes synchronously; its boolean result is ignored.
     */
    private void saveSelectedCode(String code) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(SELECT_STOCK_KEY, code).commit();
    }

    /**
     * Compares by reference, not equals.
     */
    private boolean containsButton(List<Button> list, View v) {
        for (Button btn : list) {
            if (btn == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every tab, resetting each to unselected and clickable, then selects the tapped one,
     * makes it unclickable and loads its chart. Tapping the tab that is already selected returns
     * without changing any tab.
     */
    private void selectNavButton(View v) {
        for (int i = 0; i < navButtons.size(); i++) {
            final Button btn = navButtons.get(i);
            if (btn.isSelected() && v == btn) {
                return;
            }
            btn.setClickable(true);
            btn.setSelected(false);
            // tableView is null once the panel is closed, so a late click only resets the tabs.
            if (btn == v && tableView != null) {
                btn.setSelected(true);
                btn.setClickable(false);
                // Saved before the fragment is built, because createFragment's argument and
                // onTabSelected both read the code back from preferences.
                saveSelectedCode(String.valueOf(v.getTag()));
                // Each selection gets a fresh side view, which is handed to the chart fragment and
                // filled later by updateDetailViews.
                sideDialogView = View.inflate(activity,
                        R.layout.include_product_bottom_dialog_side, null);
                // Any exception during the swap is swallowed, leaving the tab selected without a
                // new chart.
                try {
                    if (tableView != null) {
                        View root = tableView
                                .findViewById(R.id.fragment_container);
                        if (root != null) {
                            replaceFragment(
                                    createFragment(getSelectedCode(), 1, sideDialogView),
                                    root, false);
                            // Requests the quote for the newly saved code; the argument is
                            // ignored.
                            onTabSelected(0);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Replaces whatever fragment sits in the container with this view's id.
     * commitAllowingStateLoss avoids the exception a plain commit throws after the activity has
     * saved its state, but that change is then lost on restore.
     */
    private void replaceFragment(Fragment fragment, View view,
                                 boolean addBackStack) {
        FragmentTransaction tran = activity.getSupportFragmentManager()
                .beginTransaction();
        tran.replace(view.getId(), fragment);
        if (addBackStack) {
            tran.addToBackStack(null);
        }
        tran.commitAllowingStateLoss();
    }

    /**
     * Packs the code and type into the arguments Bundle, then attaches detailView through
     * addContent before the fragment is added.
     */
    private Fragment createFragment(String code, int type,
                                    View detailView) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putInt("type", type);
        TimesFragment fragment = TimesFragment.newInstance(bundle);
        fragment.addContent(detailView);
        return fragment;
    }

    /**
     * Field initialisers run before the constructor body, so this listener receives this early;
     * ContainerTouchListener only stores it.
     */
    private final View.OnTouchListener containerTouchListener = new ContainerTouchListener(this);
    /**
     * The quote rendered by updateHeader. It is package-visible, assigned from outside this class,
     * and cleared when the panel closes.
     */
    Stock product;

    /**
     * Fills the side view with price, change, and the day's high, low, open and previous close. It
     * does nothing unless both a side view and a quote exist.
     */
    private void updateDetailViews(Stock product) {
        if (sideDialogView == null || product == null) {
            return;
        }
        // 更新价格信息
        TextView priceView = sideDialogView.findViewById(R.id.price);
        TextView percentView = (TextView) sideDialogView
                .findViewById(R.id.percent);
        TextView highView = (TextView) sideDialogView
                .findViewById(R.id.high);
        TextView lowView = (TextView) sideDialogView
                .findViewById(R.id.low);
        TextView openView = (TextView) sideDialogView
                .findViewById(R.id.open);
        TextView closeView = (TextView) sideDialogView
                .findViewById(R.id.close);
        double change = product.getChange();
        // A plus sign is added only for a rise; DecimalFormat already prints the minus for a fall.
        // Both signs follow change: for change 0.125 and pct 0.0123 the line reads +0.13  +1.23%.
        String changeStr = (change > 0 ? "+" : "")
                + decimalFormat.format(change);
        String percentStr = (change > 0 ? "+" : "") +
                decimalFormat.format(product.getChangePct() * 100) + "%";
        // A rise, fall or zero maps to the up, down or grey colour for price and percent.
        if (change > 0) {
            priceView.setTextColor(activity.getResources().getColor(
                    R.color.stock_up));
            percentView.setTextColor(activity.getResources().getColor(
                    R.color.stock_up));
        } else if (change < 0) {
            priceView.setTextColor(activity.getResources().getColor(
                    R.color.stock_down));
            percentView.setTextColor(activity.getResources().getColor(
                    R.color.stock_down));
        } else {
            priceView.setTextColor(activity.getResources().getColor(
                    R.color.grey));
            percentView.setTextColor(activity.getResources().getColor(
                    R.color.grey));
        }
        percentView.setText(changeStr + "  " + percentStr);
        priceView.setText(decimalFormat.format(product.getPrice()));
        // A zero price stands for no value and shows a dash instead of 0.00.
        highView.setText("最高  " + (product.getHighPrice() == 0 ? "—" : decimalFormat.format(product.getHighPrice())));
        lowView.setText("最低  " + (product.getLowPrice() == 0 ? "—" : decimalFormat.format(product.getLowPrice())));
        openView.setText("开盘  " + (product.getOpenPrice() == 0 ? "—" : decimalFormat.format(product.getOpenPrice())));
        closeView.setText("昨收  " + (product.getClosePrice() == 0 ? "—" : decimalFormat.format(product.getClosePrice())));

        try {
            double preClosePrice = product.getClosePrice();
            double highPrice = product.getHighPrice();
            double lowPrice = product.getLowPrice();
            double openPrice = product.getOpenPrice();
            // High, low and open are each coloured against the previous close; an equal value
            // keeps whatever colour the view already has.
            if (highPrice > preClosePrice) {
                highView.setTextColor(activity.getResources().getColor(
                        R.color.stock_up));
            } else if (highPrice < preClosePrice) {
                highView.setTextColor(activity.getResources().getColor(
                        R.color.stock_down));
            }
            if (lowPrice > preClosePrice) {
                lowView.setTextColor(activity.getResources().getColor(
                        R.color.stock_up));
            } else if (lowPrice < preClosePrice) {
                lowView.setTextColor(activity.getResources().getColor(
                        R.color.stock_down));
            }
            if (openPrice > preClosePrice) {
                openView.setTextColor(activity.getResources().getColor(
                        R.color.stock_up));
            } else if (openPrice < preClosePrice) {
                openView.setTextColor(activity.getResources().getColor(
                        R.color.stock_down));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The index argument is ignored; both this method and refreshQuote request the saved code.
     */
    public void onTabSelected(int i) {
        requestStockTick(getSelectedCode());
    }

    public void refreshQuote() {
        requestStockTick(getSelectedCode());
    }

    /**
     * Skips an empty code. Otherwise it gives the shared callback a new Timestamp filter, then
     * sends the code to the stock tick endpoint.
     */
    private void requestStockTick(String code) {
        if (CommonUtil.isNullOrEmpty(code)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        stockTickCallback.setCallbackFilter(new Timestamp());
        RequestProvider.getInstance().put(activity, params,
                "/front/stock/stockTick.do", stockTickCallback);
    }

    /**
     * Assigned in the constructor and shared by every formatting method.
     */
    private DecimalFormat decimalFormat;

    /**
     * Refreshes the side view first, then the bar's price, name and percent. Colour here follows
     * the sign of the percentage, while updateDetailViews uses the sign of change.
     */
    final void updateHeader() {
        updateDetailViews(product);
        if (product != null) {
            double changePct = product.getChangePct();
            changePct = changePct * 100;
            // 0.0123 becomes 1.23 and shows +1.23%; -0.005 becomes -0.5 and shows -0.50%.
            String changeStr = (changePct > 0 ? "+" : "")
                    + decimalFormat.format(changePct) + "%";
            priceView.setText(decimalFormat.format(product.getPrice()));
            nameView.setText(product.getName());
            changeView.setText(changeStr);
            if (changePct > 0) {
                priceView.setTextColor(activity.getResources().getColor(
                        R.color.stock_up));
                changeView.setTextColor(activity.getResources().getColor(
                        R.color.stock_up));
            } else if (changePct < 0) {
                priceView.setTextColor(activity.getResources().getColor(
                        R.color.stock_down));
                changeView.setTextColor(activity.getResources().getColor(
                        R.color.stock_down));
            } else {
                priceView.setTextColor(activity.getResources().getColor(
                        R.color.grey));
                changeView.setTextColor(activity.getResources().getColor(
                        R.color.grey));
            }

        }
    }
    /**
     * A single callback instance, created with this bar and the Stock type, serves every tick
     * request.
     */
    private final RequestCallback stockTickCallback = new StockListCallback(this, Stock.class);


    /**
     * Looks up the product in the local watchlist for the current user id. A record shows the
     * remove label with no icon; no record shows the add label with the collect icon.
     */
    private void refreshCollectButton() {
        SelfStock selfStock = new SelfStockDao(activity).findStock(activity.getProduct().getCode(),
                UserManager.getInstance().getUserId(activity));
        if (selfStock != null) {
            collectView.setText("删除自选");
            setCollectIcon(true);
        } else {
            collectView.setText("添加自选");
            setCollectIcon(false);
        }
    }

    /**
     * The collected state drops the icon; otherwise a 20 by 20 dp collect icon is placed 8 dp
     * down.
     */
    private void setCollectIcon(boolean isCollect) {
        if (isCollect) {
            collectView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.collect_icon);
            Rect bounds = new Rect(0, ScreenUtil.dp2px(activity, 8), ScreenUtil.dp2px(activity, 20),
                    ScreenUtil.dp2px(activity, 28));
            drawable.setBounds(bounds);
            collectView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Adds or removes the current product in the local watchlist, keyed by product code and user
     * id. Logged-in users also get a capacity check before adding and a sync call through
     * SelfStockHelper whose callback does nothing. Logged-out users only change the local store.
     */
    private void toggleCollect() {
        long userId = UserManager.getInstance().getUserId(activity);
        SelfStock selfStock = new SelfStockDao(activity).findStock(activity.getProduct().getCode(), userId);
        if (UserManager.getInstance().isLogin(activity)) {
            if (selfStock == null) {
                // When hasRoom reports false, the add is blocked with a limit toast and nothing is
                // stored.
                if (!SelfStockDao.hasRoom(activity,UserManager.getInstance().getUserId(activity))) {
                    ToastUtil.showShortToast(activity,"只能添加50个自选股");
                    return;
                }
                String code = activity.getProduct().getCode();
                String name = activity.getProduct().getName();
                // The local result only drives the toast and button; the remote add after this
                // block is sent either way.
                boolean result = new SelfStockDao(activity).addStock(code, name, userId);
                if (result) {
                    activity.showCusToast("添加自选成功");
                    collectView.setText("删除自选");
                    setCollectIcon(true);
                } else {
                    activity.showCusToast("添加自选失败");
                }
                // 添加自选
                SelfStockHelper.addSelfStock(activity, code, name, new AddStockNoOpCallback(this));
            } else {
                // Removal uses the stored record's code; the remote delete after this block is
                // sent whatever the local outcome.
                boolean result = new SelfStockDao(activity).removeStock(selfStock.getStock_code(),
                        UserManager.getInstance().getUserId(activity));
                if (result) {
                    activity.showCusToast("删除自选成功");
                    collectView.setText("添加自选");
                    setCollectIcon(false);
                } else {
                    activity.showCusToast("删除自选失败");
                }
                // 删除自选
                SelfStockHelper.deleteSelfStock(activity, selfStock.getStock_code(), new DeleteStockNoOpCallback(this));

            }
        } else {
            // Logged-out branch: local store only, and only a successful add is announced.
            if (selfStock == null) {
                String code = activity.getProduct().getCode();
                String name = activity.getProduct().getName();
                boolean result = new SelfStockDao(activity).addStock(code, name, userId);//添加成功
                if (result) {
                    activity.showCusToast("添加自选成功");
                    collectView.setText("删除自选");
                    setCollectIcon(true);
                }
            } else {//现在有自选
                boolean result = new SelfStockDao(activity).removeStock(selfStock.getStock_code(), 0);
                if (result) {
                    activity.showCusToast("删除自选成功");
                    collectView.setText("添加自选");
                    setCollectIcon(false);
                } else {
                    activity.showCusToast("删除自选失败");
                }
            }
        }
    }


}
