/*
 * Shows a horizontal row of checkable text tags and reports which tag ids are checked. setTags
 * turns each (id, text) pair into a private MarketConstituentTagView, gives it edge or gap
 * margins, and registers the container as its click listener. Each click flips that view's checked
 * state, which swaps its left icon. The click then adds or removes the tag's id in the shared
 * checkedIds list, and the whole list goes to the OnTagCheckedListener. Every constructor runs
 * initView, which must happen before setTags can add views.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;

import java.util.ArrayList;
import java.util.List;

public class MarketConstituentTagContainer extends RelativeLayout implements View.OnClickListener {
    private LinearLayout tagContainer;
    private int horizontalMargin;
    private int itemMargin;
    /**
     * Ids of the currently checked tags, in the order they were checked. The same list object goes
     * to the listener on every change, so a listener that keeps it without copying sees it change
     * on later clicks.
     */
    private List<Integer> checkedIds = new ArrayList<>();
    private OnTagCheckedListener checkListener;

    public MarketConstituentTagContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketConstituentTagContainer(Context context) {
        this(context, null);
    }

    public MarketConstituentTagContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout into this view, so the tag row is found below as a descendant.
        inflate(context, R.layout.up_market_constituent_container_layout, this);
        tagContainer = findViewById(R.id.up_market_tag_container);
        // Pixel sizes: horizontalMargin pads the two outer ends of the row, and itemMargin is the
        // gap to the left of every tag except the first.
        horizontalMargin = getResources().getDimensionPixelSize(R.dimen.up_market_constituent_horizontal_margin);
        itemMargin = getResources().getDimensionPixelSize(R.dimen.up_market_constituent_horizontal_item_margin);
    }

    /**
     * Tags are appended to whatever the row already holds. Example with three tags: the first gets
     * horizontalMargin on its left, the second and third get itemMargin on their left, and the
     * third also gets horizontalMargin on its right. A single tag gets horizontalMargin on both
     * sides, and an empty list adds nothing.
     */
    public void setTags(List<Pair<Integer, String>> tags) {
        for (int i = 0; i < tags.size(); i++) {
            Pair<Integer, String> tag = tags.get(i);
            tagContainer.addView(createTagView(i == 0, i == tags.size() - 1, tag.first, tag.second));
        }
    }

    /**
     * Only the last tag gets a right margin, so the gaps between tags come only from left margins.
     */
    private View createTagView(boolean isFirst, boolean isLast, int tagId, String tagText) {
        MarketConstituentTagView tagView = new MarketConstituentTagView(getContext());
        tagView.bind(tagId, tagText);
        int leftMargin = isFirst ? horizontalMargin : itemMargin;
        int rightMargin = isLast ? horizontalMargin : 0;
        setItemMargins(tagView, leftMargin, rightMargin);
        tagView.setOnClickListener(this);
        return tagView;
    }

    private void setItemMargins(View view, int leftMargin, int rightMargin) {
        // New LinearLayout params because the tag goes into the LinearLayout row; wrap content
        // lets the width follow the text and icon.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Every view registered for clicks is a tag view created in createTagView, so the cast
        // matches.
        check((MarketConstituentTagView) v);
    }

    private void check(MarketConstituentTagView tagView) {
        if (tagView == null) {
            return;
        }

        // Toggle first, then read the new state to decide whether to add or remove the id.
        tagView.setChecked(!tagView.isChecked());
        if (tagView.isChecked()) {
            checkedIds.add(tagView.getTagId());
        } else {
            // The Integer cast makes List.remove match by value; with a plain int it would remove
            // by position. Example: with checked ids [5, 7], unchecking tag 7 leaves [5].
            checkedIds.remove((Integer) tagView.getTagId());
        }

        // The listener is optional; without one the list still tracks the state.
        if (checkListener != null) {
            checkListener.onCheckedChanged(checkedIds);
        }
    }

    public void setOnCheckedChangeListener(OnTagCheckedListener listener) {
        checkListener = listener;
    }

    /**
     * Text view with a left compound icon that shows the default or the selected drawable
     * according to its checked flag; it starts unchecked.
     */
    private static class MarketConstituentTagView extends AppCompatTextView {
        private int tagId;
        private String tagText;
        private Drawable defaultIcon;
        private Drawable selectedIcon;

        private boolean checked = false;

        public MarketConstituentTagView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initStyle(context);
        }

        public MarketConstituentTagView(Context context) {
            this(context, null);
        }

        public MarketConstituentTagView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        private void initStyle(Context context) {
            int iconSize = getResources().getDimensionPixelSize(R.dimen.up_market_constituent_view_drawable_size);
            int iconMargin = getResources().getDimensionPixelSize(R.dimen.up_market_constituent_view_drawable_padding);
            int viewPadding = getResources().getDimensionPixelSize(R.dimen.up_market_constituent_view_padding);

            defaultIcon = loadDrawable(context, R.drawable.up_market_constituent_default);
            selectedIcon = loadDrawable(context, R.drawable.up_market_constituent_selected);

            // setCompoundDrawables draws using each drawable's own bounds, so both icons get
            // explicit square bounds here; without them the icon would have no size.
            defaultIcon.setBounds(0, 0, iconSize, iconSize);
            selectedIcon.setBounds(0, 0, iconSize, iconSize);

            setTextColor(0x99111111);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setCompoundDrawablePadding(iconMargin);
            setCompoundDrawables(defaultIcon, null, null, null);
            setPadding(0, viewPadding, 0, viewPadding);
        }

        /**
         * Before API 21 the theme-aware getDrawable overload does not exist, so the older call is
         * used on those versions.
         */
        private Drawable loadDrawable(Context context, int resId) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? context.getResources().getDrawable(resId) : context.getResources().getDrawable(resId, context.getTheme());
        }

        /**
         * Stores the id and text; getTagId returns the id that check records.
         */
        public void bind(int id, String text) {
            tagId = id;
            tagText = text;
            setText(tagText);
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagText() {
            return tagText;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Setting the current value again returns early and leaves the icon unchanged.
         */
        public void setChecked(boolean isChecked) {
            if (isChecked == checked) {
                return;
            }
            checked = isChecked;
            updateIcon();
        }

        private void updateIcon() {
            setCompoundDrawables(checked ? selectedIcon : defaultIcon, null, null, null);
        }
    }

    /**
     * Called with the checkedIds list, which holds tag ids in the order they were checked.
     */
    public interface OnTagCheckedListener {
        void onCheckedChanged(List<Integer> indices);
    }
}
