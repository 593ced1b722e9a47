/*
 * Shows the detail page of one recommended stock product and keeps its price quote up to date.
 * onCreate reads the product keys from the launching intent and calls reqData, which fetches the
 * product from one of two endpoints and stores it in mProductDetails. showViews then fills in the
 * recommendation text, price, change and market summary, and sets up taps that open the stock's
 * quote screen. While the page is visible, a refresh timer calls getSocketSingleStockInfo on each
 * tick. That method asks for a tick quote, and the shared mRequestCallback writes the open, high,
 * low and close prices. All prices go through mDF, which onCreate must set up before any data
 * arrives.
 */
package com.jalvotec.dkwg.activity.product;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.entity.ProductDetails;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.velrodor.sdk.market.UPMarketData;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详情页面
 */

public class Product1Activity extends BaseActivity{
    private String mProductType;
    private String mProductId;
    /**
     * When this id is present it takes precedence over the type and id pair, in both onCreate and
     * reqData.
     */
    private String mProductKxqnId;
    private TextView mTime;
    private TextView mStockCode;
    private TextView mPrice;
    private TextView mChange;
    private TextView mMarkerText;
    private TextView mReason;
    private TextView mOption;
    /**
     * Written by either reqData callback and read by getSocketSingleStockInfo. It stays null until
     * the first detail request succeeds, so timer ticks before then send no quote request.
     */
    ProductDetails mProductDetails;
    private LinearLayout ll_stock;
    private TextView mLevel;
    private TextView mLevelText1;
    private TextView mLevelText2;
    private TextView mPercent1;
    private TextView mPercent2;
    private View mButtonLayout;
    private ViewGroup mContentLayout;
    TextView mOpen;
    TextView mHigh;
    TextView mClose;
    TextView mLow;
    /**
     * Set up in onCreate as "0.00" with HALF_UP. For example, 1.5 formats as "1.50" and 0.125
     * formats as "0.13".
     */
    DecimalFormat mDF;//保留2位
    /**
     * Intent extra keys that callers use to pass the product to this screen.
     */
    public static final String PRODUCT_ID = "id";
    public static final String PRODUCT_KXQN_ID = "kxqn_id";
    public static final String PRODUCT_TYPE = "type";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product1);
        mProductType = getIntent().getStringExtra(PRODUCT_TYPE);
        mProductId = getIntent().getStringExtra(PRODUCT_ID);
        mProductKxqnId = getIntent().getStringExtra(PRODUCT_KXQN_ID);
        // The screen needs either both the type and the product id, or the kxqn id alone. With
        // only a type, for example, it finishes at once and sends no request.
        if((mProductType != null && mProductId != null) || mProductKxqnId != null){
            mDF = new DecimalFormat("0.00");
            mDF.setRoundingMode(RoundingMode.HALF_UP);
            setAppCommonTitle("产品详情");
            reqData();
        }else{
            finish();
        }
    }

    /******
     * *初始化控件
     *****/
    @Override
    public void initViews() {
        ll_stock = findViewById(R.id.ll_stock);
        mContentLayout = findViewById(R.id.content_layout);
        mTime = findViewById(R.id.time);
        mStockCode = findViewById(R.id.stock_code);
        mPrice = findViewById(R.id.price);
        mChange = findViewById(R.id.change);
        mOpen = findViewById(R.id.open);
        mHigh = findViewById(R.id.high);
        mClose = findViewById(R.id.close);
        mLow = findViewById(R.id.low);
        mReason = findViewById(R.id.reason);
        mOption = findViewById(R.id.option);
        mMarkerText = findViewById(R.id.marker_text);
        mLevel = findViewById(R.id.level);
        mLevelText1 = findViewById(R.id.level_text1);
        mLevelText2 = findViewById(R.id.level_text2);
        mPercent1 = findViewById(R.id.percent1);
        mPercent2 = findViewById(R.id.percent2);
        mButtonLayout = findViewById(R.id.button_layout);
    }

    /*****
     *请求产品详情的数据
     ****/
    @EventTag
    private void reqData() {
        Map<String,String> map = new HashMap<>();
        final LoadingDialog loadingDialog = new LoadingDialog(this,mContentLayout,this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        // The kxqn endpoint returns only a ProductInfo. It is wrapped in a fresh ProductDetails
        // whose marker stays unset, so showViews hides the button layout for this path.
        if(mProductKxqnId != null){
            map.put("id",mProductKxqnId);
            RequestProvider.getInstance().put(this, map, "/api/product/kxqn/detail.do", new RequestCallback<ProductDetails.ProductInfo>(ProductDetails.ProductInfo.class) {
                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    // The server's message is handed to the loading dialog, so the user sees why
                    // loading failed.
                    loadingDialog.scheduleDefaultDismissWithText(message);
                }

                @Override
                public void onSuccess(final ProductDetails.ProductInfo data) {
                    super.onSuccess(data);
                    ProductDetails productDetails = new ProductDetails();;
                    productDetails.productInfo = data;
                    // The field must be set before getSocketSingleStockInfo runs, because that
                    // method reads the stock code and exchange mark from it. If the order were
                    // swapped, the first quote request would be skipped.
                    mProductDetails = productDetails;
                    getSocketSingleStockInfo(); //请求行情
                    loadingDialog.dismiss();
                    showViews(productDetails);
                }
            });
        }else{
            map.put("productType", mProductType);
            map.put("productId", mProductId);
            RequestProvider.getInstance().put(this, map, "/api/product/detail.do", new RequestCallback<ProductDetails>(ProductDetails.class) {
                @Override
                public void onFailure(int status, int code, String message, String data) {
                    super.onFailure(status, code, message, data);
                    loadingDialog.scheduleDefaultDismissWithText(message);
                }

                @Override
                public void onSuccess(final ProductDetails data) {
                    super.onSuccess(data);
                    mProductDetails = data;
                    getSocketSingleStockInfo(); //请求行情
                    loadingDialog.dismiss();
                    showViews(data);
                }
            });


        }
    }

    /******
     * 设置数据之后，开始渲染界面
     *****/
     final void showViews(ProductDetails data) {
        // Without productInfo nothing is drawn, and the views keep their layout defaults.
        if (data.productInfo != null) {
            final  ProductDetails.ProductInfo productInfo = data.productInfo;
            ProductDetails.Marker marker = data.marker;
            mTime.setText(DateUtils.formatMillis(productInfo.proposeTime, "yyyy/MM/dd HH:mm推荐"));
            // Concatenating with "" turns a null exchange mark into the text "null" instead of
            // throwing, which then shows as "NULL". A stock named X with code 600000 and mark "sh"
            // displays as "X 600000.SH".
            String stockCodeString = productInfo.stockName + " " + productInfo.stockCode + "." + ("" + productInfo.exchangeMark).toUpperCase();
            mStockCode.setText(stockCodeString);
            mPrice.setText(mDF.format(productInfo.proposedPrice));
            // The increase is a fraction, so it is multiplied by 100 before formatting. An
            // increase of 0.25 shows as "(25.00%)".
            mChange.setText(mDF.format(productInfo.proposedInflation) + "(" + mDF.format(productInfo.proposedIncrease * 100) + "%)");
            // A positive change, a negative change and no change each get their own color, applied
            // to both the change and the price.
            if (productInfo.proposedInflation > 0) {
                mChange.setTextColor(Color.parseColor("#eb3530"));
                mPrice.setTextColor(Color.parseColor("#eb3530"));
            } else if (productInfo.proposedInflation < 0) {
                mChange.setTextColor(Color.parseColor("#177b0f"));
                mPrice.setTextColor(Color.parseColor("#177b0f"));
            } else {
                mChange.setTextColor(Color.parseColor("#333333"));
                mPrice.setTextColor(Color.parseColor("#333333"));
            }
            // The stock row and the stock code label both open the same quote screen. The market
            // flag is passed as the string "1" or "0".
            ll_stock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UPMarketData upMarketData = new UPMarketData();
                    upMarketData.code = productInfo.stockCode;
                    // Only "sh", in any letter case, yields 1. Every other mark, including
                    // null, yields 0.
                    upMarketData.setCode = "sh".equalsIgnoreCase(productInfo.exchangeMark) ? 1 : 0;
                    StockProxyActivity.start(Product1Activity.this, upMarketData.code,upMarketData.setCode + "");
                }
            });
            mStockCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UPMarketData upMarketData = new UPMarketData();
                    upMarketData.code = productInfo.stockCode;
                    upMarketData.setCode = "sh".equalsIgnoreCase(productInfo.exchangeMark) ? 1 : 0;
                    StockProxyActivity.start(Product1Activity.this, upMarketData.code,upMarketData.setCode + "");
                }
            });
            // The page title starts as a generic label in onCreate and is replaced here by the
            // stock name and code.
            setAppCommonTitle(stockCodeString);
            mReason.setText(productInfo.proposeInfo);
            mOption.setText("操作建议：" + productInfo.operationAdvice);
            // Both level labels show the same baseData value, and both percent labels show the
            // same proposed position with a percent sign added.
            if (data.marker != null) {
                mButtonLayout.setVisibility(View.VISIBLE);
                mMarkerText.setText( "市场综述：" + marker.propose);
                mLevel.setText(marker.moneyLevel);
                mLevelText1.setText(marker.baseData);
                mLevelText2.setText(marker.baseData);
                mPercent1.setText(marker.proposePosition + "%");
                mPercent2.setText(marker.proposePosition + "%");
            } else {
                mButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //开始计时
        registerRefreshTime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int type) {
        super.onRefreshTime(type);
        // Each timer tick sends a new quote request. The type of tick is not checked here.
        getSocketSingleStockInfo(); //x秒更新一次
    }
    /**
     * One callback instance is reused for every quote request, so its handling must not depend on
     * which tick started it.
     */
    private RequestCallback<Stock> mRequestCallback = new RequestCallback<Stock>(Stock.class) {
        @Override
        public void onSuccess(List<Stock> data) {
            super.onSuccess(data);
            // Only the first stock in the response is used. An empty list leaves the previous
            // prices and colors as they were.
            if(data.size() > 0){
                Stock stock = data.get(0);
                // A price of exactly 0.0 is shown as a dash instead of "0.00".
                mOpen.setText(stock.getOpenPrice() == 0.0 ? "—"  : mDF.format(stock.getOpenPrice()));
                mHigh.setText(stock.getHighPrice() == 0.0 ? "—"  : mDF.format(stock.getHighPrice()));
                mLow.setText(stock.getLowPrice() == 0.0 ? "—"  : mDF.format(stock.getLowPrice()));
                mClose.setText(stock.getClosePrice() == 0.0 ? "—"  : mDF.format(stock.getClosePrice()));
                //这里设置颜色
                if(stock.getClosePrice() > stock.getHighPrice()){
                    mHigh.setTextColor(Color.parseColor("#177b0f"));
                }else if(stock.getClosePrice() < stock.getHighPrice()){
                    mHigh.setTextColor(Color.parseColor("#eb3530"));
                }else{
                    mHigh.setTextColor(Color.parseColor("#333333"));
                }
                if(stock.getClosePrice() > stock.getLowPrice()){
                    mLow.setTextColor(Color.parseColor("#177b0f"));
                }else if(stock.getClosePrice() < stock.getLowPrice()){
                    mLow.setTextColor(Color.parseColor("#eb3530"));
                }else{
                    mLow.setTextColor(Color.parseColor("#333333"));
                }
                if(stock.getClosePrice() > stock.getOpenPrice()){
                    mOpen.setTextColor(Color.parseColor("#177b0f"));
                }else if(stock.getClosePrice() < stock.getOpenPrice()){
                    mOpen.setTextColor(Color.parseColor("#eb3530"));
                }else{
                    mOpen.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    };
    //获取单个股票的行情信息
    final void  getSocketSingleStockInfo(){
        // Both the stock code and the exchange mark must be non-null, because they are joined to
        // form the request code.
        if(mProductDetails != null && mProductDetails.productInfo != null && mProductDetails.productInfo.stockCode != null && mProductDetails.productInfo.exchangeMark != null){
            // The mark is lowercased and prefixed to the code, so "SH" and "600000" become
            // "sh600000".
            String code = mProductDetails.productInfo.exchangeMark.toLowerCase() + mProductDetails.productInfo.stockCode;
            Map<String,String> paramas = new HashMap<>();
            paramas.put("code",code);
            // A new Timestamp filter is attached to the shared callback before each request is
            // sent.
            mRequestCallback.setCallbackFilter(new Timestamp());
            RequestProvider.getInstance().put(this,paramas,"/front/stock/stockTick.do",mRequestCallback);
        }
    }
}
