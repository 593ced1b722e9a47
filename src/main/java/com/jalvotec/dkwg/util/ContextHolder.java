/*
 * Keeps a single Context, given to the constructor, in a private field.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;

public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
