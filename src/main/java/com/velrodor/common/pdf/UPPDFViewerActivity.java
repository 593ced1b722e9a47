/*
 * Shows a PDF whose address comes from the url query parameter of the launch data, with one
 * rendered page per pager item. The md5 of the url names a cache file under the external cache
 * directory. An existing cache file is opened at once; otherwise a downloader writes the file
 * there and onSuccess opens it. Opening uses MuPDF, and a file that fails to open or has no pages
 * is deleted so the next visit downloads it again. Pages are rendered to bitmaps fitted to the
 * screen width, and bitmaps of pages leaving the pager go to a small pool keyed by size for reuse.
 */
package com.velrodor.common.pdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Rect;
import com.artifex.mupdf.fitz.android.AndroidDrawDevice;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.UPBaseActivity;
import com.velrodor.sdk.R;
import com.bm.library.PhotoView;
import com.velrodor.taf.http.RequestHeader;

import java.io.File;

public class UPPDFViewerActivity extends UPBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RequestHeader.DownloadListener {
    /** pager view */
    private ViewPager pager;
    /** back icon */
    private View backIcon;
    /** 屏幕顶部标题，显示页数 */
    private TextView titleView;
    /** 屏幕中央标题，显示下载进度 */
    private TextView tipsView;
    /** 下载进度条 */
    private View progressBar;

    /** 文件下载器 */
    private RequestHeader downloader;
    /** 文件下载链接 */
    private String url;
    /** 下载到本地的文件 */
    private File file;
    /** 总页数 */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        String url = data != null ? data.getQueryParameter("url") : null;

        // Without a url there is nothing to show, so the activity finishes before any layout is
        // set, and the return skips the rest of onCreate.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        this.url = url;
        setContentView(R.layout.up_common_pdfviewer_layout);
        this.pager = findViewById(R.id.pdf_view_pager);    // pdf展示
        this.backIcon = findViewById(R.id.back_icon);   // 后退icon
        this.titleView = findViewById(R.id.title);   // 标题
        this.tipsView = findViewById(R.id.download_tips);
        this.progressBar = findViewById(R.id.progress_bar); // 下载进度条

