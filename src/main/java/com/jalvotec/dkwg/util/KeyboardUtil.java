/*
 * Drives an in-app KeyboardView bound to one EditText. It loads a letter keyboard and a symbol
 * keyboard, shows the symbol one first, and routes key events to KeyboardActionHandler, which
 * edits the text and calls back into toggleShift and hideKeyboard. Showing and hiding slide the
 * view over 300 ms; the animating flag blocks overlapping slides and is cleared by
 * ShowAnimationListener or HideAnimationListener. Static helpers control the system soft input,
 * and one uses reflection to stop it appearing on focus.
 */
package com.jalvotec.dkwg.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvotec.notes.R;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class KeyboardUtil {
    private static final String TAG = "KeyboardUtil";
    /**
     * These package-private fields are read and changed directly by KeyboardActionHandler and the
     * animation listeners.
     */
    KeyboardView keyboardView;
    Keyboard symbolKeyboard;
    Keyboard qwertyKeyboard;
    EditText editText;
    private Activity activity;
    /**
     * Starts true because both constructors show the symbol keyboard first.
     */
    public boolean symbolMode = true;
    public boolean shiftOn = false;
    /**
     * True while a show or hide slide runs; each animation's listener clears it at the end.
     */
    boolean animating = false;
    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardActionHandler(this);

    /**
     * Finds keyboard_view in the activity's content; the other constructor searches a given parent
     * view instead.
     */
    @SuppressLint({"NewApi"})
    public KeyboardUtil(Activity act, EditText edit) {
        activity = act;
        editText = edit;
        qwertyKeyboard = new Keyboard(activity, R.xml.qwerty);
        symbolKeyboard = new Keyboard(activity, R.xml.symbols);
        keyboardView = ((KeyboardView) activity.findViewById(R.id.keyboard_view));
        keyboardView.setKeyboard(symbolKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyActionListener);
    }

    @SuppressLint({"NewApi"})
    public KeyboardUtil(Activity act, EditText edit, View parent) {
        activity = act;
        editText = edit;
        qwertyKeyboard = new Keyboard(activity, R.xml.qwerty);
        symbolKeyboard = new Keyboard(activity, R.xml.symbols);
        keyboardView = ((KeyboardView) parent.findViewById(R.id.keyboard_view));
        keyboardView.setKeyboard(symbolKeyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyActionListener);
    }

    public boolean isKeyboardVisible() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Flips shiftOn and relabels each letter-keyboard key that isLetter accepts. It moves the
     * key's first code by 32, the ASCII gap between cases, so "a" with code 97 becomes "A" with
     * 65, and back again.
     */
    final void toggleShift() {
        List<Keyboard.Key> keyList = qwertyKeyboard.getKeys();
        if (shiftOn == true) {
            shiftOn = false;
            Iterator<Keyboard.Key> keyIterator = keyList.iterator();
            while (keyIterator.hasNext()) {
                Keyboard.Key key = keyIterator.next();
                if ((key.label != null) && (isLetter(key.label.toString()))) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] += 32;
                }
            }
        } else {
            shiftOn = true;
            Iterator<Keyboard.Key> keyIterator = keyList.iterator();
            while (keyIterator.hasNext()) {
                Keyboard.Key key = keyIterator.next();
                if ((key.label != null) && (isLetter(key.label.toString()))) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32;
                }
            }
        }
    }

    /**
     * Acts only when the view is hidden and no slide is running; a call during a slide is dropped,
     * not queued. The view becomes visible at once and slides up from one view height below.
     */
    public synchronized void showKeyboard() {
        int visibility = keyboardView.getVisibility();
        if ((visibility == View.GONE) || (visibility == View.INVISIBLE)) {
            if (animating) {
                return;
            }
            animating = true;
            keyboardView.clearAnimation();

            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);
            animation.setDuration(300);
            animation.setAnimationListener(new ShowAnimationListener(this));

            keyboardView.setAnimation(animation);
            animation.start();

            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slides the view down by its own height. It stays VISIBLE until HideAnimationListener sets
     * GONE at the end, so the slide can be seen.
     */
    public synchronized void hideKeyboard() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            if (animating) {
                return;
            }
            animating = true;
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.clearAnimation();

            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1f);
            animation.setDuration(300);
            keyboardView.setAnimation(animation);
            animation.setAnimationListener(new HideAnimationListener(this));

            animation.start();
        }
    }

    /**
     * True when the lowercased label appears in the alphabet string, so "A" and "z" pass while
     * digits and symbols fail.
     */
    private boolean isLetter(String str) {
        String wordStr = "abcdefghijklmnopqrstuvwxyz";
        return wordStr.indexOf(str.toLowerCase()) > -1;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public static void hideSoftInput(Context ctx, View v) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showSoftInput(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the soft input up until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Calls setShowSoftInputOnFocus(false) on the field through reflection. It returns false when
     * the method is not found or the call throws.
     */
    public static boolean disableSystemKeyboard(EditText view) {
        return invokeBooleanSetter(view, "setShowSoftInputOnFocus", false);
    }

    private static boolean invokeBooleanSetter(EditText view, String methodName, boolean value) {
        try {
            // A missing method leaves null here, and the NullPointerException from setAccessible
            // is caught below and reported as false.
            Method method = findMethod(view.getClass(), methodName, new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(view, value);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Checks the class's declared methods, then its public methods including inherited ones, then
     * repeats on each superclass. It returns null once there is no superclass left.
     */
    public static Method findMethod(Class<?> clazz, String method, Class<?>... paramTypes)
            throws Exception {
        try {
            return clazz.getDeclaredMethod(method, paramTypes);
        } catch (NoSuchMethodException e) {
            try {
                return clazz.getMethod(method, paramTypes);
            } catch (NoSuchMethodException e2) {
                if (clazz.getSuperclass() != null) {
                    return findMethod(clazz.getSuperclass(), method, paramTypes);
                }
                return null;
            }
        }
    }

}
