/*
 * Pages through groups of recommended Bigcasts, each page a prebuilt view with three slots for
 * avatar, title, name and intro. A page position maps to a group by position modulo the group
 * count, and views and groups are paired by that same index. instantiateItem adds the view, fills
 * its slots and attaches one click listener per slot. Each listener reports the page position and
 * a slot index from 0 to 2 to the OnRecommendItemClickListener.
 */
package com.jalvotec.dkwg.adapter;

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

public class RecommendPagerAdapter extends PagerAdapter {
    private List<View> views;
    private Context context;
    private List<List<Recommend<Bigcast>>> recommendGroups;
    /**
     * Package-private so the three slot listeners can read it when a click happens.
     */
    OnRecommendItemClickListener listener;
    public interface OnRecommendItemClickListener {
        void onItemClick(int groupPosition, int itemPosition);
    }

    public RecommendPagerAdapter(List<View> views, Context context, List<List<Recommend<Bigcast>>> recommendGroups) {
        this.views = views;
        this.context = context;
        this.recommendGroups = recommendGroups;
    }

    @Override
    public int getCount() {
        // The page count comes from views, not groups. Any created page takes position modulo
        // recommendGroups.size(), so an empty group list divides by zero.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public List<List<Recommend<Bigcast>>> getRecommendGroups() {
        return recommendGroups;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With 3 groups, position 4 maps to group 1 and removes views[1].
        int groupPosition = position % recommendGroups.size();
        container.removeView(views.get(groupPosition));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int groupPosition = position % recommendGroups.size();
        // The added view is also the returned key object, which is why isViewFromObject compares
        // by identity.
        container.addView(views.get(groupPosition), 0);

        View page = views.get(groupPosition);
        List<ImageView> ivAvatars = new ArrayList<>();
        ivAvatars.add((ImageView) page.findViewById(R.id.avatar1));
        ivAvatars.add((ImageView) page.findViewById(R.id.avatar2));
        ivAvatars.add((ImageView) page.findViewById(R.id.avatar3));

        List<TextView> viewHats = new ArrayList<>();
        viewHats.add((TextView) page.findViewById(R.id.hat1));
        viewHats.add((TextView) page.findViewById(R.id.hat2));
        viewHats.add((TextView) page.findViewById(R.id.hat3));

        List<TextView> viewNames = new ArrayList<>();
        viewNames.add((TextView) page.findViewById(R.id.name1));
        viewNames.add((TextView) page.findViewById(R.id.name2));
        viewNames.add((TextView) page.findViewById(R.id.name3));

        List<TextView> viewIntros = new ArrayList<>();
        viewIntros.add((TextView) page.findViewById(R.id.intro1));
        viewIntros.add((TextView) page.findViewById(R.id.intro2));
        viewIntros.add((TextView) page.findViewById(R.id.intro3));

        List<Recommend<Bigcast>> recommendGroup = recommendGroups.get(groupPosition);
        // A group must hold at most three entries to fit the three slots. With fewer, the unused
        // slots keep whatever they showed before.
        for (int i=0; i<recommendGroup.size(); ++i) {
            Recommend<Bigcast> recommend = recommendGroup.get(i);
            ImageLoader.with(context).load(context, recommend.contents.user_ico, ivAvatars.get(i), R.drawable.default_person_avatar);
            viewHats.get(i).setText(recommend.contents.user_title);
            viewNames.get(i).setText(recommend.contents.user_name);
            viewIntros.get(i).setText(recommend.recommended_msg);
        }

        View layout1 = page.findViewById(R.id.layout1);
        View layout2 = page.findViewById(R.id.layout2);
        View layout3 = page.findViewById(R.id.layout3);
        // Listeners carry the raw page position, not groupPosition, so with more pages than groups
        // the reported value can exceed the last group index.
        layout1.setOnClickListener(new RecommendLayout1ClickListener(this, position));
        layout2.setOnClickListener(new RecommendLayout2ClickListener(this, position));
        layout3.setOnClickListener(new RecommendLayout3ClickListener(this, position));

        return views.get(groupPosition);
    }

    public void setOnItemClickListener( OnRecommendItemClickListener listener) {
        this.listener = listener;
    }
}
