/*
 * A date picker dialog pinned to the bottom of the screen at full width, which slides and fades in
 * when shown and out when cancelled. Every constructor reaches the private one, which inflates the
 * layout, routes the OK and Cancel text views through ButtonClickListener to onClick, and seeds
 * the picker from a Calendar or from explicit year, month and day. OK hands the picked date to the
 * DateSetListener, and the date is kept across instance-state saving and restoring.
 */
package com.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.jalvotec.notes.R;

import java.util.Calendar;

public class DatePickerPopup extends Dialog implements DatePicker.OnDateChangedListener, DialogInterface.OnClickListener {

    /**
     * Milliseconds for both slides; the fades use 1.25 times it on show and 0.8 times it on
     * dismiss.
     */
    private static final long animationDuration = 300L;
    private final static String keyYear = "year";
    private final static String keyMonth = "month";
    private final static String keyDay = "day";

    /**
     * The inflated root: it is the dialog content and the view both animations move.
     */
    private View contentView;
    private final DatePicker datePicker;
    /**
     * May be null; a positive click then reports nothing.
     */
    private DateSetListener listener;

    public DatePickerPopup(@NonNull Context context) {
        // Opens on today: with a non-null Calendar the private constructor reads year, month and
        // day from it, so these -1 values never reach the picker.
        this(context, R.style.DatePickerDialog, null, Calendar.getInstance(), -1, -1, -1);
    }

    public DatePickerPopup(@NonNull Context context, @StyleRes int themeResId) {
        this(context, themeResId, null, Calendar.getInstance(), -1, -1, -1);
    }

    public DatePickerPopup(@NonNull Context context,
                           @Nullable DateSetListener listener,
                           int year, int month, int dayOfMonth) {
        // A null Calendar makes the given year, 0-based month and day the start date.
        this(context, R.style.DatePickerDialog, listener, null, year, month, dayOfMonth);
    }

    public DatePickerPopup(@NonNull Context context, @StyleRes int themeResId,
                           @Nullable DateSetListener listener,
                           int year, int month, int dayOfMonth) {
        this(context, themeResId, listener, null, year, month, dayOfMonth);
    }

    private DatePickerPopup(
            @NonNull Context context,
            @StyleRes int themeResId,
            @Nullable DateSetListener listener,
            @Nullable Calendar calendar,
            int year, int month, int dayOfMonth) {
        // getThemeResId is static so it can run before the Dialog exists.
        super(context, getThemeResId(context, themeResId));
        // Inflating from getContext() uses the Dialog's themed context, so the layout takes the
        // resolved style.
        Context themeContext = getContext();
        LayoutInflater inflater= LayoutInflater.from(themeContext);
        contentView = inflater.inflate(R.layout.dialog_date_picker, null);
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full display width in pixels plus bottom gravity pins the dialog along the screen's
        // bottom edge.
        lp.width = d.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);

        // Must receive contentView, the same view cancel animates out.
        setOnShowListener(new DatePickerShowListener(this, contentView));
        TextView positive = contentView.findViewById(R.id.positive);
        TextView negative = contentView.findViewById(R.id.negative);


        String text = themeContext.getString(R.string.ok);
        // Both buttons report back to this class's onClick, tagged BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        setupButton(positive, BUTTON_POSITIVE, text, this);
        text = themeContext.getString(R.string.cancel);
        setupButton(negative, BUTTON_NEGATIVE, text, this);

        if (calendar != null) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        }
        datePicker = ((DatePicker) contentView.findViewById(R.id.datePicker));
        // Registering this dialog as listener makes the picker call onDateChanged on each change.
        datePicker.init(year, month, dayOfMonth, this);
        this.listener = listener;
    }

    /**
     * Gives a plain TextView dialog-button behaviour by wrapping the click with this dialog and
     * whichButton.
     */
    private void setupButton(TextView button, int whichButton, CharSequence text, OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new ButtonClickListener(this, listener, whichButton));
    }

    /**
     * Resolves android.R.attr.datePickerDialogTheme from the context's theme only when themeResId
     * is 0; any other value is returned unchanged.
     */
    @StyleRes
    static int getThemeResId(@NonNull Context context, @StyleRes int themeResId) {
        if (themeResId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme()
                    .resolveAttribute(android.R.attr.datePickerDialogTheme, outValue, true);
            return outValue.resourceId;
        } else {
            return themeResId;
        }
    }

    public void onDateChanged(@NonNull DatePicker ddatePicker, int year, int month, int day) {
        datePicker.init(year, month, day, this);
    }

    public void setDateSetListener(@Nullable DateSetListener listener) {
        this.listener = listener;
    }

    /**
     * OK does not close the popup here; ButtonClickListener dismisses it after this returns.
     */
    @Override
    public void onClick(@NonNull DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                if (listener != null) {
                    // Clearing focus first lets a value being typed into a picker field commit
                    // before the fields are read.
                    datePicker.clearFocus();
                    listener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
            case BUTTON_NEGATIVE:
                // Cancel goes through the animated cancel below rather than closing at once.
                cancel();
                break;
        }
    }

    @NonNull
    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void updateDate(int year, int month, int dayOfMonth) {
        datePicker.updateDate(year, month, dayOfMonth);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(keyYear, datePicker.getYear());
        state.putInt(keyMonth, datePicker.getMonth());
        state.putInt(keyDay, datePicker.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a key the bundle lacks.
        int year = savedInstanceState.getInt(keyYear);
        int month = savedInstanceState.getInt(keyMonth);
        int day = savedInstanceState.getInt(keyDay);
        datePicker.init(year, month, day, this);
    }

    /**
     * Replaces the immediate cancel with the closing animation; DismissAnimatorListener dismisses
     * once it ends.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(contentView, this);
    }

    /**
     * Slides the view up from one measured height below into place over 300 ms while alpha goes 0
     * to 1 over 375 ms (300 × 1.25); a view measured at height 0 only fades.
     */
    public static void showWithAnimation(View view) {
        centerPivot(view);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getMeasuredHeight(), 0.0F}).setDuration(animationDuration),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration((long)(animationDuration * 1.25f)));
        animatorSet.start();
    }

    /**
     * Mirror of the show animation: down by the measured height over 300 ms, alpha to 0 over 240
     * ms (300 × 0.8), so the view is invisible before the slide ends; the dialog is dismissed when
     * the whole set finishes.
     */
    public static void dismissWithAnimation(View view, Dialog dialog) {
        centerPivot(view);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, view.getMeasuredHeight()}).setDuration(animationDuration),
                ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F}).setDuration((long)(animationDuration * 0.8f)));
        animatorSet.addListener(new DismissAnimatorListener(dialog));
        animatorSet.start();
    }

    private static void centerPivot(View view) {
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0F);
        ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0F);
    }

    /**
     * The callback used to indicate the user is done filling in
     * the date.
     */
    public interface DateSetListener {

        /**
         * @param view The view associated with this listener.
         * @param year The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *  with {@link java.util.Calendar}.
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);

    }

}
