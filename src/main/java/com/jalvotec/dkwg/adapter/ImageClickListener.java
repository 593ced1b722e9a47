/*
 * Click listener for one image slot: it starts ShowGalleryActivity from the adapter's context,
 * passing the note's whole URL list as "URL" and the slot's index as "position".
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final FavoriteNoteAdapter adapter;
    final ArrayList images;
    final int position;

    ImageClickListener(FavoriteNoteAdapter favoriteNoteAdapter, ArrayList arrayList, int n) {
        this.adapter = favoriteNoteAdapter;
        this.images = arrayList;
        this.position = n;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ShowGalleryActivity.class);
        intent.putExtra("URL", this.images);
        intent.putExtra("position", this.position);
        this.adapter.context.startActivity(intent);
    }
}
