/*
 * Landscape counterpart that pages through the same list, starting at the index and display extras
 * handed over by the portrait activity. Fragments drive navigation: onLeft and onRight step one
 * page with animation inside the list bounds, and onClose ends the activity. finish() packs the
 * current index and that page's extras as the result and forces portrait orientation before
 * closing, which is what the portrait onActivityResult reads.
 */
package com.velrodor.market.stock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.jalvotec.notes.R;
import com.velrodor.market.view.adapter.StockFragmentAdapter;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;

public class MarketStockLandActivity extends AppCompatActivity implements MarketPageFragment.StockActionListener {

    private ViewPager viewPager;

    private ArrayList<UPMarketData> marketDataList;
    private int currentIndex;
    /**
     * Display state of the portrait page, given to the adapter together with the start index.
     */
    private Bundle displayIndex;

    private StockFragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }

        setContentView(R.layout.up_market_stock_activity_land);

        initViews();
    }

    private boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        marketDataList = intent.getParcelableArrayListExtra("data");
        currentIndex = intent.getIntExtra("default", 0);
        displayIndex = intent.getBundleExtra("display_index");
        return marketDataList != null && marketDataList.size() > 0;
    }

    private void initViews() {
        viewPager = findViewById(R.id.up_market_view_pager);
        setupViewPager();
    }

    private void setupViewPager() {
        pagerAdapter = new StockFragmentAdapter(getSupportFragmentManager(), marketDataList, this);
        // The selection is set before setAdapter, so the adapter already has it when it creates
        // the first pages.
        pagerAdapter.setSelection(currentIndex, displayIndex);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void finish() {
        // viewPager is null when parseIntent failed in onCreate; then no result is set and the
        // caller sees a cancelled result.
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            Intent result = new Intent();
            result.putExtra("default", index);
            result.putExtra("display_index", pagerAdapter.getPageFragment(index).getExtras());
            setResult(Activity.RESULT_OK, result);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.finish();
    }

    @Override
    public void onScrollChanged(int scrollY) {

    }

    @Override
    public void onDataChanged(UPMarketData result) {

    }

    @Override
    public void onLeft() {
        // Steps back one page; on page 0 the index would be -1 and nothing happens.
        int index = viewPager.getCurrentItem() - 1;
        if (index >= 0) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onRight() {
        int index = viewPager.getCurrentItem() + 1;
        // Steps forward one page; with 5 entries, page 4 would go to 5, which exceeds 4 and is
        // ignored.
        if (index <= viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onClose() {
        toggleLandscape();
    }

    public void toggleLandscape() {
        finish();
    }
}
