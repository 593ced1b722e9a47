/*
 * Opens ShowGalleryActivity when a note thumbnail is tapped. It passes the row's full URL list
 * under "URL" and the tapped index under "position". The screen is started from the adapter's
 * Activity context, so no new-task flag is needed.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class GalleryClickListener2 implements View.OnClickListener {
    final int position;
    final ArrayList imageUrls;
    final CollectionAdapter2 adapter;

    GalleryClickListener2(CollectionAdapter2 adapter, ArrayList imageUrls, int position) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context,
                ShowGalleryActivity.class);
        intent.putExtra("URL", imageUrls);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }

}
