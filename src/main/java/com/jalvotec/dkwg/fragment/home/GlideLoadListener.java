/*
 * Glide request listener for a home image load: when loading fails it writes an "exception" marker
 * under the "home_hot_button" cache key, using the fragment's context.
 */
package com.jalvotec.dkwg.fragment.home;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvotec.dkwg.util.CacheUtils;

class GlideLoadListener implements RequestListener {
    final HomeFragment fragment;

    GlideLoadListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public boolean onException(Exception exception, Object obj, Target target, boolean isFirstResource) {
        CacheUtils.putCache(fragment.getContext(), "home_hot_button", "exception");
        // Returning false from both callbacks leaves Glide's own handling in place, so the target
        // still receives the error or the loaded resource.
        return false;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
