/*
 * Reacts to the end of the stock load run by DataLoadEmitter, choosing which fragment panels to
 * show from the login state and the loaded lists. It reads and rewrites the fragment's shared
 * displayStocks, sourceStocks and cloudStocks, so it depends on loadStocks having filled them
 * before completion. Each completion ends with loadTips.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadResultObserver extends io.reactivex.observers.DisposableObserver<Object> {
    final SelfStockFragment fragment;

    LoadResultObserver(SelfStockFragment selfStockFragment) {
        this.fragment = selfStockFragment;
    }

    @Override
    public void onError(Throwable throwable) {
    }

    /**
     * DataLoadEmitter emits no items, only completion, so nothing arrives here.
     */
    @Override
    public void onNext(Object obj) {
    }

    @Override
    public void onComplete() {
        if (this.fragment.isLoggedIn()) {
            // When logged in with stocks already displayed, only a refresh is posted. An empty
            // display list is rebuilt from cloudStocks, sorted highest index first.
            if (this.fragment.displayStocks.size() > 0) {
                this.fragment.handler.post(this.fragment.refreshRunnable);
            } else {
                if (this.fragment.isLoggedIn()) {
                    this.fragment.displayStocks.clear();
                    this.fragment.sourceStocks.clear();
                    Collections.sort(this.fragment.cloudStocks, new ReverseIndexSortComparator(this));
                    if (this.fragment.cloudStocks != null && this.fragment.cloudStocks.size() > 0) {
                        List arrayList = new ArrayList();
                        this.fragment.displayStocks.addAll(this.fragment.cloudStocks);
                        arrayList.addAll(this.fragment.cloudStocks);
                        this.fragment.sourceStocks.addAll(this.fragment.cloudStocks);
                        // If the sync dialog is already up or the page is hidden, the copies are
                        // dropped and the adapter gets the emptied quote map; otherwise the cloud
                        // list is offered for syncing.
                        if (this.fragment.isSyncDialogShown() || !this.fragment.isVisibleToUser) {
                            this.fragment.displayStocks.clear();
                            this.fragment.sourceStocks.clear();
                            this.fragment.quoteMap.clear();
                            this.fragment.stockAdapter.setData(this.fragment.quoteMap);
                        } else {
                            this.fragment.showSyncDialog(this.fragment.cloudStocks, this.fragment.cloudStocks);
                        }
                    }
                }
                // Whatever the cloud branch did, an empty display list ends on the add-stock panel
                // with the list and tabs hidden.
                this.fragment.selfStockProgressBar.setVisibility(View.GONE);
                this.fragment.stockList.setVisibility(View.GONE);
                this.fragment.tabLayout.setVisibility(View.GONE);
                this.fragment.addStockLayout.setVisibility(View.VISIBLE);
            }
            this.fragment.loginLayout.setVisibility(View.GONE);
        } else {
            // When logged out, both lists mirror cloudStocks exactly: three cloud stocks post a
            // refresh and show the tabs, zero show the add-stock panel, and the login panel
            // appears either way.
            this.fragment.displayStocks.clear();
            this.fragment.sourceStocks.clear();
            this.fragment.displayStocks.addAll(this.fragment.cloudStocks);
            this.fragment.sourceStocks.addAll(this.fragment.cloudStocks);
            if (this.fragment.cloudStocks.size() > 0) {
                this.fragment.handler.post(this.fragment.refreshRunnable);
                this.fragment.tabLayout.setVisibility(View.VISIBLE);
                this.fragment.addStockLayout.setVisibility(View.GONE);
            } else {
                this.fragment.selfStockProgressBar.setVisibility(View.GONE);
                this.fragment.stockList.setVisibility(View.GONE);
                this.fragment.tabLayout.setVisibility(View.GONE);
                this.fragment.addStockLayout.setVisibility(View.VISIBLE);
            }
            this.fragment.loginLayout.setVisibility(View.VISIBLE);
        }
        this.fragment.loadTips();
    }
}
