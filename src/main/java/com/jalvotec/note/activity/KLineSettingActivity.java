/*
 * Shows K-line indicator settings in one of two modes chosen by the TYPE extra. In list mode an MA
 * header row sits above a drag-sortable list of indicators built from the order in KLineCache;
 * each drop reorders mData, saves the new order and refreshes the adapter. Tapping the header or a
 * row starts this same activity in details mode with the row's type, and details mode hosts the
 * settings fragment matching that type. Leaving list mode sets RESULT_OK.
 */
package com.jalvotec.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.fragment.kline.BollFragment;
import com.jalvotec.note.fragment.kline.WrFragment;
import com.jalvotec.note.fragment.kline.KdjFragment;
import com.jalvotec.note.fragment.kline.KLineCacheHolder;
import com.jalvotec.note.fragment.kline.IndicatorFragment;
import com.jalvotec.note.fragment.kline.MacdFragment;
import com.jalvotec.note.fragment.kline.MaFragment;
import com.jalvotec.note.fragment.kline.RsiFragment;
import com.jalvotec.note.view.drag.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * K线设置页面
 *
 */

public class KLineSettingActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DragSortListView.DropListener {

    /**
     * Intent extra key for the mode; when it is missing the screen opens as TYPE_LIST.
     */
    private static final String TYPE = "kline_setting_activity_type";

    private static final int TYPE_LIST = 0x0;

    private static final int TYPE_DETAILS = 0x1;

    private DragSortListView mListView;

    private KLineAdapter mAdapter;

    /**
     * Rows in display order; the adapter holds this same list, so changes show after
     * notifyDataSetChanged.
     */
    private List<KLineList> mData = new ArrayList<>();

