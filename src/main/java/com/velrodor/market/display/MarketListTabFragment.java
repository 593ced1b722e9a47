/*
 * Shows a list of type tabs built from a string array and places the matching list fragment in a
 * frame when a tab is tapped. Tab i shows fragments[i], so the order of this array must match the
 * order of the names array. Selecting a tab restyles all tabs, replaces the child fragment and
 * turns refreshing on for the selected fragment while turning it off for the rest. Start and stop
 * requests go to the selected fragment through setRefreshing.
 */
package com.velrodor.market.display;

import android.graphics.Typeface;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketBaseFragment;

public class MarketListTabFragment extends MarketBaseFragment implements View.OnClickListener {
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;

    private int listType;
    private LinearLayout typeLayout;

    private int selectedIndex;
    private int selectedColor;
    private int normalColor;
    private float selectedTextSize;
    private float normalTextSize;

    /**
     * Index 1 is an InflowListFragment; the other entries are list types 0 and 2 to 8. The names
     * array may not have more entries than this array, or tapping a later tab would index past it.
     */
    private MarketListBaseFragment[] fragments = new MarketListBaseFragment[] {
        MarketListFragment.newInstance(0),
        new InflowListFragment(),
        MarketListFragment.newInstance(2),
        MarketListFragment.newInstance(3),
        MarketListFragment.newInstance(4),
        MarketListFragment.newInstance(5),
        MarketListFragment.newInstance(6),
        MarketListFragment.newInstance(7),
        MarketListFragment.newInstance(8)
    };

    public static MarketListTabFragment newInstance(int type) {
        MarketListTabFragment fragment = new MarketListTabFragment();
        fragment.listType = type;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_list_fragment;
    }

    @Override
    public void initViews(View view) {
        typeLayout = view.findViewById(R.id.up_market_list_type_layout);
        selectedColor = getResources().getColor(R.color.common_selected_color);
        normalColor = getResources().getColor(R.color.up_common_secondary_less_color);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_list_type_select_size);
        normalTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_list_type_normal_size);
        initTypeTabs();
        updateTabStyles();
    }

    private void initTypeTabs() {
        int height = getResources().getDimensionPixelSize(R.dimen.up_market_base_item_height);
        String[] names = getResources().getStringArray(R.array.up_market_list_type_name);
        for (int i = 0; i < names.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.up_common_transparent_item_selector);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(normalColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            textView.setText(names[i]);
            textView.setOnClickListener(this);
            // onClick reads this tag back as an Integer to find the tab's index.
            textView.setTag(i);

            typeLayout.addView(textView);
        }
    }

    @Override
    public void startRefreshData(int secondType) {
        // 刷新，并且访问数据源
        fragments[selectedIndex].setRefreshing(true);
    }

    @Override
    public void stopRefreshData() {
        fragments[selectedIndex].setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Tapping the tab that is already selected does nothing, so its fragment is not replaced.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // If the layout is not yet bound, the styling is skipped, but the fragment is still shown.
        if (typeLayout != null) {
            for (int i = 0; i < typeLayout.getChildCount(); ++i) {
                TextView textView = (TextView) typeLayout.getChildAt(i);
                if (i == selectedIndex) {
                    textView.setTextColor(selectedColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTextColor(normalColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
        showFragment(selectedIndex);
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.up_market_list_frame_layout, fragments[index]);
        // commitAllowingStateLoss lets the switch go through even after the host has saved its
        // state, though the change can then be lost on restore.
        transaction.commitAllowingStateLoss();

        for (int i = 0; i < fragments.length; i++) {
            // Every fragment except the shown one is told to stop refreshing.
            fragments[i].setRefreshing(i == index);
        }
    }

    @Override
    public void onStart() {
        // selectedIndex persists for the life of this instance, so each start re-enables
        // refreshing for the last chosen tab, starting at tab 0.
        fragments[selectedIndex].setRefreshing(true);
        super.onStart();
    }
}
