/*
 * Click handler that opens the font-size dialog of its WebFontHelper, then notifies the helper's
 * FontChangeListener.
 */
package com.jalvotec.pay.helper;

import android.view.View;

class FontMenuClickListener implements View.OnClickListener {

    final WebFontHelper owner;

    FontMenuClickListener(WebFontHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showFontDialog();
        owner.notifyFontChanged();
    }
}
