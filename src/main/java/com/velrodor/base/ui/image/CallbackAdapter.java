/*
 * Bridges Picasso's load callback to the caller's ImageCallback, passing success and error through
 * one to one and keeping the request it came from.
 */
package com.velrodor.base.ui.image;

import com.squareup.picasso.Callback;

class CallbackAdapter implements Callback {

    final ImageRequest imageRequest;
    final ImageCallback callback;

    CallbackAdapter(ImageRequest imageRequest, ImageCallback callback) {
        this.imageRequest = imageRequest;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onError() {
        callback.onError();
    }
}
