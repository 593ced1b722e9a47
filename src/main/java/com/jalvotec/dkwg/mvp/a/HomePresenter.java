/*
 * Drives the home screen. attachView binds a HomeFragment and its activity. start restores the
 * home buttons, topic config and retail camps from cache files. refreshData and forceRefresh send
 * HTTP requests, and their callback classes in this package feed the results back into the bind
 * methods. Each bind method checks its data and then shows or hides the matching section of the
 * view. The callbacks read the package-private view and activity fields, so attachView must run
 * before start or any load. The refresh timestamp is static, so every presenter instance in the
 * process shares it.
 */
package com.jalvotec.dkwg.mvp.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.widget.Adapter;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.theme.ThemeDetailsActivity;
import com.jalvotec.dkwg.entity.AdsInfo;
import com.jalvotec.dkwg.entity.ButtonInfo;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.HomeBigCafeModel;
import com.jalvotec.dkwg.entity.HomeBtn;
import com.jalvotec.dkwg.entity.HomeLivePlace;
import com.jalvotec.dkwg.entity.HomePublicNotice;
import com.jalvotec.dkwg.entity.HomeRetailCampsModel;
import com.jalvotec.dkwg.entity.HomeTopicModel;
import com.jalvotec.dkwg.entity.HomeVipZone;
import com.jalvotec.dkwg.entity.HotInfo;
import com.jalvotec.dkwg.entity.HotParentInfo;
import com.jalvotec.dkwg.entity.Product;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.entity.TopicEntity;
import com.jalvotec.dkwg.fragment.home.HomeFragment;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.Preconditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class HomePresenter implements HomeContract.Presenter {

    private static final String logTag = "NewHomePresenter";
    /**
     * Zero means no refresh has been recorded yet; refreshData sets it on its first call.
     */
    private static long lastRefreshTime = 0L;
    /**
     * Five minutes in milliseconds (300000), the minimum gap before refreshData reloads
     * recommended content and home buttons.
     */
    private static final long refreshInterval = 1000 * 60 * 5;

    /**
     * Package-private so the request callbacks can show results and hide loading.
     */
    HomeContract.View2 view;

    /**
     * Taken from the fragment in attachView; used for cache file access, string resources and
     * starting activities.
     */
    Activity activity;

    private HomeFragment fragment;

    private Timer refreshTimer;

    private TimerTask refreshTask;

    /**
     * Records whether the most recently clicked favourite had content_type 4.
     */
    private boolean isFavoriteContent = false;

    @Override
    public void attachView(HomeContract.View2 homeView) {
        view = Preconditions.checkNotNull(homeView);
        this.view.setPresenter(this);
        // The view must be a HomeFragment, or this cast throws ClassCastException.
        this.fragment = (HomeFragment) homeView;
        // getActivity returns null when the fragment is not attached, and loadCachedData and the
        // callbacks would then fail on this field.
        this.activity = this.fragment.getActivity();
    }

    @Override
    public void start() {
        // Cached sections are bound first, and then the view enters its loading state.
        loadCachedData();
        view.showLoadingState();
    }

    @Override
    public void onItemClick(int index, int countFix, Adapter adapter) {
        if (adapter == null) {
            return;
        }
        // Turns a list position into an adapter index; for example, position 3 with 1 header reads
        // item 2.
        index = index - countFix;
        Object obj = adapter.getItem(index);
        if (obj == null) {
            return;
        }
        String url = null;
        // A favourite supplies a URL to open. A topic starts ThemeDetailsActivity with the theme
        // id and name. Any other item sets no URL, so nothing happens.
        if (obj instanceof FavoriteNote) {
            FavoriteNote fn = (FavoriteNote) obj;
            url = fn.content_action;
            isFavoriteContent = fn.content_type == 4;
        } else if (obj instanceof HomeTopicModel) {
            HomeTopicModel htm = (HomeTopicModel) obj;
            String id = htm.themeId;
            String title = htm.themeName;
            Intent intent = new Intent(activity, ThemeDetailsActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            activity.startActivity(intent);
        }
        if (!CommonUtil.isNullOrEmpty(url)) {
            openUrl(url);
        }
    }

    private void loadCachedData() {
        // Each cache is read in its own try block, so a missing or malformed file only logs a
        // warning and the remaining sections still load.
        try {
            String cache = CacheUtils.readFile(activity.getApplicationContext(), "home_button_key");
            // bindHomeButtons ignores a null parse result.
            bindHomeButtons(GsonUtil.getGson().fromJson(cache, HomeBtn.class));
        } catch (Exception e) {
            AppLog.warn(logTag, "home_button_key", e);
        }
        try {
            String cache = CacheUtils.readFile(activity.getApplicationContext(), "home_topic_key");
            TopicEntity topicEntity = GsonUtil.getGson().fromJson(cache, TopicEntity.class);
            if (topicEntity != null) {
                // true binds every topic section without checking the change caches.
                applyTopic(topicEntity, true);
            }
        } catch (Exception e) {
            AppLog.warn(logTag, "home_topic_key", e);
        }
        try {
            String cache = CacheUtils.readFile(activity.getApplicationContext(), "home_retail_camps_key");
            bindRetailCamps(Recommend.toRetailCampsList(cache));
        } catch (Exception e) {
            AppLog.warn(logTag, "home_retail_camps_key", e);
        }
    }

    @Override
    public void refreshData() {
        long now = System.currentTimeMillis();
        // Because the first call only records the time, recommended content and home buttons come
        // from cache until a later call finds the interval passed. For example, calls at 0, 4 and
        // 6 minutes reload them only at 6.
        if (lastRefreshTime == 0) {
            lastRefreshTime = now;
        }

        if (now - lastRefreshTime > refreshInterval) {
            loadRecommendContent();
            loadHomeButtons();
            lastRefreshTime = now;
        }
        // These four sections load on every call.
        loadBigCafe();
        loadTopicConfig();
        loadProducts();
        loadRecommend();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void openUrl(String url) {
        RouterFacade.getInstance().openUri(activity, UriUtils.toWebLink(url));
        // Every opened URL is also tracked as a home button event, including favourites opened
        // from onItemClick.
        AnalyticsUtils.HomeButtonTracker.trackHomeButton(url);
    }

    @Override
    public void onRetry() {
        view.showErrorPage();
    }

    @Override
    public void forceRefresh() {
        // Loads all six sections whatever the interval, and leaves lastRefreshTime unchanged.
        loadProducts();
        loadTopicConfig();
        loadRecommendContent();
        loadBigCafe();
        loadHomeButtons();
        loadRecommend();
    }

    @Override
    public void stopTimers() {
        // The null checks let this run before any timer exists or after an earlier call.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
    }

    /**
     * From the network, each of the first four sections is rebound only when updateCacheIfChanged
     * reports that its serialized form differs from the copy stored under that key. From cache,
     * all four are bound. Public notices and live place are bound on every call, so a null value
     * hides them.
     */
    void applyTopic(TopicEntity topicEntity, boolean isFromCache) {
        Context context = activity.getApplicationContext();
        if (isFromCache || CacheUtils.updateCacheIfChanged(context, "home_quick_button", CommonUtil.joinObjects(topicEntity.getButtons()))) {
            bindQuickButtons(topicEntity.getButtons());
        }
        if (isFromCache || CacheUtils.updateCacheIfChanged(context, "home_hot_button", String.valueOf(topicEntity.getHots()))) {
            bindHotInfo(topicEntity.getHots());
        }
        if (isFromCache || CacheUtils.updateCacheIfChanged(context, "home_Ads_button", CommonUtil.joinObjects(topicEntity.getAds()))) {
            bindAds(topicEntity.getAds());
        }
        if (isFromCache || CacheUtils.updateCacheIfChanged(context, "home_vipconfig", CommonUtil.joinObjects(topicEntity.getVipconfig()))) {
            bindVipZones(topicEntity.getVipconfig());
        }
        bindPublicNotices(topicEntity.getPublic_notice());
        bindLivePlace(topicEntity.getLive_place());
    }

    private void bindLivePlace(HomeLivePlace livePlace) {
        if (livePlace != null) {
            view.showLivePlace(livePlace);
        } else {
            view.hideLivePlace();
        }
    }

    private void bindVipZones(List<HomeVipZone> vipZones) {
        if (vipZones != null) {
            view.showVipZone(vipZones);
        }
    }

    private void bindQuickButtons(List<ButtonInfo> buttonInfos) {
        if (buttonInfos != null && buttonInfos.size() != 0) {
            view.showQuickButtons(buttonInfos);
        }
    }

    /**
     * The section is hidden when the parent is null, both lists are null, or both are empty. For
     * example, one null list and one empty list also hides it.
     */
    private void bindHotInfo(HotParentInfo hotinfo) {
        if (hotinfo != null && (hotinfo.getOneItem() != null || hotinfo.getTwoItem() != null)) {
            // A null list is treated as empty.
            if ((hotinfo.getOneItem() == null || hotinfo.getOneItem().size() == 0)
                    && (hotinfo.getTwoItem() == null || hotinfo.getTwoItem().size() == 0)) {
                view.hideHotInfo();
                return;
            }
            List<HotInfo> onelist = hotinfo.getOneItem();
            List<HotInfo> twolist = hotinfo.getTwoItem();
            view.showHotInfo(onelist, twolist);
        } else {
            view.hideHotInfo();
        }
    }

    private void bindAds(List<AdsInfo> adsInfos) {
        // The list is passed on unchecked, so the view may receive null.
        view.showAds(adsInfos);
    }

    void bindProducts(List<Product.Unbuy> products, boolean hasRecord) {
        view.showProducts(products, hasRecord);
    }

    final void bindRetailCamps(List<Recommend<HomeRetailCampsModel>> retailCamps) {
        if (retailCamps != null) {
            view.showRetailCamps(retailCamps);
        }
    }

    /**
     * Both branches pass the list as given, so the view gets null when the request returned none.
     */
    final void bindBigCafe(List<HomeBigCafeModel> bigCafeModels) {
        if (bigCafeModels != null) {
            view.showBigCafe(bigCafeModels);
        } else {
            view.showBigCafe((List<HomeBigCafeModel>) null);
        }
    }

    final void bindStrategy(String url, String longStrategy, String shortStrategy, double rateOfReturn) {
        // Truncates a fraction to a whole percent; for example, 0.1234 becomes 12. NaN from a
        // missing field becomes 0.
        int rate = (int) (rateOfReturn * 100f);
        // The percent fills the home_strategy_rate resource string, which is then parsed as HTML.
        Spanned rateText = Html.fromHtml(activity.getString(R.string.home_strategy_rate, rate + ""));
        view.showStrategy(url, longStrategy, shortStrategy, rateText);
    }

    private void bindPublicNotices(List<HomePublicNotice> publicNotices) {
        if (publicNotices != null) {
            view.showPublicNotices(publicNotices);
        } else {
            view.hidePublicNotices();
        }
    }

    void bindHomeButtons(HomeBtn button) {
        if (button != null) {
            view.showHomeButtons(button);
        }
    }

    @Override
    public void selectTab(int index) {
        // Only negative indexes are rejected; the upper bound is left to the view.
        if (index < 0) {
            throw new IndexOutOfBoundsException("bad index with index:" + index);
        }
        view.scrollToItem(index);
    }

    @Override
    public void onDestroy() {

    }

    private void loadTopicConfig() {
        Map<String, String> map = new HashMap<>();
        // Uses the same endpoint as loadHomeButtons; only this position value (100101 against
        // 100103) differs.
        map.put("position", "100101");
        RequestProvider.getInstance().put(fragment, map, "/api/index/set.do", new HomeTopicCallback(this, TopicEntity.class));
    }

    private void loadProducts() {
        // ProductCallback binds the recommendList of the parsed Product.
        RequestProvider.getInstance().put(fragment, null, "/api/product/list.do", new ProductCallback(this, Product.class));
    }

    private void loadRecommend() {
        // The response is parsed as a JSONObject, which RecommendCallback turns into strategy
        // text.
        RequestProvider.getInstance().put(fragment, null, "/api/recommendposition/show.do", new RecommendCallback(this, JSONObject.class));
    }

    private void loadHomeButtons() {
        Map<String, String> map = new HashMap<>();
        map.put("position", "100103");
        RequestProvider.getInstance().put(fragment, map, "/api/index/set.do", new HomeButtonCallback(this, HomeBtn.class));
    }

    private void loadRecommendContent() {
        Map<String, String> map = new HashMap<>();
        map.put("positionid", "200106");
        // The response is requested as a String so that RetailCampsCallback can cache the exact
        // text before parsing it.
        RequestProvider.getInstance().put(fragment, map, "/api/index/reccontent.do", new RetailCampsCallback(this, String.class));
    }

    private void loadBigCafe() {
        RequestProvider.getInstance().put(fragment, null, "/api/product/dakaRecord.do", new BigCafeCallback(this, HomeBigCafeModel.class));
    }
}
