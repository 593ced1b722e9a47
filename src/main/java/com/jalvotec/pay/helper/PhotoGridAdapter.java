/*
 * Grid adapter that shows one image per URL in helper.urls. Each image sits in a width-by-height
 * PhotoView cropped to fill and loaded as a bitmap with Glide. The item count is the URL list
 * size, and positions index straight into that list.
 */
package com.jalvotec.pay.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.jalvotec.notes.R;

class PhotoGridAdapter extends BaseAdapter {

    final ImageGridHelper helper;
    final int width;
    final int height;

    PhotoGridAdapter(ImageGridHelper helper, int width, int height) {
        this.helper = helper;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return helper.urls.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, not the URL.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every item id is 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is built on the application context; Glide loading below is tied to
        // helper.context.
        PhotoView imageView = new PhotoView(helper.context.getApplicationContext());

        imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder drawable shows until the bitmap is loaded.
        com.bumptech.glide.Glide.with(helper.context).load(helper.urls.get(position)).asBitmap().placeholder(R.drawable.pretermitban).into(imageView);

        // Each cell is disabled so it acts as a plain image in the grid, not a zoomable view.
        imageView.disable();
        return imageView;
    }
}
