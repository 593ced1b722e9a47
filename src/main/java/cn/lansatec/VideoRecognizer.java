/*
 * Runs face detection over camera frames on a background thread and passes the best-scoring frame
 * on to feature extraction. pushFrame and pushRotatedFrame store only the latest frame and its
 * geometry in shared fields; FrameWorker takes that frame under frameLock and hands it to
 * processFrame. processFrame calls recognize to fill currentResult, then takes a score of at least
 * highThreshold at once, or gathers mid-range scores until three are held and keeps the highest.
 * The pick goes to extractFeature, which reports through resultListener. Frames are ignored until
 * init starts the thread, and release stops it before freeing the engine handle.
 */
package cn.lansatec;

import android.content.Context;
import android.os.Process;

import cn.lansatec.listener.CacheListener;
import cn.lansatec.listener.ResultListener;
import cn.lansatec.jni.NativeEngine2;
import cn.lansatec.jni.NativeFaceInfo;
import cn.lansatec.jni.NativeFeature;
import cn.lansatec.jni.RecognitionResult;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

public class VideoRecognizer {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile VideoRecognizer instance;
    private ResultListener resultListener;
    private CacheListener cacheListener;
    private Context appContext;
    NativeEngine2 engine;
    /**
     * Set by init, where zero means success; passed to detect, extractFaceInfo and release.
     */
    int handle;

    int frameWidth;
    int frameHeight;
    private int stride;
    int frameAngle;
    int frameMode;
    private int dataHeight;
    private int cropX;
    private int direction;
    private int rotation;


    /**
     * A score at or above highThreshold is taken at once; for directions 0 and 1, scores from
     * normalThreshold up to just below highThreshold are buffered in candidates.
     */
    final float highThreshold = 0.70f;
    final float lowThreshold = 0.65f;
    final float normalThreshold = 0.65f;
    private RecognitionResult bestResult;
    /**
     * Refilled by recognize on every frame, and replaced with a new object only after being stored
     * in candidates, so a stored result is not overwritten by later frames.
     */
    private RecognitionResult currentResult = new RecognitionResult();
    /**
     * Keyed by score, so two frames with an equal score keep only the later one; created lazily in
     * processFrame and cleared after each pick.
     */
    private TreeMap<Float, RecognitionResult> candidates;

    //=================异步线程处理===========================
    private byte[] pendingFrame = null;  //下一待处理帧数据
    private Thread worker = null;
    ReentrantLock frameLock = new ReentrantLock();
    volatile int frameIndex = 0;
    /**
     * Set false by stopWorker; pushes then return at once and FrameWorker's loop ends after its
     * current pass.
     */
    volatile boolean running = false;

    private VideoRecognizer(Context context) {
        appContext = context;
        engine = NativeEngine2.getInstance();
    }

