/*
 * Shows a sortable table of money-flow rows for one category. The header and each row carry a
 * CHScrollView, and these scroll sideways together. Tapping a header toggles that column's order
 * and sends a request; refresh-time callbacks, registered only while the fragment is visible,
 * repeat the request with the current sort. FundFlowCallback refills moneyFlowList and calls
 * updateAdapter, which sets the header sort icons and binds or notifies FundFlowAdapter. Each
 * newly inflated row registers its scroll view through addScrollView, and syncScroll moves every
 * registered view except headScroll.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.entity.MoneyFlow;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.app.view.CHScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundFlowFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "FundFlowFragment";

    private ListView listView;
    /**
     * One entry per child of the head layout. Index i is column i, and the orderBy sent is i + 1.
     */
    private TextView[] headViews;
    public HorizontalScrollView headScroll;

    /**
     * Shared with FundFlowAdapter and refilled in place by FundFlowCallback.
     */
    List<MoneyFlow.MoneyFlowValue> moneyFlowList
            = new ArrayList<>();
    /**
     * Category from the arguments. Values 1 and 2 open trade and concept rankings on tap; other
     * values open nothing.
     */
    int category;

    private FundFlowAdapter adapter;

    /**
     * Sort direction, sent as type: SORT_DESC is 1 and SORT_ASC is 2.
     */
    private int sortType = SORT_ASC;
    /**
     * 1-based column index, sent as orderBy.
     */
    private int orderBy = 1;
    /**
     * Index of the header that shows the sort icon. A value of -1 shows none.
     */
    private int sortColumn = -1;

    public static final int SORT_DESC = 1;
    public static final int SORT_ASC = 2;
    public static final String CATEGORY_KEY = "category";

    /**
     * Holds the header scroll view first, then one scroll view per inflated row; syncScroll keeps
     * them aligned.
     */
    protected List<CHScrollView> scrollViews = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fund_flow,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {

        CHScrollView scrollView = view.findViewById(R.id.item_scroll_title);
        scrollView.setFragment(this);
        // Cleared together with the adapter reset, because a recreated view brings a new ListView
        // and new rows. This keeps old scroll views and an adapter bound to the old ListView from
        // carrying over.
        scrollViews.clear();
        adapter = null;
        scrollViews.add(scrollView);

        listView = view.findViewById(R.id.scroll_list);
        listView.setOnItemClickListener(this);
        // getArguments() must be non-null here. A missing CATEGORY_KEY reads as 0.
        category = getArguments().getInt(CATEGORY_KEY);

        ViewGroup headParent = view.findViewById(R.id.head);
        headViews = new TextView[headParent.getChildCount()];
        for (int i = 0;i<headParent.getChildCount();i++){
            View h = headParent.getChildAt(i);
            // Each head child is cast to TextView, so the head layout may hold only text views.
            headViews[i] = (TextView) h;
            h.setOnClickListener(this);
            // Tags start at SORT_DESC. A tap toggles the order before requesting, so the first tap
            // on a column sorts it ascending.
            h.setTag(new SortTag(i,SORT_DESC));
        }
    }

    /**
     * Registers a row's scroll view. A row created while the table is scrolled sideways is moved
     * to the offset of the most recently added view.
     */
    public void addScrollView(CHScrollView scrollView){
        if(!scrollViews.isEmpty()){
            int size =scrollViews.size();
            CHScrollView scrollView_head = scrollViews.get(size -1);
            final int scrollX = scrollView_head.getScrollX();
            // A zero offset needs no alignment. Otherwise the scroll is posted to run later
            // instead of at once, after getView has returned the new row to the list.
            if(scrollX != 0){
                // align the new row with the current horizontal scroll position
                listView.post(new ScrollRunnable(this, scrollView, scrollX));
            }
        }
        scrollViews.add(scrollView);
    }

    /**
     * Scrolls every registered view except headScroll to (l, t). The old positions are not used.
     */
    public void syncScroll(int l,int t,int oldl,int oldt){
        for(CHScrollView scrollView:scrollViews){
            if(headScroll != scrollView){
                scrollView.smoothScrollTo(l,t);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header views, so the header count is subtracted before
        // indexing moneyFlowList.
        MoneyFlow.MoneyFlowValue item = moneyFlowList.get(position-listView.getHeaderViewsCount());

        Intent intent = new Intent();
        if(category == 1){
            intent.setClass(getActivity(), StockRankActivity.class);
            intent.putExtra("RankTitle",item.name);
            intent.putExtra("RankType","trade");
            intent.putExtra("RankCode",item.code);
            startActivity(intent);
        }else if(category == 2){
            intent.setClass(getActivity(), StockRankActivity.class);
            intent.putExtra("RankTitle",item.name);
            intent.putExtra("RankType","concept");
            intent.putExtra("RankCode",item.code);
            startActivity(intent);
        }
    }


    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Refresh callbacks arrive only while the fragment is visible; onUserInvisible unregisters
        // them.
        registerRefreshTime();
        // On the first show with no rows, a simulated tap on column 0 starts the first load. It
        // toggles that column's tag, so column 0 is requested ascending.
        if(moneyFlowList.size() == 0 && headViews != null && headViews.length > 0){
            onHeaderClick(headViews[0]);
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int second) {
        super.onRefreshTime(second);
        // Each refresh tick requests again with the current category and sort.
        requestData();
    }

    /**
     * Toggles the tapped column's own order, so each column remembers its last direction. Example:
     * tap column 2 (ascending), tap column 0, then tap column 2 again; column 2 is now descending
     * and is sent as orderBy 3, type 1.
     */
    private void onHeaderClick(View v){
        if(v.getTag() == null || !(v.getTag() instanceof SortTag)) return;
        SortTag sortTag = (SortTag) v.getTag();
        sortTag.sortOrder = sortTag.sortOrder == SORT_DESC ? SORT_ASC : SORT_DESC;
        this.orderBy = sortTag.position + 1;
        this.sortType = sortTag.sortOrder;
        // The icons change only when the response arrives, because updateHeaderIcons runs from
        // updateAdapter.
        sortColumn = sortTag.position;
        requestData();
    }

    /**
     * Puts an ascending or descending icon on the sortColumn header and clears the icons on every
     * other header.
     */
    private void updateHeaderIcons(){
        if(headViews == null) return;
        for(int i=0;i<headViews.length;i++){
            TextView h = headViews[i];
            if(sortColumn  == i){
                if(this.sortType ==  SORT_ASC){
                    Drawable down1 = this.getResources().getDrawable(R.drawable.asc_icon);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set first;
                    // otherwise the icon draws with zero size.
                    down1.setBounds(0,0, down1.getMinimumWidth(), down1.getMinimumHeight());
                    h.setCompoundDrawables(null,null,down1,null);
                }else if(this.sortType == SORT_DESC){
                    Drawable down1 = this.getResources().getDrawable(R.drawable.desc_icon);
                    down1.setBounds(0,0, down1.getMinimumWidth(), down1.getMinimumHeight());
                    h.setCompoundDrawables(null,null,down1,null);
                }else {
                    h.setCompoundDrawables(null,null,null,null);
                }
            }else {
                h.setCompoundDrawables(null,null,null,null);
            }
        }
    }

    private class SortTag{
        int position;
        int sortOrder;

        SortTag(int position, int sortOrder) {
            this.position = position;
            this.sortOrder = sortOrder;
        }
    }

    @Override
    public void onClick(View v) {
        onHeaderClick(v);
    }

    private void requestData() {
        // Example: category 2 sorted by the first column ascending sends category=2, orderBy=1,
        // type=2.
        Map<String,String> reqParams = new HashMap<>();
        reqParams.put("category", "" + category);
        reqParams.put("orderBy", "" + orderBy);
        reqParams.put("type", "" + sortType);
        RequestProvider.getInstance().post(this, reqParams,
                "/front/flow/getPlateMoneyFlow.do",
                new FundFlowCallback(this,MoneyFlow.class));
    }

    /**
     * The adapter is created on the first response after initViews and reuses moneyFlowList, so
     * later responses only need a notify.
     */
    void updateAdapter(boolean isAuctionTime) {
        updateHeaderIcons();
        if (adapter == null) {
            adapter = new FundFlowAdapter(getActivity(), moneyFlowList);
            adapter.setAuctionTime(isAuctionTime);
            listView.setAdapter(adapter);
        }else {
            adapter.setAuctionTime(isAuctionTime);
            adapter.notifyDataSetChanged();
        }

    }
    public class FundFlowAdapter extends BaseAdapter {
        private Context context;
        private List<MoneyFlow.MoneyFlowValue> data;
        private boolean auctionTime;
        /**
         * Gives StockRankClickListener access to the fragment's category and activity.
         */
        FundFlowFragment fragment = FundFlowFragment.this;
        public FundFlowAdapter(Context context, List<MoneyFlow.MoneyFlowValue> data) {
            this.context = context;
            this.data = data;
        }

        private void setAuctionTime(boolean auctionTime) {
            this.auctionTime = auctionTime;
        }
        @Override
        public int getCount() {
            if(data != null) return data.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            if(data != null) return data.get(position);
            else return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // New rows are inflated and their scroll view registered once. Recycled rows keep
            // their earlier registration, so scrollViews grows only with inflated rows.
            if(convertView == null){
                holder = new ViewHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.fund_flow_right_item,null);
                holder.scrollView = view.findViewById(R.id.item_scroll);
                holder.nameText = view.findViewById(R.id.text_name);
                holder.codeText = view.findViewById(R.id.text00);
                holder.netMainInflowText = view.findViewById(R.id.text0);
                holder.mainInflowText = view.findViewById(R.id.text1);
                holder.mainOutflowText = view.findViewById(R.id.text2);
                holder.netInflowXlText = view.findViewById(R.id.text3);
                holder.netInflowLText = view.findViewById(R.id.text4);
                holder.netInflowMText = view.findViewById(R.id.text5);
                holder.netInflowSText = view.findViewById(R.id.text6);
                holder.scrollView.setFragment(fragment);
                fragment.addScrollView(holder.scrollView);
                view.setTag(holder);
            }else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            ViewGroup scrollItem = (ViewGroup) holder.scrollView.getChildAt(0);
            // A new listener is attached on every bind. It reads the name and code back from the
            // row's text rather than from the position.
            scrollItem.setOnClickListener(new StockRankClickListener(this, scrollItem));

            int red = context.getResources().getColor(R.color.stock_up);
            int green = context.getResources().getColor(R.color.stock_down);
            int black = context.getResources().getColor(R.color.black);

            MoneyFlow.MoneyFlowValue value = data.get(position);
            holder.nameText.setText(value.name);
            // Written as name:code; StockRankClickListener splits this text on the colon.
            holder.codeText.setText(value.name+":"+value.code);

            // During auction time, every value cell shows a dash in black instead of a number.
            if(auctionTime){
                holder.netMainInflowText.setText("—");
                holder.netMainInflowText.setTextColor(black);
            }else {
                // Values are scaled by 10000 before formatting. Example: 1.5 is passed on as
                // 15000.
                holder.netMainInflowText.setText(NumberFormatter.formatWanYiSigned(value.netMainInflow*10000));
                holder.netMainInflowText.setTextColor(getColorByValue(context,value.netMainInflow));
            }

            if(auctionTime){
                holder.mainInflowText.setText("—");
                holder.mainInflowText.setTextColor(black);
            }else {
                float temp = value.mainInflow*10000;
                // Inflow and outflow show only the magnitude, while their color still follows the
                // signed value.
                holder.mainInflowText.setText(NumberFormatter.formatWanYiSigned(Math.abs(temp)));
                holder.mainInflowText.setTextColor(getColorByValue(context,value.mainInflow));
            }

            if(auctionTime){
                holder.mainOutflowText.setText("—");
                holder.mainOutflowText.setTextColor(black);
            }else {
                float temp1 = value.mainOutflow*10000;
                holder.mainOutflowText.setText(NumberFormatter.formatWanYiSigned(Math.abs(temp1)));
                holder.mainOutflowText.setTextColor(getColorByValue(context,value.mainOutflow));
            }


            if(auctionTime){
                holder.netInflowXlText.setText("—");
                holder.netInflowXlText.setTextColor(black);
            }else {
                holder.netInflowXlText.setText(NumberFormatter.formatWanYiSigned(value.netInflowXl*10000));
                holder.netInflowXlText.setTextColor(getColorByValue(context,value.netInflowXl));
            }

            if(auctionTime){
                holder.netInflowLText.setText("—");
                holder.netInflowLText.setTextColor(black);
            }else {
                holder.netInflowLText.setText(NumberFormatter.formatWanYiSigned(value.netInflowL*10000));
                holder.netInflowLText.setTextColor(getColorByValue(context,value.netInflowL));
            }

            if(auctionTime){
                holder.netInflowMText.setText("—");
                holder.netInflowMText.setTextColor(black);
            }else {
                holder.netInflowMText.setText(NumberFormatter.formatWanYiSigned(value.netInflowM*10000));
                holder.netInflowMText.setTextColor(getColorByValue(context,value.netInflowM));
            }

            if(auctionTime){
                holder.netInflowSText.setText("—");
                holder.netInflowSText.setTextColor(black);
            }else {
                holder.netInflowSText.setText(NumberFormatter.formatWanYiSigned(value.netInflowS*10000));
                holder.netInflowSText.setTextColor(getColorByValue(context,value.netInflowS));
            }

            return view;
        }

        /**
         * Positive values get stock_up, negative values stock_down, and exactly zero gets
         * stock_order.
         */
        public int getColorByValue(Context content, float value){
            if(value > 0){
                return content.getResources().getColor(R.color.stock_up);
            }else if(value < 0){
                return content.getResources().getColor(R.color.stock_down);
            }else {
                return content.getResources().getColor(R.color.stock_order);
            }

        }
        /**
         * Keeps the row's views in the row tag so recycled rows skip the lookups.
         */
        class ViewHolder{
            CHScrollView scrollView;
            TextView nameText;
            TextView codeText;
            TextView netMainInflowText;
            TextView mainInflowText;
            TextView mainOutflowText;
            TextView netInflowXlText;
            TextView netInflowLText;
            TextView netInflowMText;
            TextView netInflowSText;
        }
    }

}
