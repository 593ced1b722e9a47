/*
 * Static helpers that keep no state: lenient string and number checks that fall back to a default,
 * asset and file handling, zip extraction under a folder, and a 90-degree rotation of NV21 frame
 * buffers.
 */
package cn.lansatec;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CommonUtils {

    /**
     * 判断字符串是否空
     */
    public static boolean isEmptyString(String param) {
        // Besides null and "", the literal strings "null" and "unknown" count as empty; a blank
        // string such as " " does not.
        if (param == null
                || "".equals(param)
                || "null".equals(param)
                || "unknown".equals(param)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 转换为int
     */
    public static int toInt(Object param, int def) {
        // Parses param.toString() as a decimal int: "42" gives 42, while "4.2" or "" returns def
        // after printing the stack trace; null returns def with no trace.
        if (param == null) {
            return def;
        }
        int result;
        try {
            result = Integer.valueOf(param.toString());
        } catch (Exception e) {
            result = def;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 转换为float
     */
    public static float toFloat(Object param, float def) {
        // Same pattern as toInt: "2.5" gives 2.5f, while "abc" returns def after printing the
        // stack trace.
        if (param == null) {
            return def;
        }
        float result;
        try {
            result = Float.valueOf(param.toString());
        } catch (Exception e) {
            result = def;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, replacing any file at destPath; the
     * destination folder must already exist.
     */
    public static void copyAsset(Context context, String fileName, String destPath) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        OutputStream os = new FileOutputStream(destPath);
        byte[] bs = new byte[1024];
        int readLen = is.read(bs);
        while (readLen > 0) {
            os.write(bs, 0, readLen);
            readLen = is.read(bs);
        }
        os.flush();
        is.close();
        os.close();
    }

    public static boolean fileExists(String file) {
        return new File(file).exists();
    }

    /**
     * Returns false both when the file is absent and when File.delete fails.
     */
    public static boolean deleteFile(String file) {
        File filePointer = new File(file);
        if (filePointer.exists()) {
            return filePointer.delete();
        }
        return false;
    }


    /**
     * Expects width*height luma bytes followed by width*height/2 interleaved chroma bytes, with
     * even width and height. The output is rotated clockwise so each row is height long; for width
     * 4 and height 2 it is 12 bytes and starts src[4], src[0], src[5], src[1].
     */
    public static byte[] rotateNv21(byte[] src, int width, int height) {
        int wh = width * height;
        int bufLen = 3 * (wh) / 2;
        byte[] dest = new byte[bufLen];
        try {
            // Y 分量顺时针旋转 90 度
            int index = 0;
            for (int i = 0; i < width; i++) {
                for (int j = height - 1; j >= 0; j--) {
                    dest[index] = src[width * j + i];
                    index++;
                }
            }
            // 色度分量从缓冲区末尾倒序写入
            index = 1;
            // Walks chroma columns right to left in pairs; i stops above 0 so i - 1 never goes
            // negative.
            for (int i = width - 1; i > 0; i -= 2) {
                for (int j = 0; j < height / 2; j++) {
                    dest[3 * (wh) / 2 - index++] = src[wh + width * j + i];
                    dest[3 * (wh) / 2 - index++] = src[wh + width * j + i - 1];
                }
            }
        } catch (Exception e) {
        }
        return dest;
    }

    /**
     * Same chunked copy as copyAsset.
     */
    public static void copyAssetStream(Context context, String fileName, String destPath) throws IOException {
        InputStream is = context.getAssets().open(fileName);
        OutputStream os = new FileOutputStream(destPath);
        byte[] bs = new byte[1024];
        int readLen = is.read(bs);
        while (readLen > 0) {
            os.write(bs, 0, readLen);
            readLen = is.read(bs);
        }
        os.flush();
        is.close();
        os.close();
    }

    /**
     * Extracts entries in archive order; a file's folder must already exist, for example from an
     * earlier directory entry, since only createNewFile is called for files.
     */
    public static void unzip(String filePath, String destPath) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(filePath));
        FileOutputStream fos;
        ZipEntry zipEntry;
        while ((zipEntry = zis.getNextEntry()) != null) {
            String entryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Directory names end in '/', which is cut before resolving, so "img/" becomes
                // "img".
                entryName = entryName.substring(0, entryName.length() - 1);
                resolveEntry(destPath, entryName).mkdirs();
            } else {
                File entryFile = resolveEntry(destPath, entryName);
                entryFile.createNewFile();
                fos = new FileOutputStream(entryFile);
                byte[] buffer = new byte[1024];
                int len;
                // Returns -1 at the end of the current entry, so each file gets only its own
                // bytes.
                while ((len = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
            }
        }
        zis.close();
    }

    /**
     * Compares canonical paths, so ".." is resolved first; the trailing separator in prefix keeps
     * a sibling such as /data/out2 from matching /data/out. For destPath /data/out, entry "../x"
     * resolves to /data/x and throws IOException.
     */
    private static File resolveEntry(String destPath, String entryName) throws IOException {
        String base = new File(destPath + File.separator).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        File target = new File(destPath + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(base) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry outside of target directory: " + entryName);
        }
        return target;
    }


}
