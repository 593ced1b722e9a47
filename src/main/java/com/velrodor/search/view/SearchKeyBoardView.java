/*
 * Custom search keypad that inflates its key layout into itself and reports key presses to a
 * KeyBoardListener. Taps on ordinary keys go through onClick to dispatchKeyClick, which picks one
 * listener callback per key id. The delete key uses a touch listener instead. Pressing it deletes
 * once, sets repeating and posts a delayed message to a main-looper Handler. Each handled message
 * deletes again and reposts itself until release, cancel or detach clears the flag and drops
 * pending messages.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotec.notes.R;

/**
 * 键盘
 *
 */
public class SearchKeyBoardView extends ConstraintLayout implements Handler.Callback, View.OnClickListener, View.OnTouchListener {

    /**
     * Milliseconds from pressing delete to the first repeated delete.
     */
    private static final int REPEAT_DELAY = 500;
    /**
     * Milliseconds between repeated deletes while delete stays held.
     */
    private static final int REPEAT_INTERVAL = 80;
    /**
     * The only message code this view posts or handles.
     */
    private static final int REPEAT_MESSAGE = 999;
    /**
     * Set on delete down and cleared on up, cancel or detach; handleMessage checks it, so a late
     * message deletes nothing.
     */
    private boolean repeating = false;
    private KeyBoardListener keyBoardListener;
    private Handler handler;

    public void setKeyBoardListener(KeyBoardListener listener) {
        keyBoardListener = listener;
    }

    public SearchKeyBoardView(Context context) {
        this(context, null);
    }

    public SearchKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain to this one, so init runs exactly once whichever
        // constructor is used.
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.up_search_key_background_bg_color));
        // Inflates the key layout into this view itself, so the findViewById calls below find the
        // keys.
        View.inflate(context, R.layout.up_search_keyboard_view, this);
        // The handler uses the main looper, so repeat messages run on the UI thread like touch
        // events, and the repeating flag is read and written on one thread only.
        handler = new Handler(Looper.getMainLooper(), this);
        findViewById(R.id.up_market_search_600).setOnClickListener(this);
        findViewById(R.id.up_market_search_601).setOnClickListener(this);
        findViewById(R.id.up_market_search_000).setOnClickListener(this);
        findViewById(R.id.up_market_search_300).setOnClickListener(this);
        findViewById(R.id.up_market_search_002).setOnClickListener(this);
        findViewById(R.id.up_market_search_one).setOnClickListener(this);
        findViewById(R.id.up_market_search_two).setOnClickListener(this);
        findViewById(R.id.up_market_search_three).setOnClickListener(this);
        findViewById(R.id.up_market_search_four).setOnClickListener(this);
        findViewById(R.id.up_market_search_five).setOnClickListener(this);
        findViewById(R.id.up_market_search_six).setOnClickListener(this);
        findViewById(R.id.up_market_search_seven).setOnClickListener(this);
        findViewById(R.id.up_market_search_eight).setOnClickListener(this);
        findViewById(R.id.up_market_search_nine).setOnClickListener(this);
        findViewById(R.id.up_market_search_zero).setOnClickListener(this);
        findViewById(R.id.up_market_search_letter).setOnClickListener(this);
        findViewById(R.id.up_market_search_chinese).setOnClickListener(this);
        findViewById(R.id.up_market_search_hide).setOnClickListener(this);
        findViewById(R.id.up_market_search_clear).setOnClickListener(this);
        findViewById(R.id.up_market_search_confirm).setOnClickListener(this);
        // Delete takes a touch listener instead of a click listener so it can repeat while held.
        findViewById(R.id.up_market_search_delete).setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener, key taps are ignored; dispatchKeyClick relies on this check and
        // calls the listener without one.
        if (keyBoardListener != null) {
            dispatchKeyClick(id);
        }
    }

    private void dispatchKeyClick(int id) {
        // Number keys and the prefix keys call onKeyInput. Letter and chinese switch the input
        // mode with false and true, and hide, clear and confirm each have their own callback. An
        // id not listed here does nothing.
        if (id == R.id.up_market_search_600) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_601) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_000) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_300) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_002) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_zero) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_one) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_two) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_three) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_four) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_five) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_six) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_seven) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_eight) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_nine) {
            keyBoardListener.onKeyInput("");
        } else if (id == R.id.up_market_search_letter) {
            keyBoardListener.onInputModeChanged(false);
        } else if (id == R.id.up_market_search_chinese) {
            keyBoardListener.onInputModeChanged(true);
        } else if (id == R.id.up_market_search_hide) {
            keyBoardListener.onHide();
        } else if (id == R.id.up_market_search_clear) {
            keyBoardListener.onClear();
        } else if (id == R.id.up_market_search_confirm) {
            keyBoardListener.onConfirm();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each handled message deletes once and posts the next one after REPEAT_INTERVAL. Holding
        // for one second therefore deletes at 0, 500, 580, 660, 740, 820, 900 and 980 ms, eight
        // times in all.
        if (msg.what == REPEAT_MESSAGE) {
            if (repeating) {
                onDeleteHeld();
                handler.sendEmptyMessageDelayed(REPEAT_MESSAGE, REPEAT_INTERVAL);
            }
        }
        // Returns true for every message, marking each one as handled by this callback.
        return true;
    }

    // 按住删除键时先删除一次，延迟后连续删除，直到抬起或取消
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // The pressed state is set by hand because returning true below stops the view's own
            // touch handling, which would otherwise set it.
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                onDeleteHeld();
                repeating = true;
                handler.sendEmptyMessageDelayed(REPEAT_MESSAGE, REPEAT_DELAY);
                break;
            case MotionEvent.ACTION_CANCEL:
            // Move events are ignored, so sliding off the key keeps deleting until the finger
            // lifts or the gesture is cancelled.
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                repeating = false;
                handler.removeMessages(REPEAT_MESSAGE);
                break;
            default:
                break;
        }
        // Consuming every event means the delete key never fires a click.
        return true;
    }

    private void onDeleteHeld() {
        if (keyBoardListener != null) {
            keyBoardListener.onRepeatDelete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops repeating so no delete is sent after the view leaves the window, and drops any
        // queued repeat message.
        repeating = false;
        handler.removeMessages(REPEAT_MESSAGE);
    }

    /**
     * 键盘监听
     */
    public interface KeyBoardListener {

        /**
         * 键盘事件
         */
        void onKeyInput(String key);

        /**
         * 输入模式变更
         *
         * @param chineseMode true = 中文输入
         */
        void onInputModeChanged(boolean chineseMode);


        /**
         * Sent by the clear key.
         */
        void onClear();

        /**
         * Sent once on delete down and again on each repeat while the key is held.
         */
        void onRepeatDelete();

        void onHide();

        void onConfirm();

    }
}
