/*
 * Sizes one target-price row once it has been measured. The first layout callback removes the
 * listener, sets the bar to the share of the track that this row's target price bears to the
 * largest price, then sizes and offsets the shared cursor over the track to the right of the label
 * and gives it the maximum price and spj. Last it offsets the shared rule and fills it with axis
 * labels from the fragment's buildAxisLabels, so the rule matches the bar just sized.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvotec.dkwg.entity.OrgView;
import com.jalvotec.dkwg.util.DensityUtil;

class UpspaceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final OrgViewFragment fragment;
    final View itemView;
    final View progressView;
    final OrgView.Upspace.Upspacelist finalUpspacelist;
    final float finalMaxPrice;
    final View labelView;
    final OrgView.Upspace finalUpspaceData;

    UpspaceLayoutListener(OrgViewFragment fragment, View itemView, View progressView, OrgView.Upspace.Upspacelist finalUpspacelist, float finalMaxPrice, View labelView, OrgView.Upspace finalUpspaceData) {
        this.fragment = fragment;
        this.itemView = itemView;
        this.progressView = progressView;
        this.finalUpspacelist = finalUpspacelist;
        this.finalMaxPrice = finalMaxPrice;
        this.labelView = labelView;
        this.finalUpspaceData = finalUpspaceData;
    }

    @Override
    public void onGlobalLayout() {
        // Removing first makes this a one-shot; without it the setLayoutParams calls below would
        // trigger new layout passes and rerun it.
        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Read while the bar still has its layout width, which serves as the full track; zeroing
        // the weight next lets the explicit pixel width take effect.
        int totalWidth = progressView.getWidth();
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
        if (progressParams == null) {
            progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(fragment.getContext(), 18));
        }
        progressParams.weight = 0;
        // Example: a 300px track, mbj 8 and maxPrice 12 give 200px; the cast truncates any
        // fraction.
        progressParams.width = (int) ((finalUpspacelist.mbj / finalMaxPrice) * totalWidth);
        progressView.setLayoutParams(progressParams);

        FrameLayout.LayoutParams cursorParams = (FrameLayout.LayoutParams) fragment.cursorView.getLayoutParams();
        if (cursorParams == null) {
            cursorParams = new FrameLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        cursorParams.width = totalWidth;
        cursorParams.leftMargin = labelView.getWidth();
        // A single row gets tighter top and bottom margins than a list of rows.
        if (finalUpspaceData.upspacelist.size() == 1) {
            cursorParams.topMargin = DensityUtil.dip2px(fragment.getContext(), 8);
            cursorParams.bottomMargin = DensityUtil.dip2px(fragment.getContext(), 2);
        } else {
            cursorParams.topMargin = DensityUtil.dip2px(fragment.getContext(), 28);
            cursorParams.bottomMargin = DensityUtil.dip2px(fragment.getContext(), 12);
        }

        fragment.cursorView.setLayoutParams(cursorParams);

        fragment.cursorView.setLocation(finalMaxPrice, finalUpspacelist.spj);

        LinearLayout.LayoutParams ruleParams = (LinearLayout.LayoutParams) fragment.ruleView.getLayoutParams();
        // Fresh params, with their 15dp right and top margins, are only used when the rule has
        // none; existing ones keep their own margins.
        if (ruleParams == null) {
            ruleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ruleParams.rightMargin = DensityUtil.dip2px(fragment.getContext(), 15);
            ruleParams.topMargin = DensityUtil.dip2px(fragment.getContext(), 15);
        }
        ruleParams.leftMargin = labelView.getWidth() + DensityUtil.dip2px(fragment.getContext(), 15);
        fragment.ruleView.setLayoutParams(ruleParams);

        // Total is the row width minus the label, width is the bar just set, range is this row's
        // price. Example: row 400px, label 100px, bar 200px for mbj 8 gives step 8/200*300 = 12,
        // labels 0, 3, 6, 9, 12.
        fragment.ruleView.setSource(fragment.buildAxisLabels(itemView.getWidth() - labelView.getWidth(), progressParams.width, finalUpspacelist.mbj));
    }
}
