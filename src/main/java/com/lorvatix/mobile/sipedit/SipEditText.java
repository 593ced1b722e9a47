/*
 * A password field that replaces the system soft keyboard with a SipKeyboard drawn in its own
 * window. When encryption is on, the field shows only mask characters and the keyboard's native
 * SipCryptor handle holds the real input. Touch, focus and the centre key call openKeyboard, which
 * creates the keyboard on first use with initSecurityKeyBoard and adds it to the window with
 * showSecurityKeyBoard. The keyboard then calls back through KeyboardListener, and text edits from
 * those callbacks go through activity.runOnUiThread. Setters store settings in fields and forward
 * them to the keyboard only if it exists, so settings made earlier are applied at initialisation.
 */
package com.lorvatix.mobile.sipedit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvatix.mobile.keyboard.KeyboardListener;
import com.lorvatix.mobile.keyboard.SipKeyboard;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipcryptor.CodeException;
import com.lorvatix.mobile.sipcryptor.JniResult;
import com.lorvatix.mobile.sipcryptor.SipCryptor;
import com.lorvatix.mobile.sipcryptor.SipCryptorJni;
import com.lorvatix.mobile.view.KeyLayoutView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@SuppressLint("ClickableViewAccessibility")
public class SipEditText extends EditText implements KeyboardListener {

    /**
     * Message code that CursorHandler acts on; openKeyboard sends it 500 ms after showing the
     * keyboard to make the cursor visible again.
     */
    private static final int cursorMessageWhat = 1;

    /**
     * Appended to the app's files directory to form the MLog file path; the size limit below is
     * 100 * 1024 = 102400.
     */
    private static final String logFileName = "/cfcalog.log";
    private static final int maxLogSize = 100 * 1024;

    /**
     * Used only by getPassLevel in plain mode, where text shorter than 6 characters sets the rule
     * flag result[1] to 1.
     */
    private static final int minPassLength;
    /**
     * Inserted in place of each typed character while encryption is on, so the visible text never
     * holds the real value for long.
     */
    private static final String maskChar = "•";

    static {
        minPassLength = 6;
    }

    /**
     * Host activity, used for the secure window flag, runOnUiThread, the input method manager and
     * keyboard construction. It stays null when the XML constructor receives a non-Activity
     * context.
     */
    private Activity activity;

    /**
     * Created lazily by initSecurityKeyBoard and set back to null by destroyKeyBoard. While it is
     * null, the setters below only cache their values.
     */
    private SipKeyboard keyBoard;

    /**
     * True by default. When true, the text holds masks and the value lives in the native cryptor.
     * When false, the text is the value itself.
     */
    private boolean encryptState = true;
    private boolean keyAnimation = false;
    /**
     * When true, each typed character stays visible for 500 ms before hideCursorTask masks it.
     */
    private boolean lastCharShown = false;
    private boolean watchOutside = false;
    private boolean blankSpaceAllowed = true;
    private boolean symbolKeyboard = true;

    private String serverRandom = null;
    private String publicKey = null;
    private String publicKeySignature = null;
    private String inputRegex = null;
    private String matchRegex = null;

    /**
     * Passed to the SipKeyboard constructor, so changing it only matters before the keyboard is
     * created.
     */
    private int keyBoardType = 0;
    /**
     * Enforced twice: by the LengthFilter from setMaxLength and by the length checks in
     * onInsertCharacters and insertCharacter.
     */
    private int maxLength = 100;

    private int publicKeyIndex = 0;

    /**
     * Also serves as the Handler on which hideCursorTask is posted and cancelled.
     */
    private CursorHandler cursorHandler = new CursorHandler(this);

    /**
     * Scheduled 500 ms after a character is shown in clear, and replaces the character before the
     * cursor with the mask.
     */
    private Runnable hideCursorTask = new Runnable() {
        public final void run() {
            maskLastChar();
        }
    };

    private SipEditTextDelegator delegator;

    /**
     * Builds the view on the application context but keeps the activity for window, IME and
     * UI-thread work. It sets the secure flag, listeners and the plain text input type, disables
     * long and normal clicks, and opens the log.
     */
    public SipEditText(Activity activity) {
        super(activity.getApplicationContext());

        this.activity = activity;

        applySecureFlag();

        setInputType(InputType.TYPE_CLASS_TEXT);
        setOnTouchListener(new TouchListener());
        setOnFocusChangeListener(new FocusListener());

        setLongClickable(false);
        setClickable(false);

        MLog.init(activity.getFilesDir().getAbsolutePath() + logFileName, maxLogSize);
        MLog.setMLogClose(true);
    }

