/*
 * Title bar that flips between expanded and collapsed on each tap, swaps its indicator arrow and
 * reports the new state to a CollapseListener. The title and indicator views are looked up in
 * onFinishInflate. The view must therefore be inflated from XML with those children before
 * setTitle is called or a tap arrives; when the view is built from code alone, both stay null.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;

public class SearchCollapseTitleView extends ConstraintLayout implements View.OnClickListener {

    private TextView titleView;
    private ImageView indicatorView;

    /**
     * Starts false and changes only through taps, since there is no setter.
     */
    private boolean expanded;

    private CollapseListener listener;

    public SearchCollapseTitleView(Context context) {
        super(context);
    }

    public SearchCollapseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchCollapseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setOnCollapseChangedListener(CollapseListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        titleView = findViewById(R.id.up_search_collapse_title);
        indicatorView = findViewById(R.id.up_search_collapse_indicator);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // The indicator keeps its layout image until the first tap.
        indicatorView.setImageResource(expanded ? R.drawable.up_common_expand_arrow : R.drawable.up_common_collapse_arrow);
        if (listener != null) {
            listener.onCollapseChanged(this, expanded);
        }
    }

    public interface CollapseListener {

        /**
         * Receives this view and the state after the flip.
         */
        void onCollapseChanged(View v, boolean expanded);
    }
}
