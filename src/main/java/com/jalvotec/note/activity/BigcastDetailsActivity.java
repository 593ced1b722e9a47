/*
 * Shows the profile page of the user whose id arrives as the "id" extra, loading it from
 * /api/bigname/detail.do into a list header with avatar, tags, follower count, follow button and
 * reward ranking. After the first successful load, three BigcastContentFragment pages are added to
 * the container, and each is given this activity's ListView and mock title tab. Tab buttons in the
 * header tab bar and in the mock tab switch the visible page, while setSourceDataSetChanged
 * refills mData behind BigcastContentAdapter. Asking a question runs in order: login check,
 * balance query, agreement check, PostCommentActivity, remind request, confirm dialog, then
 * question_submit.
 */
package com.jalvotec.note.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.note.R;
import com.jalvotec.note.account.AccountManager;
import com.jalvotec.note.activity.note.NoteDetailsActivity;
import com.jalvotec.note.activity.note.PostCommentActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.adapter.BigcastContentAdapter;
import com.jalvotec.note.entity.BigcastDetails;
import com.jalvotec.note.entity.CourseSeries;
import com.jalvotec.note.entity.NoteInfo;
import com.jalvotec.note.entity.Reward;
import com.jalvotec.note.entity.RewardInfo;
import com.jalvotec.note.entity.search.Course;
import com.jalvotec.note.entity.search.Question;
import com.jalvotec.note.fragment.BaseChildFragment;
import com.jalvotec.note.fragment.BigcastContentFragment;
import com.jalvotec.note.fragment.StickyListFragment;
import com.jalvotec.note.http.HttpManager;
import com.jalvotec.note.http.ResponseCallback;
import com.jalvotec.note.pay.AgreementHelper;
import com.jalvotec.note.pay.BalanceHelper;
import com.jalvotec.note.router.ActionRouter;
import com.jalvotec.note.util.DensityUtil;
import com.jalvotec.note.util.DisplayUtil;
import com.jalvotec.note.util.EventTracker;
import com.jalvotec.note.util.FeatureSwitch;
import com.jalvotec.note.util.LoadingHelper;
import com.jalvotec.note.util.NetRequest;
import com.jalvotec.note.util.RechargeHelper;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.view.CircleImgView;
import com.jalvotec.note.view.CommonDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 大咖详情页
 */
public class BigcastDetailsActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, StickyListFragment.ScrollHost, StickyListFragment.ListHost {
	/**
	 * Intent extra key holding the profile's user id; onCreate finishes the screen when it is
	 * missing.
	 */
	public static final String ID = "id";
	/**
	 * Request code for QuestionDetailsActivity opened from onItemClick; its result carries
	 * "read_perm" and "q_id" for the question that was opened.
	 */
	private static final int REQ_QUESTION = 1002;

	/**
	 * Request code handed to AgreementHelper.checkAgreement; a RESULT_OK result with it continues
	 * the question flow through toAck.
	 */
	private static final int AGREEMENT_ACK_CODE = 102;
	/**
	 * Request code for PostCommentActivity; its result extra "key" holds the typed question text
	 * passed on to readyAck.
	 */
	private static final int REQUEST_QUESTION = 11;
	/**
	 * Scroll listener registered by a page through setOnScrollListener; onScroll and
	 * onScrollStateChanged forward to it before the pull-to-refresh view.
	 */
	private AbsListView.OnScrollListener mListener;
	private PullToRefreshListView mRefreshListView;
	ListView mListView;
	/**
	 * False while a load-more is running, from onLastItemVisible until onRefreshComplete; clickTab
	 * returns early then, so pages cannot switch mid-load.
	 */
	private boolean mFree = true;
	private View mProgressBar;
	private View mFooterView;
	private View mTipsView;
	private View mEmptyView;
	/**
	 * Backing list of BigcastContentAdapter; setSourceDataSetChanged replaces its contents but
	 * keeps the same instance, so the adapter sees every change.
	 */
	private List<Object> mData = new ArrayList<>();
	private LinearLayout loadingLayout;
	/**
	 * Null until a detail request succeeds; the click listeners of mBottomMenuBtn and mBtnFocus
	 * are only set in showViews after this is assigned, so their handlers can read it.
	 */
	BigcastDetails mDetails;
	private BigcastContentAdapter mAdapter;
	private TextView mName, mHat, mFollower, mIntro, mBtnFocus;
	private ImageView mShareView;
	private View mBottomMenuBtn;
	private TextView mBottomMenuText;
	private ImageView mAvatar;
	private TextView mLiveTitle;
	private TextView mLiveDescribe;
	private TextView mLiveStatus;
	private View mLiveList;
	/**
	 * Login state captured in onCreate; onResume compares against it to refresh details after the
	 * user logs in from this screen.
	 */
	private boolean mLoginState;
	String mUID;
	/**
	 * Buttons of the mock title tab in the order note, question, course, matching mTabBtnList so
	 * one index selects both.
	 */
	private List<View> mMockBtnList = new ArrayList<>();
	View mNote;
	View mQuestion;
	View mCourse;
	View mMockTitleTab;
	/**
	 * The three content pages, index-aligned with mTabBtnList and mMockBtnList; null until
	 * initChildFragment's layout callback runs.
	 */
	List<BaseChildFragment> mListPages;
	List<View> mTabBtnList;
	FrameLayout mContainer;
	private LinearLayout mTagLayout;

