/*
 * Binds a two-image row. setUp sizes both PhotoViews as equal thumbnails and tags their indexes 0
 * and 1. render loads up to two URLs from a TwoImageItem, stores the list on each view and
 * attaches the shared click listener. show loads each URL through Glide at the size kept in width
 * and height.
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
import com.jalvotec.note.activity.note.optimization.item.TwoImageItem;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.glide.model.ImageUrlModel;

import java.util.List;

public class TwoImageHolder extends BaseHolder {


    public PhotoView oneView;
    public PhotoView twoView;
    public View mTimeLineLayout;
    public View mContentLayout;

    private int width;
    private int height;

    public TwoImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUp() {
        mView.findViewById(R.id.porint).setVisibility(View.GONE);
        oneView = (PhotoView) mView.findViewById(R.id.image);
        twoView = (PhotoView) mView.findViewById(R.id.image1);
        // Here the full dimen is the gap, not half of it. Example: a 1080 px screen and a 20 px
        // dimen give 864 - 20*5/2 = 814, width 407 and height (int)(407*0.618) = 251.
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.four_image_hilder);
        int ImageWidth = ScreenUtils.getScreenWidth(mContext) * 4 / 5 - margin * 5 / 2;
        width = ImageWidth / 2;
        height = (int) (width * 0.618f);
        // Both casts to LinearLayout.LayoutParams need a LinearLayout parent. Top margins come
        // from marginBetweenIconAndText, and only the second cell gets side gaps.
        ViewGroup.LayoutParams lp3 = oneView.getLayoutParams();
        lp3.width = width;
        lp3.height = height;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lp3;
        lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.marginBetweenIconAndText);
        oneView.setLayoutParams(lp);
        ViewGroup.LayoutParams lp1 = twoView.getLayoutParams();
        lp1.width = width;
        lp1.height = height;
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp1;
        lp2.leftMargin = margin;
        lp2.rightMargin = margin;
        lp2.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.marginBetweenIconAndText);
        twoView.setLayoutParams(lp2);
        // Index tags under id + 1 pair with the URL list that render stores under id.
        twoView.setTag(twoView.getId() + 1, 1);
        oneView.setTag(oneView.getId() + 1, 0);

        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
        mContentLayout = mView.findViewById(R.id.content_layout);
    }

    @Override
    public void render(BaseItem item) {
        if (item instanceof TwoImageItem) {
            List<String> imageUrls = ((TwoImageItem) item).mUrls;
            if (imageUrls == null) return;
            oneView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            twoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Missing indexes are skipped, so a single URL loads only oneView.
            if (imageUrls.size() > 0) {
                show(imageUrls.get(0), oneView);
            }
            if (imageUrls.size() > 1) {
                show(imageUrls.get(1), twoView);
            }
            // Turns PhotoView zoom off for both cells.
            oneView.disable();
            twoView.disable();
            oneView.setTag(oneView.getId(), imageUrls);
            twoView.setTag(twoView.getId(), imageUrls);

            oneView.setOnClickListener(mOwnClickListener);
            twoView.setOnClickListener(mOwnClickListener);
        }
    }

    private void show(String url, ImageView imageView) {
        // The suffix check is case-sensitive, and GIFs skip the cell-size override.
        if (url.endsWith("gif")) {
            Glide.with(mContext).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.drawable.pretermitban).into(imageView);
        } else {
            ImageUrlModel urlObj = new ImageUrlModel(url);
            // Caches source and result on disk and shows a tenth-size thumbnail and a placeholder
            // first. It then decodes to width by height when width is at least 1.
            BitmapRequestBuilder request = Glide.with(mContext).load(urlObj).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.1f).placeholder(R.drawable.pretermitban);
            if (width >= 1 && width >= 1) {
                request.override(width, height).into(imageView);
            } else {
                request.into(imageView);
            }
        }
    }
}
