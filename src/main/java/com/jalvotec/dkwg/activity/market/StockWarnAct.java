/*
 * Shows a two-page screen for one stock passed in through the launching intent: one page sets
 * price alerts, the other lists saved alerts and deletes them. onCreate reads the stock, builds
 * both pager pages, and then binds the add-alert views, watchers and figures and the list page's
 * edit toolbar, each step using views an earlier step inflated. onClick keeps the title tabs and
 * the pager in step, and selecting the second page refills the list and installs a fresh adapter.
 * The top-right button switches an edit mode with checkboxes on and off, and checked rows collect
 * in a pending-delete list that the toolbar counts and removes.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.velrodor.market.view.adapter.ViewListAdapter;
import com.jalvotec.dkwg.adapter.StockWarnAdapter;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.StockWarnItem;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.NumberUtils;
import com.app.view.MyViewPager;
import com.jalvotec.dkwg.view.swipemenulistview.MenuCreator;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenu;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenuItem;
import com.jalvotec.dkwg.view.swipemenulistview.SwipeMenuListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票预警
 *
 */
public class StockWarnAct extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String TAG = "stockWarnAct";
    /**
     * Intent extra key for the Serializable Stock; onCreate finishes the activity when the extra
     * is absent or holds null.
     */
    public static final String STOCK_INFO_KEY = "stock_info_key";

    //顶部添加预警与我的预警
    private TextView tv_addwarn, tv_mywarn;
    //顶部提交与编辑
    private TextView tv_submit;
    //记录点击哪个点击项
    private TextView selectTitleView = null;
    //添加预警页面和我的预警页面
    private View addWarnView, myWarnView;

    /**
     * Has to run before the second page is first selected, because getMyWarnListData clears and
     * fills mList.
     */
    private void initLize() {
        mList = new ArrayList<>();
    }

    @Override
    public void initViews() {
        tv_addwarn = findViewById(R.id.tv_addwarn);
        tv_mywarn = findViewById(R.id.tv_mywarn);
        tv_submit = findViewById(R.id.tv_submit);
        viewPager = findViewById(R.id.viewPager);

        // The add-alert tab starts selected to match page 0, the pager's first page; onClick later
        // moves this marker between the two tabs.
        selectTitleView = tv_addwarn;
        selectTitleView.setSelected(true);
    }

    @Override
    public void initListener() {
        tv_addwarn.setOnClickListener(this);
        tv_mywarn.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // The pager listener is what loads the list data, through onPageSelected.
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 添加预警页面初始化控件
     */
    private TextView mStockNameTextView;
    private TextView mStockNewPriceTextView;
    private TextView mStockUpsAndDownsTextView;
    private TextView mStockUpsAndDownsPercentTextView;

    private TextView mStockHighTextView;
    private EditText mStockHighEditTextView;
    private CheckBox mStockHighCheckBox;

    private TextView mStockLowTextView;
    private EditText mStockLowEditTextView;
    private CheckBox mStockLowCheckBox;
    //涨跌
    private EditText mStockUpEditTextView;
    private CheckBox mStockUpCheckBox;
    //涨跌幅
    private EditText mStockDownRateEditTextView;
    private CheckBox mStockDownRateCheckBox;

    /**
     * Reads the add-alert widgets out of addWarnView, so it has to run after initPagerData has
     * inflated that layout.
     */
    private void initAddWarningViews() {
        mStockNameTextView = addWarnView.findViewById(R.id.stockname);
        mStockNewPriceTextView = addWarnView.findViewById(R.id.stockprice);
        mStockUpsAndDownsTextView = addWarnView.findViewById(R.id.pricechange);
        mStockUpsAndDownsPercentTextView = addWarnView.findViewById(R.id.ratechange);

        mStockHighTextView = addWarnView.findViewById(R.id.stock_price_high);
        mStockHighEditTextView = addWarnView.findViewById(R.id.stock_price_high_editText);
        mStockHighCheckBox = addWarnView.findViewById(R.id.stock_price_high_checkbox);

        mStockLowTextView = addWarnView.findViewById(R.id.stock_price_low);
        mStockLowEditTextView = addWarnView.findViewById(R.id.stock_price_low_editText);
        mStockLowCheckBox = addWarnView.findViewById(R.id.stock_price_low_checkbox);

        TextView mStockFallName = addWarnView.findViewById(R.id.stock_price_up_down);
        mStockUpEditTextView = addWarnView.findViewById(R.id.stock_price_up_down_editText);
        mStockUpCheckBox = addWarnView.findViewById(R.id.stock_price_up_down_checkbox);

        TextView mStockUpName = addWarnView.findViewById(R.id.stock_price_up_down_percent);
        mStockDownRateEditTextView = addWarnView.findViewById(R.id.stock_price_up_down_percent_editText);
        mStockDownRateCheckBox = addWarnView.findViewById(R.id.stock_price_up_down_percent_checkbox);
    }

    /**
     * 编辑输入框输入值之后通过对应的CheckBox记录是否被改变
     */
    private void initAddWarningListener() {
        // Each of the four inputs gets its own watcher bound to its checkbox; every filter here
        // accepts any value, so non-empty text ticks the box unless the high or low price checks
        // in the watcher return first.
        mStockHighEditTextView.addTextChangedListener(new MyTextChangedListener(mStockHighCheckBox,
                new Filter() {
                    @Override
                    public boolean filter(String value) {
                        return true;
                    }
                }));
        mStockLowEditTextView.addTextChangedListener(new MyTextChangedListener(mStockLowCheckBox,
                new Filter() {
                    @Override
                    public boolean filter(String value) {
                        return true;
                    }
                }));
        mStockUpEditTextView.addTextChangedListener(new MyTextChangedListener(mStockUpCheckBox,
                new Filter() {
                    @Override
                    public boolean filter(String value) {
                        return true;
                    }
                }));
        mStockDownRateEditTextView.addTextChangedListener(new MyTextChangedListener(mStockDownRateCheckBox,
                new Filter() {
                    @Override
                    public boolean filter(String value) {
                        return true;
                    }
                }));
    }

    private void initAddWarningData() {
        mStockNameTextView.setText(mProduct.getName());
        mStockNewPriceTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_warning_new_price), mProduct.getPrice())));
        // increase is the latest price minus the previous close, with each read as 0 when null;
        // e.g. 6.30 against 6.00 gives 0.30, shown as "+0.30" by the first branch, while zero or a
        // fall takes the second branch with a leading space instead of a sign.
        double increase = Double.parseDouble(NumberUtils.defaultIfNull(mProduct.getPrice(), "0")) - Double.parseDouble(NumberUtils.defaultIfNull(mProduct.getClosePrice(), "0"));
        if (increase > 0) {
            mStockUpsAndDownsTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_warning_up_down), "+" + NumberFormatter.formatFixed(increase, 2))));
        } else {
            mStockUpsAndDownsTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_warning_up_down), " " + NumberFormatter.formatFixed(increase, 2))));
        }
        // The sign of the rate comes from increase over the close, not from changePct itself; with
        // a close of 0, a rise divides to positive infinity and still gets "+", while no change
        // gives 0/0, which is NaN and fails the test.
        if (increase / Double.parseDouble(NumberUtils.defaultIfNull(mProduct.getClosePrice(), "0")) > 0) {
            mStockUpsAndDownsPercentTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_warning_up_down_rate), "+" + mProduct.getChangePct())));
        } else {
            mStockUpsAndDownsPercentTextView.setText(Html.fromHtml(String.format(getResources().getString(R.string.my_warning_up_down_rate), mProduct.getChangePct() + "")));
        }
    }

    /**
     * 编辑的toolbar布局
     */
    private CheckBox mAllSeletedCheckBox;
    private ImageView mDeleteImageView;
    private TextView mDeleteNumbers;
    private RelativeLayout mEditToolbarRl;

    /**
     * Binds the edit toolbar from myWarnView and starts with select-all unchecked;
     * updateDeleteNumbers relies on mDeleteNumbers being bound here before any row is checked.
     */
    private void initMyWarningEditToolbarView() {
        mEditToolbarRl = myWarnView.findViewById(R.id.edit_toolbar);
        mAllSeletedCheckBox = myWarnView.findViewById(R.id.all_select);
        mDeleteImageView = myWarnView.findViewById(R.id.delete);
        mDeleteNumbers = myWarnView.findViewById(R.id.delete_number);
        mAllSeletedCheckBox.setChecked(false);
    }

    private void initMyWarningEditListener() {
        // The toolbar stays hidden until the top button enters edit mode.
        mEditToolbarRl.setVisibility(View.GONE);
        mAllSeletedCheckBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mDeleteImageView.setOnClickListener(mDeleteOnClickListener);
    }

    private MyViewPager viewPager;
    private PullToRefreshListView refreshListView;
    private Stock mProduct;


    /**
     * 初始化viewpager数据
     */
    private void initPagerData() {
        ArrayList<View> viewList = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        addWarnView = layoutInflater.inflate(R.layout.add_warning, null);
        myWarnView = layoutInflater.inflate(R.layout.my_warning, null);
        swipeMenuListView = myWarnView.findViewById(R.id.listView);
        // refreshListView is only declared and never assigned in this class, so it is null here
        // and its listeners are set only once it holds a view.
        if (refreshListView != null) {
            refreshListView.setOnRefreshListener(this);
            refreshListView.setOnLastItemVisibleListener(this);
        }
        swipeMenuListView.setOnItemClickListener(this);
        viewList.add(addWarnView);
        viewList.add(myWarnView);
        // Without a pager, both pages are still inflated and later init steps can still use their
        // views, but no adapter is attached to show them.
        if (viewPager == null) {
            return;
        }
        viewPager.setTouchEnabled(false); //false禁止滑动，true可以滑动
        ViewListAdapter pagerAdapter = new ViewListAdapter(viewList);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Select-all ticks or clears the checkbox of every row currently on screen and then refreshes
     * the delete count.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            update(isChecked);
            updateDeleteNumbers();
        }
    };
    private View.OnClickListener mDeleteOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // removeAll drops every element of mList equal to a pending item, and then the rows
            // are redrawn and the count label updated.
            mList.removeAll(mWillDeletedItems);
            adapter.notifyDataSetChanged();
            updateDeleteNumbers();
        }
    };

    /**
     * 设置所有可见项的选中状态
     */
    final void update(boolean isChecked) {
        // The list's children are only the rows laid out on screen, so this loop covers the
        // visible rows, not all of mList; with no rows laid out it returns at once.
        int childCount = swipeMenuListView.getChildCount();
        if (childCount == 0)
            return;
        for (int i = 0; i < childCount; i++) {
            //获得view
            View view = swipeMenuListView.getChildAt(i);
            if (view != null) {
                //得到view中的checkbox
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                // Each row layout is expected to contain a view with id R.id.checkbox.
                checkBox.setChecked(isChecked);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 is the my-alerts page; each time it is selected the list is refilled and a
        // new adapter and swipe menu are installed.
        if (position == 1) {
            getMyWarnListData();
        }
    }

    /**
     * 下拉刷新触发的监听
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * 滑动到最后一条触发的监听
     */
    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * 页面滑动状态改变
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 计算与当前价的差值百分比
     */
    private String getPercent(double number1, double number2) {
        // Gives the gap between the two numbers as a percentage of number2, always positive and to
        // two decimals; e.g. (6.75, 6.00) gives 0.75 / 6.00 * 100 = "12.50%", (5.40, 6.00) gives
        // "10.00%", and equal values return the fixed "0.0%" with one decimal.
        DecimalFormat df = new DecimalFormat("0.00");
        if (number1 < number2) {
            return df.format((number2 - number1) / number2 * 100) + "%";
        } else if (number1 > number2) {
            return df.format((number1 - number2) / number2 * 100) + "%";
        } else {
            return "0.0%";
        }
    }

    /*
     *我的预警
     */
    ArrayList<StockWarnItem> mList;

    /**
     * Clears mList before filling it, so repeated visits do not pile up rows; all six entries are
     * the same instance, so the contains checks in the checkbox listener and removeAll in the
     * delete listener treat them as a single item.
     */
    private void getMyWarnListData() {
        StockWarnItem item1 = new StockWarnItem();
        item1.setId(0);
        item1.setStock_name("中信重工");
        item1.setStock_code("601608");
        item1.setHigher_price(6.75);
        item1.setLess_price(6.01);
        item1.setRise_Rate("+8%");
        item1.setFall_Rate("-8%");
        mList.clear();
        mList.add(item1);
        mList.add(item1);
        mList.add(item1);
        mList.add(item1);
        mList.add(item1);
        mList.add(item1);
        setAdapter();
    }

    StockWarnAdapter adapter;
    SwipeMenuListView swipeMenuListView;


    private void setAdapter() {
        // Replaces any earlier adapter and hooks the new one to the checkbox listener, so the edit
        // button and the delete actions then work on this adapter.
        adapter = new StockWarnAdapter(this, mList);
        adapter.setOnItemCheckListener(mOnItemCheckBoxSelect);
        swipeMenuListView.setAdapter(adapter);
        // Every row gets one swipe action, a grey delete button a quarter of the screen wide.
        MenuCreator creator = new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                // set item width
                openItem.setWidth((getScreenWidth() / 4));
                // set item title
                openItem.setTitle("删除");
                // set item title color and fontsize
                openItem.setTitleColor(Color.WHITE);
                openItem.setTitleSize(18);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is that delete button; deleteMyWarn reads the item's id before the row
                // is removed, while the item is still at that position.
                switch (index) {
                    case 0:
                        deleteMyWarn(mList.get(position).getId());
                        mList.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    List<StockWarnItem> mWillDeletedItems = new ArrayList<>();
    //当CheckBox选中的时候，被选中的就会加入这个list中，作的目的对其进行删除，取消选中，就会从这个list中移除
    private StockWarnAdapter.OnItemCheckListener mOnItemCheckBoxSelect = new StockWarnAdapter.OnItemCheckListener() {

        @Override
        public void itemCheckBoxSelect(boolean isChecked, int position) {
            // The item is found through the list view by position; a check adds it once and an
            // uncheck removes it, while a repeated add or a missing remove only logs and leaves
            // the list unchanged, and in each case the count label is refreshed.
            if (isChecked) {
                StockWarnItem item = (StockWarnItem) swipeMenuListView.getItemAtPosition(position);
                if (!mWillDeletedItems.contains(item)) {
                    mWillDeletedItems.add(item);
                } else {
                    Log.d(TAG, "if this log shows ,please check code !!!");
                }

            } else {
                StockWarnItem item = (StockWarnItem) swipeMenuListView.getItemAtPosition(position);
                if (mWillDeletedItems.contains(item)) {
                    mWillDeletedItems.remove(item);
                } else {
                    Log.d(TAG, "if this log shows ,please check code !!!");
                }
            }
            updateDeleteNumbers();
        }
    };

    /**
     * Shows the pending count as 删除(n), e.g. 删除(3) with three checked rows.
     */
    public void updateDeleteNumbers() {
        if (mWillDeletedItems != null) {
            mDeleteNumbers.setText("删除(" + mWillDeletedItems.size() + ")");
        }
    }


    /**
     * Tapping a tab clears the previous tab's selection, marks the new one, switches the pager
     * page and relabels the top button as 提交 on the add page or 编辑 on the list page.
     */
    @Override
    public void onClick(View view) {

        //添加预警
        if (view.getId() == R.id.tv_addwarn) {
            //取消上一个标题的选中状态，只能有一个选中
            tv_submit.setText("提交");
            selectTitleView.setSelected(false);
            //选中当前标题，并切换viewpager页面
            selectTitleView = tv_addwarn;
            selectTitleView.setSelected(true);
            viewPager.setCurrentItem(0);
            //我的预警
        } else if (view.getId() == R.id.tv_mywarn) {//设置非选中
            tv_submit.setText("编辑");
            selectTitleView.setSelected(false);
            selectTitleView = tv_mywarn;
            selectTitleView.setSelected(true);
            viewPager.setCurrentItem(1);
        } else if (view.getId() == R.id.tv_submit) {
            // The button's mode is read back from its own label: 提交 does nothing yet, 编辑 turns on
            // check mode and shows the toolbar, and 取消 turns both off; the 编辑 branch sets the
            // label from R.string.cancel, so the third branch is reached only when that string
            // reads 取消.
            String submitText = tv_submit.getText().toString().trim();
            if (submitText.equals("提交")) {

            } else if (submitText.equals("编辑")) {
                // adapter is set by the time the label reads 编辑, since only the my-alerts tab sets
                // that label and it also selects page 1, whose listener runs setAdapter.
                adapter.setCheckMode(true);
                adapter.notifyDataSetChanged();
                tv_submit.setText(getString(R.string.cancel));
                mEditToolbarRl.setVisibility(View.VISIBLE);
            } else if (submitText.equals("取消")) {
                adapter.setCheckMode(false);
                adapter.notifyDataSetChanged();
                tv_submit.setText("编辑");
                mEditToolbarRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 我的预警列表item点击事件
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 删除动作
     */
    final void deleteMyWarn(int id) {
        // Only shows a toast with the id; the caller removes the row itself.
        showCusToast("正在删除第" + id + "条数据");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_warning);
        Intent intent = getIntent();
        // With no extra or a null Stock the activity closes before any init step, so later code
        // can treat mProduct as non-null.
        if (intent != null && intent.hasExtra(STOCK_INFO_KEY)) {
            mProduct = (Stock) intent.getSerializableExtra(STOCK_INFO_KEY);
            if (mProduct == null) {
                finish();
                return;
            }
            // Order matters: mList comes first, initPagerData inflates the two pages that the
            // add-alert and toolbar steps search, and the toolbar views are bound before their
            // listeners are set.
            initLize();
            initPagerData();
            initAddWarningViews();
            initAddWarningListener();
            initAddWarningData();
            initMyWarningEditToolbarView();
            initMyWarningEditListener();
        } else {
            finish();
        }
    }

    /**
     * One watcher type serves all four inputs; all its work is in onTextChanged, which compares
     * the high and low inputs with the current price and then sets the bound checkbox from the
     * text length and the filter.
     */
    private class MyTextChangedListener implements TextWatcher {

        private CheckBox shouldChangeStatusCheckBox;
        private Filter mFilter;

        public MyTextChangedListener(CheckBox statusCheckBox, Filter filter) {
            this.shouldChangeStatusCheckBox = statusCheckBox;
            this.mFilter = filter;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence input, int start, int before, int count) {
            if (shouldChangeStatusCheckBox == null) {
                return;
            }

            // The checkbox id tells the shared watcher which field it is watching. A lone decimal
            // point, which the decimal keyboard lets through, is skipped like an empty field, as
            // parseDouble would throw on it.
            if (shouldChangeStatusCheckBox.getId() == R.id.stock_price_high_checkbox) {
                if (!CommonUtil.isNullOrEmpty(mStockHighEditTextView.getText().toString()) && !".".equals(mStockHighEditTextView.getText().toString())) {
                    Double highValue = Double.parseDouble(mStockHighEditTextView.getText().toString());
                    // With a price of 6.00, entering 5.50 shows 低于当前价 and returns before the
                    // checkbox step, so the box keeps its previous state; entering 6.75 shows
                    // 较当前价涨12.50% and then ticks the box.
                    if (highValue < mProduct.getPrice()) {
                        mStockHighTextView.setText("低于当前价");
                        return;
                    } else {
                        mStockHighTextView.setText("较当前价涨" + getPercent(highValue, mProduct.getPrice()));
                    }
                }
            } else if (shouldChangeStatusCheckBox.getId() == R.id.stock_price_low_checkbox) {
                if (!CommonUtil.isNullOrEmpty(mStockLowEditTextView.getText().toString()) && !".".equals(mStockLowEditTextView.getText().toString())) {
                    Double LowValue = Double.parseDouble(mStockLowEditTextView.getText().toString());
                    // A low value above the price, e.g. 6.50 against 6.00, shows a toast and 高于当前价
                    // and also returns early; 5.40 shows 较当前价低10.00%.
                    if (LowValue > mProduct.getPrice()) {
                        showCusToast("股价高于输入值大于股票价格,请重新输入");
                        mStockLowTextView.setText("高于当前价");
                        return;
                    } else {
                        mStockLowTextView.setText("较当前价低" + getPercent(LowValue, mProduct.getPrice()));

                    }
                }
            }

            // Clearing a field unticks its box; otherwise the filter decides, and with no filter
            // the box is unticked.
            if (input.length() == 0) {
                shouldChangeStatusCheckBox.setChecked(false);
            } else {
                if (mFilter != null && mFilter.filter(input.toString())) {
                    shouldChangeStatusCheckBox.setChecked(true);
                } else {
                    shouldChangeStatusCheckBox.setChecked(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Decides whether non-empty text counts as a set value for the checkbox it is paired with.
     */
    interface Filter {
        boolean filter(String value);
    }
}