	private LinearLayout mRewardContainer;
	private View       mRewardLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigcast_details);
		// getExtras() is used without a null check; only a missing id string is handled below.
		mUID = getIntent().getExtras().getString(ID);
		if (mUID == null) {
			Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setAppCommonTitle("大咖主页");
		mLoginState = AccountManager.getInstance().isLoggedIn(this);
		// On success this fills the header and then builds the child pages, so pages exist only
		// after one good response.
		reqData();
	}

	@Override public void initViews() {
		// Host layout for LoadingHelper overlays used by every request in this screen.
		loadingLayout = (LinearLayout) findViewById(R.id.content);
		mContainer = (FrameLayout) findViewById(R.id.container);
		mMockTitleTab = findViewById(R.id.mock_title_tab);
		// Registration order note, question, course defines the tab index used by
		// findClickBtnInBtnList and clickTab.
		View btn = mMockTitleTab.findViewById(R.id.note);
		btn.setOnClickListener(this);
		mMockBtnList.add(btn);
		btn = mMockTitleTab.findViewById(R.id.question);
		btn.setOnClickListener(this);
		mMockBtnList.add(btn);
		btn = mMockTitleTab.findViewById(R.id.course);
		btn.setOnClickListener(this);
		mMockBtnList.add(btn);

		mShareView = (ImageView) findViewById(R.id.right_image);
		mShareView.setImageResource(R.drawable.share_svg);
		mShareView.setOnClickListener(this);

		mBottomMenuBtn = findViewById(R.id.menu_btn);
		mBottomMenuText = (TextView) findViewById(R.id.menu_text);

		// The profile header is inflated without a parent and added to the list as its first
		// header view.
		View header = View.inflate(this, R.layout.include_bigcast_details_header, null);

		mTagLayout = (LinearLayout) header.findViewById(R.id.tag_layout);
		mName = (TextView) header.findViewById(R.id.name);
		mHat = (TextView) header.findViewById(R.id.hat);
		mBtnFocus = (TextView) header.findViewById(R.id.btn_focus);
		mAvatar = (ImageView) header.findViewById(R.id.avatar);
		mIntro = (TextView) header.findViewById(R.id.intro);
		mFollower = (TextView) header.findViewById(R.id.follower);


		// The reward avatar row is looked up inside the header, not in the activity layout where
		// mContainer lives.
		mRewardContainer = (LinearLayout) header.findViewById(R.id.container);
		mRewardLayout = header.findViewById(R.id.reward_layout);
		mRewardLayout.setOnClickListener(this);

		mLiveList = header.findViewById(R.id.live_list);
		mLiveTitle = (TextView) mLiveList.findViewById(R.id.live_title);
		mLiveDescribe = (TextView) mLiveList.findViewById(R.id.live_describe);
		mLiveStatus = (TextView) mLiveList.findViewById(R.id.live_stauts);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Pull-down refresh is off; the wrapper is kept for its last-item callback and
		// onRefreshComplete handling.
		mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

		mRefreshListView.setFocusable(false);
		mListView = mRefreshListView.getRefreshableView();
		mListView.setOnScrollListener(this);
		mListView.setFocusable(false);
		mListView.setDividerHeight(0);
		mListView.setSelector(R.color.transparent);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		mListView.addHeaderView(header);

		View v = View.inflate(this, R.layout.include_bigcast_details_tab_bar, null);
		mNote = v.findViewById(R.id.note);
		mNote.setOnClickListener(this);
		mQuestion = v.findViewById(R.id.question);
		mQuestion.setOnClickListener(this);
		mCourse = v.findViewById(R.id.course);
		mCourse.setOnClickListener(this);

		mTipsView = View.inflate(this, R.layout.item_tips_view, null);
		// Tips and empty footers are added as not selectable, so taps on them reach no item logic.
		mListView.addFooterView(mTipsView, null, false);

		mEmptyView = View.inflate(this, R.layout.item_empty_view, null);
		mListView.addFooterView(mEmptyView, null, false);

		// The load-more footer is only attached while onLastItemVisible's load is in progress.
		mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);
		mProgressBar = mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);
		// The tab bar becomes the second header view, after the profile header, even though
		// footers were added in between.
		mListView.addHeaderView(v);

		// Placeholder adapter so headers and footers display before any data; showPaperViews swaps
		// in BigcastContentAdapter on the first data set.
		mListView.setAdapter(new ParentAdapter(this, 0, new ArrayList<>()));
	}

	@Override protected void onResume() {
		super.onResume();
		//登录情况下才刷新数据
		if (AccountManager.getInstance().isLoggedIn(this) && !mLoginState) {
			reqDataResume();
		}
	}

	@NetRequest private void reqData() {
		// IMPLANT_DIALOG shows loading and errors inside loadingLayout, so a failed first load
		// leaves the error in place of content.
		final LoadingHelper pd = new LoadingHelper(this, loadingLayout, this, LoadingHelper.Style.IMPLANT_DIALOG);
		pd.show(getString(R.string.loading));
		Map<String, String> p = new HashMap<>();
		p.put("userid", mUID);
		HttpManager.getInstance().post(this, p, "/api/bigname/detail.do", new ResponseCallback<BigcastDetails>(BigcastDetails.class) {
			@Override public void onSuccess(BigcastDetails result) {
				super.onSuccess(result);
				pd.dismiss();
				showViews(result);
				// Pages are built only here, so reqDataResume updates the header without
				// re-creating them.
				initChildFragment();
			}

			@Override public void onFailure(int errorNo, int errorCode, String errorMsg, String errorDetail) {
				super.onFailure(errorNo, errorCode, errorMsg, errorDetail);
				pd.showError(errorMsg);
			}
		});
	}

	/**
	 * Silent refresh of the header: no loading UI, failures ignored, pages untouched.
	 */
	private void reqDataResume() {
		Map<String, String> p = new HashMap<>();
		p.put("userid", mUID);
		HttpManager.getInstance().post(this, p, "/api/bigname/detail.do", new ResponseCallback<BigcastDetails>(BigcastDetails.class) {
			@Override public void onSuccess(BigcastDetails result) {
				super.onSuccess(result);
				showViews(result);
			}

			@Override public void onFailure(int errorNo, int errorCode, String errorMsg, String errorDetail) {
				super.onFailure(errorNo, errorCode, errorMsg, errorDetail);
			}
		});
	}

	private void reqFocus() {
		// A null id or one equal to the logged-in user's id is refused before any request.
		if (mDetails.userid == null || mDetails.userid.equals(AccountManager.getInstance().getUserInfo(this, "userid"))) {
			Toast.makeText(this, "不能关注自己", Toast.LENGTH_SHORT).show();
			return;
		}
		// mynoticed 1 means already following, so unfollowing asks for confirmation first;
		// following goes straight to toFocus.
		if (1 == mDetails.mynoticed) {
			new CommonDialog.Builder(this).setMessage(getString(R.string.no_more_attention)).setOnChoiceListener(new CommonDialog.OnChoiceListener() {
				@Override public void yes(Dialog dialog) {
					dialog.dismiss();
					toFocus();
				}

				@Override public void no(Dialog dialog) {
					dialog.dismiss();
				}
			}).build().show();
		} else {
			toFocus();
		}

	}

	final void toFocus() {
		final LoadingHelper pd = new LoadingHelper(this, loadingLayout, this, LoadingHelper.Style.POP_DIALOG);
		pd.show("");
		Map<String, String> p = new HashMap<>();
		p.put("userid", mUID);
		// The endpoint follows the current state: cancel when following, notice otherwise.
		String url = 1 == mDetails.mynoticed ? "/api/bigname/cancel.do" : "/api/bigname/notice.do";
		HttpManager.getInstance().post(this, p, url, new ResponseCallback() {
			@Override public void onSuccess() {
				super.onSuccess();
				pd.dismiss();
				// State flips locally only after success; the count string is adjusted, e.g. "120"
				// becomes "119", and a non-numeric count parses to 0, giving "-1" or "1".
				if (mDetails.mynoticed == 1) {
					mDetails.mynoticed = 0;
					mDetails.user_noticer_nums = "" + (parseLong(mDetails.user_noticer_nums) - 1);
					showImageWithTextToast("取消关注成功", null, R.drawable.attention_ok);
				}
				else {
					mDetails.mynoticed = 1;
					mDetails.user_noticer_nums = "" + (parseLong(mDetails.user_noticer_nums) + 1);
					showImageWithTextToast("关注成功", "请到个人中心查看", R.drawable.attention_ok);
				}
				// Broadcasts the new state and this user's id so other screens listening for
				// com.bigcast.attention can update.
				Intent i = new Intent();
				i.setAction("com.bigcast.attention");
				i.putExtra("attention_state", "" + mDetails.mynoticed);
				i.putExtra("attention_id", mUID);
				sendBroadcast(i);
				showViews();
			}

			@Override public void onFailure(int errorNo, int errorCode, String errorMsg, String errorDetail) {
				super.onFailure(errorNo, errorCode, errorMsg, errorDetail);
				pd.dismiss();
				showCusToast(errorMsg);
			}
		});
	}

	/**
	 * Sends a remind request for the answerer, shows the server's "msg" in a confirm dialog, and
	 * only on yes submits the question through reqAck with the kept text.
	 */
	private void readyAck(final String comment, String uid) {
		final LoadingHelper pd = new LoadingHelper(this, loadingLayout, this, LoadingHelper.Style.POP_DIALOG);
		pd.show("");
		Map<String, String> p = new HashMap<>();
		p.put("answer_userid", uid);
		HttpManager.getInstance().post(this, p, "/api/question/remind.do", new ResponseCallback<JSONObject>(JSONObject.class) {
			@Override public void onSuccess(JSONObject result) {
				super.onSuccess(result);
				pd.dismiss();
				new CommonDialog.Builder(BigcastDetailsActivity.this).setMessage(result.optString("msg")).setOnChoiceListener(new CommonDialog.OnChoiceListener() {
					@Override public void yes(Dialog dialog) {
						dialog.dismiss();
						reqAck(comment);
					}

					@Override public void no(Dialog dialog) {
						dialog.dismiss();
					}
				}).build().show();
			}

			@Override public void onFailure(int errorNo, int errorCode, String errorMsg, String errorDetail) {
				super.onFailure(errorNo, errorCode, errorMsg, errorDetail);
				pd.dismiss();
				showCusToast(errorMsg);
			}
		});
	}

	/**
	 * Submits the question with answer_price as total_fee; error code 501 opens the recharge
	 * dialog instead of a toast.
	 */
	final void reqAck(String comment) {
		final LoadingHelper pd = new LoadingHelper(this, loadingLayout, this, LoadingHelper.Style.POP_DIALOG);
		pd.show(getString(R.string.puting));
		Map<String, String> p = new HashMap<>();
		p.put("answer_userid", mDetails.userid);
		p.put("total_fee", mDetails.answer_price);
		p.put("question_content", comment);
		HttpManager.getInstance().post(this, p, "/api/question/question_submit.do", new ResponseCallback() {
			@Override public void onSuccess() {
				super.onSuccess();
				pd.dismiss();
				Toast.makeText(BigcastDetailsActivity.this, "您的提问已成功发送，请注意接收回复通知", Toast.LENGTH_SHORT).show();
			}

			@Override public void onFailure(int errorNo, int errorCode, String errorMsg, String errorDetail) {
				super.onFailure(errorNo, errorCode, errorMsg, errorDetail);
				pd.dismiss();
				if (errorCode == 501) {
					RechargeHelper.showRechargeDialog(BigcastDetailsActivity.this);
				}
				else {
					showCusToast(errorMsg);
				}
			}
		});
	}

	public static void main(String[] args) {
		DecimalFormat df = new DecimalFormat("#,###");
		System.out.println(df.format("123456789"));
	}

	/**
	 * The parameter shadows the field; a null result is ignored so the previous details stay on
	 * screen.
	 */
	final void showViews(BigcastDetails mDetails) {
		if (mDetails == null) return;
		this.mDetails = mDetails;
		showViews();

	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled screens leave state unchanged.
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
			case REQ_QUESTION:
				// Copies the new read permission onto the matching question both in mData and in
				// the question page's own data, so both lists agree.
				if (data != null && data.hasExtra("read_perm") && data.hasExtra("q_id")) {
					int perm = data.getIntExtra("read_perm", 0);
					String id = data.getStringExtra("q_id");
					// Stops at the first question whose contentid matches.
					for (Object item0 : mData) {
						if (!(item0 instanceof Question)) continue;
						Question item = (Question) item0;
						if (id.equals(item.contentid)) {
							item.read_perm = perm;
							break;
						}
					}
					// Rebinds the adapter so the changed permission is drawn.
					showPaperViews();
					if (mListPages != null) {
						for (int i = 0; i < mListPages.size(); i++) {
							BaseChildFragment fragment = mListPages.get(i);
							if (fragment instanceof BigcastContentFragment) {
								BigcastContentFragment cRewardListFragment = (BigcastContentFragment) fragment;
								// content_type 1 is the page paired with mQuestion in
								// initChildFragment, the one holding questions.
								if (cRewardListFragment.getArguments().getInt("content_type") == 1) {
									for (Object item0 : cRewardListFragment.getData()) {
										if (!(item0 instanceof Question)) continue;
										Question item = (Question) item0;
										if (id.equals(item.contentid)) {
											item.read_perm = perm;
											break;
										}
									}
								}
							}

						}
					}
				}
				break;
			case REQUEST_QUESTION:
				if (data != null) {
					readyAck(data.getStringExtra("key"), mDetails.userid);
					EventTracker.onEvent("bigcast_details_ask", 0L, NoteDetailsActivity.class.getSimpleName(), null);
				}
				break;
			// Agreement accepted: continue to the compose screen.
			case AGREEMENT_ACK_CODE:
				toAck();
				break;
		}
	}

	final void showViews() {
		if (mDetails == null) return;
		ImageLoader.with(this).load(getApplicationContext(), mDetails.user_ico, mAvatar, R.drawable.default_person_avatar);

		mBottomMenuBtn.setOnClickListener(this);
		// For example answer_price "10" and user_name "Li" gives "10大咖币 向Li提问".
		mBottomMenuText.setText(mDetails.answer_price + "大咖币 向" + mDetails.user_name + "提问");

		mName.setText(mDetails.user_name);
		mHat.setText(mDetails.user_title);
		mIntro.setText(mDetails.bigname_detail);
		mFollower.setText(mDetails.user_noticer_nums + "人关注");
		mBtnFocus.setOnClickListener(this);
		if (1 == mDetails.mynoticed) {
			mBtnFocus.setSelected(true);
			mBtnFocus.setText("取消关注");
		}
		else {
			mBtnFocus.setSelected(false);
			mBtnFocus.setText("  加关注  ");
		}

		// Tags come from a comma-separated string, capped at three with a 5dp gap before each
		// after the first; "a,b,c,d" shows a, b, c. Old tags are removed first so repeated
		// showViews calls do not stack them.
		if (mDetails.good_at != null) {
			String[] tags = mDetails.good_at.split(",");
			mTagLayout.removeAllViews();
			for (int i = 0; i < Math.min(tags.length, 3); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (i != 0) {
					params.leftMargin = DisplayUtil.dip2px(this, 5);
				}
				TextView v = (TextView) View.inflate(this, R.layout.include_bigcast_details_tag_text, null);
				v.setText(tags[i]);
				mTagLayout.addView(v, params);
			}
		}

		// 关闭vip直链
		mLiveList.setOnClickListener(null);
		mLiveList.setVisibility(View.GONE);

		// The reward section appears only when the "all" feature switch equals 1.
		if (FeatureSwitch.getSwitch(getApplicationContext(), "all") == 1) {
			initRewardView();
		} else {
			mRewardLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows up to three reward avatars with rank styling, hiding the section when rewardInfo or
	 * its list is null or empty.
	 */
	private void initRewardView() {

		// Cleared first because showViews runs again after follow changes and resume refreshes.
		mRewardContainer.removeAllViews();

		RewardInfo rewardInfo = mDetails.rewardInfo;
		if (rewardInfo == null) {
			mRewardLayout.setVisibility(View.GONE);
			return;
		}
		ArrayList<Reward> list = rewardInfo.list;

		if (list == null || list.size() == 0) {
			mRewardLayout.setVisibility(View.GONE);
			return;
		}

		mRewardLayout.setVisibility(View.VISIBLE);

		int count = 0;

		// Caps at three; a list of 5 shows 3 and a list of 2 shows 2.
		if (list.size() <= 3) {
			count = list.size();
		} else {
			count = 3;
		}

		for (int i = 0; i < count; i++) {

			View awardItemView = LayoutInflater.from(this).inflate(R.layout.bigcastdetail_award_person_item_layout, null);
			CircleImgView img = (CircleImgView) awardItemView.findViewById(R.id.award_person_img);
			ImageView levelImg = (ImageView) awardItemView.findViewById(R.id.award_level_img);

			ImageLoader.with(this).loadAvatar(this, list.get(i).userIco, img, R.drawable.default_person_avatar);

			// Index 0, 1 and 2 get a 1dp border plus a rank color and badge each.
			if (i == 0) {
				//第一名 外边框和底图对应文件
				img.setBorderWidth(DensityUtil.dip2px(this, 1));
				img.setBorderColor(getResources().getColor(R.color.fist_award));
				levelImg.setBackgroundResource(R.drawable.award_first);
			} else if (i == 1) {
				//第二名 外边框和底图对应文件
				img.setBorderWidth(DensityUtil.dip2px(this, 1));
				img.setBorderColor(getResources().getColor(R.color.sencond_award2));
				levelImg.setBackgroundResource(R.drawable.award_second2);
			} else if (i == 2) {
				img.setBorderWidth(DensityUtil.dip2px(this, 1));
				img.setBorderColor(getResources().getColor(R.color.thrid_award));
				levelImg.setBackgroundResource(R.drawable.award_third);
			}
			mRewardContainer.addView(awardItemView);
		}

	}

	/**
	 * Defers page creation until the container has been laid out so mContainer.getHeight() is
	 * real; the listener removes itself so this runs once.
	 */
	final void initChildFragment() {
		mListPages = new ArrayList<>();
		mTabBtnList = new ArrayList<>();
		mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				FragmentTransaction t = getSupportFragmentManager().beginTransaction();
				StickyListFragment f = new BigcastContentFragment();
				Bundle b = new Bundle();
				b.putInt("content_type", 0);
				b.putString("uid", mUID);
				b.putInt("height", mContainer.getHeight());
				// All three pages get the same arguments except content_type 0, 1 and 2.
				b.putInt("StickyPosition", 2);
				// Every page drives the activity's shared ListView and mock tab rather than its
				// own list.
				f.setListView(mListView);
				f.setMockTitleTab(mMockTitleTab);
				StickyListFragment.bindArguments(f, b);
				t.add(mContainer.getId(), f);
				t.hide(f);

				StickyListFragment f2 = new BigcastContentFragment();
				b = new Bundle();
				b.putInt("content_type", 1);
				b.putString("uid", mUID);
				b.putInt("height", mContainer.getHeight());
				b.putInt("StickyPosition", 2);
				f2.setListView(mListView);
				f2.setMockTitleTab(mMockTitleTab);
				StickyListFragment.bindArguments(f2, b);
				t.add(mContainer.getId(), f2);
				t.hide(f2);

				StickyListFragment f3 = new BigcastContentFragment();
				b = new Bundle();
				b.putInt("content_type", 2);
				b.putString("uid", mUID);
				b.putInt("height", mContainer.getHeight());
				b.putInt("StickyPosition", 2);
				f3.setListView(mListView);
				f3.setMockTitleTab(mMockTitleTab);
				StickyListFragment.bindArguments(f3, b);
				t.add(mContainer.getId(), f3);
				t.hide(f3);

				mListPages.add(f);
				mListPages.add(f2);
				mListPages.add(f3);

				mTabBtnList.add(mNote);
				mTabBtnList.add(mQuestion);
				mTabBtnList.add(mCourse);
				// Registers the pages with the base activity; onLastItemVisible reads the shown
				// one back through getChildFragments and getCurrentFragmentShownIndex.
				putChildFragments(mListPages);
				t.commitAllowingStateLoss();
				// The click runs after the commit and goes through onClick to clickTab(0), showing
				// the note page in a new transaction.
				mTabBtnList.get(0).performClick();
			}
		});
	}

	@Override public void onClick(View v) {
		if (v == mBottomMenuBtn) {
			if (checkLogin()) {
				if (mDetails.userid.equals(AccountManager.getInstance().getUserInfo(this, "userid"))) {
					Toast.makeText(this, "不能向自己提问!", Toast.LENGTH_SHORT).show();
					return;
				}
				// The balance string and the price are both parsed with CoinFloat; balance "5.5"
				// against price "10" shows the recharge tip with the balance filled in.
				BalanceHelper.queryBalance(this, this, new ResponseCallback<String>() {
					@Override public void onSuccess(String s) {
						super.onSuccess(s);
						if (CoinFloat(s) < CoinFloat(mDetails.answer_price)) {
							RechargeHelper.showRechargeTips(BigcastDetailsActivity.this, String.format(getString(R.string.spent_recharge_tips), s));
						}
						else {
							AgreementHelper.checkAgreement(BigcastDetailsActivity.this, mDetails.userid, mDetails.cert_code, AGREEMENT_ACK_CODE, new AgreementHelper.OnCheckListener() {
								@Override public void onFailure(String msg) {
									showCusToast(msg);
								}

								// When needPop is true toAck is not called here; onActivityResult
								// calls it for AGREEMENT_ACK_CODE instead.
								@Override public void onSuccess(boolean needPop) {
									if (!needPop) {
										toAck();
									}
								}
							});
						}
					}

					@Override public void onFailure(int errorNo, int errorCode, String errorMsg, String errorDetail) {
						super.onFailure(errorNo, errorCode, errorMsg, errorDetail);
						showCusToast(errorMsg);
					}
				});
			}
		}
		else if (mLiveList == v) {
			if (checkLogin()) {
				if (mDetails != null && mDetails.vip_liveroom_info != null) {
					// vip "1" follows the live room action, "-1" shows the expired-VIP tip, and
					// any other value shows the not-VIP tip.
					String vip_stat = AccountManager.getInstance().getUserInfo(this, "vip");
					if ("1".equals(vip_stat)) {
						ActionRouter.getInstance().handleAction(this, mDetails.vip_liveroom_info.action);
					}
					else if ("-1".equals(vip_stat)) {
						showClickLiveDialog(this.getString(R.string.due_vip_permission_tips, "进入专享交流圈与投顾互动"));
					}
					else {
						showClickLiveDialog(this.getString(R.string.not_vip_permission_tips2));
					}
				}
			}
		}
		else if (v == mShareView) {
			// 分享按钮不做处理
		}
		else if (v == mBtnFocus) {
			if (checkLogin()) {
				reqFocus();
			}
		}
		else if (v == mRewardLayout) {
			// 进入打赏总榜
			Intent in = new Intent(BigcastDetailsActivity.this, AwardRankListActivity.class);
			in.putExtra("bignameid", mUID);
			in.putExtra("list_type", "0");
			startActivity(in);

		}
		else {
			// Remaining views are tab buttons from either bar, mapped to a page index.
			final int i = findClickBtnInBtnList(v);
			if (i > -1) {
				clickTab(i);
			}
		}

	}

	private void showClickLiveDialog(final String tips) {
		new CommonDialog.Builder(this)
				.setMessage(tips)
				.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
					@Override public void yes(Dialog dialog) {
						dialog.dismiss();
					}
				})
				.build().show();
	}

	/**
	 * Returns 0 for null or non-numeric text, so an unparseable price or balance counts as 0 in
	 * the comparison.
	 */
	final float CoinFloat(String s) {
		try {
			return Float.valueOf(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Opens the compose screen with a draft cache key per answerer, "bigcast_" plus the user id.
	 */
	final void toAck() {
		Intent i = new Intent(this, PostCommentActivity.class);
		i.putExtra("title_tips", Html.fromHtml(getResources().getString(R.string.question_title_tips, mDetails.answer_price)));
		i.putExtra("content_hint", Html.fromHtml(getResources().getString(R.string.question_ack_hint, mDetails.user_name)));
		i.putExtra("cache", "bigcast_" + mDetails.userid);
		startActivityForResult(i, REQUEST_QUESTION);
	}

	/**
	 * Returns the same index for a header tab or a mock tab button; -1 before pages exist, since
	 * mTabBtnList is null until then.
	 */
	private int findClickBtnInBtnList(View view) {
		if (mTabBtnList == null) return -1;
		for (View v : mTabBtnList) {
			if (view == v) {
				return mTabBtnList.indexOf(view);
			}
		}
		for (View v : mMockBtnList) {
			if (view == v) {
				return mMockBtnList.indexOf(view);
			}
		}
		return -1;
	}

	private boolean checkLogin() {
		boolean b = AccountManager.getInstance().isLoggedIn(this);
		if (!b) {
			startActivity(new Intent(this, LoginTypeActivity.class));
		}
		return b;
	}

	/**
	 * Switches the visible page: hides the selected one, shows the target in one transaction, and
	 * marks both button bars.
	 */
	private void clickTab(int position) {
		if (!mFree) return;
		if (mTabBtnList.size() <= 0 || mListPages.size() <= 0) return;
		// Rejects indexes outside either list, so a stray index cannot reach get().
		if (mListPages.size() - 1 < position || mTabBtnList.size() - 1 < position || position <= -1) {
			return;
		}

		int selected = -1;
		for (int i = 0; i < mTabBtnList.size(); i++) {
			if (mTabBtnList.get(i).isSelected()) {
				selected = i;
				break;
			}
		}
		// Re-clicking the selected tab does nothing, which avoids resetting its scroll position.
		if (selected == position) return;
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		if (selected > -1) {
			mTabBtnList.get(selected).setSelected(false);
			mMockBtnList.get(selected).setSelected(false);
			t.hide(mListPages.get(selected));
			mListPages.get(selected).onFragmentVisible(false);
		}
		if (position > -1) {
			setCurrentFragmentShownIndex(position);
			// Selection highlight is only applied when there is more than one page.
			if (mListPages.size() > 1) {
				mTabBtnList.get(position).setSelected(true);
				mMockBtnList.get(position).setSelected(true);
			}
			StickyListFragment f = (StickyListFragment) mListPages.get(position);
			t.show(f).commitAllowingStateLoss();
			f.onFragmentVisible(true);
			// Passes -1 so the newly shown page sets its own scroll position in the shared list.
			f.setScrollPosition(-1);
		}
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views; with two headers, position 5 maps to mData index 3.
		position -= mListView.getHeaderViewsCount();
		if (position < 0 || position >= mData.size()) return;
		Object o = mData.get(position);
		if (o instanceof Question) {
			Question q = (Question) o;
			Intent i = new Intent(this, QuestionDetailsActivity.class);
			i.putExtra("id", q.contentid);
			startActivityForResult(i, REQ_QUESTION);
		}
		else if (o instanceof Course) {
			Course q = (Course) o;
			Intent i = new Intent(this, CourseDetailsActivity.class);
			i.putExtra("id", q.contentid);
			startActivity(i);
		}
		else if (o instanceof NoteInfo) {
			NoteInfo q = (NoteInfo) o;
			Intent i = new Intent(this, NoteDetailsActivity.class);
			i.putExtra("id", q.getContentid());
			startActivity(i);
		} else if (o instanceof CourseSeries) {
			CourseSeries cs = (CourseSeries) o;
			// Type 1 opens the series screen; other series types go through the router with their
			// action.
			if (cs.type == 1) {
				Intent i = new Intent(this, CourseSeriesActivity.class);
				i.putExtra("id", cs.id);
				i.putExtra("title", cs.title);
				startActivity(i);
			} else {
				ActionRouter.getInstance().handleAction(this, cs.action);
			}
		}
	}

	/**
	 * Starts paging: blocks tab switching, shows the footer spinner, scrolls to it on the next
	 * frame and detaches this listener until setLoadMoreAble re-enables it.
	 */
	@Override public void onLastItemVisible() {
		mFree = false;
		mListView.addFooterView(mFooterView, null, false);
		mProgressBar.setVisibility(View.VISIBLE);
		mListView.post(new Runnable() {
			@Override public void run() {
				mListView.smoothScrollToPosition(mListView.getCount() - 1);
				mListView.setSelection(mListView.getCount() - 1);
			}
		});
		mRefreshListView.setOnLastItemVisibleListener(null);
		try {
			// Any lookup failure, such as no pages yet, is printed and the load is skipped.
			StickyListFragment f = (StickyListFragment) getChildFragments().get(getCurrentFragmentShownIndex());
			if (f != null) f.loadMore(mListView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Forwards to the page's listener first, then to the refresh view so its last-item detection
	 * still works.
	 */
	@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mListener != null) {
			mListener.onScrollStateChanged(view, scrollState);
		}
		mRefreshListView.onScrollStateChanged(view, scrollState);
	}

	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mListener != null) {
			mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mListener = l;
	}

	/**
	 * Undoes onLastItemVisible: tabs switchable again, spinner hidden, footer removed.
	 */
	@Override public void onRefreshComplete() {
		mFree = true;
		mProgressBar.setVisibility(View.GONE);
		mListView.removeFooterView(mFooterView);
		mRefreshListView.onRefreshComplete(500);
	}

	/**
	 * Pages enable or disable paging by attaching or clearing the last-item listener.
	 */
	@Override public void setLoadMoreAble(boolean loadMoreAble) {
		mRefreshListView.setOnLastItemVisibleListener(loadMoreAble ? this : null);
	}

	@Override public void setSourceDataSetChanged(List<Object> data) {
		mData.clear();
		mData.addAll(data);
		showPaperViews();
	}

	@Override public View getEmptyView() {
		return mEmptyView;
	}

	@Override public View getTipsView() {
		return mTipsView;
	}

	/**
	 * Sizes the tips footer: an empty String collapses it to 1px, any other text shows with an
	 * optional animation view in the balloon.
	 */
	@Override public void setTipsText(CharSequence cs, View animView) {
		ViewGroup.LayoutParams params = getTipsView().getLayoutParams();
		// A footer not yet laid out has no params, so list-compatible ones are created.
		if (params == null) {
			params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		ViewGroup balloon = (ViewGroup) getTipsView().findViewById(R.id.balloon);
		balloon.removeAllViews();
		// Only String instances equal to "" match; other empty CharSequence types take the visible
		// branch.
		if ("".equals(cs)) {
			params.height = 1;
			getTipsView().setLayoutParams(params);
		}
		else {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			getTipsView().setLayoutParams(params);
			TextView tips = (TextView) getTipsView().findViewById(R.id.tips);
			tips.setText(cs);
			if (animView != null) {
				balloon.addView(animView);
			}
		}

	}

	/**
	 * The first call replaces the placeholder adapter; later calls only notify because mData stays
	 * the same instance.
	 */
	private void showPaperViews() {
		if (mAdapter == null) {
			mAdapter = new BigcastContentAdapter(this, mData);
			mListView.setAdapter(mAdapter);
		}
		else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns 0 for null or non-numeric text, which the follower count update relies on.
	 */
	final long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Placeholder adapter inflating empty-view rows for any items and reporting itself as never
	 * empty.
	 */
	private class ParentAdapter extends ArrayAdapter<Object> {

		public ParentAdapter(Context context, int resource, List<Object> objects) {
			super(context, resource, objects);
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.item_empty_view, null);
			}
			return convertView;
		}

		@Override public boolean isEmpty() {
			return false;
		}
	}
}
