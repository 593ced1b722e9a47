/*
 * Renders a ranking list of SimulateRank entries. The top three positions get medal icons and the
 * rest a number, and each row shows a vip badge, the name, the rate as a coloured percentage and
 * the avatar. Every list element must be a SimulateRank, since each row casts its item.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.SimulateRank;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class SimulateRankAdapter extends ArrayAdapter<Object> {
    private Context context;
    private List<Object> rankList;
    private DecimalFormat rateFormat;

    /**
     * The resource id is passed as 0; the base class never inflates it because getView builds the
     * rows itself.
     */
    private SimulateRankAdapter(Context context, int resource, List<Object> objects) {
        super(context, resource, objects);
        this.context = context;
        this.rankList = objects;
        // Always two decimals, rounded half up, so a rate of 3.456 shows as 3.46%.
        this.rateFormat = new DecimalFormat("0.00");
        this.rateFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public SimulateRankAdapter(Context context, List<Object> objects) {
        this(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view without a tag is not reused, and a new item_simulate_rank row is inflated
        // instead.
        if (convertView == null || convertView.getTag() == null)
            convertView = View.inflate(context, R.layout.item_simulate_rank, null);

        TextView rankValue = ViewFinder.findCachedView(convertView, R.id.rank_value);
        ImageView rankIcon = ViewFinder.findCachedView(convertView, R.id.rank_icon);
        ImageView avatar = ViewFinder.findCachedView(convertView, R.id.avatar);
        TextView name = ViewFinder.findCachedView(convertView, R.id.name);
        TextView score = ViewFinder.findCachedView(convertView, R.id.score);
        ImageView vip = ViewFinder.findCachedView(convertView, R.id.vip);

        if (position == 0) {
            rankValue.setText("");
            rankIcon.setImageResource(R.drawable.simulate_rank0);
        } else if (position == 1) {
            rankValue.setText("");
            rankIcon.setImageResource(R.drawable.simulate_rank1);
        } else if (position == 2) {
            rankValue.setText("");
            rankIcon.setImageResource(R.drawable.simulate_rank2);
        } else {
            // The transparent image clears any medal left on a recycled row; position 3 is
            // labelled 4.
            rankIcon.setImageResource(android.R.color.transparent);
            rankValue.setText("" + (position + 1));
        }

        SimulateRank rank = (SimulateRank) rankList.get(position);
        vip.setVisibility(rank.vipStatus == 1 ? View.VISIBLE : View.GONE);
        name.setText(rank.user_name);
        score.setText(rateFormat.format(rank.rate) + "%");
        // Gains use the up colour, losses the down colour, and exactly zero is black.
        if (rank.rate > 0) {
            score.setTextColor(context.getResources().getColor(R.color.stock_up));
        } else if (rank.rate < 0) {
            score.setTextColor(context.getResources().getColor(R.color.stock_down));
        } else {
            score.setTextColor(Color.parseColor("#000000"));
        }

        ImageLoader.with(context).load(context, rank.user_ico, avatar, R.drawable.default_person_avatar);

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
