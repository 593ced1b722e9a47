/*
 * Click handler that opens SharePopupWindow with the helper's current URL and then reports the
 * share through the helper.
 */
package com.jalvotec.pay.helper;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.SharePopupWindow;

class ShareMenuClickListener implements View.OnClickListener {

    final WebFontHelper owner;

    ShareMenuClickListener(WebFontHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no URL set, the click does nothing and no listener is notified.
        if (owner.url != null) {
            Intent intent = new Intent(owner.activity, SharePopupWindow.class);
            intent.putExtra("url", owner.url);
            owner.activity.startActivity(intent);
            owner.notifyShared();
        }
    }
}
