/*
 * Stand-in for cn.lansatec.jni.NativeFaceInfo of the native face recogniser (not served): the
 * fields its callers read.
 */
package cn.lansatec.jni;

public class NativeFaceInfo {
    public String leftFaceInfo;
    public String leftImage;
    public String leftFaceData;
    public String rightFaceInfo;
    public String rightImage;
    public String rightFaceData;
}
