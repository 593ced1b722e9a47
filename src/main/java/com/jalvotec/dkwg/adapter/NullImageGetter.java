/*
 * Supplies Html.fromHtml with an image getter whose getDrawable returns null for every image
 * source, so no image is loaded.
 */
package com.jalvotec.dkwg.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

class NullImageGetter implements Html.ImageGetter {
    final LiveTalkAdapter adapter;
    TextView textView ;
    NullImageGetter(LiveTalkAdapter adapter) {
        this.adapter = adapter;
        textView = null;
    }

    @Override
    public Drawable getDrawable(String s) {
        return null;
    }
}
