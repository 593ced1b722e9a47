/*
 * Stand-in for cn.lansatec.jni.NativeEngine, the JNI face of the native bank-card recogniser (not
 * served; its native library is absent): a plain stand-in written from the callers. No model can
 * load here, so init gives the failure handle 0 and recognising finds nothing.
 */
package cn.lansatec.jni;

import android.content.Context;
import android.util.Pair;

public class NativeEngine {
    private static final NativeEngine INSTANCE = new NativeEngine();

    public static NativeEngine getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "";
    }

    public String getLibVersion() {
        return "";
    }

    public int init(Context context, String cardType) {
        return 0;
    }

    public int loadModel(Context context, String modelPath, String cardType) {
        return -1;
    }

    public int reset(int mode) {
        return 0;
    }

    public int recognize(int handle, byte[] imageData, int width, int height, int roiX, int roiY, int roiW, int roiH,
            int angle, NativeResult result, int option) {
        return -1;
    }

    public int getResultCode(int handle) {
        return -1;
    }

    public int getResultSize(int handle) {
        return 0;
    }

    /** The best frame seen (its score and image), or null when none was. */
    public Pair<Float, byte[]> getBestFrame() {
        return null;
    }

    public int processModel(int handle, int mode, byte[] image, int resultCode, int resultSize, int option,
            NativeResult result) {
        return -1;
    }
}
