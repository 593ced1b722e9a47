/*
 * Builds a custom centred Toast from code. Builder collects an icon resource, a main text and an
 * optional sub-text, and build() stacks them on a rounded translucent dark panel and wraps the
 * Toast in an ImageTextToast, whose show() just displays it. The wrapper's constructor is
 * package-private, so outside code gets one only from build().
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Centred toast with an icon, a text and an optional smaller second text.
 */
public class ImageTextToast {

    private final Toast toast;

    ImageTextToast(Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }

    public static class Builder {
        private final Context context;
        private CharSequence text;
        private CharSequence subText;
        /**
         * Zero, the default, means no icon, since 0 is never a valid resource id.
         */
        private int iconRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setSubText(CharSequence subText) {
            this.subText = subText;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public ImageTextToast build() {
            // 16 dp padding scaled by density, reused at half for the corner radius, so 8 dp; at
            // density 3 that is 48 px and 24 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#cc000000"));
            background.setCornerRadius(pad / 2f);
            layout.setBackground(background);
            if (iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                layout.addView(icon);
            }
            // The main text is added even when null, as an empty label; the sub-text is added only
            // when non-empty.
            layout.addView(label(text, 16));
            if (subText != null && subText.length() > 0) {
                layout.addView(label(subText, 12));
            }
            Toast toast = new Toast(context);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Zero offsets keep the toast in the exact centre of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            return new ImageTextToast(toast);
        }

        private TextView label(CharSequence value, int sp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setGravity(Gravity.CENTER);
            return view;
        }
    }
}
