/*
 * Shows a month calendar of IPO events with a list of events for the selected day. initViews sets
 * the calendar range and header, then starts two requests. loadSchemeDates, through
 * DateSchemeCallback, marks the days that have events. loadEvents, through EcoEventCallback, fills
 * ipoEvents and calls refreshEventList, and selecting a day reloads that list. The callbacks read
 * and write pageNo, ipoEvents and calendarView directly, and IpoAdapter holds the same list
 * instance as ipoEvents, so changes show once it is notified.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.EcoEventList;
import com.jalvotec.dkwg.entity.IpoEvent;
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

public class IpoCalendarFragment extends BaseFragment implements View.OnClickListener, CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_economic_calendar2, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  private ViewGroup loadingLayout;
  private View noDataView;

  /**
   * The views must be looked up before the loads at the end start, because loadEvents and both
   * callbacks read calendarView, loadingLayout and noDataView.
   */
  private void initViews(View view) {
    loadingLayout = view.findViewById(R.id.loading_layout);
    noDataView = loadingLayout.findViewById(R.id.no_data);
    tvMonthDay = view.findViewById(R.id.tv_month_day);
    tvYear = view.findViewById(R.id.tv_year);
    tvLunar = view.findViewById(R.id.tv_lunar);
    toolLayout = view.findViewById(R.id.rl_tool);
    calendarView = view.findViewById(R.id.calendarView);
    tvCurrentDay = view.findViewById(R.id.tv_current_day);
    ImageView calendarIcon = view.findViewById(R.id.ib_calendar);
    calendarIcon.setColorFilter(getResources().getColor(R.color.app_theme_color));

    view.findViewById(R.id.fl_current).setOnClickListener(new IpoCurrentDayClickListener(this));
    calendarLayout = view.findViewById(R.id.calendarLayout);
    // The range starts on January 1 of the year 24 months back and ends in December of the year 12
    // months ahead; if the current month is May of year Y, that is January of Y-2 through December
    // of Y+1.
    Calendar c1 = Calendar.getInstance();
    c1.add(Calendar.MONTH, -24);
    Calendar c2 = Calendar.getInstance();
    c2.add(Calendar.MONTH, 12);

    calendarView.setRange(c1.get(Calendar.YEAR), 1, 1
        , c2.get(Calendar.YEAR), 12, -1);
    calendarView.setOnCalendarSelectListener(this);
    calendarView.setOnYearChangeListener(this);
    // Until a day is selected, the header shows today, with a fixed label in place of the lunar
    // text.
    tvYear.setText(String.valueOf(calendarView.getCurYear()));
    tvMonthDay.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
    tvLunar.setText("今日");
    tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));
    recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // Both requests start together, and each shows its own loading dialog because forceLoading is
    // true.
    loadEvents(true);
    loadSchemeDates(true);
  }

  /**
   * Requests the days that have IPO events from three months back to twelve months ahead, a
   * narrower window than the calendar range, so days outside it stay unmarked. Both bounds are
   * sent as yyyyMMdd strings. Only a forced load shows a dialog; the current-day button reloads
   * with none.
   */
  void loadSchemeDates(boolean forceLoading) {
    Calendar begin = Calendar.getInstance();
    begin.add(Calendar.MONTH, -3);
    long beginDate = begin.getTimeInMillis();
    Calendar end = Calendar.getInstance();
    end.add(Calendar.MONTH, 12);
    long endDate = end.getTimeInMillis();
    Map<String, String> args = new HashMap<>();
    args.put("beginDate", DateUtils.formatMillis(beginDate, "yyyyMMdd"));
    args.put("endDate", DateUtils.formatMillis(endDate, "yyyyMMdd"));
    args.put("eventCategories", "IPO,IPOONLINE,IPOOFFLINE");
    LoadingDialog loadingDialog = null;
    if (forceLoading) {
      loadingDialog = new LoadingDialog(getActivity());
      loadingDialog.show(getString(R.string.loading));
    }
    DateSchemeCallback callback = new DateSchemeCallback(this, JSONObject.class, loadingDialog);
    RequestProvider.getInstance().put(this, args, "/api/financialCalendar/dateList.do", callback);
  }

  /**
   * Month is 1-based, as DateSchemeCallback passes MONTH + 1. One empty Scheme is added so the day
   * carries a scheme in the map passed to setSchemeDate.
   */
  final com.haibin.calendarview.Calendar createCalendar(int year, int month, int date) {
    com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
    calendar.setYear(year);
    calendar.setMonth(month);
    calendar.setDay(date);
    calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
    return calendar;
  }

  /**
   * Requests one page of events for the day selected in calendarView, using the current pageNo and
   * a page size of 100. A forced load shows a dialog inside loadingLayout and empties the
   * displayed list at once, so the previous day's rows vanish before the response arrives. The
   * adapter exists only after the first refreshEventList, hence the null check.
   */
  @EventTag
  private void loadEvents(boolean forceLoading) {
    LoadingDialog loadingDialog = null;
    if (forceLoading) {
      loadingDialog = new LoadingDialog(getActivity(), loadingLayout, this);
      loadingDialog.show(getString(R.string.loading));
      loadingDialog.setArgs(new Object[]{true});
      if (adapter != null) {
        ipoEvents.clear();
        adapter.notifyDataSetChanged();
      }
    }
    Map<String, String> args = new HashMap<>();
    args.put("pageSize", "" + PAGE_SIZE);
    args.put("pageNo", "" + pageNo);
    args.put("eventCategories", "IPO,IPOONLINE,IPOOFFLINE");
    args.put("date", DateUtils.formatMillis(calendarView.getSelectedCalendar().getTimeInMillis(), "yyyyMMdd"));
    RequestCallback<EcoEventList> callback = new EcoEventCallback(this, EcoEventList.class, loadingDialog);
    callback.setCallbackFilter(new Timestamp());
    RequestProvider.getInstance().post(this, args, "/api/financialCalendar/list.do", callback);
  }

  /**
   * Updates the header with the chosen month, day, year and lunar text, makes the year and lunar
   * views visible again, and reloads that day's events with a dialog.
   */
  @Override
  public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    tvLunar.setVisibility(View.VISIBLE);
    tvYear.setVisibility(View.VISIBLE);
    tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
    tvYear.setText(String.valueOf(calendar.getYear()));
    tvLunar.setText(calendar.getLunar());
    loadEvents(true);
  }

  @Override
  public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

  }

  @Override
  public void onYearChange(int year) {
    tvMonthDay.setText(String.valueOf(year));
  }

  @Override
  public void onClick(View v) {

  }

  /**
   * The page to request next; EcoEventCallback clears ipoEvents only when it is 1, and on failure
   * lowers it, never below 1.
   */
  int pageNo = 1;
  private static final int PAGE_SIZE = 100;

  /**
   * Holds IpoEvent objects; IpoAdapter keeps this same list, so clear and addAll here change what
   * it shows once it is notified.
   */
  List<Object> ipoEvents = new ArrayList<>();

  void onEventsLoaded(int size) {

  }

  /**
   * Shows the no-data view when the list is empty, then removes every child of loadingLayout after
   * the first, so only index 0 stays. The adapter is created on the first call and only notified
   * after that.
   */
  final void refreshEventList() {
    if (ipoEvents.size() == 0) {
      noDataView.setVisibility(View.VISIBLE);
    } else {
      noDataView.setVisibility(View.GONE);
    }
    loadingLayout.removeViews(1, loadingLayout.getChildCount() - 1);
    if (adapter == null) {
      adapter = new IpoAdapter(getContext(), ipoEvents);
      recyclerView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  RecyclerView recyclerView;
  IpoAdapter adapter;

  CalendarLayout calendarLayout;

  CalendarView calendarView;
  TextView tvMonthDay;
  TextView tvYear;
  TextView tvLunar;
  RelativeLayout toolLayout;
  TextView tvCurrentDay;

  /**
   * Binds ipoEvents entries, cast to IpoEvent, to rows inflated from include_ipo_item; every row
   * uses IpoViewHolder.
   */
  static class IpoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private List<Object> items;
    private LayoutInflater inflater;

    public IpoAdapter(Context context, List<Object> items) {
      this.items = items;
      this.context = context;
      inflater = LayoutInflater.from(context);
    }

    public static class IpoViewHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      TextView typeView;
      TextView todayValueView;
      TextView beforeValueView;
      TextView readyValueView;

      IpoViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        typeView = view.findViewById(R.id.type);
        todayValueView = view.findViewById(R.id.today_value);
        beforeValueView = view.findViewById(R.id.before_value);
        readyValueView = view.findViewById(R.id.ready_value);
      }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.include_ipo_item, parent, false);
      return new IpoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      IpoViewHolder viewHolder = (IpoViewHolder) holder;
      IpoEvent event = (IpoEvent) items.get(position);
      // A new listener is made on each bind, so a recycled row opens the event it now shows.
      viewHolder.itemView.setOnClickListener(new IpoItemClickListener(this, event));
      viewHolder.titleView.setText(
          event.getSecShortName() + "(" + event.getTicker() + ")");
      // typeStr is not shown in the row; IpoItemClickListener reads it to build the details title.
      // ONLINE is tested first, and a type with neither marker gets the listing label.
      String type = event.getType();
      if (type.contains("ONLINE")) {
        event.setTypeStr("网上申购");
      } else if (type.contains("IPOOFFLINE")) {
        event.setTypeStr("网下申购");
      } else {
        event.setTypeStr("新股上市");
      }
      viewHolder.typeView.setText(event.getFlowName());
      // For "EQUIPO" the ratio is shown as a percentage, for example 0.0123 becomes "1.23%". An
      // empty value or a value that is not a number shows "--".
      if ("EQUIPO".equals(event.getType())) {
        if (CommonUtil.isNullOrEmpty(event.getOnlineIssueLottoRatio())) {
          viewHolder.todayValueView.setText("中签率: " + "--");
        } else {
          try {
            double lotRatio = Double.parseDouble(event.getOnlineIssueLottoRatio());
            viewHolder.todayValueView.setText("中签率: " +
                NumberFormatter.formatFixed(lotRatio * 100, 2) + "%");
          } catch (NumberFormatException e) {
            viewHolder.todayValueView.setText("中签率: " + "--");
          }
        }
      } else if (event.getType().contains("ONLINE")) {
        if (event.getType().contains("4")) {
          double l = 0;
          // A parse failure leaves l at 0, so unparsable and zero ratios both show --, and the
          // second parse runs only on text that already parsed.
          try {
            l = Double.parseDouble(event.getOnlineIssueLottoRatio());
          } catch (Exception e) {
          }
          if (l == 0) {
            viewHolder.todayValueView.setText("中签率: " + "--");
          } else {
            double lotRatio = Double.parseDouble(event.getOnlineIssueLottoRatio());
            viewHolder.todayValueView.setText("中签率: " +
                NumberFormatter.formatFixed(lotRatio * 100, 2) + "%");
          }
        } else if (event.getType().contains("3")) {
          long l = 0;
          // Long.parseLong rejects decimal text such as 1.5, which then shows -- just as a zero
          // cap does.
          try {
            l = Long.parseLong(event.getOnlineSubMax());
          } catch (Exception e) {
          }
          if (l == 0) {
            viewHolder.todayValueView.setText("申购上限" + ": " + "--");
          } else {
            viewHolder.todayValueView.setText("申购上限" + ": " + NumberFormatter.formatWanYiTwoDecimals(l) + "股");
          }
        } else {
          long l = 0;
          try {
            l = Long.parseLong(event.getOnlineIssueShares());
          } catch (Exception e) {
          }
          if (l == 0) {
            viewHolder.todayValueView.setText("网上发行" + ": " + "--");
          } else {
            viewHolder.todayValueView.setText("网上发行" + ": " + NumberFormatter.formatWanYiTwoDecimals(l) + "股");
          }
        }
      } else {
        // Types without ONLINE show the offline issue shares, with the same zero and parse rules.
        long l = 0;
        try {
          l = Long.parseLong(event.getOfflineIssueShares());
        } catch (Exception e) {
        }
        if (l == 0) {
          viewHolder.todayValueView.setText("网下发行" + ": " + "--");
        } else {
          viewHolder.todayValueView.setText("网下发行" + ": " + NumberFormatter.formatWanYiTwoDecimals(l) + "股");
        }
      }
      // PE and price are shown as received, with -- for null or empty text; the price has no
      // label.
      if (CommonUtil.isNullOrEmpty(event.getIssuePE())) {
        viewHolder.beforeValueView.setText("市盈率: " + "--");
      } else {
        viewHolder.beforeValueView.setText("市盈率: " + event.getIssuePE());
      }
      if (CommonUtil.isNullOrEmpty(event.getIssuePrice())) {
        viewHolder.readyValueView.setText("--");
      } else {
        viewHolder.readyValueView.setText(event.getIssuePrice());
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

  }


}
