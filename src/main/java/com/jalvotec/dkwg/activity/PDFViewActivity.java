/*
 * Downloads the PDF given by the "url" extra into a cache file on external storage, then shows it
 * in a PDFView with a page counter. onCreate asks for write permission. Once it is granted,
 * download either opens an existing cached copy at once or starts a ProgressFileDownloader, whose
 * update callbacks drive a progress dialog and call loadPdf when done. Download and render
 * failures delete the file, so a later visit fetches it again. When "hasAnimation" is false, the
 * back icon changes and closing skips the transition.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.Md5Util;
import com.jalvotec.dkwg.util.PermissionUtil;
import com.jalvotec.dkwg.util.ProgressFileDownloader;
import com.jalvotec.dkwg.util.ProgressResponseBody.ProgressListener;
import com.jalvotec.dkwg.util.ToastUtil;

import java.io.File;

public class PDFViewActivity extends BaseActivity implements OnErrorListener,
                                                             OnLoadCompleteListener, OnPageChangeListener, ProgressListener {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String HAS_ANIMATION = "hasAnimation";

    private PDFView mPDFView;
    private TextView mPageIndex;
    String link;
    private MaterialDialog mMaterialDialog;
    /**
     * Content length reported by onPreExecute; it is the divisor for the progress percentage.
     */
    private long mMaxLength;
    private boolean mHasAnimation;
    /**
     * Local file path; loadPdf does nothing while it is null.
     */
    String mDownloadPath;
    private PermissionUtil.PermissionCallback permissionGrant = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted (int requestCode) {
            // download returns the local path, which is stored here even when download has already
            // set the field itself.
            mDownloadPath = download(link);
        }
    };
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pdf_view);
        if (getIntent().hasExtra(TITLE)) {
            setAppCommonTitle(getIntent().getStringExtra(TITLE));
        } else {
            setAppCommonTitle("查看PDF");
        }
        mHasAnimation = getIntent().getBooleanExtra(HAS_ANIMATION, true);
        if (!mHasAnimation) {
            ((ImageView) findViewById(R.id.gobackView)).setImageResource(R.drawable.title_back_bg);
        }
        link = getIntent().getStringExtra("url");
        mPageIndex = findViewById(R.id.page_index);
        mPDFView = findViewById(R.id.pdfView);
        // Checked after the views are found but before the permission request, so an empty or
        // missing link never reaches download.
        if (link == null || link.length() == 0) {
            ToastUtil.showShortToast(getApplicationContext(), "文件不存在");
            finish();
            return;
        }
        PermissionUtil.requestPermissions(this, 1,
                                          new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                          permissionGrant);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        // Hands the platform's answer to PermissionUtil together with permissionGrant, the
        // callback that starts the download.
        PermissionUtil.onRequestResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    private void loadPdf () {
        if (mDownloadPath != null) {
            File file = new File(mDownloadPath);
            // Pages scroll vertically from page 0, and this activity receives the page, load and
            // error callbacks.
            mPDFView
                    .fromFile(file)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onPageChange((OnPageChangeListener) this)
                    .enableAnnotationRendering(false).password((String) null).onError((OnErrorListener) this)
                    .onLoad((OnLoadCompleteListener) this)
                    .scrollHandle((com.github.barteksc.pdfviewer.scroll.ScrollHandle) null)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .load();
        }
    }

    public String download (String url) {
        // The file is named by the MD5 of the URL, so a URL always maps to the same cached file
        // and a repeat visit skips the download.
        String key = Md5Util.md5(url, "utf-8");
        String dir = Environment.getExternalStorageDirectory() + "/pdf_download";
        final String localUrl = dir + "/" + key + ".pdf";
        File file = new File(localUrl);
        // An existing file is opened directly, with no dialog or network request; this branch sets
        // mDownloadPath itself before loadPdf reads it.
        if (file.exists()) {
            mDownloadPath = localUrl;
            loadPdf();
        } else {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            final ProgressFileDownloader downloader = new ProgressFileDownloader(url,
                                                                                 file,
                                                                                 this);
            // The dialog can only be closed through its single button, a cancel action that stops
            // the download, deletes the partial file and closes the screen. progress(false, 100,
            // true) gives a determinate bar from 0 to 100 with its numbers shown.
            mMaterialDialog = new MaterialDialog.Builder(this)
                    .title((CharSequence) "正在下载中")
                    .content("请等待")
                    .cancelable(false)
                    .positiveText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick (
                                @NonNull MaterialDialog materialDialog,
                                @NonNull
                                DialogAction dialogAction) {
                            materialDialog.dismiss();
                            downloader.cancel();
                            file.delete();
                            PDFViewActivity.this.finish();
                        }
                    })
                    .progress(false, 100, true)
                    .show();
            // Started once the dialog exists: update() shows progress and opens the file only through it.
            downloader.start(0);
        }
        return localUrl;
    }

    @Override
    public void onPreExecute (long contentLength) {
        mMaxLength = contentLength;
    }

    @Override
    public void update (long bytesRead, boolean done) {
        if (mMaterialDialog != null) {
            // The percentage is worked out in double arithmetic: 512 of 2048 bytes gives 25. If
            // mMaxLength is 0, the quotient is NaN or Infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            mMaterialDialog.setProgress((int) ((double) bytesRead / (double) mMaxLength * 100.0));
            if (done) {
                mMaterialDialog.dismiss();
                // Clearing the field turns any later update call into a no-op.
                mMaterialDialog = null;
                loadPdf();
            }
        }
    }

    @Override
    public void onFailure (Exception e) {
        // Called on the download thread: the dialog is closed, the user told, and the partial file
        // deleted so that a later visit downloads it again.
        runOnUiThread(new Runnable() {
            @Override
            public void run () {
                if (mMaterialDialog != null) {
                    mMaterialDialog.dismiss();
                    mMaterialDialog = null;
                }
                showCusToast("加载pdf失败,请返回重新加载");
                if (mDownloadPath != null) {
                    new File(mDownloadPath).delete();
                }
            }
        });
    }

    @Override
    public void loadComplete (int nbPages) {
    }

    /**
     * PDFView could not open the file. Deleting it keeps the broken copy from being reused as the
     * cached file on the next visit.
     */
    @Override
    public void onError (Throwable t) {
        showCusToast("加载pdf失败,请返回重新加载");
        if (mDownloadPath != null) {
            File file = new File(mDownloadPath);
            file.delete();
        }
    }

    @Override
    public void onPageChanged (int page, int pageCount) {
        mPageIndex.setVisibility(View.VISIBLE);
        // page is zero-based, so the first of 12 pages shows "1/12".
        mPageIndex.setText(String.format("%d/%d", page + 1, pageCount));
    }

    @Override
    public void finish () {
        super.finish();
        // Runs after super.finish so that 0,0 replaces the closing animation. It applies to every
        // finish, including the cancel button and the empty-link exit.
        if (!mHasAnimation) {
            overridePendingTransition(0, 0);
        }
    }
}
