/*
 * Byte and file I/O helpers: ZIP and GZIP compression in memory, whole-file copy, file write and
 * length-limited read. Every transfer goes through copy or readStreamLimited, which borrow a
 * buffer from the shared BUFFER_POOL and give it back in a finally block. Most helpers turn an
 * IOException into null or false rather than throwing; copy and readStreamLimited pass it on to
 * their callers. File streams opened here are closed with closeQuietly, while stream arguments are
 * not closed by zipStream, unzipStream or copy.
 */
package com.velrodor.taf.logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * IO相关处理
 */
public final class IoUtils {
    /**
     * The pool keeps at most 8192 bytes of idle arrays, for example one copy buffer of this size;
     * when it is empty, further copies allocate fresh arrays.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8 * 1024;
    /**
     * 读写文件时使用的Bytes数组池
     */
    public static final ByteArrayPool BUFFER_POOL = new ByteArrayPool(DEFAULT_BUFFER_SIZE);

    /**
     * 使用Zip压缩
     *
     * @param value 待压缩的字节数组
     * @return 返回被压缩的字节数组，如压缩过程失败，返回null
     */
    public static byte[] zip(byte[] value) {
        return zipStream(new ByteArrayInputStream(value));
    }


    /**
     * 尝试使用Zip压缩解压提供的字节数据
     *
     * @param value 待解压的字节数组
     * @return 解压后的字节数组，如value中没有可供解压的数据，或者解压失败，返回null
     */
    public static byte[] unzip(byte[] value) {
        return unzipStream(new ByteArrayInputStream(value));
    }

