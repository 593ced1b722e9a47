/*
 * Opens the gallery screen when a grid cell is tapped, passing the helper's whole URL list and the
 * tapped position so the gallery can start at that image.
 */
package com.jalvotec.pay.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class GalleryItemClickHandler implements AdapterView.OnItemClickListener {

    final ImageGridHelper helper;

    GalleryItemClickHandler(ImageGridHelper helper) {
        this.helper = helper;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(helper.context, ShowGalleryActivity.class);
        // The raw cast throws ClassCastException unless helper.urls is an ArrayList at runtime.
        intent.putExtra("URL", (ArrayList) helper.urls);
        intent.putExtra("position", position);
        // NEW_TASK lets startActivity succeed when helper.context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }
}
