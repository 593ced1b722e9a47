/*
 * Shows the details of one recommended stock product, identified by type and id extras; without
 * either extra the screen closes. reqData loads the details under a loading dialog. On success it
 * stores them in mProductDetails, starts a quote request and fills the views. While the screen is
 * between resume and stop, each refresh tick repeats the quote request through
 * getSocketSingleStockInfo. That request goes out only once mProductDetails holds a stock code and
 * an exchange mark. All quote requests share one callback, which fills the open, high, low and
 * close fields.
 */
package com.jalvotec.note.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.entity.ProductDetails;
import com.jalvotec.note.entity.Stock;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.http.StockTickFilter;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.MainThread;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Product1Activity extends BaseActivity {
    /**
     * Intent extra keys; both values must be present as strings or onCreate finishes the activity.
     */
    public static final String PRODUCT_TYPE = "type";
    public static final String PRODUCT_ID = "id";
    private String mProductType, mProductId;
    private TextView mLevelText1, mLevelText2, mPercent1, mPercent2;
    private TextView mOption, mTime, mStockCode, mReason, mMarkerText, mPrice, mChange, mLevel;

    //开高低收
    TextView mOpen, mHigh, mLow, mClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product1);

        mProductType = getIntent().getStringExtra(PRODUCT_TYPE);
        mProductId = getIntent().getStringExtra(PRODUCT_ID);
        // Returning right after finish keeps reqData from running with null parameters.
        if (mProductType == null || mProductId == null) {
            finish();
            return;
        }
        // Two decimals rounded half-up, so 3.125 is shown as "3.13".
        mDF = new DecimalFormat("0.00");
        mDF.setRoundingMode(RoundingMode.HALF_UP);
        setAppCommonTitle("产品详情");
        reqData();
    }

    private ViewGroup mContentLayout;

    @Override
    public void initViews() {
        mContentLayout = (ViewGroup) findViewById(R.id.content_layout);
        mTime = (TextView) findViewById(R.id.time);
        mStockCode = (TextView) findViewById(R.id.stock_code);
        mPrice = (TextView) findViewById(R.id.price);
        mChange = (TextView) findViewById(R.id.change);
        mOpen = (TextView) findViewById(R.id.open);
        mHigh = (TextView) findViewById(R.id.high);
        mClose = (TextView) findViewById(R.id.close);
        mLow = (TextView) findViewById(R.id.low);
        mReason = (TextView) findViewById(R.id.reason);
        mOption = (TextView) findViewById(R.id.option);
        mMarkerText = (TextView) findViewById(R.id.marker_text);
        mLevel = (TextView) findViewById(R.id.level);
        mLevelText1 = (TextView) findViewById(R.id.level_text1);
        mLevelText2 = (TextView) findViewById(R.id.level_text2);
        mPercent1 = (TextView) findViewById(R.id.percent1);
        mPercent2 = (TextView) findViewById(R.id.percent2);
        mButtonLayout = findViewById(R.id.button_layout);
    }

    DecimalFormat mDF;

    @MainThread
    private void reqData() {
        Map<String, String> param = new HashMap<>();
        param.put("productType", mProductType);
        param.put("productId", mProductId);

        // Shown inside mContentLayout, which initViews must already have assigned.
        final LoadingDialog dialog = new LoadingDialog(this, mContentLayout, this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        dialog.show(getString(R.string.loading));
        HttpClient.getInstance().request(this, param, "/api/product/detail.do", new HttpCallback<ProductDetails>(ProductDetails.class) {
            @Override
            public void onFailure(int statusCode, int errorNo, String strMsg, String rawJsonResponse) {
                super.onFailure(statusCode, errorNo, strMsg, rawJsonResponse);
                // On failure the dialog stays up and shows the server message instead of being
                // dismissed.
                dialog.showFailure(strMsg);
            }

            @Override
            public void onSuccess(ProductDetails entity) {
                super.onSuccess(entity);
                // The details must be stored before getSocketSingleStockInfo runs, because that
                // method returns early while mProductDetails is null.
                mProductDetails = entity;
                getSocketSingleStockInfo();
                dialog.dismiss();
                showViews(entity);
            }
        });
    }

    final void showViews(ProductDetails entity) {
        // Without productInfo nothing is filled in and the title keeps its generic text.
        if (entity.productInfo == null) return;
        ProductDetails.ProductInfo info = entity.productInfo;
        ProductDetails.Marker marker = entity.marker;

        mTime.setText(DateUtil.format(info.proposeTime, "yyyy/MM/dd HH:mm推荐"));
        // For name "ABC", code "600000" and mark "sh", this builds "ABC 600000.SH"; the same label
        // later becomes the title.
        String s = info.stockName + " " + info.stockCode + "." + (info.exchangeMark + "").toUpperCase();
        mStockCode.setText(s);
        mPrice.setText(mDF.format(info.proposedPrice));
        // proposedIncrease is scaled by 100, so an inflation of 0.5 and an increase of 0.25 read
        // "0.50(25.00%)".
        mChange.setText(mDF.format(info.proposedInflation) + "(" + mDF.format(info.proposedIncrease * 100) + "%)");
        // The sign of proposedInflation picks one color for both price and change, and zero gets
        // the neutral one.
        if (info.proposedInflation > 0) {
            mChange.setTextColor(Color.parseColor("#eb3530"));
            mPrice.setTextColor(Color.parseColor("#eb3530"));
        } else if (info.proposedInflation < 0) {
            mChange.setTextColor(Color.parseColor("#177b0f"));
            mPrice.setTextColor(Color.parseColor("#177b0f"));
        } else {
            mChange.setTextColor(Color.parseColor("#333333"));
            mPrice.setTextColor(Color.parseColor("#333333"));
        }
        setAppCommonTitle(s);
        mReason.setText(info.proposeInfo);

        mOption.setText("操作建议：" + info.operationAdvice);

        // The marker block is shown only when a marker came back; otherwise the whole button
        // layout is hidden.
        if (entity.marker != null) {
            mButtonLayout.setVisibility(View.VISIBLE);
            mMarkerText.setText("市场综述：" + marker.propose);
            mLevel.setText(marker.moneyLevel);
            mLevelText1.setText(marker.baseData);
            mLevelText2.setText(marker.baseData);
            mPercent1.setText(marker.proposePosition + "%");
            mPercent2.setText(marker.proposePosition + "%");
        } else {
            mButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One callback is reused for every quote request; a fresh StockTickFilter is attached before
     * each request.
     */
    private HttpCallback<Stock> mRequestCallback = new HttpCallback<Stock>(Stock.class) {
        @Override
        public void onSuccess(List<Stock> entitys) {
            super.onSuccess(entitys);
            if (entitys.size() > 0) {
                Stock info = entitys.get(0);
                // A price of zero is treated as missing and shown as a dash.
                mOpen.setText(info.getOpenPrice() == 0 ? "—" : mDF.format(info.getOpenPrice()));
                mHigh.setText(info.getHighPrice() == 0 ? "—" : mDF.format(info.getHighPrice()));
                mLow.setText(info.getLowPrice() == 0 ? "—" : mDF.format(info.getLowPrice()));
                mClose.setText(info.getClosePrice() == 0 ? "—" : mDF.format(info.getClosePrice()));

                // High, low and open are each colored by comparing the close against them, with
                // greater, lower and equal picking three colors. A close of 10.2 against an open
                // of 10.0 takes the first branch for open.
                if (info.getClosePrice() > info.getHighPrice()) {
                    mHigh.setTextColor(Color.parseColor("#177b0f"));
                } else if (info.getClosePrice() < info.getHighPrice()) {
                    mHigh.setTextColor(Color.parseColor("#eb3530"));
                } else {
                    mHigh.setTextColor(Color.parseColor("#333333"));
                }
                if (info.getClosePrice() > info.getLowPrice()) {
                    mLow.setTextColor(Color.parseColor("#177b0f"));
                } else if (info.getClosePrice() < info.getLowPrice()) {
                    mLow.setTextColor(Color.parseColor("#eb3530"));
                } else {
                    mLow.setTextColor(Color.parseColor("#333333"));
                }
                if (info.getClosePrice() > info.getOpenPrice()) {
                    mOpen.setTextColor(Color.parseColor("#177b0f"));
                } else if (info.getClosePrice() < info.getOpenPrice()) {
                    mOpen.setTextColor(Color.parseColor("#eb3530"));
                } else {
                    mOpen.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    };

    ProductDetails mProductDetails;
    private View mButtonLayout;

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh ticks start on every resume and run until onStop unregisters them.
        registerRefreshTime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int gap) {
        super.onRefreshTime(gap);
        // Each tick repeats the quote request, so the prices update while the screen is visible.
        getSocketSingleStockInfo();
    }


    /**
     * 实时拉socket股价
     */
    final void getSocketSingleStockInfo() {
        // The guards keep any request from going out until the details have loaded with a stock
        // code and an exchange mark.
        if (mProductDetails == null) return;
        if (mProductDetails.productInfo == null) return;
        if (mProductDetails.productInfo.stockCode == null) return;
        if (mProductDetails.productInfo.exchangeMark == null) return;
        // The mark is lowercased and prefixed, so "SH" and "600000" become "sh600000".
        String code = mProductDetails.productInfo.exchangeMark.toLowerCase()
                + mProductDetails.productInfo.stockCode;
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        mRequestCallback.setCallbackFilter(new StockTickFilter());
        HttpClient.getInstance().request(this, param, "/front/stock/stockTick.do", mRequestCallback);
    }
}
