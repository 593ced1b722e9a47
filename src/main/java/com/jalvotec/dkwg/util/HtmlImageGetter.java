/*
 * Supplies images for Html.fromHtml. getDrawable returns an empty placeholder at once and starts
 * an asynchronous load. HtmlImageLoadCallback later fills the placeholder with the scaled bitmap
 * and swaps the text's image spans for GalleryImageSpan, which opens the gallery on tap.
 * maxImageWidth, half the screen width, sets the width of every loaded image.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ClickableImageSpan;

import java.util.ArrayList;

public class HtmlImageGetter
        implements Html.ImageGetter {
    TextView textView;
    private Context context;
    int maxImageWidth = -1;

    public HtmlImageGetter(Context ctx, TextView tv) {
        context = ctx;
        textView = tv;
        maxImageWidth = ScreenUtil.getScreenWidth(ctx) / 2;
    }

    @Override
    public Drawable getDrawable(String source) {
        final PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable();
        ImageLoader.with(context).load(source, new HtmlImageLoadCallback(this, placeholderDrawable));
        return placeholderDrawable;
    }

    /**
     * The ratio of bitmap width to target width: 800 px scaled to 540 gives about 1.48, and the
     * load callback divides the height by it.
     */
    static float getScaleRatio(Bitmap bm, int targetWidth) {
        int divisor = targetWidth == 0 ? 0 : targetWidth;
        return (float) bm.getWidth() / divisor;
    }

    public class GalleryImageSpan
            extends ClickableImageSpan {
        private ArrayList<String> urls;

        public GalleryImageSpan(Drawable drawable, String src, ArrayList<String> urls) {
            super(drawable, src);
            this.urls = urls;
        }

        @Override
        public void onClick(View view) {
            // Falls back to 0 when this span's source is not in the list; with duplicate URLs, the
            // first match wins.
            int cur_position = 0;
            for (int i = 0; i < this.urls.size(); i++) {
                if (this.urls.get(i).equals(getSource())) {
                    cur_position = i;
                    break;
                }
            }
            Intent intent = new Intent(HtmlImageGetter.this.context, ShowGalleryActivity.class);
            intent.putExtra("URL", this.urls);
            intent.putExtra("position", cur_position);
            // Needed because the context may not be an Activity, and starting an activity from one
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HtmlImageGetter.this.context.startActivity(intent);
        }
    }

    public class PlaceholderDrawable
            extends BitmapDrawable {
        protected Bitmap bitmap;

        public PlaceholderDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the load callback sets both bitmap and bounds.
            if (this.bitmap != null) {
                canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, getPaint());
            }
        }
    }
}
