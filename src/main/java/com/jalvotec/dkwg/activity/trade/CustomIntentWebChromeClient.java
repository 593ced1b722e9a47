/*
 * Builds Android Intents that let a WebView page choose or capture a file for upload, and drives a
 * loading progress bar. Both createIntent overloads turn their input into an accept-type string
 * and a capture value and pass them to get. Based on the first accept type, get returns one of
 * three things: a direct capture intent, a chooser that pairs capture with a content picker, or a
 * generic chooser. The Intent is only built here; starting it and handling its result happen
 * elsewhere.
 */
package com.jalvotec.dkwg.activity.trade;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvotec.dkwg.activity.WebAppActivity;

import java.io.File;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CustomIntentWebChromeClient extends SystemWebChromeClient {
	
	/**
	 * These values are matched against the first accept type and the capture value. Camcorder,
	 * camera and microphone select a direct capture intent in get, while filesystem means no
	 * direct capture.
	 */
	private static final String audioMimeType = "audio/*";
	private static final String imageMimeType = "image/*";
	private static final String mediaSourceKey = "capture";
	private static final String mediaSourceValueCamcorder = "camcorder";
	private static final String mediaSourceValueCamera = "camera";
	private static final String mediaSourceValueFileSystem = "filesystem";
	private static final String mediaSourceValueMicrophone = "microphone";
	private static final String videoMimeType = "video/*";
	
	private WebAppActivity mActivity = null;
	private ProgressBar mBar;
	
	public CustomIntentWebChromeClient(WebAppActivity activity,SystemWebViewEngine parentEngine) {
		super(parentEngine);
		mActivity = activity;
	}
	
	/**
	 * Until a bar is set, onProgressChanged only runs the superclass handling.
	 */
	public void setBar(ProgressBar bar){
		mBar = bar;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if(mBar != null && mActivity != null){
			mBar.setProgress(newProgress);
			// Below 100 the bar stays shown. At 100 the bar is hidden, the page title is applied
			// only when the activity has no title yet, and titleRightVisibility is called.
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
	
	/**
	 * The capture argument must not be null, because get reads its length.
	 */
	protected Intent createIntent(final String accept, final String capture) {
		return get(accept, capture);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected Intent createIntent(final FileChooserParams params) {
			String acceptTypes = "";
		   String[] givenTypes = params.getAcceptTypes();
		   for (int i = 0; i < givenTypes.length; i++)
		   {
			   if ((givenTypes[i] == null) || (givenTypes[i].length() == 0)) {
			     continue;
			   }
			   acceptTypes = acceptTypes + givenTypes[i] + ";";
		   }
		  if (acceptTypes.length() == 0) {
		    acceptTypes = "*/*";
		  }
		  
		// FileType turns the first type plus the capture flag into a capture value, which get uses
		// in place of a capture attribute.
		String filetype = FileType.get(acceptTypes,params.isCaptureEnabled());
		return get(acceptTypes, filetype);
		
	}
	
	private Intent get(final String mAcceptType,final String mCapture){
	    	String mType = mediaSourceValueFileSystem;
	    	String[] parts = mAcceptType.split(";");
	    	// Only the first accept type picks the branch. An empty accept string splits to one
	    	// empty element and falls to the generic chooser.
	    	String str = parts[0];
	    	if (1 <= mCapture.length()){
	    		mType = mCapture;
	    	}
			if (mCapture.equals(mediaSourceValueFileSystem)){
			     // The for-each reads the original split array even though parts is
			     // reassigned inside the loop. The last "capture=..." item wins.
			     for (String strItem : parts) {
			       parts = strItem.split("=");
			       if ((parts.length == 2) && (mediaSourceKey.equals(parts[0])))
			         mType = parts[1];
			   }
		     }
		// For each media type, a matching capture value returns the capture intent alone.
		// Otherwise a chooser offers that capture intent beside a content picker limited to the
		// same type; the string key is the value of Intent.EXTRA_INTENT.
		if (str.equals(imageMimeType)){
	      if (mType.equals(mediaSourceValueCamera)) {
	        return createCameraIntent();
	      }else{
	         Intent intent2 = createChooserIntent(new Intent[] {createCameraIntent() });
	         intent2.putExtra("android.intent.extra.INTENT", createOpenableIntent(imageMimeType));
	        return intent2;
	      }
	      
	     }else if (str.equals(videoMimeType)){
	       if (mType.equals(mediaSourceValueCamcorder)) {
	         return createCamcorderIntent();
	       }else {
	         Intent intent1 = createChooserIntent(new Intent[] { createCamcorderIntent() });
	         intent1.putExtra("android.intent.extra.INTENT", createOpenableIntent(videoMimeType));
	         return intent1;
	       }
	       
	     }else if (str.equals(audioMimeType)){
	       if (mType.equals(mediaSourceValueMicrophone)) {
	         return createSoundRecorderIntent();
	       }else {
	        Intent intent = createChooserIntent(new Intent[] { createSoundRecorderIntent() });
	        intent.putExtra("android.intent.extra.INTENT", createOpenableIntent(audioMimeType));
	        return intent;
	       }
	       
	     }else{
		  return createDefaultOpenableIntent();
	    }
	}
    
    /**
     * The chooser's main target picks any openable content, with camera, camcorder and sound
     * recorder offered as extra entries.
     */
    private Intent createDefaultOpenableIntent(){
            Intent ina = new Intent(android.content.Intent.ACTION_GET_CONTENT);
            ina.addCategory(android.content.Intent.CATEGORY_OPENABLE);
            ina.setType("*/*");
            Intent ins = createChooserIntent(new Intent[] { createCameraIntent(),
                createCamcorderIntent(), createSoundRecorderIntent() });
            ins.putExtra(android.content.Intent.EXTRA_INTENT, ina);
            return ins;
    }
    
    /**
     * The system chooser lists EXTRA_INITIAL_INTENTS entries ahead of the apps that match the main
     * EXTRA_INTENT target.
     */
    private Intent createChooserIntent(Intent... actions) {
        Intent chooser = new Intent(android.content.Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, actions);
        chooser.putExtra(Intent.EXTRA_TITLE, "Choose file for upload");
        return chooser;
    }
    
    /**
     * CATEGORY_OPENABLE limits results to content that can be opened as a stream.
     */
    private Intent createOpenableIntent(String type) {
        Intent ina = new Intent(Intent.ACTION_GET_CONTENT);
        ina.addCategory(Intent.CATEGORY_OPENABLE);
        ina.setType(type);
        return ina;
    }

    /**
     * Creates DCIM/browser-photos if it is absent and asks the camera to write to a new JPEG named
     * by the current time in milliseconds. The path is held only in a local variable and is not
     * stored in this class.
     */
    private Intent createCameraIntent() {
        Intent ini = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(
                mediaStorageDir.getAbsolutePath()
                + File.separator
                + "browser-photos");
            file.mkdirs();
            String mCameraFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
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
	
	/**
	 * Maps the first accept type to a capture value. Image gives camera only when capture is
	 * enabled, while audio and video always give microphone and camcorder, so get returns the
	 * recorder or camcorder intent alone for those. Anything else, or null, gives filesystem.
	 */
	private static final class FileType {
		public static String get(String acceptType,boolean isCaptureEnable){
	 	    if (acceptType == null) {
	 	        return mediaSourceValueFileSystem;
	 	    }
	
	 	    String type = mediaSourceValueFileSystem;
            String mAcceptType = acceptType.split(";")[0];
			if(mAcceptType.equals(imageMimeType)){
				if(isCaptureEnable){
					type = mediaSourceValueCamera;
				}
			}else if(mAcceptType.equals(audioMimeType)){
				type = mediaSourceValueMicrophone;
			}else if(mAcceptType.equals(videoMimeType)){
				type = mediaSourceValueCamcorder;
			}
		    return type;
		}
	}
}
