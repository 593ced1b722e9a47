/*
 * ScrollView whose height can be capped by an XML dimension or by setMaxHeight; content taller
 * than the cap scrolls inside it.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jalvotec.notes.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight = -1;
    private Context context;

    public MaxHeightScrollView(Context context) {
        super(context);

        readAttributes(context, null, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        // Attribute initialization
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView, defStyle, defStyle);

        // Index 0 of the styleable holds the cap in pixels. When the attribute is absent, the -1
        // default leaves the height spec untouched. With a null AttributeSet, as in the
        // one-argument constructor, the default applies.
        maxHeight = array.getDimensionPixelSize(0, -1);

        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Any positive cap replaces the parent's spec with AT_MOST maxHeight, dropping the
            // parent's own limit and mode. For example, a cap of 400 under an UNSPECIFIED parent
            // still limits the view to 400.
            if (maxHeight > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeightPx) {
        // Takes effect on the next measure pass; no layout is requested here.
        maxHeight = maxHeightPx;
    }

}
