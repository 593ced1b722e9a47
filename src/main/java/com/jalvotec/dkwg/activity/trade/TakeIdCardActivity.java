/*
 * Captures a photo of an ID card through a full-screen camera preview with a card-shaped frame
 * drawn by a mask view, then rotates, crops and shrinks the shot and returns its private file path
 * as the activity result. surfaceCreated opens a camera, surfaceChanged picks preview and picture
 * sizes by aspect ratio, sets display orientation and computes the centered frame, and
 * surfaceDestroyed releases the camera. A tap on the shutter view, or the shutter broadcast, calls
 * takePicture; the picture callback hands the JPEG bytes to an AsyncTask that runs savePicture off
 * the UI thread and then finishes the activity. The flags mbTakeingPicture, mbSavingFile and
 * mbMusicPlaying make both click branches return early while a capture is in progress, and
 * two-finger gestures step the zoom through setZoom.
 */
package com.jalvotec.dkwg.activity.trade;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.MaskView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements SurfaceHolder.Callback so that the preview surface's lifecycle drives opening,
 * configuring and releasing the camera.
 */
public class TakeIdCardActivity extends Activity implements
		SurfaceHolder.Callback {

	/**
	 * Parameter set fetched fresh from the camera when the frame view is tapped, separate from
	 * mCameraParams, which surfaceChanged builds and applies.
	 */
	Camera.Parameters parameters;
	/**
	 * Filled from the camera in surfaceChanged and scanned there for the size whose ratio best
	 * matches the screen.
	 */
	protected List<Camera.Size> mPreviewSizeList;
	protected List<Camera.Size> mPictureSizeList;
	/**
	 * Created once in surfaceChanged as a zero size and then overwritten in place with the chosen
	 * supported size on every surface change.
	 */
	protected Camera.Size mPreviewSize;
	protected Camera.Size mPictureSize;
	protected static final boolean Debug = false;
	protected static final String TAG = "TakeIdCardActivity";

	/**
	 * Finger distance recorded at the last ACTION_POINTER_DOWN; every later move with two or more
	 * fingers is compared against this fixed value.
	 */
	private float mfOldDistance;

	/**
	 * Passed to setZoom: CAMERA_ZOOM_OUT raises mCurZoom when the fingers spread apart, any other
	 * value lowers it.
	 */
	public static final int CAMERA_ZOOM_OUT = 1;
	public static final int CAMERA_ZOOM_IN = 2;

	/**
	 * Action string for the broadcast that triggers a capture exactly as a tap on the shutter view
	 * would.
	 */
	public static final String SHUTTER_ACTION = "com.android.fcsc.dycyhtmlopenaccount.takepicture";

	/**
	 * Card dimensions that fix the frame's aspect ratio (856:540, about 1.585) and bound the final
	 * decoded image size.
	 */
	public static final int ID_CARD_WIDTH = 856;
	public static final int ID_CARD_HEIGHT = 540;
	public static final int MARGIN_TOP_BOTTOM = 50;
	/**
	 * Size of the card frame in screen pixels, set in surfaceChanged; savePicture scales these
	 * against the screen size to crop the photo.
	 */
	private int miPreviewWidth;
	private int miPreviewHeight;

	private SurfaceHolder mSurfaceHolder;
	private MaskView mIvIdCard;
	Camera mCamera;
	ImageView mIvTakePicture;
	MediaPlayer mMediaPlayer;
	MpOnCompletionListener mMpOnCompletionListener = new MpOnCompletionListener();
	MpOnErrorListener mMpOnErrorListener = new MpOnErrorListener();
	/**
	 * While true, clicks on both views return early; set in onShutter when no MediaPlayer exists,
	 * and cleared by the player listeners or onPause only for an existing player.
	 */
	boolean mbMusicPlaying = false;
	/**
	 * Set just before takePicture and cleared in onPictureTaken, which sets mbSavingFile until the
	 * save task reports back on the UI thread.
	 */
	boolean mbTakeingPicture = false;
	boolean mbSavingFile = false;
	/**
	 * True between onPause and onResume; suppresses the "please wait" toasts while the activity is
	 * not in the foreground.
	 */
	private boolean mbExit = false;
	FdViewOnclickListener mViewOnclickListener = new FdViewOnclickListener();
	private Camera.Parameters mCameraParams;
	/**
	 * Stays -1 until surfaceCreated has chosen a camera.
	 */
	private int mCameraId = -1;
	/**
	 * 0 asks for a back camera and 1 for a front one; surfaceCreated flips it when no camera with
	 * the requested facing exists.
	 */
	private int mCameraPosition = 0;
	private int miScreenWidth = 0;
	private int miScreenHeight = 0;
	/**
	 * Degrees computed by setCameraDisplayOrientation; savePicture reuses it to rotate the
	 * captured bitmap to match the preview.
	 */
	private int miOrientation = 0;
	private float mfDensity = 1.0f;
	/**
	 * Fine-grained zoom counter with five steps per camera zoom level, so the value sent to the
	 * camera is mCurZoom / 5.
	 */
	private int mCurZoom = 0;
	private int miZoomMode = 0;// 0：普通模式 1：单指按下 2及以上：多指缩放
	private int miIdCardWidth = 0;
	private int miIdCardHeight = 0;

	/**
	 * Fixed path in the app's files directory, so every capture overwrites the previous file; this
	 * path is returned to the caller.
	 */
	private String msPictureFileNameString = null;

	/**
	 * Prepares a full-screen, keep-screen-on window, measures the screen, sizes the SurfaceView to
	 * it and wires the click listener; the camera is opened later, in surfaceCreated, once the
	 * surface exists.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} else {
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// 设置一直亮屏
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_takeidcard);

		msPictureFileNameString = getFilesDir() + "/dycyopenaccount.jpg";

		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		display.getMetrics(dm); // 这时候的dm.heightPixels表示虚拟按键以上的像素
		miScreenWidth = dm.widthPixels;
		miScreenHeight = dm.heightPixels;
		mfDensity = dm.density;

		// On API 13 the real height is read by reflection, keeping the getMetrics height if that
		// fails; on API 17 and later getRealMetrics replaces both dimensions, so the preview also
		// covers the area taken by on-screen keys.
		if (android.os.Build.VERSION.SDK_INT == 13) {
			try {
				Method method = display.getClass().getMethod("getRealHeight");
				miScreenHeight = (Integer) method.invoke(display);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (android.os.Build.VERSION.SDK_INT >= 17) {

			display.getRealMetrics(dm);

			int imageHeight = dm.heightPixels;
			miScreenHeight = dm.heightPixels;
			miScreenWidth = dm.widthPixels; // 其宽度值直接可用，
			miScreenHeight = dm.heightPixels;
		}

		// The surface is sized to the whole screen so that the screen ratio used in surfaceChanged
		// matches what the preview actually fills.
		SurfaceView surfaceview = findViewById(R.id.sv_camera);
		ViewGroup.LayoutParams svparam = surfaceview.getLayoutParams();
		svparam.width = miScreenWidth;
		svparam.height = miScreenHeight;
		surfaceview.setLayoutParams(svparam);

		mIvIdCard = findViewById(R.id.iv_idcard);
		mIvIdCard.setOnClickListener(mViewOnclickListener);

		mIvTakePicture = findViewById(R.id.iv_takepicture);
		mIvTakePicture.setOnClickListener(mViewOnclickListener);

		mSurfaceHolder = surfaceview.getHolder();
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		mSurfaceHolder.setKeepScreenOn(true);
		mSurfaceHolder.addCallback(this);
		surfaceview.setOnClickListener(mViewOnclickListener);
		surfaceview.setFocusable(true);
		// The surface type is ignored from API 11 on, where the system sets it automatically.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// 方便测试,取当前相框对应资源图片宽高
		Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext()
				.getResources(), R.drawable.photo);
		bitmap.getWidth();
		bitmap.getHeight();

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {

		// 注册广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction(SHUTTER_ACTION);
		// Registered here and unregistered in onPause; the two calls must stay paired, or
		// unregisterReceiver throws IllegalArgumentException.
		this.registerReceiver(this.myReceiver, filter);

		mbExit = false;

		// Forces landscape on every resume, overriding the full-sensor request made in onCreate,
		// so surfaceChanged normally takes its landscape branch.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		// 注销广播接收器
		this.unregisterReceiver(this.myReceiver);

		if (null != mMediaPlayer) {
			try {

				mMediaPlayer.stop();
				mMediaPlayer.release();

				mMediaPlayer = null;
				mbMusicPlaying = false;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mbExit = true;

		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 广播接收Action */

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (SHUTTER_ACTION.equals(intent.getAction())) {
				// performClick sends the broadcast through the same guarded click path as a real
				// tap, so a broadcast during a capture is ignored the same way.
				mIvTakePicture.performClick();
			}

		}
	};

	/**
	 * savePicture runs on a background thread; onPostExecute runs on the UI thread, where it
	 * clears the saving flag and closes the activity.
	 */
	class SavePictureAsyncTask extends AsyncTask<byte[], Void, Boolean> {
		@Override
		protected Boolean doInBackground(byte[]... params) {
			return savePicture(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Nothing is delivered if the activity is already finishing by the time the save
			// completes.
			if (isFinishing()) {
				return;
			}
			if (!result) {
				ToastUtil.showShortToast(TakeIdCardActivity.this, "\u7a7a\u95f4\u4e0d\u8db3,\u7167\u7247\u4fdd\u5b58\u5931\u8d25!");
			}
			mbSavingFile = false;

			// RESULT_OK and the path are returned whether or not the save succeeded; a failure
			// only adds the toast.
			Intent intent = new Intent();
			intent.putExtra("IdCardPhotoPath", msPictureFileNameString);
			setResult(RESULT_OK, intent);
			finish();

			super.onPostExecute(result);
		}
	}

	private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			// Ends each autofocus pass as soon as it reports, whatever the success value.
			if (null != camera) {
				camera.cancelAutoFocus();
			}
		}
	};

	private Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {

		@Override
		public void onShutter() {
			// Sets mbMusicPlaying only when no player exists, which holds off further clicks from
			// this point on.
			if (mMediaPlayer == null) {
				mbMusicPlaying = true;
			}

		}
	};

	private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			getAvailMemory();

			// The taking flag is swapped for the saving flag before the task starts, so a tap
			// during the save shows the saving toast instead of starting a second capture.
			mbTakeingPicture = false;
			mbSavingFile = true;

			// With no JPEG data the activity finishes without setting a result.
			if (data == null) {
				finish();
				return;
			}

			// 在后台线程保存
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				new SavePictureAsyncTask().execute(data);
			} else {
				SavePictureAsyncTask task = new SavePictureAsyncTask();
				task.execute(data);
			}
		}

	};

	/**
	 * Decodes the JPEG, rotates it by miOrientation, crops it to the frame area below API 23,
	 * writes a full-quality temporary JPEG, then re-decodes that file downsampled toward 856x540
	 * and saves it via saveBitmap. Returns false on input under 2048 bytes, on an out-of-memory
	 * decode or on any exception while writing, and true otherwise.
	 */
	private boolean savePicture(byte[] data) {
		// 数据过小视为无效图片
		if (data.length < 2048) {
			return false;
		}

		Bitmap bmTemp = null;
		try {
			bmTemp = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (OutOfMemoryError e) {

			e.printStackTrace();
			return false;
		}

		Matrix matrix = new Matrix();
		matrix.reset();
		// Rotating by the display orientation makes the saved image upright in the same way the
		// preview is.
		matrix.postRotate(miOrientation);

		Bitmap bitmapTemp = Bitmap.createBitmap(bmTemp, 0, 0,
				bmTemp.getWidth(), bmTemp.getHeight(), matrix, true);
		Bitmap bitmap = null;

		try {

			int iLeft = 0, iTop = 0;

			// The frame is scaled from screen to bitmap pixels, plus 20dp of margin per axis, and
			// centered. Example: a 1920x1080 screen at density 3 gives a 1141x720 frame; a
			// 1920x1440 bitmap then gives iWidth 1920*1141/1920+60 = 1201, iHeight
			// 1440*720/1080+60 = 1020, iLeft 359, iTop 210. Multiplying before dividing keeps the
			// integer math from truncating early.
			int iWidth = bitmapTemp.getWidth() * miPreviewWidth / miScreenWidth
					+ (int) (mfDensity * 20.0f);
			int iHeight = bitmapTemp.getHeight() * miPreviewHeight / miScreenHeight
					+ (int) (mfDensity * 20.0f);

			iLeft = (bitmapTemp.getWidth() - iWidth) / 2;
			iTop = (bitmapTemp.getHeight() - iHeight) / 2;

			// 重新设置预览矩阵,不需要再次旋转照片
			matrix.reset();

			// 6.0及以上系统不裁剪
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				bitmap = bitmapTemp;
			} else {
				bitmap = Bitmap.createBitmap(bitmapTemp, iLeft, iTop, iWidth,
						iHeight, matrix, true);
			}

		} catch (OutOfMemoryError e) {

			e.printStackTrace();
			bitmap = bmTemp;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault());
		String sImageTime = dateFormat.format(new Date());

		// An intermediate full-size JPEG goes to the app's private cache directory under a timestamped name. It is
		// reduced to the ID-card size into the app's private file and then deleted on both paths.
		String sTmpPhotoFileName = getCacheDir()
				.getAbsolutePath()
				+ File.separator
				+ "IMG_"
				+ sImageTime
				+ ".jpg";

		File temp = new File(sTmpPhotoFileName);

		// 保存照片
		try {

			BufferedOutputStream dos = new BufferedOutputStream(
					new FileOutputStream(temp));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dos);

			dos.flush();
			dos.close();

			// Reloading from the file with a sample size keeps the final bitmap small instead of
			// scaling the full-size one in memory.
			saveBitmap(decodeSampledBitmapFromFile(sTmpPhotoFileName,
					ID_CARD_WIDTH, ID_CARD_HEIGHT), msPictureFileNameString,
					TakeIdCardActivity.this);

			// bitmap can be the same object as bitmapTemp (always from API 23 on, where no crop is
			// made), and createBitmap can return its source unchanged; the isRecycled checks keep
			// a shared object from being recycled twice.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}

			if (bmTemp != null && !bmTemp.isRecycled()) {
				bmTemp.recycle();
			}

			if (bitmapTemp != null && !bitmapTemp.isRecycled()) {
				bitmapTemp.recycle();
			}

			temp.delete();

			return true;

		} catch (Exception e) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (bmTemp != null && !bmTemp.isRecycled()) {
				bmTemp.recycle();
			}
			if (bitmapTemp != null && !bitmapTemp.isRecycled()) {
				bitmapTemp.recycle();
			}

			e.printStackTrace();

			temp.delete();

			return false;
		}

	}

	/**
	 * Opens the first camera whose facing matches mCameraPosition; if none matches it falls back
	 * to camera 0 and flips mCameraPosition. The fixed 90-degree orientation set here is replaced
	 * by setCameraDisplayOrientation in surfaceChanged.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		if (android.os.Build.VERSION.SDK_INT >= 9) {
			// 是否找到指定朝向的摄像头
			boolean bHasCamera = false;
			int numberOfCameras = Camera.getNumberOfCameras();

			// Find the ID of the default camera
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

			for (int i = 0; i < numberOfCameras; i++) {

				Camera.getCameraInfo(i, cameraInfo);

				if (mCameraPosition == 1) {
					// 是否有前置摄像头
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

						mCameraId = i;
						bHasCamera = true;
						break;

					}

				} else if (mCameraPosition == 0) {
					// 是否有后置摄像头
					if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						mCameraId = i;
						bHasCamera = true;
						break;
					}

				}

			}

			if (!bHasCamera) {
				mCameraId = 0;

				if (mCameraPosition == 0) {
					mCameraPosition = 1;
				} else if (mCameraPosition == 1) {
					mCameraPosition = 0;
				}
			}

			mCamera = Camera.open(mCameraId);

		} else {
			mCameraId = 0;
			mCameraPosition = 0;

			mCamera = Camera.open();
		}

		try {
			mCamera.setPreviewDisplay(mSurfaceHolder);

		} catch (IOException e) {
			e.printStackTrace();
		}

		mCamera.startPreview();

		if (Build.VERSION.SDK_INT < 8) {
			// before 2.2
			mCameraParams.set("orientation", "portrait");
		} else {
			// Android 2.2 and later
			mCamera.setDisplayOrientation(90);
		}

	}

	/**
	 * Stops the preview, chooses preview and picture sizes, sets orientation and focus mode,
	 * restarts the preview with one autofocus pass, and then sizes the mask and gives it the
	 * centered card frame.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		if (holder.getSurface() == null) {
			return;
		}
		try {

			// With no open camera (for example after the failure branch below released it) the
			// method does nothing.
			if (null != mCamera) {
				mCamera.stopPreview();

				mCamera.cancelAutoFocus();
				mCamera.autoFocus(null);
			} else {
				return;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Any orientation other than landscape, including undefined, is treated as portrait.
		boolean bIsPortrait = (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

		mCameraParams = mCamera.getParameters();

		mPreviewSizeList = mCameraParams.getSupportedPreviewSizes();
		for (int i = 0, nCount = mPreviewSizeList.size(); i < nCount; i++) {
			Camera.Size cs = mPreviewSizeList.get(i);

		}

		mPictureSizeList = mCameraParams.getSupportedPictureSizes();
		for (int i = 0, nCount = mPictureSizeList.size(); i < nCount; i++) {
			Camera.Size size = mPictureSizeList.get(i);

		}

		if (mPreviewSize == null) {
			mPreviewSize = mCamera.new Size(0, 0);
		}
		if (mPictureSize == null) {
			mPictureSize = mCamera.new Size(0, 0);
		}

		int m = 0;
		int n = 0;

		// Long side over short side in both orientations, since each size's width/height is
		// compared against it; a 1920x1080 screen gives 1.778.
		float fScreenRatio = bIsPortrait ? ((float) miScreenHeight / (float) miScreenWidth)
				: ((float) miScreenWidth / (float) miScreenHeight);
		float fActualRatio = 1;
		float fTemp = 1;
		// 当前找到的最小宽高比差值
		float fMinDiff = 1;

		boolean bIncrease = false;
		// 列表是否按尺寸递增排列
		if (mPreviewSizeList.size() < 2
				|| mPreviewSizeList.get(0).height < mPreviewSizeList.get(
						mPreviewSizeList.size() - 1).height) {
			bIncrease = true;
		} else {
			bIncrease = false;
		}

		boolean bFound = false;
		// Each loop runs from the smallest size to the largest, and the strict less-than keeps the
		// first best match, so ties go to the smaller size. Example: 640x480 (1.333), 1280x720 and
		// 1920x1080 (both 1.778) against 1.778 select 1280x720. Since fMinDiff starts at 1, sizes
		// whose ratio differs by 1 or more are never picked.
		if (bIncrease) {

			// 取一个宽高比最接近屏幕宽高比的size
			for (int i = 0, nCount = mPreviewSizeList.size(); i < nCount; i++) {

				fActualRatio = mPreviewSizeList.get(i).width;
				fActualRatio = fActualRatio
						/ mPreviewSizeList.get(i).height;

				fTemp = Math.abs(fActualRatio - fScreenRatio);
				if (fTemp < fMinDiff) {
					m = i;
					fMinDiff = fTemp;
					bFound = true;
				}

			}
		} else {
			for (int i = mPreviewSizeList.size() - 1; i >= 0; i--) {

				fActualRatio = mPreviewSizeList.get(i).width;
				fActualRatio = fActualRatio
						/ mPreviewSizeList.get(i).height;

				fTemp = Math.abs(fActualRatio - fScreenRatio);
				if (fTemp < fMinDiff) {
					m = i;
					fMinDiff = fTemp;
					bFound = true;
				}

			}
		}

		// When no ratio came within 1 of the screen's, the smallest size is used.
		if (!bFound) {
			m = bIncrease ? 0 : mPreviewSizeList.size() - 1;
		}

		mPreviewSize.width = mPreviewSizeList.get(m).width;
		mPreviewSize.height = mPreviewSizeList.get(m).height;
		mCameraParams.setPreviewSize(mPreviewSize.width,
				mPreviewSize.height);

		// The picture size is chosen with the same rule against the same screen ratio, so the
		// captured frame matches the preview's proportions.
		bFound = false;
		fMinDiff = 1;
		if (mPictureSizeList.size() < 2
				|| mPictureSizeList.get(0).height < mPictureSizeList.get(
						mPictureSizeList.size() - 1).height) {
			bIncrease = true;
		} else {
			bIncrease = false;
		}

		if (bIncrease) {
			// 取一个宽高比最接近屏幕宽高比的size
			for (int i = 0, nCount = mPictureSizeList.size(); i < nCount; i++) {

				fActualRatio = mPictureSizeList.get(i).width;
				fActualRatio = fActualRatio
						/ mPictureSizeList.get(i).height;

				fTemp = Math.abs(fActualRatio - fScreenRatio);
				if (fTemp < fMinDiff) {
					fMinDiff = fTemp;
					n = i;
					bFound = true;
				}

			}
		} else {
			for (int i = mPictureSizeList.size() - 1; i >= 0; i--) {

				fActualRatio = mPictureSizeList.get(i).width;
				fActualRatio = fActualRatio
						/ mPictureSizeList.get(i).height;

				fTemp = Math.abs(fActualRatio - fScreenRatio);
				if (fTemp < fMinDiff) {
					n = i;
					fMinDiff = fTemp;
					bFound = true;
				}
			}
		}

		if (!bFound) {
			n = bIncrease ? 0 : mPictureSizeList.size() - 1;
		}

		Camera.Size size = mPictureSizeList.get(n);
		mPictureSize.width = size.width;
		mPictureSize.height = size.height;
		mCameraParams.setPictureSize(mPictureSize.width,
				mPictureSize.height);

		// From API 8 on, both orientation branches make the same call; only the older string
		// parameter differs.
		if (bIsPortrait) {
			if (Build.VERSION.SDK_INT < 8) {
				mCameraParams.set("orientation", "portrait");
			} else {
				setCameraDisplayOrientation(this, mCameraId, mCamera);
			}
		} else {
			if (Build.VERSION.SDK_INT < 8) {
				mCameraParams.set("orientation", "landscape");
			} else {
				setCameraDisplayOrientation(this, mCameraId, mCamera);
			}
		}

		Camera.Size curPreviewSize = mCameraParams.getPreviewSize();

		Camera.Size curPictureSize = mCameraParams.getPictureSize();

		List<String> focusModes = mCameraParams.getSupportedFocusModes();

		try {
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

				mCameraParams
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Parameters must be applied before the preview restarts so that the new sizes and focus
		// mode take effect.
		mCamera.setParameters(mCameraParams);
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();

			mCamera.autoFocus(mAutoFocusCallback);

		} catch (IOException e) {
			// If the preview surface cannot be attached, the camera is released and nulled, so the
			// next surfaceChanged returns early.
			if (null != mCamera) {
				mCamera.stopPreview();
				mCamera.cancelAutoFocus();
				mCamera.autoFocus(null);
				mCamera.release();
				mCamera = null;
			}

			e.printStackTrace();
		}

		ViewGroup.LayoutParams ivparam = mIvIdCard.getLayoutParams();
		ivparam.width = miScreenWidth;
		ivparam.height = miScreenHeight;
		mIvIdCard.setLayoutParams(ivparam);

		// Portrait: the frame is the screen width less 40dp, with the height taken from the card
		// ratio. Landscape: the screen height less 120dp, with the width from the ratio. Example:
		// 1080 px high at density 3 gives height 720 and width 720*856/540 = 1141.
		if (bIsPortrait) {
			miPreviewWidth = miScreenWidth
					- (int) (mfDensity * 40.0f);

			miPreviewHeight = miPreviewWidth * ID_CARD_HEIGHT
					/ ID_CARD_WIDTH;
		} else {

			miPreviewHeight = miScreenHeight
					- (int) (mfDensity * 120.0f);

			miPreviewWidth = miPreviewHeight * ID_CARD_WIDTH
					/ ID_CARD_HEIGHT;

		}

		Rect rect = createCenterScreenRect(miPreviewWidth, miPreviewHeight);

		mIvIdCard.setCenterRect(rect);
		mIvIdCard.setSize(miScreenWidth, miScreenHeight);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releasing here frees the camera so that the next surfaceCreated can open it again.
		if (null != mCamera) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Converts the window's rotation into degrees and combines it with the sensor's mounting
	 * angle; the result drives the preview and, through miOrientation, the rotation of the saved
	 * photo.
	 */
	public void setCameraDisplayOrientation(Activity activity, int cameraId,
			android.hardware.Camera camera) {

		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info); // 相机信息。

		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation(); // 屏幕旋转角度

		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Example: a back camera mounted at 90 in a window rotated 90 gives (90-90+360)%360 =
			// 0; a front camera mounted at 270 with no rotation gives (270-0+180)%360 = 90.
			miOrientation = (info.orientation - degrees + 180) % 360; // 设置预览角度。
		} else {
			miOrientation = (info.orientation - degrees + 360) % 360; // 设置预览角度。
		}
		camera.setDisplayOrientation(miOrientation);
	}

	/**
	 * 监听手机触屏响应
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// miZoomMode counts the fingers down: ACTION_DOWN sets it to 1 and each extra pointer adds
		// one. Every move with two or more fingers compares against the distance stored at the
		// last pointer-down, so each move event steps the zoom once more while the gap stays wider
		// or narrower than it was then.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 此处代表用户第一个手指触摸的屏幕时候触发
		case MotionEvent.ACTION_DOWN:
			miZoomMode = 1;
			break;
		// 非主点按下
		case MotionEvent.ACTION_POINTER_DOWN:
			mfOldDistance = getDistance(event);
			miZoomMode++;
			break;
		case MotionEvent.ACTION_MOVE:
			if (miZoomMode >= 2) {
				float fDistance = getDistance(event);
				if (fDistance > mfOldDistance) {
					setZoom(CAMERA_ZOOM_OUT);
				}
				if (fDistance < mfOldDistance) {
					setZoom(CAMERA_ZOOM_IN);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			miZoomMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			miZoomMode--;
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	// 计算两指间距离
	private float getDistance(MotionEvent event) {
		// Reads only pointers 0 and 1; callers reach it only after a second pointer is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);// 两根线画一个直角三角形,然后勾股定理求斜边
	}

	// 设置缩放比率
	public void setZoom(int zoomin) {
		// mCurZoom rises up to maxZoom*5 and falls only while it is above 5. Example: with maxZoom
		// 30 it ranges up to 150, 12 maps to camera level 2, and zooming back stops at 5, which is
		// level 1.
		Camera.Parameters params = mCamera.getParameters();
		int zoom = params.getMaxZoom();
		if (zoomin == CAMERA_ZOOM_OUT) {

			// 最大可缩放倍数
			if (mCurZoom < zoom * 5) {

				mCurZoom++;
				params.setZoom((mCurZoom / 5));

			}
		} else {
			// 如果大于 缩小的范围 则进行缩小
			if (mCurZoom > 5) {
				mCurZoom--;
				params.setZoom((mCurZoom / 5));
			}
		}
		// 设置相机参数
		try {
			// A rejected parameter set is logged and ignored, so one bad zoom step does not crash
			// the gesture.
			mCamera.setParameters(params);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

	}

	private long getAvailMemory() {
		// 获取android当前可用内存大小
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// mi.availMem; 当前系统的可用内存
		long availMem = mi.availMem;
		Formatter.formatFileSize(getBaseContext(), mi.availMem);
		return availMem;
	}

	/**
	 * Shared by the frame view, the shutter view and the preview surface, told apart by view
	 * identity; taps on the surface match neither branch and do nothing.
	 */
	class FdViewOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// A tap on the frame reapplies continuous-picture focus and restarts the preview. Only
			// the last flash mode set before setParameters takes effect, so the flash ends up off.
			if (v == mIvIdCard) {

				if (mbTakeingPicture) {
					return;
				}
				if (mbSavingFile) {
					return;
				}
				if (mbMusicPlaying) {
					return;
				}

				getAvailMemory();

				// 设置自动聚焦模式
				List<String> focusModes = mCameraParams.getSupportedFocusModes();

				try {
					if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

						mCameraParams
								.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

					}

					// 开启手电筒

					parameters = mCamera.getParameters();
					parameters
							.setPictureFormat(PixelFormat.JPEG);

					parameters
							.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					parameters
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

					parameters
							.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);/* 关闭闪光灯 */
					mCamera.setParameters(parameters);
					// 预览
					mCamera.startPreview();
					mCamera.cancelAutoFocus();
					mCamera.setOneShotPreviewCallback(null);

				} catch (Exception e) {

					e.printStackTrace();
				}

			} else if (v == mIvTakePicture) {

				// 是否正在拍照,是否正在存图片,或快门声是否播放完
				if (mbTakeingPicture) {
					if (!mbExit) {
						ToastUtil.showShortToast(TakeIdCardActivity.this,
								"\u6b63\u5728\u6355\u83b7\u56fe\u7247,\u8bf7\u7a0d\u5019!");
					}
					return;
				}

				if (mbSavingFile) {
					if (!mbExit) {
						ToastUtil.showShortToast(TakeIdCardActivity.this,
								"\u6b63\u5728\u4fdd\u5b58\u56fe\u7247,\u8bf7\u7a0d\u5019!");
					}
					return;
				}

				if (mbMusicPlaying) {
					return;
				}
				// The flag is set before takePicture, so any further click or broadcast is turned
				// away until onPictureTaken runs.
				mbTakeingPicture = true;
				mCamera.takePicture(mShutterCallback, null, mPictureCallback);

			}

		}
	}

	// 按指定大小解码图片
	public Bitmap decodeSampledBitmapFromFile(String file, int maxWidth,
			int maxHeight) {
		// The first pass reads only the dimensions into options; the second decodes with the
		// sample size computed from them.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, maxWidth,
				maxHeight);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}

	// 根据指定大小获取sample_size
	public int calculateInSampleSize(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		// Example: a 3264x2448 file against 856x540 gives max(round(3.81), round(4.53)) = 5; the
		// decoder rounds this down to a power of two, so the result is about 816x612 and can
		// exceed the requested size.
		if (height > maxHeight || width > maxWidth) {
			// 取宽高两个方向上较大的缩放比
			inSampleSize = Math.max(
					Math.round((float) width / (float) maxWidth),
					Math.round((float) height / (float) maxHeight));
		}
		return inSampleSize;
	}

	/*
	 * 保存图片到指定路径
	 */
	public boolean saveBitmap(Bitmap bitmap, String filename, Context context) {
		String aimPath = filename;
		int iPos = 0;
		while (true) {
			// After the loop, iPos points just past the last '/', so sPath is the parent directory
			// including its trailing slash; mkdir creates only the last missing level.
			if (aimPath.indexOf("/", iPos) >= 0) {
				iPos = aimPath.indexOf("/", iPos) + 1;
			} else {
				break;
			}
		}
		String sPath = aimPath.substring(0, iPos);
		File destDir = new File(sPath);
		if (!destDir.exists()) {
			destDir.mkdir();
		}
		BufferedOutputStream bos = null;
		try {
			File file = new File(aimPath);
			bos = new BufferedOutputStream(new FileOutputStream(file));

			int iByteNum = bitmap.getByteCount();

			// 默认质量为100
			int compresspress = 100;

			// 按图片字节数压缩
			if (iByteNum > 200000) {
				// Quality falls as the bitmap grows, with a floor of 20. Example: an 816x612
				// ARGB_8888 bitmap is 1,997,568 bytes, giving 20000000/1997568 = 10, which is
				// clamped to 20; a 400,000-byte bitmap gets 50, and anything up to 200,000 bytes
				// keeps 100.
				compresspress = 20000000 / iByteNum;
				if (compresspress < 20) {
					compresspress = 20;
				}
			}

			if ((aimPath != null)
					&& (aimPath.contains(".png") || aimPath.contains(".PNG"))) {
				// PNG output is chosen when the path contains ".png" in either case; PNG is
				// lossless, so the quality value has no effect there.
				bitmap.compress(Bitmap.CompressFormat.PNG, compresspress, bos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, compresspress, bos);
			}

			Log.i(TAG, "saveBitmap--->compress:" + compresspress);

			bos.flush();

			return true;

		}

		catch (Exception e) {

			return true;
		} finally {
			// The stream is closed on both the success and the exception path.
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
			}

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
			// 竖屏

		} else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
			// 横屏

		}

	}

	class MpOnCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mp) {

			// Only the current player clears the flag, so a callback from an already replaced
			// player is ignored.
			if (mp == mMediaPlayer) {

				mbMusicPlaying = false;
			}
		}

	}

	class MpOnErrorListener implements MediaPlayer.OnErrorListener {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {

			// Releases the current player and clears the flag; returning false makes MediaPlayer
			// also call the completion listener.
			if (null != mMediaPlayer) {

				if (mp == mMediaPlayer) {
					if (null != mMediaPlayer) {
						try {

							mMediaPlayer.stop();
							mMediaPlayer.release();

							mMediaPlayer = null;
							mbMusicPlaying = false;

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}

			return false;
		}

	}

	private Rect createCenterScreenRect(int width, int height) {
		// Centers a box of the given size on the screen. Example: 1141x720 on 1920x1080 gives
		// Rect(390, 180, 1531, 900); an odd width or height puts the box one pixel off center
		// because of integer halving.
		int x = miScreenWidth / 2 - width / 2;
		int y = miScreenHeight / 2 - height / 2;
		return new Rect(x, y, x + width, y + height);
	}

}
