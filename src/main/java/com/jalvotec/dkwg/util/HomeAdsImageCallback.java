/*
 * Receives the loaded ad image and builds the overlay. It inflates the ad layout, gives it the
 * home_ads_layout id and sizes the image to the container width less side margins. It then adds
 * the overlay over the container and wires three tap listeners, each of which removes it again.
 */
package com.jalvotec.dkwg.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.glide.ImageLoader;

class HomeAdsImageCallback implements ImageLoader.BitmapCallback {
    final HomeAdsLayoutListener listener;

    HomeAdsImageCallback(HomeAdsLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void fetch(final Bitmap bitmap) {
        // Checked again because the image arrives after onGlobalLayout and another overlay may
        // have been added in the meantime; a container that is not a ViewGroup cannot hold one.
        if (!(listener.container instanceof ViewGroup)
                || listener.container.findViewById(R.id.home_ads_layout) != null) {
            return;
        }
        int horizontalMargin = DensityUtil.dp2px(listener.activity, 22f);
        int adWidth = listener.container.getWidth() - horizontalMargin * 2;
        // Keeps the bitmap's aspect ratio. A 1080 px container with 66 px margins (22 dp at
        // density 3) gives 948 px, so a 600x300 bitmap gets a height of 474 px.
        int adHeight = bitmap.getHeight() * adWidth / bitmap.getWidth();
        View adLayout = View.inflate(listener.activity, R.layout.include_home_ad_layout, null);
        adLayout.setId(R.id.home_ads_layout);
        ImageView adImage = adLayout.findViewById(R.id.image);
        adImage.setImageBitmap(bitmap);
        View closeButton = adLayout.findViewById(R.id.close);
        View mainLayout = adLayout.findViewById(R.id.main_layout);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        mainLayout.setLayoutParams(layoutParams);
        adImage.setLayoutParams(new RelativeLayout.LayoutParams(-1, adHeight));
        ViewGroup parentView = (ViewGroup) listener.container;
        parentView.addView(adLayout, new ViewGroup.LayoutParams(-1, -1));
        adLayout.setOnClickListener(new AdViewDismissListener(this, parentView, adLayout));
        closeButton.setOnClickListener(new AdCloseButtonListener(this, parentView, adLayout));
        adImage.setOnClickListener(new AdImageClickListener(this, parentView, adLayout));
    }
}
