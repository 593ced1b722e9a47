/*
 * Period settings screen with one row per value from IndicatorConfig.getPeriodValues, each holding
 * an input, a seek bar and limit labels taken from periodMin and periodMax. PeriodTextWatcher
 * moves the bar when the text changes, and PeriodProgressListener rewrites the text when the bar
 * moves. The header's right-hand text saves null and rebuilds the rows, and onDestroy saves the
 * clamped inputs with savePeriodValues.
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

public class PeriodSettingFragment extends KLineSettingFragment implements View.OnClickListener {
    /**
     * Kept in row order so readSettingValues can pair row i with periodMin[i] and periodMax[i].
     */
    private final List<View> itemViews = new ArrayList<>();
    private LinearLayout settingLayout;
    private TextView resetButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base call binds the header first; without it, getRightText would return null here.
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
        // Reset calls this again, so the old rows and their list entries are dropped first.
        settingLayout.removeAllViews();
        itemViews.clear();
        int[] defaultArray = IndicatorConfig.getPeriodValues(getContext());
        int[] minArray = IndicatorConfig.periodMin, maxArray = IndicatorConfig.periodMax;
        for (int i = 0; i < defaultArray.length; i++) {
            int value = defaultArray[i];
            View itemView = View.inflate(getContext(), R.layout.include_kline_setting, null);
            EditText input = itemView.findViewById(R.id.input);
            SeekBar seekBar = itemView.findViewById(R.id.seekBar);
            TextView start_limit = itemView.findViewById(R.id.start_limit);
            TextView end_limit = itemView.findViewById(R.id.end_limit);
            start_limit.setText(minArray[i] + "");
            end_limit.setText(maxArray[i] + "");
            // Offset range: limits of 5 and 60 give a bar maximum of 55, with progress 0 meaning
            // 5.
            seekBar.setMax(maxArray[i] - minArray[i]);
            seekBar.setOnSeekBarChangeListener(new PeriodProgressListener(this, minArray, i, input));
            input.addTextChangedListener(new PeriodTextWatcher(this, input, minArray, i, maxArray, seekBar));
            // The listeners are already attached, so this initial text also positions the bar.
            input.setText(value + "");
            settingLayout.addView(itemView);
            itemViews.add(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == resetButton) {
            // The rows are rebuilt from whatever getPeriodValues returns after null is saved.
            IndicatorConfig.savePeriodValues(getContext(), null);
            buildRows();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and reads the inputs as they stand.
        saveSettings();
        super.onDestroy();
    }

    private int[] readSettingValues() {
        int[] values = new int[itemViews.size()];
        for (int i = 0; i < itemViews.size(); i++) {
            EditText input = itemViews.get(i).findViewById(R.id.input);
            String value = input.getText().toString().trim();
            // Empty or non-numeric text reads as 0 and, like any value, is clamped to the row's
            // range here.
            values[i] = Math.max(IndicatorConfig.periodMin[i], Math.min(IndicatorConfig.periodMax[i], parseIntOrZero(value)));
        }
        return values;
    }

    private void saveSettings() {
        int[] values = readSettingValues();
        IndicatorConfig.savePeriodValues(getContext(), values);
    }
}
