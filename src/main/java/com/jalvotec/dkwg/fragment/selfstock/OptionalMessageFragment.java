/*
 * Shows paged news, notices and reports for the user's self-selected stocks in a pull-to-refresh
 * list. On becoming visible it rebuilds the comma-separated code list from SelfStockDao, keeping
 * only codes that FmStockProvider marks as type "0". With no codes it shows an empty-watch-list
 * tip; otherwise it asks the refresh view to refresh when the list changed or nothing is loaded.
 * Refresh and load-more set pageNo and call requestMessages, whose PUT response goes to
 * OptionalMessageCallback. That callback writes messages and calls hideRefreshDelayed,
 * updateLoadMore and updateList back on this fragment.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.NewsActivity;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.OptionalMessage;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.pay.helper.FmStockProvider;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener {

    private static final String TAG = "OptionalMessageFragment";

    /**
     * Rows per request; a response with at least this many rows keeps load-more on.
     */
    private static final int PAGE_SIZE = 20;
    private OptionalMessageAdapter adapter;
    /**
     * The same list object is wrapped by the adapter and filled by OptionalMessageCallback.
     */
    List<OptionalMessage> messages = new ArrayList<>();
    /**
     * Read by the callback: on 1 the list is replaced, on any other page rows are appended.
     */
    int pageNo = 1;

    private PullToRefreshListView2 refreshView;
    private ListView listView;
    private TextView tipsView;
    /**
     * Maps stock code to type. It is built once per view creation and consulted by
     * getSelfStockCodes.
     */
    private Map<String, String> stockTypes;
    /**
     * Code string from the last getSelfStockCodes call. Starts as "", so the first visible pass
     * with codes always counts as changed.
     */
    private String lastCodes = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_optional_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view){
        refreshView = view.findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(this);

        listView = refreshView.getRefreshableView();
        listView.setOnItemClickListener(this);
        tipsView = view.findViewById(R.id.tips);

        List<Fmstock> list = FmStockProvider.getInstance().getStocks(getActivity().getApplication());
        stockTypes = new HashMap<>();
        for(Fmstock stock : list){
            stockTypes.put(stock.getCode(), stock.getType());
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        String previousCodes = lastCodes;
        String codes = getSelfStockCodes();
        if("".equals(codes)){
            // Clearing and redrawing first keeps stale rows out of the adapter. The tip text set
            // by updateList is then overwritten with the no-watch-list message.
            messages.clear();
            updateList();
            tipsView.setText("您还未添加自选股");
            tipsView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            return;
        }

        // Refreshes only when the watch list changed or nothing is loaded; getSelfStockCodes also
        // overwrites lastCodes above, so the check uses the value saved before that call.
        if(!previousCodes.equals(codes) || messages.size() == 0) {
            refreshView.setRefreshing(200L);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header views, so the header count is subtracted to index
        // messages.
        OptionalMessage message = messages.get(position - listView.getHeaderViewsCount());

        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("type", message.module);
        intent.putExtra("code", message.secuCode);
        intent.putExtra("id", message.iD);
        intent.putExtra("title", getModuleTitle(message));
        startActivity(intent);
    }

    /**
     * Compared case-insensitively. A null or unrecognised module gets the generic fallback title.
     */
    private String getModuleTitle(OptionalMessage message){
        if("NOTICE".equalsIgnoreCase(message.module)){
            return "公告";
        }else if("REPORT".equalsIgnoreCase(message.module)){
            return "研报";
        }else if("NEWS".equalsIgnoreCase(message.module)){
            return "新闻";
        }else{
            return "自选";
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView2) {
        // Page 1 makes the callback replace the list instead of appending.
        this.pageNo = 1;
        requestMessages();
    }

    @Override
    public void loadmore() {
        // Incremented before the request, so the callback sees the new page and appends.
        pageNo++;
        requestMessages();
    }

    final void hideRefreshDelayed(){
        // The indicator closes 500 ms later rather than at once.
        refreshView.onRefreshComplete(500L);
    }

    /**
     * A page of 20 registers this fragment for load-more and shows the load-more footer. A page
     * of, say, 7 unregisters it and shows the no-more footer.
     */
    void updateLoadMore(int count){
        if (count >= PAGE_SIZE) {
            refreshView.setRefreshViewLoadMore(this);
            refreshView.showLoadMoreFooter();
        } else {
            refreshView.setRefreshViewLoadMore(null);
            refreshView.showNoMoreFooter();
        }
    }

    /**
     * Shows the no-recent-messages tip instead of the list when there are no rows. The adapter is
     * created once, on the first call, around messages; later calls only notify it.
     */
    final void updateList(){
        if(messages.size() == 0){
            tipsView.setText("近期暂无自选消息");
            tipsView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }else{
            tipsView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new OptionalMessageAdapter(getContext(), messages);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Joins the watch list's codes, keeping those whose stockTypes entry is "0"; codes missing
     * from the map are skipped. The first run of lowercase letters is stripped, so a made-up
     * "ab123" becomes "123". Each call also overwrites lastCodes, including calls from
     * requestMessages. A null DAO result returns "" and leaves lastCodes unchanged.
     */
    private String getSelfStockCodes() {
        SelfStockDao selfStockDao = new SelfStockDao(getContext());
        List<SelfStock> selfStocks = selfStockDao.getStocks(UserManager.getInstance().getUserId(getContext()));

        if (selfStocks != null) {
            StringBuffer stockCode = new StringBuffer();
            for (int i = 0; i < selfStocks.size(); i++) {
                if("0".equals(stockTypes.get(selfStocks.get(i).getStock_code()))) {
                    stockCode.append(selfStocks.get(i).getStock_code().replaceFirst("[a-z]+", ""));
                    // The comma test compares against the last index of the whole list, not the
                    // last kept code.
                    if (i != selfStocks.size() - 1) {
                        stockCode.append(",");
                    }
                }
            }
            lastCodes = stockCode.toString();
            return stockCode.toString();
        }
        return "";
    }

    private void requestMessages(){
        Map<String, String> mapParams = new HashMap<String, String>();
        // Codes are recomputed for every request, so each page reflects the current watch list.
        mapParams.put("code", getSelfStockCodes());
        mapParams.put("pageNo", "" + pageNo);
        mapParams.put("pageSize",  PAGE_SIZE + "");
        RequestProvider.getInstance().put(this, mapParams, "/front/inform/getSelfNews.do", new OptionalMessageCallback(this, OptionalMessage.class));
    }

    /**
     * Draws one row per message: title, formatted date and "abbreviation  code". The resource id 0
     * passed to the superclass is unused because getView inflates item_optional_message itself,
     * reusing convertView when given.
     */
    private static class OptionalMessageAdapter extends ArrayAdapter<OptionalMessage> {

        private Context context;
        private List<OptionalMessage> messages;

        public OptionalMessageAdapter(Context context, List<OptionalMessage> data) {
            super(context, 0, data);
            this.context = context;
            this.messages = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view= convertView;
            if(view == null){
                view = View.inflate(context, R.layout.item_optional_message, null);
            }
            TextView titleView = ViewFinder.findCachedView(view, R.id.title);
            TextView dateView = ViewFinder.findCachedView(view, R.id.date);
            TextView nameView = ViewFinder.findCachedView(view, R.id.name);

            OptionalMessage message = messages.get(position);
            titleView.setText(message.title);
            // date1 is expected in "yyyy-MM-dd HH:mm:ss" form before being formatted for display.
            dateView.setText(DateUtils.formatDateTime(DateUtils.parseMillis(message.date1, "yyyy-MM-dd HH:mm:ss")));
            nameView.setText(message.secuAbbr + "  " + message.secuCode);

            return view;
        }

    }

}
