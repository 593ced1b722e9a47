/*
 * Pager adapter that shows recommendation pages, each a prebuilt page View paired with a list of
 * recommended casts. setPageData replaces both lists together. The pager then calls
 * instantiateItem, which attaches the page View, fills its three card slots with avatar, title,
 * name and message, and wires one click listener per card. Each listener forwards the pager
 * position and its slot to the view model. pageViews and recommendPages are parallel: the page at
 * an index must match the recommendation list at the same index.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BigCastPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Page Views are reused as-is; instantiateItem returns them directly, so isViewFromObject
     * compares identities.
     */
    private List<View> pageViews;
    private List<List<Recommend<Bigcast>>> recommendPages;
    /**
     * Package-visible so the card click listeners can reach it; they skip the call when it is
     * null.
     */
    BigCastListViewModel viewModel;

    ItemClickListener itemClickListener;

    public BigCastPagerAdapter(Context context, BigCastListViewModel viewModel) {
        this.pageViews = new ArrayList<>();
        this.context = context;
        this.recommendPages = new ArrayList<>();
        this.viewModel = viewModel;
    }

    /**
     * Stores the caller's lists by reference rather than copying them, so later changes to them
     * show through. Both lists should be replaced together.
     */
    public void setPageData(List<View> pageViews, List<List<Recommend<Bigcast>>> recommendPages) {
        this.pageViews = pageViews;
        this.recommendPages = recommendPages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int i, Object object) {
        // Uses the same wrapped index as instantiateItem, so the View removed is the one that was
        // added for this position.
        int index = i % recommendPages.size();
        container.removeView(pageViews.get(index));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        // Wraps the pager position onto the recommendation pages; recommendPages must be non-empty
        // here, since the modulo divides by its size.
        int index = i % recommendPages.size();

        // Inserted at child index 0 of the container; the pager positions pages itself.
        container.addView(pageViews.get(index), 0);

        // 初始化数据
        View view = pageViews.get(index);
        ArrayList<ImageView> imageViews = new ArrayList<>();
        ImageView imageView1 = view.findViewById(R.id.avatar1);
        ImageView imageView2 = view.findViewById(R.id.avatar2);
        ImageView imageView3 = view.findViewById(R.id.avatar3);
        imageViews.add(imageView1);
        imageViews.add(imageView2);
        imageViews.add(imageView3);

        ArrayList<TextView> hatTextViews = new ArrayList<>();
        TextView hat1 = view.findViewById(R.id.hat1);
        TextView hat2 = view.findViewById(R.id.hat2);
        TextView hat3 = view.findViewById(R.id.hat3);
        hatTextViews.add(hat1);
        hatTextViews.add(hat2);
        hatTextViews.add(hat3);

        ArrayList<TextView> nameTextViews = new ArrayList<>();
        TextView name1 = view.findViewById(R.id.name1);
        TextView name2 = view.findViewById(R.id.name2);
        TextView name3 = view.findViewById(R.id.name3);
        nameTextViews.add(name1);
        nameTextViews.add(name2);
        nameTextViews.add(name3);

        ArrayList<TextView> introTextViews = new ArrayList<>();
        TextView intro1 = view.findViewById(R.id.intro1);
        TextView intro2 = view.findViewById(R.id.intro2);
        TextView intro3 = view.findViewById(R.id.intro3);
        introTextViews.add(intro1);
        introTextViews.add(intro2);
        introTextViews.add(intro3);

        // Each page list may hold at most three entries, one per card slot. A fourth would read
        // past the three-element view lists. With fewer entries, the remaining slots keep whatever
        // text and image they already had.
        List<Recommend<Bigcast>> one = recommendPages.get(index);
        for (int j = 0; j < one.size(); j++) {
            Recommend<Bigcast> recommend = one.get(j);

            // Falls back to the default avatar drawable while loading or when the image cannot be
            // loaded.
            ImageLoader.with(context).load(context, recommend.contents.user_ico, imageViews.get(j), R.drawable.default_person_avatar);

            hatTextViews.get(j).setText(recommend.contents.user_title);
            nameTextViews.get(j).setText(recommend.contents.user_name);
            introTextViews.get(j).setText(recommend.recommended_msg);
        }
        View layout1 = view.findViewById(R.id.layout1);
        View layout2 = view.findViewById(R.id.layout2);
        View layout3 = view.findViewById(R.id.layout3);

        // Listeners capture the raw pager position i, not the wrapped index.
        layout1.setOnClickListener(new FirstCardClickListener(this, i));

        layout2.setOnClickListener(new SecondCardClickListener(this, i));

        layout3.setOnClickListener(new ThirdCardClickListener(this, i));

        return pageViews.get(index);
    }

    public List<List<Recommend<Bigcast>>> getRecommendPages() {
        return recommendPages;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the pager page and the card position within it.
     */
    public interface ItemClickListener {
        void onItemClick(int pagerPosition, int position);
    }
}
