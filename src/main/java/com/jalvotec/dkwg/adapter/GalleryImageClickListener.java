/*
 * Opens the gallery screen for a tapped grid image, passing the full URL list under "URL" and the
 * tapped index under "position", and starts it from the adapter's context.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class GalleryImageClickListener implements  View.OnClickListener {
    final  ArrayList pics;
    final  int position;

    GalleryImageClickListener(CollectionAdapter outer, ArrayList pics, int position) {
        this.outer=outer;

        this.pics = pics;
        this.position = position;
    }

    final  CollectionAdapter outer;


    @Override public void onClick(View v) {
        Intent intent = new Intent(outer.context, ShowGalleryActivity.class);
        intent.putExtra("URL", pics);
        // The index points into pics, so it follows the cell order set up by the grid binding.
        intent.putExtra("position", position);
        outer.context.startActivity(intent);
    }
}
