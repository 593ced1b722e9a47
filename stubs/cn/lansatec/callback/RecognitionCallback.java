/*
 * Stand-in for cn.lansatec.callback.RecognitionCallback of the native bank-card recogniser's SDK
 * (not served): written from the SDK classes in the tree that call it.
 */
package cn.lansatec.callback;

import cn.lansatec.jni.NativeResult;

public interface RecognitionCallback {
    void onStart();

    void onFrame(NativeResult result);

    /** The recognised card, or null when recognising failed. */
    void onResult(NativeResult result);
}
