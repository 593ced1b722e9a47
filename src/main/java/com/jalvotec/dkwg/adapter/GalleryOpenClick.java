/*
 * Click listener that starts ShowGalleryActivity with the owning adapter's context, passing the
 * url list under the extra "URL" and the starting index under "position".
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class GalleryOpenClick implements View.OnClickListener {

    final ArrayList urls;
    final int position;
    final  FeedAdapter2 owner;

    GalleryOpenClick(FeedAdapter2 feedAdapter2, ArrayList urls, int position) {
        this.owner=feedAdapter2;
        this.urls=urls;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ShowGalleryActivity.class);
        // ArrayList is Serializable, so putExtra stores the whole list, and its elements must be
        // serializable as well.
        intent.putExtra("URL", urls);
        intent.putExtra("position", position);
        owner.context.startActivity(intent);
    }
}
