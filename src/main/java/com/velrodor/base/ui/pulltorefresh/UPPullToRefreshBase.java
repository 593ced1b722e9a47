package com.velrodor.base.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velrodor.sdk.R;

/**
 * 封装下拉刷新基类
 */

public abstract class UPPullToRefreshBase<T extends View> extends UPSmartRefreshLayout {

	static final String TAG = "PullToRefresh";

	static final boolean DEBUG = true;

	/**
	 * Starts as PULL_FROM_START; the Mode constructor or the XML mode attribute can replace it
	 * before init() calls applyMode().
	 */
	private Mode mode = Mode.getDefault();
	private boolean scrollingWhileRefreshingEnabled = true;

	T refreshableView;

	OnRefreshListener refreshListener;

	private FrameLayout contentLayout;


	public UPPullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public UPPullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public UPPullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public Mode getMode() {
		return mode;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	private boolean isModeEnabled() {
		return mode.showsHeader();
	}

	/**
	 * A null view is ignored. The view is taken out of any current parent first, because a view
	 * can have only one parent. It is made clickable so touches on it are consumed and do not
	 * reach the list beneath. Each call adds another child to the content frame, and an earlier
	 * empty view stays where it is.
	 */
	public final void setEmptyView(View newEmptyView) {
		FrameLayout refreshableViewWrapper = getContentLayout();
		if (null != newEmptyView) {
			newEmptyView.setClickable(true);

			ViewParent newEmptyViewParent = newEmptyView.getParent();
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}

			refreshableViewWrapper.addView(newEmptyView, toFrameLayoutParams(newEmptyView.getLayoutParams()));
		}
	}

	/**
	 * Keeps FrameLayout params as they are and copies the gravity from LinearLayout params. Any
	 * other params are centred. Null gives WRAP_CONTENT in both directions, centred.
	 */
	private static FrameLayout.LayoutParams toFrameLayoutParams(ViewGroup.LayoutParams layoutParams) {
		FrameLayout.LayoutParams flParams;
		if (layoutParams != null) {
			if (layoutParams instanceof FrameLayout.LayoutParams) {
				flParams = (FrameLayout.LayoutParams) layoutParams;
			} else if (layoutParams instanceof LinearLayout.LayoutParams) {
				flParams = new FrameLayout.LayoutParams(layoutParams);
				flParams.gravity = ((LinearLayout.LayoutParams) layoutParams).gravity;
			} else {
				flParams = new FrameLayout.LayoutParams(layoutParams);
				flParams.gravity = Gravity.CENTER;
			}
		} else {
			flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			flParams.gravity = Gravity.CENTER;
		}
		return flParams;
	}

	/**
	 * Children given to this layout, for example from XML, go into the refreshable view instead. A
	 * refreshable view that is not a ViewGroup throws.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (DEBUG) {
			Log.d(TAG, "addView: " + child.getClass().getSimpleName());
		}

		final T refreshableView = getRefreshableView();

		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	/**
	 * Also reports ready while a load-more is in progress.
	 */
	@Override
	public boolean isReadyForRefresh() {
		return super.isReadyForRefresh() || super.isLoading();
	}


	/**
	 * Ends whichever of refresh and load-more is active; both can be ended in one call. The
	 * load-more is ended with a delay of 0.
	 */
	public void refreshIfReady() {
		if (super.isReadyForRefresh()) {
			finishRefresh();
		}
		if (super.isLoading()) {
			finishLoadMore(0);
		}
	}

	/**
	 * DISABLED hides the header and disables both directions. BOTH enables refresh and load-more
	 * together.
	 */
	protected void applyMode() {
		setEnableShowHeader(mode != Mode.DISABLED);
		setEnableRefresh(mode.pullsFromStart());
		setEnableLoadMore(mode.pullsFromEnd());
	}

	@Override
	public void setLongClickable(boolean longClickable) {
		getRefreshableView().setLongClickable(longClickable);
	}

