/*
 * Opens ShowGalleryActivity when a grid cell is tapped. It passes the helper's whole URL list
 * under "URL" and the tapped index under "position".
 */
package com.jalvotec.pay.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class GalleryItemClickListener2 implements AdapterView.OnItemClickListener {

    final ImageGridHelper helper;

    GalleryItemClickListener2(ImageGridHelper helper) {
        this.helper = helper;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        final Intent intent = new Intent(helper.context, ShowGalleryActivity.class);
        // The cast needs helper.urls to really be an ArrayList at run time; any other List type
        // throws ClassCastException here.
        intent.putExtra("URL", (ArrayList<String>) helper.urls);
        intent.putExtra("position", position);
        // Android needs this flag to start an activity from a non-Activity context, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }
}
