/*
 * Watches a Glide image load for ShortCutView. On failure it clears the tag text view's tag, logs
 * the error and stores an exception marker in the cache under the quick button key. Success is
 * ignored.
 */
package com.app.view;

import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CacheUtils;

class ShortCutImageListener implements RequestListener {
    final ShortCutView shortCutView;
    final TextView tagView;

    ShortCutImageListener(ShortCutView view, TextView textView) {
        this.shortCutView = view;
        this.tagView = textView;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
        this.tagView.setTag(null);
        // A null exception is logged with a fixed fallback text instead of a message.
        AppLog.error("GlideLoadFail", exception == null ? "未知错误" : exception.getMessage());
        CacheUtils.putCache(this.shortCutView.getContext(), "home_quick_button", "exception");
        // Returning false lets Glide continue its own failure handling on the target.
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
