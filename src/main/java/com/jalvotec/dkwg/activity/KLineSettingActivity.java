/*
 * Shows K-line indicator settings in two modes, chosen by the TYPE extra. In list mode (the
 * default, 0) it shows an MA header row above a drag-sortable list of indicators, built from the
 * order that KLineIndexTabStore loads. Tapping a row or the header restarts this activity in
 * details mode with that indicator's type, and dropping a row saves the new order. In details mode
 * it adds a KLineSettingFragment picked by type into the container and hands it all intent extras.
 * Only in list mode does finishing set RESULT_OK.
 */
package com.jalvotec.dkwg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.fragment.kline.KLineFragment.KLineIndexTabStore;
import com.jalvotec.dkwg.fragment.kline.KLineSettingFragment;
import com.jalvotec.dkwg.fragment.kline.MaListSettingFragment;
import com.jalvotec.dkwg.fragment.kline.MaRangeSettingFragment;
import com.jalvotec.dkwg.fragment.kline.MaSettingFragment;
import com.jalvotec.dkwg.fragment.kline.PeriodSettingFragment;
import com.jalvotec.dkwg.fragment.kline.VolSettingFragment;
import com.jalvotec.dkwg.fragment.kline.VolSettingFragment2;
import com.jalvotec.dkwg.view.drag.DragSortListView;
import com.jalvotec.dkwg.view.drag.DragSortListView.DropListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: K线设置
 */
public class KLineSettingActivity extends BaseActivity implements OnClickListener, OnItemClickListener, DropListener {
    /**
     * Extra key for the mode; a missing extra reads as 0, which is TYPE_LIST.
     */
    private static final String TYPE = "kline_setting_activity_type";
    private static final int TYPE_LIST = 0;
    private static final int TYPE_DETAILS = 1;
    private int mType;
    private KLineAdapter mAdapter;
    private DragSortListView mListView;
    /**
     * Its order matches the stored tab order, and drop rewrites both together.
     */
    private List<KLineList> mData = new ArrayList<KLineList>();

