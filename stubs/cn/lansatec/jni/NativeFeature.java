/*
 * Stand-in for cn.lansatec.jni.NativeFeature of the native face recogniser (not served): the
 * field its callers read.
 */
package cn.lansatec.jni;

public class NativeFeature {
    public byte[] data;
}
