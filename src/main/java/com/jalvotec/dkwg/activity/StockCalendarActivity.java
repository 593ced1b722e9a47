/*
 * Each tab's position in TAB_IDS is the calendar type it shows. Choosing a tab marks only that tab
 * selected and replaces the contents of calendar_container with a new NewStockCalendarFragment
 * whose arguments carry the type.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.NewStockCalendarFragment;

/**
 * New-share calendar (dkwg://ipopurchase): three tabs of NewStockCalendarFragment, type 0 for
 * subscription, 1 for issue and 2 for listing.
 */
public class StockCalendarActivity extends BaseActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.calendar_tab_0, R.id.calendar_tab_1, R.id.calendar_tab_2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_stock_calendar);
        setAppCommonTitle("新股日历");
        // Type 0 is shown only on a fresh start; after recreation the fragment manager restores
        // the fragment that was showing.
        if (savedInstanceState == null) {
            showType(0);
        }
    }

    @Override
    public void initViews() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The loop index is the type, so the tab calendar_tab_2 opens type 2, the listing
            // calendar.
            if (TAB_IDS[i] == v.getId()) {
                showType(i);
            }
        }
    }

    final void showType(int type) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == type);
        }
        NewStockCalendarFragment fragment = new NewStockCalendarFragment();
        Bundle args = new Bundle();
        args.putInt(NewStockCalendarFragment.TYPE_KEY, type);
        fragment.setArguments(args);
        // replace drops the previous tab's fragment; tapping the tab already shown also builds a
        // new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.calendar_container, fragment).commit();
    }
}
