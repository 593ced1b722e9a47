/*
 * Loads font files from app assets into a cache keyed by asset path and applies them to views.
 * applyTypefaceToActivity finds the content root, and applyTypefaceToView walks the tree
 * depth-first, setting the font on each TextView. setMonospaceTypeface writes a loaded font into
 * Typeface's MONOSPACE field by reflection. Each of these goes through loadTypeface, so a path
 * already loaded is served from the cache until clearCache empties it.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Hashtable;

public class TypefaceUtil{
    private static final String TAG = "TypeFaceUtil";
    /**
     * Hashtable rejects null values, which is why only non-null typefaces are stored.
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static Typeface loadTypeface(Context context, String assetPath) {
        if (assetPath == null) {
            Log.e(TAG, "Could not get typeface '" + assetPath + "' because assetPath is null");
            return null;
        }
        // The check and the insert run under the cache's lock, so concurrent first calls for the
        // same path create the typeface once.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                    if (t != null) typefaceCache.put(assetPath, t);
                    return t;
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    return null;
                }
            }
            return typefaceCache.get(assetPath);
        }
    }

    /**
     * Clears the cached typefaces
     */
    public static void clearCache() {
        // Hashtable.clear locks the same monitor as the synchronized block in loadTypeface, so it
        // waits for any load in progress.
        typefaceCache.clear();
    }

    /**
     * Recursively applies the typeface to all text views, keeping each view's style
     */
    public static void applyTypefaceToView(@NonNull View view, String typefacePath) {
        if (view == null || TextUtils.isEmpty(typefacePath)) {
            return;
        }

        if (view instanceof TextView) {
            TextView textView = ((TextView) view);
            // A view with no typeface yet counts as NORMAL.
            int textStyle = Typeface.NORMAL;
            if (textView.getTypeface() != null) {
                textStyle = textView.getTypeface().getStyle();
            }
            // If loading failed, null is passed here, and TextView falls back to the default
            // typeface in the kept style.
            textView.setTypeface(loadTypeface(view.getContext(), typefacePath), textStyle);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Views that are neither a TextView nor a ViewGroup are left untouched.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyTypefaceToView(viewGroup.getChildAt(i), typefacePath);
            }
        }
    }

    /**
     * Applies the typeface to the activity's content view hierarchy
     */
    public static void applyTypefaceToActivity(@NonNull Activity activity, String typefacePath) {
        applyTypefaceToView(getContentView(activity), typefacePath);
    }

    public static View getContentView(final Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds the root set by setContentView. Before that it has no children,
        // so null is returned, which applyTypefaceToView ignores.
        return content.getChildAt(0);
    }

    public static void setMonospaceTypeface(@NonNull Context context, @NonNull String typefacePath) {
        replaceTypefaceField("MONOSPACE", loadTypeface(context, typefacePath));
    }

    /**
     * Overwrites a static field of Typeface through reflection
     */
    private static void replaceTypefaceField(String fieldName, Object value) {
        try {
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            // The field is static, so the receiver is null. If loading failed, null is written,
            // and exceptions other than the two caught here reach the caller.
            defaultField.set(null, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
