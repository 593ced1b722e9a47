/*
 * Toggles the strategy panel. Hiding it shows the stored title with a down arrow and shows the
 * position label. Showing it puts only an up arrow in the title, hides the position label and
 * jumps the list to its first row.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final CharSequence title;

    ToggleClickListener(HomeFragment homeFragment, CharSequence charSequence) {
        fragment = homeFragment;
        title = charSequence;
    }

    @Override
    public void onClick(View view) {
        if (fragment.homeStrategyView.getVisibility() == View.VISIBLE) {
            fragment.homeStrategyView.setVisibility(View.GONE);
            fragment.titleRate.setText(title.toString() + " ▼");
            fragment.titlePosition.setVisibility(View.VISIBLE);
            return;
        }
        fragment.homeStrategyView.setVisibility(View.VISIBLE);
        fragment.titleRate.setText("▲");
        fragment.titlePosition.setVisibility(View.GONE);
        fragment.listView.setSelection(0);
    }
}
