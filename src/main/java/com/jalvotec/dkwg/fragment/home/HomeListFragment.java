/*
 * A paged, pull-to-refresh list in the home screen whose content kind comes from the
 * "content_type" argument: 0 for mixed views, 1 for flash news, 2 for topics. Refresh, load-more
 * and becoming visible each reset or advance pageNo and lastCount, then call loadData, which picks
 * the URL and parameters for the kind. Flash news goes through a worker task; the other kinds go
 * through the request provider. The reply callback parses into a fresh list with parseResponse,
 * replaces or extends items depending on pageNo, and stores the row count in lastCount. It then
 * calls updateLoadMoreState and notifyDataChanged to update the footer, tips and list.
 */
package com.jalvotec.dkwg.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.HomeQuickNewsModel;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.jalvotec.dkwg.entity.Question2;
import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.entity.search.Course;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestExecutor;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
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

public class HomeListFragment extends StickyListFragment {
    public static final String CONTENT_TYPE = "content_type";
    public static final int TYPE_VIEWS = 0;
    public static final int TYPE_FLASH = 1;
    public static final int TYPE_TOPIC = 2;
    private static final String TAG = "HomeListFragment";
    /**
     * Static, so every instance shares it. onViewCreated sets it to 20 for type 0. It is both the
     * requested page size and the threshold used for load-more and heightEnough.
     */
    private static int pageSize = 20;
    /**
     * Rows accumulated across pages; their element type depends on contentType (news models,
     * topics, notes, videos, questions or courses).
     */
    List<Object> items = new ArrayList();
    /**
     * Page index starting at 1; a failed request steps it back, but never below 1.
     */
    int pageNo = 1;
    /**
     * Row count of the last parsed page, or -1 when no reply has arrived since the last reset; -1
     * together with an empty list is what brings up the in-list loading dialog.
     */
    int lastCount = -1;
    /**
     * Stays -1 until onViewCreated reads the argument; any value other than 0, 1 or 2 gives an
     * empty URL and empty parameters.
     */
    private int contentType = -1;
    private TextView balloonTips;
    private View balloonView;
    /**
     * Callback of the previous provider request, whose filter the next request's callback copies.
     */
    private RequestCallback lastCallback;
    /**
     * User id seen at the last onUserVisible; a different id forces a reload of page 1.
     */
    private String lastUserId;
    /**
     * Day string of the last flash-news header added, so a day that spans two pages gets only one
     * header; cleared on refresh.
     */
    private String lastDate;

    /**
     * Ends the pull-to-refresh or load-more indicator; the callback calls it on both success and
     * failure.
     */
    final void onRequestComplete() {
        super.getIStickyScroller().onRefreshComplete();
    }

