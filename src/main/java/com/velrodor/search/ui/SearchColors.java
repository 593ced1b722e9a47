/*
 * Lazily loads two colours and a tag text size from resources and caches them in static fields
 * shared by all callers.
 */
package com.velrodor.search.ui;

import android.content.Context;

import com.jalvotec.notes.R;

public class SearchColors {
    private static int linkColor;
    private static int selectedColor;
    private static int tagTextSize;

    public static int getLinkColor(Context context) {
        // 0 means not yet loaded, so a resource whose value really is 0 is read again on each
        // call; values from the first Context are kept.
        if (linkColor == 0) {
            linkColor = context.getResources().getColor(R.color.up_common_href_color);
        }
        return linkColor;
    }

    public static int getSelectedColor(Context context) {
        if (selectedColor == 0) {
            selectedColor = context.getResources().getColor(R.color.common_selected_color);
        }
        return selectedColor;
    }

    public static int getTagTextSize(Context context) {
        if (tagTextSize == 0) {
            tagTextSize = context.getResources().getDimensionPixelSize(R.dimen.up_search_tag_text_size);
        }
        return tagTextSize;
    }
}
