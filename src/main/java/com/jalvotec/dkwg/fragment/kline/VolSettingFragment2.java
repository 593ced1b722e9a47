/*
 * Edits the volume parameters stored by IndexSettings, one row per stored value, bounded per row
 * by volMinValues and volMaxValues. Each row's slider and text field are kept in step by a
 * VolRangeSeekListener and a VolRangeTextWatcher, both offsetting by the row's lower limit. The
 * list has a fixed length: the reset button writes null to the store and rebuilds, and onDestroy
 * saves the text clamped into the limits. Both limit arrays must be at least as long as the stored
 * parameter array, because rows are indexed into them by position.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrivo.stockchart.setting.IndexSettings;
import com.jalvotec.notes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description K线图指标设置
 */
public class VolSettingFragment2 extends KLineSettingFragment implements View.OnClickListener {

    private final List<View> rows = new ArrayList<>();
    private TextView resetButton;
    private LinearLayout container;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        bindViews(rootView);
    }

    //视图绑定
    private void bindViews(View parent) {
        //恢复默认按钮
        resetButton = getRightText();
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setText("恢复默认");
        resetButton.setOnClickListener(this);

        View rootView = View.inflate(getContext(), R.layout.include_ma_setting, null);
        container = rootView.findViewById(R.id.setting_layout);
        // The shared layout's add button is hidden because rows here cannot be added.
        rootView.findViewById(R.id.addBtn).setVisibility(View.GONE);
        // Rows are built before addContent attaches the inflated layout.
        buildRows();
        addContent(rootView);
    }

    private void buildRows() {
        container.removeAllViews();
        rows.clear();
        int[] values = IndexSettings.getVolParams(getContext());
        int[] limitLow = IndexSettings.volMinValues;
        int[] limitHigh = IndexSettings.volMaxValues;
        // Unlike the MACD rows, these rows leave the explanation label untouched.
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            View rowView = View.inflate(getContext(), R.layout.include_kline_setting, null);
            EditText input = rowView.findViewById(R.id.input);
            SeekBar seekBar = rowView.findViewById(R.id.seekBar);
            TextView startTV = rowView.findViewById(R.id.start_limit);
            TextView endTV = rowView.findViewById(R.id.end_limit);
            //设置最小值
            startTV.setText(limitLow[i] + "");
            //设置最大值
            endTV.setText(limitHigh[i] + "");
            //滑杆
            seekBar.setMax(limitHigh[i] - limitLow[i]);
            // The slider max is high minus low: with limits 1 and 30 it is 29, and progress 4
            // stands for 5.
            seekBar.setOnSeekBarChangeListener(new VolRangeSeekListener(this, limitLow, i, input));
            //输入框
            TextWatcher watcher = new VolRangeTextWatcher(this, input, limitLow, i, limitHigh, seekBar);
            input.addTextChangedListener(watcher);
            // Setting the text after the watcher is attached moves the slider to the stored value.
            input.setText(value + "");
            container.addView(rowView);
            rows.add(rowView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == resetButton) {
            // The rebuild then shows whatever getVolParams returns after null has been saved.
            IndexSettings.saveVolParams(getContext(), null);
            buildRows();
        }
    }

    @Override
    public void onDestroy() {
        // Saved before the superclass teardown, while rows still holds the row views.
        saveSettings();
        super.onDestroy();
    }

    //读取输入框的值
    private int[] readValues() {
        int[] values = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            EditText input = row.findViewById(R.id.input);
            String value = input.getText().toString().trim();
            // Blank or invalid text is saved as the lower limit; values are kept within the limits.
            values[i] = Math.max(IndexSettings.volMinValues[i],
                    Math.min(IndexSettings.volMaxValues[i], parseIntOrZero(value)));
        }
        return values;
    }

    //保存当前设置
    private void saveSettings() {
        int[] values = readValues();
        IndexSettings.saveVolParams(getContext(), values);
    }

}
