/*
 * Loads the medium font from the app assets on the first call and keeps it in a static field for
 * later calls. If loading throws, the system default typeface is stored instead, so loading is not
 * retried.
 */
package com.velrodor.common.theme2;

import android.content.Context;
import android.graphics.Typeface;

public final class FontUtils {

    private static final String FONT_PATH = "fonts/UP-Medium.ttf";

    private static Typeface cachedTypeface = null;

    public static Typeface getMediumTypeface(Context context) {
        if (cachedTypeface == null) {
            try {
                cachedTypeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            } catch (Exception e) {
                cachedTypeface = Typeface.DEFAULT;
            }
        }
        return cachedTypeface;
    }
}
