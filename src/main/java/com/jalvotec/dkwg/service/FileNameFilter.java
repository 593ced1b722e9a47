/*
 * Accepts a file only when it is non-null and its name exactly equals the stored name, compared
 * case-sensitively.
 */
package com.jalvotec.dkwg.service;

import java.io.File;
import java.io.FileFilter;

final class FileNameFilter implements FileFilter {
    final String fileName;

    FileNameFilter(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean accept(File file) {
        return file != null && file.getName().equals(this.fileName);
    }
}
