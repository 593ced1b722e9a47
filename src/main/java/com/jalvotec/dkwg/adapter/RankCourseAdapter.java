/*
 * Extends MarketListAdapter so that, after the parent binds a row, rows of view type 0 retarget
 * the Intent kept as the tag of their tv_more view. The Intent gains the date set through setDate
 * and a RankDragon flag, and is pointed at DragonListRankActivity. setDate should run before rows
 * are bound, or the date extra carries null.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonListRankActivity;
import com.jalvotec.dkwg.util.ViewFinder;

public class RankCourseAdapter extends MarketListAdapter {

    private String date;

    public RankCourseAdapter(final Context context) {
        super(context);
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        switch (getItemViewType(position)) {
            case 0: {
                View more = ViewFinder.findCachedView(view, R.id.tv_more);
                Object tag = more.getTag();
                // When the tag is not an Intent, the row is left as the parent bound it.
                if (tag instanceof Intent) {
                    Intent intent = (Intent) tag;
                    intent.putExtra("date", date);
                    intent.putExtra("RankDragon", true);
                    intent.setClass(context, DragonListRankActivity.class);
                    more.setTag(intent);
                }
                break;
            }
        }
        return view;
    }
}
