/*
 * Shows a simulated-trading deal list. It lists today's deals unless the intent's "type" extra
 * equals TYPE_HISTORY, in which case it lists deals within a date range the user picks. initViews
 * builds a header with start and end date fields and sets both calendars, then fires a click on
 * the search view so the first load happens at once. Clicking a date field records which one in
 * `which` and opens a picker; its listener checks the choice and writes it back into
 * mCalendarStart or mCalendarEnd and the matching text view. Search strips the dashes from the
 * shown dates and posts them to the transaction endpoint, and the response replaces mData and
 * refreshes the list.
 */
package com.jalvotec.dkwg.activity.market;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.DealRecordAdapter;
import com.jalvotec.dkwg.entity.ClinchStockItem;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.TypefaceUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimulateTradeHistoryActivity extends BaseActivity implements OnClickListener {
    private static final String LOG_TAG = "SimulateTradeHistoryActivity";
    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_HISTORY = 1;
    public static final String TYPE = "type";
    View header;
    TextView mStartTime;
    TextView mEndTime;
    ListView mListView;
    View nodata;
    private LinearLayout loadingLayout;
    LoadingDialog loadingUtils;

    int type;

    /**
     * Stays -1 until a date field is clicked; 0 means the start picker is open and 1 the end
     * picker, and onDateSet does nothing for any other value.
     */
    int which = -1;

    /**
     * The text this format produces is what the search sends once dashes are removed, so changing
     * the pattern changes the request dates.
     */
    DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar mCalendarStart = Calendar.getInstance(Locale.CHINA);
    Calendar mCalendarEnd = Calendar.getInstance(Locale.CHINA);
    /**
     * tempCalendar holds the date just picked so it can be compared; tempCalendar2 keeps the
     * moment the activity was created and acts as the "today" upper limit for the end date.
     */
    Calendar tempCalendar = Calendar.getInstance(Locale.CHINA);
    Calendar tempCalendar2 = Calendar.getInstance(Locale.CHINA);

    private DealRecordAdapter mAdapter;

    private TextView mSearchView;
    private View mClickStartTime;
    private View mClickEndTime;
    private TextView nodata_txt;
    private ImageView nodata_img;

    ArrayList<ClinchStockItem> mData = new ArrayList<ClinchStockItem>();

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            tempCalendar.set(Calendar.YEAR, year);
            tempCalendar.set(Calendar.MONTH, month);
            tempCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Hour, minute and second are cleared on all four calendars so the comparisons below
            // compare days rather than times of day.
            setCalendarTime(mCalendarStart);
            setCalendarTime(mCalendarEnd);
            setCalendarTime(tempCalendar);
            setCalendarTime(tempCalendar2);
            // The start date may equal the end date; a later start is rejected with a toast and
            // the field keeps its old value.
            if (which == 0) {
                // 切换日期必须小于等于结束日期
                if (tempCalendar.getTimeInMillis() <= mCalendarEnd.getTimeInMillis()) {
                    mCalendarStart.set(Calendar.YEAR, year);
                    mCalendarStart.set(Calendar.MONTH, month);
                    mCalendarStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    mStartTime.setText(mDateFormat.format(mCalendarStart.getTime()));
                } else {
                    Toast.makeText(SimulateTradeHistoryActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT).show();
                }
            } else if (which == 1) {
                // 结束日期不能早于开始日期
                if (tempCalendar.getTimeInMillis() < mCalendarStart.getTimeInMillis()) {
                    Toast.makeText(SimulateTradeHistoryActivity.this, "结束日期必须大于开始日", Toast.LENGTH_SHORT).show();
                } else {
                    // An end date that passes the start check must still not be after
                    // tempCalendar2, so picking tomorrow is refused even though it is after the
                    // start.
                    if (tempCalendar.getTimeInMillis() > tempCalendar2.getTimeInMillis()){
                        Toast.makeText(SimulateTradeHistoryActivity.this, "结束日期不能大于当前日期", Toast.LENGTH_SHORT).show();
                    }else{
                        mCalendarEnd.set(Calendar.YEAR, year);
                        mCalendarEnd.set(Calendar.MONTH, month);
                        mCalendarEnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        mEndTime.setText(mDateFormat.format(mCalendarEnd.getTime()));
                    }
                }
            }
        }
    };

    /**
     * Clears the hour, minute and second of the given calendar in place; onDateSet calls it on
     * every calendar before comparing.
     */
    final void setCalendarTime(Calendar calendar){
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simulated_clinch);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Any value other than TYPE_HISTORY, including the -1 default when the extra is absent,
        // gets the current-day title and behaviour.
        type = getIntent().getIntExtra(TYPE, -1);
        if (TYPE_HISTORY == type) {
            setAppCommonTitle("历史成交");
        } else {
            setAppCommonTitle("当日成交");
        }

        Typeface tf = TypefaceUtil.loadTypeface(this.getApplicationContext(), "fonts/arial.ttf");
        nodata = findViewById(R.id.no_data_layout);
        nodata_txt = findViewById(R.id.nodata_txt);
        nodata_img = findViewById(R.id.nodata_img);
        nodata_txt.setText("暂无交易记录");

        loadingLayout = findViewById(R.id.content);
        mListView = findViewById(R.id.listview);
        mListView.setDivider(new ColorDrawable(Color.parseColor("#F0F0F0")));
        mListView.setDividerHeight(ScreenUtil.dp2px(this, 10.0F));

        header = View.inflate(this, R.layout.include_emula_deal_header, null);
        mStartTime = header.findViewById(R.id.start_time);
        mStartTime.setTypeface(tf);
        mEndTime = header.findViewById(R.id.end_time);
        mEndTime.setTypeface(tf);
        mClickStartTime = header.findViewById(R.id.choice_date_start);
        mClickEndTime = header.findViewById(R.id.choice_date_end);

        mClickStartTime.setOnClickListener(this);
        mClickEndTime.setOnClickListener(this);

        // The header is placed above the list only when the list's parent is a LinearLayout;
        // otherwise the date fields are never shown.
        if (mListView.getParent() instanceof LinearLayout) {
            ((LinearLayout) (mListView.getParent())).addView(header, 0);
        }

        mSearchView = findViewById(R.id.right_text);
        mSearchView.setText("查询");
        mSearchView.setOnClickListener(this);

        if (TYPE_HISTORY  == type) {
            mSearchView.setVisibility(View.VISIBLE);
            // For history the start defaults to one day before today while the end stays today;
            // the current-day mode keeps both on today.
            getBeforeDay(mCalendarStart);
        } else {
            header.setVisibility(View.GONE);
        }

        mStartTime.setText(mDateFormat.format(mCalendarStart.getTime()));
        mEndTime.setText(mDateFormat.format(mCalendarEnd.getTime()));
        // performClick runs onClick even though the search view is only made visible for history,
        // so the current-day mode also loads at once with start and end both set to today.
        mSearchView.performClick();
    }

    /**
     * Moves the given calendar back one day in place and returns the same instance. Calendar is
     * lenient, so on the first of a month the day becomes 0 and rolls over to the last day of the
     * previous month.
     */
    private Calendar getBeforeDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) - 1);
        return calendar;
    }

    @EventTag(name = "data")
    private void reqData(String start, String end) {
        // Only the current-day mode stores the start/end pair on its dialog, under "data", the
        // same name as this method's EventTag.
        if (TYPE_HISTORY == type){
            loadingUtils = new LoadingDialog(this, loadingLayout, this,
                    LoadingDialog.DialogType.POP_DIALOG);
        } else {
            loadingUtils = new LoadingDialog(this, loadingLayout, this,
                    LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingUtils.putParam("data", new String[]{start, end});
        }
        loadingUtils.show(getString(R.string.loading));

        Map<String, String> params = new HashMap<String, String>();
        // The callers in this class always pass non-null strings, so both dates are normally sent.
        if (start != null && end != null) {
            params.put("startDate", start);
            params.put("endDate", end);
        }

        RequestProvider.getInstance().post(this, params,
                "/api/user/simulatedStock/getTransaction.do",
                new RequestCallback<ClinchStockItem>(ClinchStockItem.class) {

                    @Override
                    public void onSuccess(List<ClinchStockItem> result) {
                        super.onSuccess(result);
                        loadingUtils.dismiss();

                        // An empty result shows the no-data layout and hides the list; a non-empty
                        // one does the reverse.
                        if (result.size() > 0) {
                            nodata.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }else{
                            nodata.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }

                        if (TYPE_HISTORY == type){
                            header.setVisibility(View.VISIBLE);
                        } else {
                            header.setVisibility(View.GONE);
                        }

                        // mData is refilled in place because showViews builds the adapter over
                        // mData only once and afterwards only calls notifyDataSetChanged.
                        mData.clear();
                        mData.addAll(result);
                        showViews();
                    }

                    @Override
                    public void onFailure(int errType, int errCode, String error, String trace) {
                        super.onFailure(errType, errCode, error, trace);
                        // The history pop-up dialog is dismissed at once, while the current-day
                        // embedded dialog uses its scheduled default dismissal.
                        if (TYPE_HISTORY == type){
                            loadingUtils.dismiss();
                        } else {
                            loadingUtils.scheduleDefaultDismiss();
                        }
                    }
                });

    }

    final void showViews() {
        // The first call creates and attaches the adapter; later calls only notify it of changes.
        if (mAdapter == null) {
            mAdapter = new DealRecordAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mClickStartTime) {
            which = 0;
            new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, mCalendarStart.get(Calendar.YEAR),
                    mCalendarStart.get(Calendar.MONTH), mCalendarStart.get(Calendar.DAY_OF_MONTH)).show();
        } else if (v == mClickEndTime) {
            which = 1;
            new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, mCalendarEnd.get(Calendar.YEAR),
                    mCalendarEnd.get(Calendar.MONTH), mCalendarEnd.get(Calendar.DAY_OF_MONTH)).show();
        } else if (mSearchView == v) {
            // A field showing yyyy-MM-dd is sent as the eight digits yyyyMMdd; the same strings
            // reach reqData whether or not the date fields are visible.
            reqData(mStartTime.getText().toString().replace("-", ""), mEndTime.getText().toString().replace("-", ""));
        }
    }
}
