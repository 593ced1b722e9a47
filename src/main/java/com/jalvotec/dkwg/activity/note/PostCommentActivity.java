/*
 * Shows a comment box pinned to the bottom of the screen and returns the typed text to the caller
 * under DATA_KEY. Intent extras set the title, the hint and prefilled STOCK_HINT text. A CACHE key
 * loads a draft from the "post_comment" SharedPreferences, and onDestroy writes it back. A
 * non-empty REMIND_DATA list makes typing "@" open CommentRemindActivity, and onActivityResult
 * splices the chosen name back in as a coloured mention. onTextChanged keeps the submit button's
 * click listener and colour in step with whether the box holds text. onClick refuses blank text,
 * more than 200 characters and emoji.
 */
package com.jalvotec.dkwg.activity.note;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.CommentRemindActivity;
import com.jalvotec.dkwg.entity.CommentRemind;
import com.jalvotec.dkwg.util.EmojiFilter;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.ArrayList;

public class PostCommentActivity extends Activity implements TextWatcher, View.OnClickListener {

    public static final String TITLE_TIPS = "title_tips";

    public static final String CONTENT_HINT = "content_hint";

    public static final String STOCK_HINT = "stock_hint";

    public static final String CACHE = "cache";

    public static final String DATA_KEY = "key";

    public static final String REMIND_DATA = "source_data";

    public static final int REQUEST_CODE = 63;

    /**
     * Request code for the mention picker; onActivityResult acts only on this code.
     */
    private static final int REQUEST_REMIND_CODE = 79;

    private EditText mEditTextView;

    private TextView mSubmit;

