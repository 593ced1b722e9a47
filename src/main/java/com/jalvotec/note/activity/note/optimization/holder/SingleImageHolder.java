/*
 * Shows one image for a note row in a view sized from the screen width, loaded through the shared
 * image loader. setUp sizes the view and tags it with index 0; render tags it with the item's full
 * URL list, so a tap opens the adapter's image viewer at the first image. setUp reads resources
 * and screen width through mContext, so the context must be set first.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.SingleImageItem;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.glide.ImageLoader;

public class SingleImageHolder extends BaseHolder{
    public View mTimeLineLayout;
    public View mContentLayout;
    private int width;
    private int height;
    private PhotoView mImageView;
    public SingleImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUp() {
        mView.findViewById(R.id.porint).setVisibility(View.GONE);
        mImageView = (PhotoView) mView.findViewById(R.id.image);
        // Two thirds of four fifths of the screen; a 1080 px screen gives 864 * 2 / 3 = 576 px,
        // and the 0.618 ratio below gives 355 px high.
        width = ScreenUtils.getScreenWidth(mContext) * 4 / 5 * 2 / 3;
        height = (int) (width * 0.618f);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.marginBetweenIconAndText);
        mImageView.setLayoutParams(layoutParams);
        mImageView.setOnClickListener(null);
        mImageView.setOnClickListener(mOwnClickListener);
        // The index tag is always 0, since only one image is shown.
        mImageView.setTag(mImageView.getId() + 1,0);

        mTimeLineLayout = mView.findViewById(R.id.time_line_layout);
        mContentLayout = mView.findViewById(R.id.content_layout);
    }

    @Override
    public void render(BaseItem item) {
        if (item instanceof SingleImageItem) {
            SingleImageItem singleItem = (SingleImageItem) item;
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // mUrls must hold at least one entry; only the first is shown, with the placeholder
            // drawable until it loads.
            ImageLoader.getInstance(mContext).display(singleItem.mUrls.get(0), mImageView,R.drawable.pretermitban);
            mImageView.disable();
            // The full list is tagged, so the viewer can page through the other URLs even though
            // the row shows only the first.
            mImageView.setTag(mImageView.getId(), singleItem.mUrls);
            mImageView.setOnClickListener(mOwnClickListener);
        }
    }
}
