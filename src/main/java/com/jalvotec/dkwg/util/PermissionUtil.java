/*
 * Drives the runtime-permission flow for an activity. requestPermissions asks only for permissions
 * not yet granted, or calls back at once, and onRequestResult takes the arrays the system returns
 * to the activity. When any permission is refused, a dialog built from buildPermissionMessage
 * offers a retry or the app settings page through SettingsClickListener, while FinishClickListener
 * may finish the activity on cancel. PermissionCallback has only a success method, so a refusal
 * ends in the dialog rather than a callback.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionUtil {

    public static final String RECORD_AUDIO_PERMISSION = "android.permission.RECORD_AUDIO";
    public static final String GET_ACCOUNTS_PERMISSION = "android.permission.GET_ACCOUNTS";
    public static final String READ_PHONE_STATE_PERMISSION = "android.permission.READ_PHONE_STATE";
    public static final String CALL_PHONE_PERMISSION = "android.permission.CALL_PHONE";
    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";
    public static final String ACCESS_FINE_LOCATION_PERMISSION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION_PERMISSION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String READ_EXTERNAL_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String TAG = "dn";

    /**
     * 申请权限
     *
     * @param activity    Activity
     * @param requestCode RequestCode
     * @param permissions Permissions to apply for
     * @param callback    Request result callback
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        // A null activity returns silently, with no toast and no callback.
        if (activity == null) {
            return;
        }

        ArrayList<String> requestPermissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Any RuntimeException from checkSelfPermission aborts the whole request after a
            // toast, and callback is not called.
            try {
                if (ActivityCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissionList.add(permissions[i]);
                }
            } catch (RuntimeException ex) {
                ToastUtil.showShortToast(activity, "please open this permission");
                return;
            }
        }

        // If every permission is already granted, callback runs synchronously with the same
        // requestCode. Otherwise the system dialog is shown and the outcome reaches the activity's
        // onRequestPermissionsResult, from which the arrays can be passed to onRequestResult with
        // the same callback.
        if (requestPermissionList.size() > 0) {
            // Request permissions
            ActivityCompat.requestPermissions(activity, requestPermissionList.toArray(new String[requestPermissionList.size()]), requestCode);
        } else {
            callback.onPermissionGranted(requestCode);
        }
    }

    /**
     * 处理申请权限的结果
     *
     * @param activity     Activity
     * @param requestCode  RequestCode
     * @param permissions  Permissions to apply for
     * @param grantResults Apply for permission result set
     * @param callback     Request result callback
     */
    public static void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // Behaves like the six-argument overload with finishAfter false, so cancelling the
        // rationale dialog never finishes the activity.
        if (activity == null) {
            return;
        }
        Map<String, Integer> perms = new HashMap<>();
        ArrayList<String> refusePermissionList = new ArrayList<>();

        // grantResults must be at least as long as permissions, since index i pairs the two
        // arrays. Any result other than PERMISSION_GRANTED counts as refused.
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // 没有授权
                refusePermissionList.add(permissions[i]);
            }
        }

        // The message lists every requested permission, but only the refused ones are handed on
        // for the retry: granting camera and refusing microphone still names both in the text.
        if (refusePermissionList.size() == 0) {
            // 全部允许
            callback.onPermissionGranted(requestCode);
        } else {
            // 存在拒绝的权限，弹窗说明
            showRationaleDialog(activity,
                    "您需要打开" + buildPermissionMessage(permissions) + "的权限才能使用此功能!",
                    requestCode,
                    refusePermissionList.toArray(new String[refusePermissionList.size()]),
                    callback,
                    false);
        }
    }

    /**
     * 处理申请权限的结果
     *
     * @param activity     Activity
     * @param requestCode  RequestCode
     * @param permissions  Permissions to apply for
     * @param grantResults Apply for permission result set
     * @param callback     Request result callback
     * @param finishAfter  Finishing the current activity
     */
    public static void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback, boolean finishAfter) {
        if (activity == null) {
            return;
        }
        Map<String, Integer> perms = new HashMap<>();
        ArrayList<String> refusePermissionList = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Add to reject permissions;
                refusePermissionList.add(permissions[i]);
            }
        }

        // Unlike the five-argument overload, finishAfter is passed through, so both the cancel
        // button and the settings route can finish the activity.
        if (refusePermissionList.size() == 0) {
            //Allow all;
            callback.onPermissionGranted(requestCode);
        } else {
            // Some permissions were denied; explain in a dialog
            showRationaleDialog(activity,
                    "您需要打开" + buildPermissionMessage(permissions) + "的权限才能使用此功能!",
                    requestCode,
                    refusePermissionList.toArray(new String[refusePermissionList.size()]),
                    callback,
                    finishAfter);
        }
    }

    /**
     * 申请权限时展示通知
     *
     * @param permissionList 申请权限的 Token 列表
     * @return 展示权限的通知语
     */
    private static String buildPermissionMessage(String[] permissionList) {
        // Each permission appends its label followed by the 、 separator, and the trailing
        // separator is cut off at the end: [CAMERA, RECORD_AUDIO] gives 相机、麦克风. A name matching no
        // branch adds nothing, and read plus write storage each add 存储, so that label repeats.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < permissionList.length; i++) {
            // 录音权限或麦克风权限
            if (permissionList[i].equals(RECORD_AUDIO_PERMISSION) || permissionList[i].equals("android.permission-group.MICROPHONE")) {
                buffer.append("麦克风、");
            }
            // 账户等
            if (permissionList[i].equals(GET_ACCOUNTS_PERMISSION) || permissionList[i].equals("android.permission-group.CONTACTS")) {
                buffer.append("通讯录、");
            }
            // 手机状态、电话
            if (permissionList[i].equals(READ_PHONE_STATE_PERMISSION) || permissionList[i].equals("android.permission-group.PHONE")) {
                buffer.append("电话、");
            }
            // 拨打电话
            if (permissionList[i].equals(CALL_PHONE_PERMISSION)) {
                buffer.append("拨号、");
            }
            // 拍照
            if (permissionList[i].equals(CAMERA_PERMISSION) || permissionList[i].equals("android.permission-group.CAMERA")) {
                buffer.append("相机、");
            }
            // 定位
            if (permissionList[i].contains(ACCESS_FINE_LOCATION_PERMISSION)
                    || permissionList[i].contains(ACCESS_COARSE_LOCATION_PERMISSION)
                    || permissionList[i].equals("android.permission-group.LOCATION")) {
                buffer.append("位置信息、");
            }
            // sd卡
            if (permissionList[i].contains(READ_EXTERNAL_STORAGE_PERMISSION)
                    || permissionList[i].contains(WRITE_EXTERNAL_STORAGE_PERMISSION)
                    || permissionList[i].equals("android.permission-group.STORAGE")) {
                buffer.append("存储、");
            }
        }

        String msgInfo = buffer.toString();
        // With no recognised permission the result is "", leaving nothing between the two phrases
        // of the dialog text.
        if (CommonUtil.isNullOrEmpty(msgInfo)) {
            return "";
        } else {
            // substring uses the buffer's length, which equals msgInfo's, to drop the single
            // trailing separator character.
            return msgInfo.substring(0, buffer.toString().length() - 1);
        }
    }

    /**
     * 显示提示框
     *
     * @param activity         activity
     * @param msg              Message display
     * @param positiveListener positive Listener
     * @param negativeListener negative Listener
     */
    private static void showDialog(Activity activity, String msg, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // On API 21 and up the Material light dialog theme is applied; older versions use the
        // builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog)
                    .setMessage(msg)
                    .setPositiveButton("确定", positiveListener)
                    .setNegativeButton("取消", negativeListener)
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setPositiveButton("确定", positiveListener)
                    .setNegativeButton("取消", negativeListener)
                    .create()
                    .show();
        }
    }

    /**
     * Display the dialog box to explain the reason for the dismissal
     *
     * @param activity         Activity
     * @param msg              Illustrations
     * @param requestCode      RequestCode
     * @param permissionList   Permissions to apply for
     * @param callback         callback
     * @param finishOnCancelled Whether to exit the current activity after clicking No
     */
    private static void showRationaleDialog(Activity activity, String msg, int requestCode, String[] permissionList, PermissionCallback callback, boolean finishOnCancelled) {
        // The positive button retries or opens settings, and the negative button finishes the
        // activity only when finishOnCancelled is true. The same flag also decides whether the
        // activity finishes after the settings screen is opened.
        DialogInterface.OnClickListener positiveListener = new SettingsClickListener(activity, permissionList, requestCode, callback, finishOnCancelled);
        DialogInterface.OnClickListener negativeListener = new FinishClickListener(finishOnCancelled, activity);
        showDialog(activity, msg, positiveListener, negativeListener);
    }

    /**
     * Called with the original requestCode only when every requested permission ends up granted,
     * either at once or after the system dialog; there is no denial callback.
     */
    public interface PermissionCallback {

        void onPermissionGranted(int requestCode);

    }

}
