/*
 * Builds a tab screen: one equal-width button per label in a list picked by the stored user flag,
 * each tied to a FootHistoryFragment shown in a shared container. initViews sizes the buttons and
 * calls createButtons, which lays the buttons out in rows and maps each label to a fragment, then
 * selects the first button. A click recovers the button's index from a tag stored under its view
 * id. setSelected then updates selection state and calls switchFragment, which hides the current
 * fragment and adds or shows the target. Each label serves as button tag, map key and
 * fragment-manager tag at once.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.fragment.FootHistoryFragment;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFootHistoryActivity extends BaseActivity implements OnClickListener {

	/**
	 * Labels double as fragment tags and map keys, so they must stay distinct within each list.
	 */
	private static final List<String> mBigCastButtonsString = new ArrayList<String>() {
		{
			add("我写的");
		}
	};

	private static final List<String> mNormalUserButtonsString = new ArrayList<String>() {
		{
			add("读过的");
			add("看过的");
		}
	};

	/* Views */
	private LinearLayout mButtonContainer = null;

	private int mButtonWidth = -1;

	/**
	 * Buttons per row; createButtons may lower it to the label count, and nothing raises it again.
	 */
	private int mNumbersOfPerLine = 4;

	private FrameLayout mFragmentContainer = null;

	private List<TextView> mButtons;

	/* Fragments */
	private Map<String, FootHistoryFragment> mMyFootHistoryFragments;

	private TextView mPreviousButton = null;

	/* Fragment */
	private FootHistoryFragment mTempFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_foot_history);
		GuideHelper.showGuide(this);
	}

	@Override
	public void initViews() {
		setAppCommonTitle("我的足迹");
		mButtonContainer = findViewById(R.id.container);
		mFragmentContainer = findViewById(R.id.fragment_container);
		// Provisional width; createButtons recomputes it after the per-row count may shrink.
		mButtonWidth = ScreenUtil.getScreenWidth(getApplicationContext()) / mNumbersOfPerLine;
		createButtons();
		if (mButtons != null && !mButtons.isEmpty()) {
			setSelected(mButtons.get(0));
		}
	}

	private void createButtons() {
		mButtons = new ArrayList<TextView>();
		mMyFootHistoryFragments = new HashMap<String, FootHistoryFragment>();
		String userFlag = UserManager.getInstance().getUserValue(getApplicationContext(), "userFlag");
		// a user flag of "1" selects the big-cast tab set
		boolean isBigCastUser = userFlag != null && "1".equals(userFlag) ? true : false;
		List<String> tempButtonsString = isBigCastUser ? mBigCastButtonsString : mNormalUserButtonsString;
		// For example, the normal list has 2 labels, so the count becomes 2 and each button gets
		// half the screen width; the one-label list gives a single full-width button.
		if (tempButtonsString.size() < mNumbersOfPerLine) {
			mNumbersOfPerLine = tempButtonsString.size();
		}
		mButtonWidth = ScreenUtil.getScreenWidth(getApplicationContext()) / mNumbersOfPerLine;
		LinearLayout childContainer = null;
		TextView tempView = null;
		String tempViewText = null;
		for (int i = 0; i < tempButtonsString.size(); i++) {
			// A new row, followed by a full-width divider, starts every mNumbersOfPerLine buttons;
			// with 2 labels and 2 per row only i == 0 starts one.
			if (i % mNumbersOfPerLine == 0) {
				childContainer = createChildContainer(MyFootHistoryActivity.this);
				mButtonContainer.addView(childContainer);
				mButtonContainer.addView(createFullDivider());
			}
			tempViewText = tempButtonsString.get(i);
			tempView = createButton(MyFootHistoryActivity.this, tempViewText);
			// The index goes under the id key for onClick, and the label goes under the plain tag
			// for setSelected.
			tempView.setTag(tempView.getId(), i);
			tempView.setTag(tempViewText);
			mButtons.add(tempView);
			childContainer.addView(tempView);
			tempView.setOnClickListener(this);
			// After recreation the fragment manager may still hold a fragment tagged with this
			// label; it is reused and hidden so it stays hidden until its button is selected.
			FootHistoryFragment tempFragment = (FootHistoryFragment) getSupportFragmentManager().findFragmentByTag(tempViewText);
			if (tempFragment == null) {
				tempFragment = FootHistoryFragment.newInstance(tempViewText);
			} else {
				getSupportFragmentManager().beginTransaction().hide(tempFragment).commit();
			}
			mMyFootHistoryFragments.put(tempViewText, tempFragment);
		}
	}

	private LinearLayout createChildContainer(Context context) {
		LinearLayout vLayout = new LinearLayout(context);
		// Row height comes from button_height, and the buttons fill it vertically.
		vLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.button_height)));
		vLayout.setOrientation(LinearLayout.HORIZONTAL);
		return vLayout;
	}

	private TextView createButton(Context context, String text) {
		TextView view = new TextView(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(mButtonWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_tab_background));
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(getResources().getColorStateList(R.color.question_tab_text_color));
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		return view;
	}

	/**
	 * Vertical divider one divider-thickness wide, spanning the parent's height.
	 */
	public TextView createFullVerDivider() {
		TextView view = new TextView(getApplicationContext());
		view.setLayoutParams(new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.me_divider_h), LayoutParams.MATCH_PARENT));
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_common_list_divider));
		return view;
	}

	private void switchFragment(FootHistoryFragment targetFragment) {
		// mTempFragment is the fragment currently shown, so selecting it again does nothing.
		if (targetFragment != mTempFragment) {
			if (!targetFragment.isAdded()) {
				if (mTempFragment != null) {
					// Adding under the label tag lets findFragmentByTag in createButtons locate
					// this fragment after recreation.
					getSupportFragmentManager().beginTransaction().hide(mTempFragment).add(mFragmentContainer.getId(), targetFragment, tagOf(targetFragment)).commit();
				} else {
					getSupportFragmentManager().beginTransaction().add(mFragmentContainer.getId(), targetFragment, tagOf(targetFragment)).commit();
				}
			} else {
				if (mTempFragment != null) {
					getSupportFragmentManager().beginTransaction().hide(mTempFragment).show(targetFragment).commit();
				} else {
					getSupportFragmentManager().beginTransaction().show(targetFragment).commit();
				}
			}
			// Records the target as current even when it came from the first transaction, which
			// has nothing to hide.
			mTempFragment = targetFragment;
		}
	}

	/**
	 * Reverse lookup by identity that returns the label a fragment was mapped under, or null if it
	 * is not in the map.
	 */
	private String tagOf(FootHistoryFragment fragment) {
		for (Map.Entry<String, FootHistoryFragment> entry : mMyFootHistoryFragments.entrySet()) {
			if (entry.getValue() == fragment) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Horizontal divider placed under each row of buttons.
	 */
	public TextView createFullDivider() {
		TextView view = new TextView(getApplicationContext());
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.me_divider_h)));
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_common_list_divider));
		return view;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof TextView) {
			// This cast relies on the index tag that createButtons set on every button.
			int index = (Integer) view.getTag(view.getId());
			if (mButtons == null || mButtons.isEmpty() || index <= -1 || index >= mButtons.size()) {
				return;
			}
			setSelected(mButtons.get(index));
		}
	}

	private void setSelected(TextView button) {
		// Selects the new button before clearing the previous one, and skips repeat clicks on the
		// current button.
		if (mPreviousButton == null || mPreviousButton != button) {
			button.setSelected(true);
			Object fragmentKey = button.getTag();
			if (fragmentKey != null) {
				FootHistoryFragment targetFragment = mMyFootHistoryFragments.get((String) fragmentKey);
				switchFragment(targetFragment);
			}
			if (mPreviousButton != null) {
				mPreviousButton.setSelected(false);
			}
			mPreviousButton = button;
		}
	}
}
