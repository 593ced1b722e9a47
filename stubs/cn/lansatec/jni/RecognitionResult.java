/*
 * Stand-in for cn.lansatec.jni.RecognitionResult of the native face recogniser (not served): the
 * fields its callers read and write.
 */
package cn.lansatec.jni;

public class RecognitionResult {
    public float score;
    public int direction;
    public int faceLeft;
    public int faceTop;
    public int faceWidth;
    public int faceHeight;
    public byte[] image;
    public int imageWidth;
    public int imageHeight;
}
