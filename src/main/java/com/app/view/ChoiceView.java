/*
 * A FrameLayout row inflated from index_item_lyt whose checked state lives in its RadioButton, so
 * list choice modes that work with Checkable rows drive the radio directly. setText fills the
 * row's label.
 */
package com.app.view;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvotec.notes.R;

public class ChoiceView extends FrameLayout implements Checkable {
    private TextView textView;
    private RadioButton radioButton;
    /**
     * Only a Context constructor exists, so the row is created in code rather than inflated from
     * XML.
     */
    public ChoiceView(Context context) {
        super(context);
        View.inflate(context, R.layout.index_item_lyt, this);
        textView = findViewById(R.id.text);
        radioButton = findViewById(R.id.checkedView);
    }
    public void setText(String text){
        textView.setText(text);
    }
    @Override
    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return radioButton.isChecked();
    }

    @Override
    public void toggle() {
        radioButton.toggle();
    }
}
