/*
 * Settings screen that shows one row per value returned by IndicatorConfig.getBollValues, each
 * with an input, a seek bar and limit labels from bollMin and bollMax. MaTextWatcher and
 * MaProgressListener keep each input and its bar in step. The right-hand header text passes null
 * to saveBollValues and rebuilds the rows, and onDestroy clamps the typed values and stores them
 * with saveBollValues.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrivo.stockchart.config.IndicatorConfig;
import com.jalvotec.notes.R;

import java.util.ArrayList;
import java.util.List;

public class MaSettingFragment extends KLineSettingFragment implements View.OnClickListener {
    /**
     * Row views kept in the same order as the stored values, so index i pairs with bollMin[i] and
     * bollMax[i] when the values are read back.
     */
    private final List<View> itemViews = new ArrayList<>();
    private LinearLayout settingLayout;
    private TextView resetButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class has bound its header, which getRightText and addContent depend
        // on.
        bindViews(view);
    }

    private void bindViews(View view) {
        resetButton = getRightText();
        resetButton.setVisibility(View.VISIBLE);
        resetButton.setText("恢复默认");;
        resetButton.setOnClickListener(this);
        View contentView = View.inflate(getContext(), R.layout.include_ma_setting, null);
        settingLayout = contentView.findViewById(R.id.setting_layout);
        contentView.findViewById(R.id.addBtn).setVisibility(View.GONE);
        buildRows();
        addContent(contentView);
    }

    private void buildRows() {
        // Clearing first lets the reset button call this again without duplicating rows.
        settingLayout.removeAllViews();
        itemViews.clear();
        int[] defaultArray = IndicatorConfig.getBollValues(getContext());
        int[] minArray = IndicatorConfig.bollMin, maxArray = IndicatorConfig.bollMax;
        for (int i = 0; i < defaultArray.length; i++) {
            int value = defaultArray[i];
            View itemView = View.inflate(getContext(), R.layout.include_kline_setting, null);
            EditText input = itemView.findViewById(R.id.input);
            SeekBar seekBar = itemView.findViewById(R.id.seekBar);
            TextView explain = itemView.findViewById(R.id.explain);
            TextView unit = itemView.findViewById(R.id.unit);
            TextView start_limit = itemView.findViewById(R.id.start_limit);
            TextView end_limit = itemView.findViewById(R.id.end_limit);
            explain.setVisibility(View.VISIBLE);
            start_limit.setText(minArray[i] + "");
            end_limit.setText(maxArray[i] + "");
            // The bar counts from 0, so a range of 2 to 10 gives a bar maximum of 8.
            seekBar.setMax(maxArray[i] - minArray[i]);
            if (i == 0) {
                explain.setText("标准差");
            } else {
                explain.setText("宽度");
                unit.setText("");
            }
            seekBar.setOnSeekBarChangeListener(new MaProgressListener(this, i, minArray, input));
            input.addTextChangedListener(new MaTextWatcher(this, input, minArray, i, maxArray, seekBar));
            // Set after both listeners are attached, so the watcher moves the bar to the stored
            // value.
            input.setText(value + "");
            settingLayout.addView(itemView);
            itemViews.add(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == resetButton) {
            // The rows are then rebuilt from whatever getBollValues returns after this call.
            IndicatorConfig.saveBollValues(getContext(), null);
            buildRows();
        }
    }

    @Override
    public void onDestroy() {
        // Saves before the base teardown, reading whatever the inputs hold at that moment.
        saveSettings();
        super.onDestroy();
    }

    private int[] readSettingValues() {
        int[] values = new int[itemViews.size()];
        for (int i = 0; i < itemViews.size(); i++) {
            EditText input = itemViews.get(i).findViewById(R.id.input);
            String value = input.getText().toString().trim();
            // Empty or non-numeric text reads as 0; every value is clamped to the row's minimum
            // and maximum here.
            values[i] = Math.max(IndicatorConfig.bollMin[i],
                    Math.min(IndicatorConfig.bollMax[i], parseIntOrZero(value)));
        }
        return values;
    }

    private void saveSettings() {
        int[] values = readSettingValues();
        IndicatorConfig.saveBollValues(getContext(), values);
    }
}
