/*
 * Drives a custom on-screen keyboard for an EditText, with buy and sell layouts. The constructor
 * loads both Keyboard layouts from XML. attach() binds a KeyboardView and EditText, picks the
 * layout for the trade mode and routes key events to a KeyboardActionHandler. show() and hide()
 * slide the view in and out. The animation listeners clear the shared animating flag, and a new
 * show or hide is ignored while one is running.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.Preconditions;

public class StockKeyboard {
    /**
     * KeyboardActionHandler.onText matches key text against these constant names, so renaming a
     * constant changes which key triggers it.
     */
    enum KeyAction {
        f, b, h, c, t, d, fs, s, buy;
    }

    public enum TradeMode {
        BUY, SELL
    }

    private Keyboard buyKeyboard;
    private Keyboard sellKeyboard;
    KeyboardView keyboardView;
    EditText inputText;
    private TradeMode keyboardType = TradeMode.BUY;
    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardActionHandler(this);

    boolean animating;
    KeyboardCallback callback;

    public StockKeyboard(Activity activity, KeyboardCallback callback) {
        Preconditions.checkNotNull(activity);
        this.callback = callback;
        buyKeyboard = new Keyboard(activity, R.xml.stock_opeartion_buy);
        sellKeyboard = new Keyboard(activity, R.xml.stock_opeartion_sell);
    }

    public boolean isShowing() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    public StockKeyboard attach(KeyboardView keyboardView, EditText inputText, TradeMode mode) {
        this.keyboardView = Preconditions.checkNotNull(keyboardView);
        this.inputText = Preconditions.checkNotNull(inputText);
        // A null mode keeps the previous one, so attach(view, text, null) on a fresh instance
        // shows the buy layout.
        if (mode != null) {
            this.keyboardType = mode;
        }

        Keyboard keyboard = keyboardType == TradeMode.BUY ? buyKeyboard : sellKeyboard;
        this.keyboardView.setKeyboard(keyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(true);
        this.keyboardView.setOnKeyboardActionListener(keyActionListener);

        return this;
    }

    public synchronized void show() {
        Preconditions.checkNotNull(keyboardView);

        int vist = keyboardView.getVisibility();
        if (vist == View.GONE || vist == View.INVISIBLE) {
            if (animating)
                return;

            animating = true;
            keyboardView.clearAnimation();
            // Slides up over 300 ms from one full view height below its place into place (Y goes
            // from 1 to 0 relative to itself).
            Animation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
            an.setDuration(300);
            an.setAnimationListener(new ShowAnimationListener(this));
            keyboardView.setAnimation(an);
            an.start();

            // The view is made visible at once so the animation is drawn; ShowAnimationListener
            // only clears the flag.
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public synchronized void hide() {
        Preconditions.checkNotNull(keyboardView);

        if (keyboardView.getVisibility() == View.VISIBLE) {
            if (animating)
                return;

            animating = true;
            // The view stays visible while it slides out; HideAnimationListener sets it GONE once
            // the 300 ms slide to one height below has ended.
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.clearAnimation();
            Animation an;
            an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f);
            an.setDuration(300);
            keyboardView.setAnimation(an);
            an.setAnimationListener(new HideAnimationListener(this));
            an.start();
        }
    }


    public interface KeyboardCallback {
        void onCommit();  //提交

        void onClose(); //返回

        void onConfirm();  //确定

        void onFullScreen(); //全屏

        void onBuy(); //切换到买模式

        void onSell(); //切换到卖模式
    }

}
