/*
 * Handles the home button request. A successful HomeBtn goes to the base callback, is written as
 * its toString text to the "home_button_key" cache file, and is bound to the view. A failure only
 * hides loading.
 */
package com.jalvotec.dkwg.mvp.a;

import com.jalvotec.dkwg.entity.HomeBtn;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;

class HomeButtonCallback extends RequestCallback {

    final HomePresenter presenter;

    HomeButtonCallback(HomePresenter p, Class cls) {
        super(cls);
        this.presenter = p;
    }

    @Override
    public void onSuccess(Object obj) {
        // Any result that is not a HomeBtn fails this cast with a ClassCastException.
        handleHomeButtons((HomeBtn) obj);
    }

    public void handleHomeButtons(HomeBtn button) {
        super.onSuccess(button);
        // HomePresenter.loadCachedData parses this file with Gson on the next start. Text that
        // does not parse is only logged there, and no buttons are restored.
        CacheUtils.writeFile(presenter.activity.getApplicationContext(), "home_button_key", button.toString());
        presenter.bindHomeButtons(button);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        presenter.view.hideLoading(500);
    }
}
