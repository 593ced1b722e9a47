/*
 * Once permission is granted, builds a share image from the activity's title capture, its chart
 * capture and a bottom banner drawable, and saves it. It then opens ShareImageActivity with the
 * saved image's Uri. When saving returns no Uri nothing is shown, and exceptions thrown while
 * starting the activity are caught and dropped.
 */
package com.velrodor.market.stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ShareImageActivity;
import com.jalvotec.dkwg.util.PermissionUtil;

class StockShareListener implements PermissionUtil.PermissionCallback {

    final MarketStockActivity activity;

    StockShareListener(MarketStockActivity marketStockActivity) {
        activity = marketStockActivity;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Bitmap topBitmap = activity.captureTitle();
        Bitmap centerBitmap = activity.captureChart();
        Bitmap bottomBitmap = BitmapFactory.decodeResource(activity .getResources(), R.drawable.stock_share_bottom);
        // Chart and banner are joined first, then the title is joined in front of that pair, so
        // the order passed to concatBitmaps is title, chart, banner.
        centerBitmap = activity .concatBitmaps(centerBitmap, bottomBitmap);
        centerBitmap = activity .concatBitmaps(topBitmap, centerBitmap);
        Uri mUri = activity .saveBitmap(activity, centerBitmap);
        if (mUri == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, ShareImageActivity.class);
            intent.putExtra("type", String.valueOf(1));
            intent.putExtra("image_byte", new byte[3]);
            intent.setData(mUri);
            activity.startActivity(intent);
            // Zero for both resources turns off the transition animation.
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
    }

}
