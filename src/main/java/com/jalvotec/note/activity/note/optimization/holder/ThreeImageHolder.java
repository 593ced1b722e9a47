/*
 * Binds a three-image row. setUp sizes three PhotoViews as equal thumbnails and saves that size in
 * width and height. render loads up to three URLs from a ThreeImageItem into them, and show asks
 * Glide for each image at the saved size. Each view carries two tags, its index 0 to 2 from setUp
 * and the whole URL list from render, and all three share the holder's click listener.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.ThreeImageItem;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.glide.model.ImageUrlModel;

import java.util.List;

public class ThreeImageHolder extends BaseHolder {


    public PhotoView oneView;
    public PhotoView twoView;
    public PhotoView threeView;
    public View mTimeLineLayout;
    public View mContentLayout;

    private int width;
    private int height;

    public ThreeImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUp() {
        mView.findViewById(R.id.porint).setVisibility(View.GONE);
        oneView = (PhotoView) mView.findViewById(R.id.image);
        twoView = (PhotoView) mView.findViewById(R.id.image1);
        threeView = (PhotoView) mView.findViewById(R.id.image2);
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.four_image_hilder) / 2;
        // Example: a 1080 px screen and a 20 px dimen give margin 10, a row width of 1080*4/5 - 40
        // = 824, width 824/3 = 274 and height (int)(274*0.618) = 169.
        int ImageWidth = ScreenUtils.getScreenWidth(mContext) * 4 / 5 - margin * 4;
        width = ImageWidth / 3;
        height = (int) (width * 0.618f);
        // Each cast to LinearLayout.LayoutParams needs the image to sit directly in a
        // LinearLayout, or a ClassCastException follows. The first cell gets a top margin, the
        // middle one gaps on both sides and the last a right gap.
        ViewGroup.LayoutParams lp3 = oneView.getLayoutParams();
        lp3.width = width;
        lp3.height = height;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lp3;
        lp.topMargin = margin;
        oneView.setLayoutParams(lp);
        ViewGroup.LayoutParams lp1 = twoView.getLayoutParams();
        lp1.width = width;
        lp1.height = height;
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp1;
        lp2.leftMargin = margin;
        lp2.rightMargin = margin;
        lp2.topMargin = margin;
        twoView.setLayoutParams(lp2);
        ViewGroup.LayoutParams lp5 = threeView.getLayoutParams();
        lp5.width = width;
        lp5.height = height;
        LinearLayout.LayoutParams lp6 = (LinearLayout.LayoutParams) lp5;
        lp6.rightMargin = margin;
        lp6.topMargin = margin;
        threeView.setLayoutParams(lp6);
        // Position 0 to 2 is stored under key id + 1, beside the URL list that render stores under
        // key id.
        threeView.setTag(threeView.getId() + 1, 2);
        twoView.setTag(twoView.getId() + 1, 1);
        oneView.setTag(oneView.getId() + 1, 0);

        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
        mContentLayout = mView.findViewById(R.id.content_layout);
    }

    @Override
    public void render(BaseItem item) {
        if (item instanceof ThreeImageItem) {
            List<String> imageUrls = ((ThreeImageItem) item).mUrls;
            if (imageUrls == null) return;
            oneView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            twoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            threeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A view is loaded only when the list reaches its index, so two URLs load oneView and
            // twoView and leave threeView untouched.
            if (imageUrls.size() > 0) {
                show(imageUrls.get(0), oneView);
            }
            if (imageUrls.size() > 1) {
                show(imageUrls.get(1), twoView);
            }
            if (imageUrls.size() > 2) {
                show(imageUrls.get(2), threeView);
            }
            // Switches PhotoView zoom off so the cells act as plain thumbnails.
            oneView.disable();
            twoView.disable();
            threeView.disable();
            oneView.setTag(oneView.getId(), imageUrls);
            twoView.setTag(twoView.getId(), imageUrls);
            threeView.setTag(threeView.getId(), imageUrls);

            oneView.setOnClickListener(mOwnClickListener);
            twoView.setOnClickListener(mOwnClickListener);
            threeView.setOnClickListener(mOwnClickListener);
        }
    }

    private void show(String url, ImageView imageView) {
        // The suffix check is case-sensitive, so ".GIF" takes the bitmap branch; GIFs load from
        // the raw string without the cell-size override.
        if (url.endsWith("gif")) {
            Glide.with(mContext).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.drawable.pretermitban).into(imageView);
        } else {
            ImageUrlModel urlObj = new ImageUrlModel(url);
            // DiskCacheStrategy.ALL keeps both the source and the resized result on disk,
            // thumbnail(0.1f) shows a tenth-size load first, and the placeholder covers the cell
            // until then.
            BitmapRequestBuilder request = Glide.with(mContext).load(urlObj).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.drawable.pretermitban);
            // override decodes to the size from setUp; when width is below 1, Glide sizes the
            // image from the view.
            if (width >= 1 && width >= 1) {
                request.override(width, height).into(imageView);
            } else {
                request.into(imageView);
            }
        }
    }
}
