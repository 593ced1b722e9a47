/*
 * Copies a comment's text to the system clipboard when an item of its context menu popup is
 * chosen, then closes the popup. The position and item are ignored, so any item in this menu does
 * the copy.
 */
package com.jalvotec.dkwg.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.TextView;

import com.jalvotec.dkwg.view.menu.ContextMenuPopup;
import com.jalvotec.dkwg.view.menu.MenuItemInfo;
import com.jalvotec.dkwg.view.menu.OptionMenuView;

class CopyCommentMenuListener implements OptionMenuView.OnOptionMenuClickListener {
 
    final TextView comment;
    final ContextMenuPopup menuView;
    final CourseDetailsActivity activity;
 
    CopyCommentMenuListener(CourseDetailsActivity courseDetailsActivity, TextView textView, ContextMenuPopup contextMenuPopup) {
        this.activity = courseDetailsActivity;
        this.comment = textView;
        this.menuView = contextMenuPopup;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItemInfo menuInfo) {
        // "clipboard" is the Context.CLIPBOARD_SERVICE key; if no manager comes back, nothing is
        // copied but the menu still closes.
        ClipboardManager cmb = (ClipboardManager) this.activity.getSystemService("clipboard");
        if (cmb != null) {
            // A null label is passed, so the clip holds only the comment text.
            cmb.setPrimaryClip(ClipData.newPlainText(null, this.comment.getText()));
        }
        this.menuView.dismiss();
        return false;
    }
}
