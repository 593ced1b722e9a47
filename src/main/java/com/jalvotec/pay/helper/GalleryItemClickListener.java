/*
 * Starts the gallery preview for a tapped grid cell, sending the helper's full URL list plus the
 * tapped position so the gallery opens on that image.
 */
package com.jalvotec.pay.helper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

// 点击预览功能
class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    final ImageGridHelper helper;

    GalleryItemClickListener(ImageGridHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(helper.context, ShowGalleryActivity.class);
        // helper.urls must really be an ArrayList, or this cast throws ClassCastException.
        intent.putExtra("URL", (ArrayList) helper.urls);
        intent.putExtra("position", position);
        // Without NEW_TASK, startActivity from a non-Activity context would fail.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        helper.context.startActivity(intent);
    }
}
