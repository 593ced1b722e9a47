package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvotec.dkwg.entity.ButtonInfo;
import com.jalvotec.dkwg.entity.HomeQuickItem;
import com.jalvotec.dkwg.fragment.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home page's quick buttons: rows of four icons with titles. A button carries the
 * SHORT_CUT_TAG under its id and its HomeQuickItem under twice its id, which is how the click
 * listener tells it apart and finds its action. A title view keeps the icon url it shows as its
 * tag, so a refresh loads only icons that changed (a failed load clears it, see
 * ShortCutImageListener).
 */
public class ShortCutView extends LinearLayout {

    /**
     * Buttons per row: the row building, the padding of the last row and the row/column lookup of
     * bind all depend on it.
     */
    private static final int COLUMNS = 4;

    private final View.OnClickListener clickListener;
    private List<HomeQuickItem> items = new ArrayList<>();

    public ShortCutView(Context context, List<HomeQuickItem> items, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        setOrientation(VERTICAL);
        // With refresh false the rows are always built here.
        setShortCutSource(items, false);
    }

    /**
     * A null list gives an empty one; the result is always a new list the caller may change.
     */
    public static List<HomeQuickItem> toQuickItems(List<ButtonInfo> buttons) {
        List<HomeQuickItem> items = new ArrayList<>();
        if (buttons != null) {
            items.addAll(buttons);
        }
        return items;
    }

    /**
     * Shows the items; with refresh the buttons already built are filled again in place when the
     * count is the same.
     */
    public void setShortCutSource(List<HomeQuickItem> items, boolean refresh) {
        List<HomeQuickItem> newItems = items != null ? items : new ArrayList<HomeQuickItem>();
        // Without refresh, or when the count changed, all rows are rebuilt; otherwise the existing
        // buttons are only bound again below.
        if (!refresh || newItems.size() != this.items.size()) {
            removeAllViews();
            LinearLayout row = null;
            for (int i = 0; i < newItems.size(); i++) {
                if (i % COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                row.addView(createButton(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            if (row != null) {
                // Pads a short last row with empty weighted views so its buttons keep the width of
                // a full row; e.g. 6 items leave 2 in the last row and add 2 spacers. A remainder
                // of 0 adds none.
                for (int i = newItems.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                    row.addView(new View(getContext()), new LayoutParams(0, 1, 1));
                }
            }
        }
        // Kept as a copy, so later changes to the caller's list do not alter the count compared on
        // the next refresh.
        this.items = new ArrayList<>(newItems);
        for (int i = 0; i < this.items.size(); i++) {
            // Item i sits in row i / 4, column i % 4; e.g. item 5 is row 1, column 1.
            LinearLayout row = (LinearLayout) getChildAt(i / COLUMNS);
            bind((LinearLayout) row.getChildAt(i % COLUMNS), this.items.get(i));
        }
    }

    private LinearLayout createButton() {
        Context context = getContext();
        // 8dp in pixels: the vertical padding, and five times it (40dp) is the icon's width and
        // height.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(VERTICAL);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(context);
        button.addView(icon, new LayoutParams(pad * 5, pad * 5));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        button.addView(title);
        button.setOnClickListener(clickListener);
        return button;
    }

    private void bind(LinearLayout button, HomeQuickItem item) {
        button.setTag(button.getId(), HomeFragment.SHORT_CUT_TAG);
        button.setTag(button.getId() * 2, item);
        ImageView icon = (ImageView) button.getChildAt(0);
        TextView title = (TextView) button.getChildAt(1);
        title.setText(item.getTitle());
        String url = item.getIcon();
        // Only a url different from the one this title last loaded starts a load; a null url
        // leaves the old icon and tag.
        if (url != null && !url.equals(title.getTag())) {
            title.setTag(url);
            Glide.with(getContext()).load(url).listener(new ShortCutImageListener(this, title)).into(icon);
        }
    }
}
