package com.jalvotec.dkwg.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.TextView;

import com.jalvotec.dkwg.view.menu.ContextMenuPopup;
import com.jalvotec.dkwg.view.menu.MenuItemInfo;
import com.jalvotec.dkwg.view.menu.OptionMenuView;

class CourseDetailsActivity$6 implements OptionMenuView.OnOptionMenuClickListener {
 
    final TextView val$comment;
    final ContextMenuPopup val$menuView;
    final CourseDetailsActivity this$0;
 
    CourseDetailsActivity$6(CourseDetailsActivity courseDetailsActivity, TextView textView, ContextMenuPopup contextMenuPopup) {
        this.this$0 = courseDetailsActivity;
        this.val$comment = textView;
        this.val$menuView = contextMenuPopup;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItemInfo menuInfo) {
        // The clipboard service may be null, in which case the copy is skipped but the menu still
        // closes.
        ClipboardManager cmb = (ClipboardManager) this.this$0.getSystemService("clipboard");
        if (cmb != null) {
            // Copies the comment's current text with no label.
            cmb.setPrimaryClip(ClipData.newPlainText(null, this.val$comment.getText()));
        }
        this.val$menuView.dismiss();
        // The popup is dismissed here whichever item was tapped.
        return false;
    }
}
