/*
 * Builds a row of equal-width tab buttons, one per collection category, and pairs each one with a
 * fragment tagged with that category's label. Fragments that the FragmentManager already holds
 * under those tags are reused and hidden rather than created again. Tapping a tab reads its stored
 * index, marks it selected, and hides the current fragment while adding or showing the chosen one.
 * onCreate selects the first tab.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.fragment.MyCollectionFragment;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPreviousButton;
    private MyCollectionFragment mTempFragment;

    /**
     * Keyed by category label, which is also the fragment's FragmentManager tag.
     */
    private Map<String, MyCollectionFragment> mMyCollectionNoteFragments;
    /** 观点 */
    public static final String NOTE = "观点";
    /** 问答 */
    public static final String QUESTION = "问答";
    /** 视频 */
    public static final String VIDEO = "视频";
    /** 课程 */
    public static final String COURSE = "课程";
    /** 研报 */
    public static final String RESEARCH = "研报";

    /**
     * The order here sets the tab order and the index that is stored on each button.
     */
    private static final List<String> mButtonsString = new ArrayList<String>() {
        {
            add(NOTE);
            add(QUESTION);
            add(VIDEO);
            add(COURSE);
            add(RESEARCH);
        }
    };
    private List<TextView> mButtons;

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
        LinearLayout linearLayout  = findViewById(R.id.pinned_container);
        int width = ScreenUtil.getScreenWidth(getApplicationContext());

        // Despite its name, this is each button's width: the screen width divided by five tabs, so
        // 1080 px gives 216 px.
        int padding = (int) (width * 1.0f / mButtonsString.size());
        for (int i = 0; i < mButtonsString.size(); i++) {

            String s = mButtonsString.get(i);
            TextView button = createButton(getApplicationContext(), s, padding);
            // There are two tags: the keyed tag holds the index that onClick reads, and the plain
            // tag holds the label that setSelected uses for fragment lookup.
            button.setTag(button.getId(), i);
            button.setTag(s);
            mButtons.add(button);
            linearLayout.addView(button);
            button.setOnClickListener(this);

            // 保存Fragment，以后不再重新创建
            MyCollectionFragment f = (MyCollectionFragment) getSupportFragmentManager().findFragmentByTag(s);
            if (f == null) {
                f = MyCollectionFragment.newInstance(s);
            } else {
                // A restored fragment is hidden so that only the selected one becomes visible.
                getSupportFragmentManager().beginTransaction().hide(f).commit();
            }
            mMyCollectionNoteFragments.put(s, f);
        }
    }


    /**
     * Reselecting the current tab does nothing. Otherwise the new tab is selected, its fragment is
     * shown, and the previous tab is cleared.
     */
    private void setSelected(TextView button) {
        if (mPreviousButton != null && mPreviousButton == button) {
            return;
        }

        button.setSelected(true);
        Object tag = button.getTag();
        if (tag != null) {
            String s = (String) tag;
            MyCollectionFragment fragment = mMyCollectionNoteFragments.get(s);
            switchFragment(fragment);
        }

        if (mPreviousButton != null) {
            mPreviousButton.setSelected(false);
        }
        mPreviousButton = button;
    }

    /**
     * A fragment not yet added is added with its label as its tag, so findFragmentByTag can find
     * it in createButton later. One that was already added is only shown. In both cases the
     * previous fragment is hidden.
     */
    private void switchFragment(MyCollectionFragment to) {
        if (to != mTempFragment) {
            if (!to.isAdded()) {
                // 先判断是否被add过
                if (mTempFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(mTempFragment).add(R.id.container, to, tagOf(to)).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, to, tagOf(to)).commit();
                }
            } else {
                if (mTempFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(mTempFragment).show(to).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(to).commit();
                }
            }
            mTempFragment = to;
        }
    }

    /**
     * Reverse lookup from a fragment to its label by identity; it returns null if the fragment is
     * not in the map.
     */
    private String tagOf(MyCollectionFragment f) {
        for (Map.Entry<String, MyCollectionFragment> e : mMyCollectionNoteFragments.entrySet()) {
            if (e.getValue() == f) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {

        if (v instanceof TextView) {
            TextView textView = (TextView) v;

            // Reads the index that createButton stored under the button's id key.
            int index = (int) textView.getTag(textView.getId());

            if (mButtons != null && !mButtons.isEmpty()) {
                if (index > -1 && index < mButtons.size()) {
                    setSelected(mButtons.get(index));
                }
            }

        }
    }


    /**
     * Builds a tab with a fixed width and full height, a tab background and color state list,
     * centered 16sp text.
     */
    private TextView createButton(Context context, String text, int width) {

        final TextView tv = new TextView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.question_tab_background));
        tv.setText(text);

        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColorStateList(R.color.question_tab_text_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        return tv;
    }



}
