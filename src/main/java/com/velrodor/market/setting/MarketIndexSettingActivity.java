/*
 * Lets the user edit up to four integer parameters of one chart indicator, received as a
 * MarketIndexSettingModel under the intent extra "index", and returns the edited model as the
 * activity result. bindSettings loads the stored parameter string from MarketPrefs, or built-in
 * defaults, then sets per-type ranges, default strings and which of the four rows are visible.
 * Each row pairs an EditText with a SeekBar, and the flags mFromSeekBar and mFromTextWatcher stop
 * the two from updating each other in a loop. On leaving, buildResult clamps each numeric field
 * into its range, writes the map back to MarketPrefs and returns the model with an "index_changed"
 * flag.
 */
package com.velrodor.market.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.MarketIndexUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 技术指标参数设置页
 */
public class MarketIndexSettingActivity extends UPBaseFragmentActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Model received through the intent. fillDefaultParams and saveParam change its params map in
     * place, and this same object is returned to the caller. It is null when the extra is absent,
     * and then bindSettings and buildResult do nothing.
     */
    private MarketIndexSettingModel mSetting;
    private boolean mIsKLine;
    /**
     * Set only by saveParam, when a field is written with a numeric value, and sent back to the
     * caller as "index_changed".
     */
    private boolean mIndexChanged = false;
    /**
     * These two flags stop the text and the seek bar from driving each other in a loop.
     * mFromSeekBar is true while onProgressChanged writes text, so syncSeekBar does not push that
     * text back into the bar. mFromTextWatcher is true while syncSeekBar sets the progress, so
     * updateEditText leaves the typed text alone.
     */
    private boolean mFromSeekBar;
    private boolean mFromTextWatcher;
    /**
     * Set to true by the restore button, and no code here sets it back. After that, bindSettings
     * always uses the defaults, and saveParam writes every field even when its text is unchanged.
     */
    private boolean mIsRestoreDefault;

    /**
     * Inclusive range of each row for the current indicator type. max becomes the SeekBar maximum,
     * and saveParam clamps stored values to min..max. A field that the type's branch does not
     * assign stays at 0.
     */
    private int min1;
    private int max1;
    private int min2;
    private int max2;
    private int min3;
    private int max3;
    private int min4;
    private int max4;
    /**
     * Default text for each row. isModified compares the fields against these to decide how the
     * restore button looks. They must match the numbers in fillDefaultParams, and they stay empty
     * for rows the type does not use.
     */
    private String defaultValue1 = "";
    private String defaultValue2 = "";
    private String defaultValue3 = "";
    private String defaultValue4 = "";
    /**
     * Parameter text as loaded by bindSettings. saveParam skips a field whose text still equals
     * this value, unless defaults were restored.
     */
    private String paramValue1;
    private String paramValue2;
    private String paramValue3;
    private String paramValue4;
    private TextView restoreBtn;

    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;

    /**
     * Row n always uses valueEditn, seekBarn, minn and maxn together.
     */
    EditText valueEdit1;
    EditText valueEdit2;
    EditText valueEdit3;
    EditText valueEdit4;

    /**
     * One text watcher per row, which reaches this activity through onValueTextChanged. onStop
     * detaches them and onRestart attaches them again.
     */
    private TextWatcher watcher1 = new FirstNumTextWatcher(this);
    private TextWatcher watcher2 = new SecondNumTextWatcher(this);
    private TextWatcher watcher3 = new ThirdNumTextWatcher(this);
    private TextWatcher watcher4 = new FourthNumTextWatcher(this);

    private View spaceView;

    private TextView nameView1;
    private TextView nameView2;
    private TextView nameView3;
    private TextView nameView4;

    private TextView unitView1;
    private TextView unitView2;
    private TextView unitView3;
    private TextView unitView4;

    /**
     * Only three explain rows exist, and only type 102 fills them and shows them.
     */
    private TextView explainView1;
    private TextView explainView2;
    private TextView explainView3;

    SeekBar seekBar1;
    SeekBar seekBar2;
    SeekBar seekBar3;
    SeekBar seekBar4;

    // 供输入框的TextWatcher调用
    static void onValueTextChanged(MarketIndexSettingActivity activity, Editable editable, SeekBar seekBar) {
        // Static bridge that lets the watcher classes call the private syncSeekBar.
        activity.syncSeekBar(editable, seekBar);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation, no-title and fullscreen settings are applied before super.onCreate and
        // setContentView, because requestWindowFeature must be called before the content is set.
        boolean isLandsat = false;
        if (getIntent() != null) {
            mSetting = getIntent().getParcelableExtra("index");
            mIsKLine = getIntent().getBooleanExtra("is_kline", false);
            isLandsat = getIntent().getBooleanExtra("landscape", false);

            if (isLandsat) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the page opens, even though the page is made of
        // input fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.up_market_setting_index_setting_activity);
        initViews();
    }

    /**
     * Looks up every row view, attaches the listeners, and hides all rows so that bindSettings
     * shows only the rows the type uses. The watchers are attached before bindSettings sets the
     * text, so that first setText already moves each SeekBar.
     */
    private void initViews() {
        findViewById(R.id.up_market_back_btn).setOnClickListener(this);
        if (mSetting != null) {
            String title = MarketIndexUtils.getIndexTitle(this, mSetting.type);
            title += " (";
            // viceIndex is zero-based, so the label receives viceIndex + 1. For example, viceIndex
            // 0 is shown as 1.
            title += mSetting.main ? getString(R.string.up_market_index_setting_main_map) : getString(R.string.up_market_index_setting_vice_map, mSetting.viceIndex + 1);
            title += ")";
            // When isKlineSupported accepts this type and variant pair, the setting label is put
            // in front, giving "<setting>-<title> (<chart>)".
            if (MarketIndexUtils.isKlineSupported(mSetting.type, mSetting.variant)) {
                title = getString(R.string.up_market_index_setting_text) + "-" + title;
            }
            TextView titleTextView = findViewById(R.id.up_market_title_view);
            titleTextView.setText(title);
        }

        restoreBtn = findViewById(R.id.up_market_right_btn);
        restoreBtn.setText(getString(R.string.up_market_index_setting_restore));
        restoreBtn.setOnClickListener(this);
        // Stays hidden unless a recognised type branch in bindSettings shows it, so it remains
        // hidden for an unknown type or a null model.
        restoreBtn.setVisibility(View.GONE);

        layout1 = findViewById(R.id.index_setting_layout_1);
        layout2 = findViewById(R.id.index_setting_layout_2);
        layout3 = findViewById(R.id.index_setting_layout_3);
        layout4 = findViewById(R.id.index_setting_layout_4);

        valueEdit1 = findViewById(R.id.index_setting_value_1);
        valueEdit2 = findViewById(R.id.index_setting_value_2);
        valueEdit3 = findViewById(R.id.index_setting_value_3);
        valueEdit4 = findViewById(R.id.index_setting_value_4);
        valueEdit1.addTextChangedListener(watcher1);
        valueEdit2.addTextChangedListener(watcher2);
        valueEdit3.addTextChangedListener(watcher3);
        valueEdit4.addTextChangedListener(watcher4);
        seekBar1 = findViewById(R.id.index_setting_seekbar_1);
        seekBar2 = findViewById(R.id.index_setting_seekbar_2);
        seekBar3 = findViewById(R.id.index_setting_seekbar_3);
        seekBar4 = findViewById(R.id.index_setting_seekbar_4);
        seekBar1.setOnSeekBarChangeListener(this);
        seekBar2.setOnSeekBarChangeListener(this);
        seekBar3.setOnSeekBarChangeListener(this);
        seekBar4.setOnSeekBarChangeListener(this);

        nameView1 = findViewById(R.id.index_setting_name_1);
        nameView2 = findViewById(R.id.index_setting_name_2);
        nameView3 = findViewById(R.id.index_setting_name_3);
        nameView4 = findViewById(R.id.index_setting_name_4);

        unitView1 = findViewById(R.id.index_setting_unit_1);
        unitView2 = findViewById(R.id.index_setting_unit_2);
        unitView3 = findViewById(R.id.index_setting_unit_3);
        unitView4 = findViewById(R.id.index_setting_unit_4);

        explainView1 = findViewById(R.id.index_setting_param_explain_1);
        explainView2 = findViewById(R.id.index_setting_param_explain_2);
        explainView3 = findViewById(R.id.index_setting_param_explain_3);

        spaceView = findViewById(R.id.index_setting_space_2);
        spaceView.setVisibility(View.GONE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        bindSettings();
    }

    /**
     * Fills the page from mSetting in three steps: choose where the parameter map comes from, set
     * the per-type ranges, labels and visibility, then push the values into the SeekBars and
     * EditTexts. It runs from initViews and runs again when the restore button is pressed, reusing
     * the same views.
     */
    private void bindSettings() {
        if (mSetting == null) {
            return;
        }
        // On restore, the stored string is ignored and defaults overwrite the map. Otherwise a
        // non-empty stored string replaces the whole map, and an empty or missing string falls
        // back to the defaults.
        if (mIsRestoreDefault) {
            fillDefaultParams();
        } else {
            String paramStr = MarketPrefs.getIndexParams(this, mSetting.main, mSetting.viceIndex, mSetting.type, mSetting.variant);
            if (TextUtils.isEmpty(paramStr)) {
                fillDefaultParams();
            } else {
                // The parsed map replaces the map received through the intent, so any key present
                // only in the intent's map is dropped.
                mSetting.params = MarketIndexUtils.parseMap(paramStr);
            }
        }

        // Each branch sets the range, the current text from the map and the default text for each
        // of its rows, then shows only that type's rows. The keys used here must match those in
        // fillDefaultParams and buildResult.
        if (mSetting.type == 3) {
            min1 = 1;
            min2 = 1;
            min3 = 1;
            min4 = 1;
            max1 = 250;
            max2 = 250;
            max3 = 250;
            max4 = 250;
            paramValue1 = "" + mSetting.params.get("ma1");
            paramValue2 = "" + mSetting.params.get("ma2");
            paramValue3 = "" + mSetting.params.get("ma3");
            paramValue4 = "" + mSetting.params.get("ma4");
            defaultValue1 = "5";
            defaultValue2 = "10";
            defaultValue3 = "20";
            defaultValue4 = "60";

            nameView1.setText(getString(R.string.up_market_index_setting_ma_text) + "1");
            nameView2.setText(getString(R.string.up_market_index_setting_ma_text) + "2");
            nameView3.setText(getString(R.string.up_market_index_setting_ma_text) + "3");
            nameView4.setText(getString(R.string.up_market_index_setting_ma_text) + "4");

            unitView1.setText(getString(R.string.up_market_index_setting_day_ma_text));
            unitView2.setText(getString(R.string.up_market_index_setting_day_ma_text));
            unitView3.setText(getString(R.string.up_market_index_setting_day_ma_text));
            unitView4.setText(getString(R.string.up_market_index_setting_day_ma_text));

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            nameView1.setVisibility(View.VISIBLE);
            nameView2.setVisibility(View.VISIBLE);
            nameView3.setVisibility(View.VISIBLE);
            nameView4.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            layout4.setVisibility(View.VISIBLE);
        } else if (mSetting.variant && mSetting.type == 101) {
            // Only the variant form of type 101 gets rows here. A type 101 without variant matches
            // no branch, so no row is shown for it.
            min1 = 1;
            min2 = 1;
            max1 = 200;
            max2 = 200;
            paramValue1 = "" + mSetting.params.get("ma1");
            paramValue2 = "" + mSetting.params.get("ma2");
            defaultValue1 = "5";
            defaultValue2 = "10";

            nameView1.setText(getString(R.string.up_market_index_setting_ma_text) + "1");
            nameView2.setText(getString(R.string.up_market_index_setting_ma_text) + "2");

            unitView1.setText(getString(R.string.up_market_index_setting_day_ma_text));
            unitView2.setText(getString(R.string.up_market_index_setting_day_ma_text));

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            nameView1.setVisibility(View.VISIBLE);
            nameView2.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            findViewById(R.id.index_setting_line_2).setVisibility(View.GONE);
        } else if (mSetting.type == 102) {
            min1 = 5;
            min2 = 10;
            min3 = 2;
            max1 = 40;
            max2 = 100;
            max3 = 40;
            paramValue1 = "" + mSetting.params.get("diff1");
            paramValue2 = "" + mSetting.params.get("diff2");
            paramValue3 = "" + mSetting.params.get("dea");
            defaultValue1 = "12";
            defaultValue2 = "26";
            defaultValue3 = "9";
            explainView1.setText(getString(R.string.up_market_index_setting_macd_explain_1));
            explainView2.setText(getString(R.string.up_market_index_setting_macd_explain_2));
            explainView3.setText(getString(R.string.up_market_index_setting_macd_explain_3));

            nameView1.setText(getString(R.string.up_market_index_setting_short_text));
            nameView2.setText(getString(R.string.up_market_index_setting_long_text));
            nameView3.setText("M");

            // Uses the day-unit string when mIsKLine is true and the minute-unit string otherwise.
            if (mIsKLine) {
                unitView1.setText(getString(R.string.up_market_index_setting_day_text));
                unitView2.setText(getString(R.string.up_market_index_setting_day_text));
                unitView3.setText(getString(R.string.up_market_index_setting_day_text));
            } else {
                unitView1.setText(getString(R.string.up_market_index_setting_minute_text));
                unitView2.setText(getString(R.string.up_market_index_setting_minute_text));
                unitView3.setText(getString(R.string.up_market_index_setting_minute_text));
            }

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            nameView1.setVisibility(View.VISIBLE);
            nameView2.setVisibility(View.VISIBLE);
            nameView3.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            explainView1.setVisibility(View.VISIBLE);
            explainView2.setVisibility(View.VISIBLE);
            explainView3.setVisibility(View.VISIBLE);
            findViewById(R.id.index_setting_line_2).setVisibility(View.GONE);
            findViewById(R.id.index_setting_line_3).setVisibility(View.GONE);

            // index_setting_space_2 is the same view as spaceView, so for type 102 this hides the
            // spacer that was shown a few lines above.
            findViewById(R.id.index_setting_space_1).setVisibility(View.GONE);
            findViewById(R.id.index_setting_space_2).setVisibility(View.GONE);
        } else if (mSetting.type == 103) {
            min1 = 1;
            min2 = 2;
            min3 = 2;
            max1 = 100;
            max2 = 40;
            max3 = 40;
            paramValue1 = "" + mSetting.params.get("k");
            paramValue2 = "" + mSetting.params.get("d");
            paramValue3 = "" + mSetting.params.get("j");
            defaultValue1 = "9";
            defaultValue2 = "3";
            defaultValue3 = "3";

            unitView1.setText(getString(R.string.up_market_index_setting_day_text));
            unitView2.setText(getString(R.string.up_market_index_setting_day_text));
            unitView3.setText(getString(R.string.up_market_index_setting_day_text));

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            findViewById(R.id.index_setting_line_3).setVisibility(View.GONE);
        } else if (mSetting.type == 104) {
            min1 = 2;
            min2 = 2;
            min3 = 2;
            max1 = 100;
            max2 = 100;
            max3 = 100;
            paramValue1 = "" + mSetting.params.get("rsi1");
            paramValue2 = "" + mSetting.params.get("rsi2");
            paramValue3 = "" + mSetting.params.get("rsi3");
            defaultValue1 = "6";
            defaultValue2 = "12";
            defaultValue3 = "24";

            unitView1.setText(getString(R.string.up_market_index_setting_day_text));
            unitView2.setText(getString(R.string.up_market_index_setting_day_text));
            unitView3.setText(getString(R.string.up_market_index_setting_day_text));

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            findViewById(R.id.index_setting_line_3).setVisibility(View.GONE);
        } else if (mSetting.type == 9) {
            // Only row 1 is shown for this type. min2 and max2 are set but row 2 stays hidden, and
            // buildResult saves only "boll".
            min1 = 5;
            min2 = 1;
            max1 = 100;
            max2 = 10;
            paramValue1 = "" + mSetting.params.get("boll");
            defaultValue1 = "20";

            nameView1.setText(getString(R.string.up_market_index_setting_standard_text));
            unitView1.setText(getString(R.string.up_market_index_setting_day_text));

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            nameView1.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            findViewById(R.id.index_setting_line_1).setVisibility(View.GONE);
            findViewById(R.id.index_setting_line_2).setVisibility(View.GONE);
        } else if (mSetting.type == 114) {
            min1 = 1;
            min2 = 1;
            min3 = 1;
            max1 = 100;
            max2 = 100;
            max3 = 100;
            paramValue1 = "" + mSetting.params.get("bias1");
            paramValue2 = "" + mSetting.params.get("bias2");
            paramValue3 = "" + mSetting.params.get("bias3");
            defaultValue1 = "6";
            defaultValue2 = "12";
            defaultValue3 = "24";

            unitView1.setText(getString(R.string.up_market_index_setting_day_text));
            unitView2.setText(getString(R.string.up_market_index_setting_day_text));
            unitView3.setText(getString(R.string.up_market_index_setting_day_text));

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            findViewById(R.id.index_setting_line_3).setVisibility(View.GONE);
        } else if (mSetting.type == 116) {
            min1 = 2;
            max1 = 100;
            paramValue1 = "" + mSetting.params.get("cci");
            defaultValue1 = "14";

            spaceView.setVisibility(View.VISIBLE);
            restoreBtn.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.VISIBLE);
            findViewById(R.id.index_setting_line_1).setVisibility(View.GONE);
        }

        // The maximum is set before the text because setText fires the watcher, whose syncSeekBar
        // calls setProgress, and SeekBar clamps progress to its current max. Doing it in this
        // order means the value is clamped against this type's range.
        seekBar1.setMax(max1);
        seekBar2.setMax(max2);
        seekBar3.setMax(max3);
        seekBar4.setMax(max4);
        // Each setText passes through the watcher. For example, text "20" on a 1..250 row moves
        // the bar to 20, while null or non-digit text sets progress 0.
        valueEdit1.setText(paramValue1);
        valueEdit2.setText(paramValue2);
        valueEdit3.setText(paramValue3);
        valueEdit4.setText(paramValue4);

        ((TextView) findViewById(R.id.index_setting_start_1)).setText("" + min1);
        ((TextView) findViewById(R.id.index_setting_start_2)).setText("" + min2);
        ((TextView) findViewById(R.id.index_setting_start_3)).setText("" + min3);
        ((TextView) findViewById(R.id.index_setting_start_4)).setText("" + min4);
        ((TextView) findViewById(R.id.index_setting_end_1)).setText("" + max1);
        ((TextView) findViewById(R.id.index_setting_end_2)).setText("" + max2);
        ((TextView) findViewById(R.id.index_setting_end_3)).setText("" + max3);
        ((TextView) findViewById(R.id.index_setting_end_4)).setText("" + max4);
        ((TextView) findViewById(R.id.index_setting_index_name)).setText(MarketIndexUtils.getIndexTitle(this, mSetting.type));
        ((TextView) findViewById(R.id.index_setting_explain_tv)).setText(mSetting.explain);

        // The button uses #b79448 when any row differs from its default, and the same RGB with
        // 0x66 alpha, which looks dimmed, otherwise. syncSeekBar repeats this check after each
        // edit.
        if (isModified()) {
            restoreBtn.setTextColor(Color.parseColor("#b79448"));
        } else {
            restoreBtn.setTextColor(Color.parseColor("#66b79448"));
        }
    }

    /**
     * Writes this type's default numbers into the existing params map and keeps any other keys. An
     * unknown type leaves the map unchanged. Type 101 matches here whether or not variant is set.
     */
    private void fillDefaultParams() {
        if (mSetting == null) {
            return;
        }

        if (mSetting.type == 3) {
            putParams(new String[]{"ma1", "ma2", "ma3", "ma4"}, new int[]{5, 10, 20, 60});
        } else if (mSetting.type == 101) {
            putParams(new String[]{"ma1", "ma2"}, new int[]{5, 10});
        } else if (mSetting.type == 102) {
            putParams(new String[]{"diff1", "diff2", "dea"}, new int[]{12, 26, 9});
        } else if (mSetting.type == 103) {
            putParams(new String[]{"k", "d", "j"}, new int[]{9, 3, 3});
        } else if (mSetting.type == 104) {
            putParams(new String[]{"rsi1", "rsi2", "rsi3"}, new int[]{6, 12, 24});
        } else if (mSetting.type == 9) {
            putParams(new String[]{"boll"}, new int[]{20});
        } else if (mSetting.type == 114) {
            putParams(new String[]{"bias1", "bias2", "bias3"}, new int[]{6, 12, 24});
        } else if (mSetting.type == 116) {
            putParams(new String[]{"cci"}, new int[]{14});
        }
    }

    /**
     * Pairs names with values by position. If either array is null or empty, or the lengths
     * differ, it does nothing, and a repeated name keeps the later value.
     */
    private void putParams(String[] paramNames, int[] paramValues) {
        if (mSetting == null || paramNames == null || paramValues == null || paramNames.length == 0 || paramNames.length != paramValues.length) {
            return;
        }
        for (int i = 0; i < paramNames.length; i++) {
            mSetting.params.put(paramNames[i], paramValues[i]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_back_btn) {
            returnResult();
        } else if (isModified() && v.getId() == R.id.up_market_right_btn) {
            // Restore acts only while some row differs from its default. It rebinds with defaults,
            // which rewrites every EditText and so moves the SeekBars through the watchers.
            mIsRestoreDefault = true;
            bindSettings();
            restoreBtn.setTextColor(Color.parseColor("#66b79448"));
        }
    }

    /**
     * Accepts digits only. Because of "*" it also matches the empty string, so callers test
     * isEmpty first. For example, "12" passes, but "-3", "2.5" and " 5" fail.
     */
    private boolean isNumeric(String num) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(num);
        if (isNum.matches()) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Checks the rows in order and returns true at the first one whose text is non-empty and
     * differs from its default string. Empty rows count as unmodified. The comparison is by text,
     * so "05" differs from the default "5".
     */
    private boolean isModified() {
        if (!TextUtils.isEmpty(valueEdit1.getText()) && !TextUtils.equals(valueEdit1.getText(), defaultValue1)) {
            return true;
        } else if (!TextUtils.isEmpty(valueEdit2.getText()) && !TextUtils.equals(valueEdit2.getText(), defaultValue2)) {
            return true;
        } else if (!TextUtils.isEmpty(valueEdit3.getText()) && !TextUtils.equals(valueEdit3.getText(), defaultValue3)) {
            return true;
        } else if (!TextUtils.isEmpty(valueEdit4.getText()) && !TextUtils.equals(valueEdit4.getText(), defaultValue4)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs after a row's text changes. If the change came from the seek bar, the progress is left
     * alone. Otherwise digits set the progress, and empty or non-digit text sets it to 0. For
     * example, typing "300" into a 1..250 row sets a progress that SeekBar clamps to 250, while
     * the text stays "300" because mFromTextWatcher blocks updateEditText. saveParam later stores
     * 250.
     */
    private void syncSeekBar(Editable editable, SeekBar seekBar) {
        // Set before setProgress so that the onProgressChanged call it triggers does not rewrite
        // the text being typed.
        mFromTextWatcher = true;
        String text = editable.toString();
        if (!mFromSeekBar) {
            if (!TextUtils.isEmpty(text) && isNumeric(text)) {
                seekBar.setProgress(Integer.valueOf(text));
            } else {
                seekBar.setProgress(0);
            }
        }
        mFromTextWatcher = false;
        if (isModified()) {
            restoreBtn.setTextColor(Color.parseColor("#b79448"));
        } else {
            restoreBtn.setTextColor(Color.parseColor("#66b79448"));
        }
    }

    /**
     * Handles both user drags and setProgress calls from syncSeekBar. Setting mFromSeekBar keeps
     * the text written by updateEditText from being fed back into setProgress, and updateEditText
     * clears the flag afterwards.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mFromSeekBar = true;
        if (seekBar == seekBar1) {
            updateEditText(progress, min1, valueEdit1);
        } else if (seekBar == seekBar2) {
            updateEditText(progress, min2, valueEdit2);
        } else if (seekBar == seekBar3) {
            updateEditText(progress, min3, valueEdit3);
        } else if (seekBar == seekBar4) {
            updateEditText(progress, min4, valueEdit4);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBackPressed() {
        // The result is set and finish is requested before the default back handling runs.
        returnResult();
        super.onBackPressed();
    }

    /**
     * buildResult also saves params to MarketPrefs, so leaving through either the back button or
     * the back key persists the values.
     */
    private void returnResult() {
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putParcelable("index", buildResult());
        bundle.putBoolean("index_changed", mIndexChanged);
        intent.putExtras(bundle);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the progress raised to the row minimum. On a 5..40 row, progress 3 displays "5" while
     * the bar stays at 3, because syncSeekBar skips the echo. The whole write is skipped while
     * mFromTextWatcher is set.
     */
    private void updateEditText(int progress, int min, EditText editText) {
        if (!mFromTextWatcher) {
            editText.setText((progress < min ? min : progress) + "");
        }
        // Cleared here, after setText and the watcher call it triggers have finished.
        mFromSeekBar = false;
    }

    /**
     * Writes each of the type's rows into params through saveParam, using that row's key and
     * range, then saves the whole map even if nothing changed. It returns null only when no model
     * was received. The keys for each type must stay the same as in bindSettings and
     * fillDefaultParams, or the saved values will not be read back.
     */
    private MarketIndexSettingModel buildResult() {
        if (mSetting == null) {
            return null;
        }
        if (mSetting.type == 3) {
            saveParam(valueEdit1, "ma1", paramValue1, min1, max1);
            saveParam(valueEdit2, "ma2", paramValue2, min2, max2);
            saveParam(valueEdit3, "ma3", paramValue3, min3, max3);
            saveParam(valueEdit4, "ma4", paramValue4, min4, max4);
        } else if (mSetting.type == 101) {
            saveParam(valueEdit1, "ma1", paramValue1, min1, max1);
            saveParam(valueEdit2, "ma2", paramValue2, min2, max2);
        } else if (mSetting.type == 102) {
            saveParam(valueEdit1, "diff1", paramValue1, min1, max1);
            saveParam(valueEdit2, "diff2", paramValue2, min2, max2);
            saveParam(valueEdit3, "dea", paramValue3, min3, max3);
        } else if (mSetting.type == 103) {
            saveParam(valueEdit1, "k", paramValue1, min1, max1);
            saveParam(valueEdit2, "d", paramValue2, min2, max2);
            saveParam(valueEdit3, "j", paramValue3, min3, max3);
        } else if (mSetting.type == 104) {
            saveParam(valueEdit1, "rsi1", paramValue1, min1, max1);
            saveParam(valueEdit2, "rsi2", paramValue2, min2, max2);
            saveParam(valueEdit3, "rsi3", paramValue3, min3, max3);
        } else if (mSetting.type == 9) {
            saveParam(valueEdit1, "boll", paramValue1, min1, max1);
        } else if (mSetting.type == 114) {
            saveParam(valueEdit1, "bias1", paramValue1, min1, max1);
            saveParam(valueEdit2, "bias2", paramValue2, min2, max2);
            saveParam(valueEdit3, "bias3", paramValue3, min3, max3);
        } else if (mSetting.type == 116) {
            saveParam(valueEdit1, "cci", paramValue1, min1, max1);
        }
        // params.toString() is the stored form that bindSettings later passes to
        // MarketIndexUtils.parseMap.
        MarketPrefs.setIndexParams(this, mSetting.main, mSetting.viceIndex, mSetting.type, mSetting.variant, mSetting.params.toString());
        return mSetting;
    }

    /**
     * Unchanged text is skipped unless a restore happened. Empty or non-digit text leaves the map
     * entry as it was and does not count as a change. Other values are clamped to min..max: on a
     * 1..250 row, "0" stores 1, "300" stores 250 and "20" stores 20, and each of these sets
     * mIndexChanged.
     */
    private void saveParam(EditText editText, String key, String oldV, int min, int max) {
        String newV = editText.getText() + "";
        if (!mIsRestoreDefault && TextUtils.equals(oldV, newV)) {
            return;
        }
        if (!TextUtils.isEmpty(newV) && isNumeric(newV)) {
            mIndexChanged = true;
            int v = Integer.valueOf(newV);
            if (v < min) {
                mSetting.params.put(key, min);
            } else if (v > max) {
                mSetting.params.put(key, max);
            } else {
                mSetting.params.put(key, Integer.valueOf(newV));
            }
        }
    }

    /**
     * Re-attaches the watchers removed in onStop. onCreate added the first set, so each field
     * keeps exactly one registration across stop and restart cycles.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        valueEdit1.addTextChangedListener(watcher1);
        valueEdit2.addTextChangedListener(watcher2);
        valueEdit3.addTextChangedListener(watcher3);
        valueEdit4.addTextChangedListener(watcher4);
    }

    @Override
    protected void onStop() {
        // Detached before super.onStop so that text changes made while stopped do not reach
        // syncSeekBar.
        valueEdit1.removeTextChangedListener(watcher1);
        valueEdit2.removeTextChangedListener(watcher2);
        valueEdit3.removeTextChangedListener(watcher3);
        valueEdit4.removeTextChangedListener(watcher4);
        super.onStop();
    }
}