    /**
     * Only the context from the first call is kept; later calls return the existing instance
     * whatever context they pass.
     */
    public static VideoRecognizer getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoRecognizer.class) {
                if (instance == null) {
                    instance = new VideoRecognizer(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取算法版本信息
     */
    public String getVersion() {
        return engine.getVersion();
    }


    //======================异步线程====================================
    private int startWorker() {
        // Resets the frame index and drops any pending frame; a new thread starts only when none
        // is held, so a second init does not start a second worker.
        frameIndex = 0;
        running = true;
        pendingFrame = null;
        if (null == worker) {
            worker = new Thread(new FrameWorker());
            worker.start();
        }
        return 0;
    }

    private int stopWorker() {
        running = false;
        if (null != worker) {
            try {
                // Waits for FrameWorker to finish its current frame; worker is cleared only when
                // join returns without an exception.
                worker.join();
                worker = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 设置缓存监听
     */
    public void setCacheListener(CacheListener cl) {
        cacheListener = cl;
    }


    /**
     * 设置结果监听
     */
    public void setResultListener(ResultListener rl) {
        resultListener = rl;
    }


    /**
     * 初始化, 成功时启动处理线程
     */
    public int init(Context aContext, String imgData) {
        // The third argument is passed as 1 and the engine's code is returned unchanged, so
        // callers see any failure value.
        handle = engine.init(aContext, imgData, 1);
        if (handle == 0) {
            startWorker();
        }
        return handle;
    }

    public void release() {
        // Stopping the worker first means its thread has ended before the handle is released.
        stopWorker();
        resultListener = null;
        engine.release(handle);
    }


    /**
     * 向精选引擎推送流
     */
    public void pushFrame(byte[] bytes, int frameStride, int frameHeight, int cropY, int direction, int frameWidth, int imageHeight, int frameAngle, int frameMode) {
        // Only running is checked here; rotation is not touched, so it keeps whatever
        // pushRotatedFrame last set. frameHeight is stored as dataHeight, imageHeight as the field
        // frameHeight, and cropY as cropX.
        if (bytes == null || !running) {
            return;
        }
        // Drops the frame instead of waiting while the worker holds frameLock, so the caller's
        // thread never blocks.
        if (frameLock.isLocked()) {
            return;
        }
        frameLock.lock();

        try {
            // Only the array reference is stored, overwriting any frame not yet taken; the caller
            // must not reuse the buffer before the worker reads it.
            pendingFrame = bytes;
            this.stride = frameStride;
            this.dataHeight = frameHeight;
            this.cropX = cropY;
            this.direction = direction;
            this.frameWidth = frameWidth;
            this.frameHeight = imageHeight;
            this.frameAngle = frameAngle;
            this.frameMode = frameMode;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            frameLock.unlock();
        }
    }

    /**
     * 向精选引擎推送流, rotationMode 为 1 时先旋转图片
     */
    public void pushRotatedFrame(byte[] bytes, int frameStride, int frameHeight, int cropY, int direction, int frameWidth, int imageHeight, int frameAngle, int frameMode, int rotationMode) {
        // Same as pushFrame, but also records rotationMode; processFrame rotates only when it is 1
        // and dataHeight exceeds stride.
        if (bytes == null || !running) {
            return;
        }
        if (frameLock.isLocked()) {
            return;
        }
        frameLock.lock();

        try {
            pendingFrame = bytes;
            this.rotation = rotationMode;
            this.stride = frameStride;
            this.dataHeight = frameHeight;
            this.cropX = cropY;
            this.direction = direction;
            this.frameWidth = frameWidth;
            this.frameHeight = imageHeight;
            this.frameAngle = frameAngle;
            this.frameMode = frameMode;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            frameLock.unlock();
        }
    }

    /**
     * Per-minute frame counter, touched only by the worker thread through processFrame.
     */
    long fpsStartTime = 0;
    long frameCount = 0;

    /**
     * 处理视频帧
     */
    private void processFrame(byte[] bytesOrigin) {
        int result;
        byte[] data;
        //============帧率统计============================================
        if (0 == fpsStartTime) {
            fpsStartTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - fpsStartTime >= 60000L) {
            Logger.logError("帧率----", frameCount + " 帧/分");
            frameCount = 0L;
            fpsStartTime = 0;
        }
        frameCount++;

        if (null == candidates) {
            candidates = new TreeMap<>();
        }

        //========图片旋转========
        if (1 == rotation && dataHeight > stride) {
            data = CommonUtils.rotateNv21(bytesOrigin, dataHeight, stride);
        } else {
            data = bytesOrigin;
        }

        // The engine gets 0 when direction is 1 and 1 for any other value, while the check below
        // compares currentResult.direction with the pushed direction.
        result = recognize(data, stride, dataHeight, cropX, frameWidth, frameHeight, frameAngle, frameMode, 1 == direction ? 0 : 1);
        float score = currentResult.score;
        // Results are used only when a result listener is set, detect returned 0 and the returned
        // direction equals the pushed one.
        if (null != resultListener && 0 == result && direction == currentResult.direction) {
            // 方向不是 0 或 1 时不设分数下限
            float minScore = normalThreshold;
            if (1 != direction && 0 != direction) {
                minScore = 0f;
            }
            if (score >= highThreshold) {
                // A high score skips candidates, so any buffered mid-range results stay there for
                // later picks.
                bestResult = currentResult;
                Logger.logError("缓存", String.format("(超过)分数 = %.3f", score));
                if (null != cacheListener) {
                    cacheListener.onBestResult(bestResult);
                }
                extractFeature(direction, bestResult.image, bestResult.imageWidth, bestResult.imageHeight, cropX);
            } else if (minScore <= score && score < highThreshold) {
                candidates.put(score, currentResult);
                currentResult = new RecognitionResult();
                Logger.logError("缓存", String.format("(普通)分数 = %.3f", score));
                // TreeMap iterates in ascending key order, so the loop ends on the largest score;
                // 0.66, 0.69 and 0.67 pick 0.69.
                if (3 <= candidates.size()) {
                    float max = 0f;
                    bestResult = null;
                    for (Map.Entry<Float, RecognitionResult> entry : candidates.entrySet()) {
                        if (entry.getKey() > max) {
                            max = entry.getKey();
                            bestResult = entry.getValue();
                        }
                    }
                    candidates.clear();
                    if (null != cacheListener) {
                        cacheListener.onBestResult(bestResult);
                    }
                    extractFeature(direction, bestResult.image, bestResult.imageWidth, bestResult.imageHeight, cropX);
                }
            }
        }
    }

    /**
     * 识别人脸, 结果写入 currentResult
     */
    public int recognize(byte[] nv21Image, int frameStride, int frameHeight, int top, int frameWidth, int imageHeight, int frameAngle, int frameMode, int direction) {
        // Clears the face box, score and image so values from the previous frame are not reported;
        // direction is not reset here.
        currentResult.faceLeft = 0;
        currentResult.faceTop = 0;
        currentResult.faceWidth = 0;
        currentResult.faceHeight = 0;
        currentResult.score = 0.0f;
        currentResult.image = null;
        currentResult.imageHeight = 0;
        currentResult.imageWidth = 0;

        int result = engine.detect(handle, nv21Image, frameStride, frameHeight, top, currentResult, frameWidth, imageHeight, frameAngle, frameMode, direction);
        // The frame callback goes to cacheListener, which may be left unset.
        if (null != cacheListener) {
            cacheListener.onFrameResult(currentResult);
        }
        return result;
    }

    /**
     * 提取特征
     */
    public int extractFeature(int direction, byte[] frame, int frameStride, int frameHeight, int top) {
        // Direction 1 needs the three right-side strings and then fetches a feature; direction 0
        // needs the left-side strings and reports a null feature. Any nonzero outcome sends
        // onResult(null, null), while a zero getFeature result with null data sends no callback.
        NativeFaceInfo faceInfo = new NativeFaceInfo();
        int result = engine.extractFaceInfo(handle, direction, frame, frameStride, frameHeight, top, faceInfo);
        if (0 == result) {
            if (1 == direction) {
                if (!CommonUtils.isEmptyString(faceInfo.rightFaceInfo) && !CommonUtils.isEmptyString(faceInfo.rightImage) && !CommonUtils.isEmptyString(faceInfo.rightFaceData)) {
                    NativeFeature feature = new NativeFeature();
                    result = engine.getFeature(feature);
                    if (0 == result && null != feature.data && null != resultListener) {
                        resultListener.onResult(faceInfo, feature);
                    }
                } else {      //图片没有转换成功
                    result = -9;
                }
            } else if (0 == direction) {
                if (!CommonUtils.isEmptyString(faceInfo.leftImage) && !CommonUtils.isEmptyString(faceInfo.leftFaceData) && !CommonUtils.isEmptyString(faceInfo.leftFaceInfo)) {
                    if (null != resultListener) {
                        resultListener.onResult(faceInfo, null);
                    }
                } else {  //图片没有转换成功
                    result = -9;
                }
            } else {  //图片方向不正确
                result = -10;
            }
        }
        if (0 != result && null != resultListener) {
            resultListener.onResult(null, null);
        }
        return result;
    }

    /**
     * Polls every millisecond at lowest priority and skips a pass while a pusher holds frameLock.
     * The slot is cleared before locking, and pushes made during processing are dropped rather
     * than queued.
     */
    private class FrameWorker implements Runnable {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
            Logger.logError("Thread", "----start");
            // The loop ends only once running is false, so a frame in progress is finished first.
            while (running) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
                if (frameLock.isLocked()) {
                    continue;
                }
                byte[] bytes = pendingFrame;
                if (null == bytes) {
                    continue;
                }
                pendingFrame = null;
                frameLock.lock();
                frameIndex++;
                Logger.logError("识别序号", "index = " + frameIndex);
                try {
                    processFrame(bytes);
                } catch (Exception e) {
                    Logger.logError("processVideoFrame", "异常:" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    frameLock.unlock();
                    System.gc();
                }
            }
            Logger.logError("Thread", "----stop");
        }
    }

}
