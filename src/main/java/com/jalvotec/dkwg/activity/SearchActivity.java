/*
 * Runs a search screen with six result tabs, each backed by a SearchResultFragment whose arguments
 * carry a "type" of 0 to 5. Typing is debounced by 500 ms and then sent to the fragment of the
 * currently shown tab. An empty input clears every fragment's results and shows hot keywords and
 * history instead. Hot keywords are shown from a SharedPreferences cache first and replaced when
 * the server answers. History is a JSON array of at most 10 entries in the same preferences file.
 * Tab clicks, page swipes and hot or history item taps all end in a tab view's performClick, which
 * leads to showTabStatus.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.SearchResultFragment;
import com.jalvotec.pay.helper.FmStockProvider;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.ViewFinder;
import com.app.view.ClearEditText;
import com.app.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TextWatcher,
		View.OnClickListener {
	private static final boolean DEBUG = false;
	private static final String TAG = "SearchActivity";
	/**
	 * Intent extra key; its value, one of the SEARCH_* strings, picks the initial tab through
	 * swapPosition.
	 */
	public static final String POSITION = "search_position";
	/**
	 * The SEARCH_* strings also serve as the "index" tags of hot and history items; swapPosition
	 * maps them to tab positions 0 to 5 in the same order as mPagers.
	 */
	public static final String SEARCH_STOCK = "stock";
	public static final String SEARCH_DK = "dk";
	public static final String SEARCH_NOTE = "note";
	public static final String SEARCH_QUESTION = "question";
	public static final String SEARCH_COURSE = "multiple";
	public static final String SEARCH_REPORT = "report";
	/**
	 * Index into mTabList; a missing or unknown extra gives 0.
	 */
	private int mInitSearchPosition;

	/**
	 * Tab header views in mPagers order, so index i matches mTabFragments index i and ViewPager
	 * page i.
	 */
	final List<View> mTabList = new ArrayList<View>();
	private final List<BaseFragment> mTabFragments = new ArrayList<BaseFragment>();
	private final List<TabPager> mPagers = new ArrayList<TabPager>();
	private ViewPager mViewPager;
	ClearEditText mEditText;
	private View mSearchIcon;
	private View mLoadingIcon;

	private View mRecommendSearchLayout;
	GridView mHotSearch;

	private View mHistoryLayout;
	private GridView mHistorySearch;

	private LinearLayout mNavLayout;
	private View mSearchResultLayout;

	/**
	 * The tab list is built before any view exists, so initViews can size the pager from it. The
	 * "type" values 0 to 5 must stay in the order swapPosition returns.
	 */
	public SearchActivity() {
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 0);
		TabPager pager1 = new TabPager("股票", SearchResultFragment.class, bundle1);
		mPagers.add(pager1);

		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 1);
		TabPager pager2 = new TabPager("大咖", SearchResultFragment.class, bundle2);
		mPagers.add(pager2);

		Bundle bundle3 = new Bundle();
		bundle3.putInt("type", 2);
		TabPager pager3 = new TabPager("观点", SearchResultFragment.class, bundle3);
		mPagers.add(pager3);

		Bundle bundle4 = new Bundle();
		bundle4.putInt("type", 3);
		TabPager pager4 = new TabPager("问股", SearchResultFragment.class, bundle4);
		mPagers.add(pager4);

		Bundle bundle5 = new Bundle();
		bundle5.putInt("type", 4);
		TabPager pager5 = new TabPager("课程", SearchResultFragment.class, bundle5);
		mPagers.add(pager5);

		Bundle bundle6 = new Bundle();
		bundle6.putInt("type", 5);
		TabPager pager6 = new TabPager("研报", SearchResultFragment.class, bundle6);
		mPagers.add(pager6);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra gives null when the extra is absent, and swapPosition then falls through
		// to 0.
		mInitSearchPosition = swapPosition(getIntent().getStringExtra(POSITION));
		setContentView(R.layout.activity_search);
		FmStockProvider.getInstance().loadStocks(getApplicationContext());
		setAppCommonTitle("搜索");
		reqHotSearch();
		// Fills the hot grid from the cache at once. An empty cache makes new JSONArray("") throw,
		// so parserHotData returns an empty list.
		List<Object> hots = parserHotData(getHot());
		SearchAdapter recAdapter = new SearchAdapter(this, hots);
		mHotSearch.setAdapter(recAdapter);
		showSearchHistory();
	}

	/**
	 * Does not call super, so no view or fragment state is written into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void initViews() {
		mEditText = findViewById(R.id.input);
		mEditText.addTextChangedListener(this);
		// The keyboard request runs 500 ms later instead of immediately, after the views set up
		// below exist.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 显示键盘
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
				inputMethodManager.showSoftInput(mEditText, 0);
			}
		}, 500);
		mSearchIcon = findViewById(R.id.search_icon);
		mLoadingIcon = findViewById(R.id.loading_icon);
		mNavLayout = findViewById(R.id.nav_layout);
		mViewPager = findViewById(R.id.viewPager);
		// A limit equal to the tab count keeps all six fragments alive, so their results survive
		// tab switches.
		mViewPager.setOffscreenPageLimit(mPagers.size());
		mViewPager.addOnPageChangeListener(this);
		mSearchResultLayout = findViewById(R.id.search_result_layout);

		mRecommendSearchLayout = findViewById(R.id.recommend_search_layout);
		mClearhistory = findViewById(R.id.clearhistory);
		mClearhistory.setOnClickListener(this);
		mHotSearch = findViewById(R.id.hot_search);
		// Hides the keyboard on any touch; returning false lets the grid still scroll and report
		// item clicks.
		mHotSearch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideInput();
				return false;
			}
		});
		mHotSearch.setOnItemClickListener(mItemClickListener);
		mHistorySearch = findViewById(R.id.history_search);
		mHistorySearch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideInput();
				return false;
			}
		});
		mHistorySearch.setOnItemClickListener(mItemClickListener);
		mHistoryLayout = findViewById(R.id.history_layout);

		initFragment();
	}

	private void initFragment() {
		for (int i = 0; i < mPagers.size(); i++) {
			TabPager pager = mPagers.get(i);
			View view = View.inflate(this, R.layout.include_search_title_view, null);
			TextView title = view.findViewById(R.id.title);
			title.setText(pager.title);
			title.setTag(pager);
			// Width 0 with weight 1 splits the nav row evenly among the tabs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			mNavLayout.addView(view, params);
			view.setOnClickListener(this);
			mTabList.add(view);

			try {
				// Each tab gets its own fragment from the no-arg constructor, with the tab's
				// bundle as arguments and its title as alias.
				SearchResultFragment fragment = pager.clazz.newInstance();
				fragment.setArguments(pager.bundle);
				fragment.setAlias(pager.title);
				mTabFragments.add(fragment);
			} catch (Exception e) {
			}

		}
		// sendSearchKey finds the target through getChildFragments and
		// getCurrentFragmentShownIndex, and showTabStatus sets that index.
		putChildFragments(mTabFragments);
		FragmentViewPagerAdapter myAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
				mTabFragments);

		mViewPager.setAdapter(myAdapter);
		// No tab is selected yet, so this click only shows the initial fragment and moves the
		// pager without hiding a previous one.
		mTabList.get(mInitSearchPosition).performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onClick(View v) {
		// Both checks use reference identity: the clear button asks to clear history, and any tab
		// header switches tabs.
		if (mClearhistory == v) {
			clearHistorySearch();
		} else if (ListContains(mTabList, v)) {// tab
			showTabStatus(v);
		}
	}

	/**
	 * 搜索结果显示时先清空输入，而不是关闭页面
	 */
	@Override
	public void finish() {
		// Setting the text to "" fires afterTextChanged, which brings back the recommendation
		// layout, so the next back press really closes.
		if (mSearchResultLayout.getVisibility() == View.VISIBLE) {
			mEditText.setText("");
			hideInput();
			return;
		}
		super.finish();
	}

	/**
	 * Calls the superclass finish directly, so the screen closes even while results are shown.
	 */
	public void goFinish() {
		hideInput();
		super.finish();
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe goes through the same path as a tap. showTabStatus returns early for an already
		// selected tab, so its own setCurrentItem call does not loop back here.
		mTabList.get(position).performClick();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Reads the text when it runs rather than at the keystroke, so only the latest input is
	 * searched.
	 */
	private final Runnable mSearchRunnable = new Runnable() {

		@Override
		public void run() {
			String key = String.valueOf(mEditText.getText().toString().trim());
			sendSearchKey(key);
		}
	};
	private final Handler mBufferHandler = new Handler();

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke restarts the 500 ms timer. Typing "abc" quickly gives one search for
		// "abc", 500 ms after the last key.
		sendToBuffer(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input counts as empty. The debounced runnable still calls sendSearchKey
		// with "" afterwards.
		if (String.valueOf(mEditText.getText().toString().trim()).equals("")) {
			mRecommendSearchLayout.setVisibility(View.VISIBLE);
			mSearchResultLayout.setVisibility(View.INVISIBLE);
			for (BaseFragment fragment : mTabFragments) {
				((SearchResultFragment) fragment).clearResults();
			}
			showSearchHistory();
			showSearchLoadingIcon(false);
		} else {
			mRecommendSearchLayout.setVisibility(View.GONE);
			mSearchResultLayout.setVisibility(View.VISIBLE);
		}
	}

	private void sendToBuffer(CharSequence s) {
		// Removing the pending runnable before posting keeps at most one search queued.
		mBufferHandler.removeCallbacks(mSearchRunnable);
		mBufferHandler.postDelayed(mSearchRunnable, 500);

	}

	final void sendSearchKey(String key) {
		// Any exception from the lookup, the cast or search is swallowed, and that keystroke then
		// runs no search.
		List<BaseFragment> fragments = getChildFragments();
		int index = getCurrentFragmentShownIndex();
		try {
			SearchResultFragment fragment = (SearchResultFragment) fragments.get(index);
			fragment.search(key);
		} catch (Exception e) {
		}
	}

	/**
	 * Exactly one of the search icon and the loading icon is visible after each call.
	 */
	public void showSearchLoadingIcon(boolean show) {
		if (show) {
			mSearchIcon.setVisibility(View.GONE);
			mLoadingIcon.setVisibility(View.VISIBLE);
		} else {
			mSearchIcon.setVisibility(View.VISIBLE);
			mLoadingIcon.setVisibility(View.GONE);
		}
	}

	private void sendSwitchSearchKey(SearchResultFragment fragment) {
		// A fragment not yet attached is not asked to search; it gets the current key the next
		// time its tab is selected.
		if (fragment.isAdded()) {
			String key = String.valueOf(mEditText.getText().toString().trim());
			fragment.search(key);
		}
	}

	/**
	 * Compares by reference, not equals.
	 */
	private boolean ListContains(List<View> list, View v) {
		for (View view : list) {
			if (view == v) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The first loop finds the previously selected tab before anything is deselected. Without it,
	 * clicking a tab that comes before the selected one would miss the old index. Example: tab 4
	 * selected and tab 2 clicked gives lastShowFragmentIndex 4 before the second loop reaches i=2.
	 */
	private void showTabStatus(View v) {
		int lastShowFragmentIndex = -1;
		for (int i = 0; i < mTabList.size(); i++) {
			if (mTabList.get(i).isSelected()) lastShowFragmentIndex = i;
		}
		for (int i = 0; i < mTabList.size(); i++) {
			View view = mTabList.get(i);
			if (view.isSelected()) {
				// Re-selecting the active tab returns without searching again; performClick still
				// reaches here even though the tab is made non-clickable.
				if (v == view) {
					return;
				} else {
					lastShowFragmentIndex = i;
				}
			}
			view.setClickable(true);
			view.setSelected(false);
			if (view == v) {
				this.setCurrentFragmentShownIndex(i);
				if (lastShowFragmentIndex != -1) {
					// The old fragment is told it is hidden before the new one is shown and
					// searched with the current text.
					mTabFragments.get(lastShowFragmentIndex).onFragmentVisible(false);
				}
				SearchResultFragment fragment = (SearchResultFragment) mTabFragments.get(i);
				fragment.onFragmentVisible(true);
				sendSwitchSearchKey(fragment);
				hideInput(this, mEditText);
				view.setSelected(true);
				view.setClickable(false);
				mViewPager.setCurrentItem(i);
			}
		}
	}

	public void hideInput() {
		hideInput(this, mEditText);
	}

	// 热门搜索
	private void reqHotSearch() {
		// On success the raw JSON is cached and the grid adapter replaced. No failure handling is
		// defined here, so the cached list stays on failure.
		RequestProvider.getInstance().put(this, null, "/api/hotsearch.do", new RequestCallback<JSONArray>(JSONArray.class) {

			@Override
			public void onSuccess(JSONArray res) {
				super.onSuccess(res);
				List<Object> objs = parserHotData(res.toString());
				saveHot(res.toString());
				SearchAdapter recAdapter = new SearchAdapter(SearchActivity.this, objs);
				mHotSearch.setAdapter(recAdapter);
			}
		});
	}

	/**
	 * Each element becomes a Hot, and optString gives "" for missing fields. A non-object element
	 * yields null, and the exception stops parsing with the items read so far. Invalid or empty
	 * input returns an empty list.
	 */
	final List<Object> parserHotData(String data) {
		List<Object> objs = new ArrayList<Object>();
		try {
			JSONArray dataArray = new JSONArray(data);
			JSONObject hotObj;
			for (int i = 0; i < dataArray.length(); i++) {
				hotObj = dataArray.optJSONObject(i);
				objs.add(new Hot(hotObj.optString("words"), hotObj.optString("type"), hotObj
						.optString("index")));
			}
		} catch (Exception e) {
		}
		return objs;
	}

	/**
	 * null, a non-String tag or an unknown string returns 0, the stock tab.
	 */
	final int swapPosition(Object obj) {
		if (SEARCH_STOCK.equals(obj)) {
			return 0;
		} else if (SEARCH_DK.equals(obj)) {
			return 1;
		} else if (SEARCH_NOTE.equals(obj)) {
			return 2;
		} else if (SEARCH_QUESTION.equals(obj)) {
			return 3;
		} else if (SEARCH_COURSE.equals(obj)) {
			return 4;
		} else if (SEARCH_REPORT.equals(obj)) {
			return 5;
		} else {
			return 0;
		}
	}

	private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView text = view.findViewById(R.id.content);
			String key = text.getText().toString();
			// Cells with empty text are ignored.
			if (!key.equals("")) {
				int index = swapPosition(text.getTag());
				// The tab switch first searches the new tab with the old text. setText then fires
				// the debounced search for the tapped key on that tab.
				mTabList.get(index).performClick();
				mEditText.setText(key);
				mEditText.setSelection(key.length());
			}
		}
	};

	final void showSearchHistory() {
		List<Object> hisData = getSearchHistory();
		// getSearchHistory returns an empty list when nothing is stored or parsing fails at the
		// first entry, and the whole history section is then hidden.
		if (hisData.size() > 0) {
			mHistoryLayout.setVisibility(View.VISIBLE);
			SearchAdapter adapter = new SearchAdapter(SearchActivity.this, hisData);
			mHistorySearch.setAdapter(adapter);
		} else {
			mHistoryLayout.setVisibility(View.GONE);
		}
	}

	private View mClearhistory;

	private void clearHistorySearch() {
		new ConfirmDialog.ConfirmDialogBuilder(this).setMessage("确定清除历史搜索？").setListener(new ConfirmDialog.ConfirmListener() {

			@Override
			public void yes(Dialog d) {
				d.dismiss();
				// Refreshes at once so the hidden or emptied history shows without leaving the
				// screen.
				clearSearchHistory();
				showSearchHistory();
			}

			@Override
			public void no(Dialog d) {
				d.dismiss();
			}
		}).create().show();

	}

	/**
	 * Hot keywords and history share this one preferences file, and clearSearchHistory clears the
	 * whole file, so the cached hot list goes too.
	 */
	private static final String CACHE_FILE_NAME = "cache_search_history";
	private static final String CACHE_HISTORY_KEY = "search_key";
	/**
	 * A key inside CACHE_FILE_NAME, not a file of its own.
	 */
	private static final String CACHE_HOT_FILE_NAME = "cache_search_hot";

	/**
	 * Puts the new key first, then the stored entries in their order, skipping any with the same
	 * words, up to 10 entries in total. Example: stored [b,c,a], saving a gives [a,b,c] with a's
	 * new index. With 10 stored, a new key drops the last one.
	 */
	public void saveHistory(String key, String index) {
		SharedPreferences mShared = getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		String lastStr = mShared.getString(CACHE_HISTORY_KEY, "");
		JSONArray lastJSONArray;
		try {
			lastJSONArray = new JSONArray(lastStr);
		} catch (Exception e) {
			lastJSONArray = new JSONArray();
		}

		JSONObject latestObj;
		Map<String, JSONObject> map = new LinkedHashMap<String, JSONObject>();
		try {
			latestObj = new JSONObject();
			latestObj.put("words", key);
			latestObj.put("index", index);
			map.put(key, latestObj);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		JSONObject obj;
		for (int i = 0; i < lastJSONArray.length(); i++) {
			try {
				obj = lastJSONArray.getJSONObject(i);
				String k = obj.getString("words");
				// The LinkedHashMap keeps insertion order, so the newest entry stays first; an
				// entry that fails to parse is skipped.
				if (map.values().size() < 10 && !map.containsKey(k)) {
					map.put(k, obj);
				}
			} catch (Exception e) {
			}
		}

		JSONArray jsArray = new JSONArray();
		for (JSONObject val : map.values()) {
			jsArray.put(val);
		}
		mShared.edit().putString(CACHE_HISTORY_KEY, jsArray.toString()).commit();
	}

	/**
	 * Returns maps with "words" and "index", the form SearchAdapter shows without a type label. An
	 * entry missing either field throws, which keeps only the entries before it.
	 */
	private List<Object> getSearchHistory() {
		SharedPreferences mShared = getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		String lastStr = mShared.getString(CACHE_HISTORY_KEY, "");

		final List<Object> listObj = new ArrayList<Object>();
		try {
			JSONArray jsArray = new JSONArray(lastStr);
			JSONObject obj;
			for (int i = 0; i < jsArray.length(); i++) {
				obj = jsArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("words", obj.getString("words"));
				map.put("index", obj.getString("index"));
				listObj.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listObj;
	}

	final void clearSearchHistory() {
		SharedPreferences mShared = getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		mShared.edit().clear().commit();
	}

	// 热门搜索关键词
	public void saveHot(String hots) {
		SharedPreferences mShared = getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		mShared.edit().putString(CACHE_HOT_FILE_NAME, hots).commit();
	}

	public String getHot() {
		SharedPreferences mShared = getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
		return mShared.getString(CACHE_HOT_FILE_NAME, "");
	}

	/**
	 * The constructor pads the caller's own list in place with "" so the item count is even.
	 * Example: 5 hot items become 6 cells.
	 */
	static class SearchAdapter extends ArrayAdapter<Object> {
		private List<Object> mData;
		private Context mContext;

		SearchAdapter(Context context, List<Object> data) {
			super(context, 0, data);
			mContext = context;
			mData = data;
			if (mData.size() % 2 != 0) {
				mData.add("");
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_search, null);
			}
			TextView content = (TextView) ViewFinder.findCachedView(convertView, R.id.content);
			TextView tag = (TextView) ViewFinder.findCachedView(convertView, R.id.tag);
			Object obj = mData.get(position);
			// History maps show no type label, and hot items show theirs unless it is empty. A ""
			// padding cell matches neither branch, so its views keep whatever they held.
			if (obj instanceof Map) {
				tag.setVisibility(View.GONE);
				Map<String, String> map = (Map<String, String>) obj;
				content.setText(map.get("words"));
				content.setTag(map.get("index"));
			} else if (obj instanceof Hot) {
				Hot hot = (Hot) obj;
				content.setText(hot.words);
				content.setTag(hot.index);
				if ("".equals(hot.type)) {
					tag.setVisibility(View.GONE);
				} else {
					tag.setVisibility(View.VISIBLE);
					tag.setText(hot.type);
				}
			}
			return convertView;
		}
	}

	private class Hot {
		String words;
		String type;
		String index;

		Hot(String words, String type, String index) {
			this.words = words;
			this.type = type;
			this.index = index;
		}
	}

	/**
	 * Holds a tab's title, its fragment class and the arguments given to the fragment.
	 */
	private static class TabPager {
		String title;
		Bundle bundle;
		Class<SearchResultFragment> clazz;

		TabPager(String title, Class<SearchResultFragment> clazz, Bundle bundle) {
			this.title = title;
			this.clazz = clazz;
			this.bundle = bundle;
		}

	}
}
