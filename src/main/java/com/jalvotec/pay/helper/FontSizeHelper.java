package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.view.AnimatedFontSizeDialog;

/**
 * Reading text size for article screens: the chosen WebView size as an index (-1 smaller,
 * 0 normal, 1 larger, 2 largest) and the matching scale for the text views around the page, both
 * kept in shared preferences.
 */
public final class FontSizeHelper {

    private static final String PREFS = "font_size_helper";
    private static final String KEY_INDEX = "web_size_index";
    private static final String KEY_SCALE = "text_scale";

    private FontSizeHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getSavedWebSizeIndex(Context context) {
        // Returns 0, meaning normal, when nothing has been saved.
        return prefs(context).getInt(KEY_INDEX, 0);
    }

    public static void saveFontSize(Context context, float scale, int index) {
        // Scale and index are written in one edit, so they change together, and apply() writes
        // them to disk in the background.
        prefs(context).edit().putFloat(KEY_SCALE, scale).putInt(KEY_INDEX, index).apply();
    }

    public static WebSettings.TextSize indexToTextSize(int index) {
        switch (index) {
            case -1:
                return WebSettings.TextSize.SMALLER;
            case 1:
                return WebSettings.TextSize.LARGER;
            case 2:
                return WebSettings.TextSize.LARGEST;
            // Any index outside -1 to 2 gives NORMAL, the same as 0.
            default:
                return WebSettings.TextSize.NORMAL;
        }
    }

    public static int textSizeToIndex(WebSettings.TextSize textSize) {
        if (textSize == null) {
            return 0;
        }
        switch (textSize) {
            case SMALLER:
            // SMALLEST has no index of its own and maps to -1, so converting it back yields
            // SMALLER.
            case SMALLEST:
                return -1;
            case LARGER:
                return 1;
            case LARGEST:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Pixel size for the view at the saved scale; the base size is the view's tag (px) when it
     * holds a number, else its current size.
     */
    public static float scaledTextSize(Context context, TextView textView) {
        float base = textView.getTextSize();
        Object tag = textView.getTag();
        if (tag != null) {
            try {
                // With a numeric tag the result never builds on an earlier scaling: a tag of 40
                // with a scale of 1.25 always gives 50.
                base = Float.parseFloat(tag.toString());
            } catch (NumberFormatException ignored) {
            }
        }
        // The scale is 1 when none has been saved.
        return base * prefs(context).getFloat(KEY_SCALE, 1f);
    }

    public static void showFontSizeDialog(Activity activity, WebView webView) {
        showFontSizeDialog(activity, webView, new TextView[0]);
    }

    public static void showFontSizeDialog(Activity activity, WebView webView, TextView[] scalableTexts) {
        new AnimatedFontSizeDialog.Builder(activity)
                .setWebView(webView)
                .setScalableTexts(scalableTexts)
                .create(textSizeToIndex(webView.getSettings().getTextSize()))
                .show();
    }
}
