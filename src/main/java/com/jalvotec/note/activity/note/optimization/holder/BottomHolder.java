/*
 * Draws a note row's footer: a time line, a value line, a read count and a praise count, each
 * shown only when its field holds data. One StringBuilder is cleared and refilled for every line.
 * Numeric fields are parsed leniently: a count that fails to parse is shown as "0", and a time
 * that fails to parse becomes 0.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.view.View;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.BottomItem;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.NumberFormatUtil;

public class BottomHolder extends BaseHolder {
    public View mTimeLineLayout;
    public View mContentLayout;

    public BottomHolder(View itemView) {
        super(itemView);
    }

    public TextView time;
    TextView value;
    TextView read;
    TextView praise;
    StringBuilder mStringBuilder = null;

    public void setUp() {
        // The row layout is shared with other holders; its point marker is hidden for every footer
        // row.
        mView.findViewById(R.id.porint).setVisibility(View.GONE);
        time = (TextView) mView.findViewById(R.id.time);
        value = (TextView) mView.findViewById(R.id.values);
        read = (TextView) mView.findViewById(R.id.read_num);
        praise = (TextView) mView.findViewById(R.id.praise_num);
        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
        mContentLayout = mView.findViewById(R.id.content_layout);
    }

    @Override
    public void render(BaseItem item) {

        if (item instanceof BottomItem) {
            BottomItem bottomItem = (BottomItem) item;

            // The builder is created once per holder and reset before each line, so rebinding a
            // recycled row allocates no new builder.
            if(mStringBuilder ==null){
                mStringBuilder = new StringBuilder();
            }
            mStringBuilder.setLength(0);
            if (bottomItem.time != null && !bottomItem.time.isEmpty()) {
                time.setVisibility(View.VISIBLE);
                // A time string that is not a number formats as timestamp 0, because parseLong
                // swallows the error.
                mStringBuilder.append(DateUtil.formatTime(parseLong(bottomItem.time)));
                time.setText(mStringBuilder);
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.GONE);
            }

            mStringBuilder.setLength(0);
            // A value of "0" hides the line, as do null and empty; any other text is placed
            // between a fixed prefix and suffix.
            if (bottomItem.value != null && !bottomItem.value.isEmpty() && !bottomItem.value.equals("0")) {
                value.setVisibility(View.VISIBLE);
                mStringBuilder.append("价值").append(bottomItem.value).append("大咖币");
                value.setText(mStringBuilder);
            } else {
                value.setVisibility(View.GONE);
            }
            mStringBuilder.setLength(0);
            // Only exactly "0" is hidden; a non-numeric count such as "abc" passes this check, and
            // parseNumber then shows it as "0".
            if (bottomItem.read != null && !bottomItem.read.isEmpty() && !bottomItem.read.equals("0")) {
                read.setVisibility(View.VISIBLE);
                mStringBuilder.append(parseNumber(bottomItem.read)).append("人读过");
                read.setText(mStringBuilder);
            } else {
                read.setVisibility(View.GONE);
            }
            mStringBuilder.setLength(0);
            if (bottomItem.good != null && !bottomItem.good.isEmpty() && !bottomItem.good.equals("0")) {
                praise.setVisibility(View.VISIBLE);
                // The suffix comes from a string resource, so mContext must already be set when
                // this runs.
                mStringBuilder.append(parseNumber(bottomItem.good)).append(mContext.getString(R.string.good_at));
                praise.setText(mStringBuilder);
            } else {
                praise.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 格式化数字单位，解析失败返回"0"
     */
    private String parseNumber(String number) {
        // Starts as "0" so that any parse or format failure falls through to it.
        String formatNumber = "0";
        try {
            formatNumber = NumberFormatUtil.formatNumber(Integer.parseInt(number));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatNumber;
    }

    /**
     * 解析时间戳，失败返回0
     */
    private long parseLong(String time) {
        // Left at 0 when the string is not a valid long.
        long longTime = 0;
        try {
            longTime = Long.parseLong(time);
        } catch (Exception e) {
        }
        return longTime;
    }
}
