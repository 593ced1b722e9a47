/*
 * Persists one TAF struct per file. write serialises the struct with TafOutputStream and replaces
 * the file's bytes; read loads the whole file into memory and has the caller's struct fill itself
 * from a TafInputStream. Both methods lock the store instance, so calls on the same instance do
 * not interleave, but separate instances on one file are not coordinated. I/O failures in write
 * and any exception in read are logged and reported as false or null.
 */
package com.velrodor.base.cache;

import android.util.Log;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 将一个协议结构体缓存到文件
 *
 * @param <T> 结构体类型
 */
public final class FileStore<T extends TafStruct> {
    private static final String TAG = "FileStore";

    private final File file;

    public FileStore(File dir, String name) {
        this.file = new File(dir, name);
    }

    /**
     * 写入文件, 失败时返回false
     */
    public synchronized boolean write(T data) {
        TafOutputStream out = new TafOutputStream();
        // Encoding happens before the file is opened, so it never truncates the file. Anything it
        // throws reaches the caller, because the try below covers only the file I/O.
        data.writeTo(out);
        OutputStream os = null;
        try {
            // Opening truncates the old contents, so after a full write the file holds only this
            // struct.
            os = new FileOutputStream(file);
            os.write(out.toByteArray());
            return true;
        } catch (IOException e) {
            Log.w(TAG, "write " + file + " failed", e);
            return false;
        } finally {
            close(os);
        }
    }

    /**
     * 从文件读入data, 文件不存在或读取失败时返回null
     */
    public synchronized T read(T data) {
        if (!file.exists()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the file in 4 KB chunks until read signals end of file with -1.
            while ((n = is.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            // The caller's instance is filled and returned. A decoding error falls into the broad
            // catch, so a file that doesn't decode yields null.
            data.readFrom(new TafInputStream(bytes.toByteArray()));
            return data;
        } catch (Exception e) {
            Log.w(TAG, "read " + file + " failed", e);
            return null;
        } finally {
            close(is);
        }
    }

    /**
     * Close errors are swallowed so they cannot replace the true, false or null result already
     * chosen.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
