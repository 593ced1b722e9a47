/*
 * Shows one course series, fetched by the id extra, as a single ListView. The list holds a cover
 * banner, a tab bar, an intro WebView, a catalog header and a no-data header above the course
 * rows, with an author footer and a spacer below them. reqData or reqReqData stores the server
 * reply in mDetails, and showViews turns it into headers, bottom menu buttons and rows; every
 * local change (share, purchase, follow) edits mDetails and calls showViews again. Shared series
 * ids persist in SharedPreferences, and purchase results come back through onActivityResult. A
 * floating copy of the tab bar is kept in sync with the in-list one while scrolling.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.PayChoose;
import com.jalvotec.dkwg.entity.SeriesDetails;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog;
import com.app.view.RoundBackgroundSpan;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CourseSeriesActivity extends BaseActivity implements OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private static final String TAG = "CourseSeriesActivity";
	/**
	 * Cover height is this fraction of screen width, truncated; a 1080 px wide screen gives
	 * (int)(0.44 * 1080) = 475 px.
	 */
	private static final double BANNER_SCALE = 0.4399999976158142;// 顶部广告图高度与屏幕宽度之比
	/**
	 * The three request codes only route results in onActivityResult: agreement step, series
	 * payment, and a course screen that may buy.
	 */
	private static final int SERIES_AGREEMENT_CODE = 276;
	private static final int SERIES_TOPAY_CODE = 277;
	private static final int COURSE_TOPAY_CODE = 278;
	public static final String ID = "id";
	public static final String TITLE = "title";
	private LinearLayout mContentLayout;
	private TextView mMenuBtn1;
	private TextView mMenuBtn2;
	private ImageView mRightImage;
	private String mToTitle;
	View mContentContainer;
	private ImageView mCoverImage;
	private TextView mTitle;
	private TextView mLesson;
	private WebView mIntro;
	private View mDetailsBtn;
	private ListView mListView;
	private TextView mFocusNum;
	private View mUserFooter;
	private TextView mName;
	private TextView mHat;
	private TextView mUpdateStatus;
	private ImageView mAvatar;
	private TextView mBtnFocus;
	private View mCourseDataNo;
	private View mMockTitleTab;
	private int mMockStickyTopViewTopSpace;
	private List<View> mTabBtnList = new ArrayList<>();
	private List<View> mMockBtnList = new ArrayList<>();
	private View itemHeaderFilterView;
	/**
	 * Set once from the intent in onCreate; requests, share links and share bookkeeping all key on
	 * it.
	 */
	String mId;
	/**
	 * Null until the first request succeeds; showViews returns early while it is null.
	 */
	SeriesDetails mDetails;
	private ParentAdapter mAdapter;
	private String mLoginUserid;
	/**
	 * Footer spacer whose height showSpaceHeight sets after layout.
	 */
	View mScourseSpace;
	
	final OnClickListener mShareListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Nothing is shared before details arrive, because title and summary come from
			// mDetails.
			if(mDetails != null){
				RouterFacade
						.getInstance()
						.openUri(
								v.getContext(),
								SharePopupWindow.getShareLink(
										getString(R.string.app_name)+ "-" + mDetails.title,
										mDetails.summary,
										String.format(
												UrlPrefixStore
														.getInstance()
														.resolve("/static/mobile/course_share.html?id=%1s"),mId),
										"http://api.example/static/images/logo.png"));
			
			}
			
		}
	};
	
	private BroadcastReceiver mShareReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The share-click broadcast records this series as shared, so showViews swaps the
			// share prompt for normal access.
			if ("com.jalvotec.dkwg.SHARECLICKICON".equals(intent.getAction())) {
				saveShare(mId);
				showViews();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_series);
		mToTitle = getIntent().getStringExtra(TITLE);
		setAppCommonTitle(mToTitle);
		mId = getIntent().getStringExtra(ID);
		// Without an id there is nothing to load, so the activity closes before the receiver is
		// registered.
		if (mId == null) {
			showCusToast("参数错误");
			finish();
			return;
		}
		// reqData places its loading view into mContentLayout and the callback fills views, so
		// initViews must already have run by this point.
		reqData();
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jalvotec.dkwg.SHARECLICKICON");
		registerReceiver(mShareReceiver, intentFilter);
		// Remembered so onResume can detect a login or logout made on another screen.
		mLoginUserid = UserManager.getInstance().getUserValue(this, "userid");
	}

	@Override
	public void initViews() {
		mContentLayout = findViewById(R.id.content);
		mMenuBtn1 = findViewById(R.id.menu_btn1);
		mMenuBtn2 = findViewById(R.id.menu_btn2);
		mRightImage = findViewById(R.id.right_image);
		mRightImage.setImageResource(R.drawable.share_svg);
		mRightImage.setOnClickListener(mShareListener);
		mContentContainer = findViewById(R.id.container);
		mListView = findViewById(R.id.listView);
		mMockTitleTab = findViewById(R.id.mock_title_tab);
		// The floating tab copy gets the same listener as the in-list tab bar; both lists keep tab
		// 0 at index 0 and tab 1 at index 1, which findClickBtnInBtnList relies on.
		View tabbtn = mMockTitleTab.findViewById(R.id.tab_btn1);
		tabbtn.setOnClickListener(this);
		mMockBtnList.add(tabbtn);
		View tabbtn2 = mMockTitleTab.findViewById(R.id.tab_btn2);
		tabbtn2.setOnClickListener(this);
		mMockBtnList.add(tabbtn2);
		View headerView = View.inflate(this, R.layout.include_course_series_header, null);
		mTitle = headerView.findViewById(R.id.title);
		mLesson = headerView.findViewById(R.id.lesson);
		mIntro = headerView.findViewById(R.id.intro);

		mIntro.setWebViewClient(new CourseWebViewClient());
		mDetailsBtn = headerView.findViewById(R.id.details_btn);
		mDetailsBtn.setOnClickListener(this);
		mListView.setFocusable(false);
		mListView.setDividerHeight(0);
		mListView.setSelector(R.color.transparent);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mListView.setDivider(null);
		View tabBar = View.inflate(this, R.layout.include_course_serise_tab_bar, null);
		mTabBtnList.add(tabBar.findViewById(R.id.tab_btn1));
		mTabBtnList.get(mTabBtnList.size() - 1).setOnClickListener(this);
		mTabBtnList.add(tabBar.findViewById(R.id.tab_btn2));
		mTabBtnList.get(mTabBtnList.size() - 1).setOnClickListener(this);
		mCoverImage = new ImageView(this);
		mCoverImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The cover starts 1 px tall so it takes no visible space until showCoverImage enlarges it
		// for an ad image.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
		mCoverImage.setLayoutParams(layoutParams);
		View catalog = View.inflate(this, R.layout.include_course_series_catalog_tab, null);
		mUpdateStatus = catalog.findViewById(R.id.update_status);
		View noData = View.inflate(this, R.layout.include_course_no_data, null);
		mCourseDataNo = noData.findViewById(R.id.no_course_layout);

		// Header order fixes list positions: cover 0, tab bar 1, intro 2, catalog 3, no data 4;
		// clickTab, onScroll and onItemClick all depend on these positions.
		mListView.addHeaderView(mCoverImage);
		mListView.addHeaderView(tabBar);
		mListView.addHeaderView(headerView);
		mListView.addHeaderView(catalog);
		mListView.addHeaderView(noData);

		mUserFooter = View.inflate(this, R.layout.include_bigcast_focus_info, null);
		mFocusNum = mUserFooter.findViewById(R.id.focusNum);
		mBtnFocus = mUserFooter.findViewById(R.id.btn_focus);
		mAvatar = mUserFooter.findViewById(R.id.avatar);
		mAvatar.setOnClickListener(this);
		mHat = mUserFooter.findViewById(R.id.hat);
		mName = mUserFooter.findViewById(R.id.name);
		mListView.addFooterView(mUserFooter);

		View space = View.inflate(this, R.layout.include_scouse_series_space, null);
		mScourseSpace = space.findViewById(R.id.scourse_space);
		// Added as not selectable, so taps on the spacer do not reach onItemClick.
		mListView.addFooterView(space, null, false);

		// Sets the adapter on the empty shared list; later showViews calls only notify it.
		showCourse();
		// Goes through onClick to clickTab(0), which marks the first tab in both bars and scrolls
		// to the top.
		tabbtn.performClick();
	}

	private void showCoverImage(){
        int screenWidth = ScreenUtil.getScreenWidth(this);
		// Only called when an ad image exists, so the cover is enlarged and becomes clickable only
		// in that case.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (BANNER_SCALE * screenWidth));
		mCoverImage.setLayoutParams(params);
		mCoverImage.setOnClickListener(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		String userid = UserManager.getInstance().getUserValue(this, "userid");
		// When the stored user id changed since the last check, the series is fetched again
		// without a loading view, because authority and follow state are per user.
		if(!mLoginUserid.equals(userid)){
			reReqData();
			mLoginUserid = userid;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is not registered when onCreate returned early for a missing id, and
		// unregistering it would then throw, hence the empty catch.
		try {
			unregisterReceiver(mShareReceiver);
		} catch (Exception e) {
		}
	}
	
	@EventTag
	private void reqData() {
		// The loading view is placed inside the content layout; on failure it shows the server
		// message and dismisses itself on its default schedule.
		final LoadingDialog loading = new LoadingDialog(this, mContentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
		loading.show(getString(R.string.loading));
		Map<String, String> params = new HashMap<>();
		params.put(ID, mId);
		RequestProvider.getInstance().put(this, params, "/api/course/series/detail.do", new RequestCallback<SeriesDetails>(SeriesDetails.class) {
			@Override
			public void onSuccess(SeriesDetails obj) {
				super.onSuccess(obj);
				loading.dismiss();
				mDetails = obj;
				showViews();
			}

			@Override
			public void onFailure(int status, int code, String message, String data) {
				super.onFailure(status, code, message, data);
				loading.scheduleDefaultDismissWithText(message);
			}
		});
	}
	
	/**
	 * Same request as reqData but silent; a failure leaves the current mDetails and views as they
	 * are.
	 */
	private void reReqData() {
		Map<String, String> params = new HashMap<>();
		params.put(ID, mId);
		RequestProvider.getInstance().put(this, params, "/api/course/series/detail.do", new RequestCallback<SeriesDetails>(SeriesDetails.class) {
			@Override
			public void onSuccess(SeriesDetails obj) {
				super.onSuccess(obj);
				mDetails = obj;
				showViews();
			}
			
			@Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
            }
		});
	}

	final void showViews() {
		if (mDetails == null) {
			return;
		}
		// Share is only offered once details are present.
		mRightImage.setVisibility(View.VISIBLE);
		if(mDetails.adsImage !=null && !"".equals(mDetails.adsImage)){
			showCoverImage();
			ImageLoader.with(this).load(mDetails.adsImage, mCoverImage, R.drawable.pretermitban);
		}
		if(mToTitle == null){
			setAppCommonTitle(mDetails.title);
		}
		mTitle.setText(mDetails.title);
		// Declared lesson count, which can exceed the number of items already published.
		mLesson.setText("共" + mDetails.lesson + "课时");
		// The HTML fragment is wrapped in a page linking the local note stylesheet, then
		// normalized by getHtmlContent before loading.
		if (mDetails.profileHtml != null) {
			String content = getHtmlContent("<html><head><link rel=\"stylesheet\" href=\"file:///android_asset/web/css/note.css\" type=\"text/css\" /></head><body>"
					+ mDetails.profileHtml + "</body></html>");
			mIntro.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
		}
		if (mDetails.profileLink != null && !"".equals(mDetails.profileLink)) {
			mDetailsBtn.setVisibility(View.VISIBLE);
		} else {
			mDetailsBtn.setVisibility(View.GONE);
		}
		mName.setText(mDetails.authorName);
		mFocusNum.setText(NumberFormatter.formatWan(mDetails.authorNoticeNum) + "人关注");
		mHat.setText(mDetails.authorTitle);
		ImageLoader.with(this).load(getApplicationContext(), mDetails.authorIco, mAvatar, R.drawable.default_person_avatar);
		// For example, 10 declared lessons with 6 items shows the updating label; 6 of 6 shows the
		// finished label.
		mUpdateStatus.setText(mDetails.lesson > mDetails.items.size() ? "更新中" : "已完结");

		// Both listeners are cleared first so a branch below never leaves a handler from the
		// previous render on a button it hides or relabels.
		mMenuBtn2.setOnClickListener(null);
		mMenuBtn1.setOnClickListener(null);
		((View)mMenuBtn1.getParent()).setVisibility(View.VISIBLE);
		// Free series: unshared users see only a share button; after sharing, the whole bottom bar
		// is hidden.
		if (mDetails.payType == 1) {//免费
			if(!isShared(mId)){
				mMenuBtn2.setVisibility(View.VISIBLE);
				mMenuBtn2.setText("分享后可观看");
				mMenuBtn2.setOnClickListener(mShareListener);
				mMenuBtn1.setVisibility(View.GONE);
			}else {
				((View)mMenuBtn1.getParent()).setVisibility(View.GONE);
			}
		} else if (mDetails.payType == 2 && mDetails.authority != 1) {//收费未购买
			mMenuBtn2.setVisibility(View.VISIBLE);
			// The int cast drops any fraction of the price before it is shown.
			mMenuBtn2.setText((int) mDetails.price + "牛币/系列");
			mMenuBtn2.setOnClickListener(mPayListener);
			// 试看项目
			boolean canTry = false;
			// A try button is offered only if at least one item allows trial play.
			for (SeriesDetails.Courselist list : mDetails.items) {
				if (list.isTryPlay == 1) {
					canTry = true;
					break;
				}
			}
			if (canTry) {
				mMenuBtn1.setVisibility(View.VISIBLE);
				mMenuBtn1.setText("免费试看");
				mMenuBtn1.setOnClickListener(mTryListener);
			} else {
				mMenuBtn1.setVisibility(View.GONE);
			}
		} else {
			((View)mMenuBtn1.getParent()).setVisibility(View.GONE);
		}
		
		if (mDetails.isNoticeAuthor == 1) {
			mBtnFocus.setSelected(true);
			mBtnFocus.setText("已关注");
			// Once followed, taps on the button do nothing.
			mBtnFocus.setOnClickListener(null);
		} else {
			mBtnFocus.setSelected(false);
			mBtnFocus.setText("加关注");
			mBtnFocus.setOnClickListener(this);
		}

		// mData is the same list the adapter holds, so refilling it and notifying in showCourse
		// refreshes the rows.
		mData.clear();
		mData.addAll(mDetails.items);
		mCourseDataNo.setVisibility(mData.size() > 0 ? View.GONE : View.VISIBLE);
		// At least one row height is reserved, so an empty series still sizes the spacer around
		// the no-data header.
		showSpaceHeight(Math.max(mData.size(), 1));
		showCourse();
	}

	private class CourseWebViewClient extends WebViewClient {

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Stock detail links only get an analytics event here; they continue to the checks
			// below.
			if (url.contains("dkwg://stockdetails")) {
				AnalyticsUtils.sendCustomEvent("note_details_stock_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
			}
			// Web links open in the app's web screen instead of inside the intro.
			if (url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))) {
				Intent i = new Intent(CourseSeriesActivity.this, WebAppActivity.class);
				Bundle bms = new Bundle();
				bms.putString("url", url);
				i.putExtras(bms);
				startActivity(i);
				return true;
			}
			if (RouterFacade.getInstance().openUri(CourseSeriesActivity.this, url) != null) {
				return true;
			}

			// Every branch returns true, so the intro WebView never navigates away from the loaded
			// content.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	/**
	 * Makes server HTML fit the screen width; any parse error returns the input unchanged.
	 */
	private String getHtmlContent(String htmlContent){
		try{
			Document doc = Jsoup.parse(htmlContent);
			Elements imgElements = doc.getElementsByTag("img");
			for(Element img:imgElements){
				// Inline styles on each image's ancestors up to body are cleared so a fixed-width
				// wrapper cannot hold the image wider than the view.
				for(Element parent:img.parents()){
					if("body".equals(parent.tag().getName())){
						break;
					}
					parent.attr("style","");
				}
				img.attr("width", "100%").attr("height","auto").attr("style","");
			}
			Elements table = doc.getElementsByTag("table");
			for(Element elem:table){
				elem.attr("width", "100%").attr("height","auto");
				String style = elem.attr("style");
				if(style != null && style.contains("width")){
					// Width declarations are removed from table styles; "width:800px;border:1px"
					// becomes "border:1px", leaving the 100% attribute in effect.
					String [] values = style.split(";");
					for(String v:values){
						if(v.contains("width:")){
							style = style.replace(v+";", "");
						}
					}
					elem.attr("style", style);
				}
			}
			
			return doc.toString();
		}catch(Exception e){
			return htmlContent;
		}
	}
	
	
	private final View.OnClickListener mTryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the first trial item only.
			for (SeriesDetails.Courselist list : mDetails.items) {
				if (list.isTryPlay == 1) {
					Intent i = new Intent(CourseSeriesActivity.this, CourseDetailsActivity.class);
					i.putExtra("id", list.id);
					// While the series is unpaid, the course screen is started for a result so a
					// purchase made there refreshes this screen.
					if (mDetails.payType == 2 && mDetails.authority != 1) {
						startActivityForResult(i, COURSE_TOPAY_CODE);
					} else {
						startActivity(i);
					}
					break;
				}
			}
		}
	};

	private final View.OnClickListener mPayListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Paying needs a logged-in user; otherwise only the login screen opens and the user
			// must tap again.
			if (!UserManager.getInstance().isLogin(CourseSeriesActivity.this)) {
				Intent intent = new Intent(CourseSeriesActivity.this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			toPaySeries();
		}
	};

	final void toPaySeries() {
		List<PayChoose> paychooses =new ArrayList<>();
		PayChoose pay = new PayChoose();
		pay.description="";
		pay.type=1;
		pay.name="牛币";
		// The coin balance comes from stored user values; a missing or non-numeric value counts as
		// 0 coins.
		pay.num=parseInt(UserManager.getInstance().getUserValue(this, "coin"));
		paychooses.add(pay);
		
		// These extras travel through the agreement step and on to PayChooseWindow, which reads
		// them under these keys.
		final Intent intent = new Intent();
		intent.putExtra("paychoosewindow_price", mDetails.price);
		intent.putExtra("paychoosewindow_pay_last", (ArrayList<PayChoose>)paychooses);
		intent.putExtra("paychoosewindow_cert_code", mDetails.authorCertCode);
		intent.putExtra("paychoosewindow_userid", mDetails.authorId);
		intent.putExtra("paychoosewindow_product_id", mId);
		intent.putExtra("paychoosewindow_type", 5);
		intent.putExtra("paychoosewindow_pay_title",mDetails.title);
		intent.putExtra("paychoosewindow_no_pay_text","系列课程");
		
		ConfirmingHelper.confirmOrder(this,mDetails.authorId, mDetails.authorCertCode, intent,
				SERIES_AGREEMENT_CODE, new ConfirmingHelper.ConfirmingCallback() {
					@Override
					public void onSuccess(boolean isAgree) {
						// Only a false isAgree goes straight to payment here; otherwise the
						// SERIES_AGREEMENT_CODE branch of onActivityResult later forwards the
						// returned intent to the same window.
						if(!isAgree){
							intent.setClass(CourseSeriesActivity.this,PayChooseWindow.class);
							startActivityForResult(intent, SERIES_TOPAY_CODE);
						}
					}
					@Override
					public void onFailure(String message) {
						showCusToast(message);
					}
				});
		
	}

	/**
	 * Returns 0 for null or unparsable text, since the exception from Integer.parseInt is
	 * swallowed.
	 */
	private int parseInt(String value){
		int i =0;
		try {
			i = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return i;
	}
	/**
	 * With an action, "yes" opens it through the router; with a null action the dialog has a
	 * single dismiss button.
	 */
	private void showDialog(String message, final String action) {
		ConfirmDialog.Builder b = new ConfirmDialog.Builder(this);
		b.setMessage(message);
		if (action != null) {
			b.setListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void yes(Dialog dialog) {
					dialog.dismiss();
					RouterFacade.getInstance().openUri(CourseSeriesActivity.this, action);
				}

				@Override
				public void no(Dialog dialog) {
					dialog.dismiss();
				}
			});
		}
		else {
			b.setConfirmListener(new ConfirmDialog.SingleConfirmListener() {
				@Override
				public void yes(Dialog dialog) {
					dialog.dismiss();
				}
			});
		}
		b.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results or results without data change nothing.
		if(data == null || resultCode != RESULT_OK){
			return;
		}
		switch(requestCode){
		case SERIES_AGREEMENT_CODE:
			// The agreement screen's returned intent still carries the payment extras, so it is
			// reused as the PayChooseWindow intent.
			data.setClass(this, PayChooseWindow.class);
			startActivityForResult(data, SERIES_TOPAY_CODE);
			break;
		case SERIES_TOPAY_CODE:
			// After a series payment, authority is set locally on the series and every item, and
			// the screen is redrawn without a new request.
			mDetails.authority=1;
			for(SeriesDetails.Courselist courseList: mDetails.items){
				courseList.authority=1;
			}
			showViews();
			break;
		// A purchase reported from a course screen is handled exactly like a series payment.
		case COURSE_TOPAY_CODE://单个购买课程
			mDetails.authority=1;
			for(SeriesDetails.Courselist courseList: mDetails.items){
				courseList.authority=1;
			}
			showViews();
			break;
		}
	}
	
	private void showSpaceHeight(int count){
		// Total row height for count rows, using the fixed item height from resources.
		final int dataHeight = getResources().getDimensionPixelOffset(R.dimen.course_series_item_height) * count;
		final int userBarH = DensityUtil.dpToPx(this, 60.0F);
		// The container height is only known after layout, so the calculation runs in a one-shot
		// global layout listener that removes itself first.
		mContentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mContentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int spaceHeight = mContentContainer.getHeight();
				if(spaceHeight > dataHeight){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// Spacer fills what rows and the 60 dp user bar leave: container 1800 px, rows
					// 3 × 200 = 600, bar 180 px at 3x density gives 1020 px; no change when rows
					// already reach the container height.
					params.height = spaceHeight - dataHeight - userBarH;
					mScourseSpace.setLayoutParams(params);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Following requires login and refuses the user's own author id.
		if(v == mBtnFocus){
			if(!UserManager.getInstance().isLogin(this)){
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
				return ;
			}
			String asset_userid= mDetails.authorId;
			String userid=UserManager.getInstance().getUserValue(this, "userid");
			if(asset_userid.equals(userid)){
				ToastUtil.showShortToast(this,"不能关注自己");
				return;
			}
			reqFocus();
		}else if(mDetailsBtn == v){
			RouterFacade.getInstance().openUri(this, mDetails.profileLink);
		}else if(mCoverImage == v){
			RouterFacade.getInstance().openUri(this, mDetails.adsLink);
		}else if(mAvatar == v){
			RouterFacade.getInstance().openUri(this, UriUtils.buildDkwgLink("bigname?id=" +mDetails.authorId));
		}else{
			// Any other click is a tab button; an unmatched view gives -1, which clickTab ignores.
			int which = findClickBtnInBtnList(v);
			clickTab(which);
		}
	}
	
	/**
	 * Checks the in-list tab bar first, then the floating copy; the same index means the same tab
	 * in both.
	 */
	private int findClickBtnInBtnList(View btn){
		for(View tab:mTabBtnList){
			if(btn == tab){
				return mTabBtnList.indexOf(btn);
			}
		}
		for(View tab:mMockBtnList){
			if(btn == tab){
				return mMockBtnList.indexOf(btn);
			}
		}
		return -1;
	}
	
	/**
	 * Marks the tab in both bars and scrolls: tab 0 to the cover at position 0, tab 1 to the
	 * catalog header at position 3.
	 */
	private void clickTab(int btnIndex){
		if(btnIndex == 0){
			mTabBtnList.get(0).setSelected(true);
			mMockBtnList.get(0).setSelected(true);
			mTabBtnList.get(1).setSelected(false);
			mMockBtnList.get(1).setSelected(false);
			mListView.setSelection(0);
		}else if(btnIndex == 1){
			mTabBtnList.get(0).setSelected(false);
			mMockBtnList.get(0).setSelected(false);
			mTabBtnList.get(1).setSelected(true);
			mMockBtnList.get(1).setSelected(true);
			mListView.setSelection(3);
		}
	}
	
	/**
	 * Selection only, with no scrolling, so onScroll can call it on every scroll event without
	 * moving the list; the catch swallows any failure.
	 */
	private void setSelectTab(int btnIndex){
		try {
			if(btnIndex == 0){
				mTabBtnList.get(0).setSelected(true);
				mMockBtnList.get(0).setSelected(true);
				mTabBtnList.get(1).setSelected(false);
				mMockBtnList.get(1).setSelected(false);
			}else if(btnIndex == 1){
				mTabBtnList.get(0).setSelected(false);
				mMockBtnList.get(0).setSelected(false);
				mTabBtnList.get(1).setSelected(true);
				mMockBtnList.get(1).setSelected(true);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include the five headers, so position 5 is mData index 0; footer taps
		// give an index past the end, and the exception is swallowed by the catch below.
		int adapterPosition = position - mListView.getHeaderViewsCount();
		try {
			SeriesDetails.Courselist list = (SeriesDetails.Courselist) mData.get(adapterPosition);
			// Bought or free items open unless the series is free and not yet shared, in which
			// case the user is asked to share first.
			if (list.authority == 1) {
				if(mDetails.payType == 1 && !isShared(mId)){
					showDialog("分享给好友后就能免费查看系列课程。", new OnDialogCallback() {
						@Override
						public void onCallback() {
							mShareListener.onClick(mRightImage);
						}
					});
				}else{//可以查看课程
					Intent i = new Intent(this, CourseDetailsActivity.class);
					i.putExtra("id", list.id);
					// Started for a result so a purchase inside the course screen unlocks the
					// series here.
					startActivityForResult(i, COURSE_TOPAY_CODE);
				}
			} else {
				if(!UserManager.getInstance().isLogin(this)){
					startActivity(new Intent(this,LoginActivity.class));
					return;
				}
				// Locked items offer the series purchase, not a single-course purchase.
				showDialog("购买系列后即可畅观全部课程，是否立即购买？", new OnDialogCallback() {
					@Override
					public void onCallback() {
						toPaySeries();
					}
				});
			}
		} catch (Exception e) {
		}
	}

	interface OnDialogCallback {
		void onCallback();
	}

	/**
	 * "Yes" dismisses and then runs the callback; "no" only dismisses.
	 */
	private void showDialog(String message, final OnDialogCallback callback) {
		ConfirmDialog.Builder b = new ConfirmDialog.Builder(this);
		b.setMessage(message).setListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void yes(Dialog dialog) {
				dialog.dismiss();
				if (callback != null) {
					callback.onCallback();
				}
			}

			@Override
			public void no(Dialog dialog) {
				dialog.dismiss();
			}
		});
		b.build().show();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The tab bar at position 1 is the child at index 1 - firstVisibleItem while positions 0
		// or 1 are on screen; once found, the view is cached.
		if (itemHeaderFilterView == null) {
			itemHeaderFilterView = mListView.getChildAt(1 - firstVisibleItem);
		}
		if (itemHeaderFilterView != null) {
			mMockStickyTopViewTopSpace = itemHeaderFilterView.getTop();
		}
		// The floating tab appears only when the in-list tab bar's top has scrolled above the
		// list's top edge.
		if (mMockStickyTopViewTopSpace >= 0) {
			mMockTitleTab.setVisibility(View.INVISIBLE);
		} else {
			mMockTitleTab.setVisibility(View.VISIBLE);
		}
		// Past position 1 the cached view may be recycled for another row, so the floating tab is
		// shown based on position alone.
		if(firstVisibleItem>1){
			mMockTitleTab.setVisibility(View.VISIBLE);
		}
        // From the catalog header (position 3) downward, the second tab counts as active.
        if(firstVisibleItem>=3){
            setSelectTab(1);
        }else if(firstVisibleItem<=2){
            setSelectTab(0);
        }
	}

	/**
	 * Shared by reference with ParentAdapter; only showViews refills it.
	 */
	private List<Object> mData = new ArrayList<>();

	private void showCourse() {
		if (mAdapter == null) {
			mAdapter = new ParentAdapter(this, mData);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	private static class ParentAdapter extends ArrayAdapter<Object> {
		private Context mContext;
		private List<Object> mData;
		private DecimalFormat mFormat;

		/**
		 * The ArrayAdapter is built on the same list, so getCount follows mData.
		 */
		private ParentAdapter(Context context, List<Object> data) {
			super(context, 0, data);
			this.mData = data;
			this.mContext = context;
			mFormat = new DecimalFormat("00");
		}

		@Override
		@NonNull
		public View getView(int position, View converView, @NonNull ViewGroup parent) {
			View view = converView;
			ViewHolder holder = null;
			// Recycled rows reuse their holder; other views are replaced by a fresh inflate.
			if (converView != null && converView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) converView.getTag();
			} else {
				holder = new ViewHolder();
				view = View.inflate(mContext, R.layout.item_course_serise, null);
				holder.cover = view.findViewById(R.id.cover);
				holder.title = view.findViewById(R.id.title);
				holder.avatar = view.findViewById(R.id.avatar);
				holder.author = view.findViewById(R.id.author);
				holder.readNum = view.findViewById(R.id.read_num);
				view.setTag(holder);
			}
			SeriesDetails.Courselist info = (SeriesDetails.Courselist) mData.get(position);
			ImageLoader.with(mContext).load(mContext, info.authorIco, holder.avatar, R.drawable.default_person_avatar);
			ImageLoader.with(mContext).load(info.coverImage, holder.cover, R.drawable.course_default_image);

			// setText first resets any tag appended to this row when it was recycled.
			holder.title.setText(info.title);
			holder.title.getPaint();
			// A trial tag takes precedence over the item's sign; each is drawn as a rounded,
			// 0.75-size span after a space.
			if (info.isTryPlay == 1) {
				SpannableStringBuilder s = new SpannableStringBuilder("试看");
				int padding = DensityUtil.dpToPx(mContext, 3.0F);
				s.setSpan(
						new RoundBackgroundSpan(mContext.getResources().getColor(R.color.white), padding, mContext
								.getResources().getColor(R.color.app_theme_color)), 0, s.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				s.setSpan(new RelativeSizeSpan(0.75f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.title.append(" ");
				holder.title.append(s);
			} else if (info.sign != null && !"".equals(info.sign)) {
				SpannableStringBuilder s = new SpannableStringBuilder(info.sign);
				int padding = DensityUtil.dpToPx(mContext, 3.0F);
				s.setSpan(
						new RoundBackgroundSpan(mContext.getResources().getColor(R.color.white), padding, mContext
								.getResources().getColor(R.color.app_theme_color)), 0, s.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				s.setSpan(new RelativeSizeSpan(0.75f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.title.append(" ");
				holder.title.append(s);
			}
			holder.author.setText(info.authorName);
			// The text view under the read_num id shows the formatted creation time.
			holder.readNum.setText(DateUtils.formatDateTime(info.createTime));

			return view;

		}

		private static class ViewHolder {
			private ImageView cover;
			private TextView title;
			private ImageView avatar;
			private TextView author;
			private TextView readNum;
		}
	}

	private void reqFocus() {
		final LoadingDialog loading = new LoadingDialog(this);
		loading.show("");
		Map<String, String> params = new HashMap<>();
		params.put("userid", mDetails.authorId);
		// Follows the series author; on success the count and state change locally and the screen
		// is redrawn without fetching again.
		RequestProvider.getInstance().put(this, params, "/api/bigname/notice.do", new RequestCallback() {
			@Override
			public void onSuccess() {
				super.onSuccess();
				loading.dismiss();
				showImageWithTextToast("关注成功", "请到个人中心查看", R.drawable.attention_ok);
				mDetails.isNoticeAuthor = 1;
				mDetails.authorNoticeNum = mDetails.authorNoticeNum + 1;
				showViews();
			}

			@Override
			public void onFailure(int status, int code, String message, String data) {
				super.onFailure(status, code, message, data);
				loading.dismiss();
				showCusToast(message);
			}
		});
	}
	
	final void saveShare(String id) {
		if (id == null) {
			return;
		}
		SharedPreferences sp = getSharedPreferences("course_series_share", 0);
		String oldIds = sp.getString("series_share", "");
		// Ids are stored as one comma-joined string with a leading comma: "" becomes ",42", then
		// ",42,7"; repeated shares append the id again.
		oldIds = oldIds + "," + id;
		// commit writes synchronously, so isShared called right afterwards in showViews sees the
		// new id.
		sp.edit().putString("series_share", oldIds).commit();
    }

	private String getShareSeriesid(){
        SharedPreferences sp = getSharedPreferences("course_series_share", 0);
        return sp.getString("series_share", "");
    }

    private boolean isShared(String id){
	    String sharedSid = getShareSeriesid();
        // Empty pieces from the leading comma are skipped, and matching is exact, so id "4" does
        // not match a stored "42".
        String[] sids = sharedSid.split(",");
        for(int i = 0;i < sids.length; i++){
            if(!sids[i].equals("")&&sids[i].equals(id)){
                return true;
            }
        }
        return false;
    }
}