    private KLineIndexTabStore mCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(TYPE, 0);
        mCache = new KLineIndexTabStore();
        setContentView(R.layout.activity_kline_setting);

    }

    @Override
    public void initViews() {
        FrameLayout container = findViewById(R.id.container);
        mListView = findViewById(R.id.listView);
        // 根据各种指标类型，从新构建fragment
        if (mType == TYPE_DETAILS) {
            // The container is emptied before the settings fragment is added.
            container.removeAllViews();
            KLineSettingFragment fragment = getKLineSettingFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(container.getId(), fragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved.
            ft.show(fragment).commitAllowingStateLoss();
        } else if (mType == TYPE_LIST) {
            // 初始化指标设置
            setAppCommonTitle("K线设置");
            View itemView = View.inflate(this, R.layout.include_kline_setting_header, null);
            // The header is tagged with type "MA" so that onClick recognizes it. It is not in
            // mData, so it never takes part in dragging or the saved order.
            KLineList kList = new KLineList("MA", "均线", R.drawable.kline_setting_able, "MA");
            itemView.setTag(kList);

            TextView name = itemView.findViewById(R.id.name);
            ImageView icon = itemView.findViewById(R.id.icon);
            itemView.findViewById(R.id.divider).setVisibility(View.GONE);

            name.setText("均线设置");
            icon.setImageResource(kList.icon);
            itemView.setOnClickListener(this);
            mListView.addHeaderView(itemView);
            mListView.setOnItemClickListener(KLineSettingActivity.this);
            mListView.setDropListener(this);

            addData();
            showListViews();
        }
    }

    private void showListViews() {
        if (mAdapter == null) {
            mAdapter = new KLineAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a KLineList react. In this file that is only the header.
        Object tags = v.getTag();
        if (tags instanceof KLineList) {
            KLineList tag = (KLineList) tags;
            Intent intent = new Intent(this, KLineSettingActivity.class);
            intent.putExtra(TYPE, 1);
            // This key, trailing semicolon included, must match exactly the key read in
            // getKLineSettingFragment.
            intent.putExtra("kline_setting_fragment_type;", tag.type);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count the header, so the header count is subtracted: with one header,
        // position 1 maps to mData[0].
        KLineList tag = mData.get(position - mListView.getHeaderViewsCount());
        Intent intent = new Intent(this, KLineSettingActivity.class);
        intent.putExtra(TYPE, 1);
        intent.putExtra("kline_setting_fragment_type;", tag.type);
        startActivity(intent);
    }

    @Override
    public void drop(int from, int to) {
        // Dropping an item onto its own position does nothing. Otherwise the item is removed and
        // then inserted: [VOL, BOLL, MACD] with drop(0, 2) becomes [BOLL, MACD] and then [BOLL,
        // MACD, VOL], which is saved as type strings.
        if (from != to) {
            KLineList item = mData.get(from);
            mData.remove(from);
            mData.add(to, item);
            String[] array = listToArray(mData);
            mCache.saveTabOrder(this, array);
            showListViews();
        }
    }

    @Override
    public void finish() {
        if (mType == TYPE_LIST) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * Maps MA, BOLL, MACD, KDJ, RSI and WR to their fragment classes. Any other type, including
     * VOL, DMI, BIAS or a missing value, keeps the plain KLineSettingFragment.
     */
    private KLineSettingFragment getKLineSettingFragment() {
        Bundle extras = getIntent().getExtras();
        KLineSettingFragment fragment = new KLineSettingFragment();
        String type = extras.getString("kline_setting_fragment_type;");
        if ("MA".equals(type)) {
            fragment = new MaListSettingFragment();
        } else if ("BOLL".equals(type)) {
            fragment = new MaSettingFragment();
        } else if ("MACD".equals(type)) {
            fragment = new MaRangeSettingFragment();
        } else if ("KDJ".equals(type)) {
            fragment = new PeriodSettingFragment();
        } else if ("RSI".equals(type)) {
            fragment = new VolSettingFragment2();
        } else if ("WR".equals(type)) {
            fragment = new VolSettingFragment();
        }
        // All extras are forwarded, so the fragment sees both the mode and the type key.
        fragment.setArguments(extras);

        return fragment;
    }

    private static class KLineAdapter extends ArrayAdapter<KLineList> {
        private List<KLineList> data;

        private KLineAdapter(Context context, int resource, List<KLineList> objects) {
            super(context, resource, objects);
            this.data = objects;
        }

        public KLineAdapter(Context context, List<KLineList> objects) {
            this(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            KLineList kList;
            View v;

            // New rows store their child views in a ViewHolder tag, and recycled rows read them
            // back from it.
            if (convertView == null) {
                v = View.inflate(getContext(), R.layout.item_kline_setting, null);
                holder = new ViewHolder();
                holder.name = (TextView) v.findViewById(R.id.name);
                holder.describe = (TextView) v.findViewById(R.id.describe);
                holder.icon = v.findViewById(R.id.icon);
                holder.opt = v.findViewById(R.id.opt);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            kList = data.get(position);
            holder.name.setText(kList.name);
            holder.describe.setText(kList.describe);
            holder.icon.setImageResource(kList.icon);
            holder.opt.setVisibility(View.VISIBLE);

            return v;
        }

        public static class ViewHolder {
            public TextView name;
            public TextView describe;
            public ImageView icon;
            public ImageView opt;
        }

    }

    /**
     * Row model for one indicator: its label, description, icon resource and the type key that is
     * saved in the order and passed to details mode.
     */
    private static final class KLineList {
        final String name, describe;
        final int icon;
        final String type;

        public KLineList(String name, String describe, int icon, String type) {
            super();
            this.name = name;
            this.describe = describe;
            this.icon = icon;
            this.type = type;
        }
    }

    private void addData() {
        // Each known type string in the stored order becomes one row. Unknown strings are skipped,
        // so the next save keeps only recognized types. VOL, DMI and BIAS get the unable icon; the
        // others get the able icon.
        String[] types = mCache.loadTabOrder(this);
        String type;
        for (String item : types) {
            type = item;
            if ("VOL".equals(type)) {
                mData.add(new KLineList("VOL", "成交量", R.drawable.kline_setting_unable, type));
            } else if ("BOLL".equals(type)) {
                mData.add(new KLineList("BOLL", "布林线指标", R.drawable.kline_setting_able, type));
            } else if ("MACD".equals(type)) {
                mData.add(new KLineList("MACD", "平滑移动平均", R.drawable.kline_setting_able, type));
            } else if ("KDJ".equals(type)) {
                mData.add(new KLineList("KDJ", "随机指标", R.drawable.kline_setting_able, type));
            } else if ("RSI".equals(type)) {
                mData.add(new KLineList("RSI", "相对强弱指标", R.drawable.kline_setting_able, type));
            } else if ("DMI".equals(type)) {
                mData.add(new KLineList("DMI", "趋向指标", R.drawable.kline_setting_unable, type));
            } else if ("WR".equals(type)) {
                mData.add(new KLineList("WR", "威廉指标", R.drawable.kline_setting_able, type));
            } else if ("BIAS".equals(type)) {
                mData.add(new KLineList("BIAS", "乖离率", R.drawable.kline_setting_unable, type));
            }

        }
    }

    /**
     * 集合转数组
     */
    private String[] listToArray(List<KLineList> list) {
        // Keeps list order, so index i of the array holds the type of row i.
        String[] array = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i).type;
        }
        return array;
    }
}
