/*
 * Starts F10DetailsActivity for the hosting fragment's symbol when clicked, with page type 2 and
 * the institution-view title as extras.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.market.F10DetailsActivity;

/**
 * 查看机构视点 点击事件
 *
 */

class InstitutionViewClickListener implements View.OnClickListener {
    final F10Fragment fragment;

    InstitutionViewClickListener(F10Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), F10DetailsActivity.class);
        // Types 0, 1 and 3 belong to the sibling listeners, so 2 selects this section.
        intent.putExtra("type", 2);
        intent.putExtra("code", fragment.getSymbol());
        intent.putExtra("title", "机构视点");
        fragment.startActivity(intent);
    }
}
