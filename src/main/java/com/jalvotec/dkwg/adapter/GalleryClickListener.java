/*
 * Opens the gallery screen on a click. It passes the full list of image URLs under "URL" and the
 * tapped index under "position", so viewing starts at that image.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class GalleryClickListener implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    final ArrayList       imageUrls;
    final int             position;

    GalleryClickListener(HomeFeedAdapter adapter, ArrayList imageUrls, int position) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The intent is built and started with the adapter's context rather than the clicked
        // view's.
        Intent intent = new Intent(adapter.context, ShowGalleryActivity.class);
        intent.putExtra("URL", imageUrls);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}
