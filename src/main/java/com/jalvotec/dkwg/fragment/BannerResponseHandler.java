/*
 * Handles the banner request's raw JSON text for BigcastFragment. It parses the text into
 * Recommend entries, hands them to refreshBanner, and then saves the same text under the cache key
 * that BigcastFragment.initViews reads when its view is created.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;

import java.util.List;

class BannerResponseHandler extends RequestCallback {
    final BigcastFragment fragment;

    BannerResponseHandler(BigcastFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        handleBannerJson((String) result);
    }

    public void handleBannerJson(String result) {
        super.onSuccess(result);
        try {
            List<Recommend<Bigcast>> recommend = Recommend.toBigcastList(result);
            fragment.refreshBanner(recommend);
            // This runs only after parsing and refreshBanner have both succeeded, so a reply that
            // fails to parse never replaces the cached copy.
            CacheUtils.writeFile(fragment.getActivity(), "bigcast_banner_canche", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
    }


}
