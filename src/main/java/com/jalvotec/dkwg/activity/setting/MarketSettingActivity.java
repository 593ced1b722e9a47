/*
 * Lets the user pick how often market data refreshes, with separate settings for mobile data and
 * Wi-Fi. The list mixes header rows (time -2) with choices whose code is "NOTWIFI" or "WIFI" and
 * whose time is in seconds, where -1 means no refresh. A click on a choice row stores its time
 * through AppSettings under the network type given by its code.
 */
package com.jalvotec.dkwg.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.MarketSettingAdapter;
import com.jalvotec.dkwg.entity.MarketSetting;
import com.jalvotec.dkwg.util.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class MarketSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private MarketSettingAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_setting);
        setAppCommonTitle(getResources().getString(R.string.lable_refresh_market));
    }

    @Override
    public void initViews() {
        ListView listView = findViewById(R.id.listview);

        List<MarketSetting> dataList = new ArrayList<MarketSetting>();
        // Time -2 marks a section header, which onItemClick ignores.
        dataList.add(new MarketSetting("2G/3G/4G刷新频率", -2));
        // Time -1 stands for no refresh.
        dataList.add(new MarketSetting("不刷新", "NOTWIFI", -1));
        dataList.add(new MarketSetting("8秒", "NOTWIFI", 8));
        dataList.add(new MarketSetting("10秒", "NOTWIFI", 10));
        dataList.add(new MarketSetting("15秒", "NOTWIFI", 15));
        dataList.add(new MarketSetting("30秒", "NOTWIFI", 30));
        dataList.add(new MarketSetting("60秒", "NOTWIFI", 60));
        dataList.add(new MarketSetting("Wi-Fi刷新频率", -2));
        dataList.add(new MarketSetting("不刷新", "WIFI", -1));
        dataList.add(new MarketSetting("8秒", "WIFI", 8));


        mAdapter = new MarketSettingAdapter(this, 0, dataList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarketSetting setting = (MarketSetting) parent.getAdapter().getItem(position);

        // Headers are skipped by both branches. For example, tapping "15秒" (NOTWIFI, 15) calls
        // set234GRefreshTime(15), and tapping the Wi-Fi "8秒" row calls setWifiRefreshTime(8).
        if (-2 != setting.getTime() && "WIFI".equals(setting.getCode())) {
            AppSettings.getInstance().setWifiRefreshTime(this, setting.getTime());
        } else if (-2 != setting.getTime()) {
            AppSettings.getInstance().set234GRefreshTime(this, setting.getTime());
        }

        // Rebinds every row after the value is stored, including a tap on a header where nothing
        // changed.
        mAdapter.notifyDataSetChanged();
    }

}
