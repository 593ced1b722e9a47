/*
 * Handles WebView file-upload requests and page loading progress for a WebAppActivity. The legacy
 * openFileChooser overloads and the API 21 onShowFileChooser all end in the three-argument
 * openFileChooser, which creates a fresh UploadHandler. The handler picks an Intent from the first
 * accept type and the capture value, then starts it for result with request code
 * Controller.FILE_SELECTED. The host activity must forward its onActivityResult here, so the
 * result reaches the handler and is passed as a Uri to the page's callback. JavaScript alert and
 * confirm dialogs are answered at once without showing any UI.
 */
package com.jalvotec.dkwg.activity.trade;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.util.ToastUtil;

import java.io.File;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CustomerWebChromeClient extends SystemWebChromeClient{

	private WebAppActivity mActivity = null;
	private ProgressBar mBar;

	/**
	 * This is replaced on every chooser request, so only the latest request receives results in
	 * onActivityResult.
	 */
	private UploadHandler mUploadHandler;
	
	public CustomerWebChromeClient(WebAppActivity activity,SystemWebViewEngine parentEngine) {
		super(parentEngine);
		mActivity = activity;
		
	}
	
	/**
	 * With no bar set, onProgressChanged only runs the superclass handling. At 100 the bar is
	 * hidden and, if the activity has no title yet, the page title is used.
	 */
	public void setBar(ProgressBar bar){
		mBar = bar;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if(mBar != null && mActivity != null){
			mBar.setProgress(newProgress);
			if(newProgress < 100){  
				mBar.setVisibility(View.VISIBLE);
			}else {  
				if(mActivity.mTitle == null){
					mActivity.setTitleText(view.getTitle());
				}
				mBar.setVisibility(View.GONE);
				mActivity.titleRightVisibility();
			}
		}
	}
	
	// file upload callback
    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback) {
        openFileChooser(filePathCallback, "");
    }
    // file upload callback
    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        // The given acceptType is not forwarded. An empty type with capture filesystem reaches the
        // handler, which treats it as a non-media type and starts the generic chooser.
        openFileChooser(filePathCallback, "", "filesystem");
    }

    // file upload callback
    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
    	// Each request gets a new handler with a new Controller, so the recorded camera path and
    	// flags start empty.
    	mUploadHandler = new UploadHandler(new Controller());

        mUploadHandler.openFileChooser(filePathCallback, acceptType, capture);
    }
    
    // file upload callback (API level 21)
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView,
			final ValueCallback<Uri[]> callback, final FileChooserParams fileChooserParams) {
			String acceptTypes = "";
		    StringBuilder s = new StringBuilder();
		    String[] givenTypes = fileChooserParams.getAcceptTypes();
		    for (int i = 0;i < givenTypes.length; i++) {
		        if ((givenTypes[i] == null) || (givenTypes[i].length() == 0)) {
		            continue;
		        }
		        s.append(givenTypes[i]).append(";");
		    }
		    if (s.length() == 0) {
		        acceptTypes = "*/*";
		    } else {
		        acceptTypes = s.toString();
		    }
		    
		// Adapts the single-Uri callback used by the handler to the Uri[] callback of this API. A
		// null Uri (nothing chosen) is passed as a null array; otherwise it becomes a one-element
		// array.
		ValueCallback<Uri> mFilePathCallback = new ValueCallback<Uri>() {
			  @Override
			  public void onReceiveValue(Uri uri) {
			    Uri[] uris = null;
			    if (uri != null) {
			      uris = new Uri[] { uri };
			    }
			    callback.onReceiveValue(uris);
			  }
			};
			
		
		String mCapture = FileType.get(acceptTypes,fileChooserParams.isCaptureEnabled());
	    openFileChooser(mFilePathCallback, acceptTypes, mCapture);
	    // Returning true tells the WebView that this client will call the callback itself.
	    return true;
    }
    
	/**
	 * Uses the same mapping as the other chooser client. Image gives camera only with capture
	 * enabled, audio gives microphone and video gives camcorder regardless of the flag, and
	 * anything else or null gives filesystem.
	 */
	private static final class FileType {
		
		public static String get(String acceptType,boolean isCaptureEnable){
	 	    if (acceptType == null) {
	 	        return "filesystem";
	 	    }
	
	 	    String type = "filesystem";
            String mAcceptType = acceptType.split(";")[0];
			if(mAcceptType.equals("image/*")){
				if(isCaptureEnable){
					type = "camera";
				}
			}else if(mAcceptType.equals("audio/*")){
				type = "microphone";
			}else if(mAcceptType.equals("video/*")){
				type = "camcorder";
			}
		    return type;
		}
	}
	
	/**
	 * Gives the handler access to the owning activity. FILE_SELECTED is the request code that
	 * onActivityResult below checks.
	 */
	class Controller {

        final static int FILE_SELECTED = 4;

        Activity getActivity() {
            return mActivity;
        }
    }
	
   class UploadHandler {

        /*
         * The Object used to inform the WebView of the file to upload.
         */
        private ValueCallback<Uri> mUploadMessage;
        /**
         * The output file handed to the camera intent, read back in onResult when the camera
         * returns no data Intent.
         */
        private String mCameraFilePath;
        private boolean mHandled;
        /**
         * Set when the first launch failed and the generic chooser was started instead.
         */
        private boolean mCaughtActivityNotFoundException;
        private Controller mController;

        public UploadHandler(Controller controller) {
            mController = controller;
        }

        String getFilePath() {
            return mCameraFilePath;
        }

        boolean handled() {
            return mHandled;
        }

        /**
         * Must come after openFileChooser, which sets mUploadMessage, because the callback is
         * invoked on every path that is not skipped. Cancel and failure deliver null.
         */
        void onResult(int resultCode, Intent intentResult) {
            if (resultCode == Activity.RESULT_CANCELED && mCaughtActivityNotFoundException) {
                // Couldn't resolve an activity, we are going to try again so skip
                // this result.
                mCaughtActivityNotFoundException = false;
                return;
            }

            Uri result = null;

            if (intentResult != null && resultCode == Activity.RESULT_OK) {
                result = intentResult.getData();
            }

            // A camera app that wrote to EXTRA_OUTPUT may return RESULT_OK without an Intent, so
            // the saved file is used if it exists.
            if (result == null && intentResult == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    mController.getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            // The flag is cleared here as well, so a later result is not taken for the retry case.
            mUploadMessage.onReceiveValue(result);
            mHandled = true;
            mCaughtActivityNotFoundException = false;
        }

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,String capture) {
            // Since each request gets a new handler, this check only stops a second call on the
            // same instance.
            if (mUploadMessage != null) {
                return;
            }

            mUploadMessage = uploadMsg;
            String mAcceptType;
            String mCapture = "filesystem";
			String[] parts = acceptType.split(";");
			mAcceptType = parts[0];
			if(mAcceptType.equals("image/*")
				|| mAcceptType.equals("video/*")
				|| mAcceptType.equals("audio/*")){
				if (1 <= capture.length()){
					mCapture = capture;
				}
				if (capture.equals("filesystem")){
					 for (String strItem : parts) {
						   parts = strItem.split("=");
						   if ((parts.length == 2) && ("capture".equals(parts[0])))
						     mCapture = parts[1];
					    }
				}
			}else{
				mAcceptType = acceptType;
				mCapture = capture;
			}

            // Cleared so that a path from an earlier camera intent is not reused. It is set again
            // only when a camera intent is built, which also happens inside the generic chooser.
            mCameraFilePath = null;
			if (mAcceptType.equals("image/*")){
				if (mCapture.equals("camera")) {
			        startActivity(createCameraIntent());
			        return;
			    }else{
					Intent objIntent = createChooserIntent(new Intent[] {createCameraIntent() });
			        objIntent.putExtra("android.intent.extra.INTENT", createOpenableIntent("image/*"));
			        startActivity(objIntent);
			        return;
			    }
			    
			}else if (mAcceptType.equals("video/*")){
			    if (mCapture.equals("camcorder")) {
			      startActivity(createCamcorderIntent());
			      return;
			    } else{
			         Intent objIntent = createChooserIntent(new Intent[] { createCamcorderIntent() });
			         objIntent.putExtra("android.intent.extra.INTENT", createOpenableIntent("video/*"));
			         startActivity(objIntent);
			         return;
			       }
			      
			}else if (mAcceptType.equals("audio/*")){
			    if (mCapture.equals("microphone")) {
			        startActivity(createSoundRecorderIntent());
			        return;
			    }else{
			        Intent objIntent = createChooserIntent(new Intent[] { createSoundRecorderIntent() });
			        objIntent.putExtra("android.intent.extra.INTENT", createOpenableIntent("audio/*"));
			        startActivity(objIntent);
			        return;
			    }
			      
			}
			
			startActivity(createDefaultOpenableIntent());
        }

        /**
         * On ActivityNotFoundException the generic chooser is tried once with the flag set, so a
         * canceled result from it is skipped in onResult. If that launch also fails, only a short
         * toast is shown.
         */
        private void startActivity(Intent intent) {
            try {
                mController.getActivity().startActivityForResult(intent, Controller.FILE_SELECTED);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                try {
                    mCaughtActivityNotFoundException = true;
                    mController.getActivity().startActivityForResult(
                    		createDefaultOpenableIntent(),
                            Controller.FILE_SELECTED);
                    return;
                } catch (ActivityNotFoundException e2) {
                	e2.printStackTrace();
                	ToastUtil.showShortToast(mController.getActivity(), "file upload is disabled");
                    return;
                }
            }
        }

        /**
         * Building this chooser also sets mCameraFilePath, because it includes a camera intent.
         */
        private Intent createDefaultOpenableIntent(){
            // Create and return a chooser with the default OPENABLE
            // actions including the camera, camcorder and sound
            // recorder where available.
            Intent ina = new Intent(android.content.Intent.ACTION_GET_CONTENT);
            ina.addCategory(android.content.Intent.CATEGORY_OPENABLE);
            ina.setType("*/*");
            Intent ins = createChooserIntent(createCameraIntent(),
                createCamcorderIntent(),createSoundRecorderIntent());
            ins.putExtra(android.content.Intent.EXTRA_INTENT, ina);
            return ins;
        }

        /**
         * The system chooser shows EXTRA_INITIAL_INTENTS entries before the apps that match the
         * EXTRA_INTENT target.
         */
        private Intent createChooserIntent(Intent... actions) {
            Intent chooser = new Intent(android.content.Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, actions);
            chooser.putExtra(Intent.EXTRA_TITLE, "Choose file for upload");
            return chooser;
        }

        private Intent createOpenableIntent(String type) {
            Intent ina = new Intent(Intent.ACTION_GET_CONTENT);
            ina.addCategory(Intent.CATEGORY_OPENABLE);
            ina.setType(type);
            return ina;
        }

        /**
         * Creates DCIM/browser-photos if needed and names the output file by the current time in
         * milliseconds, storing the path for onResult.
         */
        private Intent createCameraIntent() {
            Intent ini = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File file = new File(
                    mediaStorageDir.getAbsolutePath()
                    + File.separator
                    + "browser-photos");
                file.mkdirs();
                mCameraFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                ini.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
            return ini;
        }

        // capture video
        private Intent createCamcorderIntent() {
            return new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
        }

        // capture audio
        private Intent createSoundRecorderIntent() {
            return new Intent(android.provider.MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        }
    }
   
   /**
    * Called by the host activity. Results with other request codes, or results arriving before any
    * chooser request, are ignored.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
       if (requestCode == Controller.FILE_SELECTED && mUploadHandler != null) {
           mUploadHandler.onResult(resultCode, data);
       }
   }
   
   @Override
	public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result){
		result.confirm();
		return true;
	};
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, android.webkit.JsResult result){
		 result.cancel();
		 return true;
	 };
}