    /**
     * Created in onCreate; load gives the ordered indicator types and save stores a new order.
     */
    private KLineCacheHolder.KLineCache mCache;

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(TYPE, TYPE_LIST);
        mCache = new KLineCacheHolder.KLineCache();
        setContentView(R.layout.activity_kline_setting);
    }

    @Override
    public void initViews() {

        FrameLayout fl = (FrameLayout) findViewById(R.id.container);
        mListView = (DragSortListView) findViewById(R.id.listView);

        // The settings fragment is added and shown with commitAllowingStateLoss, so a commit after
        // state is saved does not throw.
        if (mType == TYPE_DETAILS) { // 次级页面
            fl.removeAllViews();
            IndicatorFragment fragment = getKLineSettingFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(fl.getId(), fragment);
            ft.show(fragment).commitAllowingStateLoss();
        } else if (mType == TYPE_LIST) { // 列表页面
            setAppCommonTitle("K线设置");
            // 设置列表头部
            View headerView = View.inflate(this, R.layout.include_kline_setting_header, null);
            // The header is tagged with an MA row so onClick handles it the way a list row is
            // handled.
            KLineList kLineList = new KLineList("MA", "均线", R.drawable.kline_setting_able, "MA");
            headerView.setTag(kLineList);

            TextView name = (TextView) headerView.findViewById(R.id.name);
            ImageView icon = (ImageView) headerView.findViewById(R.id.icon);
            View divider = headerView.findViewById(R.id.divider);
            divider.setVisibility(View.GONE);

            name.setText("均线设置");
            icon.setImageResource(kLineList.icon);

            headerView.setOnClickListener(this);
            mListView.addHeaderView(headerView);
            mListView.setOnItemClickListener(this);
            mListView.setDropListener(this);

            // Rows are loaded before the adapter is created so the list starts filled.
            addData();
            showListViews();
        }
    }

    private void showListViews() {
        // The first call creates and attaches the adapter; later calls only notify it of changes
        // in mData.
        if (mAdapter == null) {
            mAdapter = new KLineAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a KLineList, here the header, open a details page.
        if (v.getTag() instanceof KLineList) {
            KLineList tag = (KLineList) v.getTag();
            Intent intent = new Intent(this, KLineSettingActivity.class);
            intent.putExtra(TYPE, TYPE_DETAILS);
            // The key, semicolon included, has to match the one read in getKLineSettingFragment.
            intent.putExtra("kline_setting_fragment_type;", tag.type);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header, so with one header position 1 maps to mData index 0.
        KLineList tag = mData.get(position - mListView.getHeaderViewsCount());
        Intent intent = new Intent(this, KLineSettingActivity.class);
        intent.putExtra(TYPE, TYPE_DETAILS);
        intent.putExtra("kline_setting_fragment_type;", tag.type);
        startActivity(intent);
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            KLineList that = mData.get(from);
            mData.remove(from);
            mData.add(to, that);
            String[] list = listToArray(mData);
            mCache.save(this, list);
            showListViews();
        }
    }

    @Override
    public void finish() {
        // Only list mode reports RESULT_OK, so the caller hears from the list page and not from a
        // details page.
        if (mType == TYPE_LIST) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * 获取 K 线设置页面
     */
    private IndicatorFragment getKLineSettingFragment() {
        // Picks the fragment from the type extra; any other type, such as VOL, DMI or BIAS, gets a
        // plain IndicatorFragment. All launch extras become the fragment's arguments.
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("kline_setting_fragment_type;");
        IndicatorFragment fragment = new IndicatorFragment();
        if ("MA".equals(type)) {
            fragment = new MaFragment();
        } else if ("BOLL".equals(type)) {
            fragment = new BollFragment();
        } else if ("MACD".equals(type)) {
            fragment = new MacdFragment();
        } else if ("KDJ".equals(type)) {
            fragment = new KdjFragment();
        } else if ("RSI".equals(type)) {
            fragment = new RsiFragment();
        } else if ("WR".equals(type)) {
            fragment = new WrFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void addData() {
        // Turns each cached type into a row with its label and icon; types not matched here are
        // left out of mData, and so also out of the order saved after a drop. VOL, DMI and BIAS
        // get the unable icon.
        String[] names = mCache.load(this);
        for (String tag : names) {
            if ("VOL".equals(tag)) {
                mData.add(new KLineList("VOL", "成交量", R.drawable.kline_setting_unable, tag));
            } else if ("BOLL".equals(tag)) {
                mData.add(new KLineList("BOLL", "布林线指标", R.drawable.kline_setting_able, tag));
            } else if ("MACD".equals(tag)) {
                mData.add(new KLineList("MACD", "平滑移动平均", R.drawable.kline_setting_able, tag));
            } else if ("KDJ".equals(tag)) {
                mData.add(new KLineList("KDJ", "随机指标", R.drawable.kline_setting_able, tag));
            } else if ("RSI".equals(tag)) {
                mData.add(new KLineList("RSI", "相对强弱指标", R.drawable.kline_setting_able, tag));
            } else if ("DMI".equals(tag)) {
                mData.add(new KLineList("DMI", "趋向指标", R.drawable.kline_setting_unable, tag));
            } else if ("WR".equals(tag)) {
                mData.add(new KLineList("WR", "威廉指标", R.drawable.kline_setting_able, tag));
            } else if ("BIAS".equals(tag)) {
                mData.add(new KLineList("BIAS", "乖离率", R.drawable.kline_setting_unable, tag));
            }
        }
    }

    private String[] listToArray(List<KLineList> list) {
        // Copies each row's type in display order, the form mCache.save takes.
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).type;
        }
        return strings;
    }

    /**
     * One indicator row: name is the short code shown, describe its label, icon a drawable
     * resource, type the key used by the cache and for choosing the fragment.
     */
    private static final class KLineList {
        final String name;

        final String describe;

        final int icon;

        final String type;

        public KLineList(String name, String describe, int icon, String type) {
            this.name = name;
            this.describe = describe;
            this.icon = icon;
            this.type = type;
        }
    }

    private static class KLineAdapter extends ArrayAdapter<KLineList> {

        private List<KLineList> data;

        /**
         * The resource id 0 is never used for inflation, since getView inflates item_kline_setting
         * itself.
         */
        private KLineAdapter(Context context, int resource, List<KLineList> objects) {
            super(context, resource, objects);
            data = objects;
        }

        public KLineAdapter(Context context, List<KLineList> objects) {
            this(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when none is recycled; its views are found once and
            // kept in a ViewHolder on the tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_kline_setting, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.describe = (TextView) convertView.findViewById(R.id.describe);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.opt = (ImageView) convertView.findViewById(R.id.opt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            KLineList item = data.get(position);
            holder.name.setText(item.name);
            holder.describe.setText(item.describe);
            holder.icon.setImageResource(item.icon);
            // The opt image is set visible on every row, recycled or new.
            holder.opt.setVisibility(View.VISIBLE);

            return convertView;
        }

        public static class ViewHolder {
            public TextView name;

            public TextView describe;

            public ImageView icon;

            public ImageView opt;
        }
    }
}
