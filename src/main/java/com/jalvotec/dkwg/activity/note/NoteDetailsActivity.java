/*
 * Shows one note's detail screen: a pull-to-refresh list whose header holds the author, action
 * buttons, summary, pay guide, video and a WebView with the note body, and whose rows are
 * comments. NoteDetailPresenterImpl loads the data and calls back through the NoteDetailView
 * methods here (the show, hide, has and un methods) to fill the views. User actions go the other
 * way: like, follow, collect, pay, reward and comment are passed to the presenter or start other
 * activities, and their results return through onActivityResult. Note HTML is rewritten with Jsoup
 * on a worker thread and loaded on the handler. The original image sources collected during that
 * rewrite are later handed to the JavaScript bridge for the gallery. Login state is recorded in
 * onCreate and compared in onResume to decide on a reload.
 */
package com.jalvotec.dkwg.activity.note;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.AwardActivity;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.activity.PayChooseWindow;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.VideoActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.NoteCommentAdapter;
import com.jalvotec.dkwg.entity.CommentRemind;
import com.jalvotec.dkwg.entity.ImageInfo;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.entity.NoteDetailInfo;
import com.jalvotec.dkwg.entity.PayChoose;
import com.jalvotec.dkwg.entity.Reward;
import com.jalvotec.dkwg.entity.RewardInfo;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.pay.helper.RewardHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestExecutor;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.mvp.notedetail.NoteDetailContract;
import com.jalvotec.dkwg.mvp.notedetail.NoteDetailPresenterImpl;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.RewardPreferences;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.WebJSInteration;
import com.jalvotec.dkwg.util.WebViewSecurity;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.AwardPersonView;
import com.app.view.ConfirmDialog;
import com.jalvotec.dkwg.view.menu.ContextMenuPopup;
import com.jalvotec.dkwg.view.menu.MenuItemInfo;
import com.jalvotec.dkwg.view.menu.OptionMenuView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NoteDetailsActivity extends BaseActivity implements
		OnClickListener, OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener,
		NoteStatusBroadCastReceiver.OnReceive,
		NoteCommentAdapter.OnCommentActionListener, NoteDetailContract.NoteDetailView {

	private static final String TAG = "NoteDetailsActivity";

	/**
	 * Intent extra key that onCreate reads into mNoteId. The value is also sent as the product id
	 * to the payment window.
	 */
	public static final String NOTE_ID_KEY = "id";

	/**
	 * Page-size threshold used by checkCanLoadMore. A page of 10 or more comments keeps load-more
	 * active; a page of 7 shows the no-more footer.
	 */
	private static final int COUNT = 10;

	/**
	 * Request code for the agreement screen before paying. onActivityResult retargets the returned
	 * intent to PayChooseWindow under TOPAY_CODE.
	 */
	private static final int AGREEMENT_CODE = 101;
	
	/**
	 * Request code for the agreement screen before a reward. Its OK result opens AwardActivity
	 * under the literal request code 31, which is also used by the award button and
	 * mAutoShowAwardWindow.
	 */
	private static final int AGREEMENT_REAWARD_CODE = 102;
	
	/**
	 * Request code for PayChooseWindow. An OK result with data passes its "note_content" extra to
	 * mPresenter.onPaid.
	 */
	private static final int TOPAY_CODE = 103;

	/**
	 * Created in onCreate. Every getNoteDetail call reads the note from it, and the result may be
	 * null before loading finishes.
	 */
	NoteDetailPresenterImpl mPresenter;
	String mNoteId;
	private PullToRefreshListView2 mRefreshListView;
	/**
	 * Inflated in initHeadView and added as the list header, so the note body scrolls together
	 * with the comments.
	 */
	private View mListHeadView = null;
	/**
	 * Footer shown only while the adapter has no comments. showComments always removes it before
	 * adding it, so it is never attached twice.
	 */
	private View mEmptyView;

	private ImageView mUserHeadView, mIsVlauedView, mIsAwardView;
	private TextView mNameView, mUseTitleView, mCollectTitleView;
	private ImageView mCollectionView, mShareView,mChangeFontSizeView;
	private TextView mDescriptionView, mSummayView;
	private TextView mUseGuildView, mPayView;
	private TextView mAddAttentionView;
	private TextView mTimeView;
	private ImageView mVipView;
	private WebJSInteration webJSInteration;
	private View mVideoLayout;
	View mVideo;
	private TextView mVideoName;
	private ImageView mVideoThumbnail;
	private ViewGroup mImageView;

	AwardPersonView awardPersonView;

	ListView listView;

	private Drawable mTimeDrawable;

	/**
	 * Reply target set by comment(). toAck and the menu_btn branch of onClick clear it; when it
	 * and mParentCommentid are both null, the next comment is posted at level "1".
	 */
	private String mCommentLev;

	// 评论的parentCommentid
	private String mParentCommentid;
	/**
	 * Built in code with the application context rather than inflated, then added to
	 * mWebViewContainer and destroyed in onDestroy.
	 */
	WebView mContentView;
	private FrameLayout mWebViewContainer;

	private LinearLayout loadingLayout;

	NoteCommentAdapter mNoteCommentsAdapter;

	/**
	 * Set only when the user picks option 0 in a recharge dialog. onResume then schedules
	 * mAutoShowAwardWindow, which reopens AwardActivity with this price and clears the field.
	 */
	String mReopenAwardPrice;// 维持打赏同样数额

	/**
	 * Snapshot of login state and user id, refreshed on each onResume. A difference from the
	 * current values triggers a full note reload.
	 */
	private boolean islogin = false;

	private String loginUser = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_details);

		mPresenter = new NoteDetailPresenterImpl();
		mPresenter.attachView(this);
		mPresenter.setContext(this);
		// The presenter validates the launching intent first; on failure the activity finishes and
		// returns, so no loading is started.
		if(!mPresenter.check(getIntent())){
			finish();
			return;
		}
		mNoteId = getIntent().getStringExtra(NOTE_ID_KEY);

		GuideHelper.showNoteDetailsGuide(this);

		// loadingLayout is assigned only in initViews; if that has not run by this point, the
		// presenter receives null.
		mPresenter.setContainer(loadingLayout);
		mPresenter.start();
		mPresenter.reload();
		// Recorded after loading starts so that the first onResume compares against the same state
		// and does not reload a second time.
		islogin = UserManager.getInstance().isLogin(this);
		loginUser = UserManager.getInstance().getUserValue(this, "userid");
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean toLogin = UserManager.getInstance().isLogin(this);
		String toLoginName = UserManager.getInstance().getUserValue(this,
				"userid");
		// Reloads when login status flips or the user id changes. For example, toLogin opens
		// LoginActivity and on return islogin goes from false to true, so paid, collected and
		// followed states are fetched for the new account.
		if (toLogin != islogin || !loginUser.equals(toLoginName)) {
			mPresenter.refreshNote();
			mPresenter.reload();
		}
		islogin = toLogin;
		loginUser = toLoginName;
		if (mReopenAwardPrice != null) {
			// Removing any pending run before posting keeps repeated resumes from stacking several
			// award windows; the 300 ms delay lets the resume settle first.
			handler.removeCallbacks(mAutoShowAwardWindow);
			handler.postDelayed(mAutoShowAwardWindow, 300);
		}

	}

	private Runnable mAutoShowAwardWindow = new Runnable() {

		@Override
		public void run() {
			// The price is read and the field cleared before launching, so a later onResume does
			// not open the award screen again.
			final String price = mReopenAwardPrice;
			mReopenAwardPrice = null;

			if (!isFinishing()) {
				Intent intent = new Intent();
				intent.setClass(NoteDetailsActivity.this, AwardActivity.class);
				intent.putExtra("price", price);
				// Code 31 is handled in onActivityResult, which checks the coin balance and then
				// gives the reward.
				startActivityForResult(intent, 31);
			}

		}

	};

	@Override
	public void initViews() {
		setAppCommonTitle("观点详情");
		loadingLayout = findViewById(R.id.content);
		findViewById(R.id.share_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.collect_layout).setVisibility(View.VISIBLE);
		mCollectTitleView = findViewById(R.id.collect_title);
		mCollectionView = findViewById(R.id.collect);
		mCollectionView.setVisibility(View.VISIBLE);
		setImage(mCollectionView, R.drawable.un_collection);

		mShareView = findViewById(R.id.share);
		mShareView.setImageResource(R.drawable.share_svg);
		// The same grey tint that unCollected applies, so the share and collect icons match before
		// the collection state is known.
		mShareView.setColorFilter(Color.parseColor("#69696A"));
		mShareView.setVisibility(View.VISIBLE);

		mChangeFontSizeView = findViewById(R.id.right_image);
		// Stays hidden until hasCollected or unCollected makes it visible, together with the share
		// and collect icons.
		mChangeFontSizeView.setVisibility(View.GONE);
		mChangeFontSizeView.setImageResource(R.drawable.note_ont_size);
		mChangeFontSizeView.setOnClickListener(this);
		mRefreshListView = findViewById(R.id.pull_refresh_list);
		// Pull only from the top to refresh; paging at the bottom is switched on and off
		// separately in checkCanLoadMore.
		mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefreshListView.setOnRefreshListener(this);

		listView = mRefreshListView.getRefreshableView();

		listView.setHeaderDividersEnabled(false);
		// Blocking descendant focus lets the rows receive item long-clicks even if they contain
		// focusable children.
		listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// An empty drawable as the selector removes the press highlight on rows.
		listView.setSelector(new BitmapDrawable());
		listView.setDividerHeight(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemLongClickListener(this);
		initHeadView();

		Rect bounds = new Rect(0, 0, ScreenUtil.dp2px(this, 12f),
				ScreenUtil.dp2px(this, 12f));
		mTimeDrawable = getResources().getDrawable(R.drawable.time_icon);
		// Gives the drawable a fixed 12dp square size.
		mTimeDrawable.setBounds(bounds);
		// The header is added before checkAdapter sets the adapter, because older ListView
		// versions reject addHeaderView after setAdapter.
		listView.addHeaderView(mListHeadView);
		// 暂无评论
		mEmptyView = View.inflate(this, R.layout.include_no_comment_tips, null);
		checkAdapter();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initHeadView() {
		// 头部
		mListHeadView = View.inflate(this, R.layout.note_details_head, null);

		// 头部初始化

		mUserHeadView = mListHeadView.findViewById(R.id.avatar_icon);
		mUserHeadView.setOnClickListener(this);
		mNameView = mListHeadView.findViewById(R.id.name);
		mUseTitleView = mListHeadView.findViewById(R.id.hat);
		mAddAttentionView = (TextView) mListHeadView
				.findViewById(R.id.btn_focus);
		mDescriptionView = mListHeadView.findViewById(R.id.intro);
		mSummayView = mListHeadView.findViewById(R.id.note_summry);
		// Stores the unscaled pixel size as a Float tag before the font-size scaling at the end of
		// this method changes the text size; mUseGuildView gets the same treatment below.
		mSummayView.setTag(Float.valueOf(mSummayView.getTextSize()));
		mUseGuildView = mListHeadView.findViewById(R.id.pay_guide);
		mUseGuildView.setTag(Float.valueOf(mUseGuildView.getTextSize()));
		mPayView = mListHeadView.findViewById(R.id.pay_button);

		mWebViewContainer = (FrameLayout) mListHeadView
				.findViewById(R.id.web_container);

		mVideoLayout = mListHeadView.findViewById(R.id.video_layout);
		mVideo = mVideoLayout.findViewById(R.id.video);
		mVideoName = mVideoLayout.findViewById(R.id.name);
		mVideoThumbnail = (ImageView) mVideoLayout
				.findViewById(R.id.video_thumbnail);

		mContentView = new WebView(getApplicationContext());
		mContentView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Hidden until showMainContent receives non-null content.
		mContentView.setVisibility(View.GONE);
		mWebViewContainer.addView(mContentView);

		mContentView.setHorizontalScrollBarEnabled(false);
		mContentView.setVerticalScrollBarEnabled(false);
		// Consuming the long click stops the WebView's own text-selection handling inside the list
		// header.
		mContentView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		mContentView.setWebViewClient(new NoteWebViewClient());
		mContentView.setWebChromeClient(new NoteWebChromeClient());
		// Unsafe interfaces are removed before the "control" bridge is added below, so the bridge
		// is not taken out.
		WebViewSecurity.removeUnsafeJsInterfaces(mContentView);
		webJSInteration = new WebJSInteration(this, mContentView);

		WebSettings settings = mContentView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Page scripts reach webJSInteration as the global "control"; onPageFinished uses it to
		// register image clicks.
		mContentView.addJavascriptInterface(webJSInteration, "control");

		mTimeView = mListHeadView.findViewById(R.id.time);
		mVipView = mListHeadView.findViewById(R.id.vip);
		mImageView = (ViewGroup) mListHeadView
				.findViewById(R.id.image_container);
		mIsVlauedView = mListHeadView.findViewById(R.id.valued);
		mIsAwardView = mListHeadView.findViewById(R.id.award);
		View mAwardLayout = mListHeadView.findViewById(R.id.award_layout);
		awardPersonView = (AwardPersonView) mListHeadView
				.findViewById(R.id.award_person);
		// A stored value of 1 shows the reward layout and reward avatars; any other value hides
		// both.
		int rewardState = RewardPreferences.getReward(getApplicationContext(),
				"note");
		awardPersonView.setVisibility(rewardState == 1 ? View.VISIBLE
				: View.GONE);
		mAwardLayout.setVisibility(rewardState == 1 ? View.VISIBLE : View.GONE);

		// Applies the saved font index to the WebView and both header text views, so the body text
		// and the header text open at the same user-chosen size.
		WebSettings.TextSize webSize = FontSizeHelper.indexToTextSize(FontSizeHelper.getSavedWebSizeIndex(this));
		mContentView.getSettings().setTextSize(webSize);
		mSummayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper
				.scaledTextSize(this, mSummayView));
		mUseGuildView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper
				.scaledTextSize(this, mUseGuildView));
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		mPresenter.refreshNote();
		mPresenter.reload();
		// Resetting the flag makes the next showMainContent rebuild and reload the HTML instead of
		// only making the WebView visible.
		isWebNeedLoad = false;
	}

	@Override
	public void showTimeReadInfos(String used, String bigcastId,
			int hasCollection, int hasSubscribe) {
		// Only the used text is displayed; the author id, collection and subscription values are
		// not used here.
		mDescriptionView.setText(used);
	}

	@Override
	public void showValuedButton(final boolean hasValued) {
		// 赞
		((View) mIsVlauedView.getParent()).setVisibility(View.VISIBLE);
		if (hasValued) {
			mIsVlauedView.setImageResource(R.drawable.valued);
		} else {
			mIsVlauedView.setImageResource(R.drawable.not_valued);
		}
		mIsVlauedView.setOnClickListener(null);
		mIsVlauedView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// hasValued is captured when the listener is bound, so a tap after liking does
				// nothing until the presenter calls this method again with the new state.
				if (!hasValued) {
					AnalyticsUtils.sendCustomEvent("note_details_valued", 0L,
							NoteDetailsActivity.class.getSimpleName(), null);
					// toLogin opens LoginActivity and returns false when nobody is logged in, so
					// the like is not sent.
					if (!toLogin())
						return;
					mPresenter.like();
				}
			}
		});
	}

	@Override
	public void showAwardButton() {
		mIsAwardView.setImageResource(R.drawable.award);

		NoteDetailInfo info = mPresenter.getNoteDetail();
		if (info != null) {
			awardPersonView.setImages(info.getRewardInfo());
			awardPersonView.setBignameId(info.getNote_authorid(),
					info.getNoteid(), "1");
		}

		mIsAwardView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!toLogin())
					return;


				// When the remote config flag "open_reward_compliance" is "1", an agreement check
				// comes before the reward screen; otherwise AwardActivity opens directly.
				if ("1".equals(CacheUtils.getConfigStringOrNull(NoteDetailsActivity.this, "open_reward_compliance"))) {

					NoteDetailInfo noteDetailInfo = mPresenter.getNoteDetail();

					if (noteDetailInfo == null || noteDetailInfo.getNote_authorid() == null) return;

					ConfirmingHelper.confirmOrderWithoutIntent(NoteDetailsActivity.this, noteDetailInfo.getNote_authorid(),
							noteDetailInfo.getCert_code(),
							AGREEMENT_REAWARD_CODE, new ConfirmingHelper.ConfirmingCallback() {

						@Override
						public void onFailure(String message) {
							showCusToast(message);
						}

						@Override
						public void onSuccess(boolean userConfirmed) {
							// When userConfirmed is true, this callback does nothing. The
							// AGREEMENT_REAWARD_CODE branch of onActivityResult is what opens
							// AwardActivity after the agreement returns.
							if (userConfirmed)
								return;

							Intent intent = new Intent();
							intent.setClass(NoteDetailsActivity.this,
									AwardActivity.class);
							startActivityForResult(intent, 31);
						}
					});
				} else {

					Intent intent = new Intent();
					intent.setClass(NoteDetailsActivity.this,
							AwardActivity.class);
					startActivityForResult(intent, 31);
				}


			}
		});
	}

	@Override
	public void hideValuedButton() {
		((View) mIsVlauedView.getParent()).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideAwardButton() {
		((View) mIsAwardView.getParent()).setVisibility(View.VISIBLE);
	}

	@Override
	public void hideImageContainer() {
		mImageView.setVisibility(View.GONE);
	}

	@Override
	public void showImageContainer(List<ImageInfo> imageInfos) {
		mImageView.setVisibility(View.GONE);
	}

	@Override
	public void showVip(boolean hasAuth) {
		if (hasAuth) {
			mVipView.setVisibility(View.GONE);
		} else {
			mVipView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showHead(String headUrl) {
		// Skips loading into the avatar once the activity is finishing.
		if (!isFinishing())
			ImageLoader.with(this).load(this,
					headUrl, mUserHeadView,
					R.drawable.default_person_avatar);
	}

	@Override
	public void showNameWithTitle(String name, String title) {
		setText(mNameView, name);
		setText(mUseTitleView, title);
	}

	@Override
	public void unAttention() {
		mAddAttentionView.setSelected(false);
		mAddAttentionView.setText("加关注");
		// unAttention and hasAttention replace each other's click handler, so the button always
		// acts on the last state the presenter reported.
		mAddAttentionView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!toLogin())
					return;
				mPresenter.follow();
			}
		});
	}

	@Override
	public void hasAttention() {
		mAddAttentionView.setVisibility(View.VISIBLE);
		mAddAttentionView.setSelected(true);
		mAddAttentionView.setText("已关注");
		mAddAttentionView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!toLogin())
					return;

				// Unfollowing needs the confirm dialog; following in unAttention calls the
				// presenter directly.
				showCancelAttentionDialog();
			}
		});
	}

	final void showCancelAttentionDialog() {

		new ConfirmDialog.ConfirmDialogBuilder(this).setMessage(
				getString(R.string.unfollow_tips)).setConfirmColor(
				Color.parseColor("#bd9e55")).setListener(
				new ConfirmDialog.ConfirmListener() {

					@Override
					public void yes(Dialog dialog) {
						dialog.dismiss();
						// The presenter is asked to unfollow only when the confirm button is
						// tapped; cancelling only closes the dialog.
						mPresenter.unfollow();
					}

					@Override
					public void no(Dialog dialog) {
						dialog.dismiss();
					}
				}).build().show();
	}

	/**
	 * Returns 0 for null or unparsable input. For example, "12.5" gives 12.5 and "abc" gives 0, so
	 * a missing balance or price compares as zero.
	 */
	final float CoinFloat(String coinStr) {
		try {
			return Float.valueOf(coinStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void hasCollected() {
		mChangeFontSizeView.setVisibility(View.VISIBLE);
		mShareView.setVisibility(View.VISIBLE);
		mCollectionView.setVisibility(View.VISIBLE);
		mCollectTitleView.setSelected(true);
		mCollectionView.setColorFilter(getResources().getColor(
				R.color.app_theme_color));
		// The icon's parent is the tappable area. Its listener is cleared and rebound, so a tap
		// while collected cancels the collection and a tap in unCollected collects.
		View parent = (View) mCollectionView.getParent();
		parent.setOnClickListener(null);
		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!toLogin())
					return;
				mPresenter.cancelCollect();
			}
		});
	}

	@Override
	public void unCollected() {
		mChangeFontSizeView.setVisibility(View.VISIBLE);
		mShareView.setVisibility(View.VISIBLE);
		mCollectionView.setVisibility(View.VISIBLE);
		mCollectionView.setColorFilter(Color.parseColor("#69696A"));
		mCollectTitleView.setSelected(false);
		View parent = (View) mCollectionView.getParent();
		parent.setOnClickListener(null);

		parent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!toLogin())
					return;
				mPresenter.collect();
			}

		});

	}

	private void setImage(ImageView imageview, int resId) {
		imageview.setImageResource(resId);
	}

	private void setText(TextView tv, String text) {
		tv.setText(text);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {
		final TextView commentView = (TextView) view
				.findViewById(R.id.txt_talk_content);
		// Rows without comment text, such as the header and footers, return false and show no
		// menu.
		if (commentView == null) {
			return false;
		}
		final ContextMenuPopup menu = new ContextMenuPopup(this,
				R.layout.include_menu_layout);
		menu.inflate(R.menu.comment_menu, new MenuBuilder(this));
		menu.setOffset(0);

		menu.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {

			@Override
			public boolean onOptionMenuClick(int position, MenuItemInfo iteminfo) {
				// 复制
				ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The menu's only action copies the comment text to the clipboard as plain text
				// with no label, whichever menu item is picked.
				copy.setPrimaryClip(ClipData.newPlainText(null, commentView
						.getText()));
				menu.dismiss();
				return false;
			}
		});
		menu.show(commentView);
		// Returning false leaves the long-click event unconsumed by this listener.
		return false;
	}

	@Override
	public void showVideo(final NoteDetailInfo.Video video) {
		// A null video or an empty URL hides the whole video block.
		if (video == null || TextUtils.isEmpty(video.video_url)) {
			mVideoLayout.setVisibility(View.GONE);
		} else {
			mVideoLayout.setVisibility(View.VISIBLE);
			mVideo.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							// The listener removes itself on the first layout pass so the height
							// is set only once.
							mVideo.getViewTreeObserver()
									.removeOnGlobalLayoutListener(this);
							int width = mVideo.getWidth();
							// A 16:9 box: 0.5625 is 9/16, so a width of 1080 px gives a height of
							// 607 px.
							mVideo.getLayoutParams().height = (int) (0.5625f * width);
						}
					});
			mVideo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							VideoActivity.class);
					intent.putExtra("url", video.video_url);
					intent.putExtra("thumbnail", video.video_img);
					startActivity(intent);
					// Passing 0 for both animations opens the player without a transition.
					overridePendingTransition(0, 0);
				}
			});

			mVideoName.setText(video.video_name);
			ImageLoader.with(this).load(
					video.video_img, mVideoThumbnail,
					R.drawable.course_default_image);
		}
	}

	/**
	 * Becomes true in onPageFinished. While it is true, showMainContent only makes the WebView
	 * visible and skips reloading; onRefresh resets it.
	 */
	private boolean isWebNeedLoad = false;

	/**
	 * Original src values of the note's images, in document order. getHtmlContent fills it on a
	 * worker thread, and onPageFinished hands it to the JavaScript bridge so image taps open the
	 * gallery at the right index.
	 */
	private final List<String> mImages = new ArrayList<String>();

	@Override
	public void showMainContent(String noteContent, String declare) {
		if (noteContent != null) {
			AppLog.error(TAG, "showMainContent");
			mContentView.setVisibility(View.VISIBLE);
			if (isWebNeedLoad)
				return;

			// The body is the note HTML, then the tips block, then the disclaimer, wrapped in a
			// page that loads a script and stylesheet from the app assets.
			final String webTxt = "<html>"
					+ "<head>"
					+ "<script type=\"text/javascript\" src=\"file:///android_asset/web/js/modify_urls.js\"></script>"
					+ "<link rel=\"stylesheet\" href=\"file:///android_asset/web/css/note.css\" type=\"text/css\" />"
					+ "</head>"
					+ "<body>"
					+ noteContent
					// 微信温馨提示
					+ getWxTips()
					// 免责声明
					+ getDeclare(declare) + "</body>" + "</html>";
			// Jsoup parsing runs on the executor thread; only the WebView load is posted back to
			// the handler, since the WebView must be used on the UI thread.
			RequestExecutor.getInstance().submit(new Runnable() {

				@Override
				public void run() {
					final String replection = getHtmlContent(webTxt);
					// Once the activity is finishing, the rewritten HTML is dropped instead of
					// being loaded into a WebView that onDestroy may have destroyed.
					if (isFinishing()) return;
					handler.post(new Runnable() {

						@Override
						public void run() {
							mContentView.loadDataWithBaseURL("", replection,
									"text/html", "UTF-8", null);
						}
					});
				}
			});

		}
	}

	private String getWxTips() {
		InputStream is = null;
		try {
			is = getAssets().open("web/wxzl.html");
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int c = bis.read();
			while (c != -1) {
				buffer.write((byte) c);
				c = bis.read();
			}
			String content = buffer.toString();
			NoteDetailInfo noteDetail = mPresenter.getNoteDetail();
			return String.format(content,
					"dkwg://addwx?id=" + noteDetail.getKfInfo().number,
					noteDetail.getKfInfo().tpl);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// If opening the asset failed, is is still null; the resulting exception is
				// swallowed by the empty catch below.
				is.close();
			} catch (Exception e) {
			}
		}
		return "";
	}

	/* 免责声明 */
	private String getDeclare(String declare) {
		// A null or empty disclaimer adds nothing; any other text is wrapped in a small coloured
		// div.
		if (declare == null || "".equals(declare)) {
			return "";
		}
		return "<div style=\"padding-top:8px;font-size:12px;color:#b79448\">"
				+ declare + "</div>";
	}

	/**
	 * Rewrites the note HTML so images and tables fit the screen width, and records each original
	 * image URL in mImages. Any parsing exception returns the input unchanged.
	 */
	final String getHtmlContent(String htmlTxt) {
		try {
			Document doc = Jsoup.parse(htmlTxt);
			Elements imgElements = doc.getElementsByTag("img");
			// Cleared first so that a reload does not append a second copy of the URLs and shift
			// gallery positions.
			mImages.clear();
			for (Element img : imgElements) {
				mImages.add(img.attr("src"));
				// Every image initially shows a local placeholder; its real URL is kept in mImages
				// at the same index.
				img.attr("src", "file:///android_asset/web/images/webview_default_image.png");
				// Inline styles are cleared on each ancestor up to, but not including, body, so
				// wrappers with fixed widths stop constraining the image.
				for (Element parent : img.parents()) {
					if ("body".equals(parent.tag().getName())) {
						break;
					}
					parent.attr("style", "");
				}
				img.attr("width", "100%").attr("height", "auto").attr("style",
						"");
			}
			Elements tableElements = doc.getElementsByTag("table");
			for (Element table : tableElements) {
				table.attr("width", "100%").attr("height", "auto");
				String styleContent = table.attr("style");
				if (styleContent != null && styleContent.contains("width")) {
					// Removes each inline width declaration. For example, "width:600px;border:1px"
					// splits into two items, the item "width:600px;" is replaced with nothing, and
					// "border:1px" is left.
					String[] infos = styleContent.split(";");
					for (String styleItem : infos) {
						if (styleItem.contains("width:")) {
							styleContent = styleContent.replace(styleItem + ";",
									"");
						}
					}
					table.attr("style", styleContent);
				}
			}
			return doc.toString();
		} catch (Exception e) {
		}
		return htmlTxt;
	}

	public void share(View view) {
		AnalyticsUtils.sendCustomEvent("note_details_share", 0L,
				NoteDetailsActivity.class.getSimpleName(), null);
		// The presenter builds the share data and calls back into toShare.
		mPresenter.share();
	}

	@Override
	public void showSummary(String summary) {
		if (summary != null) {
			mSummayView.setVisibility(View.VISIBLE);
			// The summary is inserted into the note_summary_shell string resource and then
			// rendered as HTML.
			mSummayView.setText(Html.fromHtml(getString(
							R.string.note_summary_shell, summary)));
		}
	}

	@Override
	public void showSummaryWithBg(String summary) {
		if (summary != null) {
			mSummayView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.note_zixun_bg));
			// Switches to 14sp and records that size as the tag before scaling, so the font-size
			// scaling starts from 14sp instead of the layout's original size.
			mSummayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			int dp5 = DensityUtil.dpToPx(this, 5);

			mSummayView.setPadding(dp5, dp5, dp5, dp5);
			mSummayView.setTag(Float.valueOf(mSummayView.getTextSize()));
			mSummayView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper
					.scaledTextSize(this, mSummayView));
			mSummayView.setVisibility(View.VISIBLE);
			mSummayView.setText(Html.fromHtml(summary));
		}
	}

	@Override
	public void showPayGuide(String payGuide) {
		if (payGuide != null) {
			mUseGuildView.setVisibility(View.VISIBLE);
			mUseGuildView.setText(Html.fromHtml(payGuide));
		}
	}

	@Override
	public void payButton(final String notePrice, final String noteAuthorId, final String certCode) {
		// With a null price the button shows the generic pay label instead of an amount.
		String payBtnText = notePrice == null ? "支付" : notePrice;
		mPayView.setVisibility(View.VISIBLE);
		mPayView.setText(payBtnText);
		mPayView.setOnClickListener(null);
		mPayView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!toLogin())
					return;

				final Context context = NoteDetailsActivity.this;
				final NoteDetailInfo noteDetailInfo = mPresenter.getNoteDetail();
				if (noteDetailInfo == null) return;
				final float needPrice = CoinFloat(noteDetailInfo.getNote_price());

				// For the coin pay model (type 1), num is replaced with the user's stored coin
				// balance cut to an int; for example, "37.9" becomes 37. This changes the list
				// held in the note detail.
				for (PayChoose pay : noteDetailInfo.getEnablePayModel()) {
					if (pay.type == 1) {
						String coin = UserManager
								.getInstance()
								.getUserValue(context, "coin");
						pay.num = (int) CoinFloat(coin);
					}
				}

				final Intent intent = new Intent();
				intent.putExtra("paychoosewindow_price", needPrice);

				intent.putExtra("paychoosewindow_pay_last",
						noteDetailInfo.getEnablePayModel());
				intent.putExtra("paychoosewindow_cert_code", noteDetailInfo.getCert_code());
				intent.putExtra("paychoosewindow_userid", noteAuthorId);
				intent.putExtra("paychoosewindow_product_id", mNoteId);
				intent.putExtra("paychoosewindow_type", 1);

				// Notes of type "3" use their summary as the pay title; all other types use the
				// free part of the content.
				if ("3".equals(noteDetailInfo.getNote_type()))
				{
					intent.putExtra("paychoosewindow_pay_title",
							noteDetailInfo.getNote_summry());

				} else {
					intent.putExtra("paychoosewindow_pay_title",
							noteDetailInfo.getFree_note_content());
				}

				intent.putExtra("paychoosewindow_no_pay_text", noteDetailInfo.getNoPayModelText());


				// The dialog paths run only when no pay model is available: codes 502 and 503 show
				// the server text, and 100 shows the authorization tips. Any other code continues
				// to confirmOrder with the empty list.
				if (noteDetailInfo.getEnablePayModel().size() == 0) {

					if (noteDetailInfo.getNoPayModelCode() == 502) {
						showDialog(noteDetailInfo.getNoPayModelText(), null);
						return;
					} else if (noteDetailInfo.getNoPayModelCode() == 503) {
						showDialog(noteDetailInfo.getNoPayModelText(), null);
						return;
					} else if (noteDetailInfo.getNoPayModelCode() == 100) {
						showDialog(getString(R.string.auth_user_tips), null);
						return;
					}
				}


				ConfirmingHelper.confirmOrder(NoteDetailsActivity.this, noteAuthorId, certCode,
						intent,
						AGREEMENT_CODE,
						new ConfirmingHelper.ConfirmingCallback() {
							@Override
							public void onFailure(String message) {
								showCusToast(message);
							}

							@Override
							public void onSuccess(boolean userConfirmed) {
								// When userConfirmed is false, the payment window opens directly.
								// When it is true, the AGREEMENT_CODE branch of onActivityResult
								// opens PayChooseWindow with the returned intent.
								if (!userConfirmed) {
									intent.setClass(NoteDetailsActivity.this, PayChooseWindow.class);
									startActivityForResult(intent, TOPAY_CODE);
								}

							}
						});

			}
		});
	}

	/**
	 * With an action, a two-button dialog opens that URI through the router when confirmed; with a
	 * null action, a single button only closes it. Every call in this class passes null.
	 */
	private void showDialog(String target, final String action) {
		final ConfirmDialog.ConfirmDialogBuilder dialogBuilder = new ConfirmDialog.ConfirmDialogBuilder(NoteDetailsActivity.this);

		dialogBuilder.setMessage(target);
		if (action != null) {

			dialogBuilder.setListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void yes(Dialog dialog) {
					dialog.dismiss();
					RouterFacade.getInstance().openUri(NoteDetailsActivity.this, action);
				}

				@Override
				public void no(Dialog dialog) {
					dialog.dismiss();
				}
			});

		} else {
			dialogBuilder.setConfirmListener(new ConfirmDialog.SingleConfirmListener() {
				@Override
				public void yes(Dialog dialog) {
					dialog.dismiss();
				}
			});
		}

		dialogBuilder.build().show();
	}

	@Override
	public void onCompleteRefresh() {
		if (mRefreshListView != null) {
			// The list's refresh header is closed after a 500 ms delay.
			mRefreshListView.onRefreshComplete(500L);
		}
	}

	/**
	 * Creates the adapter only once; later calls do nothing, so showComments can call it safely
	 * before adding rows.
	 */
	private void checkAdapter() {
		if (mNoteCommentsAdapter == null) {
			mNoteCommentsAdapter = new NoteCommentAdapter(
					getApplicationContext());
			mNoteCommentsAdapter.setOnCommentActionListener(this);
			listView.setAdapter(mNoteCommentsAdapter);
		}
	}

	@Override
	public void removeFooterView() {
	}

	@Override
	public void setEmptyAdapter() {
		mNoteCommentsAdapter.showEmptyPlaceholder();
		// Clearing this listener stops scrolling to the end from triggering any further work.
		mRefreshListView.setOnLastItemVisibleListener(null);
	}

	@Override
	public void fixListViewAtTop() {
		if (listView != null) {
			// Posted so the jump happens after the list has laid out its new rows; it scrolls to
			// the last position, which includes footers.
			listView.post(new Runnable() {

				@Override
				public void run() {
					listView.smoothScrollToPosition(listView.getCount() - 1);
					listView.setSelection(listView.getCount() - 1);
				}
			});
		}
	}

	@Override
	public void hideMainContent() {
		if (mContentView != null) {
			mContentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideSummary() {
		if (mSummayView != null) {
			mSummayView.setVisibility(View.GONE);
		}
	}

	@Override
	public void hidePayGuide() {
		if (mUseGuildView != null) {
			mUseGuildView.setVisibility(View.GONE);
		}
	}

	@Override
	public void hidePayButton() {
		if (mPayView != null) {
			mPayView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showToast(String msg) {
		// Null or empty messages show no toast.
		if (msg != null && !msg.isEmpty()) {
			showCusToast(msg);
		}
	}

	@Override
	public void showAttentionToast(String msg) {
		showImageWithTextToast(msg, null, R.drawable.attention_ok);
	}

	@Override
	public void showCollectionToast(String msg) {
		showImageWithTextToast(msg, "请到个人中心查看", R.drawable.collection_ok);
	}

	@Override
	public void showComments(List<NoteCommentInfo> comments, boolean isSwitch) {
		checkAdapter();

		// isSwitch starts a fresh list by dropping the current rows; otherwise the new page is
		// appended. Null comments add nothing but still update the empty-footer state.
		if (isSwitch) {
			mNoteCommentsAdapter.clearComments();
		}
		if (comments != null)
			mNoteCommentsAdapter.addComments(comments);

		if (mNoteCommentsAdapter.getCount() == 0) {
			listView.removeFooterView(mEmptyView);
			listView.addFooterView(mEmptyView);
		} else {
			listView.removeFooterView(mEmptyView);
		}
	}

	@Override
	public void loadmore() {
		// Advances the presenter's page first, so the scheduled load fetches the next page and not
		// the same one.
		mPresenter.nextPage();
		mPresenter.scheduleLoad();
	}

	@Override
	public void onLoadCommentfailed() {
		mRefreshListView.onLoadMoreFailed();
	}

	@Override
	public void checkCanLoadMore(int size) {
		List<NoteCommentInfo> itemList = mNoteCommentsAdapter.getComments();
		// size is the number of comments in the page just loaded. For example, 10 keeps the
		// load-more footer active; 4 disables it and shows the no-more footer, with empty text
		// when the list itself is empty.
		if (size >= COUNT) {
			mRefreshListView.setRefreshViewLoadMore(this);
			mRefreshListView.showLoadMoreFooter();
		} else {
			mRefreshListView.setRefreshViewLoadMore(null);
			if ((itemList.size() == 0)) {
				mRefreshListView.showNoMoreFooter("");
			} else {
				mRefreshListView.showNoMoreFooter();
			}
		}
	}

	@Override
	public void praise(final String commentid) {
		if (!toLogin())
			return;

		final LoadingDialog loadingUtils = new LoadingDialog(this,
				loadingLayout, this, LoadingDialog.DialogType.POP_DIALOG);
		loadingUtils.show("");
		NoteApi.setAgree(this, commentid, new NoteApi.NoteActionListener() {
			@Override
			public void success(String message) {
				loadingUtils.dismiss();
				// An empty server message is replaced with the local success string.
				if (message == null || message.isEmpty()) {
					message = getString(R.string.good_at_success);
				}
				List<NoteCommentInfo> itemlist = mNoteCommentsAdapter
						.getComments();
				if (itemlist == null || itemlist.isEmpty())
					return;
				int count = itemlist.size();
				int itemIndex = 0;
				// Finds the index of the first comment whose id matches, then marks it praised and
				// raises its count by one. For example, "12" becomes "13", and an unparsable count
				// becomes "1".
				for (int i = 0; i < count; i++) {
					NoteCommentInfo item = itemlist.get(i);
					if (commentid != null && commentid.equals(item.getId())) {
						itemIndex = i;
						break;
					}
				}
				NoteCommentInfo info = itemlist.get(itemIndex);
				info.setiBest(1);
				info.setBestNum("" + (parseInt(info.getBestNum()) + 1));

				ToastUtil.showShortToast(getApplicationContext(), message);
				// After the local rows are changed, the presenter is told which comment was
				// praised.
				mPresenter.praiseComment(commentid);
			}

			@Override
			public void fail(String message) {
				loadingUtils.dismiss();
				showCusToast(message);

			}
		});

	}

	/**
	 * Returns 0 for null or unparsable text instead of throwing.
	 */
	final int parseInt(String target) {
		try {
			return Integer.parseInt(target);
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public void updateCommentPraised(String commentId) {
		if (mNoteCommentsAdapter == null) {
			return;
		}
		List<NoteCommentInfo> itemlist = mNoteCommentsAdapter.getComments();
		if (itemlist == null || itemlist.isEmpty())
			return;
		int itemIndex = 0;
		int count = itemlist.size();
		for (int i = 0; i < count; i++) {
			NoteCommentInfo item = itemlist.get(i);
			if (commentId != null && commentId.equals(item.getId())) {
				itemIndex = i;
				break;
			}
		}
		// Converts an adapter index into a visible child index by adding the header count and
		// subtracting the first visible position. For example, item 5 with one header and first
		// visible position 3 is child 3.
		int firstItemIndex = itemIndex
				- listView.getFirstVisiblePosition()
				+ listView.getHeaderViewsCount();
		View view = listView.getChildAt(firstItemIndex);
		// A row scrolled out of view has no child view, so nothing is drawn here; the adapter data
		// decides its look when it scrolls back.
		if (view == null) {
			return;
		}
		View goodView = view.findViewById(R.id.goodView);
		ImageView img_good = view.findViewById(R.id.goodimg);
		TextView goodnums = view.findViewById(R.id.goodnums);

		if (goodView == null || img_good == null || goodnums == null) {
			return;
		}
		goodView.setOnClickListener(null);
		img_good.setImageResource(R.drawable.has_praise);
		goodnums.setTextColor(Color.parseColor("#ea4f4d"));
		// Only the visible row changes: clicks are disabled, the icon and colour switch, and the
		// shown count goes up by one, so "7" becomes "8".
		goodnums.setText("" + (parseInt(goodnums.getText().toString()) + 1));

	}

	@Override
	public void comment(String commentlev, String commentid, String cache,
			ArrayList<CommentRemind> commentRemind) {
		if (!toLogin())
			return;
		// The level and parent id are kept until PostCommentActivity returns, when toAck uses and
		// then clears them.
		mCommentLev = commentlev;
		mParentCommentid = commentid;
		Intent acknowledge = new Intent(this, PostCommentActivity.class);
		acknowledge.putExtra("cache", commentid);
		acknowledge.putExtra("title_tips", "回复：" + cache);
		acknowledge.putExtra("source_data", commentRemind);
		startActivityForResult(acknowledge, PostCommentActivity.REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Checked before the switch and not listed in it, so AGREEMENT_CODE is handled only here.
		if (resultCode == Activity.RESULT_OK && requestCode == AGREEMENT_CODE &&
				data != null) {
			//协议签署完成，跳转支付列表
			data.setClass(this, PayChooseWindow.class);
			startActivityForResult(data, TOPAY_CODE);
		}

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 31:
					if (data == null)
						return;

					AnalyticsUtils.sendCustomEvent("note_details_reward", 0L, NoteDetailsActivity.class.getSimpleName(), null);
					final String price = data.getStringExtra("price_key");
					// Fetches the current coin balance before rewarding. For example, a balance of
					// "5" against a price of "10" shows the recharge dialog, while an equal
					// balance goes straight to reawardGive.
					CoinHelper.queryCoin(this, this, new RequestCallback<String>() {
						@Override
						public void onSuccess(String coin) {
							super.onSuccess(coin);
							if (CoinFloat(coin) < CoinFloat(price)) {
								RechargeDialogs.showDialogWithCallback(NoteDetailsActivity.this,
										getString(R.string.spent_recharge_tips,
												coin),
										new RechargeDialogs.ChoiceListener() {

											@Override
											public void onClick(int viewId) {
												// Choosing option 0 saves the price so that onResume
												// reopens the award screen with the same amount.
												if (viewId == 0)
													mReopenAwardPrice = price;
											}
										});
							} else {
								reawardGive(price);
							}
						}

						@Override
						public void onFailure(int status, int code, String message, String data) {
							super.onFailure(status, code, message, data);
							showCusToast(message);
						}
					});
					break;

				case PostCommentActivity.REQUEST_CODE:
					if (data == null)
						return;

					// The comment text comes back in the "key" extra. Login is checked again
					// because the session could end while the editor was open.
					String cache = data.getStringExtra("key");
					if (toLogin()) {
						toAck(cache);
					}
					break;

				case AGREEMENT_REAWARD_CODE:
					Intent intent = new Intent();
					intent.setClass(this, AwardActivity.class);
					startActivityForResult(intent, 31);
					break;

				case TOPAY_CODE:
					if (data != null) {
						mPresenter.onPaid(data.getStringExtra("note_content"));
					}
					break;

				default:
					break;
			}
		}
	}

	final void reawardGive(String price) {

		// Expects a loaded note; values are taken from it without a null check.
		final NoteDetailInfo noteDetail = mPresenter.getNoteDetail();
		final Map<String, String> values = new HashMap<String, String>();
		values.put("coinNum", price);
		values.put("type", "1");
		values.put("contentId", noteDetail.getNoteid());
		values.put("bignameId", noteDetail.getNote_authorid());

		final LoadingDialog loadingUtils = new LoadingDialog(this);
		loadingUtils.show("打赏中...");
		RewardHelper.giveReward(this, values, new RequestCallback() {

			@Override
			public void onFailure(int errorType, int errorCode, String errorDes,
								  String errorTips) {
				super.onFailure(errorType, errorCode, errorDes, errorTips);
				loadingUtils.dismiss();
				// Error 501 is treated as insufficient coins: a recharge dialog shows the stored
				// balance, and option 0 saves the price for the reopen in onResume. Other errors
				// show their description as a toast.
				if (errorCode == 501) {
					final Context context = NoteDetailsActivity.this;
					String coin = UserManager
							.getInstance()
							.getUserValue(context, "coin");
					RechargeDialogs.showDialogWithCallback(NoteDetailsActivity.this,
							getString(R.string.spent_recharge_tips, coin),
							new RechargeDialogs.ChoiceListener() {

								@Override
								public void onClick(int viewId) {
									if (viewId == 0)
										mReopenAwardPrice = price;
								}
							});
				} else {
					ToastUtil.showShortToast(NoteDetailsActivity.this, errorDes);
				}
			}

			@Override
			public void onSuccess() {
				super.onSuccess();
				loadingUtils.dismiss();
				ToastUtil.showShortToast(NoteDetailsActivity.this, "打赏成功");
				// The reward list is updated locally and the avatars redrawn, with no request to
				// reload the note.
				sortReward(NoteDetailsActivity.this, price);
				awardPersonView.setImages(mPresenter.getNoteDetail().getRewardInfo());
			}
		});
	}

	/**
	 * Adds the current user's reward to the note's list and re-sorts it in place. Any exception,
	 * such as a null list or a null user id in an entry, is caught and leaves the list as it was
	 * at that moment.
	 */
	final void sortReward(Context context, String coinNum) {
		try {
			RewardInfo rewardInfo = mPresenter.getNoteDetail().getRewardInfo();
			ArrayList<Reward> rewardList = rewardInfo.list;
			boolean changed = false;
			final String userid = UserManager
					.getInstance()
					.getUserValue(context, "userid");
			final String userIco = UserManager
					.getInstance()
					.getUserValue(context, "userIco");
			final String userName = UserManager
					.getInstance()
					.getUserValue(context, "userName");
			for (Reward reward : rewardList) {
				String empid = reward.userid;
				if (empid.equals(userid)) {
					changed = true;
					float totalCoin = parseFloat(coinNum)
							+ parseFloat(reward.coinNum);
					// An existing entry is summed as floats, so "20" plus "10" is stored as
					// "30.0".
					reward.coinNum = "" + totalCoin;
					break;
				}
			}
			if (!changed) {
				Reward reward = new Reward();
				reward.coinNum = coinNum;
				reward.userIco = userIco;
				reward.userName = userName;
				reward.userid = userid;
				rewardList.add(reward);
				// A new rewarder raises the count by one; for example, "4" becomes "5", and an
				// unparsable count becomes "1".
				rewardInfo.count = ""
						+ ((int) (parseFloat(rewardInfo.count) + 1));
			}
			Collections.sort(rewardList, new Comparator<Reward>() {

				@Override
				public int compare(Reward lhs, Reward rhs) {
					Float left = parseFloat(lhs.coinNum);
					Float right = parseFloat(rhs.coinNum);
					// Right is compared with left, so the list is sorted by coin amount, largest
					// first.
					return Float.valueOf(right).compareTo(left);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 for null or unparsable text instead of throwing.
	 */
	final float parseFloat(String target) {
		try {
			return Float.parseFloat(target);
		} catch (Exception e) {
		}
		return 0;
	}

	private void toAck(String content) {

		// With no reply target, the comment is posted at level "1" with no parent; a reply uses
		// the stored target and then clears it, so the next comment goes top-level.
		if (mCommentLev == null && mParentCommentid == null) {
			mPresenter.postComment("1", null, content);
		} else {
			mPresenter.postComment(mCommentLev, mParentCommentid, content);
			mCommentLev = null;
			mParentCommentid = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.collect_layout) {
			if (!toLogin())
				return;
			AnalyticsUtils.sendCustomEvent("note_details_colletion", 0L,
					NoteDetailsActivity.class.getSimpleName(), null);
			mPresenter.collect();

		} else if (id == R.id.img_teacher_icon) {
			mPresenter.openAuthorDetail();
		} else if (id == R.id.right_image) {

			// The font dialog receives the WebView and both scalable header text views, so one
			// choice resizes all three.
			FontSizeHelper.showFontSizeDialog(this, mContentView, new TextView[]{mSummayView, mUseGuildView});

			AnalyticsUtils.sendCustomEvent("note_details_font_size", 0L, NoteDetailsActivity.class.getSimpleName(), null);
		} else if (id == R.id.menu_btn) {
			if (!toLogin())
				return;
			// The reply target is cleared so that this comment is posted at top level. The
			// presenter's id is passed as "cache" only when it is non-empty.
			mCommentLev = null;
			mParentCommentid = null;
			Intent acknowledge = new Intent(this, PostCommentActivity.class);
			String cache = mPresenter.getId();
			if (!CommonUtil.isNullOrEmpty(cache)) {
				acknowledge.putExtra("cache", cache);
			}
			startActivityForResult(acknowledge, PostCommentActivity.REQUEST_CODE);


		} else if (mUserHeadView == v) {
			NoteDetailInfo info = mPresenter.getNoteDetail();
			if (info != null) {
				Intent intent = new Intent(this, BigcastDetailsActivity.class);
				intent.putExtra("id", info.getNote_authorid());
				intent.putExtra("name", info.getNote_author_name());
				startActivity(intent);

			}
		}
	}

	/**
	 * Opens the login screen and returns false when no user is logged in; callers stop their
	 * action on false.
	 */
	final boolean toLogin() {

		if (!UserManager.getInstance().isLogin(NoteDetailsActivity.this)) {
			startActivity(new Intent(NoteDetailsActivity.this,
					LoginActivity.class));
			return false;
		}

		return true;
	}

	@Override
	public void onReceiveValued(Intent intent) {

	}

	@Override
	public void onReceivePaied(Intent intent) {

	}

	class NoteWebViewClient extends WebViewClient {

		@SuppressLint("NewApi")
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view,
														  String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only logs an analytics event; the URL is still handled by the branches below.
			if (UriUtils.isRouteTo(getApplicationContext(), url,
					StockDetailActivity.class)) {
				AnalyticsUtils.sendCustomEvent("note_details_stock_click", 0L,
						NoteDetailsActivity.class.getSimpleName(), null);
			}

			if (url != null
					&& (url.trim().startsWith("http:") || url.trim().startsWith(
					"https:"))) {
				Intent intent = new Intent(getApplicationContext(),
						WebAppActivity.class);
				intent.putExtra("url", url);
				NoteDetailsActivity.this.startActivity(intent);
			} else {
				RouterFacade.getInstance().openUri(
						NoteDetailsActivity.this, url);
			}
			// Returning true keeps the WebView from navigating away from the note itself.
			return true;
		}

		@Override
		public void onPageFinished(WebView webview, String url) {
			super.onPageFinished(webview, url);

			// Registers a tap handler with mImages. The bridge reports the tapped position and an
			// array of image URLs, and the handler opens ShowGalleryActivity at that position.
			webJSInteration
					.addMultImageClickListner(
							new WebJSInteration.MultImageClickListener() {
								@Override
								public void onClickImage(String cImages,
														 int position,
														 String[] resouceArrays) {
									try {
										if (resouceArrays == null)
											return;

										ArrayList<String> dataArray = new ArrayList<String>();
										Collections.addAll(dataArray,
												resouceArrays);
										Intent intent = new Intent(
												NoteDetailsActivity.this,
												ShowGalleryActivity.class);
										intent.putExtra("URL", dataArray);
										intent.putExtra("position", position);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										NoteDetailsActivity.this
												.startActivity(intent);

										AnalyticsUtils
												.sendCustomEvent(
														"note_details_image_click",
														0L,
														NoteDetailsActivity.class
																.getSimpleName(),
														null);
									} catch (Exception e) {
										Log.e(TAG,
												"start Activity errer: note id : "
														+ mNoteId, e);
									}
								}
							}, mImages);
			// 让webview测量一下
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			mContentView.measure(w, h);

			mPresenter.dismissLoading();
			// From here on, showMainContent does not reload the page until onRefresh resets this
			// flag.
			isWebNeedLoad = true;

		}
	}

	public class NoteWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 final JsResult result) {
			AppLog.error(TAG, "message  " + message);
			// The message is only logged; returning false leaves the alert to the default
			// handling.
			return false;
		}
	}

	@Override
	protected void onDestroy() {

		if (mWebViewContainer != null) {
			// The WebView is detached from its container before being destroyed.
			mWebViewContainer.removeAllViews();
		}

		if (mContentView != null) {
			mContentView.clearHistory();
			mContentView.removeAllViews();
			mContentView.destroy();
		}
		// Clears the shared "note_content" temp value when the screen closes.
		NoteApplication.getInstance().putTempData("note_content", "");

		// Drops any pending award reopen so it cannot run after the activity is gone.
		handler.removeCallbacks(mAutoShowAwardWindow);
		super.onDestroy();
	}

	@Override
	public void setPresenter(NoteDetailContract.NoteDetailPresenter presenter) {

	}

	@Override
	public void showCommentsCount(int commentCounts) {

	}

	@Override
	public void sendValuedBroadCast() {
		NoteStatusBroadCastReceiver.sendValuedBroadCast(this);
	}

	@Override
	public void sendPaiedBroadCast() {
		NoteStatusBroadCastReceiver.sendPaiedBroadCast(this);
	}

	@Override
	public void toShare(String noteTitle, String siginInfo, String noteId) {
		// The share link is the resolved note page path with the note id filled in, passed to the
		// router together with the title and signature text.
		RouterFacade.getInstance().openUri(this,
				SharePopupWindow.getShareLink(noteTitle,
						siginInfo,
						String.format(UrlPrefixStore
								.getInstance()
								.resolve("/static/mobile/note.html?id=%1s"), noteId), "http://api.host.example/static/images/logo.png"));
	}

	@Override
	public void showProfile(String name) {

	}

}
