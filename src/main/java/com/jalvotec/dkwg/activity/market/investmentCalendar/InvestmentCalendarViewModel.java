/*
 * Holds the calendar screen's state: the selected date, which of four tabs is shown, that tab's
 * column titles and one list of rows per tab. Picking a date or a tab formats the date, swaps in
 * the titles, shows the loading dialog and asks the data source for that date and tab index. The
 * data source answers through one callback per tab. That callback fills the matching list and
 * raises a change, so the static binding adapters rebuild the rows. The tab index is the shared
 * key: it picks the title array, the request type and which callback may accept a reply.
 */
package com.jalvotec.dkwg.activity.market.investmentCalendar;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.InvestmentCalendarItemBinding;
import com.jalvotec.dkwg.entity.EquDivModel;
import com.jalvotec.dkwg.entity.EquShareFloatModel;
import com.jalvotec.dkwg.entity.EquspoModel;
import com.jalvotec.dkwg.entity.SectipsModel;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class InvestmentCalendarViewModel extends BaseObservable implements InvestmentDataSource.OnInvestmentDataBack {

    public ObservableField<String> selectDayStr = new ObservableField<>();//当前展示的日期
    private Context mContext;
    private String[] weekDays;
    public ViewAction mViewAction;

    public ObservableBoolean empty = new ObservableBoolean(false);

    /**
     * This list is changed in place and never replaced, so bindings that hold it see each update
     * once notified.
     */
    public List<String> listTitles = new ArrayList<>();
    /**
     * Title lists read from resources are kept per tab index, so each array is read only once.
     */
    private SparseArray<List<String>> listTitleCache = new SparseArray<>();

    /**
     * Index of the shown tab, 0 to 3. It selects the title array here, the request type in the
     * data source and the one callback that accepts a reply.
     */
    public ObservableInt selectIndex = new ObservableInt();

    /**
     * Title array resource for each tab index, in the same order as the data source's request
     * types and the four callbacks below.
     */
    private static final int[] ARRAY_RES_ID = new int[]{
            R.array.equdiv,
            R.array.sectips,
            R.array.equsharefloast,
            R.array.equspo
    };

    private InvestmentDataSource mInvestmentDataSource;

    private List<EquDivModel> dividedPayout = new ArrayList<>(); //分红派息
    private List<SectipsModel> stopCard = new ArrayList<>();//停复牌
    private List<EquShareFloatModel> limitSale = new ArrayList<>();//限售解禁
    private List<EquspoModel> issuance = new ArrayList<>();//增发


    /**
     * The selected date as year, two-digit month and two-digit day with no separators, sent with
     * every request. It is null until init picks the first date.
     */
    private String mRequestSelectDay = null;

    public InvestmentCalendarViewModel(Context context, InvestmentDataSource investmentDataSource) {
        mContext = context;
        // The context must also implement ViewAction, or this cast throws ClassCastException.
        mViewAction = (ViewAction) context;
        weekDays = context.getResources().getStringArray(R.array.week);
        mInvestmentDataSource = investmentDataSource;
        // The data source keeps a single callback field, so this registration replaces any earlier
        // listener.
        mInvestmentDataSource.setOnInvestmentDataBack(this);
    }

    @Bindable
    public List<String> getListTitles() {
        return listTitles;
    }

    @Bindable
    public List<EquDivModel> getDividedPayout() {
        return dividedPayout;
    }

    @Bindable
    public List<SectipsModel> getStopCard() {
        return stopCard;
    }

    @Bindable
    public List<EquShareFloatModel> getLimitSale() {
        return limitSale;
    }

    @Bindable
    public List<EquspoModel> getIssuance() {
        return issuance;
    }


    public void init() {
        // A new ObservableInt starts at 0, so today's request goes out for tab 0. The two lines
        // after it set tab 0 again and reload its titles.
        onDateClick(new DateTime());
        selectIndex.set(0);
        showListTitle(0);
    }

    public void handleButtonClick(int position) {
        // hasChange is true when position equals the shown tab. In that case only the index is
        // re-set and nothing is reloaded.
        boolean hasChange = (selectIndex.get() == position);
        selectIndex.set(position);

        if (!hasChange) {
            showListTitle(position);
            // empty is cleared before the reply arrives, so an earlier empty state is not shown
            // while loading.
            empty.set(false);
            if (mViewAction != null) {
                mViewAction.showLoadingDialog();
            }
            // This relies on mRequestSelectDay, which init sets through onDateClick.
            mInvestmentDataSource.requestInvestmentData(mRequestSelectDay,position);
        }

    }

    /**
     * Takes the titles from the cache or from the resource array for position, then copies them
     * into listTitles in place and notifies. An uncached position outside 0 to 3 throws in the
     * ARRAY_RES_ID lookup.
     */
    private void showListTitle(int position) {
        List<String> listTitle = listTitleCache.get(position);

        if (listTitle == null) {
            listTitle = Arrays.asList(mContext.getResources().getStringArray(ARRAY_RES_ID[position]));
            listTitleCache.put(position, listTitle);
        }
        listTitles.clear();
        listTitles.addAll(listTitle);

        notifyPropertyChanged(7);
    }


    public void onDateClick(DateTime selectDate) {
        // Joda's getDayOfWeek gives 1 for Monday through 7 for Sunday, and that value is passed on
        // as the week index.
        int day = selectDate.getDayOfWeek();
        onDateSelect(
                selectDate.getYear(),
                selectDate.getMonthOfYear(),
                selectDate.getDayOfMonth(),
                day);
    }

    private void onDateSelect(int year, int month, int day, int week) {
        String monthStr = "";
        String dayStr = "";
        // One-digit values get a leading zero: month 3 gives "03", while month 11 stays "11".
        if (String.valueOf(month).length() == 1) {
            monthStr = "0" + month;
        } else {
            monthStr = String.valueOf(month);
        }
        if (String.valueOf(day).length() == 1) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }

        mRequestSelectDay = year + monthStr + dayStr;

        // week runs from 1 to 7, so week - 1 indexes the week strings from 0. Entry 0 is shown for
        // Monday and entry 6 for Sunday.
        String weekStr = weekDays[week - 1];

        selectDayStr.set(year + "年" + monthStr + "月" + dayStr + " " + weekStr);

        // Titles for the shown tab are reapplied, then the loading dialog and a request follow for
        // the new date and the current tab.
        showListTitle(selectIndex.get());

        if (mViewAction != null) {
            mViewAction.showLoadingDialog();
        }
        mInvestmentDataSource.requestInvestmentData(mRequestSelectDay,selectIndex.get());
    }

    private String getYearMonthDayStr(DateTime selectDate) {
        return "" + selectDate.getYear() + selectDate.getMonthOfYear() + selectDate.getDayOfMonth();
    }

    @BindingAdapter(value = "titles")
    public static void setListTitles(LinearLayout layout, List<String> titles) {
        // Every child is hidden first. Then the first titles.size() children are shown and
        // labelled in order, reusing the views the layout already has. Each child must be a
        // TextView, and there must be at least as many children as titles, or the cast or get(i)
        // throws.
        int mCount = layout.getChildCount();
        List<TextView> textViews = new ArrayList<>(mCount);
        for (int i = 0; i < mCount; i++) {
            TextView title = (TextView) layout.getChildAt(i);
            title.setVisibility(View.GONE);
            textViews.add(title);
        }
        int size = titles.size();
        for (int i = 0; i < size; i++) {
            TextView title = textViews.get(i);//循环复用已添加的view
            title.setVisibility(View.VISIBLE);
            title.setText(titles.get(i));
        }
    }

    @Override
    public void onEquDiv(List<EquDivModel> list) {
        // A late reply for a tab that is no longer shown is dropped; the shown tab's own reply
        // fills its list and the empty flag.
        if(selectIndex.get() != 0) {
            return;
        }
        // The dialog is hidden for every reply to the shown tab, including one that is then
        // dropped as unchanged.
        if(mViewAction != null) {
            mViewAction.dismissLoadingDialog();
        }
        // A non-empty reply equal to the current rows is dropped without notifying, so the rows
        // are not rebuilt. An empty reply always goes through, so empty gets set.
        if(!list.isEmpty() && CollectionUtils.haveSameElements(dividedPayout, list)) {
            AppLog.debug(InvestmentItemViewModel.class.getSimpleName(), "粉红派息数据相同，不需要刷新");
            return;
        }

        dividedPayout.clear();
        dividedPayout.addAll(list);
        empty.set(dividedPayout.isEmpty());
        notifyPropertyChanged(32);
    }

    @Override
    public void onSectips(List<SectipsModel> list) {
        // Follows the same flow as onEquDiv, for tab 1 and the stopCard list.
        if(selectIndex.get() != 1) {
            return;
        }
        if(mViewAction != null) {
            mViewAction.dismissLoadingDialog();
        }
        if(!list.isEmpty() && CollectionUtils.haveSameElements(stopCard, list)) {
            AppLog.debug(InvestmentItemViewModel.class.getSimpleName(), "停复牌数据相同，不需要刷新");
            return;
        }

        stopCard.clear();
        stopCard.addAll(list);
        empty.set(stopCard.isEmpty());
        notifyPropertyChanged(19);
    }

    @Override
    public void onEquShareFloat(List<EquShareFloatModel> list) {
        // Follows the same flow as onEquDiv, for tab 2 and the limitSale list.
        if(selectIndex.get() != 2) {
            return;
        }
        if(mViewAction != null) {
            mViewAction.dismissLoadingDialog();
        }
        if(!list.isEmpty() && CollectionUtils.haveSameElements(limitSale, list)) {
            AppLog.debug(InvestmentItemViewModel.class.getSimpleName(), "限售解禁数据相同，不需要刷新");
            return;
        }

        limitSale.clear();
        limitSale.addAll(list);
        empty.set(limitSale.isEmpty());
        notifyPropertyChanged(17);
    }

    @Override
    public void onEquspo(List<EquspoModel> list) {
        // Follows the same flow as onEquDiv, for tab 3 and the issuance list.
        if(selectIndex.get() != 3) {
            return;
        }
        if(mViewAction != null) {
            mViewAction.dismissLoadingDialog();
        }
        if(!list.isEmpty() && CollectionUtils.haveSameElements(issuance, list)) {
            AppLog.debug(InvestmentItemViewModel.class.getSimpleName(), "增发数据相同，不需要刷新");
            return;
        }

        issuance.clear();
        issuance.addAll(list);
        empty.set(issuance.isEmpty());
        notifyPropertyChanged(33);
    }

    @Override
    public void onError(String msg) {
        // A failure only hides the dialog; the lists and empty keep what they held.
        if(mViewAction != null) {
            mViewAction.dismissLoadingDialog();
        }
    }

    @BindingAdapter(value = {"equdiv", "interface"})
    public static void setEquDiv(LinearLayout layout, List<EquDivModel> datas, ViewAction viewAction) {
        // The container is rebuilt from scratch: every old row is removed, then one item binding
        // is inflated per model. Each row gets its own InvestmentItemViewModel holding viewAction,
        // so a tap can open stock detail.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for(EquDivModel equDivModel : datas) {
            InvestmentCalendarItemBinding binding = InvestmentCalendarItemBinding.inflate(inflater, null);
            InvestmentItemViewModel vm = new InvestmentItemViewModel(viewAction);
            binding.setViewModel(vm);
            vm.setEquDiv(equDivModel);
            layout.addView(binding.getRoot());
        }
    }

    @BindingAdapter(value = {"stopCard", "interface"})
    public static void setSecTips(LinearLayout layout, List<SectipsModel> datas, ViewAction viewAction) {
        // Builds rows the same way as setEquDiv, for tab 1's models.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for(SectipsModel equDivModel : datas) {
            InvestmentCalendarItemBinding binding = InvestmentCalendarItemBinding.inflate(inflater, null);
            InvestmentItemViewModel vm = new InvestmentItemViewModel(viewAction);
            binding.setViewModel(vm);
            vm.setSecTips(equDivModel);
            layout.addView(binding.getRoot());
        }
    }

    @BindingAdapter(value = {"limitSale", "interface"})
    public static void setEquShareFloat(LinearLayout layout, List<EquShareFloatModel> datas, ViewAction viewAction) {
        // Builds rows the same way as setEquDiv, for tab 2's models.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for(EquShareFloatModel equDivModel : datas) {
            InvestmentCalendarItemBinding binding = InvestmentCalendarItemBinding.inflate(inflater, null);
            InvestmentItemViewModel vm = new InvestmentItemViewModel(viewAction);
            binding.setViewModel(vm);
            vm.setEquShareFloat(equDivModel);
            layout.addView(binding.getRoot());
        }
    }

    @BindingAdapter(value = {"issuance", "interface"})
    public static void setEquspo(LinearLayout layout, List<EquspoModel> datas, ViewAction viewAction) {
        // Builds rows the same way as setEquDiv, for tab 3's models.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for(EquspoModel equDivModel : datas) {
            InvestmentCalendarItemBinding binding = InvestmentCalendarItemBinding.inflate(inflater, null);
            InvestmentItemViewModel vm = new InvestmentItemViewModel(viewAction);
            binding.setViewModel(vm);
            vm.setEquspo(equDivModel);
            layout.addView(binding.getRoot());
        }
    }
}
