/*
 * Renders rows of refresh-interval settings. A row whose time is -2 is a section label and hides
 * the content block. Any other row shows its name and a tick image when its time matches the
 * stored refresh time for its code, WIFI or NOTWIFI. Views are looked up through ViewFinder on
 * each bind, and each visibility is reset before it is set, so a recycled row does not keep the
 * previous row's state.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.MarketSetting;
import com.jalvotec.dkwg.util.AppSettings;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.List;

/**
 * 设置刷新adapter
 */
public class MarketSettingAdapter extends ArrayAdapter<MarketSetting>{

    /**
     * This is the same list handed to ArrayAdapter, and getView reads rows from it directly.
     */
    List<MarketSetting> settings;
    Context context;

    public MarketSettingAdapter(Context context, int resource, List<MarketSetting> objects){
        super(context, resource, objects);
        this.settings = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.item_kline_refresh, null);
        }
        MarketSetting setting = settings.get(position);
        TextView tv_lable = ViewFinder.findCachedView(convertView, R.id.tv_lable);
        TextView tv_name = ViewFinder.findCachedView(convertView, R.id.tv_name);
        ImageView iv_show_pic = ViewFinder.findCachedView(convertView, R.id.iv_show_pic);
        RelativeLayout rl_content = ViewFinder.findCachedView(convertView, R.id.rl_content);
        if(tv_lable != null){
            tv_lable.setVisibility(View.GONE);
            tv_lable.setText(NumberUtils.defaultIfNull(setting.getName(), ""));
            // -2 marks a label row. The label is always hidden first, so only such rows show it.
            if(setting.getTime() == -2){
                tv_lable.setVisibility(View.VISIBLE);
            }
        }
        if(iv_show_pic != null){
            iv_show_pic.setVisibility(View.GONE);
            // Each code is compared against its own stored value. A WIFI row with time equal to
            // the stored wifi time gets the tick, while a NOTWIFI row with that same time stays
            // hidden unless the stored mobile time matches too.
            if((AppSettings.getInstance().getWifiRefreshTime(context) == setting.getTime() && "WIFI".equals(setting.getCode()))||
                    (AppSettings.getInstance().get234GRefreshTime(context) == setting.getTime() && "NOTWIFI".equals(setting.getCode()))){
                iv_show_pic.setVisibility(View.VISIBLE);
            }
        }
        if(tv_name != null){
            // rl_content is only touched inside this check, so the layout is expected to contain
            // it whenever tv_name is present.
            tv_name.setVisibility(View.VISIBLE);
            // Rows showing the section label hide the content block. It is made visible first,
            // so a recycled view does not keep it hidden.
            rl_content.setVisibility(View.VISIBLE);
            if(tv_lable != null && tv_lable.getVisibility()==View.VISIBLE){
                rl_content.setVisibility(View.GONE);
            }
            tv_name.setText(NumberUtils.defaultIfNull(setting.getName(), ""));
        }
        return convertView;
    }
}
