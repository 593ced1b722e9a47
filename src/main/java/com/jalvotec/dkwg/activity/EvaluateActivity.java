/*
 * Runs a paged risk-assessment questionnaire. Questions are fetched from the server and turned
 * into one page descriptor each, which `makeQuestionPager` then turns into fragments shown in a
 * swipe-disabled ViewPager. Each fragment reports the chosen option back through `sendAnswer` and
 * jumps the pager forward. The activity keeps one answer slot per question in `mAnswerContainer`.
 * Once the last question is answered, submit joins the slots and sends them, and the returned
 * level description is shown in a dialog. That dialog either restarts the test or leaves toward an
 * optional redirect Intent.
 */
package com.jalvotec.dkwg.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.entity.Evaluate;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.app.view.ConfirmDialog;
import com.app.view.NormalDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EvaluateActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Extra key under which callers may pass an Intent to open when the result dialog closes; it
     * is also re-sent when the test is restarted.
     */
    public static final String REDIRECT = "redirect";
    private TextView mNo;
    private Button mLast;
    private Button mSubmit;
    private ViewPager mViewPager;
    /**
     * Filled only by `makeQuestionPager`, one fragment per question, in question order; page index
     * i holds question number i + 1.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    final List<FragmentPager> mPagers = new ArrayList<>();
    private View mSplash;
    private View mEvaluateBtn;
    /**
     * Holds one option id per question at index number - 1. It is reset to empty strings when
     * pages are built, so unanswered questions still take a slot in the submitted list.
     */
    private List<String> mAnswerContainer = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        setAppCommonTitle("风险测试");
        // The pager is built only after this request succeeds; until then `mFragments` stays
        // empty.
        reqEvaluateData();
    }

    @Override
    public void initViews() {
        mViewPager = findViewById(R.id.viewPager);
        // Sets every page change to 300 ms, including programmatic ones, by swapping the pager's
        // internal scroller.
        controlViewPagerSpeed(mViewPager, 300);
        // Consuming all touches disables swiping. Pages move only through answer selection and the
        // back button.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        mNo = findViewById(R.id.no);
        mLast = findViewById(R.id.last);
        mLast.setOnClickListener(this);
        mLast.setVisibility(View.GONE);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mSubmit.setVisibility(View.GONE);
        // The splash overlay covers the questions until its button is tapped. Its visibility also
        // decides whether `finish` asks for confirmation.
        mSplash = findViewById(R.id.splash);
        mEvaluateBtn = mSplash.findViewById(R.id.evaluate_btn);
        mEvaluateBtn.setOnClickListener(this);
    }

    /**
     * Must run after `mPagers` is filled. Any exception, such as a failing `newInstance`, is only
     * printed and leaves the pager without an adapter.
     */
    final void makeQuestionPager() {
        try {
            mAnswerContainer.clear();
            for (FragmentPager pager : mPagers) {
                EvaluateFragment fragment = (EvaluateFragment) pager.clazz.newInstance();
                fragment.setArguments(pager.bundle);
                fragment.setAlias(pager.title);
                fragment.setViewPager(mViewPager);

                mFragments.add(fragment);
                // Adds one empty slot per page so `sendAnswer` can `set` by index without growing
                // the list.
                mAnswerContainer.add("");
            }
            putChildFragments(mFragments);
            FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(this);
            // Selects the first page by hand, because `addOnPageChangeListener` does not report
            // the page that is already current.
            showPageStatus(0);
            showQuestionNo(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses reflection to replace ViewPager's private `mScroller` field. If the field cannot be
     * found or set, the error is printed and the default scroller stays.
     */
    private void controlViewPagerSpeed(ViewPager viewPager, int duration) {
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller;
            mScroller = new FixedSpeedScroller(this, new AccelerateInterpolator());
            mScroller.setDuration(duration);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the test has started (splash hidden), leaving needs confirmation. The result dialog
     * buttons call `super.finish()` directly to skip this prompt.
     */
    @Override
    public void finish() {
        if (mSplash.getVisibility() == View.GONE) {
            new ConfirmDialog.ConfirmDialogBuilder(this).setMessage(getString(R.string.giveup_evaluate_tips))
                    .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void yes(Dialog dialog) {
                            dialog.dismiss();
                            EvaluateActivity.super.finish();
                        }

                        @Override
                        public void no(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            super.finish();
        }
    }

    /**
     * Takes a 1-based position and the page count, e.g. position 3 of 10 produces text beginning
     * "3/10" followed by the total in brackets.
     */
    private void showQuestionNo(int currentPostion) {
        StringBuilder sb = new StringBuilder();
        sb.append(currentPostion).append("").append("/").append(mFragments.size()).append("（共").append(mFragments.size()).append("题）");
        mNo.setText(sb.toString());
    }

    private void reqEvaluateData() {
        RequestProvider.getInstance().post(this, null, "/api/answer/all.do", new RequestCallback<Evaluate>(Evaluate.class) {
            @Override
            public void onSuccess(List<Evaluate> evaluates) {
                super.onSuccess(evaluates);
                for (int i = 0; i < evaluates.size(); i++) {
                    Evaluate evaluate = evaluates.get(i);
                    Bundle bundle = new Bundle();
                    bundle.putInt(EvaluateFragment.NO, i + 1);
                    bundle.putInt(EvaluateFragment.TYPE, EvaluateFragment.SINGLE);
                    bundle.putString(EvaluateFragment.QUESTION, evaluate.question.question);
                    bundle.putParcelableArrayList(EvaluateFragment.ANSWER, evaluate.list);
                    mPagers.add(new FragmentPager("", EvaluateFragment.class, bundle));
                }
                makeQuestionPager();
            }

            @Override
            public void onFailure(int errorCode, int errorSubCode, String errorTips, String errorDescription) {
                super.onFailure(errorCode, errorSubCode, errorTips, errorDescription);
                showCusToast(errorTips);
            }
        });
    }

    /**
     * Joins every answer slot with commas in question order, e.g. ["12", "", "7"] gives "12,,7".
     * The loading dialog is dismissed on both success and failure.
     */
    private void submitAnswer() {
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show(getString(R.string.puting));
        Map<String, String> paramsMap = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mAnswerContainer.size(); i++) {
            sb.append(mAnswerContainer.get(i));
            if (i < mAnswerContainer.size() - 1) {
                sb.append(",");
            }
        }
        paramsMap.put("optionIdList", sb.toString());
        RequestProvider.getInstance().put(this, paramsMap, "/api/answer/result.do", new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                loadingDialog.dismiss();
                // A null body leaves the user on the last question with no dialog.
                if (s != null) {
                    showEvaluateResult(s);
                }
            }

            @Override
            public void onFailure(int errorCode, int errorSubCode, String errorTips, String errorDescription) {
                super.onFailure(errorCode, errorSubCode, errorTips, errorDescription);
                loadingDialog.dismiss();
                showCusToast(errorTips);
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Expects a JSON object with a "level" key, which `getString` requires; if parsing fails or
     * that key is missing, the method returns without showing anything. "description" falls back
     * to an empty string when absent.
     */
    final void showEvaluateResult(String result) {
        String tips;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String level = jsonObject.getString("level");
            tips = jsonObject.optString("description");
        } catch (Exception e) {
            return;
        }
        View view = View.inflate(this, R.layout.include_evaluate_result_dialog, null);
        ImageView iconIv = view.findViewById(R.id.icon);
        TextView tipsTv = view.findViewById(R.id.tips);
        tipsTv.setText(tips);
        final NormalDialog.Builder dialog = new NormalDialog.Builder(this);
        dialog.setCustomView(view).create();
        NormalDialog normalDialog = dialog.getDialog();
        // Not cancelable, so the dialog can only be left through its reset or close buttons.
        normalDialog.setCancelable(false);
        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        normalDialog.show();

        // Restart: opens a fresh instance of this activity, forwarding the same redirect Intent
        // (possibly null), and finishes this one without the confirmation prompt.
        view.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EvaluateActivity.this, EvaluateActivity.class);
                intent.putExtra("redirect", makeIntent());
                startActivity(intent);
                EvaluateActivity.super.finish();
                if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                    dialog.getDialog().dismiss();
                }
            }
        });
        // Close: opens the redirect target when one was supplied, then finishes without the
        // confirmation prompt.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (makeIntent() != null) {
                    startActivity(makeIntent());
                }
                EvaluateActivity.super.finish();
                if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                    dialog.getDialog().dismiss();
                }
            }
        });
    }

    /**
     * Returns the REDIRECT extra only when it is an Intent; any other Parcelable, or none, yields
     * null.
     */
    final Intent makeIntent() {
        Intent intent = getIntent();
        Parcelable intentObj = intent.getParcelableExtra(REDIRECT);
        if (intentObj == null || !(intentObj instanceof Intent)) {
            return null;
        }
        return (Intent) intentObj;
    }

    /**
     * Finds the fragment currently reported as visible (the last one, if several are) and, only
     * when it differs from `index`, switches the visibility callbacks and the pager. With no
     * visible fragment, only the new one is notified.
     */
    private void showPageStatus(int index) {
        int showedIndex = -1;
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i).isVisible()) {
                showedIndex = i;
            }
        }
        if (index != showedIndex) {
            setCurrentFragmentShownIndex(index);
            if (showedIndex != -1) {
                mFragments.get(showedIndex).onFragmentVisible(false);
            }
            mFragments.get(index).onFragmentVisible(true);
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mLast) {
            // The only way back, since swiping is disabled. The resulting page change updates the
            // counter and button through `onPageSelected`.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else if (view == mSubmit) {
            submitAnswer();
        } else if (view == mEvaluateBtn) {
            // Hiding the splash starts the test; from here on `finish` asks for confirmation.
            mSplash.setVisibility(View.GONE);
            setAppCommonTitle("测试中");
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Converts the 0-based page to the 1-based counter and shows the back button on every page
     * except the first.
     */
    @Override
    public void onPageSelected(int i) {
        showPageStatus(i);
        showQuestionNo(i + 1);
        if (i > 0) {
            mLast.setVisibility(View.VISIBLE);
        } else {
            mLast.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Describes one page before it exists: the fragment class to instantiate, its arguments Bundle
     * and an alias title.
     */
    class FragmentPager {
        String title;
        Class clazz;
        Bundle bundle;

        FragmentPager(String title, Class clazz, Bundle bundle) {
            this.title = title;
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }

    /**
     * Called by a fragment with its 1-based question number, e.g. no = 4 stores into slot 3.
     * Answering the question whose number equals the page count reveals submit. Submit stays
     * visible if earlier answers are later changed.
     */
    public void sendAnswer(int no, String answer) {
        if (mFragments.size() == no) {
            mSubmit.setVisibility(View.VISIBLE);
        }
        mAnswerContainer.set(no - 1, answer);
    }

    /**
     * Shows one question and its options as radio buttons; a checked option records its position
     * and advances the pager.
     */
    public static final class EvaluateFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
        private static final String TAG = "EvaluateFragment";
        /**
         * Argument key for the 1-based question number; `onCheckedChanged` passes the same number
         * to `setCurrentItem`, which is the next page's 0-based index.
         */
        public static final String NO = "no.";
        public static final String QUESTION = "question";
        public static final String TYPE = "type";
        public static final int SINGLE = 0x0;
        public static final int MULTIPLE = 0x1;
        public static final String ANSWER = "answer";
        private TextView mQuestion;
        private LinearLayout mSingle;
        private LinearLayout mMultiple;
        private ViewPager mViewPager;
        /**
         * Position of the chosen option among the radio buttons, or -1 before any choice; it
         * survives view recreation because it lives on the fragment instance.
         */
        private int myAnswer = -1;

        /**
         * Must be set before the first selection, because `onCheckedChanged` moves this pager.
         */
        private void setViewPager(ViewPager viewPager) {
            this.mViewPager = viewPager;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_evaluate, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initViews(view);
        }

        private void initViews(View view) {
            mQuestion = view.findViewById(R.id.question);
            mSingle = view.findViewById(R.id.single);
            mMultiple = view.findViewById(R.id.multiple);
            StringBuilder sb = new StringBuilder();
            // Builds the heading as "Q" + number + "." + question text, e.g. "Q2.…".
            sb.append("Q").append(getArguments().getInt(NO)).append(".").append(getArguments().getString(QUESTION));
            mQuestion.setText(sb.toString());
            builderOption();
        }

        /**
         * 页面可见时恢复已选的答案。
         */
        @Override
        public void onUserVisible() {
            super.onUserVisible();
            AppLog.error(TAG, "onUserVisible" + getArguments().getInt(NO));
            if (getArguments().getInt(TYPE) == SINGLE && myAnswer != -1 && mSingle.getChildCount() >= myAnswer) {
                RadioButton radioButton = (RadioButton) mSingle.getChildAt(myAnswer);
                radioButton.setChecked(true);
                return;
            }
        }

        /**
         * Only single-choice questions get options. For each entry an inflated radio button is
         * added, tagged with its list position so the handler can map it back to the option, with
         * 10 dp above and below.
         */
        private void builderOption() {
            if (getArguments().getInt(TYPE) == SINGLE) {
                ArrayList<Evaluate.Option> list = getArguments().getParcelableArrayList(ANSWER);
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    Evaluate.Option option = list.get(i);
                    String answer = option.answer;
                    RadioButton rb = (RadioButton) View.inflate(getActivity(), R.layout.include_evaluate_item_answer, null);
                    rb.setOnCheckedChangeListener(this);
                    rb.setText(answer);
                    rb.setTag(i);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = ScreenUtil.dp2px(getActivity(), 10.0F);
                    params.bottomMargin = ScreenUtil.dp2px(getActivity(), 10.0F);
                    mSingle.addView(rb, params);
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (getArguments().getInt(TYPE) == SINGLE && b) {
                ArrayList<Evaluate.Option> list = getArguments().getParcelableArrayList(ANSWER);
                int no = getArguments().getInt(NO);
                mViewPager.setCurrentItem(no);
                myAnswer = (int) compoundButton.getTag();
                EvaluateActivity evaluateActivity = (EvaluateActivity) getActivity();
                evaluateActivity.sendAnswer(no, list.get(myAnswer).optionId);
            }
        }
    }

    /**
     * Forces every scroll to last `mDuration` ms, regardless of the duration ViewPager requests;
     * the default 500 is replaced with 300 by `controlViewPagerSpeed`.
     */
    private static class FixedSpeedScroller extends Scroller {

        private int mDuration = 500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        /**
         * Affects only scrolls started after the call.
         */
        public void setDuration(int time) {
            mDuration = time;
        }
    }
}
