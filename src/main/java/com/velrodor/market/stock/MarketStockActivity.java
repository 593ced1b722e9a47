/*
 * Shows a detail page for a list of securities in a ViewPager, one page fragment per entry, with a
 * title bar that mirrors the selected entry's quote and watchlist state. The list and start index
 * come either from a URI with underscore-separated setcode/code query parameters or from
 * parcelable extras, and parseIntent must succeed before any view is built. Page selection runs
 * through selectIndex, which sets currentData, the shared field that click handlers, quote refresh
 * and watchlist add/remove all read. Landscape viewing hands the list, index and page extras to
 * MarketStockLandActivity and reads them back in onActivityResult.
 */
package com.velrodor.market.stock;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.QuestionAckActivity;
import com.jalvotec.dkwg.entity.stock.StockAdd;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.PermissionUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.velrodor.base.format.NetworkUtils;
import com.velrodor.base.ui.widget.AlertDialogWrapper;
import com.velrodor.base.ui.widget.UPToast;
import com.velrodor.common.AppConfig;
import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.stock.tab.StockTabManager;
import com.velrodor.market.stock.tab.TrendTabController;
import com.velrodor.market.view.adapter.StockFragmentAdapter;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.UPMarketData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

public class MarketStockActivity extends UPBaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, MarketPageFragment.StockActionListener {
    private static final String TAG = "MarketStockActivity";

    /**
     * Request code for the landscape activity; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_LAND_CODE = 1;

    private ViewPager viewPager;

    private TextView stockNameView;
    private TextView stockCodeView;
    private LinearLayout ll_share;

    private LinearLayout ll_medical_stock;



    LinearLayout ll_add_stock;
    LinearLayout ll_remove_stock;
    SelfStockDao selfStockManager;

    private View titleBottomView1;
    private TextView stockTypeView;
    private TextView stockStatusView;
    private TextView stockTimeView;

    private View titleBottomView2;
    private TextView nowPriceView;
    private TextView changeValueView;
    private TextView changeRatioView;

    private StockFragmentAdapter pagerAdapter;

    /**
     * Scroll threshold in pixels, loaded in initViews, at which onScrollChanged swaps the two
     * title rows.
     */
    private int handicapHeight;

    /**
     * Entries in pager order; onDataChanged writes fresh quotes back into the slot of the current
     * page, so landscape and saved state carry the latest values.
     */
    private ArrayList<UPMarketData> marketDataList;
    private int currentIndex;

    /**
     * Entry of the selected page, set by selectIndex and replaced by onDataChanged; null until the
     * first selectIndex call.
     */
    UPMarketData currentData;

    private View slideGuideView;


    /**
     * One callback instance is shared by the share click and onRequestPermissionsResult, so the
     * permission outcome reaches the same object that asked.
     */
    private PermissionUtil.PermissionCallback permissionCallback = new StockShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfStockManager = new SelfStockDao(this);
        // With no usable entries the activity closes before inflating its layout, so initViews
        // never runs on a null or empty list.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }

