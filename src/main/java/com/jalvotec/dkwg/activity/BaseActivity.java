package com.jalvotec.dkwg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.view.ImageTextToast;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.http.RequestExecutor;
import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.util.AppSettings;
import com.jalvotec.dkwg.util.NetworkUtil;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ScreenUtils;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.notes.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of the app's screens: keeps the ActivityStack, calls initViews once the content is set,
 * hands the "shortcut_key" path of the starting intent to onShortcut, and offers the common
 * title, toasts, keyboard hiding, the switching of child fragments and the periodic refresh that
 * BaseFragment has too.
 */
public abstract class BaseActivity extends FragmentActivity {

	/** int[] extra: a path of tab/page positions, handed to onShortcut. */
	public static final String SHORTCUT_KEY = "shortcut_key";

	/** Handler on the main thread for the subclasses to post UI work. */
	public final Handler handler = new Handler();

	protected Context context;

	/** Child fragments, one of them shown at a time; -1 while none is shown. */
	private final List<BaseFragment> mChildFragments = new ArrayList<>();
	private int mCurrentFragmentShownIndex = -1;

	private final List<RefreshTask> mRefreshTask = new LinkedList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Pushed here and removed in onDestroy, so the stack holds each screen from creation to
		// destruction.
		ActivityStack.getInstance().push(this);
		setStatusTextColor();
	}

	/**
	 * Dark status bar icons for the light screens; screens drawn on dark backgrounds override it.
	 */
	protected void setStatusTextColor() {
		ScreenUtils.setStatusBarLightMode(this, true);
	}

	/**
	 * The shortcut is handed on after the subclass has built its views in onCreate.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		dispatchShortcut(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so later getIntent calls return the new intent.
		setIntent(intent);
		dispatchShortcut(intent);
	}

	private void dispatchShortcut(Intent intent) {
		// A missing intent or extra does nothing.
		int[] positions = intent == null ? null : intent.getIntArrayExtra(SHORTCUT_KEY);
		if (positions != null) {
			// Removed before onShortcut so the same intent does not run the shortcut a second
			// time.
			intent.removeExtra(SHORTCUT_KEY);
			onShortcut(positions);
		}
	}

	/**
	 * positions is the path of the "shortcut_key" extra; the first element is for this screen.
	 */
	protected void onShortcut(int[] positions) {
	}

	@Override
	protected void onDestroy() {
		// Stops the refresh loops and drops queued posts so no onRefreshTime runs after
		// destruction.
		unregisterRefreshTime();
		handler.removeCallbacksAndMessages(null);
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initViews();
		initListener();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initViews();
		initListener();
	}

	/**
	 * Called right after the content view is set: find the views and bind them here.
	 */
	public void initViews() {
	}

	/**
	 * Called after initViews: set the listeners of the views here.
	 */
	public void initListener() {
	}

	/**
	 * Puts the text into the title of the common title bar (app_layout_common_title: TextView
	 * R.id.title), whose back button R.id.btn_back closes the screen.
	 */
	public void setAppCommonTitle(String title) {
		View titleView = findViewById(R.id.title);
		// Falls back to the other title id; nothing is set when neither view is a TextView.
		if (titleView == null) titleView = findViewById(R.id.appCommonTitle_tv);
		if (titleView instanceof TextView) {
			((TextView) titleView).setText(title);
		}
		View back = findViewById(R.id.btn_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideInput();
					finish();
				}
			});
		}
	}

	public void showCusToast(String msg) {
		// A null message or a finishing screen shows nothing; the toast gets the application
		// context, not this activity.
		if (msg == null || isFinishing())
			return;
		ToastUtil.showShortToast(getApplicationContext(), msg);
	}

	public void showImageWithTextToast(String msg, String subMsg, int resId) {
		new ImageTextToast.Builder(this).setText(msg).setSubText(subMsg).setIconRes(resId).build().show();
	}

	/** Hides the soft keyboard of the focused view of this screen. */
	public void hideInput() {
		View focus = getCurrentFocus();
		// With nothing focused, the decor view's window token is used.
		hideInput(this, focus != null ? focus : getWindow().getDecorView());
	}

	public void hideInput(Context ctx, View view) {
		if (view == null)
			return;
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public int getScreenWidth() {
		return ScreenUtil.getScreenWidth(this);
	}

	public int getScreenHeight() {
		return ScreenUtil.getScreenHeight(this);
	}

	public void putChildFragments(List<? extends BaseFragment> fragments) {
		// Replaces the whole list; the shown index is left as it was.
		mChildFragments.clear();
		mChildFragments.addAll(fragments);
	}

	public List<BaseFragment> getChildFragments() {
		// The list itself, not a copy: changes to it change this screen's children.
		return mChildFragments;
	}

	public int getCurrentFragmentShownIndex() {
		return mCurrentFragmentShownIndex;
	}

	/**
	 * Marks the child at index as the one shown; the callers tell the children themselves that
	 * they are hidden or shown (BaseFragment.onFragmentVisible).
	 */
	public void setCurrentFragmentShownIndex(int index) {
		mCurrentFragmentShownIndex = index;
	}

	/**
	 * Starts calling onRefreshTime on the main thread at the market refresh interval of the
	 * settings (Wi-Fi or mobile); any earlier loop of this screen is stopped first.
	 */
	public void registerRefreshTime() {
		// Stopping the old loops first keeps at most one loop per screen.
		unregisterRefreshTime();
		synchronized (mRefreshTask) {
			RefreshTask refreshTask = new RefreshTask();
			// Added under the same lock unregisterRefreshTime takes, so a concurrent unregister
			// either stops this task or runs entirely before it.
			mRefreshTask.add(refreshTask);
			RequestExecutor.getInstance().submit(refreshTask);
		}
	}

	public void unregisterRefreshTime() {
		synchronized (mRefreshTask) {
			for (RefreshTask refreshTask : mRefreshTask) {
				refreshTask.stopped = true;
			}
			mRefreshTask.clear();
		}
	}

	public void onRefreshTime(int requestCode) {
	}

	private class RefreshTask implements Runnable {

		/**
		 * Volatile because unregisterRefreshTime sets it while the loop reads it on the executor
		 * thread.
		 */
		volatile boolean stopped = false;

		@Override
		public void run() {
			Context appContext = getApplicationContext();
			AppSettings settings = AppSettings.getInstance();
			while (!stopped) {
				long delay;
				if (NetworkUtil.isWifiConnected(appContext)) {
					delay = settings.getWifiRefreshTime(appContext);
				} else if (NetworkUtil.isMobileConnected(appContext)) {
					delay = settings.get234GRefreshTime(appContext);
				} else {
					delay = -1;
				}
				try {
					// Settings values are seconds; no network or no interval polls every second.
					Thread.sleep(delay <= 0 ? 1000 : delay * 1000);
				} catch (InterruptedException e) {
					// An interrupt ends the loop for good.
					return;
				}
				// Checked after the sleep, so a stop or a finishing screen during the wait ends
				// the loop without another refresh.
				if (stopped || isFinishing())
					return;
				// The one-second poll without a network or interval only checks again; it never
				// calls onRefreshTime.
				if (delay > 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Checked again on the main thread since the loop may be stopped
							// between the post and its run; onRefreshTime always gets 0 here.
							if (!stopped)
								onRefreshTime(0);
						}
					});
				}
			}
		}
	}
}
