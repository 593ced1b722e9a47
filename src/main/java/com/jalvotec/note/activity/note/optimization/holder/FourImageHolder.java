/*
 * Lays out a two-by-two grid of image views sized from the screen width and loads up to four URLs
 * into it with Glide. setUp sizes and spaces the views and tags each with its own index; render
 * tags each with the full URL list and attaches the adapter's listener, so a tap opens the viewer
 * at that image. setUp reads resources and the screen width through mContext, so the context must
 * be set before it runs.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.FourImageItem;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.glide.model.ImageUrlModel;

import java.util.List;

public class FourImageHolder extends BaseHolder {
    public PhotoView fourView;
    public PhotoView oneView;
    public PhotoView twoView;
    public PhotoView threeView;
    public View mTimeLineLayout;
    public View mContentLayout;
    /**
     * Shared target size for every cell, worked out once in setUp and passed to Glide to resize
     * the bitmaps.
     */
    private int width;
    private int height;

    public FourImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUp() {
        mView.findViewById(R.id.porint).setVisibility(View.GONE);
        oneView = (PhotoView) mView.findViewById(R.id.image);
        twoView = (PhotoView) mView.findViewById(R.id.image1);
        threeView = (PhotoView) mView.findViewById(R.id.image2);
        fourView = (PhotoView) mView.findViewById(R.id.image3);
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.four_image_hilder);
        // Two cells share four fifths of the screen less two and a half paddings; for a 1080 px
        // screen and 20 px padding, (864 - 50) / 2 gives 407 px wide.
        width = (ScreenUtils.getScreenWidth(mContext) * 4 / 5 - padding * 5 / 2) / 2;
        // Height keeps a 0.618 ratio to width, so 407 px wide gives 251 px high after truncation.
        height = (int) (width * 0.618f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = padding;
        layoutParams.bottomMargin = padding;
        oneView.setLayoutParams(layoutParams);

        // The right-hand cells take side margins, which sets the padding between the two columns.
        layoutParams = (RelativeLayout.LayoutParams) twoView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.topMargin = padding;
        layoutParams.bottomMargin = padding;
        twoView.setLayoutParams(layoutParams);

        // The bottom-left cell keeps the margins already in its layout.
        layoutParams = (RelativeLayout.LayoutParams) threeView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        threeView.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) fourView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.bottomMargin = padding;
        fourView.setLayoutParams(layoutParams);
        // Index tags read by the adapter's click handler; each view carries its own image index,
        // so each opens at that index.
        fourView.setTag(fourView.getId() + 1, 3);
        threeView.setTag(threeView.getId() + 1, 2);
        twoView.setTag(twoView.getId() + 1, 1);
        oneView.setTag(oneView.getId() + 1, 0);

        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
        mContentLayout = mView.findViewById(R.id.content_layout);
    }

    @Override
    public void render(BaseItem item) {

        if (item instanceof FourImageItem) {
            FourImageItem fourImageItem = (FourImageItem) item;
            List<String> url = fourImageItem.url;
            if (url != null) {
                oneView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                twoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                threeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                fourView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each slot loads only if the list reaches it; with two URLs the third and fourth
                // views are not loaded and keep whatever image they already showed.
                if (url.size() > 0) {
                    show(url.get(0), oneView);
                }
                if (url.size() > 1) {
                    show(url.get(1), twoView);
                }
                if (url.size() > 2) {
                    show(url.get(2), threeView);
                }
                if (url.size() > 3) {
                    show(url.get(3), fourView);
                }
                oneView.disable();
                twoView.disable();
                threeView.disable();
                fourView.disable();
                // Every view gets the same full list, so the viewer can page through all images
                // from whichever cell was tapped.
                oneView.setTag(oneView.getId(), url);
                twoView.setTag(twoView.getId(), url);
                threeView.setTag(threeView.getId(), url);
                fourView.setTag(fourView.getId(), url);
                // The listener is attached here rather than in setUp, so it is the one the adapter
                // handed in before this bind.
                oneView.setOnClickListener(mOwnClickListener);
                twoView.setOnClickListener(mOwnClickListener);
                threeView.setOnClickListener(mOwnClickListener);
                fourView.setOnClickListener(mOwnClickListener);
            }
        }
    }

    private void show(String url, ImageView imageView) {
        ImageUrlModel imageUrlModel = new ImageUrlModel(url);
        // Caches both source and resized bitmaps on disk, first shows a one-tenth size thumbnail,
        // and shows the placeholder drawable until loading is done.
        BitmapRequestBuilder requestBuilder = Glide.with(mContext).load(imageUrlModel)
                .asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.drawable.pretermitban);
        // When width is at least 1 the bitmap is resized to the cell size; otherwise Glide loads
        // it at its natural size.
        if (width >= 1 && width>=1) {
            requestBuilder.override(width,height).into(imageView);
        } else {
            requestBuilder.into(imageView);
        }
    }
}
