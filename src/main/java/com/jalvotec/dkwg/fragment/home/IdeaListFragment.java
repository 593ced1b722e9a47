/*
 * Sticky list fragment that loads one of three feeds, chosen by the "content_type" argument: notes
 * and short videos (TYPE_VIEWS), flash news grouped under day headers (TYPE_FLASH), or topics
 * (TYPE_TOPIC). Refresh, reload, load-more and first visibility all go through loadData, which
 * builds the URL and parameters for the current type and page and passes them to requestData.
 * Flash requests are submitted as a NewsFetchTask on RequestExecutor; the other types are posted
 * through RequestProvider with a NewsRequestCallback. The items, pageNo and lastCount fields and
 * the parse and update methods are package-private, so the helper classes that receive this
 * fragment can reach them.
 */
package com.jalvotec.dkwg.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.activity.theme.ThemeDetailsActivity;
import com.jalvotec.dkwg.adapter.HomeFeedAdapter;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.HomeQuickNewsModel;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestExecutor;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IdeaListFragment extends StickyListFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "IdeaListFragment";
    /**
     * Page size for TYPE_VIEWS requests, and also the row count at which load-more is enabled and
     * heightEnough turns true.
     */
    private static final int PAGE_SIZE = 20;

    public static final int TYPE_VIEWS = 0;
    public static final int TYPE_FLASH = 1;
    public static final int TYPE_TOPIC = 2;
    public static final String CONTENT_TYPE = "content_type";

    private View emptyView;
    private TextView emptyTips;

    /**
     * Stays -1 when the argument is absent. Then no branch matches: getUrl gives "", buildParams
     * gives an empty map, and load-more is disabled.
     */
    private int contentType = -1;

    /**
     * Mixed-type rows shown in the list. onItemClick indexes it directly by list position.
     */
    List<Object> items = new ArrayList<>();
    int pageNo = 1;
    /**
     * -1 means no result has been recorded since the last reset. It decides whether the loading
     * dialog appears, whether load-more is enabled and which empty tip is shown.
     */
    int lastCount = -1;
    /**
     * Day of the last header row emitted by parseResponse for flash news. It persists across
     * pages, so a page that starts on the same day as the previous page ended gets no duplicate
     * header.
     */
    private String lastDate;
    /**
     * Callback of the previous posted request; its filters are cloned into the next callback.
     * Flash requests never replace it.
     */
    private RequestCallback lastRequest;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view){
        Bundle bundle = getArguments();
        contentType = bundle.getInt(CONTENT_TYPE,-1);

        // Inflated with no parent because the same view serves as the loading dialog's host and as
        // the empty-state view handed to the tips provider.
        emptyView = View.inflate(getActivity(), R.layout.include_home_balloon_view, null);
        emptyTips = emptyView.findViewById(R.id.balloon_tips);
    }

    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);
        // Clearing lastDate makes the first flash item of the new load get a fresh header, and
        // lastCount returns to the "nothing recorded" state.
        lastDate = null;
        pageNo = 1;
        lastCount = -1;
        loadData();
    }

    public void reload(){
        // Same reset as onRefresh, but without the superclass refresh step.
        lastDate = null;
        pageNo = 1;
        lastCount = -1;
        loadData();
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        // For flash news the paging cursor comes from the last loaded item, not from pageNo;
        // pageNo above 1 only tells buildParams to use that cursor.
        pageNo = pageNo + 1;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes list positions line up one-to-one with items, with no header offset.
        Object obj = items.get(position);
        String link = null;
        // Notes only supply a link, which is opened through RouterFacade at the end. Topics and
        // videos start their activities directly and leave link null.
        if (obj instanceof  FavoriteNote) {
            FavoriteNote favoriteNote = (FavoriteNote) obj;
            link = favoriteNote.content_action;
        } else if (obj instanceof HomeTopicModel) {
            HomeTopicModel topicModel = (HomeTopicModel) obj;
            String topicId = topicModel.themeId;
            String topicName = topicModel.themeName;
            Intent intent = new Intent(getContext(),
                    ThemeDetailsActivity.class);
            intent.putExtra("id", topicId);
            intent.putExtra("title", topicName);
            startActivity(intent);
        }else if(obj instanceof ShortVideo2){
            ShortVideo2 shortVideo = (ShortVideo2) obj;
            Intent videoIntent = new Intent(getActivity(), ShortVideoActivity.class);
            videoIntent.putExtra("url", shortVideo.note_video);
            videoIntent.putExtra("thumbnail", shortVideo.video_img);
            videoIntent.putExtra("id", shortVideo.contentid);
            startActivity(videoIntent);
            // Suppresses the transition animation when the video screen opens.
            getActivity().overridePendingTransition(0, 0);
        }
        if(link != null) {
            RouterFacade.getInstance().openUri(getActivity(), link);
        }
    }

    /**
     * Builds request parameters for the current type and page. For example, TYPE_VIEWS on page 3
     * sends page_no=3 and page_size=20 plus the fixed filters. Flash on page 1, or with nothing
     * loaded, sends no parameters. TYPE_TOPIC sends only type=3, whatever the page.
     */
    private Map<String, String> buildParams(){
        Map<String, String> params = new HashMap<>();

        if(contentType == TYPE_FLASH){
            if(pageNo == 1 || items.isEmpty()){
                return params;
            }
            // The cursor is taken from the last loaded item, even after an empty response.
            Object last = items.get(items.size() - 1);
            // parseResponse always appends an item row after any header, so after a parsed page
            // the last row is a news item with a real newsId.
            if(last instanceof HomeQuickNewsModel){
                params.put("newsId", ((HomeQuickNewsModel)last).newsId + "");
            }
        }else if(contentType == TYPE_TOPIC){
            params.put("type", "3");
        }else if(contentType == TYPE_VIEWS){
            params.put("page_no", String.valueOf(pageNo));
            params.put("page_size", String.valueOf(PAGE_SIZE));

            params.put("order_type", "3");
            params.put("list_type", "2");
            params.put("note_type", "1");
            params.put("note_type2", "3,4");
        }
        return params;
    }

    /**
     * Appends parsed rows to lastResponse rather than to items. Flash: each entry's "time" is cut
     * to its day, and a header row is inserted whenever the day differs from lastDate. For
     * example, two entries on one day followed by one on the next day yield header, item, item,
     * header, item: five rows. Views: content_type 1 or 3 becomes a FavoriteNote and 4 becomes a
     * ShortVideo2; other types are skipped. Topics are parsed as a HomeTopicModel list.
     */
    void parseResponse(String content, List<Object> lastResponse){
        if(contentType == TYPE_FLASH){
            try{
                JSONObject response = new JSONObject(content);
                // If "collection" is missing this is null, and the resulting exception on length()
                // is caught below, so nothing is added.
                JSONArray array = response.optJSONArray("collection");
                int count = array.length();

                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
                SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);

                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);

                    Date date = format2.parse(item.optString("time"));
                    String title = format3.format(date);

                    // Applies to the first entry of a load after a reset, because lastDate is then
                    // null.
                    if(!title.equals(lastDate)){
                        lastDate = title;

                        HomeQuickNewsModel newModel = new HomeQuickNewsModel();
                        newModel.isTitle = true;
                        newModel.newsTime = date.getTime();
                        lastResponse.add(newModel);
                    }

                    String title2 = item.optString("newsTitle");
                    String content2 = item.optString("newsSummary");
                    long newsId = item.optLong("newsId");

                    HomeQuickNewsModel newModel = new HomeQuickNewsModel();
                    newModel.isTitle = false;
                    newModel.newsId = newsId;
                    newModel.newsTitle = title2;
                    newModel.newsSummary = content2;
                    newModel.newsTime = date.getTime();
                    lastResponse.add(newModel);
                }

            }catch (Exception e){
                // One failure stops the rest of the flash page; rows already added to lastResponse
                // remain.
                Log.e(TAG, "parser news error: ", e);
            }
        }else if(contentType == TYPE_TOPIC){
            try{
                lastResponse.addAll(JsonListParser.parseJsonList(content, HomeTopicModel.class));
            }catch (Exception e){
                Log.e(TAG, "parser topic error: ", e);
            }
        }else if(contentType == TYPE_VIEWS){
            JSONArray array = null;
            try{
                array = new JSONArray(content);
            }catch (Exception e){
                Log.e(TAG, "Views Json error: ", e);
            }
            // An unparseable body adds nothing, because the exception above is caught and only
            // logged.
            if(array == null){
                return;
            }
            for(int i=0; i<array.length(); i++){
                JSONObject item = array.optJSONObject(i);
                int type = item.optInt("content_type");
                if(type == 1 || type == 3){
                    // Each entry is parsed in its own try, so a bad entry drops only itself.
                    try {
                        FavoriteNote note = GsonUtil.getGson().fromJson(item.toString(), FavoriteNote.class);
                        // Gives each note a link to its author's page, built from the note's
                        // userid.
                        note.userAction = UriUtils.buildDkwgLink("bigname?id="+ note.userid);
                        lastResponse.add(note);
                    }catch (Exception e){
                        Log.e(TAG, "parserData views note error: ",e);
                    }
                }
                if(type == 4){
                    try {
                        ShortVideo2 shortVideo = GsonUtil.getGson().fromJson(item.toString(), ShortVideo2.class);
                        lastResponse.add(shortVideo);
                    }catch (Exception e){
                        Log.e(TAG, "parserData views ShortVideo2 error: ", e);
                    }
                }
            }
        }
    }

    /**
     * Returns "" for an unknown type.
     */
    private String getUrl(){
        String url = "";
        if(contentType == TYPE_VIEWS){
            url = "/api/noteInterface/list.do";
        }else if(contentType == TYPE_FLASH){
            // Flash uses an absolute URL setting and is fetched through NewsFetchTask instead of
            // RequestProvider.
            url = getString(R.string.flash_news_url);
        }else if(contentType == TYPE_TOPIC){
            url = "/api/news/show.do";
        }
        return url;
    }

    private void loadData(){
        requestData(getUrl(), buildParams());
    }

    /**
     * A null url or params falls back to the current getUrl() and buildParams().
     */
    @EventTag
    private void requestData(String url,  Map<String, String> params){
        Map<String, String> requestParams = params;
        if(requestParams == null){
            requestParams = buildParams();
        }
        String requestUrl = url;
        if(requestUrl == null){
            requestUrl = getUrl();
        }

        LoadingDialog loadingDialog = null;
        // The blocking loading dialog appears only for a first load: nothing shown yet and no
        // result recorded. Pull-to-refresh and load-more with rows on screen skip it.
        if(items.size() == 0 && lastCount == -1){
            loadingDialog = new LoadingDialog(this.getContext(), (ViewGroup) emptyView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(getString(R.string.loading));
            // The dialog receives the arguments as passed, which may be null, not the resolved
            // values.
            loadingDialog.setArgs(url, params);
        }

        RequestCallback<String> callback = new NewsRequestCallback(this, String.class, loadingDialog);
        // Carries the previous request's filters over before adding a new Timestamp filter.
        if(lastRequest!= null){
            callback.cloneFilter(lastRequest);
        }
        callback.setCallbackFilter(new Timestamp());

        if(contentType == TYPE_FLASH){
            RequestExecutor.getInstance().submit(new NewsFetchTask(this, requestUrl, params, callback));
        }else{
            RequestProvider.getInstance().post(this, requestParams, requestUrl, callback);
            // Only posted requests are remembered here; flash tasks leave lastRequest unchanged.
            lastRequest = callback;
        }
    }

    /**
     * Ends the pull-to-refresh indicator of the sticky scroller.
     */
    final void finishRefresh(){
        super.getIStickyScroller().onRefreshComplete();
    }

    /**
     * Sets load-more from lastCount, then refreshes the tips. Views: a full page keeps it on (20
     * enables, 13 disables). Flash: any recorded result, even 0, keeps it on; only -1 turns it
     * off. Topics and unknown types never page.
     */
    final void updateLoadMore(){
        if(contentType == TYPE_VIEWS){
            if (lastCount >= PAGE_SIZE) {
                super.getIStickyScroller().setLoadMoreAble(true);
            } else {
                super.getIStickyScroller().setLoadMoreAble(false);
            }
        }else if(contentType == TYPE_FLASH){
            if (lastCount >= 0) {
                super.getIStickyScroller().setLoadMoreAble(true);
            } else {
                super.getIStickyScroller().setLoadMoreAble(false);
            }
        }else{
            super.getIStickyScroller().setLoadMoreAble(false);
        }

        updateTips();
    }

    /**
     * Chooses the footer text or empty-state view. With rows present, views show a
     * finished-loading text when the last page was partial (0 to 19 rows), and an empty text
     * otherwise. With no rows, topics and views show a no-data tip when lastCount is 0 and a
     * load-failure tip otherwise. Flash with no rows shows the failure tip only when lastCount is
     * -1; otherwise the tips are left unchanged.
     */
    private void updateTips(){
        StickyListFragment.TipsProvider provider = super.getIStickyContentTips();
        if(provider == null) return;

        final int stickySize = items.size();
        if(TYPE_TOPIC == contentType){
            if(stickySize > 0){
                provider.setTipsText("", null);
            }else {
                if(lastCount == 0){
                    emptyTips.setText(getString(R.string.no_data_tips));
                }else{
                    emptyTips.setText(getString(R.string.data_load_fail_tips));
                }
                provider.setTipsText(null, emptyView);
            }
        }else if(TYPE_FLASH == contentType){
            if(stickySize > 0){
                provider.setTipsText("", null);
            }else if(lastCount == -1){
                emptyTips.setText(getString(R.string.data_load_fail_tips));
                provider.setTipsText(null, emptyView);
            }
        }else{
            if(stickySize > 0){
                if(lastCount >= 0 && lastCount < PAGE_SIZE){
                    provider.setTipsText(getString(R.string.load_data_over), null);
                }else{
                    provider.setTipsText("", null);
                }
            }else{
                if(lastCount == 0){
                    emptyTips.setText(getString(R.string.no_data_tips));
                }else{
                    emptyTips.setText(getString(R.string.data_load_fail_tips));
                }
                provider.setTipsText(null, emptyView);
            }
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        // Loads only when nothing is shown yet. pageNo is reset, but lastDate and lastCount keep
        // their values.
        if(items.size() == 0){
            pageNo = 1;
            loadData();
        }
        updateLoadMore();

        // Pushes this fragment's items to the sticky scroller each time it becomes visible.
        syncStickyData();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    protected boolean heightEnough() {
        // Flash header rows count toward the 20, so fewer than 20 news items can already satisfy
        // this.
        return items.size() >= PAGE_SIZE;
    }

    final void syncStickyData(){
        getIStickyScroller().setSourceDataSetChanged(items);
    }

    @Override
    @StickyParent.AdapterShare(shareName = "idea")
    public MultiTypeSupport getStickyAdapter(Context context){
        return new HomeFeedAdapter(context, this);
    }
}
