/*
 * Stand-in for cn.lansatec.listener.CacheListener of the native face recogniser's SDK (not
 * served): written from the SDK classes in the tree that call it.
 */
package cn.lansatec.listener;

import cn.lansatec.jni.RecognitionResult;

public interface CacheListener {
    void onFrameResult(RecognitionResult result);

    void onBestResult(RecognitionResult result);
}