    /**
     * Layout-inflation constructor; the secure flag, input type and listeners are set only for an
     * Activity context, while clickability and logging are set for any context.
     */
    public SipEditText(Context context, AttributeSet paramAttributeSet) {

        super(context, paramAttributeSet);

        // activity is set only for an Activity context; the logging setup below uses context.
        if (context instanceof Activity) {
            activity = (Activity) context;

            applySecureFlag();

            // 输入法设置为普通文本
            setInputType(InputType.TYPE_CLASS_TEXT);
            setOnTouchListener(new TouchListener());
            setOnFocusChangeListener(new FocusListener());
        }

        setLongClickable(false);
        setClickable(false);

        MLog.init(context.getFilesDir().getAbsolutePath() + logFileName, maxLogSize);
        MLog.setMLogClose(true);
    }

    /**
     * Adds FLAG_SECURE to the host window so its content is kept out of screenshots and non-secure
     * displays, on SDK 11 and later only. Both constructors call it after activity is set.
     */
    private void applySecureFlag() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 11) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /*
    ========================================
    * Functions used to configure the SipEditText
    ========================================
     */

    /**
     * 设置输入框的加密状态
     *
     * @param state 是否加密
     */
    public void setEncryptState(boolean state) {
        // Clears any existing input because the buffer holds masks in one mode and real characters
        // in the other; keeping it across a switch would leave text that does not match the new
        // mode.
        encryptState = state;

        if (this.getInputLength() > 0)
            this.clear();
    }

    /**
     * 获取输入框的加密状态
     *
     * @return 输入框的加密状态
     */
    public boolean getEncryptState() {
        return encryptState;
    }

    /**
     * 设置键盘按键动画
     *
     * @param animation true为动画，false为无动画
     */
    public void setKeyAnimation(boolean animation) {
        // Same pattern as the setters below: forward to a live keyboard if there is one, and cache
        // the value for initSecurityKeyBoard.
        if (keyBoard != null)
            keyBoard.keyAnimation = animation;
        keyAnimation = animation;
    }

    /**
     * 获取键盘按键当前的动画状态
     *
     * @return 键盘按键当前的动画状态
     */
    public boolean getKeyAnimation() {
        return keyAnimation;
    }

    /**
     * 设置键盘中是否允许空格输入
     *
     * @param allow 是否允许空格
     */
    public void setIsBlankSpace(boolean allow) {
        if (keyBoard != null) keyBoard.setIsBlankSpace(allow);
        blankSpaceAllowed = allow;
    }

    /**
     * 获取键盘中是否允许空格输入
     *
     * @return 是否允许空格
     */
    public boolean getIsBlankSpace() {
        return blankSpaceAllowed;
    }

    /**
     * 设置符号键盘是否显示，默认为显示
     *
     * @param shown 是否显示符号键盘
     */
    public void setSymbolKeyboardDisplay(boolean shown) {
        if (keyBoard != null) keyBoard.setSymbolKeyboardDisplay(shown);
        symbolKeyboard = shown;
    }

    /**
     * 获取符号键盘是否显示
     *
     * @return 符号键盘是否显示
     */
    public boolean isSymbolKeyboardDisplay() {
        return symbolKeyboard;
    }

    /**
     * 设置输入后动画显示改为true，无动画显示改为false，默认为false
     *
     * @param enable 是否开启输入过程中的动画
     */
    public void setInputDisplayAnimation(boolean enable) {
        lastCharShown = enable;
    }

    /**
     * 设置是否在键盘外点击隐藏键盘
     *
     * @param watch 是否在键盘外点击隐藏键盘
     */
    public void setWatchOutside(boolean watch) {
        if (keyBoard != null) keyBoard.setWatchOutside(Boolean.valueOf(watch));
        watchOutside = watch;
    }

    /**
     * 设置键盘随机数因子
     *
     * @param random 服务器端随机数
     */
    public void setServerRandom(String random) {
        // The value is cached even when forwarding throws; the CodeException is only logged.
        serverRandom = random;

        if (keyBoard != null) {
            try {
                keyBoard.setServerRandom(random);
            } catch (CodeException e) {
                MLog.traceError("setServerRandom exception: " + e);
            }
        }
    }

    /**
     * 设置要输入字符的正则表达式
     *
     * @param regex 输入字符的正则表达式
     */
    public void setInputRegex(String regex) {
        if (keyBoard != null) keyBoard.inputRegex = regex;
        inputRegex = regex;
        MLog.traceInfo("[SipEditText:setInputRegex]end");
    }

    /**
     * 设置匹配字符的正则表达式，设置后可根据输入值调用checkMatch接口判断输入的值是否符合正则表达式
     *
     * @param regex 字符的正则表达式
     */
    public void setMatchRegex(String regex) {
        // A CodeException from the keyboard is logged and the regex is still cached, so
        // initSecurityKeyBoard will try it again.
        if (keyBoard != null) {
            try {
                keyBoard.setMatchRegex(regex);
            } catch (CodeException e) {
                MLog.traceError("[SipEditText:setMatchRegex] CodeException: " + e.code);
            }
        }
        matchRegex = regex;
    }

    /**
     * 设置算法公钥
     *
     * @param publickeyIndex 算法公钥索引
     * @param base64Pubkey   算法公钥
     * @param pubkeySignature   算法公钥的验签
     */
    public void setPublicKeyAndSignature(int publickeyIndex, String base64Pubkey, String pubkeySignature) {
        // Only stored here. The key is sent to the native cryptor in initSecurityKeyBoard, and
        // only when both the key and the signature are non-null.
        publicKeyIndex = publickeyIndex;
        publicKey = base64Pubkey;
        publicKeySignature = pubkeySignature;
    }

    /**
     * 设置最大可输入个数
     *
     * @param maxLength 最大可输入个数
     */
    public void setMaxLength(int maxLength) {
        // The input is cleared before the limit is validated. For example, 3 characters followed
        // by setMaxLength(0) clears the text but keeps the old limit, while 8 characters followed
        // by setMaxLength(6) clears the text and installs a 6-character filter.
        if (this.getInputLength() > maxLength) this.clear();

        if (maxLength <= 0) return;

        this.maxLength = maxLength;
        // Replaces every existing filter on the view with this single length filter.
        InputFilter.LengthFilter[] filter = new InputFilter.LengthFilter[1];
        filter[0] = new InputFilter.LengthFilter(maxLength);
        this.setFilters(filter);
    }

    /**
     * 设置键盘样式
     *
     * @param type 键盘样式类型
     */
    public void setSIPKeyBoardType(int type) {
        // Ignored once the keyboard exists, since the type is used only when constructing it.
        if (keyBoard != null) return;
        keyBoardType = type;
    }

    /**
     * 设置SipEditTextDelegator监听器
     *
     * @param delegator      监听器对象
     */
    public void setSipDelegator(SipEditTextDelegator delegator) {
        this.delegator = delegator;
    }

    /**
     * 获取SipEditTextDelegator监听器
     *
     * @return 监听器对象
     */
    public SipEditTextDelegator getSipDelegator() {
        return this.delegator;
    }

    /*
    ========================================
    * Functions used to get data from SipEditText
    ========================================
     */

    /**
     * 获得输入的密码强度
     *
     * @return 密码强度
     */
    public int[] getPassLevel() {
        // result[0] counts the character types used and result[1] is 1 when a rule fails, 0
        // otherwise. The default {0, 1} is returned in encrypted mode when there is no keyboard or
        // the native call fails.
        int[] result = new int[2];
        result[0] = 0;
        result[1] = 1;

        // Plain mode, for example "abc123": two types (digits and letters), length 6, not one
        // repeated character, and no run of 6 in sequence, which gives {2, 0}. "123456" fails the
        // sequence rule and gives {1, 1}.
        if (!encryptState) {
            String pass = this.getText().toString();
            int levelLength = countCharTypes(pass);
            result[0] = levelLength;
            if (pass.length() < minPassLength) {
                result[1] = 1;
                return result;
            }

            if (isRepeatedChar(pass)) {
                result[1] = 1;
                return result;
            }

            if (hasSequentialRun(pass, pass.length())) {
                result[1] = 1;
                return result;
            }

            result[1] = 0;
        } else {
            try {
                if (keyBoard != null) {
                    SipKeyboard board = keyBoard;
                    SipCryptor cryptor = board.sipCryptor;
                    int inputLength = board.inputLength;
                    // Encrypted mode asks the native library, using the cryptor handle and the
                    // keyboard's character count; its array replaces the default.
                    JniResult jniResult = SipCryptorJni.GetPasswordLevel(cryptor.handle, inputLength);
                    if (jniResult.getErrorCode() != 0) {
                        throw new CodeException("" + jniResult.getErrorCode(), "SipCryptor GetPassLevel");
                    }
                    result = jniResult.getIntArrayResult();
                }
            } catch (CodeException e) {
                MLog.traceError("getPassLevel CodeException: " + e.code);
            }
        }

        return result;
    }

    /**
     * 根据设置的匹配正则表达式判断输入的值是否符合要求
     *
     * @return 输入的值是否符合匹配正则表达式
     */
    public boolean checkMatch() {
        // Plain mode returns true when no match regex is set. Pattern.matches needs the whole text
        // to match, and an invalid pattern yields false. Encrypted mode defers to the keyboard and
        // yields false when there is no keyboard or an error occurs.
        if (!encryptState) {
            String checkedMatchRegex;
            String pass = this.getText().toString();
            boolean matched;
            if (matchRegex == null)
                return true;
            else {
                checkedMatchRegex = matchRegex;
                try {
                    matched = Pattern.matches(checkedMatchRegex, pass);
                } catch (PatternSyntaxException exception) {
                    MLog.traceError("[SipEditText:checkMatch]PatternSyntaxException: " + exception.getMessage());
                    return false;
                }
            }

            return matched;
        } else {
            try {
                if (keyBoard != null)
                    return keyBoard.isInputMatchedRegex();
            } catch (CodeException e) {
                MLog.traceError("checkMatch CodeException: " + e.code);
            }
            return false;
        }
    }

    /*
    ========================================
    * Functions used to operate keyboard
    ========================================
     */

    /**
     * 初始化安全键盘
     */
    public void initSecurityKeyBoard() {
        // Re-applies maxLength so the length filter is back after a restore, creates the keyboard
        // once, then pushes every cached setting on each call. The first CodeException skips the
        // remaining steps and is only logged; for example, a failing setMatchRegex means the
        // server random and public key are not applied.
        try {
            MLog.traceInfo("[SipEditText:initSecurityKeyBoard]start");
            this.setMaxLength(maxLength);

            if (keyBoard == null)
                MLog.traceInfo("[SipEditText:initSecurityKeyBoard]keyBoard == null");
            else
                MLog.traceInfo("[SipEditText:initSecurityKeyBoard]keyBoard != null");

            if (keyBoard == null) {
                keyBoard = new SipKeyboard(activity, this, keyBoardType);
            }

            keyBoard.keyAnimation = keyAnimation;
            keyBoard.setIsBlankSpace(blankSpaceAllowed);
            keyBoard.setSymbolKeyboardDisplay(symbolKeyboard);
            if (inputRegex != null)
                keyBoard.inputRegex = inputRegex;
            if (matchRegex != null)
                keyBoard.setMatchRegex(matchRegex);
            if (serverRandom != null)
                keyBoard.setServerRandom(serverRandom);
            if (publicKey != null && publicKeySignature != null) {
                // Hands the public key and its signature to the native cryptor; a non-zero error
                // code aborts the rest of initialisation through the catch below.
                JniResult result = SipCryptorJni.SetPublicKey(keyBoard.sipCryptor.handle, publicKeyIndex, publicKey, publicKeySignature);
                if (result.getErrorCode() != 0)
                    throw new CodeException("" + result.getErrorCode(), "SipCryptor setPublicKey");
            }
            // The outside-touch setting is forwarded only when true, so a false value leaves the
            // keyboard's own setting unchanged.
            if (watchOutside)
                keyBoard.setWatchOutside(Boolean.valueOf(watchOutside));
            MLog.traceInfo("[SipEditText:initSecurityKeyBoard]end");
        } catch (CodeException e) {
            MLog.traceError("[SipEditText:initSecurityKeyBoard]CodeException: " + e.code);
        }
    }

    /**
     * 销毁安全键盘
     */
    public void destroyKeyBoard() throws Throwable {
        // Dismisses the window before releasing the native cryptor and drops the keyboard, so the
        // next openKeyboard builds a new one. The visible text is not cleared.
        if (keyBoard != null) {
            if (keyBoard.isShowing()) keyBoard.dismiss();
            keyBoard.sipCryptor.release();
            keyBoard = null;
        }
    }

    /**
     * @return 键盘是否显示
     */
    public boolean isKeyBoardShowing() {
        if (keyBoard != null) {
            return keyBoard.isShowing();
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideSecurityKeyBoard() {
        if (keyBoard != null && keyBoard.isShowing())
            keyBoard.dismiss();
    }

    /**
     * 显示键盘
     */
    public void showSecurityKeyBoard() {
        // Shows the keyboard only when it is hidden and has both a content view and an activity.
        // Listeners are notified first, the primary layout is made visible and the other two
        // hidden, so the keyboard opens on the primary layout each time.
        if (keyBoard != null && !keyBoard.isShowing()) {
            SipKeyboard board = keyBoard;
            if (board.contentView != null && board.activity != null) {
                if (board.listener != null)
                    board.listener.onShowKeyboard();
                if (board.primaryKeyboardView != null) {
                    board.primaryKeyboardView.setVisibility(View.VISIBLE);
                    KeyLayoutView primary = board.primaryKeyboardView;
                    if (primary.refreshOnShow)
                        primary.refresh();
                    if (board.secondaryKeyboardView != null)
                        board.secondaryKeyboardView.setVisibility(View.GONE);
                    if (board.tertiaryKeyboardView != null)
                        board.tertiaryKeyboardView.setVisibility(View.GONE);
                }

                // 键盘以窗口形式贴在屏幕底部
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = board.height;
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                // NOT_FOCUSABLE keeps focus and key events in this field, while NOT_TOUCH_MODAL
                // and WATCH_OUTSIDE_TOUCH let touches outside the keyboard reach the activity.
                params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.format = PixelFormat.RGBA_8888;
                // The showing flag is set just before the window is added, so isShowing reports
                // true from this point.
                board.showing = true;
                ((WindowManager) board.activity.getSystemService(Context.WINDOW_SERVICE)).addView(board.contentView, params);
            }
        }
    }

    /*
    ========================================
    * Functions used to manage SipEditText
    ========================================
     */

    /**
     * 清空输入内容
     */
    public void clear() {
        // Clears the native input and resets the keyboard's count first, then deletes the visible
        // text through runOnUiThread. That runs at once on the UI thread and is posted from any
        // other thread.
        if (keyBoard != null) {
            try {
                SipKeyboard board = keyBoard;
                JniResult result = SipCryptorJni.ClearAllCharacters(board.sipCryptor.handle);
                if (result.getErrorCode() != 0)
                    throw new CodeException("" + result.getErrorCode(), "SipCryptor ClearAllCharacters");
                board.inputLength = 0;
            } catch (CodeException e) {
                MLog.traceError("clear CodeException: " + e.code);
            }
        }

        final Editable text = this.getText();
        if (text.length() > 0)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    text.delete(0, text.toString().length());
                }
            });
    }

    /**
     * 获取已输入的字符串长度
     *
     * @return 字符串的长度
     */
    public int getInputLength() {
        // A mismatch between the visible length and the keyboard's count is only logged; the
        // visible length is returned either way.
        if (keyBoard != null && this.getText().length() != keyBoard.inputLength) {
            MLog.traceError("Input length of keyboard and edittext inconsistent");
        }
        return this.getText().length();
    }

    /**
     * 获取输入的密文
     *
     * @return 密文
     */
    public String getEncryptData() throws CodeException {
        // Plain mode returns the raw text. Encrypted mode returns the native ciphertext, or null
        // when no keyboard exists, and a native error surfaces as a CodeException.
        if (!encryptState) {
            return this.getText().toString();
        }

        if (keyBoard != null) {
            JniResult result = SipCryptorJni.GetEncryptedValue(keyBoard.sipCryptor.handle);
            if (result.getErrorCode() != 0)
                throw new CodeException("" + result.getErrorCode(), "SipCryptor getEncryptedValue");
            return result.getStringResult();
        }
        return null;
    }

    /**
     * 根据设置的要输入字符的正则表达式判断输入的值是否符合要求
     *
     * @return 输入的值是否符合要输入字符的正则表达式
     */
    public boolean isInputMatchedRegex() throws CodeException {
        if (keyBoard != null)
            return keyBoard.isInputMatchedRegex();
        return false;
    }

    /**
     * 比较两个SipEditText对象中输入的是否一致
     *
     * @return 输入是否一致
     */
    public boolean inputEqualsWith(SipEditText editText) throws CodeException {
        // Compares the two inputs inside the native library by handle, without reading either
        // value out. It returns false when the other field is null or either side has no keyboard.
        if (editText != null && keyBoard != null && editText.keyBoard != null) {
            SipCryptor cryptor = keyBoard.sipCryptor;
            long otherHandle = editText.keyBoard.sipCryptor.handle;
            JniResult result = SipCryptorJni.CheckInputValueMatch(cryptor.handle, otherHandle);
            if (result.getErrorCode() != 0)
                throw new CodeException("" + result.getErrorCode(), "SipCryptor CheckInputValueMatch");
            return result.getBoolResult();
        }
        return false;
    }

    /**
     * 返回安全键盘高度
     *
     * @return 键盘高度，键盘未初始化时返回0
     */
    public int getKeyBoardHeight() {
        if (keyBoard != null) return keyBoard.height;
        return 0;
    }

    /*
    ========================================
    * Activity life cycle
    ========================================
     */

    @Override
    protected void onDetachedFromWindow() {

        // Dismisses the keyboard window so it does not stay on screen after this view leaves its
        // window.
        hideSecurityKeyBoard();
        super.onDetachedFromWindow();
    }

    /*
    ========================================
    * Save and restore SipEditText states
    ========================================
     */

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Expects the Bundle built by onSaveInstanceState. Server random, public key, blank-space
        // and keyboard type are not in it, so those fields keep their current values.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            encryptState = bundle.getBoolean("isEncryptState");
            keyAnimation = bundle.getBoolean("isWithKeyAnimation");
            lastCharShown = bundle.getBoolean("isLastCharacterShown");
            watchOutside = bundle.getBoolean("isOutSideDisappear");
            symbolKeyboard = bundle.getBoolean("isWithSymbolKeyboard");
            maxLength = bundle.getInt("maxLength");
            inputRegex = bundle.getString("inputRegex");
            matchRegex = bundle.getString("matchRegex");

            String input = bundle.getString("input");
            this.setText(input);
            this.setInputType(InputType.TYPE_CLASS_TEXT);
            this.setSelection(input.length());

            initSecurityKeyBoard();
            // initSecurityKeyBoard runs first so keyBoard exists here; the saved cryptor then
            // replaces the fresh one, and its count is set to the restored text length.
            if (bundle.getSerializable("keyBoard") != null) {
                keyBoard.inputLength = input.length();
                keyBoard.sipCryptor = (SipCryptor) bundle.getSerializable("keyBoard");
            }

            // Unwraps the framework state stored under "instanceState" so super receives its own
            // Parcelable rather than this Bundle.
            state = bundle.getParcelable("instanceState");
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Wraps the framework state with the settings, the visible text and, when present, the
        // serialised SipCryptor that onRestoreInstanceState puts back.
        Parcelable parcelable = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", parcelable);
        bundle.putString("input", this.getText().toString());

        bundle.putBoolean("isEncryptState", encryptState);
        bundle.putBoolean("isWithKeyAnimation", keyAnimation);
        bundle.putBoolean("isLastCharacterShown", lastCharShown);
        bundle.putBoolean("isOutSideDisappear", watchOutside);
        bundle.putBoolean("isWithSymbolKeyboard", symbolKeyboard);
        bundle.putInt("maxLength", maxLength);
        bundle.putString("inputRegex", inputRegex);
        bundle.putString("matchRegex", matchRegex);

        if (keyBoard != null && keyBoard.sipCryptor != null)
            bundle.putSerializable("keyBoard", keyBoard.sipCryptor);

        return bundle;
    }

    /**
     * Writes the same keys and values as onSaveInstanceState, apart from the text, the framework
     * state and the cryptor.
     */
    private void writeStateTo(Bundle aOutBundle) {
        aOutBundle.putBoolean("isEncryptState", encryptState);
        aOutBundle.putBoolean("isWithKeyAnimation", keyAnimation);
        aOutBundle.putBoolean("isLastCharacterShown", lastCharShown);
        aOutBundle.putBoolean("isOutSideDisappear", watchOutside);
        aOutBundle.putBoolean("isWithSymbolKeyboard", symbolKeyboard);
        aOutBundle.putInt("maxLength", maxLength);
        aOutBundle.putString("inputRegex", inputRegex);
        aOutBundle.putString("matchRegex", matchRegex);
    }

    /**
     * Reads the keys written by writeStateTo; any missing key gives false, 0 or null.
     */
    private void readStateFrom(Bundle aInBundle) {
        encryptState = aInBundle.getBoolean("isEncryptState");
        keyAnimation = aInBundle.getBoolean("isWithKeyAnimation");
        lastCharShown = aInBundle.getBoolean("isLastCharacterShown");
        watchOutside = aInBundle.getBoolean("isOutSideDisappear");
        symbolKeyboard = aInBundle.getBoolean("isWithSymbolKeyboard");
        maxLength = aInBundle.getInt("maxLength");
        inputRegex = aInBundle.getString("inputRegex");
        matchRegex = aInBundle.getString("matchRegex");
    }

    /*
    ========================================
    * Deal with touch/key event
    ========================================
     */

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Hides the system soft input each time the framework creates an input connection, so only
        // the custom keyboard appears.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        hideSoftInput();

        return connection;
    }

    /**
     * No-op while the keyboard is showing. It hides the system IME, creates the keyboard if needed
     * and shows it, then hides the cursor until CursorHandler restores it 500 ms later.
     */
    private void openKeyboard() {
        if (keyBoard != null && keyBoard.isShowing()) return;
        this.requestFocus();
        this.setCursorVisible(true);
        hideSoftInput();
        if (keyBoard == null) initSecurityKeyBoard();
        this.showSecurityKeyBoard();
        this.setCursorVisible(false);

        Message message = new Message();
        message.what = cursorMessageWhat;
        cursorHandler.sendMessageDelayed(message, 500L);
    }

    private void hideSoftInput() {
        if (activity != null) {
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null)
                manager.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    @Override
    public void onClickDown() {
        hideSecurityKeyBoard();
    }

    /**
     * Reports the keyboard height to the delegator before the keyboard appears; this reads
     * keyBoard.height, so it relies on the keyboard existing.
     */
    @Override
    public void onShowKeyboard() {
        if (delegator != null)
            delegator.beforeKeyboardShow(this, keyBoard.height);
    }

    @Override
    public void onHideKeyboard() {
        if (delegator != null)
            delegator.afterKeyboardHidden(this, keyBoard.height);
    }

    /**
     * Rejects a character that fails inputRegex or would exceed maxLength; for example, with
     * maxLength 6 and six characters entered it returns false. Only an encrypted insert returns
     * true, while a plain insert returns false after adding the character.
     */
    @Override
    public boolean onInsertCharacters(String character) {
        boolean result = true;

        Editable text = this.getText();

        try {
            if (inputRegex != null && !Pattern.matches(inputRegex, character)) {
                MLog.traceInfo("[SipEditText:onInsertCharacters]character doesnot match inputRegex");
                return false;
            }
        } catch (PatternSyntaxException exception) {
            MLog.traceError("[SipEditText:onInsertCharacters]PatternSyntaxException: " + exception.getMessage());
            return false;
        }

        if (text.length() >= maxLength) {
            return false;
        }

        // Starting from empty text also resets the native cryptor through clear, so earlier native
        // input cannot stay behind unseen.
        if (text.length() == 0) {
            this.clear();
        }

        if (encryptState) {
            if (this.getText().length() < maxLength) {
                if (!lastCharShown) {
                    this.insertTextNow(maskChar);
                } else {
                    // Cancels the pending mask, masks the previously shown character at once,
                    // shows the new one and schedules its masking, so at most one real character
                    // is visible.
                    cursorHandler.removeCallbacks(hideCursorTask);
                    this.maskLastChar();
                    this.insertTextNow(character);
                    cursorHandler.postDelayed(hideCursorTask, 500L);
                }
            }
        } else {
            // The cursor position is read now, on the caller's thread, and the insert happens
            // there later on the UI thread.
            final int selectionStart = this.getSelectionStart();
            final String insertChar = character;
            final Editable texts = text;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    texts.insert(selectionStart, insertChar);
                }
            });

            result = false;
        }

        return result;
    }

    @Override
    public boolean onDeleteCharacters() {
        // Removes the last character of the text, not the one at the cursor; for "ab" the range
        // [1, 2) is deleted. It returns encryptState for non-empty text and false for empty text.
        final Editable text = this.getText();
        final int lineEnd = text.length();
        if (text.length() > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    text.delete(lineEnd - 1, lineEnd);
                }
            });

            return encryptState;
        }

        return false;
    }

    /**
     * Same masking steps as the encrypted branch of onInsertCharacters, without the regex check or
     * the native reset.
     */
    private void insertCharacter(String character) {
        if (this.getText().length() >= maxLength) return;
        if (!lastCharShown) {
            this.insertTextNow(maskChar);
            return;
        }
        cursorHandler.removeCallbacks(hideCursorTask);
        this.maskLastChar();
        this.insertTextNow(character);
        cursorHandler.postDelayed(hideCursorTask, 500L);
    }

    /**
     * Replaces the character just before the cursor with the mask and moves the cursor to the end;
     * for "••7" with the cursor at 3, range [2, 3) becomes "•". The length check runs on the
     * caller's thread and the edit on the UI thread.
     */
    private void maskLastChar() {
        final Editable text = this.getText();
        if (text.length() <= 0) return;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                int selEnd = getSelectionStart();
                text.replace(selEnd - 1, selEnd, maskChar);
                setSelection(getText().length());
            }
        });
    }

    /**
     * The cursor position is read when the runnable runs on the UI thread, not when this method is
     * called.
     */
    private void insertTextNow(final String input) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int selEnd = getSelectionStart();
                getText().insert(selEnd, input);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only to close a showing keyboard. The centre key sets TYPE_NULL before
        // super handles it, which stops the framework from treating the field as editable for the
        // system IME.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MLog.traceInfo("[SipEditText:onKeyDown]KEYCODE_BACK");
                if (keyBoard != null && keyBoard.isShowing()) {
                    MLog.traceInfo("[SipEditText:onKeyDown]keyboard is showing");
                    this.hideSecurityKeyBoard();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                this.setInputType(InputType.TYPE_NULL);
                this.setSelection(this.getText().length());
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // On release of the centre key, the custom keyboard opens and the field switches to a
        // password text type with the cursor at the end.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                this.openKeyboard();
                this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                this.setSelection(this.getText().length());
                break;

            default:
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Marks the field TYPE_NULL while the touch is passed to onTouchEvent so the system IME is not
     * shown, then restores plain text and moves the cursor to the end. Returning true consumes
     * every touch.
     */
    final class TouchListener implements View.OnTouchListener {

        private SipEditText owner = SipEditText.this;

        public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {

            owner.setInputType(InputType.TYPE_NULL);
            owner.openKeyboard();
            owner.onTouchEvent(paramMotionEvent);
            owner.setInputType(InputType.TYPE_CLASS_TEXT);
            owner.setSelection(getText().length());

            return true;
        }
    }

    /**
     * Opens the custom keyboard when the field gains focus and hides it when focus is lost.
     */
    final class FocusListener implements View.OnFocusChangeListener {

        private SipEditText owner = SipEditText.this;

        public final void onFocusChange(View paramView, boolean paramBoolean) {
            if (!paramBoolean) {
                owner.hideSecurityKeyBoard();
            } else {
                owner.openKeyboard();
            }
        }
    }

    /**
     * Holds the field only through a WeakReference, so pending delayed messages do not keep a
     * discarded view alive; once it is gone, messages are ignored.
     */
    static final class CursorHandler extends Handler {
        private WeakReference<SipEditText> textRef;

        public CursorHandler(SipEditText paramEditText) {
            this.textRef = new WeakReference(paramEditText);
        }

        public final void handleMessage(Message msg) {
            SipEditText localEditText = (SipEditText) this.textRef.get();

            if (localEditText == null) {
                return;
            }

            switch (msg.what) {
                case SipEditText.cursorMessageWhat: {
                    localEditText.setCursorVisible(true);
                }
            }
        }
    }
























    /**
     * Counts the kinds of character present, from 0 to 3; for example, "ab12!" gives 3. Letters
     * are ASCII only, so other letters count as symbols, while Character.isDigit also accepts
     * non-ASCII digits.
     */
    private int countCharTypes(String input) {
        if (input == null)
            return 0;

        boolean digitSeen = false;
        boolean letterSeen = false;
        boolean symbolSeen = false;

        for (int i = 0; i < input.length(); i++) {
            if (Character.isDigit(input.charAt(i)))
                digitSeen = true;
            else if (isLetter(input.charAt(i)))
                letterSeen = true;
            else
                symbolSeen = true;
        }

        int result = 0;
        result = digitSeen ? ++result : result;
        result = letterSeen ? ++result : result;
        result = symbolSeen ? ++result : result;

        return result;
    }

    private static boolean isLetter(char ch) {
        return (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z');
    }

    /**
     * True for null, empty or one-character input, and otherwise only when every character equals
     * the first; "aaaaaa" gives true and "aaaaab" gives false.
     */
    private static boolean isRepeatedChar(String input) {
        if (input == null || input.length() == 0 || input.length() == 1)
            return true;

        char c = input.charAt(0);
        for (int i = 1; i < input.length(); i++) {
            if (c != input.charAt(i))
                return false;
        }

        return true;
    }

    /**
     * Tracks the current run of characters whose codes rise or fall by exactly one, and returns
     * true once the run reaches length. A change of direction restarts the run at 2. With length
     * 3, "12321" is true after 1, 2, 3; called with the full text length, as getPassLevel does,
     * only a whole-string run counts, as in "654321".
     */
    private static boolean hasSequentialRun(String input, int length) {
        if (input == null || input.length() <= 1) {
            return true;
        }

        int last = input.charAt(0);
        int direction = 0;
        int sequential = 1;

        for (int i = 1; i < input.length(); i++) {
            char c = input.charAt(i);
            if (last - 1 == c) {
                sequential = (direction == -1) ? sequential + 1 : 2;
                direction = -1;
            } else if (last + 1 == c) {
                sequential = (direction == 1) ? sequential + 1 : 2;
                direction = 1;
            } else {
                sequential = 1;
                direction = 0;
            }

            if (length <= sequential) {
                return true;
            }

            // The current character becomes the comparison base for the next step, whether or not
            // it extended the run.
            last = (int) c;
        }

        return false;
    }

    /**
     * Returns the current keyboard, which is null before initSecurityKeyBoard and after
     * destroyKeyBoard.
     */
    private SipKeyboard getKeyBoard() {
        return keyBoard;
    }
}
