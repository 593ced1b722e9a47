/*
 * Option-menu handler that copies a comment's text to the system clipboard and closes the menu.
 * The position and menuItem are ignored, so every item does the same thing.
 */
package com.jalvotec.note.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.TextView;

import com.jalvotec.note.view.menu.MenuItem;
import com.jalvotec.note.view.menu.OptionMenu;
import com.jalvotec.note.view.menu.OptionMenuView;

class CourseDetailsActivity$6 implements OptionMenuView.OnOptionMenuClickListener {
    final CourseDetailsActivity this$0;
    final TextView val$comment;
    final OptionMenu val$optionMenu;

    CourseDetailsActivity$6(CourseDetailsActivity this$0, TextView textView, OptionMenu optionMenu) {
        this.this$0 = this$0;
        this.val$comment = textView;
        this.val$optionMenu = optionMenu;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem menuItem) {
        ClipboardManager clipboard = (ClipboardManager) this.this$0.getSystemService("clipboard");
        // getSystemService can return null; the copy is then skipped, but the menu still closes.
        if (clipboard != null) {
            // The clip label is null; only the TextView's current text is stored.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, this.val$comment.getText()));
        }
        this.val$optionMenu.dismiss();
        return false;
    }
}
