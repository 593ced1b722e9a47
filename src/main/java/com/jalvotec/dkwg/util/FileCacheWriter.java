package com.jalvotec.dkwg.util;

import android.content.Context;

import com.jalvotec.dkwg.http.RequestExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps a response on disk: the content as dir/name, and the request parameters it answered as
 * dir/name.params, so a later request can tell whether the cached file is its answer.
 */
public class FileCacheWriter {

    /** Writes on the shared request executor. */
    public void save(Context context, File dir, String name, String content, Map params) {
        // Returns before anything is written, so a read right after may still find the old file or
        // none.
        RequestExecutor.getInstance().submit(new FileSaveTask(this, context, dir, name, content, params));
    }

    void saveFile(Context context, File dir, String name, String content, Map params) {
        // When the folder can't be made, nothing is written and nothing is reported.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try {
            // A null content is stored as an empty file. The content is written before the params,
            // so a failure in between leaves the new content with the old params.
            write(new File(dir, name), content == null ? new byte[0] : content.getBytes("UTF-8"));
            Properties properties = new Properties();
            if (params != null) {
                for (Object key : params.keySet()) {
                    Object value = params.get(key);
                    // Properties holds only strings, so a null value is stored as "" and reads
                    // back the same as an empty value.
                    properties.setProperty(String.valueOf(key), value == null ? "" : String.valueOf(value));
                }
            }
            OutputStream out = new FileOutputStream(new File(dir, name + ".params"));
            try {
                // store always writes a date comment line, so two saves with equal params still
                // give different files.
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void write(File file, byte[] data) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
