/*
 * Opens BigcastDetailsActivity for a tapped banner entry, passing the same id and name extras that
 * BigcastFragment.onItemClick uses for list taps.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;

import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.adapter.RecommendPagerAdapter;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;

class BigcastBannerClickListener implements RecommendPagerAdapter.OnRecommendItemClickListener {
    final BigcastFragment fragment;

    BigcastBannerClickListener(BigcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int pagePosition, int positionInPage) {
        // showBanner gives the adapter the banner entries grouped in threes, so pagePosition picks
        // the group and positionInPage picks the entry within it.
        Recommend<Bigcast> recommend = fragment.bannerAdapter.getRecommendGroups().get(pagePosition).get(positionInPage);
        Intent intent = new Intent(fragment.getActivity(), BigcastDetailsActivity.class);
        intent.putExtra("id", recommend.contents.userid);
        intent.putExtra("name", recommend.contents.userName);
        fragment.startActivity(intent);
    }
}
