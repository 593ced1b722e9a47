/*
 * Turns the helper's URL list into a grid of fixed-size PhotoView thumbnails, each loaded by Glide
 * straight from the URL string, with a placeholder until the bitmap arrives.
 */
package com.jalvotec.pay.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.jalvotec.notes.R;

class UrlGridAdapter extends BaseAdapter {

    final ImageGridHelper helper;
    final int itemWidth;
    final int itemHeight;

    UrlGridAdapter(ImageGridHelper helper, int itemWidth, int itemHeight) {
        this.helper = helper;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // The count is read from helper.urls on each call, so it follows the list's current size.
        return helper.urls.size();
    }

    @Override
    public Object getItem(int position) {
        return helper.urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not distinguish items.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a fresh view each call and ignores convertView, so nothing is recycled while
        // scrolling.
        PhotoView imageView = new PhotoView(helper.context.getApplicationContext());
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.bumptech.glide.Glide.with(helper.context).load(helper.urls.get(position)).asBitmap().placeholder(R.drawable.pretermitban)
                 .into(imageView);

        // Zoom gestures are switched off so the cell acts as a static thumbnail.
        imageView.disable();
        return imageView;
    }
}
