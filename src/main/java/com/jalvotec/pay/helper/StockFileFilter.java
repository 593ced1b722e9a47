/*
 * Accepts only files whose names end in .st, the shard file suffix.
 */
package com.jalvotec.pay.helper;

import java.io.File;
import java.io.FileFilter;

final class StockFileFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(".st");
    }
}
