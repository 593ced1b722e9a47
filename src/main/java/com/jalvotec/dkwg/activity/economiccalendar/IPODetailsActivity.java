/*
 * Shows the detail screen for one IPO calendar event, in one of three layouts picked from the
 * category extra: online, offline, or a general profile view. Ticker, event id and the derived
 * category go in a PUT request, first behind an in-page loading dialog and again on each
 * pull-to-refresh. parseData turns the response into one of three detail objects, and drawHead
 * fills the shared header binding from it. For online and offline events, drawHead also builds a
 * timeline of dated steps whose rows expand one at a time. Rows are tracked by index in four
 * SparseArrays that the timeline builders, their click listeners and the initial-expansion pass
 * all share.
 */
package com.jalvotec.dkwg.activity.economiccalendar;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.databinding.IpoDetailsHeadBinding;
import com.jalvotec.dkwg.entity.EQUIPOEventDetail;
import com.jalvotec.dkwg.entity.IPOOfflineEventDetail;
import com.jalvotec.dkwg.entity.IPOOnlineEventDetail;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPODetailsActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Intent extra keys read in onCreate; callers starting this activity must use them. CATEGORY
     * is matched by substring, so any value containing "ONLINE" selects the online layout.
     */
    public static final String TITLE = "title";
    public static final String TICKER = "ticker";
    public static final String EVENT_ID = "event_id";
    public static final String CATEGORY = "category";
    private LinearLayout mContainer;
    PullToRefreshScrollView mPullToRefreshScrollView;
    private String mTicker;
    private String mEventId;
    private String mCategory;
    /**
     * Layout selector derived from the category extra: 0 for online, 1 for offline, 2 for any
     * other non-null category. It stays -1 when no category extra is given; parseData then takes
     * the Gson branch, but drawHead matches only 0, 1 and 2, so it draws nothing.
     */
    private int mType = -1;
    private IpoDetailsHeadBinding mIpoDetailsHeadLayoutBinding;
    /**
     * These four SparseArrays are keyed by timeline row index, from 0 to the row count minus one,
     * and addOnLineView or addOffLineView writes them. They hold each row's content container,
     * expand arrow, bottom divider and publish date string. The row click listeners and the
     * initial-expansion pass loop over 0..size()-1, which relies on the keys running from 0
     * without gaps.
     */
    SparseArray<View> mHideItemContainerViews = new SparseArray<>();
    SparseArray<ImageView> mHideItemImageViews = new SparseArray<>();
    SparseArray<View> mHideItemLineViews = new SparseArray<>();
    private SparseArray<String> mHideItemDateString = new SparseArray<>();

    /**
     * The category is mapped before initView and reqData because reqData sends mCategory. initView
     * must create the header binding before any response can reach parseData and drawHead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ipo_details_layout);
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        mTicker = intent.getStringExtra(TICKER);
        mEventId = intent.getStringExtra(EVENT_ID);
        String category = intent.getStringExtra(CATEGORY);
        if(category != null){
            // "ONLINE" is tested first; "IPOOFFLINE" does not contain it, so offline categories
            // fall through to the second test. "IPOONLINE" maps to type 0, while a category
            // matching neither test, such as plain "IPO", maps to type 2 and sends "IPO" to the
            // server.
            if(category.contains("ONLINE")){
                mCategory = "IPOONLINE";
                mType = 0;
            }else if(category.contains("IPOOFFLINE")){
                mCategory = "IPOOFFLINE";
                mType = 1;
            }else{
                mType = 2;
                mCategory = "IPO";
            }
        }
        setAppCommonTitle(title);
        initView();
        reqData();
    }

    private void initView(){
        mContainer = findViewById(R.id.container);
        mPullToRefreshScrollView = findViewById(R.id.pull_refresh_list);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        // The header is inflated with no parent and then added to the pull-to-refresh scroll view.
        // The whole header, including the timeline rows later placed in its contentLayout,
        // therefore scrolls and can be pulled to refresh. Only the openText toggle is routed to
        // onClick.
        mIpoDetailsHeadLayoutBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.act_ipo_details_head_layout, null, false);
        mIpoDetailsHeadLayoutBinding.openText.setOnClickListener(this);
        mPullToRefreshScrollView.addView(mIpoDetailsHeadLayoutBinding.getRoot());
    }

    /**
     * Pull-to-refresh reloads through reqData2, which shows no loading dialog and ends the refresh
     * animation from its own callbacks.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        reqData2();
    }

    @EventTag
    private void reqData(){
        // First load. The loading dialog is placed inside mContainer. On success it is dismissed
        // before parsing; on failure it shows the server message through
        // scheduleDefaultDismissWithText rather than closing at once. Ticker, event id and the
        // mapped category go into the map as they are, including a null category.
        final LoadingDialog loading = new LoadingDialog(this, mContainer,this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loading.show(getString(R.string.loading));
        Map<String,String> map = new HashMap<>();
        map.put("ticker",mTicker);
        map.put("eventId",mEventId);
        map.put("category",mCategory);
        RequestProvider.getInstance().put(this,map,"/api/financialCalendar/IPODetail.do", new RequestCallback<String>(String.class) {

            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                loading.dismiss();
                parseData(responseBody);

            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loading.scheduleDefaultDismissWithText(message);
            }
        });
    }

    /**
     * Sends the same request as reqData with the same parameters. onRefreshComplete is called in
     * both callbacks, so the pull indicator is released either way. On success it runs after
     * parseData, so the new content is in place first.
     */
    private void reqData2(){
        Map<String,String> map = new HashMap<>();
        map.put("ticker",mTicker);
        map.put("eventId",mEventId);
        map.put("category",mCategory);
        RequestProvider.getInstance().put(this,map,"/api/financialCalendar/IPODetail.do", new RequestCallback<String>(String.class) {

            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                parseData(responseBody);
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                mPullToRefreshScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * 刷新头布局
     * @param obj
     */
    private void drawHead(Object obj){
        // Fills the header from the object parseData built; obj must be the class that matches
        // mType, or the cast fails: IPOOnlineEventDetail for 0, IPOOfflineEventDetail for 1,
        // EQUIPOEventDetail for 2. For types 0 and 1, empty text fields show "--" and the timeline
        // is rebuilt at the end. Type 2 fills a different set of header sections and builds no
        // timeline. Any other mType leaves the header unchanged.
        if(mType == 0){
            IPOOnlineEventDetail ipoDetails = (IPOOnlineEventDetail) obj;
            if(CommonUtil.isNullOrEmpty(ipoDetails.getIssuePrice())){
                mIpoDetailsHeadLayoutBinding.priceText.setText("--");
            }else{
                mIpoDetailsHeadLayoutBinding.priceText.setText(ipoDetails.getIssuePrice());
            }

            if(CommonUtil.isNullOrEmpty(ipoDetails.getIssuePE())){
                mIpoDetailsHeadLayoutBinding.shiyinText.setText("--");
            }else{
                mIpoDetailsHeadLayoutBinding.shiyinText.setText(ipoDetails.getIssuePE());
            }


            if(CommonUtil.isNullOrEmpty(ipoDetails.getIssueType())){
                mIpoDetailsHeadLayoutBinding.waysText.setText("--");
            }else{
                mIpoDetailsHeadLayoutBinding.waysText.setText(ipoDetails.getIssueType());
            }

            // Share counts must parse as a whole number. The catch covers null, empty and decimal
            // text alike, so "150000000" is formatted and suffixed with "股", while "1.5E8" or ""
            // shows "--".
            try{
                long shares = Long.parseLong(ipoDetails.getIssueShares());
                mIpoDetailsHeadLayoutBinding.totalText.setText(NumberFormatter.formatWanYiTwoDecimals(shares)+"股");
            }catch (Exception e){
                mIpoDetailsHeadLayoutBinding.totalText.setText("--");
            }
            try{
                long shares = Long.parseLong(ipoDetails.getOnlineIssueShares());
                mIpoDetailsHeadLayoutBinding.totalOnlineText.setText(NumberFormatter.formatWanYiTwoDecimals(shares)+"股");
            }catch (Exception e){
                mIpoDetailsHeadLayoutBinding.totalOnlineText.setText("--");
            }

            if(CommonUtil.isNullOrEmpty(ipoDetails.getLeadUnderwriter())){
                mIpoDetailsHeadLayoutBinding.orgText.setText("--");
            }else{
                mIpoDetailsHeadLayoutBinding.orgText.setText(ipoDetails.getLeadUnderwriter());
            }


            // With a remark, the text starts clamped to two lines and the expand toggle is shown.
            // onClick recognises the collapsed state by maxLines == 2, so this value must match
            // the one onClick uses. With no remark, placeholder text is shown and the toggle is
            // hidden, since there is nothing to expand.
            if(CommonUtil.isNullOrEmpty(ipoDetails.getRemark())){
                mIpoDetailsHeadLayoutBinding.remarkText.setText("备注:暂无备注信息");
                mIpoDetailsHeadLayoutBinding.openText.setVisibility(View.GONE);
            }else{
                mIpoDetailsHeadLayoutBinding.remarkText.setMaxLines(2);
                mIpoDetailsHeadLayoutBinding.remarkText.setText("备注:"+ipoDetails.getRemark());
                mIpoDetailsHeadLayoutBinding.openText.setVisibility(View.VISIBLE);
            }
            // Rebuilds the timeline from the onlineEvents array; a null array leaves the previous
            // rows in place.
            addOnLineView(ipoDetails.getOnlineEvents());
        }else if(mType == 1){
            IPOOfflineEventDetail ipoDetails = (IPOOfflineEventDetail) obj;
            if(CommonUtil.isNullOrEmpty(ipoDetails.getIssuePrice())){
                mIpoDetailsHeadLayoutBinding.priceText.setText("--");
            }else{
                mIpoDetailsHeadLayoutBinding.priceText.setText(ipoDetails.getIssuePrice());
            }

            //网下IPO无此项，将其隐藏
            mIpoDetailsHeadLayoutBinding.shiyinText.setVisibility(View.GONE);
            mIpoDetailsHeadLayoutBinding.shiyinTitleText.setVisibility(View.GONE);


            if(CommonUtil.isNullOrEmpty(ipoDetails.getIssueType())){
                mIpoDetailsHeadLayoutBinding.waysText.setText("--");
            }else{
                mIpoDetailsHeadLayoutBinding.waysText.setText(ipoDetails.getIssueType());
            }

            try{
                long shares = Long.parseLong(ipoDetails.getIssueShares());
                mIpoDetailsHeadLayoutBinding.totalText.setText(NumberFormatter.formatWanYiTwoDecimals(shares)+"股");
            }catch (Exception e){
                mIpoDetailsHeadLayoutBinding.totalText.setText("--");
            }
            // The second share row is relabelled for the offline volume in both branches, so its
            // title changes even when the value falls back to "--".
            try{
                long shares = Long.parseLong(ipoDetails.getOfflineIssueShares());
                mIpoDetailsHeadLayoutBinding.totalOnlineText.setText(NumberFormatter.formatWanYiTwoDecimals(shares)+"股");
                mIpoDetailsHeadLayoutBinding.totalOnlineTitleText.setText("网下发行量:");
            }catch (Exception e){
                mIpoDetailsHeadLayoutBinding.totalOnlineTitleText.setText("网下发行量:");
                mIpoDetailsHeadLayoutBinding.totalOnlineText.setText("--");
            }
            if(CommonUtil.isNullOrEmpty(ipoDetails.getLeadUnderwriter())){
                mIpoDetailsHeadLayoutBinding.orgText.setText("--");
            }else{
                mIpoDetailsHeadLayoutBinding.orgText.setText(ipoDetails.getLeadUnderwriter());
            }


            if(CommonUtil.isNullOrEmpty(ipoDetails.getRemark())){
                mIpoDetailsHeadLayoutBinding.remarkText.setText("备注:暂无备注信息");
                mIpoDetailsHeadLayoutBinding.openText.setVisibility(View.GONE);
            }else{
                mIpoDetailsHeadLayoutBinding.remarkText.setMaxLines(2);
                mIpoDetailsHeadLayoutBinding.remarkText.setText("备注:"+ipoDetails.getRemark());
                mIpoDetailsHeadLayoutBinding.openText.setVisibility(View.VISIBLE);
            }
            // Offline steps go to the offline timeline builder, which maps step names to different
            // field sets than the online one.
            addOffLineView(ipoDetails.getOfflineEvents());
        }else if(mType == 2){

            EQUIPOEventDetail ipoDetails = (EQUIPOEventDetail) obj;
            // Unlike types 0 and 1, price and PE are set with no "--" fallback, so null or empty
            // values leave these fields blank.
            mIpoDetailsHeadLayoutBinding.priceText.setText(ipoDetails.getIssuePrice());
            mIpoDetailsHeadLayoutBinding.shiyinText.setText(ipoDetails.getIssuePE());

            // The issue-method row is hidden. The two share rows are reused as lottery-ratio rows
            // by changing their titles.
            mIpoDetailsHeadLayoutBinding.waysText.setVisibility(View.GONE);
            mIpoDetailsHeadLayoutBinding.waysTitleText.setVisibility(View.GONE);
            try{
                long shares = Long.parseLong(ipoDetails.getIssueShares());
                mIpoDetailsHeadLayoutBinding.totalText.setText(NumberFormatter.formatWanYiTwoDecimals(shares)+"股");
            }catch (Exception e){
                mIpoDetailsHeadLayoutBinding.totalText.setText("--");
            }
            // Ratios arrive as fractions and are shown as percentages: "0.0125" becomes 1.25 after
            // ×100 and then "1.25%". An empty ratio shows an empty string here, not "--".
            mIpoDetailsHeadLayoutBinding.totalOnlineTitleText.setText("网上初步中签率:");
            if(CommonUtil.isNullOrEmpty(ipoDetails.getOnlineIssueLottoRatioIntl())){
                mIpoDetailsHeadLayoutBinding.totalOnlineText.setText("");
            }else{
                double online = Double.parseDouble(ipoDetails.getOnlineIssueLottoRatioIntl());
                double result = online*100;
                mIpoDetailsHeadLayoutBinding.totalOnlineText.setText(NumberFormatter.formatFixed(result,2)+"%");
            }
            mIpoDetailsHeadLayoutBinding.orgTitleText.setText("网上最终中签率:");
            if(CommonUtil.isNullOrEmpty(ipoDetails.getOnlineIssueLottoRatio())){
                mIpoDetailsHeadLayoutBinding.orgText.setText("");
            }else{
                double online = Double.parseDouble(ipoDetails.getOnlineIssueLottoRatio());
                double result = online*100;
                mIpoDetailsHeadLayoutBinding.orgText.setText(NumberFormatter.formatFixed(result,2)+"%");
            }


            if(CommonUtil.isNullOrEmpty(ipoDetails.getRemark())){
                mIpoDetailsHeadLayoutBinding.remarkText.setText("备注:暂无备注信息");
                mIpoDetailsHeadLayoutBinding.openText.setVisibility(View.GONE);
            }else{
                mIpoDetailsHeadLayoutBinding.remarkText.setMaxLines(2);
                mIpoDetailsHeadLayoutBinding.remarkText.setText("备注:"+ipoDetails.getRemark());
                mIpoDetailsHeadLayoutBinding.openText.setVisibility(View.VISIBLE);
            }
            // For this type the first extra section is hidden, and the second and third are shown
            // with the company profile and main operation text.
            mIpoDetailsHeadLayoutBinding.fuckRec1View.setVisibility(View.GONE);
            mIpoDetailsHeadLayoutBinding.fuckRec1Title.setVisibility(View.GONE);
            mIpoDetailsHeadLayoutBinding.fuckRec2View.setVisibility(View.VISIBLE);
            mIpoDetailsHeadLayoutBinding.fuckRec2Title.setVisibility(View.VISIBLE);
            mIpoDetailsHeadLayoutBinding.orgInfoText.setVisibility(View.VISIBLE);
            mIpoDetailsHeadLayoutBinding.orgInfoText.setText(ipoDetails.getProfile());

            mIpoDetailsHeadLayoutBinding.line3View.setVisibility(View.VISIBLE);
            mIpoDetailsHeadLayoutBinding.fuckRec3View.setVisibility(View.VISIBLE);
            mIpoDetailsHeadLayoutBinding.fuckRec3Title.setVisibility(View.VISIBLE);
            mIpoDetailsHeadLayoutBinding.orgJobText.setText(ipoDetails.getMainOperation());
            mIpoDetailsHeadLayoutBinding.orgJobText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds one expandable row per entry of the online events array. Each row has a date badge,
     * the step name and, for steps already reached, label/value detail rows chosen by the step
     * name. Steps dated after now, or whose date cannot be parsed, get an empty placeholder body
     * and are counted in noShowCount. After all rows exist, one row is expanded based on that
     * count and the dates. contentLayout is cleared first, so a refresh replaces the rows instead
     * of appending to them.
     */
    private void addOnLineView(JSONArray onlineEvents){
        if(onlineEvents == null){
            return;
        }
        int length = onlineEvents.length();
        mIpoDetailsHeadLayoutBinding.contentLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        int noShowCount = 0;
        for(int i = 0;i<length;i++){
            JSONObject obj = onlineEvents.optJSONObject(i);
            View view = layoutInflater.inflate(R.layout.ipo_details_online_item,null);
            mIpoDetailsHeadLayoutBinding.contentLayout.addView(view);
            TextView txMMDD = view.findViewById(R.id.txt_time);
            TextView txYYYY = view.findViewById(R.id.txt_title);
            TextView txContent = view.findViewById(R.id.txt_content);

            View timeLine = view.findViewById(R.id.time_line_line);
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) timeLine.getLayoutParams();
            // Only the first row's vertical line is offset 10dp from the top; the rest start at
            // their row's top edge. If the inflated line has no layout params, a 0.5dp-wide,
            // full-height RelativeLayout params object is created, matching the cast above.
            if(layoutParam == null){
                layoutParam = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getApplicationContext(),0.5F),RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            if(i == 0){
                layoutParam.topMargin = ScreenUtil.dp2px(getApplicationContext(),10.0F);
            }else{
                layoutParam.topMargin = 0;
            }
            timeLine.setLayoutParams(layoutParam);

            ImageView open = view.findViewById(R.id.open);
            View txtContainer = view.findViewById(R.id.txt_container);
            LinearLayout container = view.findViewById(R.id.container);
            // The row's views are registered under its index, so the click listener below and the
            // expansion pass after the loop can reach any row, not just this one.
            mHideItemContainerViews.put(i,container);
            mHideItemImageViews.put(i,open);
            View bottomLine = view.findViewById(R.id.bottom_line);
            mHideItemLineViews.put(i,bottomLine);
            final int index = i;

            // Accordion toggle. Tapping an expanded row collapses only that row. Tapping a
            // collapsed row expands it and collapses every other registered row. Each arrow
            // switches between close_icon and open_icon, and only the expanded row shows its
            // bottom divider. The visibility check uses the captured container, while the updates
            // go through the SparseArrays by index.
            txtContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(container.getVisibility() == View.VISIBLE){
                        mHideItemContainerViews.get(index).setVisibility(View.GONE);
                        mHideItemImageViews.get(index).setImageResource(R.drawable.open_icon);
                        mHideItemLineViews.get(index).setVisibility(View.GONE);
                    }else {
                        int size = mHideItemContainerViews.size();
                        for(int i = 0;i<size;i++){
                            View temp = mHideItemContainerViews.get(i);
                            if(i == index){
                                temp.setVisibility(View.VISIBLE);
                                mHideItemImageViews.get(i).setImageResource(R.drawable.close_icon);
                                mHideItemLineViews.get(i).setVisibility(View.VISIBLE);
                            }else{
                                temp.setVisibility(View.GONE);
                                mHideItemLineViews.get(i).setVisibility(View.GONE);
                                mHideItemImageViews.get(i).setImageResource(R.drawable.open_icon);
                            }
                        }
                    }
                }
            });
            // The badge shows dateType with "日" appended; a missing dateType gives "日" alone,
            // because optString returns an empty string for an absent key.
            txMMDD.setText(obj.optString("dateType")+"日");
            txYYYY.setText(obj.optString("publishDate"));
            // The raw publishDate is stored for the expansion pass, including for rows that are
            // skipped below.
            mHideItemDateString.put(i,obj.optString("publishDate"));
            String info = obj.optString("onlineArrange");
            txContent.setText(info);

            String datestr = obj.optString("publishDate");
            // publishDate is parsed as yyyy-MM-dd, giving the start of that day in the default
            // time zone, and compared with the current instant. A step dated today therefore
            // counts as reached; only strictly later dates get the placeholder.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date enQuoteTime = formatter.parse(datestr);
                Calendar calendar = Calendar.getInstance();
                if(enQuoteTime.getTime() > calendar.getTime().getTime()){
                    //说明时间在未来，不显示
                    container.addView(layoutInflater.inflate(R.layout.ipo_empty_layout,null));
                    // continue skips the highlight and detail rows, so a placeholder row keeps the
                    // layout's default line colour and point drawable.
                    noShowCount ++;
                    continue;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                container.addView(layoutInflater.inflate(R.layout.ipo_empty_layout,null));
                noShowCount ++;
                continue;
            }
            // Reached steps get the theme-coloured line and the filled point drawable. Their
            // detail rows then come from paired string arrays: items[k] is the label and keys[k]
            // the JSON field, so each keys array needs at least as many entries as its items
            // array.
            timeLine.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
            View main = view.findViewById(R.id.porint);
            main.setBackground(getResources().getDrawable(R.drawable.ipo_timeline_main_circloe));
            // Each step name selects its own arrays and per-position formatting. A step name not
            // matched by any branch gets the highlighted timeline but no detail rows.
            if("网上发行申购".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_item);
                String[] keys = getResources().getStringArray(R.array.ipo_item_value);

                String issuePrice = obj.optString("issuePrice");
                // onlineSubMax defaults to 0 when absent, so the computed last row then shows an
                // amount of 0 rather than "--".
                long onlineSubMax = obj.optLong("onlineSubMax");//总申购上限
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);

                    t_tv.setText(items[k]+"：");
                    if(k == items.length-1){
                        // The last label is computed rather than read: issue price × subscription
                        // cap, in units of 万元. For example, 10.5 × 12000 / 10000 gives 12.60万元.
                        // An empty issuePrice shows "--".
                        if(CommonUtil.isNullOrEmpty(issuePrice)){
                            v_tv.setText("--");
                            continue;
                        }
                        double issue = Double.parseDouble(issuePrice);
                        long online = onlineSubMax;
                        double result = issue*online/10000;
                        v_tv.setText(NumberFormatter.formatFixed(result, 2)+"万元");
                    }else if(k == items.length-2){
                        long result = obj.optLong(keys[k],0);
                        v_tv.setText(NumberFormatter.formatWanYiTwoDecimals(result)+"股");
                    }else if(k == 0){
                        double result = obj.optDouble(keys[k],0);
                        v_tv.setText(NumberFormatter.formatWanYiTwoDecimals(result));
                    }else{
                        String result = obj.optString(keys[k],"--");
                        v_tv.setText(result);
                    }

                }
            }else if("中签率公布日".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_item_result);
                String[] keys = getResources().getStringArray(R.array.ipo_item_result_value);
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);
                    t_tv.setText(items[k]+"：");
                    Object obj2 = obj.opt(keys[k]);
                    // Position 0 is a number without a unit, and 1 a count with "户". Positions 2
                    // and 5 onward are share counts that must be integer text for Long.parseLong.
                    // Positions 3 and 4 are fractions shown as percentages; for example 0.0325
                    // becomes 3.25 after ×100, then "3.25%".
                    if(obj.has(keys[k])){
                        if(k == 0){
                            double result = obj.optDouble(keys[k],0);
                            v_tv.setText(NumberFormatter.formatWanYiTwoDecimals(result));
                        }else if(k == 1){
                            v_tv.setText(obj2+"户");
                        }else if(k == 2){
                            long isu = Long.parseLong(String.valueOf(obj2));
                            String value = NumberFormatter.formatWanYi(isu);
                            v_tv.setText(value+"股");
                        }else if(k == 3 || k == 4){
                            double res = Double.parseDouble(String.valueOf(obj2));
                            v_tv.setText(NumberFormatter.formatFixed(res*100,2)+"%");
                        }else{
                            long isu = Long.parseLong(String.valueOf(obj2));
                            String value = NumberFormatter.formatWanYi(isu);
                            v_tv.setText(value+"股");
                        }

                    }else{
                        v_tv.setText("--");
                    }

                }
            } else if("网上中签结果发布和申购缴款".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_item_result_three);
                String[] keys = getResources().getStringArray(R.array.ipo_item_result_three_value);
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);

                    t_tv.setText(items[k]+"：");

                    Object obj2 = obj.opt(keys[k]);
                    // Only positions 0 to 3 are formatted; a present key at a later position
                    // leaves its value text as inflated.
                    if(obj.has(keys[k])){
                        if(k == 0){
                            double result = obj.optDouble(keys[k],0);
                            v_tv.setText(NumberFormatter.formatWanYiTwoDecimals(result));
                        }else if(k == 1){
                            v_tv.setText(obj2+"个");
                        }else if(k == 2){
                            v_tv.setText(obj2+"股");
                        }else if(k == 3){
                            // Position 3 holds a JSONArray of lottery tail numbers; any other
                            // type adds no rows. Each entry adds a row of its own below the
                            // label.
                            JSONArray jsonArray = obj2 instanceof JSONArray ? (JSONArray) obj2 : new JSONArray();
                            for(int i2 = 0;i2<jsonArray.length();i2++){
                                JSONObject temp = jsonArray.optJSONObject(i2);

                                View item2 = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                                container.addView(item2);
                                TextView t_tv2 = item2.findViewById(R.id.t);
                                TextView v_tv2 = item2.findViewById(R.id.v);

                                int last = temp.optInt("digitLastNums");
                                String lottoNO = temp.optString("lottoNO");
                                t_tv2.setText("末"+last+"位数：");
                                v_tv2.setText(lottoNO);
                            }
                        }
                    }else{
                        v_tv.setText("--");
                    }

                }
            }else if("发行结果公布".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_item_result_four);
                String[] keys = getResources().getStringArray(R.array.ipo_item_result_four_value);
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);
                    t_tv.setText(items[k]+"：");
                    Object obj2 = obj.opt(keys[k]);
                    // Position 0 is a number without a unit; every later position is an integer
                    // share count with "股".
                    if(obj.has(keys[k])){
                        if(k == 0){
                            double result = obj.optDouble(keys[k],0);
                            v_tv.setText(NumberFormatter.formatWanYiTwoDecimals(result));
                        }else{
                            long isu = Long.parseLong(String.valueOf(obj2));
                            String value = NumberFormatter.formatWanYiTwoDecimals(isu);
                            v_tv.setText(value+"股");
                        }
                    }else{
                        v_tv.setText("--");
                    }
                }
            }

        }
        // Chooses the one row to start expanded. When every step is reached (noShowCount 0), the
        // last row opens; when none is reached, the first row opens. Otherwise the mixed branch
        // below opens the last reached row.
        if(noShowCount == 0){
            int size = mHideItemContainerViews.size();
            for(int i = 0;i<size;i++){
                View temp = mHideItemContainerViews.get(i);
                if(i == size-1) {
                    temp.setVisibility(View.VISIBLE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.close_icon);
                    mHideItemLineViews.get(i).setVisibility(View.VISIBLE);
                }else {
                    temp.setVisibility(View.GONE);
                    mHideItemLineViews.get(i).setVisibility(View.GONE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.open_icon);
                }
            }
        }else if(noShowCount == length){
            int size = mHideItemContainerViews.size();
            for(int i = 0;i<size;i++){
                View temp = mHideItemContainerViews.get(i);
                if(i == 0) {
                    temp.setVisibility(View.VISIBLE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.close_icon);
                    mHideItemLineViews.get(i).setVisibility(View.VISIBLE);
                }else {
                    temp.setVisibility(View.GONE);
                    mHideItemLineViews.get(i).setVisibility(View.GONE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.open_icon);
                }
            }
        }else{
            // Mixed case. Today's midnight is obtained by formatting and re-parsing now, and the
            // first row dated after it marks the boundary; the row before it is expanded. For rows
            // dated past, past, future, future the boundary is index 2, so row 1 opens. If the
            // boundary is row 0, or no row is later, row 0 opens. A stored date that fails to
            // parse throws into the catch, which skips the expansion.
            int size = mHideItemDateString.size();
            Date date = new Date();
            SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date now = dformat.parse(dformat.format(date));
                int ok = 0;
                for (int k = 0;k<size;k++) {
                    String data = mHideItemDateString.get(k);
                     if (dformat.parse(data).getTime() > now.getTime()) {
                        ok = k;
                        break;
                    }
                }
                 if(ok == 0){
                     ok = 0;
                 }else{
                     ok = ok-1;
                 }
                 for(int k = 0;k<size;k++){
                     View tmp = mHideItemContainerViews.get(k);
                     if(k == ok) {
                        tmp.setVisibility(View.VISIBLE);
                         mHideItemImageViews.get(k).setImageResource(R.drawable.close_icon);
                         mHideItemLineViews.get(k).setVisibility(View.VISIBLE);
                    }else {
                         tmp.setVisibility(View.GONE);
                         mHideItemLineViews.get(k).setVisibility(View.GONE);
                         mHideItemImageViews.get(k).setImageResource(R.drawable.open_icon);
                     }
                 }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Offline counterpart of addOnLineView, with the same row building, click accordion, date
     * gating and initial expansion. Differences: steps are named by offlineArrange, a missing
     * dateType shows "--日", and the detail fields differ per offline step. It writes the same
     * SparseArrays and contentLayout; drawHead calls only one of the two builders, chosen by
     * mType.
     */
    private void addOffLineView(JSONArray onlineEvents){
        if(onlineEvents == null){
            return;
        }
        int length = onlineEvents.length();
        LayoutInflater layoutInflater = getLayoutInflater();
        mIpoDetailsHeadLayoutBinding.contentLayout.removeAllViews();
        int noShowCount = 0;
        for(int i = 0;i<length;i++){
            JSONObject obj = onlineEvents.optJSONObject(i);
            View view = layoutInflater.inflate(R.layout.ipo_details_online_item,null);
            mIpoDetailsHeadLayoutBinding.contentLayout.addView(view);
            TextView txMMDD = view.findViewById(R.id.txt_time);
            TextView txYYYY = view.findViewById(R.id.txt_title);
            TextView txContent = view.findViewById(R.id.txt_content);

            View timeLine = view.findViewById(R.id.time_line_line);
            View main = view.findViewById(R.id.porint);
            View bottomLine = view.findViewById(R.id.bottom_line);

            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) timeLine.getLayoutParams();
            if(layoutParam == null){
                layoutParam = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getApplicationContext(),0.5F),RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            if(i == 0){
                layoutParam.topMargin = ScreenUtil.dp2px(getApplicationContext(),10.0F);
            }else{
                layoutParam.topMargin = 0;
            }
            timeLine.setLayoutParams(layoutParam);
            ImageView open = view.findViewById(R.id.open);
            LinearLayout container = view.findViewById(R.id.container);
            View txtContainer = view.findViewById(R.id.txt_container);

            mHideItemContainerViews.put(i,container);
            mHideItemImageViews.put(i,open);
            mHideItemLineViews.put(i,bottomLine);
            final int index = i;

            txtContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(container.getVisibility() == View.VISIBLE){
                        mHideItemContainerViews.get(index).setVisibility(View.GONE);
                        mHideItemImageViews.get(index).setImageResource(R.drawable.open_icon);
                        mHideItemLineViews.get(index).setVisibility(View.GONE);
                    }else {
                        int size = mHideItemContainerViews.size();
                        for(int i = 0;i<size;i++){
                            View temp = mHideItemContainerViews.get(i);
                            if(i == index){
                                temp.setVisibility(View.VISIBLE);
                                mHideItemImageViews.get(i).setImageResource(R.drawable.close_icon);
                                mHideItemLineViews.get(i).setVisibility(View.VISIBLE);
                            }else{
                                temp.setVisibility(View.GONE);
                                mHideItemLineViews.get(i).setVisibility(View.GONE);
                                mHideItemImageViews.get(i).setImageResource(R.drawable.open_icon);
                            }
                        }
                    }
                }
            });

            // Unlike the online builder, an absent dateType is shown as "--日" instead of a bare
            // "日".
            if(obj.has("dateType")){
                txMMDD.setText(obj.optString("dateType")+"日");
            }else{
                txMMDD.setText("--日");
            }
            txYYYY.setText(obj.optString("publishDate"));
            mHideItemDateString.put(i,obj.optString("publishDate"));
            String info = obj.optString("offlineArrange");
            txContent.setText(info);


            // Same gating as the online builder: a date after the current instant, or an
            // unparseable date, gives the placeholder body and counts toward noShowCount.
            String datestr = obj.optString("publishDate");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date enQuoteTime = formatter.parse(datestr);
                Calendar calendar = Calendar.getInstance();
                if(enQuoteTime.getTime() > calendar.getTime().getTime()){
                    //说明时间在未来，不显示
                    container.addView(layoutInflater.inflate(R.layout.ipo_empty_layout,null));
                    noShowCount++;
                    continue;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                container.addView(layoutInflater.inflate(R.layout.ipo_empty_layout,null));
                noShowCount++;
                continue;
            }


            timeLine.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
            main.setBackground(getResources().getDrawable(R.drawable.ipo_timeline_main_circloe));
            // Every field of this step is shown as raw text, or "--" when absent.
            if("提交核查材料截止日".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_off_1);
                String[] keys = getResources().getStringArray(R.array.ipo_off_1_value);
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);
                    t_tv.setText(items[k]+"：");
                    if(obj.has(keys[k])){
                        Object obj2 = obj.opt(keys[k]);
                        v_tv.setText(""+obj2);

                    }else{
                        v_tv.setText("--");
                    }

                }
            }else if("初步询价开始日".equals(info) || "初步询价截止日".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_off_2);
                String[] keys = getResources().getStringArray(R.array.ipo_off_2_value);
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);
                    t_tv.setText(items[k]+"：");
                    // Positions 0 and 1 are raw text, 2 and 3 integer share counts with "股", 4 an
                    // array of comparable companies, and the rest amounts with "元". Position 8
                    // calls optDouble without a fallback, so a non-numeric value reaches the
                    // formatter as NaN instead of 0.
                    if(obj.has(keys[k])){
                        Object obj2 = obj.opt(keys[k]);
                        if(k == 0){
                            v_tv.setText(""+obj2);

                        }else  if(k == 1){
                            v_tv.setText(""+obj2);

                        }else if(k == 2 || k == 3){
                            v_tv.setText(NumberFormatter.formatWanYi(Long.parseLong(String.valueOf(obj2)))+"股");

                        }else if(k == 4){
                            // Each comparable company becomes "【name】上市PE" followed by its PE,
                            // joined with commas. Entries A with PE 23.5 and B with PE 18 give
                            // "【A】上市PE23.5,【B】上市PE18". The value must be a JSONArray for the cast.
                            JSONArray jsonArray = (JSONArray) obj2;
                            StringBuilder sb = new StringBuilder();
                            for(int i2 = 0;i2<jsonArray.length();i2++){
                                JSONObject temp2 = jsonArray.optJSONObject(i2);
                                String name = temp2.optString("secShortName");
                                Object pe = temp2.opt("PE");
                                sb.append("【").append(name).append("】");
                                sb.append("上市PE").append(pe);
                                if(i2 != jsonArray.length()-1){
                                    sb.append(",");
                                }
                            }
                            v_tv.setText(sb.toString());

                        }else if(k == 8){
                            v_tv.setText( NumberFormatter.formatWanYiTwoDecimals(obj.optDouble(keys[k]))+"元");

                        } else{
                            v_tv.setText( NumberFormatter.formatWanYiTwoDecimals(obj.optDouble(keys[k],0))+"元");
                        }

                    }else{
                        v_tv.setText("--");
                    }

                }
            }else if("确定发行价格".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_off_3);
                String[] keys = getResources().getStringArray(R.array.ipo_off_3_value);
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);

                    t_tv.setText(items[k]+"：");

                    Object obj2 = obj.opt(keys[k]);
                    if(obj.has(keys[k])){
                        // Position 0 is a number without a unit, 1 raw text, 2 a count with "家", 3
                        // an integer share count with "股", and any later position a multiple with
                        // "倍".
                        if(k == 0){
                            v_tv.setText(NumberFormatter.formatWanYiTwoDecimals(obj.optDouble(keys[k],0)));
                        }else if(k == 1){
                            v_tv.setText(""+obj2);
                        }else if(k == 2){
                            v_tv.setText(obj2+"家");
                        }else if(k == 3){
                            v_tv.setText(NumberFormatter.formatWanYi(Long.parseLong(String.valueOf(obj2)))+"股");
                        }else{
                            v_tv.setText(obj2+"倍");
                        }
                    }else{
                        v_tv.setText("--");
                    }

                }
            }else if("网下发行申购".equals(info)){
                {
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);

                    t_tv.setText("发行价：");
                    if(obj.has("issuePrice")){
                        Object obj2 = obj.optDouble("issuePrice");
                        v_tv.setText(""+obj2);
                    }else{
                        v_tv.setText("--");
                    }
                }
                {
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    String off = obj.optString("offlineIssueDateEnd");
                    String day = obj.optString("dateType");
                    t_tv.setText("截止于"+off+"("+day+"日) 15：00");

                }
            }else if("网下投资者获配缴款".equals(info)){
                {
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);

                    t_tv.setText("网下有效申购户数：");
                    if(obj.has("offlineApplySharesVld")){
                        Object obj2 = obj.opt("offlineApplySharesVld");
                        v_tv.setText(obj2+"家");
                    }else{
                        v_tv.setText("--");
                    }
                }
            }else if("发行结果公布".equals(info)){
                String[] items = getResources().getStringArray(R.array.ipo_off_4);
                String[] keys = getResources().getStringArray(R.array.ipo_off_4_value);
                for(int k = 0;k<items.length;k++){
                    View item = layoutInflater.inflate(R.layout.ipo_details_single_item,null);
                    container.addView(item);
                    TextView t_tv = item.findViewById(R.id.t);
                    TextView v_tv = item.findViewById(R.id.v);

                    t_tv.setText(items[k]+"：");

                    Object obj2 = obj.opt(keys[k]);
                    // Positions 0 to 3 are integer share counts formatted with formatWanYi and
                    // "股"; a present key at position 4 or later gets no value text.
                    if(obj.has(keys[k])){
                        if(k == 0 || k == 1){
                            v_tv.setText(NumberFormatter.formatWanYi(Long.parseLong(String.valueOf(obj2)))+"股");
                        }else if(k == 2){
                            v_tv.setText(NumberFormatter.formatWanYi(Long.parseLong(String.valueOf(obj2)))+"股");
                        }else if(k == 3){
                            v_tv.setText(NumberFormatter.formatWanYi(Long.parseLong(String.valueOf(obj2)))+"股");
                        }
                    }else{
                        v_tv.setText("--");
                    }

                }

            }

        }

        // Initial expansion follows the online builder's rules. The last row opens when all steps
        // are reached, and the first when none are. Otherwise the last reached row opens, found by
        // comparison with today's midnight.
        if(noShowCount == 0){
            int size = mHideItemContainerViews.size();
            for(int i = 0;i<size;i++){
                View temp = mHideItemContainerViews.get(i);
                if(i == size-1) {
                    temp.setVisibility(View.VISIBLE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.close_icon);
                    mHideItemLineViews.get(i).setVisibility(View.VISIBLE);
                }else {
                    temp.setVisibility(View.GONE);
                    mHideItemLineViews.get(i).setVisibility(View.GONE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.open_icon);
                }
            }
        }else if(noShowCount == length){
            int size = mHideItemContainerViews.size();
            for(int i = 0;i<size;i++){
                View temp = mHideItemContainerViews.get(i);
                if(i == 0) {
                    temp.setVisibility(View.VISIBLE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.close_icon);
                    mHideItemLineViews.get(i).setVisibility(View.VISIBLE);
                }else {
                    temp.setVisibility(View.GONE);
                    mHideItemLineViews.get(i).setVisibility(View.GONE);
                    mHideItemImageViews.get(i).setImageResource(R.drawable.open_icon);
                }
            }
        }else{
            int size = mHideItemDateString.size();
            Date date = new Date();
            SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date now = dformat.parse(dformat.format(date));
                int ok = 0;
                for (int k = 0;k<size;k++) {
                    String data = mHideItemDateString.get(k);
                    if (dformat.parse(data).getTime() > now.getTime()) {
                        ok = k;
                        break;
                    }
                }
                if(ok == 0){
                    ok = 0;
                }else{
                    ok = ok-1;
                }
                for(int k = 0;k<size;k++){
                    View tmp = mHideItemContainerViews.get(k);
                    if(k == ok) {
                        tmp.setVisibility(View.VISIBLE);
                        mHideItemImageViews.get(k).setImageResource(R.drawable.close_icon);
                        mHideItemLineViews.get(k).setVisibility(View.VISIBLE);
                    }else {
                        tmp.setVisibility(View.GONE);
                        mHideItemLineViews.get(k).setVisibility(View.GONE);
                        mHideItemImageViews.get(k).setImageResource(R.drawable.open_icon);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * 统一处理
     * @param responseBody
     */
    final void parseData(String responseBody){
        // Builds the detail object for mType and passes it to drawHead. Online and offline
        // responses are read field by field with optString, so an absent field becomes an empty
        // string and drawHead shows "--". A body that is not a JSON object throws JSONException,
        // which is logged and leaves the screen as it was. Every other mType, including -1, is
        // mapped by Gson onto EQUIPOEventDetail.
        if(mType == 0){
            try {
                JSONObject obj = new JSONObject(responseBody);
                IPOOnlineEventDetail ipoDetails = new IPOOnlineEventDetail();

                ipoDetails.setIssuePrice(obj.optString("issuePrice"));                                      //发行价格
                ipoDetails.setIssuePE(obj.optString("issuePE"));                                             //发行后市盈率
                ipoDetails.setIssueType(obj.optString("issueType"));                                        //发行方式
                ipoDetails.setIssueShares(obj.optString("issueShares"));                                      //总发行量
                ipoDetails.setOnlineIssueShares(obj.optString("onlineIssueShares"));                                   //网上发行量
                ipoDetails.setLeadUnderwriter(obj.optString("leadUnderwriter"));                       //主承销商
                ipoDetails.setRemark(obj.optString("remark"));
                // optJSONArray returns null when the field is absent or not an array;
                // addOnLineView then returns without touching the existing rows.
                JSONArray mArray =  obj.optJSONArray("onlineEvents");
                ipoDetails.setOnlineEvents(mArray);


                drawHead(ipoDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(mType == 1){
            try {
                JSONObject obj = new JSONObject(responseBody);
                IPOOfflineEventDetail ipoDetails = new IPOOfflineEventDetail();

                ipoDetails.setIssuePrice(obj.optString("issuePrice"));                                      //发行价格
                ipoDetails.setIssuePE(obj.optString("issuePE"));                                             //发行后市盈率
                ipoDetails.setIssueType(obj.optString("issueType"));                                        //发行方式
                ipoDetails.setIssueShares(obj.optString("issueShares"));                                      //总发行量
                ipoDetails.setOfflineIssueShares(obj.optString("offlineIssueShares"));                                   //网下发行量
                ipoDetails.setLeadUnderwriter(obj.optString("leadUnderwriter"));                       //主承销商
                ipoDetails.setRemark(obj.optString("remark"));
                // The same null rule applies to offlineEvents and addOffLineView.
                JSONArray mArray =  obj.optJSONArray("offlineEvents");
                ipoDetails.setOfflineEvents(mArray);


                drawHead(ipoDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            EQUIPOEventDetail ipo = GsonUtil.getGson().fromJson(responseBody,EQUIPOEventDetail.class);
            drawHead(ipo);
        }
    }

    /**
     * Toggles the remark between two lines and unlimited lines, and switches the button text
     * between "收起" and "展开". The maxLines == 2 check relies on drawHead having set that value when
     * a remark exists. openText is hidden when there is no remark, so this toggle only ever runs
     * with one.
     */
    @Override
    public void onClick(View v) {
        if(mIpoDetailsHeadLayoutBinding != null){
            if(v.getId() == mIpoDetailsHeadLayoutBinding.openText.getId()){
                if(mIpoDetailsHeadLayoutBinding.remarkText.getMaxLines() == 2){
                    mIpoDetailsHeadLayoutBinding.remarkText.setMaxLines(Integer.MAX_VALUE);
                    mIpoDetailsHeadLayoutBinding.openText.setText("收起");
                }else{
                    mIpoDetailsHeadLayoutBinding.openText.setText("展开");
                    mIpoDetailsHeadLayoutBinding.remarkText.setMaxLines(2);
                }
            }
        }
    }
}
