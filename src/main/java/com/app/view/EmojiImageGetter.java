/*
 * Image getter mapping an img source name to the same-named drawable resource, sized to the text's
 * line height.
 */
package com.app.view;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;

class EmojiImageGetter implements Html.ImageGetter {
    EmojiImageGetter(EmojiTextView textView) {
        this.textView = textView;
    }

    public Drawable getDrawable(String source) {
        int id = textView.getResources().getIdentifier(
                source, "drawable", textView.getContext().getPackageName());
        if (id == 0) {
            return null;
        }

        Drawable d = textView.getResources().getDrawable(id);
        if (d != null) {
            Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
            // Size is the font's top-to-descent span rounded up plus 2, width follows the image's
            // aspect ratio, then both shrink to 90%: span 35.9 gives 38, a 64×64 image 38 wide,
            // bounds 34×34.
            int size = (int) Math.ceil(fm.descent - fm.top) + 2;
            int width = d.getIntrinsicWidth() * size / d.getIntrinsicHeight();
            d.setBounds(0, 0, (int) (0.9d * width), (int) (0.9d * size));
        } else {
            return null;
        }
        return d;
    }

    final EmojiTextView textView;
}
