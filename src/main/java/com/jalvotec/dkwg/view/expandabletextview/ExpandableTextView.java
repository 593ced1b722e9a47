/*
 * setContent shows the whole text without a line cap and, after layout, counts its lines to decide
 * whether the switch appears. apply then sets the cap and the switch label from expanded, and a
 * click on the switch flips expanded and calls apply again. The switch's visibility marks a text
 * as long; while the switch is gone, apply leaves the text alone.
 */
package com.jalvotec.dkwg.view.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown folded to a few lines with a "展开" (expand) switch under it when it is longer;
 * the switch toggles between the folded and the full text ("收起" folds it again).
 */
public class ExpandableTextView extends LinearLayout {

    private static final int FOLDED_LINES = 3;

    private final TextView contentView;
    private final TextView switchView;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        switchView = new TextView(context);
        switchView.setTextColor(0xFF4A90E2);
        switchView.setVisibility(GONE);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                apply();
            }
        });
    }

    public void setContent(CharSequence content) {
        // Each new text starts folded.
        expanded = false;
        contentView.setText(content);
        // The cap is lifted so the line count below measures the whole text, not a previous fold.
        contentView.setMaxLines(Integer.MAX_VALUE);
        // Posted because the line count is only known after layout.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // For a 5-line text, the switch shows and the text folds to 3 lines under "展开"; a
                // 3-line text stays whole and the switch stays gone.
                boolean longer = contentView.getLineCount() > FOLDED_LINES;
                switchView.setVisibility(longer ? VISIBLE : GONE);
                apply();
            }
        });
    }

    private void apply() {
        if (switchView.getVisibility() != VISIBLE) {
            return;
        }
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        switchView.setText(expanded ? "收起" : "展开");
    }
}
