/*
 * Handles the notice header's more button by opening NewsActivity with content_type 1, the
 * fragment's symbol with its first run of lowercase letters removed, and the fixed title 重大事项.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.NewsActivity;

class HeaderMoreClickListener implements View.OnClickListener {
    private final InfoListFragment fragment;

    HeaderMoreClickListener(InfoListFragment infoListFragment) {
        fragment = infoListFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intentNews = new Intent(fragment.getActivity(), NewsActivity.class);
        intentNews.putExtra("content_type", 1);
        intentNews.putExtra("code", fragment.getSymbol());
        intentNews.putExtra("title", "重大事项");
        fragment.startActivity(intentNews);
    }
}
