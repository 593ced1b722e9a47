/*
 * Turns the helper's URL list into a grid of fixed-size thumbnails: each cell is a PhotoView that
 * Glide fills from a GlideImageUrl wrapping the URL, with a placeholder shown until the bitmap
 * arrives.
 */
package com.jalvotec.pay.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.glide.model.GlideImageUrl;

class ImageGridAdapter extends BaseAdapter {

    final ImageGridHelper helper;
    final int itemWidth;
    final int itemHeight;

    ImageGridAdapter(ImageGridHelper helper, int itemWidth, int itemHeight) {
        this.helper = helper;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getCount() {
        // Reads helper.urls on each call, so the count follows the shared list's current size.
        return helper.urls.size();
    }

    @Override
    public Object getItem(int position) {
        return helper.urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on each call and convertView is ignored, so cells are never
        // recycled.
        PhotoView imageView = new PhotoView(helper.context.getApplicationContext());
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.bumptech.glide.Glide.with(helper.context).load(new GlideImageUrl(helper.urls.get(position))).asBitmap().placeholder(R.drawable.pretermitban)
                .into(imageView);

        // disable() switches off PhotoView's zoom gestures in the grid cell.
        imageView.disable();
        return imageView;
    }
}
