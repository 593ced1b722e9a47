/*
 * Edits a variable-length list of moving-average periods. Each period is a row with a text field
 * and a 1..200 slider, which PeriodSeekListener and PeriodTextWatcher2 keep in step. IndexSettings
 * holds the values. buildRows always rebuilds every row from getMaPeriods, so add, delete and
 * reset each write the store first and then rebuild. Touching a row's field makes only that row
 * editable, and ScrollHeightListener collapses all rows whenever the scroll view grows. The shared
 * rows list keeps the same order as the container's children, and readValues and the row listeners
 * both rely on that order.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrivo.stockchart.setting.IndexSettings;
import com.jalvotec.notes.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description K线图指标设置
 */
public class MaListSettingFragment extends KLineSettingFragment implements View.OnClickListener {

    /**
     * Package-visible, like scrollView and the height fields, because the row and layout listeners
     * in this package read and change them directly.
     */
    final List<View> rows = new ArrayList<>();
    ScrollView scrollView;
    int initialHeight, lastHeight;
    private TextView resetButton;
    private View settingContainer, addButton;
    private LinearLayout container;

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        bindViews(rootView);
    }

    //视图绑定
    private void bindViews(View view) {
        // The settings layout is inflated on its own and handed to addContent, while the scroll
        // view is looked up in the fragment's own root view.
        View rootView = View.inflate(getContext(), R.layout.include_ma_setting, null);
        container = rootView.findViewById(R.id.setting_layout);
        settingContainer = rootView.findViewById(R.id.setting_container);
        addButton = rootView.findViewById(R.id.addBtn);
        addButton.setOnClickListener(this);
        addContent(rootView);

        //恢复默认按钮
        resetButton = getRightText();
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setText("恢复默认");
        resetButton.setOnClickListener(this);

        //容器
        scrollView = view.findViewById(R.id.scrollView);
        // This listener's first layout pass sees lastHeight still 0, so it collapses every row
        // once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightListener(this));
        buildRows();
    }

    @Override
    public void onClick(View v) {
        if (addButton == v) {
            addRow();
            // addRow saves the current text plus a new entry before the rebuild, so edits already
            // typed into other rows survive it.
            buildRows();
        } else if (v == resetButton) {
            IndexSettings.saveMaPeriods(getContext(), null);
            buildRows();
        }
    }

    @Override
    public void onDestroy() {
        saveSettings();
        super.onDestroy();
    }

    /**
     * Example: with five stored periods such as {5, 10, 20, 30, 60} the add button is hidden; with
     * none, the row area is hidden and only the add button shows; with one to four, both show.
     */
    final void buildRows() {
        container.removeAllViews();
        rows.clear();
        int[] values = IndexSettings.getMaPeriods(getContext());
        if (values.length >= 5) {
            addButton.setVisibility(View.GONE);
            settingContainer.setVisibility(View.VISIBLE);
        } else if (values.length == 0) {
            addButton.setVisibility(View.VISIBLE);
            settingContainer.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            settingContainer.setVisibility(View.VISIBLE);
        }
        for (int value : values) {
            View rowView = View.inflate(getContext(), R.layout.include_kline_setting, null);
            EditText input = rowView.findViewById(R.id.input);
            SeekBar seekBar = rowView.findViewById(R.id.seekBar);
            View delBtn = rowView.findViewById(R.id.delete);
            View seekLayout = rowView.findViewById(R.id.seekLayout);
            TextView startTV = rowView.findViewById(R.id.start_limit);
            TextView endTV = rowView.findViewById(R.id.end_limit);

            // Rows start collapsed: the field cannot take focus by touch until RowTouchListener
            // turns that back on.
            input.setFocusableInTouchMode(false);
            //设置最小值
            startTV.setText("1");
            //设置最大值
            endTV.setText("200");
            //滑杆
            seekBar.setMax(199);
            // Progress 0..199 maps to periods 1..200 by adding one.
            seekBar.setOnSeekBarChangeListener(new PeriodSeekListener(this, input));
            //输入框
            TextWatcher watcher = new PeriodTextWatcher2(this, input, seekBar);
            input.addTextChangedListener(watcher);
            input.setOnTouchListener(new RowTouchListener(this, rowView, input));
            input.setOnFocusChangeListener(new RowFocusListener(this, delBtn, seekLayout));
            //删除按钮
            delBtn.setOnClickListener(new RowDeleteListener(this, rowView));
            // Set after the listeners are attached so the watcher moves the slider to the stored
            // value; for example, 20 gives progress 19.
            input.setText(value + "");
            container.addView(rowView);
            rows.add(rowView);
        }
    }

    /**
     * Passing null collapses every row, since no row equals null.
     */
    final void collapseOtherRows(View exceptRow) {
        for (View row : rows) {
            if (row == exceptRow) continue;
            EditText input = row.findViewById(R.id.input);
            View delBtn = row.findViewById(R.id.delete);
            View seekLayout = row.findViewById(R.id.seekLayout);
            input.setFocusableInTouchMode(false);
            delBtn.setVisibility(View.GONE);
            seekLayout.setVisibility(View.VISIBLE);
        }
    }

    //添加指标
    private void addRow() {
        int[] values = readValues();
        int[] newValues = new int[values.length + 1];
        System.arraycopy(values, 0, newValues, 0, values.length);
        // The new entry starts at 1, the bottom of the slider range.
        newValues[newValues.length - 1] = 1;
        IndexSettings.saveMaPeriods(getContext(), newValues);
    }

    //读取输入框的值
    private int[] readValues() {
        // Values come out in the order of rows, which is the order buildRows created them in.
        int[] values = new int[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            EditText input = row.findViewById(R.id.input);
            String value = input.getText().toString().trim();
            // Blank or non-numeric text is saved as 1, the lowest value of the 1..200 range the
            // slider uses.
            values[i] = Math.max(1, parseIntOrZero(value));
        }
        return values;
    }

    //保存当前设置
    final void saveSettings() {
        int[] values = readValues();
        IndexSettings.saveMaPeriods(getContext(), values);
    }

}