	public void setMode(Mode mode) {
		// Setting the current mode again does not re-apply it.
		if (mode != this.mode) {
			this.mode = mode;
			applyMode();
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 正在刷新的过程中是否允许滚动; when not, touches on the content are dropped until the refresh
	 * ends.
	 */
	public void setScrollingWhileRefreshingEnabled(boolean enabled) {
		scrollingWhileRefreshingEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!scrollingWhileRefreshingEnabled && isReadyForRefresh()) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	protected FrameLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * Used internally for initialisation
	 */
	private void init(Context context, AttributeSet attrs) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UPBaseUIPullToRefresh);
		if (a.hasValue(R.styleable.UPBaseUIPullToRefresh_upBaseUIPullToRefresh_mode)) {
			mode = Mode.fromValue(a.getInteger(R.styleable.UPBaseUIPullToRefresh_upBaseUIPullToRefresh_mode, 0));
		}
		// This runs inside the base constructor, before subclass field initializers, so
		// createRefreshableView must not depend on subclass fields.
		refreshableView = createRefreshableView(context, attrs);
		createContent(context, refreshableView);
		if (a.hasValue(R.styleable.UPBaseUIPullToRefresh_upBaseUIPullToRefresh_refreshableViewBackground)) {
			Drawable background = a.getDrawable(R.styleable.UPBaseUIPullToRefresh_upBaseUIPullToRefresh_refreshableViewBackground);
			if (null != background) {
				refreshableView.setBackgroundDrawable(background);
			}
		}
		a.recycle();
		applyMode();
		setOnRefreshLoadMoreListener(new RefreshEventForwarder(this));
	}



	private void createContent(Context context, T refreshableView) {
		contentLayout = new FrameLayout(context);
		contentLayout.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setRefreshContent(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Called by {@link #init(Context, AttributeSet)} to instantiate the Refreshable View.
	 *
	 * @param context - Context to create view with
	 * @param attrs   - AttributeSet from wrapped class
	 * @return - Newly created T View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * Pull-down maps to refresh and pull-up maps to load-more; see RefreshEventForwarder.
	 */
	public interface OnRefreshListener {

		void onPullDownToRefresh(final UPPullToRefreshBase refreshView);

		void onPullUpToRefresh(final UPPullToRefreshBase refreshView);
	}

	/**
	 * The int values are the ones used by the XML mode attribute.
	 */
	public enum Mode {

		/**
		 * Disable all Pull-to-Refresh gesture and Refreshing handling
		 */
		DISABLED(0),

		/**
		 * Only allow the user to Pull from the start of the Refreshable View to
		 * refresh.
		 */
		PULL_FROM_START(1),

		/**
		 * Only allow the user to Pull from the end of the Refreshable View to
		 * refresh.
		 */
		PULL_FROM_END(2),

		/**
		 * Allow the user to both Pull from the start, from the end to refresh.
		 */
		BOTH(3);

		private int value;

		/**
		 * Maps an int to a specific mode. This is needed when inflating a mode
		 * from XML
		 *
		 * @param modeInt - int to map a Mode to
		 * @return Mode that modeInt maps to, or PULL_FROM_START by default.
		 */
		static Mode fromValue(int modeInt) {
			for (Mode value : Mode.values()) {
				if (modeInt == value.getValue()) {
					return value;
				}
			}

			return getDefault();
		}

		static Mode getDefault() {
			return PULL_FROM_START;
		}

		private Mode(int modeInt) {
			value = modeInt;
		}

		/**
		 * @return true if the mode permits Pull-to-Refresh
		 */
		boolean showsHeader() {
			return this != DISABLED;
		}

		/**
		 * @return true if this mode allows pulling from the start to refresh
		 */
		public boolean pullsFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		/**
		 * @return true if this mode allows pulling from the end to load more
		 */
		public boolean pullsFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}

		int getValue() {
			return value;
		}

	}
}
