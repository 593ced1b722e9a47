/*
 * Wraps a native bank card engine behind a singleton and runs recognition on a background worker
 * thread. init must come first: it makes sure the model files exist, extracting the bundled zip if
 * needed, starts the engine, and starts the worker when the handle is 0. setFrame stores one
 * pending frame under frameLock, and the worker passes it through processFrame and recognizeFrame.
 * When the engine reports all four card edges, scoreFrame takes the engine's best frame and either
 * processes it at once or holds it in the mid and low caches until a tier's hit count reaches its
 * limit. release and reset stop the worker and drop the callback and caches.
 */
package cn.lansatec;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;

import cn.lansatec.callback.RecognitionCallback;
import cn.lansatec.jni.NativeEngine;
import cn.lansatec.jni.NativeResult;

public class BankCardRecognizer {

	private static BankCardRecognizer instance;
	/**
	 * Quality bands used by scoreFrame: 0.70 and above is processed at once, 0.60 up to 0.70 also
	 * counts toward the mid tier, 0.50 and above counts toward the low tier, and anything below
	 * 0.50 is ignored.
	 */
	private static float thresholdHigh = 0.70f;
	private static float thresholdMid = 0.60f;
	private static float thresholdLow = 0.50f;
	/**
	 * The number of qualifying frames each tier counts (midHits, lowHits) before scoreFrame
	 * processes the best cached frame. A limit of 0 disables that tier.
	 */
	private static int midCacheLimit = 3;
	private static int lowCacheLimit = 8;

	public static BankCardRecognizer getInstance(Context context) {

		// Only the first call builds the instance, so later calls return it and ignore their
		// context argument.
		if (instance == null) {
			synchronized (BankCardRecognizer.class) {
				if (instance == null) {
					instance = new BankCardRecognizer(context);
				}
			}
		}

		float _tl = thresholdLow, _tm = thresholdMid, _th = thresholdHigh;

		if (Math.abs(thresholdLow - _tl) > 0.01 || Math.abs(thresholdMid - _tm) > 0.01 || Math.abs(thresholdHigh - _th) > 0.01) {
			Logger.logError("阈值", String.format("%.2f - % .2f - %.2f", thresholdLow, thresholdMid, thresholdHigh));
		}

		return instance;
	}

	/** 子线程, 负责处理视频帧 */
	private Thread worker = null;
	String modelDirName = "bankcard_model";
	String modelZipName = "bankcard_model.zip";

	/**
	 * init treats the model as present only when every listed file exists under modelDirName. A
	 * single missing file makes it copy and unzip the bundled archive again.
	 */
	final String[] modelFiles = new String[] { "bank.txt", "cardNumDet.bin", "CardTypeModel.txt", "lamdaMart_NDCG1.bin",
			"model_blockloc3_quant.bin", "model_blocklocbc_quant.bin", "model_blockloccb_quant.bin", "model_charloc.bin", "model_emboss.bin",
			"model_plane.bin", "model_plane_dlcharnchar.bin", "model_type.bin", "RankerBlock.bin", "RankerChar.bin", };

	/**
	 * running is set before the thread starts so the worker loop does not exit at once. A stale
	 * pending frame is discarded, and a new thread is created only when none is held.
	 */
	private int startWorker() {
		frameIndex = 0;
		running = true;

		pendingFrame = null;
		if (worker == null) {
			worker = new Thread(new FrameWorker());
			worker.start();
		}
		return 0;
	}

	private byte[] pendingFrame = null;
	/**
	 * These are written by setFrame under frameLock and read on the worker. As setFrame assigns
	 * them, frameStart holds the frame width and frameEnd holds the height.
	 */
	private int cropMode, scale, frameStart, frameEnd, cropX, cropY, cropWidth, cropHeight;
	/**
	 * setFrame holds this while it stores a frame, and the worker holds it during processing. Both
	 * sides skip rather than wait when it is locked, so frames that arrive during processing are
	 * dropped.
	 */
	ReentrantLock frameLock = new ReentrantLock();
	volatile int frameIndex = 0;
	volatile boolean running = false;

	private class FrameWorker implements Runnable {

		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
			Logger.logError("Thread", "----start");
			while (running) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}

