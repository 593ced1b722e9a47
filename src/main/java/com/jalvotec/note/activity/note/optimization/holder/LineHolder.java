/*
 * Holds a divider row with a line view and a time line layout, both found in setUp; render draws
 * nothing because the row shows no item data.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.view.View;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;

public class LineHolder extends BaseHolder {

    public View mTimeLineLayout;
    public  View mLine;
    /**
     * Holds the same row view as the base class field, set in the constructor.
     */
    private View mView;

    public LineHolder(View v) {
        super(v);
        this.mView =v;
    }

    @Override
    public void setUp() {
        mLine = mView.findViewById(R.id.line);
        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
    }

    @Override
    public void render(BaseItem item) {

    }
}
