/*
 * Binds a timeline row. setUp looks up the line, the time text and the layout, and render, which
 * relies on those lookups, sets the line's top margin and prints a TimeItem's time.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.TimeItem;
import com.jalvotec.note.util.DateUtil;

import java.util.Date;

public class TimeHolder extends BaseHolder{

    private View lineView;
    private TextView mTextView;

    public View mTimeLineLayout;
    private Date mDate;

    public TimeHolder(View itemView) {
        super(itemView);

    }


    @Override
    public void render(BaseItem item) {
        if (item instanceof TimeItem){
            TimeItem timeItem = (TimeItem)item;
            RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            // The top margin comes from the time_line_top dimen only when the item asks for one;
            // otherwise it is reset to 0 so a margin from an earlier bind does not linger.
            if (timeItem.hasTopMargin){
                lineParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.time_line_top);
            }else {
                lineParams.topMargin = 0;
            }
            lineView.setLayoutParams(lineParams);
            // One Date is reused across renders; the time string must be decimal milliseconds, or
            // Long.parseLong throws NumberFormatException.
            if (mDate==null){mDate = new Date();}
            mDate.setTime(Long.parseLong(timeItem.time));
            mTextView.setText(DateUtil.formatTime(mDate.getTime()));
        }
    }

    @Override
    public void setUp() {
        lineView = mView.findViewById(R.id.time_line_line);
        mTextView = (TextView)mView.findViewById(R.id.txt_time);
        mTimeLineLayout =mView.findViewById(R.id.time_line_layout);
    }
}
