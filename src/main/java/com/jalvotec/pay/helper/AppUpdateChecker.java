/*
 * Checks the remote version and, when an update applies, shows an UpgradeDialog and downloads the
 * new package. checkVersion() goes through InitManager.init to VersionCheckListener, which calls
 * showUpdateDialog. checkVersion(UpdateCallback) goes through loadRemote to VersionCheckCallback
 * and only reports the result. In a forced dialog, UpdateConfirmListener clears resumeOnDismiss
 * before downloading, and UpdateDismissListener finishes every activity when the flag is still
 * true, so closing the dialog without confirming ends the app. startDownloadWithListener must run
 * before onPermissionResult, because it stores the permission callback that the result is
 * forwarded to.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.util.DownloadAppUtils;
import com.jalvotec.dkwg.util.PermissionUtil;
import com.app.view.UpgradeDialog;

public class AppUpdateChecker {

    Context context;
    private Activity activity;
    boolean resumeOnDismiss = true;
    /**
     * Null until a download has been started; onPermissionResult hands PermissionUtil whatever is
     * stored here.
     */
    private PermissionUtil.PermissionCallback downloadListener;

    public AppUpdateChecker(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public void checkVersion() {
        InitManager.getInstance().init(context, new VersionCheckListener(this));
    }

    public void checkVersion(UpdateCallback callback) {
        InitManager.getInstance().loadRemote(context, new VersionCheckCallback(this, callback));
    }

    public void showUpdateDialog(String title, String memo, boolean force, String url, String versionNo, String size) {
        // A null or finishing activity gets no dialog, so nothing is built against a closing
        // window.
        if (activity == null || activity.isFinishing()) return;

        if (force) {
            Spanned tips = Html.fromHtml(context.getString(R.string.power_update_tips));
            SpannableStringBuilder content = new SpannableStringBuilder(tips);

            // A non-empty memo gets two line breaks in front so it sits below the fixed tips text;
            // a null or empty memo adds nothing.
            memo = memo == null || "".equals(memo) ? "" : "<br /><br />" + memo;
            Spanned note = Html.fromHtml(memo);
            content.append(note);

            UpgradeDialog dialog = new UpgradeDialog(activity);
            dialog.setContent(content);
            dialog.setFileSizeHint(size);
            dialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside touch can close the forced dialog, so it ends
            // only through its buttons.
            dialog.setCancelable(false);
            dialog.setOnConfirmListener(new UpdateConfirmListener(this, force, url, versionNo));
            dialog.setOnDismissListener(new UpdateDismissListener(this));
            dialog.show();
        } else {
            memo = memo == null ? "" : memo;
            Spanned content = Html.fromHtml(memo);

            UpgradeDialog dialog = new UpgradeDialog(activity);
            dialog.setContent(content);
            dialog.setFileSizeHint(size);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnConfirmListener(new UpdateCancelListener(this, force, url, versionNo));
            dialog.show();
        }
    }

    public void startDownload(boolean isForceUpdate, String url, String version_no) {
        startDownloadWithListener(isForceUpdate, url, version_no, null);
    }

    public void startDownloadWithListener(boolean isForceUpdate, String url, String version_no, DownloadAppUtils.CancelListener listener) {
        DownloadAppUtils downloadAppUtils = new DownloadAppUtils(activity);
        downloadAppUtils.setCancelListener(new DownloadCancelListener(this, isForceUpdate, listener));
        // The second argument is the package name, a hyphen and version_no; for example, package
        // pkg and version 2.1 give pkg-2.1.
        downloadAppUtils.download(url, activity.getPackageName() + "-" + version_no);
        downloadListener = downloadAppUtils.permissionCallback;
    }

    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.onRequestResult(activity, requestCode, permissions, grantResults, downloadListener);
    }

    public interface UpdateCallback {

        void onCallback(boolean success, InitEntity.Version version);
    }
}