				// Polls every 1 ms and skips while setFrame is writing or when no frame is
				// waiting.
				if ((frameLock.isLocked()) || pendingFrame == null)
					continue;

				// The frame is taken and cleared before locking so it cannot be processed twice.
				// Holding the lock through processFrame makes setFrame reject new frames until
				// this one finishes.
				byte[] data = pendingFrame;
				pendingFrame = null;
				frameLock.lock();
				frameIndex++;
				Logger.logError("识别序号", "index = " + frameIndex);
				try {
					processFrame(data);
				} catch (Exception e) {
					Logger.logError("processVideoFrame", "异常:" + e.getMessage());
				} finally {
					// Unlocking in finally keeps an exception in processFrame from leaving
					// setFrame rejecting every later frame.
					frameLock.unlock();
					System.gc();
				}
			}
			Logger.logError("Thread", "----stop");
		}
	}

	/**
	 * Clearing running ends the loop after its current pass, and join waits for that. worker is
	 * nulled only after a successful join, which lets startWorker create a new thread.
	 */
	private int stopWorker() {
		running = false;
		if (worker != null) {
			try {
				worker.join();
				worker = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	NativeEngine engine;
	private Context appContext;
	private int handle;
	private NativeResult result;
	private TreeMap<Float, byte[]> midCache;
	private TreeMap<Float, byte[]> lowCache;
	private RecognitionCallback callback;

	private BankCardRecognizer(Context context) {
		appContext = context.getApplicationContext();
		engine = NativeEngine.getInstance();
	}

	public void setCallback(RecognitionCallback detectCallback) {
		callback = detectCallback;
	}

	/****************************************************************************
	 * 识别库
	 ****************************************************************************/
	public String getVersion() {
		return engine.getVersion();
	}

	public String getLibVersion() {
		return engine.getLibVersion();
	}

	public int release() {
		stopWorker();
		callback = null;
		// processFrame recreates both caches when the next frame arrives.
		midCache = null;
		lowCache = null;
		return 0;
	}

	/****************************************************************************
	 * 识别引擎
	 ****************************************************************************/
	int midHits = 0, lowHits = 0;

	/**
	 * Returns -1 if the model files are missing and extraction fails. Otherwise it returns the
	 * engine handle, and the worker starts only when that handle is 0.
	 */
	public int init(Context context, String cardType) {
		midHits = lowHits = 0;
		Logger.logError("CardFront version = ", "" + getVersion());

		int result = 1;

		String workDir = context.getFilesDir().getAbsolutePath();
		File tmp = new File(workDir + File.separator + modelDirName);
		if (!tmp.exists()) {
			tmp.mkdirs();
		}

		for (String file : modelFiles) {
			if (!CommonUtils.fileExists(tmp + File.separator + file)) {
				result = 0;
				break;
			}
		}

		if (result == 0) {
			try {
				CommonUtils.copyAssetStream(context, modelZipName, workDir + File.separator + modelZipName);
				CommonUtils.unzip(workDir + File.separator + modelZipName, workDir);
				result = 1;
			} catch (Exception e) {
				result = 0;
			}
		}
		if (result == 0) {
			return -1;
		}

		this.handle = engine.init(context, cardType);
		engine.loadModel(context, tmp.getAbsolutePath(), cardType);

		if (this.handle == 0) {
			startWorker();
		}

		return this.handle;
	}

	/**
	 * release stops the worker and clears the callback, so init and setCallback must be called
	 * again before frames are processed.
	 */
	public int reset() {
		midHits = lowHits = 0;
		release();
		return engine.reset(0);
	}

	public int recognizeFrame(byte[] imageData, int width, int height, int roiX, int roiY, int roiW, int roiH, int angle) {
		int result = 0;

		// A negative handle from init yields -8 without calling the engine.
		if (this.handle < 0) {
			result = -8;
		} else {
			int _opt = 2;
			// The edge flags are cleared before every call so that flags left from an earlier
			// frame cannot make processFrame score this one.
			this.result.leftEdge = 0;
			this.result.rightEdge = 0;
			this.result.topEdge = 0;
			this.result.bottomEdge = 0;
			result = engine.recognize(this.handle, imageData, width, height, roiX, roiY, roiW, roiH, angle, this.result, _opt);
			if (this.callback != null) {
				callback.onFrame(this.result);
			}
		}

		return result;
	}

	public int getResultCode() {
		return engine.getResultCode(this.handle);
	}

	public int getResultSize() {
		return engine.getResultSize(this.handle);
	}

	/**
	 * Scores the engine's best frame. High-quality frames are recognized at once;
	 * lower ones are cached per quality tier until a tier reaches its limit.
	 * Returns the frame quality, or 0 when nothing was recognized.
	 */
	public float scoreFrame(byte[] imageData, int width, int height) {

		Pair<Float, byte[]> bestFrame = null;
		float quality = 0.f;
		bestFrame = engine.getBestFrame();
		if (bestFrame == null) {
			return quality;
		}
		quality = bestFrame.first;
		byte[] bytes = bestFrame.second;
		int resultCode = getResultCode();
		int resultSize = getResultSize();
		// A non-positive quality or missing image bytes count as nothing recognized.
		if (quality <= 0 || bytes == null) {
			return 0.f;
		}

		if (quality > 0) {
			Logger.logError("质量分数", String.format("%.2f", quality));
		}

		if (quality >= BankCardRecognizer.thresholdHigh) {

			// Without a callback, a high-quality frame is not processed and 0 is returned.
			if (this.callback != null && bytes != null) {
				this.callback.onStart();
			} else
				return 0.f;
			NativeResult result = new NativeResult();
			int errorCode = engine.processModel(this.handle, 1, bytes, resultCode, resultSize, 1, result);
			if (errorCode == ResultCodes.ErrorCodes.RESULT_OK && this.callback != null) {
				result.resultCode = resultCode;
				result.resultSize = resultSize;
				result.imageData = bytes;
				this.callback.onResult(result);
			} else if (errorCode != ResultCodes.ErrorCodes.RESULT_OK && this.callback != null) {
				this.callback.onResult(null);
			}

		} else if (BankCardRecognizer.thresholdLow <= quality) {

			// Each cache keeps a single entry. A frame replaces it only when its quality is
			// higher; an equal or lower frame leaves the cache unchanged, yet the hit count still
			// rises. For example, the cache {0.62} followed by 0.65 becomes {0.65}, while 0.61
			// leaves it as it is.
			if (BankCardRecognizer.thresholdMid <= quality && quality < BankCardRecognizer.thresholdHigh) {
				if (midCacheLimit > 0) {
					if (this.midCache.size() == 0) {
						this.midCache.put(quality, bytes);
					} else {
						for (Float key : this.midCache.keySet()) {
							if (quality > key.floatValue()) {
								this.midCache.clear();
								this.midCache.put(quality, bytes);
								break;
							}
						}
					}

					this.midHits++;
				}
			}
			// Every frame from 0.50 up to the high threshold counts here, including frames that
			// were also counted in the mid tier.
			if (lowCacheLimit > 0) {

				if (this.lowCache.size() == 0) {
					this.lowCache.put(quality, bytes);
				} else {
					for (Float key : this.lowCache.keySet()) {
						if (quality > key.floatValue()) {
							this.lowCache.clear();
							this.lowCache.put(quality, bytes);
							break;
						}
					}
				}
				this.lowHits++;
			}

			Logger.logError("#缓存数量", String.format("中层=%d, 低层=%d", this.midCache.size(), this.lowCache.size()));
			TreeMap<Float, byte[]> cache = null;
			// The mid tier is used when midHits equals its limit. Otherwise, once lowHits reaches
			// its limit, the mid cache is still preferred whenever it holds a frame. For example,
			// qualities 0.55, 0.62 and then six frames at 0.52 reach 8 low hits with the mid cache
			// holding {0.62}, so 0.62 is processed.
			if (this.midHits == midCacheLimit && midCacheLimit > 0) {
				cache = this.midCache;
				Logger.logError("#缓存 选取", "中层");
			} else if (this.lowHits == lowCacheLimit && lowCacheLimit > 0) {
				cache = (this.midHits == 0 || this.midCache.size() <= 0) ? this.lowCache : this.midCache;
				Logger.logError("#缓存 选取", "低层");
			}
			// No tier has reached its limit yet, so the frame stays cached and 0 is returned.
			if (cache == null)
				return 0.f;

			// Picks the highest key. With the single-entry caches above, that is the one cached
			// frame.
			float maxQuality = 0.0f;
			byte[] frame = null;
			Iterator<Map.Entry<Float, byte[]>> iterator = cache.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Float, byte[]> entry = iterator.next();
				if (entry.getKey() > maxQuality) {
					maxQuality = entry.getKey();
					frame = entry.getValue();
				}
				Logger.logError("#缓存 质量分", String.format("%.2f", entry.getKey()));
			}
			Logger.logError("#缓存 质量分 - 选择", String.format("%.2f", maxQuality));

			// Both caches are dropped, and processFrame allocates empty ones before the next
			// scoreFrame call.
			this.midCache = null;
			this.lowCache = null;

			if (this.callback != null) {
				this.callback.onStart();
			} else
				return 0.f;

			NativeResult result = new NativeResult();
			int errorCode = engine.processModel(this.handle, 1, frame, resultCode, resultSize, 1, result);
			if (errorCode == ResultCodes.ErrorCodes.RESULT_OK && this.callback != null) {
				result.resultCode = resultCode;
				result.resultSize = resultSize;
				result.imageData = frame;
				this.callback.onResult(result);
			} else if (errorCode != ResultCodes.ErrorCodes.RESULT_OK && this.callback != null) {
				this.callback.onResult(null);
			}
		} else {
			return 0.f;
		}

		return quality;
	}

	long fpsWindowStart = 0, frameCount = 0;
	int frameSkips = 0;

	private void processFrame(byte[] data) {

		// Counts frames over one-minute windows and logs the count when a window closes, then
		// starts a new one.
		if (0 == fpsWindowStart)
			fpsWindowStart = System.currentTimeMillis();
		else if (System.currentTimeMillis() - fpsWindowStart >= 60 * 1000) {
			Logger.logError("帧率----", frameCount + " 帧/分");
			frameCount = 0;
			fpsWindowStart = 0;
		}
		frameCount++;

		if (this.result == null) {
			this.result = new NativeResult();
		}

		if (this.midCache == null) {
			this.midCache = new TreeMap<Float, byte[]>();
		}
		if (this.lowCache == null) {
			this.lowCache = new TreeMap<Float, byte[]>();
		}

		// When cropMode is 1 and the stored height is greater than the width, the data passes
		// through CommonUtils.rotateNv21 before recognition.
		if (this.cropMode == 1 && this.frameEnd > this.frameStart)
			data = CommonUtils.rotateNv21(data, this.frameEnd, this.frameStart);

		// scale is passed in the angle position of recognizeFrame.
		int status = recognizeFrame(data, frameStart, frameEnd, cropX, cropY, cropWidth, cropHeight, scale);
		// Scoring happens only when the engine returns OK and reports all four edges as 1.
		// scoreFrame reads its frame from the engine, so the arguments here go unused.
		if ((status == ResultCodes.ErrorCodes.RESULT_OK) && (result.leftEdge == 1 && result.rightEdge == 1 && result.topEdge == 1 && result.bottomEdge == 1)) {
			scoreFrame(null, 0, 0);
		}
	}

	/**
	 * Calls are ignored when the data is null, when the worker is not running, or while the lock
	 * is held. A newer frame overwrites one the worker has not yet taken.
	 */
	public void setFrame(byte[] data, int dataWidth, int dataHeight, int roiX, int roiY, int roiW, int roiH, int scale, int rotation) {
		if (data == null || !running)
			return;
		if (this.frameLock.isLocked())
			return;
		this.frameLock.lock();
		try {
			pendingFrame = data;
			cropMode = rotation;
			frameStart = dataWidth;
			frameEnd = dataHeight;
			cropX = roiX;
			cropY = roiY;
			cropWidth = roiW;
			cropHeight = roiH;
			this.scale = scale;
		} catch (Exception e) {
		} finally {
			this.frameLock.unlock();
		}
	}

	/**
	 * Returns null for null input. UTF-8 is always supported by Java, so the catch branch is not
	 * expected to run.
	 */
	public String decodeUtf8(byte[] data) {
		String tmp = null;
		if (data == null) {
			return null;
		} else {
			try {
				tmp = new String(data, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return tmp;
		}
	}

}
