/*
 * Lets the user pick how often market data refreshes: one list section for mobile networks and one
 * for Wi-Fi. Each tapped option is saved through AppSettings under the section its code names.
 */
package com.jalvotec.note.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.adapter.MarketSettingAdapter;
import com.jalvotec.note.entity.MarketSetting;
import com.jalvotec.note.util.AppSettings;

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
        ListView listView = (ListView) findViewById(R.id.listview);
        // Rows with time -2 are section headers built without a code, and -1 means no refresh.
        // Other times are in seconds. The mobile section offers 8 to 60 seconds; the Wi-Fi section
        // offers only "no refresh" and 8 seconds.
        List<MarketSetting> list = new ArrayList<>();
        list.add(new MarketSetting("2G/3G/4G刷新频率", -2));
        list.add(new MarketSetting("不刷新", "NOTWIFI", -1));
        list.add(new MarketSetting("8秒", "NOTWIFI", 8));
        list.add(new MarketSetting("10秒", "NOTWIFI", 10));
        list.add(new MarketSetting("15秒", "NOTWIFI", 15));
        list.add(new MarketSetting("30秒", "NOTWIFI", 30));
        list.add(new MarketSetting("60秒", "NOTWIFI", 60));
        list.add(new MarketSetting("Wi-Fi刷新频率", -2));
        list.add(new MarketSetting("不刷新", "WIFI", -1));
        list.add(new MarketSetting("8秒", "WIFI", 8));
        mAdapter = new MarketSettingAdapter(this, 0, list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MarketSetting ms = (MarketSetting) parent.getAdapter().getItem(position);
        // Headers (-2) are skipped by both branches. For example, the Wi-Fi "8 seconds" row has
        // code "WIFI" and time 8, so it calls setWifiRefreshTime(this, 8). A "NOTWIFI" row with
        // time 30 falls through to setMobileRefreshTime(this, 30).
        if (-2 != ms.getTime() && "WIFI".equals(ms.getCode())) {
            AppSettings.getInstance().setWifiRefreshTime(this, ms.getTime());
        } else if (-2 != ms.getTime()) {
            AppSettings.getInstance().setMobileRefreshTime(this, ms.getTime());
        }
        // Redraws the list after the stored value changes, so the rows can reflect the new choice.
        mAdapter.notifyDataSetChanged();
    }
}
