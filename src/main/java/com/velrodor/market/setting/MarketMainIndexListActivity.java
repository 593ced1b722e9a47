package com.velrodor.market.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.market.MarketConstants;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.MarketIndexUtils;

import java.util.ArrayList;

/**
 * 行情组件：主图指标选择. Lists the index ids of the "index_ids" extra by title with the one of
 * "index_id" checked; a tap saves the choice for chart row "index_position" (K-line or minute
 * chart by "is_kline"), tells the stock page through ACTION_INDEX_SETTING_CHANGE and closes.
 */
public class MarketMainIndexListActivity extends UPBaseFragmentActivity implements AdapterView.OnItemClickListener {

    private ArrayList<Integer> indexIds;
    private boolean stockMode;
    private int position;

    /** The main chart row; the vice list overrides this. */
    protected boolean isMainIndex() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        indexIds = intent.getIntegerArrayListExtra(MarketConstants.EXTRA_INDEX_IDS);
        if (indexIds == null) {
            finish();
            return;
        }
        stockMode = intent.getBooleanExtra(MarketConstants.EXTRA_IS_KLINE, false);
        position = intent.getIntExtra(MarketConstants.EXTRA_INDEX_POSITION, 0);
        int currentId = intent.getIntExtra(MarketConstants.EXTRA_INDEX_ID, 0);

        ArrayList<String> titles = new ArrayList<>();
        for (Integer id : indexIds) {
            titles.add(MarketIndexUtils.getIndexTitle(this, id));
        }
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        int checked = indexIds.indexOf(currentId);
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        MarketPrefs.setIndexCurrentId(this, isMainIndex(), position, stockMode, indexIds.get(index));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MarketConstants.ACTION_INDEX_SETTING_CHANGE));
        finish();
    }
}
