/*
 * Cordova plugin that sends the "audio" and "video" actions to two protected hooks and returns
 * false for any other action. In this class both hooks accept the call and return true without
 * sending a result. The constructor stores each new instance in a static field that getInstance
 * returns. Private helpers can send a kept-open empty result and measure a media file's length in
 * whole seconds.
 */
package org.apache.cordova.mediarecorder;

import android.media.MediaPlayer;

import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;

public class PluginRecorder extends CordovaPlugin {

    public static final String ERROR_SEND_REQUEST_FAILED = "发送请求失败";

    public static final String TAG = "Cordova.Plugin.PluginRecorder";
    protected CallbackContext currentCallbackContext;


    /**
     * Overwritten by each constructor call, so it refers to the most recently constructed plugin.
     */
    public static PluginRecorder instance;

    public CallbackContext getCurrentCallbackContext() {
        return currentCallbackContext;
    }

    public PluginRecorder() {
        instance = this;
    }


    public static PluginRecorder getInstance() {
        return instance;
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        if ("audio".equals(action)) {
            return callAudioRecorder(args, callbackContext);
        } else if ("video".equals(action)) {
            return callVideoRecorder(args, callbackContext);
        }

        return false;
    }

    private void sendNoResultPluginResult(CallbackContext callbackContext) {
        // Stores the context so a later result can be sent on it; NO_RESULT with keepCallback
        // leaves the JavaScript callback open.
        currentCallbackContext = callbackContext;
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
        callbackContext.sendPluginResult(pluginResult);
    }

    private String getLength(final String filePath) {
        int length = 0;
        MediaPlayer mp = new MediaPlayer();

        try {
            mp.setDataSource(filePath);
            // prepare() loads the file synchronously, and any error it raises is printed rather
            // than rethrown.
            mp.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                String length = (player.getDuration() / 1000) + "''";
            }
        });
        // getDuration is in milliseconds: 2300 gives 2.3 and a ceiling of 3, while 61500 gives
        // 61.5 and a ceiling of 62, which is capped to 60.
        double time = mp.getDuration();
        time = time / 1000d;
        // length in whole seconds, capped at 60
        length = (int) Math.ceil(time) < 60 ? (int) Math.ceil(time) : 60;
        mp.stop();
        mp.release();
        return length + "";
    }

    /**
     * In this class both hooks only report the action as handled and send nothing back.
     */
    protected boolean callAudioRecorder(CordovaArgs args, final CallbackContext callbackContext) {
        return true;
    }

    protected boolean callVideoRecorder(CordovaArgs args, final CallbackContext callbackContext) {
        return true;
    }

}