    /**
     * Appends this page's rows for the current content type to list. Parse errors are logged, and
     * rows added before an error stay in the list. For flash news, two items on one day followed
     * by one on the next day produce header, item, item, header, item.
     */
    void parseResponse(String response, List<Object> list) {
        if (this.contentType == 1) {
            try {
                // If "collection" is absent, optJSONArray returns null and length() throws; the
                // catch logs this and the list stays empty.
                JSONArray collection = new JSONObject(response).optJSONArray("collection");
                int count = collection.length();
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA);
                SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                for (int i = 0; i < count; i++) {
                    JSONObject item = collection.optJSONObject(i);
                    // An unparseable "time" throws ParseException, which ends the loop for the
                    // rest of this page.
                    Date date = timeFormat.parse(item.optString("time"));
                    String day = dayFormat.format(date);
                    // a date header item starts each new day
                    if (!day.equals(this.lastDate)) {
                        this.lastDate = day;
                        HomeQuickNewsModel header = new HomeQuickNewsModel();
                        // The header row carries only the timestamp of the day's first item;
                        // isTitle separates it from news rows.
                        header.isTitle = true;
                        header.newsTime = date.getTime();
                        list.add(header);
                    }
                    String title = item.optString("newsTitle");
                    String summary = item.optString("newsSummary");
                    long newsId = item.optLong("newsId");
                    HomeQuickNewsModel news = new HomeQuickNewsModel();
                    news.isTitle = false;
                    news.newsId = newsId;
                    news.newsTitle = title;
                    news.newsSummary = summary;
                    news.newsTime = date.getTime();
                    list.add(news);
                }
            } catch (Exception e) {
                Log.e(TAG, "parser news error: ", e);
            }
        } else if (this.contentType == 2) {
            try {
                // A topic reply is a JSON list parsed straight into HomeTopicModel rows.
                list.addAll(JsonListParser.parseJsonList(response, HomeTopicModel.class));
            } catch (Exception e) {
                Log.e(TAG, "parser topic error: ", e);
            }
        } else if (this.contentType == 0) {
            JSONArray array;
            try {
                // A views reply is a top-level JSON array; a parse failure leaves array null, so
                // nothing is added.
                array = new JSONArray(response);
            } catch (Exception e) {
                Log.e(TAG, "Views Json error: ", e);
                array = null;
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);
                    // The entry's "type" picks its model: 1 or 3 note, 4 short video, 5 question,
                    // 2 course. Other types are skipped, and a failing entry is logged without
                    // stopping the loop.
                    int type = entry.optInt("type");
                    if (type == 1 || type == 3) {
                        try {
                            list.add(GsonUtil.getGson().fromJson(entry.toString(), FavoriteNote.class));
                        } catch (Exception e) {
                            Log.e(TAG, "parserData views note error: ", e);
                        }
                    } else if (type == 4) {
                        try {
                            list.add(GsonUtil.getGson().fromJson(entry.toString(), ShortVideo2.class));
                        } catch (Exception e) {
                            Log.e(TAG, "parserData views ShortVideo2 error: ", e);
                        }
                    } else if (type == 5) {
                        try {
                            list.add(GsonUtil.getGson().fromJson(entry.toString(), Question2.class));
                        } catch (Exception e) {
                            Log.e(TAG, "parserData Question error: ", e);
                        }
                    } else if (type == 2) {
                        try {
                            list.add(GsonUtil.getGson().fromJson(entry.toString(), Course.class));
                        } catch (Exception e) {
                            Log.e(TAG, "parserData Course error: ", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Flash news allows load-more whenever a reply has arrived, even one with 0 rows. Views and
     * topics never allow it. Other types allow it only after a full page: with pageSize 20, 20
     * rows enable it and 12 disable it. The tips are refreshed afterwards.
     */
    final void updateLoadMoreState() {
        if (this.contentType == 1) {
            if (this.lastCount >= 0) {
                super.getIStickyScroller().setLoadMoreAble(true);
            } else {
                super.getIStickyScroller().setLoadMoreAble(false);
            }
        } else if (this.contentType == 0 || this.contentType == 2) {
            super.getIStickyScroller().setLoadMoreAble(false);
        } else if (this.lastCount >= pageSize) {
            super.getIStickyScroller().setLoadMoreAble(true);
        } else {
            super.getIStickyScroller().setLoadMoreAble(false);
        }
        updateTips();
    }

    /**
     * Chooses the footer text or the balloon view shown in the tips area, and returns early when
     * the scroller has no tips area. Each setTipsText call passes either a text with a null view,
     * or a null text with the balloon view.
     */
    private void updateTips() {
        TipsProvider iStickyContentTips = super.getIStickyContentTips();
        if (iStickyContentTips == null) {
            return;
        }
        if (this.contentType == 0) {
            // For views, an empty list shows the no-data balloon whether or not the load failed.
            if (this.items.size() == 0) {
                this.balloonTips.setText(getString(R.string.no_data_tips));
                iStickyContentTips.setTipsText("", null);
                iStickyContentTips.setTipsText(null, this.balloonView);
                return;
            }
            iStickyContentTips.setTipsText("", null);
        } else if (2 == this.contentType) {
            if (this.items.size() > 0) {
                iStickyContentTips.setTipsText("", null);
            } else if (this.lastCount == 0) {
                this.balloonTips.setText(getString(R.string.no_data_tips));
                iStickyContentTips.setTipsText(null, this.balloonView);
            } else {
                this.balloonTips.setText(getString(R.string.data_load_fail_tips));
                iStickyContentTips.setTipsText(null, this.balloonView);
            }
        } else if (1 == this.contentType) {
            if (this.items.size() > 0) {
                iStickyContentTips.setTipsText("", null);
            } else if (this.lastCount == -1) {
                this.balloonTips.setText(getString(R.string.data_load_fail_tips));
                iStickyContentTips.setTipsText(null, this.balloonView);
            }
        } else if (this.items.size() > 0) {
            // Other types with rows: an unknown or full last page gets the neutral text, and a
            // short page shows the end-of-data text.
            if (this.lastCount < 0 || this.lastCount >= pageSize) {
                iStickyContentTips.setTipsText("", null);
            } else {
                iStickyContentTips.setTipsText(getString(R.string.load_data_over), null);
            }
        } else if (this.lastCount == 0) {
            this.balloonTips.setText(getString(R.string.no_data_tips));
            iStickyContentTips.setTipsText(null, this.balloonView);
        } else {
            this.balloonTips.setText(getString(R.string.data_load_fail_tips));
            iStickyContentTips.setTipsText(null, this.balloonView);
        }
    }

    /**
     * Hands the whole items list to the scroller after every change.
     */
    final void notifyDataChanged() {
        getIStickyScroller().setSourceDataSetChanged(this.items);
    }

    private Map<String, String> buildParams() {
        Map<String, String> hashMap = new HashMap();
        // Views request type 2 with page size and page number; topics send type 3 with no paging.
        if (this.contentType == 0) {
            hashMap.put("type", "2");
            hashMap.put("page_size", "" + pageSize);
            hashMap.put("page_no", "" + this.pageNo);
        } else if (this.contentType == 1) {
            // flash news pages by the id of the last loaded item
            if (!(this.pageNo == 1 || this.lastCount <= 0 || this.items.get(this.items.size() - 1) == null || !(this.items.get(this.items.size() - 1) instanceof HomeQuickNewsModel))) {
                hashMap.put("newsId", "" + ((HomeQuickNewsModel) this.items.get(this.items.size() - 1)).newsId);
            }
        } else if (this.contentType == 2) {
            hashMap.put("type", "3");
        }
        return hashMap;
    }

    /**
     * Views and topics share one endpoint and differ only by the "type" parameter; flash news uses
     * a URL from string resources.
     */
    private String getUrl() {
        String str = "";
        if (this.contentType == 0) {
            return "/api/news/show.do";
        }
        if (this.contentType == 1) {
            return getString(R.string.flash_news_url);
        }
        return this.contentType == 2 ? "/api/news/show.do" : str;
    }

    private void loadData() {
        requestData(getUrl(), buildParams());
    }

    @EventTag
    private void requestData(String str, Map<String, String> map) {
        Map<String, String> params = map == null ? buildParams() : map;
        String url = str == null ? getUrl() : str;
        LoadingDialog loadingDialog = null;
        if (this.items.size() == 0 && this.lastCount == -1) {
            loadingDialog = new LoadingDialog(getContext(), (ViewGroup) this.balloonView, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(getString(R.string.loading));
            loadingDialog.setArgs(new Object[]{str, map});
        }
        RequestCallback listRequestCallback = new ListRequestCallback(this, String.class, loadingDialog);
        // The new callback copies the previous callback's filter state before its own Timestamp
        // filter is set.
        if (this.lastCallback != null) {
            listRequestCallback.cloneFilter(this.lastCallback);
        }
        listRequestCallback.setCallbackFilter(new Timestamp());
        if (this.contentType == 1) {
            // flash news is fetched on a worker thread and parsed on the main thread
            RequestExecutor.getInstance().submit(new ListFetchTask(this, url, map, listRequestCallback));
            return;
        }
        // The request is tagged with the fragment and content type, and this callback is kept so
        // the next request can copy its filter.
        RequestProvider.getInstance().postWithTag(this, params, url, listRequestCallback, Integer.valueOf(this.contentType));
        this.lastCallback = listRequestCallback;
    }

    @Override
    protected boolean heightEnough() {
        // The list counts as tall enough once it holds at least one page of rows.
        return this.items.size() >= pageSize;
    }

    @Override
    public void onLoadMore(View view) {
        super.onLoadMore(view);
        this.pageNo++;
        loadData();
    }

    @Override
    public void onRefresh(View view) {
        super.onRefresh(view);
        this.lastDate = null;
        this.pageNo = 1;
        this.lastCount = -1;
        loadData();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        String str = UserManager.getInstance().getUserValue(getContext(), "userid");
        if (!str.equals(this.lastUserId) || this.items.size() == 0) {
            this.pageNo = 1;
            loadData();
        }
        updateLoadMoreState();
        notifyDataChanged();
        this.lastUserId = str;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.contentType = getArguments().getInt(CONTENT_TYPE, -1);
        this.balloonView = View.inflate(getActivity(), R.layout.include_home_balloon_view, null);
        this.balloonTips = this.balloonView.findViewById(R.id.balloon_tips);
        if (this.contentType == 0) {
            pageSize = 20;
        }
    }

    /**
     * Same reset as onRefresh but without calling the base onRefresh.
     */
    public void refresh() {
        this.pageNo = 1;
        this.lastCount = -1;
        this.lastDate = null;
        loadData();
    }
}
