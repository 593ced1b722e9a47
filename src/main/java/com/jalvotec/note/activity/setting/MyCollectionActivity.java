/*
 * Shows the user's saved items as a row of tabs, each tied to a CollectionFragment of the same
 * name in one shared container. createButton builds the tabs and fragments together from
 * mButtonsString, and onCreate selects the first tab. A click looks up the tab's index;
 * setSelected marks the tab, and switchFragment swaps the visible fragment by hiding the old one
 * rather than removing it. mPreviousButton and mTempFragment track the current tab and fragment.
 */
package com.jalvotec.note.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.fragment.CollectionFragment;
import com.jalvotec.note.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 我的收藏 activity
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
	public static final String NOTE = "笔记";
	public static final String COURSE = "课程";
	public static final String RESEARCH = "研报";
	public static final String QUESTION = "问股";
	/**
	 * Tab labels in display order; each label is also the fragment's key in the map and the
	 * argument to CollectionFragment.newInstance.
	 */
	private static final List<String> mButtonsString;
	
	static {
		mButtonsString = new ArrayList<String>() {
			{
				add(NOTE);
				add(COURSE);
				add(RESEARCH);
			}
		};
	}
	
	/**
	 * Fragments keyed by tab label, all created up front in createButton.
	 */
	private Map<String, CollectionFragment> mMyCollectionNoteFragments;
	private List<TextView> mButtons;
	/**
	 * Currently selected tab; null until the first selection.
	 */
	private TextView mPreviousButton;
	/**
	 * Fragment currently shown in the container; null until the first switch.
	 */
	private CollectionFragment mTempFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_collection);
		setAppCommonTitle("我的收藏");
		createButton();
		if (mButtons != null && !mButtons.isEmpty()) {
			setSelected(mButtons.get(0));
		}
	}
	
	private void createButton() {
		mButtons = new ArrayList<>();
		mMyCollectionNoteFragments = new HashMap<>();
		LinearLayout container = (LinearLayout) findViewById(R.id.pinned_container);
		// Each tab gets an equal share of the screen width; for example, a width of 1080 over
		// three labels gives 360 each.
		int width = ScreenUtils.getScreenWidth(getApplicationContext()) / mButtonsString.size();
		for (int i = 0; i < mButtonsString.size(); i++) {
			String name = mButtonsString.get(i);
			TextView textView = createButton(getApplicationContext(), name, width);	// 创建textview
			// The index is stored under the view's id as key for onClick, and the label is stored
			// as the plain tag so setSelected can find the fragment.
			textView.setTag(textView.getId(), i);
			textView.setTag(name);
			mButtons.add(textView);
			container.addView(textView);
			textView.setOnClickListener(this);
			CollectionFragment fragment = CollectionFragment.newInstance(name);
			mMyCollectionNoteFragments.put(name, fragment);
		}
	}
	
	private void setSelected(TextView textView) {
		// Selecting the current tab again does nothing.
		if (mPreviousButton != null && mPreviousButton == textView) {
			return;
		}
		textView.setSelected(true);
		//switch fragment page
		Object object = textView.getTag();
		if (object != null) {
			String name = (String) object;
			CollectionFragment fragment = mMyCollectionNoteFragments.get(name);
			switchFragment(fragment);
		}
		if (mPreviousButton != null) {
			mPreviousButton.setSelected(false);
		}
		mPreviousButton = textView;
	}
	
	private void switchFragment(CollectionFragment fragment) {
		// A fragment is added the first time it is shown and only shown or hidden afterwards, with
		// the previous one hidden in the same transaction.
		if (fragment != mTempFragment) {
			if (!fragment.isAdded()) {
				if (mTempFragment != null) {
					getSupportFragmentManager().beginTransaction().hide(mTempFragment).add(R.id.container,
							fragment).commit();
				} else {
					getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
				}
			} else if (mTempFragment != null) {
				getSupportFragmentManager().beginTransaction().hide(mTempFragment).show(fragment).commit();
			} else {
				getSupportFragmentManager().beginTransaction().show(fragment).commit();
			}
			mTempFragment = fragment;
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view instanceof TextView) {
			int tag = (int) view.getTag(view.getId());
			if (mButtons != null && !mButtons.isEmpty()) {
				// Indices outside the tab list are ignored.
				if (tag <= -1 || tag >= mButtons.size()) {
					return;
				}
				setSelected(mButtons.get(tag));
			}
		}
	}
	
	private TextView createButton(Context context, String text, int width) {
		TextView textView = new TextView(context);
		LayoutParams lp = new LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(lp);
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_tab_background));
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return textView;
	}
}