        setContentView(R.layout.up_market_stock_activity);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            try {
                // Set codes and codes are paired by position: setcode "0_1" with code
                // "600000_000001" gives two entries. An absent parameter makes split throw on
                // null, which the catch below turns into a null list and so a failed parse.
                marketDataList = MarketDataUtils.buildDataListFromIds(uri.getQueryParameter("setcode").split("_"),
                        uri.getQueryParameter("code").split("_"));
                String currentStr = uri.getQueryParameter("current");
                // A "current" value outside the list falls back to the first entry.
                currentIndex = (currentStr != null ? Integer.parseInt(currentStr) : 0);
                if (currentIndex < 0 || currentIndex >= marketDataList.size()) {
                    currentIndex = 0;
                }
                // Trend period and tab are stored as static pending values here, before
                // setupViewPager creates any page fragment.
                TrendTabController.setPendingPeriod(uri.getQueryParameter("trend"));
                StockTabManager.setPendingTab(uri.getQueryParameter("tab"));
            } catch (Exception ex) {
                marketDataList = null;
            }
        } else {
            // Without a URI, the list and start index come from the same "data" and "default"
            // extras that toggleLandscape sends to the landscape activity.
            marketDataList = intent.getParcelableArrayListExtra("data");
            currentIndex = intent.getIntExtra("default", 0);
        }
        return marketDataList != null && marketDataList.size() > 0;
    }

    private void initViews() {
        handicapHeight = getResources().getDimensionPixelSize(R.dimen.up_market_stock_handicap_height);

        viewPager = findViewById(R.id.up_market_view_pager);
        stockNameView = findViewById(R.id.up_market_stock_name);
        stockCodeView = findViewById(R.id.up_market_stock_code);
        ll_share = findViewById(R.id.ll_share);
        ll_medical_stock = findViewById(R.id.ll_medical_stock);
        ll_add_stock = findViewById(R.id.ll_add_stock);
        ll_remove_stock = findViewById(R.id.ll_remove_stock);

        ll_share.setOnClickListener(this);
        ll_medical_stock.setOnClickListener(this);
        ll_add_stock.setOnClickListener(this);
        ll_remove_stock.setOnClickListener(this);

        titleBottomView1 = findViewById(R.id.up_market_title_bottom_1);
        stockTypeView = findViewById(R.id.up_market_stock_type);
        stockStatusView = findViewById(R.id.up_market_stock_status);
        stockTimeView = findViewById(R.id.up_market_stock_time);

        titleBottomView2 = findViewById(R.id.up_market_title_bottom_2);
        nowPriceView = findViewById(R.id.up_market_stock_now_price);
        changeValueView = findViewById(R.id.up_market_stock_change_value);
        changeRatioView = findViewById(R.id.up_market_stock_change_ratio);

        slideGuideView = findViewById(R.id.up_market_stock_slide_guide_view);

        findViewById(R.id.up_market_back_btn).setOnClickListener(this);
        findViewById(R.id.up_market_search_btn).setOnClickListener(this);

        // The pager is set to currentIndex before selectIndex fills the title from the same entry,
        // so the title and the visible page agree from the start.
        setupViewPager();

        selectIndex(currentIndex);

        // A missing network only shows a toast; the pages are still built.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            UPToast.makeText(this, R.string.up_common_network_error_toast, Toast.LENGTH_SHORT).show();
        }
    }

    private void setupViewPager() {
        // The adapter gets this activity as its listener, so page fragments report data changes,
        // scrolling and close/left/right requests back here.
        pagerAdapter = new StockFragmentAdapter(getSupportFragmentManager(), marketDataList, this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive, which getPageFragment relies on for the current page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(currentIndex);
        // Removing before adding keeps this listener registered once even if setupViewPager runs
        // again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("data", marketDataList);
        // Uses the same keys as the intent extras, storing the pager's item rather than the field,
        // which may lag behind a swipe.
        outState.putInt("default", viewPager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled landscape session leaves the portrait state untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_LAND_CODE) {
            currentIndex = data.getIntExtra("default", 0);
            // Setting the pager to the item it already shows fires no onPageSelected, so title and
            // page data are refreshed by hand; otherwise the page listener calls selectIndex.
            if (currentIndex == viewPager.getCurrentItem()) {
                selectIndex(currentIndex);
                pagerAdapter.getPageFragment(currentIndex).loadData();
            } else {
                viewPager.setCurrentItem(currentIndex);
            }
            // Passes the landscape page's display extras on so the portrait page restores the same
            // display.
            Bundle extras = data.getBundleExtra("display_index");
            pagerAdapter.getPageFragment(currentIndex).onLoadArguments(extras);
        }
    }

    /**
     * Sends the whole list, the current page and that page's extras (only when non-null) to the
     * landscape activity; its finish() reports back under REQUEST_LAND_CODE.
     */
    public void toggleLandscape() {
        int index = viewPager.getCurrentItem();
        Intent intent = new Intent(this, MarketStockLandActivity.class);
        intent.putParcelableArrayListExtra("data", marketDataList);
        intent.putExtra("default", index);
        Bundle extras = pagerAdapter.getPageFragment(index).getExtras();
        if (extras != null) {
            intent.putExtra("display_index", extras);
        }
        startActivityForResult(intent, REQUEST_LAND_CODE);
    }

    private boolean isCurrentData(UPMarketData data) {
        // Matches by setCode and code, so updates from neighbouring pages kept alive offscreen are
        // ignored.
        return data != null && currentData.setCode == data.setCode && currentData.code.equals(data.code);
    }

    @Override
    public void onDataChanged(UPMarketData result) {
        if (!isCurrentData(result)) {
            return;
        }
        final int oldCategory = currentData.category;
        final int newCategory = result.category;
        this.currentData = result;
        refreshQuoteViews(result);

        marketDataList.set(viewPager.getCurrentItem(), result);
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // Once scrolled past the handicap height (height 300, scrollY 301) the price row replaces
        // the type/status/time row; the visibility checks avoid re-setting views on every scroll
        // event.
        if (scrollY > handicapHeight) {
            if (titleBottomView2.getVisibility() != View.VISIBLE) {
                titleBottomView2.setVisibility(View.VISIBLE);
                titleBottomView1.setVisibility(View.GONE);
            }
        } else {
            if (titleBottomView1.getVisibility() != View.VISIBLE) {
                titleBottomView1.setVisibility(View.VISIBLE);
                titleBottomView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Portrait paging is by swipe only, so left/right requests from fragments are ignored here.
     */
    @Override
    public void onLeft() {

    }

    @Override
    public void onRight() {

    }

    @Override
    public void onClose() {
        toggleLandscape();
    }

    @Override
    public void onClick(View v) {
        // Title and bottom buttons are matched by view id, the four action bars by field
        // reference.
        if (v.getId() == R.id.up_market_back_btn) {
            finish();
        } else if (v.getId() == R.id.up_market_search_btn) {
            SchemeRouter.openSearch(this);
        } else if (v.getId() == R.id.up_market_bottom_decision) {
            // this button has no action here
        } else if (v.getId() == R.id.up_market_bottom_trade) {
            SchemeRouter.openTradeMenu(this, currentData.setCode, currentData.code);
            // Records that the trade entry has been used.
            MarketPrefs.setHasClickedTrade(this, true);
        } else if (v.getId() == R.id.up_market_bottom_price_alarm) {
            // this button has no action here
        } else if (v.getId() == R.id.up_market_bottom_diagnostic) {
            MarketNavigator.openDiagnosis(this, currentData);
        } else if (v.getId() == R.id.up_market_stock_slide_guide_view) {
            slideGuideView.setVisibility(View.GONE);
            // Hides the slide guide and persists that, so it counts as shown.
            MarketPrefs.setStockSlideGuided(this, true);
        }

        else if (v == ll_share){
            // Sharing waits for storage permission; the grant result arrives through
            // onRequestPermissionsResult into permissionCallback.
            PermissionUtil.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCallback);
        } else if (v == ll_medical_stock){
            int type = 0; //当前股票类型
            // The category display name picks a type code: index 0, sector 1, the four
            // Shenzhen/Shanghai A/B share classes 2 to 5, anything else -1.
            String stockName = MarketFormatter.getStockCategoryName(this,currentData.category);
            switch (stockName){
                case "指数":
                    type = 0;
                    break;
                case "板块":
                    type = 1;
                    break;
                case "深A":
                    type = 2;
                    break;
                case "深B":
                    type = 3;
                    break;
                case "沪A":
                    type = 4;
                    break;
                case "沪B":
                    type = 5;
                    break;
                default:
                    type = -1;
                    break;
            }
            String hint = "";
            // Type -1 matches no case, so the question page opens with an empty hint.
            switch (type){
                case 2:
                case 3:
                case 4:
                case 5:
                    // Name and code are joined inside # marks, e.g. name ABC with code 600000
                    // gives "#ABC600000#" followed by the question text.
                    hint = "#" + currentData.name +currentData.code + "#，请问该股如何操作?";
                    break;
                case 0:
                    hint = "#" + currentData.name +currentData.code + "#，请问大盘走势如何?";
                    break;
                case 1:
                    hint = "#" + currentData.name +currentData.code + "#，请问板块走势如何?";
                    break;
            }
            Intent intent = new Intent(this, QuestionAckActivity.class);
            intent.putExtra("stock_hint", hint);
            startActivity(intent);
        } else if (v == ll_add_stock){
            addSelfStock();
        } else if (v == ll_remove_stock){
            // The buttons flip and the success toast shows right after the call, without waiting
            // for the server.
            removeSelfStock();
            ll_add_stock.setVisibility(View.VISIBLE);
            ll_remove_stock.setVisibility(View.GONE);
            ToastUtil.showShortToast(this,"成功删除自选");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.onRequestResult(MarketStockActivity.this, requestCode, permissions, grantResults, permissionCallback);
    }

    public Uri saveBitmap(Context context, Bitmap bitmap) {
        // Writes into a "stock" folder under the public Pictures directory, creating it if needed.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File myDir = new File(path, "stock");
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // One fixed file name is used in that folder, and any earlier file is deleted, so each
        // save replaces the previous image.
        File file = new File(myDir, ".jpg");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG quality 75.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
        // Asks the media scanner to index the file so gallery apps can find it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return uri;
    }

    /**
     * Stacks bottomBitmap under topBitmap, scaling the bottom to the top's width with its aspect
     * ratio kept: top 1080x200 and bottom 540x400 give a bottom height of 1080*400/540 = 800 and a
     * 1080x1000 result. Both inputs are recycled, so callers must not draw them again; null if
     * either is null.
     */
    Bitmap concatBitmaps(Bitmap topBitmap, Bitmap bottomBitmap) {
        if (topBitmap == null || bottomBitmap == null) {
            return null;
        }
        int topWidth = topBitmap.getWidth();
        int topHeight = topBitmap.getHeight();
        int bottomWidth = bottomBitmap.getWidth();
        int bottomHeight = (int) (topWidth * ((float) bottomBitmap.getHeight() / bottomWidth));

        Bitmap bitmap = Bitmap.createBitmap(topWidth, topHeight + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.drawBitmap(bottomBitmap, null, new Rect(0, topHeight, topWidth, topHeight + bottomHeight), null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        topBitmap.recycle();
        bottomBitmap.recycle();
        return bitmap;
    }

    /**
     * Only MarketStockFragment pages can supply a chart capture; any other page type yields null.
     */
    final Bitmap captureChart() {
        MarketPageFragment fg = pagerAdapter.getPageFragment(viewPager.getCurrentItem());
        if (fg instanceof MarketStockFragment) {
            MarketStockFragment stockFragment = (MarketStockFragment) fg;
            return stockFragment.captureTop();
        }
        return null;
    }

    /**
     * Returns null for null data; options are passed to the decoder only when given.
     */
    public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options opts) {
        if (data != null) {
            if (opts != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }

    final Bitmap captureTitle() {
        // Draws the title layout at its current size into an RGB_565 bitmap; the view must be laid
        // out, since createBitmap rejects a zero width or height.
        View titleView = findViewById(R.id.title_layout);
        if (titleView != null) {
            Bitmap bitmap = Bitmap.createBitmap(titleView.getWidth(), titleView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            titleView.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Checks watchlist capacity first; a logged-in user goes through a server request whose
     * callback gets the code and user id, while a guest's stock is saved locally and the buttons
     * flip at once.
     */
    private void addSelfStock() {
        String stockCode = currentData.code; // 股票代码
        long userId = UserManager.getInstance().getUserId(this);


        if (!SelfStockDao.hasRoom(this, UserManager.getInstance().getUserId(this))) {
            ToastUtil.showShortToast(this, "您的自选已达到上限,请删除后添加");
            return;
        }

        if (UserManager.getInstance().isLogin(MarketStockActivity.this)) {
            RequestProvider.getInstance()
                    .post(MarketStockActivity.this, null, "/api/stock/self/list.do",
                            new AddStockCallback(MarketStockActivity.this, JSONArray.class,stockCode, userId));

        } else {
            selfStockManager.addStockWithSetCode(stockCode, currentData.setCode, currentData.name, userId);
            ToastUtil.showShortToast(this, "添加成功");

            ll_add_stock.setVisibility(View.GONE);
            ll_remove_stock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The local row is removed in both cases; a logged-in user also sends a one-element JSON list
     * of code and set code (as a string) to the server with a callback that does nothing.
     */
    private void removeSelfStock() {
        long userId = UserManager.getInstance().getUserId(this);

        if (UserManager.getInstance().isLogin(MarketStockActivity.this)) {
            selfStockManager.removeStockWithSetCode(currentData.code, currentData.setCode, userId);
            ArrayList<StockAdd> upSelfList = new ArrayList<>(1);
            StockAdd upSelfAdd = new StockAdd();
            upSelfAdd.setCode(currentData.code);
            upSelfAdd.setSetCode(currentData.setCode + "");
            upSelfList.add(upSelfAdd);
            String upSelfJson = GsonUtil.getInstance().toJson(upSelfList);
            SelfStockHelper.delSelfStock(this, upSelfJson, new StockNoopCallback(this));
        } else {
            selfStockManager.removeStockWithSetCode(currentData.code, currentData.setCode, userId);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectIndex(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the watchlist state on each resume, so changes made while another screen was on
        // top show up.
        if (currentData!=null){
            refreshSelfStockState(currentData);
        }
    }

    /**
     * Single place where currentData changes on page switch; both title rows and the watchlist
     * buttons follow it.
     */
    private void selectIndex(int position) {
        currentData = marketDataList.get(position);
        refreshQuoteViews(currentData);
        refreshSelfStockState(currentData);
    }

    private void showDisclaimer(UPMarketData data) {
        // 港股还是美股单独提示
        if (data.setCode == 2 && !MarketPrefs.isHkStockHqDisclaimed(this)) {
            AlertDialogWrapper dialog = new AlertDialogWrapper(this);
            dialog.setTitle(getString(R.string.up_market_disclaimer));
            dialog.setMessage(getString(R.string.up_market_hk_hq_explain_message));
            dialog.setConfirmButton(getString(R.string.up_market_i_got_it), null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            MarketPrefs.setHkStockHqDisclaimed(this, true);
        } else if (ColorUtils.isUsMarket(data.setCode) && !MarketPrefs.isUsStockHqExplained(this)) {
            AlertDialogWrapper dialog = new AlertDialogWrapper(this);
            dialog.setMessage(getString(R.string.up_market_us_hq_explain_message));
            dialog.setConfirmButton(getString(R.string.up_market_i_got_it), null);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            MarketPrefs.setUsStockHqExplained(this, true);
        }
    }

    private boolean shouldShowRiskTip(UPMarketData data) {
        // True only outside the special app build and when setCode is not 2 and category is not
        // 19.
        return !AppConfig.isSpecialApp(this) && data.setCode != 2
                && data.category != 19;
    }

    private boolean shouldShowUsTip(UPMarketData data) {
        // True only outside the special app build, for US categories or US stocks by set code and
        // category.
        return !AppConfig.isSpecialApp(this) && (ColorUtils.isUsCategory(data.category) || ColorUtils.isUsStock(data.setCode, data.category));
    }

    private void refreshSelfStockState(UPMarketData data) {
        // Lookup errors are printed and leave both buttons as they were.
        try {
            if (selfStockManager.findStockWithSetCode(data.code, data.setCode, UserManager.getInstance().getUserId(this)) == null){
                ll_add_stock.setVisibility(View.VISIBLE);
                ll_remove_stock.setVisibility(View.GONE);
            }else {
                ll_add_stock.setVisibility(View.GONE);
                ll_remove_stock.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void refreshQuoteViews(UPMarketData data) {
        // An entry without a name is filled in place from MarketDataApi, which also updates trade
        // status and category on the same object held in the list and in currentData.
        if (TextUtils.isEmpty(data.name)) {
            UPMarketData marketData = MarketDataApi.loadMarketData(this, data.setCode, data.code);
            if (marketData != null) {
                data.name = marketData.name;
                data.tradeStatus = marketData.tradeStatus;
                data.category = marketData.category;
            }
        }

        // Shows "--" when no name could be found.
        stockNameView.setText(TextUtils.isEmpty(data.name) ? "--" : data.name);
        stockCodeView.setText("(" + data.code + ")");
        nowPriceView.setText(ColorUtils.formatPrice(data.close, data.precision));
        changeValueView.setText(MarketFormatter.formatValue(data.change, data.precision, data.close));
        changeRatioView.setText(MarketFormatter.formatPercentChecked(data.changeRate, data.change, data.close));

        String categoryName = MarketFormatter.getStockCategoryName(this, data.category);
        // An empty category name hides the type label instead of showing blank text.
        if (TextUtils.isEmpty(categoryName)) {
          stockTypeView.setVisibility(View.GONE);

        } else {
            stockTypeView.setVisibility(View.VISIBLE);
            stockTypeView.setText(categoryName);
        }

        // Futures and fund categories hide the ask-question bar.
        if (TextUtils.equals(categoryName,"期货") || TextUtils.equals(categoryName,"基金")){
            ll_medical_stock.setVisibility(View.GONE);
        }

        String statusName = MarketFormatter.getTradeStatusText(this, data.tradeStatus);
        if (TextUtils.isEmpty(statusName)) {
            stockStatusView.setVisibility(View.GONE);

        } else {
            stockStatusView.setVisibility(View.VISIBLE);
            stockStatusView.setText(statusName);
        }
        // Date and time are joined with a single space.
        stockTimeView.setText(MarketFormatter.formatDateShort(data.tradeDate)
                .concat(" ").concat(MarketFormatter.formatTimeFromInt(data.tradeTime)));
    }
}
