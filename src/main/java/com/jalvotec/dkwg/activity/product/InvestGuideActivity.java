/*
 * Shows an investor guide to logged-in users: it fetches guide data, fills a cover image and up to
 * four tabs, then downloads the selected tab's PDF to external storage and renders it inline. The
 * flow runs from onCreate to the storage permission grant, then reqData, then showViews, which
 * clicks the first tab. That click leads through onClick, clickTab and showPdfView to download,
 * which either loads a cached file directly or waits for the downloader's update callback to call
 * loadPdf. The shared flag field blocks tab switching while a PDF loads. Once the first page
 * renders, scrolling to the end opens PDFViewActivity for the selected tab, and onResume scrolls
 * back to the top on return.
 */
package com.jalvotec.dkwg.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.PDFViewActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.InvestGuide;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.Md5Util;
import com.jalvotec.dkwg.util.PermissionUtil;
import com.jalvotec.dkwg.util.ProgressFileDownloader;
import com.jalvotec.dkwg.util.ProgressResponseBody;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CustomScrollView;

import java.io.File;
import java.util.List;

public class InvestGuideActivity extends BaseActivity implements View.OnClickListener, OnErrorListener, OnLoadCompleteListener,
	OnPageChangeListener, OnPageErrorListener, OnRenderListener, ProgressResponseBody.ProgressListener, CustomScrollView.ScrollListener
{
	/**
	 * Minimum gap in milliseconds between accepted clicks; a tap within 300 ms of the last
	 * accepted one is ignored.
	 */
	private static final long PRESS_INTERVAL = 300;

	/**
	 * True while no PDF load is in progress; showPdfView clears it, and rendering, a load error or
	 * a download failure sets it again.
	 */
	boolean flag = true;
	/**
	 * Set when onScrollToEnd opens the detail screen, so the next onResume scrolls back to the top
	 * exactly once.
	 */
	private boolean isToDetails;
	private long mLastStamp;
	private ImageView mCover;

	ViewGroup mPdfLayout, mLoadingLayout;
	CustomScrollView mScrollView;
	LoadingDialog mPdfLoading;
	InvestGuide mDetails;
	/**
	 * Cache path of the PDF for the current tab, later read by loadPdf through update and by both
	 * error handlers to delete the file.
	 */
	String mPdfPath;
	private View[] mItemTabs;
	private View mTabLayout1, mTabLayout2;
	private PDFView mPDFView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_guide);
		setAppCommonTitle("投资指南");

		if (!UserManager.getInstance().isLogin(this)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			// Data loading waits for write-storage permission because the PDFs are saved under
			// external storage.
			PermissionUtil.requestPermissions(this, 1,
				new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, permissionGrant);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
		@NonNull int[] grantResults)
	{
		PermissionUtil
			.onRequestResult(this, requestCode, permissions, grantResults, permissionGrant, true);
	}

	private PermissionUtil.PermissionCallback permissionGrant =
		new PermissionUtil.PermissionCallback()
		{
			@Override
			public void onPermissionGranted(final int requestCode)
			{
				// The scroll view stays GONE, as set in initViews, until permission is granted.
				mScrollView.setVisibility(View.VISIBLE);
				reqData();
			}
		};

	@Override
	public void initViews()
	{
		mScrollView = findViewById(R.id.scrollView);
		mScrollView.setVisibility(View.GONE);
		mLoadingLayout = findViewById(R.id.loading_layout);
		mCover = findViewById(R.id.cover);
		ViewGroup.LayoutParams layoutParams = mCover.getLayoutParams();
		// Cover height scales with screen width; for example, a 1080 px width gives (int) 334.08 =
		// 334 px.
		layoutParams.height = (int)(getScreenWidth() * 0.30933332f);
		mCover.setLayoutParams(layoutParams);

		mTabLayout1 = findViewById(R.id.tab_layout1);
		mTabLayout2 = findViewById(R.id.tab_layout2);
		mItemTabs = new View[] { mTabLayout1.findViewById(R.id.item_tab1), mTabLayout1.findViewById(R.id.item_tab2), mTabLayout2.findViewById(R.id.item_tab3), mTabLayout2.findViewById(R.id.item_tab4)
		};

		mPdfLayout = findViewById(R.id.pdf_layout);
		mPDFView = findViewById(R.id.pdfView);

		mPdfLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override public void onGlobalLayout()
			{
				// The listener removes itself first, so the PDF area is sized only once, to the
				// loading layout's height.
				mPdfLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int height = mLoadingLayout.getHeight();
				//在这里可以得到控件的宽高了
				ViewGroup.LayoutParams layoutParams = mPdfLayout.getLayoutParams();
				layoutParams.height = height;
				mPdfLayout.setLayoutParams(layoutParams);
			}
		});
	}

	@EventTag final void reqData()
	{
		final LoadingDialog loadingDialog =
			new LoadingDialog(this, mLoadingLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
		loadingDialog.show(getString(R.string.loading));
		ResultCallback<InvestGuide> callback = new ResultCallback<InvestGuide>(InvestGuide.class)
		{
			@Override
			public void onFailure(int status, int code, String message, String data)
			{
				super.onFailure(status, code, message, data);
				loadingDialog.scheduleDefaultDismissWithText(message);
			}

			@Override
			public void onSuccess(InvestGuide rqresult)
			{
				super.onSuccess(rqresult);
				loadingDialog.dismiss();
				mDetails = rqresult;
				// mDetails is set before showViews, which reads it without a null check.
				showViews();
			}
		};
		RequestProvider.getInstance()
					   .put(this, null, "/api/investorGuide/index.do", callback);
	}

	final void showViews()
	{
		if (mDetails.banner != null) {
			ImageLoader.with(this).load(mDetails.banner.image, mCover, R.drawable.pretermit);
		}
		List<InvestGuide.Tab> tabs = mDetails.list;
		if (tabs != null) {
			// There are exactly four tab slots, and slot i shows list item i with the Tab as its
			// tag; slots past the list size become INVISIBLE and unclickable. If the list is null,
			// no slot is changed.
			for (int i = 0; i < 4; i++) {
				View view = mItemTabs[i];
				if (tabs.size() > i) {
					InvestGuide.Tab tab = tabs.get(i);
					TextView text = view.findViewById(R.id.text);
					view.setOnClickListener(this);
					view.setTag(tab);
					text.setText(tab.title);
				} else {
					view.setVisibility(View.INVISIBLE);
					view.setOnClickListener(null);
				}
			}
		}
		// A row is hidden only when both of its slots are hidden; for example, with one tab, slot
		// 2 and slot 3 are INVISIBLE, so tab_layout2 becomes GONE.
		if ((mItemTabs[0].getVisibility() == View.VISIBLE) || (mItemTabs[1]
			.getVisibility() == View.VISIBLE)) {
			mTabLayout1.setVisibility(View.VISIBLE);
		} else {
			mTabLayout1.setVisibility(View.GONE);
		}
		if ((mItemTabs[2].getVisibility() == View.VISIBLE) || (mItemTabs[3]
			.getVisibility() == View.VISIBLE)) {
			mTabLayout2.setVisibility(View.VISIBLE);
		} else {
			mTabLayout2.setVisibility(View.GONE);
		}

		// Selecting the first slot in code starts its PDF load through onClick.
		mItemTabs[0].performClick();
	}

	@Override public void onClick(View v)
	{
		long realtime_ms = SystemClock.elapsedRealtime();
		// Math.abs also rejects a click if the stored stamp is ahead of the clock.
		if (Math.abs(realtime_ms - mLastStamp) < PRESS_INTERVAL) {
			return;
		}
		mLastStamp = realtime_ms;
		if(clickTab(v)){
			// The scroll listener is detached until the new PDF's first page renders, so reaching
			// the end mid-load opens nothing.
			mScrollView.setOnScrollChangeListener((CustomScrollView.ScrollListener)null);
			Object tabObj = v.getTag();
			if (tabObj instanceof InvestGuide.Tab) {
				InvestGuide.Tab tab = (InvestGuide.Tab)tabObj;
				showPdfView(tab.pdfUrl);
			}
		}
	}

	/**
	 * Returns true only when v is a tab slot that was not already selected; it then selects v and
	 * deselects the others. It returns false during a PDF load (after a toast), on reselecting a
	 * slot, or for any view not in mItemTabs.
	 */
	private boolean clickTab(View v)
	{	if(!flag){
		showCusToast("PDF加载中请等待");
		return false;
	}
		boolean vaild = false;
		for (View item : mItemTabs) {
			if ((item == v) && item.isSelected()) {
				return false;
			} else if ((item == v) && !item.isSelected()) {
				item.setSelected(true);
				vaild = true;
			}
		}
		if (vaild) {
			for (View item : mItemTabs) {
				if (item != v) {
					item.setSelected(false);
				}
			}
		}
		return vaild;
	}

	@EventTag(key = "showPdfView") private void showPdfView(String url)
	{
		// A single loading view is reused across tabs; an earlier one is dismissed before being
		// shown again.
		if (mPdfLoading != null) {
			mPdfLoading.dismiss();
		} else {
			mPdfLoading = new LoadingDialog(this, mPdfLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
		}
		mPdfLoading.show("加载PDF中...");
		mPdfLoading.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
		// The identity matches this method's EventTag key, and the URL is stored as args.
		mPdfLoading.setIdentity("showPdfView");
		mPdfLoading.setArgs(new Object[]{url});
		flag = false;
		download(url);
	}
	public  void download(String url) {
		// The file name is the MD5 of the URL, so the same URL always maps to the same file in
		// pdf_download, and an existing file is reused without downloading.
		String fileName = Md5Util.md5(url, "utf-8");
		String pathDir = Environment.getExternalStorageDirectory() + "/pdf_download";
		mPdfPath = pathDir + "/" + fileName + ".pdf";
		File pdfFile = new File(mPdfPath);
		if (pdfFile.exists()) {
			if (mPdfLoading != null) {
				mPdfLoading.dismiss();
			}
			loadPdf(mPdfPath);
		} else {
			if (!pdfFile.exists()) {
				// Creates the pdf_download directory before the first download into it.
				pdfFile.getParentFile().mkdirs();
			}
			ProgressFileDownloader downloader =
				new ProgressFileDownloader(url, pdfFile, this);
			// Progress and failure are reported back to this activity through update and
			// onFailure.
			downloader.start(0L);
		}
	}

	final void loadPdf(String pdfPath) {
		if (pdfPath!=null) {
			mPDFView.setVisibility(View.VISIBLE);
			File pdfFile = new File(pdfPath);
			// Rendering callbacks come back to this activity, and onInitiallyRendered ends the
			// loading state.
			mPDFView
				.fromFile(pdfFile)
				.enableSwipe(true)
				.swipeHorizontal(false)
				.enableDoubletap(false)
				.defaultPage(0)
				.onPageChange((OnPageChangeListener)InvestGuideActivity.this)
				.enableAnnotationRendering(false)
				.password((String)null)
				.onError((OnErrorListener)InvestGuideActivity.this)
				.onLoad((OnLoadCompleteListener)InvestGuideActivity.this)
				.scrollHandle((com.github.barteksc.pdfviewer.scroll.ScrollHandle)null)
				.onRender((OnRenderListener)InvestGuideActivity.this)
				.onPageError((OnPageErrorListener)InvestGuideActivity.this)
				.enableAntialiasing(true)
				.spacing(0)
				.load();
		} else {
			if (mPdfLoading != null) {
				mPdfLoading.dismiss();
			}
		}
	}

	@Override public void loadComplete(int nbPages)
	{
	}

	@Override public void onPageChanged(int page, int pageCount)
	{

	}

	@Override public void onPageError(int page, Throwable t)
	{

	}

	@Override public void onError(Throwable t)
	{
		// UI changes are posted to the main thread, and the failed file is deleted so the next tap
		// downloads it again.
		runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
				if (mPdfLoading != null) {
					mPdfLoading.scheduleDefaultDismissWithText("点击重新获取");
				}
				flag = true;
			}
		});
		if (mPdfPath != null) {
			new File(mPdfPath).delete();
		}
	}

	@Override public void onScrollToStart()
	{

	}

	@Override public void onScrollToEnd()
	{
		// Only the first selected slot is used, and the loop stops there whether or not it holds a
		// Tab.
		for (View item : mItemTabs) {
			if (item.isSelected()) {
				Object tabObj = item.getTag();
				if (tabObj instanceof InvestGuide.Tab) {
					InvestGuide.Tab tab = (InvestGuide.Tab)tabObj;
					Intent intent =
						new Intent(getApplicationContext(), PDFViewActivity.class);
					intent.putExtra("url", tab.pdfUrl);
					intent.putExtra("title", tab.title);
					intent.putExtra("hasAnimation", false);
					startActivity(intent);
					overridePendingTransition(0, 0);
					isToDetails = true;
				}
				break;
			}
		}
	}

	@Override public void onPreExecute(long fileLength)
	{

	}

	@Override public void onInitiallyRendered(int page, float pageWidth, float pageHeight)
	{
		if (mPdfLoading != null) {
			mPdfLoading.dismiss();
		}
		flag = true;
		mPDFView.fitToWidth();
		mScrollView.setOnScrollChangeListener(this);
	}

	@Override public void onFailure(Exception e)
	{
		runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
				if (mPdfLoading != null) {
					mPdfLoading.scheduleDefaultDismissWithText("点击重新获取");
				}
				flag =true;
			}
		});
		if (mPdfPath != null) {
			new File(mPdfPath).delete();
		}
	}

	@Override public void update(long read, boolean done)
	{
		// Only the final progress call acts, running loadPdf on the main thread because it changes
		// views.
		if (done) {
			runOnUiThread(new Runnable()
			{
				@Override public void run()
				{
					loadPdf(mPdfPath);
				}
			});
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
		// After returning from the detail screen, the page scrolls back to the top, and the marker
		// is cleared on every resume.
		if (isToDetails) {
			mScrollView.smoothScrollTo(0, 0);
		}
		isToDetails = false;
	}
}
