/*
 * Completes an HtmlImageGetter load. It scales the bitmap to the getter's maxImageWidth, keeping
 * the aspect ratio, and stores it in the placeholder with matching bounds. It then rewraps every
 * image span of the TextView's text as a GalleryImageSpan and sets the text again so the change
 * takes effect.
 */
package com.jalvotec.dkwg.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;

class HtmlImageLoadCallback implements ImageLoader.BitmapCallback {
    final HtmlImageGetter imageGetter;
    final HtmlImageGetter.PlaceholderDrawable placeholder;

    HtmlImageLoadCallback(HtmlImageGetter imageGetter, HtmlImageGetter.PlaceholderDrawable placeholder) {
        this.imageGetter = imageGetter;
        this.placeholder = placeholder;
    }

    @Override
    public void fetch(Bitmap bitmap) {
        int width = imageGetter.maxImageWidth;
        int newWidth = width;
        int height = bitmap.getHeight();
        // A 1080 px screen gives a width of 540. An 800x600 bitmap has a ratio of about 1.48, so
        // newHeight is 600 / 1.48 = 405.
        int newHeight = (int) ((float) height / HtmlImageGetter.getScaleRatio(bitmap, width));
        placeholder.bitmap = BitmapUtil.scaleBitmap(bitmap, newWidth, newHeight);
        placeholder.setBounds(0, 0, placeholder.bitmap.getWidth(), placeholder.bitmap.getHeight());
        imageGetter.textView.invalidate();
        // The TextView's text must be a SpannableString, or this cast throws.
        SpannableString spannable = (SpannableString) imageGetter.textView.getText();
        ImageSpan[] list = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        // One list is shared by every new span and filled as the loop runs, so once the loop ends
        // each span sees all URLs in the order getSpans returned them.
        ArrayList<String> array = new ArrayList<>();
        for (ImageSpan mimageSpan : list) {
            int start = spannable.getSpanStart(mimageSpan);
            int end = spannable.getSpanEnd(mimageSpan);
            Drawable cdr = mimageSpan.getDrawable();
            String url = mimageSpan.getSource();
            array.add(url);
            spannable.setSpan(imageGetter.new GalleryImageSpan(cdr, url, array), start, end, 34);
            spannable.removeSpan(mimageSpan);
        }
        imageGetter.textView.setText(spannable);
    }
}