        pager.setBackgroundColor(0xffcccccc);   // pager的背景色
        pager.setPageMargin(5); // pager每页之间的间距
        pager.addOnPageChangeListener(this);    // 滑动pager时的回调
        backIcon.setOnClickListener(this);      // back 按钮的回调
        openOrDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The file is deleted only when a download was started and had not finished, so a complete
        // cached file survives. On the cache-hit path downloader stays null and nothing is
        // touched.
        if (downloader != null && downloader.getState() != RequestHeader.STATE_FINISHED) {
            downloader.cancel();
            file.delete();                    //取消下载，删除文件
        }
    }

    /** 下载或打开pdf文档 */
    private void openOrDownload() {
        // The file is assigned before either branch, so openDocument, the download callbacks and
        // onDestroy all work on the same path.
        file = getCacheFile();
        if (file.exists()) {
            // 如果本地缓存文件已经存在，则直接打开该文件
            openDocument();
        } else {
            // 如果本地文件不存在，则下载文件
            startDownload();
        }
    }

    /** 本地下载文件路径 */
    private File getCacheFile() {
        File dir = new File(getExternalCacheDir(), "pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same url always maps to the same md5 name, which is how a second visit finds and
        // reuses the cached file.
        return new File(dir, FormatUtil.md5(url) + ".pdf");
    }

    /** 开始下载 */
    private void startDownload() {
        // The activity itself is the download listener and receives onProgress, onSuccess and
        // onFailure.
        downloader = new RequestHeader(url, file, this);    //如果本地缓存文件不存在，则创建下载器开始下载
        downloader.start();

        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(R.string.up_common_pdf_file_downloading);
        progressBar.setVisibility(View.VISIBLE);
    }

    /** 打开下载的文件 */
    private void openDocument() {
        Document doc = null;
        try {
            doc = Document.openDocument(file.getAbsolutePath());    // 尝试打开，如果出现异常，则认为文件已经出错
        } catch (Exception e) {
            doc = null;
        }

        // 如果文件打开成功，则，校验页数，设置显示页数。如果校验页数出错，也认为文件出错
        if (doc != null && doc.countPages() > 0) {
            pageCount = doc.countPages();    //总页数
            // The title is set here for page 1 because the pager reports onPageSelected only when
            // the selection changes, not for the page shown first.
            titleView.setText("1" + "/" + pageCount);            //设置第一页显示
            pager.setAdapter(new PdfPageAdapter(doc));  // 为pager设置数据适配器
        } else {
            tipsView.setVisibility(View.VISIBLE);    //显示“文件打开失败”的信息
            tipsView.setText(R.string.up_common_pdf_file_open_failed);
            // Deleting the unreadable file makes the next openOrDownload fetch it again instead of
            // reopening it.
            file.delete();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so position 0 of a 12-page document shows 1/12.
        titleView.setText((position + 1) + "/" + pageCount);    //页面滑动时进行页数显示
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onProgress(String url, int progress) {
        // The progress value is passed as the format argument of the progress string.
        tipsView.setText(getString(R.string.up_common_pdf_file_downloading_progress, progress)); //进度监听
    }

    @Override
    public void onSuccess(String url) {
        tipsView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The file is complete here, so the same open path as a cache hit is used.
        openDocument();
    }

    @Override
    public void onFailure(String url, Exception e) {
        tipsView.setText(R.string.up_common_pdf_file_download_failed);
        // INVISIBLE hides the bar but keeps its space. The tips view stays visible with the
        // failure text, and no retry is made here.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            finish();
        }
    }

    /**
     * 显示pdf文档内容的 PagerAdapter
     * <p/>
     * 可以使用 {@link PhotoView}, 然后将可视页面的bitmap放入tag，方便在 {@link #destroyItem(ViewGroup, int, Object)} 中进行图片回收
     */
    static class PdfPageAdapter extends PagerAdapter {
        final Document doc;

        final SparseArray<Bitmap> bitmapPool;   // 按尺寸缓存可复用的Bitmap，最多6个

        public PdfPageAdapter(Document doc) {
            this.doc = doc;
            // 6 is only the initial capacity; the limit of six entries is enforced in
            // recycleBitmap.
            bitmapPool = new SparseArray<>(6);
        }

        @Override
        public int getCount() {
            return doc != null ? doc.countPages() : 0;  // 返回总页数
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so each view is its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        /** 创建pdf的页面 view */
        public View createPage(ViewGroup parent, final int position) {
            Page page = doc.loadPage(position);
            Matrix matrix = AndroidDrawDevice.fitPageWidth(page, parent.getResources().getDisplayMetrics().widthPixels);    //矩阵变换，页面坐标转像素

            Rect bounds = page.getBounds().transform(matrix);   //图片尺寸
            // Width and height are truncated to int before lookup. A pooled bitmap with the same
            // size key is reused; otherwise a new ARGB_8888 bitmap is created.
            Bitmap bitmap = obtainBitmap((int) (bounds.x1 - bounds.x0), (int) (bounds.y1 - bounds.y0));    //取得bitmap
            try {
                // The bounds origin is passed as the device offset so the transformed page lands
                // at the bitmap's top-left corner.
                AndroidDrawDevice dev = new AndroidDrawDevice(bitmap, (int) bounds.x0, (int) bounds.y0);    //将页面渲染到bitmap
                page.run(dev, matrix, null);
                dev.close();
                // Any exception thrown while rendering is swallowed, so the page view is still
                // created with whatever the bitmap holds.
                dev.destroy();
            } catch (Exception e) {
            }

            PhotoView view = new PhotoView(parent.getContext());
            view.setImageBitmap(bitmap);
            view.setTag(bitmap);    // 将bitmap的值保存在 view 的 tag 中，便于后期回收

            // -1 for both width and height is MATCH_PARENT, so the page view fills the pager.
            parent.addView(view, -1, -1);   // 显示此View
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // The tag holds the bitmap that createPage stored on this view.
            Bitmap bitmap = (Bitmap) view.getTag();

            recycleBitmap(bitmap);  // 将Bitmap保存进重用池中，重用时再拿出来使用
            view.setTag(null);  // 释放tag 的 bitmap 对象

            container.removeView(view); // 移除此View, 释放view
        }

        private Bitmap obtainBitmap(int width, int height) {
            // The key is width*31+height. For example, a 1080 by 1400 bitmap gives 33480+1400 =
            // 34880.
            int index = bitmapPool.indexOfKey(width * 31 + height);
            Bitmap bitmap = null;
            if (index >= 0) {
                bitmap = bitmapPool.valueAt(index);
                // Removing the entry gives the bitmap to the caller alone, so a pooled bitmap is
                // never handed to two pages at once.
                bitmapPool.removeAt(index);
            }
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return bitmap;
        }

        private void recycleBitmap(Bitmap bitmap) {
            // With six entries already pooled, index 0 is dropped first. SparseArray keeps its
            // keys sorted, so this is the entry with the smallest key, not the oldest one.
            if (bitmapPool.size() >= 6) {
                bitmapPool.removeAt(0);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // put replaces any bitmap already stored under the same key.
            bitmapPool.put(width * 31 + height, bitmap);
        }
    }
}
