/*
 * Shows an economic calendar screen: a month calendar with marked event days, four region tabs and
 * a list of events for the selected day. The region tab state is saved to shared preferences and
 * turned into a comma list that each date and event request sends. loadDates fetches the marked
 * days through DateListCallback, while loadEvents fetches the selected day's events through
 * EventListCallback, which fills the shared events list and calls refreshEventList. The adapter is
 * created once and wraps that same list, so updates are made by changing the list and notifying
 * the adapter.
 */
package com.jalvotec.dkwg.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.EcoEvent;
import com.jalvotec.dkwg.entity.EcoEventList;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EconomicCalendarFragment extends BaseFragment implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    /**
     * Preference key holding the comma-separated region codes last sent in a request.
     */
    private static final String   REGION_PREF_KEY = "economic_region";
    private static final int      PAGE_SIZE       = 100;
    /**
     * Index i here is the code for tabs[i], so the tab order filled in initViews and this order
     * must match.
     */
    private static final String[] REGION_CODES    = {"CHN", "USA", "EUM", "JPN"};
    private final View[]        tabs = new View[4];
    TextView                    tvMonthDay;
    TextView                    tvYear;
    TextView                    tvLunar;
    TextView                    tvCurrentDay;
    CalendarView                calendarView;
    RelativeLayout              toolLayout;
    CalendarLayout              calendarLayout;
    RecyclerView                recyclerView;
    private ViewGroup           loadingLayout;
    private View                noDataView;
    private EventAdapter        adapter;
    /**
     * Page sent by loadEvents; EventListCallback clears the list only when this is 1 and steps it
     * back on failure.
     */
    int                         pageNo   = 1;
    /**
     * Shared with EventListCallback and the adapter; it must be changed in place and not
     * reassigned, because the adapter keeps this same list object.
     */
    List<Object>                events   = new ArrayList<>();

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_economic_calendar1, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        View tabLayout = view.findViewById(R.id.tab_layout);
        tabs[0] = tabLayout.findViewById(R.id.tab1);
        tabs[0].setOnClickListener(this);
        tabs[1] = tabLayout.findViewById(R.id.tab2);
        tabs[1].setOnClickListener(this);
        tabs[2] = tabLayout.findViewById(R.id.tab3);
        tabs[2].setOnClickListener(this);
        tabs[3] = tabLayout.findViewById(R.id.tab4);
        tabs[3].setOnClickListener(this);
        loadingLayout = view.findViewById(R.id.loading_layout);
        noDataView = loadingLayout.findViewById(R.id.no_data);
        tvMonthDay = view.findViewById(R.id.tv_month_day);
        tvYear = view.findViewById(R.id.tv_year);
        tvLunar = view.findViewById(R.id.tv_lunar);
        toolLayout = view.findViewById(R.id.rl_tool);
        calendarView = view.findViewById(R.id.calendarView);
        tvCurrentDay = view.findViewById(R.id.tv_current_day);
        ImageView ibCalendar = view.findViewById(R.id.ib_calendar);
        ibCalendar.setColorFilter(getResources().getColor(R.color.app_theme_color));
        view.findViewById(R.id.fl_current).setOnClickListener(new CurrentDayClickListener(this));
        calendarLayout = view.findViewById(R.id.calendarLayout);
        // For a current year Y this range runs from January of Y-2 to December of Y+1, since 24
        // months back always lands in Y-2 and 12 months ahead in Y+1.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -24);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 12);
        calendarView.setRange(minDate.get(Calendar.YEAR), 1, 1, maxDate.get(Calendar.YEAR), 12, -1);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        tvMonthDay.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
        tvLunar.setText("今日");
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
        // Saved codes are matched against REGION_CODES; a missing preference becomes an empty
        // string whose split matches no code.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String regionCodes = prefs.getString(REGION_PREF_KEY, "");
        String[] savedRegions = regionCodes.split(",");
        boolean selectAll = true;
        for (int i = 0; i < REGION_CODES.length; i++) {
            boolean selected = false;
            for (String region : savedRegions) {
                if (REGION_CODES[i].equals(region)) {
                    selected = true;
                }
            }
            // Any single match turns off select-all, so only the saved regions start selected.
            if (selected) {
                tabs[i].setSelected(true);
                selectAll = false;
            }
        }
        // No saved region matched, so every region tab starts selected.
        if (selectAll) {
            for (View tab : tabs) {
                tab.setSelected(true);
            }
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both requests read the tab state, so they must run after the tabs are restored above.
        loadEvents(true);
        loadDates(true);
    }

    /**
     * Requests event dates from three months ago to twelve months ahead for the selected regions,
     * sent as yyyyMMdd strings, and lets DateListCallback mark them; the dialog is created only
     * when showLoading is set and is handed to the callback to close.
     */
    void loadDates(boolean showLoading) {

        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -3);
        long min = minDate.getTimeInMillis();
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 12);
        long max = maxDate.getTimeInMillis();
        Map<String, String> map = new HashMap<>();
        map.put("beginDate", DateUtils.formatMillis(min, "yyyyMMdd"));
        map.put("endDate", DateUtils.formatMillis(max, "yyyyMMdd"));
        map.put("regionCD", getRegionCodes());
        map.put("eventCategories", "ECO");
        LoadingDialog loadingDialog = null;
        if (showLoading) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show(getString(R.string.loading));
        }
        DateListCallback callback = new DateListCallback(this, JSONObject.class, loadingDialog);
        RequestProvider.getInstance().put(this, map, "/api/financialCalendar/dateList.do", callback);
    }

    /**
     * Only region tabs pass the check. After a toggle, the marked dates reload with a dialog and
     * events restart from page 1 without the inline loader, so the old rows stay until
     * EventListCallback clears them for page 1.
     */
    @Override public void onClick(View v) {
        if (isRegionToggleAllowed(v)) {
            v.setSelected(!v.isSelected());
            loadDates(true);
            pageNo = 1;
            loadEvents(false);
        }
    }

    /**
     * Builds the comma list by putting a comma before each selected code and dropping the first
     * character, e.g. USA and JPN selected give ",USA,JPN" and then "USA,JPN". The result is also
     * written to preferences, so each request saves the selection it sent.
     */
    private String getRegionCodes() {
        StringBuilder regionCodes = new StringBuilder();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].isSelected()) {
                regionCodes.append(",").append(REGION_CODES[i]);
            }
        }
        if (regionCodes.length() > 0) {
            regionCodes.delete(0, 1);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.edit().putString(REGION_PREF_KEY, regionCodes.toString()).apply();
        return regionCodes.toString();
    }

    /**
     * Returns true only for one of the four tabs; it returns false for any other view, and for a
     * tap that would leave no tab selected, in which case a toast is shown instead.
     */
    private boolean isRegionToggleAllowed(View v) {
        boolean isTab = false;
        for (View tab : tabs) {
            if (tab == v) {
                isTab = true;
            }
        }
        if (isTab) {
            int count = 0;
            for (View tab : tabs) {
                if (!tab.isSelected()) {
                    count++;
                }
            }
            // The last selected region cannot be deselected.
            if (tabs.length == count + 1) {
                if (v.isSelected()) {
                    Toast.makeText(getActivity(), "必须要选中一个地区", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return isTab;
    }

    /**
     * Fetches one page of up to PAGE_SIZE events for the selected day and regions. With
     * showLoading it shows the inline loader inside loadingLayout and empties the list first, so
     * stale rows disappear before the reply arrives; EventListCallback then fills the list.
     */
    @EventTag
    private void loadEvents(boolean showLoading) {
        LoadingDialog loadingDialog = null;
        if (showLoading) {
            loadingDialog = new LoadingDialog(getActivity(), loadingLayout, this);
            loadingDialog.show(getString(R.string.loading));
            loadingDialog.setArgs(new Object[]{showLoading});
            if (adapter != null) {
                events.clear();
                adapter.notifyDataSetChanged();
            }
        }
        Map map = new HashMap();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("eventCategories", "ECO");
        map.put("regionCD", getRegionCodes());
        // The date comes from the calendar's current selection, so this must run after
        // calendarView is set up.
        map.put("date", DateUtils.formatMillis(calendarView.getSelectedCalendar().getTimeInMillis(), "yyyyMMdd"));
        RequestCallback<EcoEventList> callback = new EventListCallback(this, EcoEventList.class, loadingDialog);
        callback.setCallbackFilter(new Timestamp());
        RequestProvider.getInstance().post(this, map, "/api/financialCalendar/list.do", callback);
    }

    /**
     * Month is 1-based here, as the calendar library uses it; the added Scheme is what marks the
     * day once the result is passed to setSchemeDate.
     */
    final com.haibin.calendarview.Calendar createDay(int year, int month, int day) {
        com.haibin.calendarview.Calendar result = new com.haibin.calendarview.Calendar();
        result.setYear(year);
        result.setMonth(month);
        result.setDay(day);
        com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme();
        result.addScheme(scheme);
        return result;
    }

    /**
     * Updates the header to the chosen day and reloads its events with the loader; pageNo is left
     * as it is.
     */
    @SuppressLint("SetTextI18n") @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        tvYear.setText(String.valueOf(calendar.getYear()));
        tvLunar.setText(calendar.getLunar());
        loadEvents(true);
    }

    @Override public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    /**
     * The year is written into the month-day text view and replaces the date shown there until the
     * next selection.
     */
    @Override public void onYearChange(int year) {
        tvMonthDay.setText(String.valueOf(year));
    }

    /**
     * Shows the no-data view when the list is empty and removes every child of loadingLayout after
     * the first. It then creates the adapter on first use or notifies the existing one.
     */
    final void refreshEventList() {
        if (events.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        loadingLayout.removeViews(1, loadingLayout.getChildCount() - 1);
        if (adapter == null) {
            adapter = new EventAdapter(getContext(), events);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each EcoEvent in the shared list to one row; items is the fragment's events list
     * itself, so notifyDataSetChanged reflects changes made there.
     */
    static class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        private List<Object>  items;
        private LayoutInflater inflater;

        public EventAdapter(Context context, List<Object> items) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @android.support.annotation.NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@android.support.annotation.NonNull ViewGroup parent, int viewType) {
            View rootView = inflater.inflate(R.layout.item_economic_eco_layout, parent, false);
            return new EventViewHolder(rootView);
        }

        @Override public void onBindViewHolder(@android.support.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
            EventViewHolder itemHolder = (EventViewHolder) holder;
            // Items are cast to EcoEvent, so the list must hold only EcoEvent objects.
            EcoEvent model = (EcoEvent) items.get(position);
            itemHolder.itemView.setOnClickListener(new EventClickListener(this, model));
            // Only the four known region codes set a flag icon.
            if ("USA".equals(model.getRegionCD())) {
                itemHolder.countryIcon.setImageResource(R.drawable.usa);
            } else if ("CHN".equals(model.getRegionCD())) {
                itemHolder.countryIcon.setImageResource(R.drawable.cn);
            } else if ("JPN".equals(model.getRegionCD())) {
                itemHolder.countryIcon.setImageResource(R.drawable.jp);
            } else if ("EUM".equals(model.getRegionCD())) {
                itemHolder.countryIcon.setImageResource(R.drawable.eu);
            }
            // publishTime is parsed as yyyy-MM-dd HH:mm, and only the hour and minute are shown.
            long millis = DateUtils.parseMillis(model.getPublishTime(), "yyyy-MM-dd HH:mm");
            itemHolder.timeText.setText(DateUtils.formatMillis(millis, "HH:mm"));
            String unit = model.getUnit();
            itemHolder.titleText.setText(model.getSrcName());
            itemHolder.countryText.setText(model.getRegionName());
            // Percent indicators show values to two decimals with a % suffix and keep the unit out
            // of the name. Other indicators put the unit in brackets after the name and format
            // values with formatWanYiTwoDecimals.
            if (!CommonUtil.isNullOrEmpty(unit) && unit.equals("%")) {
                itemHolder.contentText.setText(model.getName());
                // A missing actual value shows a not-yet-published label, while missing prior and
                // forecast values show dashes.
                if (CommonUtil.isNullOrEmpty(model.getActValue())) {
                    itemHolder.todayValueText.setText("今值: 未公布");
                } else {
                    itemHolder.todayValueText.setText("今值: " + formatValue(model.getActValue(), false) + "%");
                }
                if (CommonUtil.isNullOrEmpty(model.getPreValue())) {
                    itemHolder.beforeValueText.setText("前值: --");
                } else {
                    itemHolder.beforeValueText.setText("前值: " + formatValue(model.getPreValue(), false) + "%");
                }
                if (CommonUtil.isNullOrEmpty(model.getForecastValue())) {
                    itemHolder.readyValueText.setText("预期值: --");
                } else {
                    itemHolder.readyValueText.setText("预期值: " + formatValue(model.getForecastValue(), false) + "%");
                }
            } else {
                if (CommonUtil.isNullOrEmpty(unit)) {
                    itemHolder.contentText.setText(model.getName());
                } else {
                    itemHolder.contentText.setText(model.getName() + "(" + unit + ")");
                }
                if (CommonUtil.isNullOrEmpty(model.getActValue())) {
                    itemHolder.todayValueText.setText("今值: 未公布");
                } else {
                    itemHolder.todayValueText.setText("今值: " + formatValue(model.getActValue(), true));
                }
                if (CommonUtil.isNullOrEmpty(model.getPreValue())) {
                    itemHolder.beforeValueText.setText("前值: --");
                } else {
                    itemHolder.beforeValueText.setText("前值: " + formatValue(model.getPreValue(), true));
                }
                if (CommonUtil.isNullOrEmpty(model.getForecastValue())) {
                    itemHolder.readyValueText.setText("预期值: --");
                } else {
                    itemHolder.readyValueText.setText("预期值: " + formatValue(model.getForecastValue(), true));
                }
            }
        }

        @Override public int getItemCount() {
            return items.size();
        }

        /**
         * Returns null or empty input unchanged and falls back to the raw text when parsing fails,
         * e.g. "--" is shown as received; hundredMillion chooses between the scaled formatter and
         * a plain two-decimal one.
         */
        private String formatValue(String value, boolean hundredMillion) {
            if (CommonUtil.isNullOrEmpty(value)) {
                return value;
            }
            try {
                double n = Double.parseDouble(value);
                if (hundredMillion) {
                    return NumberFormatter.formatWanYiTwoDecimals(n);
                }
                return NumberFormatter.formatFixed(n, 2);
            } catch (Exception e) {
                return value;
            }
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only sets their
         * contents.
         */
        public static class EventViewHolder extends RecyclerView.ViewHolder {

            TextView  timeText;
            TextView  titleText;
            TextView  countryText;
            TextView  contentText;
            TextView  todayValueText;
            TextView  beforeValueText;
            TextView  readyValueText;
            ImageView countryIcon;

            EventViewHolder(View rootView) {
                super(rootView);
                timeText = rootView.findViewById(R.id.time);
                titleText = rootView.findViewById(R.id.title);
                countryText = rootView.findViewById(R.id.country_str);
                contentText = rootView.findViewById(R.id.content);
                todayValueText = rootView.findViewById(R.id.today_value);
                beforeValueText = rootView.findViewById(R.id.before_value);
                readyValueText = rootView.findViewById(R.id.ready_value);
                countryIcon = rootView.findViewById(R.id.country_icon);
            }
        }
    }
}
