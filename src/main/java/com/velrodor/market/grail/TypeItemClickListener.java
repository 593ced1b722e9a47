/*
 * Applies a choice from the type popup: it closes the popup, copies the tapped title into
 * typeText, takes typeIndex from the view's integer tag set in showTypePopup, and reloads the
 * sector ranking.
 */
package com.velrodor.market.grail;

import android.view.View;
import android.widget.TextView;

/**
 * 类型弹窗条目点击监听器
 *
 */
class TypeItemClickListener implements View.OnClickListener {
    final GrailFragment owner;

    TypeItemClickListener(GrailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissTypePopup();
        TextView textView = (TextView) v;
        owner.typeText.setText(textView.getText());
        owner.typeIndex = (int) textView.getTag();
        owner.loadIndustryRank();
    }
}
