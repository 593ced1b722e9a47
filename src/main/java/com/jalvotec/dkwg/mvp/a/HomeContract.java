/*
 * Declares the home screen's MVP contract. View2 lists every show and hide operation the screen
 * offers, and Presenter lists the user and lifecycle actions that drive them. HomePresenter
 * implements Presenter and casts the View2 it receives to HomeFragment, so a view passed to it
 * must be that fragment. Request callbacks in this package call View2 directly through the
 * presenter.
 */
package com.jalvotec.dkwg.mvp.a;

import android.widget.Adapter;

import com.jalvotec.dkwg.entity.AdsInfo;
import com.jalvotec.dkwg.entity.ButtonInfo;
import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.entity.HomeBigCafeModel;
import com.jalvotec.dkwg.entity.HomeBtn;
import com.jalvotec.dkwg.entity.HomeForecast;
import com.jalvotec.dkwg.entity.HomeLivePlace;
import com.jalvotec.dkwg.entity.HomePublicNotice;
import com.jalvotec.dkwg.entity.HomeRetailCampsModel;
import com.jalvotec.dkwg.entity.HomeVipZone;
import com.jalvotec.dkwg.entity.HomeVipZoneNew;
import com.jalvotec.dkwg.entity.HotInfo;
import com.jalvotec.dkwg.entity.Product;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.mvp.BasePresenter;
import com.jalvotec.dkwg.mvp.BaseView;

import java.util.List;

public interface HomeContract {

    public abstract interface View2 extends BaseView<Presenter> {

        void stopRefreshing();

        void showTitleAndUrl(String content, String url);

        void showErrorPage();

        void showEmptyState();

        void showLoadingState();

        /**
         * HomePresenter passes rate as Spanned HTML built from the home_strategy_rate string
         * resource with a whole percent.
         */
        void showStrategy(String url, CharSequence longStrategy, CharSequence shortStrategy, CharSequence rate);

        /**
         * Receives null when the request produced no list.
         */
        void showBigCafe(List<HomeBigCafeModel> bigCafeModels);

        /**
         * Gets null with isRecommend false when the product request fails.
         */
        void showProducts(List<Product.Unbuy> products, boolean isRecommend);

        void showRetailCamps(List<Recommend<HomeRetailCampsModel>> products);

        void showVipZone(List<HomeVipZone> vipZones);

        /**
         * Either list may be null or empty, but HomePresenter calls this only when at least one
         * list has items.
         */
        void showHotInfo(List<HotInfo> onItems, List<HotInfo> twoItems);

        void hideHotInfo();

        void showQuickButtons(List<ButtonInfo> quickInfos);

        void showAds(List<AdsInfo> adsInfos);

        void showHomeButtons(HomeBtn homeButton);

        void showLivePlace(HomeLivePlace place);

        void hideLivePlace();

        void showForecast(HomeForecast forecast);

        void showSlogan(String content, String url, String str);

        void showVipZoneNew(List<HomeVipZoneNew> list);

        void showFavorites(List<FavoriteNote> favorites);

        void showPublicNotices(List<HomePublicNotice> publicNotices);

        void hidePublicNotices();

        /**
         * Each home request callback passes 500 when it finishes or fails.
         */
        void hideLoading(int delayTime);

        /**
         * Presenter.selectTab rejects negative indexes before calling this.
         */
        void scrollToItem(int index);
    }

    public interface Presenter extends BasePresenter<View2> {

        void refreshData();

        void forceRefresh();

        void stopTimers();

        void onPause();

        void openUrl(String url);

        void onRetry();

        void selectTab(int index);

        /**
         * index is a list position; headerCount is subtracted from it to get the adapter item.
         */
        void onItemClick(int index, int headerCount, Adapter adapter);

        void onDestroy();
    }
}