    /**
     * 从指定的文件读取内容并进行ZIP压缩
     *
     * @param file 指定的文件
     * @return 读取到的字节内容并经过ZIP压缩
     */
    public static byte[] readFileZipped(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // A missing file gives null, and an IOException while compressing also gives null,
            // from zipStream.
            return zipStream(in);
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 从指定的文件中读取，并尝试进行ZIP解压缩
     *
     * @param file 指定的文件
     * @return ZIP解压后的内容
     */
    public static byte[] readFileUnzipped(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return unzipStream(in);
        } catch (FileNotFoundException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 进行ZIP压缩
     *
     * @param in 输入流
     * @return 经过ZIP压缩的内容
     */
    public static byte[] zipStream(InputStream in) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
            ZipOutputStream zos = new ZipOutputStream(bos);
            // The output is a ZIP archive with one entry named data holding all of the input.
            zos.putNextEntry(new ZipEntry("data"));
            copy(in, zos);
            zos.closeEntry();
            zos.flush();
            // close finishes the archive by writing the central directory, so toByteArray is read
            // only after it.
            zos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 尝试进行ZIP解压缩
     *
     * @param in 输入流
     * @return ZIP解压后的内容
     */
    public static byte[] unzipStream(InputStream in) {
        try {
            ZipInputStream zis = new ZipInputStream(in);
            // Only the first entry is read; no entry gives null, and later entries are ignored.
            ZipEntry entry = zis.getNextEntry();
            if (entry != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
                copy(zis, baos);
                return baos.toByteArray();
            }
        } catch (IOException e) {
            // do nothing.
        }
        return null;
    }

    /**
     * 使用Gzip压缩
     *
     * @param value 待压缩的字节数组
     * @return 返回被压缩的字节数组，如value为null，或压缩过程失败，返回null
     */
    public static byte[] gzip(byte[] value) {
        // A null or empty input gives null rather than an empty GZIP stream.
        if (value != null && value.length > 0) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
                GZIPOutputStream gos = new GZIPOutputStream(bos);
                copy(new ByteArrayInputStream(value), gos);
                gos.flush();
                // close writes the GZIP trailer, so the bytes are taken after it.
                gos.close();
                return bos.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 尝试使用Gzip压缩解压提供的字节数据
     *
     * @param value 待解压的字节数组
     * @return 解压后的字节数组，如value为null，或value中没有可供解压的数据，或者解压失败，返回null
     */
    public static byte[] gunzip(byte[] value) {
        // Null or empty input gives null. Data that is not valid GZIP fails with an IOException
        // and also gives null.
        if (value != null && value.length > 0) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
                ByteArrayInputStream inputStream = new ByteArrayInputStream(value);
                GZIPInputStream gis = new GZIPInputStream(inputStream);
                copy(gis, bos);
                return bos.toByteArray();
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 复制文件内容
     *
     * @param src 原文件地址
     * @param dst 目标文件地址，如果目标文件地址不存在，会创建一个新的文件
     * @return 文件复制成功，返回TRUE，否则返回FALSE
     */
    public static boolean copyFile(File src, File dst) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            // dst is created or truncated. A missing src or any I/O failure gives false, and both
            // streams are closed in finally either way.
            out = new FileOutputStream(dst);
            copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 将数据从输入流复制到输出流
     *
     * @param in  输入流
     * @param out 输出流
     * @return 返回复制的字节长度
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // The borrowed buffer is returned in finally, so a failing read or write does not keep it
        // out of the pool; the loop ends only at end of stream (-1).
        byte[] buffer = BUFFER_POOL.obtain(DEFAULT_BUFFER_SIZE);
        long byteCount = 0L;
        try {
            while (true) {
                int bytesRead = in.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                out.write(buffer, 0, bytesRead);
                // Counted as long so totals beyond the int range still add up.
                byteCount += bytesRead;
            }
        } finally {
            BUFFER_POOL.release(buffer);
        }
        return byteCount;
    }


    /**
     * 将字节数组值写入文件
     *
     * @param value 待写入文件的字节内容
     * @param file  需要被写入的文件
     * @return 成功，返回true，否则false
     */
    public static boolean writeFile(byte[] value, File file) {
        // Empty data is refused, so no empty file is written.
        if (value == null || value.length <= 0 || file == null) {
            return false;
        }
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            copy(new ByteArrayInputStream(value), fout);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(fout);
        }
    }

    /**
     * 读取文件中最大限制字节数的内容
     *
     * @param file     目标文件
     * @param maxBytes 读取的最大字节长度
     * @return 如果文件不存在，或者读取文件出错返回null，正常情况返回从文件中读取的最多限制字节数的内容
     */
    public static byte[] readFileLimited(File file, int maxBytes) {
        // A null or missing file gives null; a read error also gives null.
        if (file != null && file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                return readStreamLimited(in, maxBytes);
            } catch (IOException e) {
                return null;
            } finally {
                closeQuietly(in);
            }
        }
        return null;
    }

    /**
     * 从输入流中读取最大限制字节数的内容
     *
     * @param in       输入流
     * @param maxBytes 读取的最大字节长度
     * @return 返回读取的字节数内容
     */
    public static byte[] readStreamLimited(InputStream in, int maxBytes) throws IOException {
        // The buffer size is min(maxBytes, 8192). For maxBytes 10000 it requests 8192, and the
        // loop then reads up to 8192 bytes and then up to the remaining 1808.
        final int COPY_BUFFER_SIZE = maxBytes > DEFAULT_BUFFER_SIZE ? DEFAULT_BUFFER_SIZE : maxBytes;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(COPY_BUFFER_SIZE);
        byte[] buffer = BUFFER_POOL.obtain(COPY_BUFFER_SIZE);
        // curOffset counts the bytes still allowed; a maxBytes of 0 skips the loop and yields an
        // empty array.
        int curOffset = maxBytes;
        int bytesRead;
        try {
            while (curOffset > 0) {
                // 每次读取的尺寸
                int length = curOffset > buffer.length ? buffer.length : curOffset;
                // The pool may hand back an array longer than requested, so each read is capped by
                // the remaining allowance as well as by buffer.length.
                bytesRead = in.read(buffer, 0, length);
                if (bytesRead != -1) {
                    bos.write(buffer, 0, bytesRead);
                    curOffset -= bytesRead;
                } else {
                    // End of stream before the limit returns what was read so far.
                    break;
                }
            }
            return bos.toByteArray();
        } finally {
            BUFFER_POOL.release(buffer);
        }
    }

    /**
     * 静默关闭指定的Closeable
     *
     * @param closeable 需要被关闭的对象
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // Null is ignored and any exception from close is swallowed.
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            // Do nothing.
        }
    }

}
