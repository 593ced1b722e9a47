/*
 * Image getter that draws the source string as white text over the note_sign background, sized to
 * the text's line height.
 */
package com.app.view;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jalvotec.notes.R;

class FlagImageGetter implements Html.ImageGetter {
    FlagImageGetter(FlagTextView flagTextView) {
        this.flagTextView = flagTextView;
    }

    public Drawable getDrawable(String source) {
        int id = flagTextView.getResources().getIdentifier(
                source, "drawable", flagTextView.getContext().getPackageName());
        Drawable bg = flagTextView.getResources().getDrawable(R.drawable.note_sign);
        TextOverlayDrawable textOverlayDrawable = new TextOverlayDrawable(flagTextView.getContext(), bg, source);

        Drawable d = textOverlayDrawable;
        Paint.FontMetrics fm = flagTextView.getPaint().getFontMetrics();
        int size = (int) Math.ceil(fm.descent - fm.top) + 2;
        // Float division keeps the background's aspect: an 80×40 background at size 38 gives width
        // 76, bounds 68×34 after the 90% scale.
        float width = (float)d.getIntrinsicWidth() / d.getIntrinsicHeight() * size;
        d.setBounds(0, 0, (int) (0.9d * width), (int) (0.9d * size));
        return d;
    }

    final FlagTextView flagTextView;
}
