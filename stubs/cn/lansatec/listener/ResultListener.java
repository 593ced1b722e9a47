/*
 * Stand-in for cn.lansatec.listener.ResultListener of the native face recogniser's SDK (not
 * served): written from the SDK classes in the tree that call it.
 */
package cn.lansatec.listener;

import cn.lansatec.jni.NativeFaceInfo;
import cn.lansatec.jni.NativeFeature;

public interface ResultListener {
    /** A recognised face and its feature; both null when recognising failed. */
    void onResult(NativeFaceInfo faceInfo, NativeFeature feature);
}
