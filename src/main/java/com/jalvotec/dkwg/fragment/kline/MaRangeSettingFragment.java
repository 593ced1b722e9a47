/*
 * Edits the fixed set of MACD parameters stored by IndexSettings, one row per stored value, each
 * bounded by the matching entries of macdMinValues and macdMaxValues. Each row has a
 * RangeSeekListener and a RangeTextWatcher that keep the slider and the text in step, offsetting
 * by that row's lower limit. Rows cannot be added or deleted: the reset button writes null to the
 * store and rebuilds, and onDestroy writes the current text back. Both limit arrays must be at
 * least as long as the stored parameter array, because buildRows and readValues index them by row
 * position.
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
public class MaRangeSettingFragment extends KLineSettingFragment implements View.OnClickListener {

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

        // Rows are built before addContent attaches this layout, so the first buildRows
        // runs against a container that is not yet on screen.
        View rootView = View.inflate(getContext(), R.layout.include_ma_setting, null);
        container = rootView.findViewById(R.id.setting_layout);
        // The shared layout's add button is hidden because this list has a fixed length.
        rootView.findViewById(R.id.addBtn).setVisibility(View.GONE);
        buildRows();
        addContent(rootView);
    }

    private void buildRows() {
        container.removeAllViews();
        rows.clear();
        int[] values = IndexSettings.getMacdParams(getContext());
        int[] limitLow = IndexSettings.macdMinValues;
        int[] limitHigh = IndexSettings.macdMaxValues;
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            View rowView = View.inflate(getContext(), R.layout.include_kline_setting, null);
            EditText input = rowView.findViewById(R.id.input);
            SeekBar seekBar = rowView.findViewById(R.id.seekBar);
            TextView startTV = rowView.findViewById(R.id.start_limit);
            TextView endTV = rowView.findViewById(R.id.end_limit);
            TextView explain = rowView.findViewById(R.id.explain);
            explain.setVisibility(View.VISIBLE);
            // The first two rows get the short-term and long-term labels, and every later row gets
            // M.
            if (i == 0) {
                explain.setText("短期");
            } else if (i == 1) {
                explain.setText("长期");
            } else {
                explain.setText("M");
            }
            //设置最小值
            startTV.setText(limitLow[i] + "");
            //设置最大值
            endTV.setText(limitHigh[i] + "");
            //滑杆
            seekBar.setMax(limitHigh[i] - limitLow[i]);
            // The slider spans high minus low: with limits 2 and 50 its max is 48, and progress 10
            // stands for 12.
            seekBar.setOnSeekBarChangeListener(new RangeSeekListener(this, limitLow, i, input));
            //输入框
            TextWatcher watcher = new RangeTextWatcher(this, input, limitLow, i, limitHigh, seekBar);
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
            // The rebuild then shows whatever getMacdParams returns after null has been saved.
            IndexSettings.saveMacdParams(getContext(), null);
            buildRows();
        }
    }

    @Override
    public void onDestroy() {
        // Saved before the superclass teardown, using the row views still held in rows.
        saveSettings();
        super.onDestroy();
    }

    //读取输入框的值
    private int[] readValues() {
        // Only the lower limit is applied while reading the text here.
        int[] values = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            EditText input = row.findViewById(R.id.input);
            String value = input.getText().toString().trim();
            // Text that is empty or not a number reads as 0 and is raised to the lower limit,
            // matching the seek bar.
            values[i] = Math.max(IndexSettings.macdMinValues[i], parseIntOrZero(value));
        }
        return values;
    }

    //保存当前设置
    private void saveSettings() {
        int[] values = readValues();
        IndexSettings.saveMacdParams(getContext(), values);
    }

}
