/*
 * Stand-in for cn.lansatec.jni.NativeResult of the native bank-card recogniser (not served):
 * the fields its callers read and write.
 */
package cn.lansatec.jni;

public class NativeResult {
    public int leftEdge;
    public int rightEdge;
    public int topEdge;
    public int bottomEdge;
    public int resultCode;
    public int resultSize;
    public byte[] imageData;
}
