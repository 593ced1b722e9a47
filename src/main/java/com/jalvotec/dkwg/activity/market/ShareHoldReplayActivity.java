/*
 * Lets the user write either a new stock-discussion post or a reply to an existing post, depending
 * on the Type passed in the TYPE extra. For a new post, the stock name with its code is pre-filled
 * as a coloured prefix. The length filter allows that prefix plus INPUT_NUM characters, and the
 * TextW watcher keeps the text after the prefix within 100 characters. Clicking post checks the
 * content and sends it through StockDiscussHelper. Its callbacks lead to postSuccess, which sets
 * the activity result and finishes, or to postError, which shows the message; both switch to the
 * UI thread first.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.entity.ReplyItem;
import com.jalvotec.pay.helper.StockDiscussHelper;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.EmojiFilter;
import com.jalvotec.dkwg.util.KeyboardUtil;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareHoldReplayActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * The single input box holds the prefix and the user's text together; onCreate, the watcher
     * and both checks read it, so initViews must have assigned it before onCreate uses it.
     */
    private EditText mShareHoldEditText;

    /**
     * Intent extra keys: NEW_REPLAY reads the three stock keys, REPLY reads only REPLY_ID, and
     * TYPE carries a Type value as a Serializable.
     */
    public static final String STOCK_NAME_WITH_CODE = "code_name";
    public static final String STOCK_NAME = "name";
    public static final String STOCK_CODE = "code";
    public static final String REPLY_ID = "reply_id";
    public static final String TYPE = "type";

    public enum Type
    {
        NEW_REPLAY,
        REPLY;
    }

    /**
     * Replaced in onCreate by the TYPE extra; the title, the validation in onClick and the result
     * in postSuccess all branch on it.
     */
    Type mType = Type.NEW_REPLAY;


    private String mCode;
    private String mName;
    /**
     * The name without the code, used for the title and sent with a new post; the coded name in
     * mName is the text prefix.
     */
    private String mNameNotWithCode;
    /**
     * Set only for REPLY; it identifies the post being answered when replyPost sends the reply.
     */
    private String mReplayId = null;

    /**
     * One more than the 100-character limit, so a 101st character still gets into the box and
     * afterTextChanged can warn and trim it, e.g. a prefix of length 8 gives a filter maximum of
     * 109, and typing to 109 gives num 101, which is trimmed back to 108.
     */
    private static final int INPUT_NUM = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_hold_replay);
        Intent intent = getIntent();
        if (intent == null)
        {
            finish();
            return;
        }

        // In REPLY mode mName stays null, so the filter below uses INPUT_NUM alone and
        // initEditText leaves the box empty.
        mType = (Type) intent.getSerializableExtra(TYPE);
        if (mType == Type.REPLY)
        {
            mReplayId = intent.getStringExtra(REPLY_ID);
        } else if (mType == Type.NEW_REPLAY)
        {
            mCode = intent.getStringExtra(STOCK_CODE);
            mName = intent.getStringExtra(STOCK_NAME_WITH_CODE);
            mNameNotWithCode = intent.getStringExtra(STOCK_NAME);
        }
        setTitle();

        InputFilter.LengthFilter lengthFilter;
        if (mName == null)
        {
            lengthFilter = new InputFilter.LengthFilter(INPUT_NUM);
        } else
        {
            // The prefix counts toward the filter, so its length is added to keep 100 free
            // characters for the user.
            lengthFilter = new InputFilter.LengthFilter(mName.length() + INPUT_NUM);
        }
        mShareHoldEditText.setFilters(new InputFilter[]{lengthFilter});
        // Pre-fills the prefix and puts the cursor after it; with a null or empty name this does
        // nothing.
        initEditText(mName);
        mShareHoldEditText.requestFocus();
        KeyboardUtil.showSoftInput(getApplicationContext(), mShareHoldEditText);
    }

    @Override
    public void initViews()
    {
        mShareHoldEditText = ((EditText) findViewById(R.id.edit));
        mShareHoldEditText.addTextChangedListener(new TextW());
        findViewById(R.id.post).setOnClickListener(this);
    }

    /**
     * Replaces the whole text with name, colours the prefix when name starts with mName, and moves
     * the cursor to the end. Because setText fires the TextWatcher, calls from afterTextChanged
     * run TextW again on the new text.
     */
    private void initEditText(String name)
    {
        if (CommonUtil.isNullOrEmpty(name))
        {
            return;
        }

        if (mName != null && name.startsWith(mName))
        {
            SpannableString sp = new SpannableString(name);
            int c = Color.parseColor("#FF3a80d2");
            ForegroundColorSpan fcs = new ForegroundColorSpan(c);
            // An exclusive-exclusive span does not grow when text is typed at its edges, so only
            // the prefix characters stay coloured.
            sp.setSpan(fcs, 0, mName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mShareHoldEditText.setText(sp);
        } else
        {
            mShareHoldEditText.setText(name);
        }
        mShareHoldEditText.setSelection(name.length());
    }

    /**
     * Nothing is set when mType matches neither constant.
     */
    private void setTitle()
    {
        if (mType == Type.REPLY)
        {
            setAppCommonTitle("论股 - 回复");
        } else if (mType == Type.NEW_REPLAY)
        {
            setAppCommonTitle("论股 - " + mNameNotWithCode);
        }
    }

    /**
     * Splits the work across callbacks: beforeTextChanged records whether an edit starts inside
     * the prefix, and afterTextChanged acts on that flag once the edit is applied.
     */
    private class TextW implements TextWatcher
    {

        private boolean startWithName = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            Log.v("TextW", "beforeTextChanged : " + s);
            String name = s.toString();

            if (mName != null)
            {
                //包含title 并且 光标不在开始的位置
                if (name.startsWith(mName) && start != 0 && start < mName.length())
                {
                    startWithName = true;
                } else
                {
                    startWithName = false;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            Log.v("TextW", "onTextChanged : " + s);
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            String name = s.toString();
            int num;

            if (mName == null)
            {
                num = name.length();
            } else
            {
                // Counts only the characters after the prefix, e.g. 108 characters with an
                // 8-character prefix gives 100, which is still allowed.
                num = name.length() - mName.length();
            }

            if (num > 100)
            {
                showCusToast("最多只能输入100个字符");
                // Drops the last character and rebuilds the text, restoring the prefix colour; the
                // re-entered watcher then sees a count of at most 100.
                initEditText(name.substring(0, name.length() - 1));
                return;
            }

            //包含title 并且 光标不在开始的位置
            if (startWithName)
            {
                // An edit inside the prefix that leaves the text shorter than the prefix empties
                // the box and shows a hint, instead of keeping a broken prefix.
                boolean needClear = name.length() < mName.length();
                if (needClear)
                {
                    mShareHoldEditText.setText("");
                    startWithName = false;
                    mShareHoldEditText.setHint("请输入你的发表内容");
                } else
                {
                    initEditText(name.substring(mName.length() - 1));
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden before any check, so a rejected post still closes it.
        hideInput(getApplicationContext(), mShareHoldEditText);
        int id = v.getId();

        // The checks further down read the raw box text, while the length, emoji test and sending
        // use this trimmed copy without newlines.
        String content = mShareHoldEditText.getText().toString().trim().replaceAll("\n", "");

        if (id == R.id.post)
        {
            if (mType == Type.NEW_REPLAY)
            {
                if (!checkCanPost())
                {
                    showCusToast("请输入论股内容");
                } else
                {
                    // After trimming, text equal to the prefix means nothing was written, even if
                    // checkCanPost passed.
                    if (content.equals(mName))
                    {
                        showCusToast("请输入论股内容");
                        return;
                    }
                    // The prefix is left out of the count, e.g. "ABC(123)" plus 101 characters
                    // gives 101 and is rejected; the posted content still includes the prefix.
                    int postLength = (mName != null && content.startsWith(mName)) ? content.length() - mName.length() : content.length();
                    if (postLength > 100)
                    {
                        Toast.makeText(getApplicationContext(), "最多只能输入100个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EmojiFilter emojiFilter = new EmojiFilter();
                    if (emojiFilter.containsEmoji(content))
                    {
                        Toast.makeText(getApplicationContext(), "不支持发送表情", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    newPost(this, mCode, content, mNameNotWithCode);
                }
            } else if (mType == Type.REPLY)
            {
                if (!checkCanReply())
                {
                    showCusToast("请输入回复内容");
                } else
                {
                    // Replies have no prefix, so the whole trimmed text counts toward the
                    // 100-character limit.
                    if (content.length() > 100)
                    {
                        Toast.makeText(getApplicationContext(), "最多只能输入100个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EmojiFilter emojiFilter = new EmojiFilter();
                    if (emojiFilter.containsEmoji(content))
                    {
                        Toast.makeText(getApplicationContext(), "不支持发送表情", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    replyPost(this, content, mReplayId);
                }
            }
        }
    }


    /**
     * 检查是否可以回复
     * 判断条件 编辑框中不是空的
     *
     * @return 能否回复
     */
    private boolean checkCanReply()
    {
        // Only tests for emptiness.
        String content = mShareHoldEditText.getText().toString();
        return !CommonUtil.isNullOrEmpty(content);
    }

    /**
     * 检查是否可以发布
     * 判断条件 1   编辑框中不是空的
     * 2   编辑框中不只包含标题
     *
     * @return 能否发布
     */
    private boolean checkCanPost()
    {
        // Removes the prefix once from the start of the text and reports whether anything is left,
        // so a box holding only the prefix cannot be posted.
        String str = mShareHoldEditText.getText().toString();
        Pattern p = Pattern.compile("^[\\*\\-\\+].*?");
        Matcher m = p.matcher(str);

        if (m.matches())
        {
            str = str.replaceFirst("\\\\" + mName, "");
        } else
        {
            if (str.startsWith(mName))
            {
                str = str.replaceFirst(mName, "");
            }
        }
        return !CommonUtil.isNullOrEmpty(str);
    }

    /**
     * Called from the helper callbacks, so the UI work is posted to the main thread. A new post
     * returns RESULT_OK with no data, and a reply returns the created ReplyItem under the "data"
     * extra.
     */
    final void postSuccess(final String message, final ReplyItem replyItem)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showCusToast(message);
                if (mType == Type.NEW_REPLAY)
                {
                    setResult(RESULT_OK);
                } else if (mType == Type.REPLY)
                {
                    Intent data = new Intent();
                    data.putExtra("data", replyItem);
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        });
    }

    final void postError(final String message)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showCusToast(message);
            }
        });
    }

    /**
     * The loading dialog is shown before the request and closed in both callbacks; success passes
     * no ReplyItem because new posts return none to the caller.
     */
    private void newPost(final ShareHoldReplayActivity activity, final String code, final String content, final String name)
    {
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show("");
        StockDiscussHelper.addStockDiscuss(this, code, name, content, new StockDiscussHelper.DiscussCallback()
        {
            @Override
            public void success(String message, Object data)
            {
                loadingDialog.dismiss();
                activity.postSuccess(message, null);
            }

            @Override
            public void fail(String message)
            {
                loadingDialog.dismiss();
                activity.postError(message);
            }
        });
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        hideInput(getApplicationContext(), mShareHoldEditText);
    }

    private void replyPost(final ShareHoldReplayActivity activity, String content, String replyId)
    {
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show("");
        StockDiscussHelper.addDiscussReply(this, replyId, content, new StockDiscussHelper.DiscussCallback()
        {
            @Override
            public void success(String message, Object data)
            {
                loadingDialog.dismiss();
                // A success without data is sent to fail, which dismisses the dialog a second time
                // and shows the message through postError instead of finishing.
                if (data == null)
                {
                    fail(message);
                } else
                {
                    activity.postSuccess(message, (ReplyItem) data);
                }
            }

            @Override
            public void fail(String message)
            {
                loadingDialog.dismiss();
                activity.postError(message);
            }
        });
    }

    private boolean containsEmoji(String source)
    {
        int len = source.length();
        for (int i = 0; i < len; i++)
        {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint))
            {
                return true;
            }
        }
        return false;
    }

    private boolean isEmojiCharacter(char codePoint)
    {
        return ((codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF))) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
