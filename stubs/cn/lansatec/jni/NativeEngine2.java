/*
 * Stand-in for cn.lansatec.jni.NativeEngine2, the JNI face of the native face recogniser (not
 * served; its native library is absent): a plain stand-in written from the callers. No model can
 * load here, so init gives the failure handle 0 and detecting finds nothing.
 */
package cn.lansatec.jni;

import android.content.Context;

public class NativeEngine2 {
    private static final NativeEngine2 INSTANCE = new NativeEngine2();

    public static NativeEngine2 getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "";
    }

    public int init(Context context, String imageData, int mode) {
        return 0;
    }

    public void release(int handle) {
    }

    public int detect(int handle, byte[] nv21Image, int frameStride, int frameHeight, int top, RecognitionResult result,
            int frameWidth, int imageHeight, int frameAngle, int frameMode, int direction) {
        return -1;
    }

    public int extractFaceInfo(int handle, int direction, byte[] frame, int frameStride, int frameHeight, int top,
            NativeFaceInfo faceInfo) {
        return -1;
    }

    public int getFeature(NativeFeature feature) {
        return -1;
    }
}
