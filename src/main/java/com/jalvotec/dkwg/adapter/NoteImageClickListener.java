/*
 * When a note image is tapped, it starts ShowGalleryActivity from the adapter's context. The
 * intent carries the shared URL list under "URL" and the tapped image's index under "position".
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class NoteImageClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final  ArrayList urls;
    final int position;

    NoteImageClickListener(FeedAdapter adapter, ArrayList urls, int position) {
        this.adapter = adapter;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ShowGalleryActivity.class);
        intent.putExtra("URL", urls); // 数组
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
