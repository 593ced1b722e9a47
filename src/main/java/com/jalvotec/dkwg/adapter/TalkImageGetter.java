/*
 * Image getter passed to Html.fromHtml by TalkListAdapter; it returns null for every image source,
 * and its textView field stays null.
 */
package com.jalvotec.dkwg.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

class TalkImageGetter implements Html.ImageGetter {
    TextView textView;
    final TalkListAdapter adapter;

    TalkImageGetter(TalkListAdapter talkListAdapter) {
        this.adapter = talkListAdapter;
        this.textView = null;
    }

    @Override
    public Drawable getDrawable(String source) {
        return null;

    }
}
