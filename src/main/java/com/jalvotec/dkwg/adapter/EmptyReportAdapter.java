/*
 * Adapter of placeholder rows with no data: position 0 shows the empty-home layout, position 1 a
 * newly built ReportView on a grey-white background, and getItem returns null for every position.
 * isEmpty returns false, so a list draws these rows instead of its own empty view.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.view.ReportView;
import com.jalvotec.notes.R;

public class EmptyReportAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed at construction; the one-argument constructor sets it to 0.
     */
    private int count;

    public EmptyReportAdapter(Context ctx) {
        this(ctx, 0);
    }

    public EmptyReportAdapter(Context ctx, int itemCount) {
        context = ctx;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        count = itemCount;

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        // Reported as non-empty even when count is 0.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.home_empty_layout, null);
            }
            // Position 0 reuses a recycled view; position 1 builds a new ReportView every time and
            // ignores convertView.
            return convertView;
        }else if(position==1){
            ReportView reportView = new ReportView(context);
            reportView.setBackgroundColor(context.getResources().getColor(R.color.account_online_grey_white));
            return reportView;
        }
        // Positions past 1 get convertView back unchanged, which is null when nothing was
        // recycled.
        return convertView;
    }

}
