/*
 * The screen is fixed to landscape and needs a Stock in the intent, or it closes at once.
 * showCycle records the chosen cycle, builds the chart fragment for it, marks the matching tab and
 * swaps the fragment into charts_container. The close button and every other finish call hand the
 * last recorded cycle back to the caller.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.fragment.kline.KLineFragment;
import com.jalvotec.dkwg.fragment.kline.TimesFragment;

/**
 * Full-screen landscape chart of a stock opened from its detail screen. Callers hand the stock
 * under StockDetailActivity.PRODUCT and the chart cycle shown there under "cycle" (MINUTE, DAY,
 * WEEK or MONTH); the cycle shown last goes back under "cycle" so the detail screen can follow.
 */
public class StockChartsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * CYCLES and TAB_IDS are parallel: the tab at index i shows the cycle at index i.
     */
    private static final String[] CYCLES = {"MINUTE", "DAY", "WEEK", "MONTH"};
    private static final int[] TAB_IDS = {R.id.charts_tab_minute, R.id.charts_tab_day, R.id.charts_tab_week, R.id.charts_tab_month};

    private Stock mProduct;
    private String mCycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is created in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        mProduct = (Stock) getIntent().getSerializableExtra(StockDetailActivity.PRODUCT);
        // Without a stock the screen ends before any layout; the result still goes back through
        // finish, with a null cycle.
        if (mProduct == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_stock_charts);
        String cycle = getIntent().getStringExtra("cycle");
        // A missing or empty cycle falls back to MINUTE. A value outside CYCLES still opens a
        // K-line chart for that value, with no tab selected.
        showCycle(cycle == null || cycle.length() == 0 ? CYCLES[0] : cycle);
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.stock_name)).setText(mProduct.getName() + " " + mProduct.getCode());
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            finish();
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showCycle(CYCLES[i]);
            }
        }
    }

    final void showCycle(String cycle) {
        mCycle = cycle;
        Bundle args = new Bundle();
        args.putString("code", mProduct.getCode());
        Fragment fragment;
        // MINUTE gets the intraday TimesFragment, keyed by the stock's type; DAY, WEEK and MONTH
        // get a KLineFragment with that cycle and TYPE_INDICATORS.
        if ("MINUTE".equals(cycle)) {
            args.putInt(TimesFragment.KEY_TYPE, mProduct.getType());
            fragment = TimesFragment.newInstance(args);
        } else {
            args.putString(KLineFragment.KEY_CYCLE, cycle);
            args.putInt(KLineFragment.KEY_TYPE, KLineFragment.TYPE_INDICATORS);
            fragment = KLineFragment.newInstance(args);
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Tabs are matched by the cycle string, so passing "WEEK" selects only
            // charts_tab_week.
            findViewById(TAB_IDS[i]).setSelected(CYCLES[i].equals(cycle));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.charts_container, fragment).commit();
    }

    /**
     * finish is overridden so that every route that finishes the screen sets RESULT_OK with the
     * cycle shown last.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("cycle", mCycle);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