    /**
     * Candidate mention targets. When this is null or empty, typing "@" opens nothing.
     */
    private ArrayList<CommentRemind> mRemindData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().finishAllOf(getClass());
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.post_comment);
        // MATCH_PARENT width and WRAP_CONTENT height; Gravity.BOTTOM pins the panel to the screen
        // bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // This disables only the window animation; finish() supplies the closing transition.
        getWindow().getAttributes().windowAnimations = R.style.WindowNoAnimation;

        TextView cancelView = findViewById(R.id.cancel);
        mEditTextView = findViewById(R.id.content);
        mRemindData = getIntent().getParcelableArrayListExtra(REMIND_DATA);
        mEditTextView.addTextChangedListener(this);
        mSubmit = findViewById(R.id.post);
        TextView titleTextView = findViewById(R.id.title);
        View panel = findViewById(R.id.panel);

        if (getIntent().hasExtra(TITLE_TIPS)) {
            titleTextView.setText(getIntent().getCharSequenceExtra(TITLE_TIPS));
        }

        if (getIntent().hasExtra(CONTENT_HINT)) {
            mEditTextView.setHint(getIntent().getCharSequenceExtra(CONTENT_HINT));
        }

        // Restores a saved draft and puts the cursor after it. A missing or empty draft leaves the
        // box untouched.
        if (getIntent().hasExtra(CACHE)) {
            String content = getContentCache(getIntent().getStringExtra(CACHE));
            if (content != null && !content.equals("")) {
                mEditTextView.setText(content);
                Editable editable = mEditTextView.getText();
                Selection.setSelection(editable, editable.length());
            }
        }

        // Greys the submit background only when it is a GradientDrawable. change records that, so
        // the STOCK_HINT branch recolours only that same drawable.
        Drawable drawable = mSubmit.getBackground();
        boolean change = false;
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(Color.parseColor("#aaaaaa"));
            change = true;
        }

        // A non-empty STOCK_HINT replaces any restored draft and enables submission right away.
        if (getIntent().hasExtra(STOCK_HINT)) {
            String hint = getIntent().getStringExtra(STOCK_HINT);
            if (!TextUtils.isEmpty(hint)) {
                mEditTextView.setText(hint);
                Editable editable = mEditTextView.getText();
                Selection.setSelection(editable, editable.length());
                mSubmit.setOnClickListener(this);
                if (change) {
                    ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.app_theme_color));
                }
            }
        }

        cancelView.setOnClickListener(this);

        //防止父布局响应触摸事件
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().requestLayout();
    }

    @Override
    public void finish() {
        // Hides the keyboard first, while the focused view still has a window token. The exit
        // transition is set after super.finish().
        hintKeyborad();
        super.finish();
        overridePendingTransition(R.anim.exit_noanim, R.anim.comment_close_anim);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == mSubmit) {
            String content = mEditTextView.getText().toString();
            // Whitespace-only input such as "   " counts as blank and is rejected here, even
            // though onTextChanged enabled the button for it.
            if (content.isEmpty() || "".equals(content.trim())) {
                ToastUtil.showShortToast(getApplicationContext(), "请填写内容");
                return;
            }

            // String.length counts UTF-16 units, so 200 units pass and 201 are rejected.
            if (content.length() > 200) {
                ToastUtil.showShortToast(getApplicationContext(), "最多只能输入200个字符");
                return;
            }
            if (new EmojiFilter().containsEmoji(content)) {
                ToastUtil.showShortToast(getApplicationContext(), "不支持发送表情");
                return;
            }
            // Clearing the box means onDestroy sees empty text and removes the cached draft after
            // a successful post.
            mEditTextView.setText("");
            // The result reuses the launch intent, so every extra the caller sent comes back
            // alongside DATA_KEY.
            Intent resultIntent = getIntent();
            if (resultIntent == null) {
                resultIntent = new Intent();
            }

            resultIntent.putExtra(DATA_KEY, content);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_REMIND_CODE) {
                CommentRemind follow = data.getParcelableExtra("select_data");

                Editable editable = mEditTextView.getText();
                SpannableStringBuilder builder = new SpannableStringBuilder("@" + follow.name + " ");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f07")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Drops the trailing "@" that opened the picker, then appends "@name " in orange.
                // For example, "hi @" becomes "hi @Tom ". EXCLUSIVE_EXCLUSIVE keeps text typed
                // afterwards uncoloured.
                editable.delete(editable.length() - 1, editable.length());
                editable.append(builder);
                mEditTextView.requestFocus();
                // Keeps the keyboard showing after returning from the picker.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-blank text is stored untrimmed under the CACHE key. Blank text goes through
        // cacheContent(name, ""), which removes the key.
        if (getIntent().hasExtra(CACHE)) {
            String name = getIntent().getStringExtra(CACHE);
            String content = mEditTextView.getText().toString();
            if (!"".equals(content.trim())) {
                cacheContent(name, content);
            } else {
                cacheContent(name, "");
            }
        }
    }

    private String getContentCache(String key) {
        SharedPreferences sharedPreferences = getSharedPreferences("post_comment", MODE_PRIVATE);
        // Returns null when the key is absent, which onCreate treats as no draft.
        return (String) sharedPreferences.getAll().get(key);
    }

    private void cacheContent(String key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("post_comment", MODE_PRIVATE);
        if (value != null && !"".equals(value)) {
            // commit() writes synchronously, so the draft is saved before onDestroy returns.
            sharedPreferences.edit().putString(key, value).commit();
        } else {
            sharedPreferences.edit().remove(key).commit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count == 1 means a single character was inserted. The test reads the last character of
        // the whole text, not the inserted one. So typing "@" at the end opens the picker with the
        // full REMIND_DATA list.
        if (mRemindData != null && mRemindData.size() > 0) {
            String str = s.toString();
            if (count == 1 && str.length() >= 1) {
                String lastChar = str.substring(str.length() - 1);
                if (lastChar.equals("@")) {
                    Intent intent = new Intent(this, CommentRemindActivity.class);
                    intent.putExtra(REMIND_DATA, mRemindData);
                    startActivityForResult(intent, REQUEST_REMIND_CODE);
                }
            }
        }

        // Any non-empty text, whitespace included, turns the button theme-coloured and clickable.
        // Empty text removes the listener, so taps do nothing.
        if (s.toString().length() > 0) {
            mSubmit.setOnClickListener(this);
            Drawable drawable = mSubmit.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(getResources().getColor(R.color.app_theme_color));
            }
        } else {
            mSubmit.setOnClickListener(null);
            Drawable drawable = mSubmit.getBackground();
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable) drawable).setColor(Color.parseColor("#aaaaaa"));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only warns, on every change at 200 or more characters. Input is not cut; onClick
        // enforces the limit.
        int length = mEditTextView.getText().toString().length();
        if (length >= 200) {
            ToastUtil.showShortToast(this, "最多只能输入200个字符");
        }
    }

    public void hintKeyborad() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active and the focused view is
        // attached to a window.
        if (imm.isActive()) {
            View currentView = getCurrentFocus();
            if (currentView != null && currentView.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
