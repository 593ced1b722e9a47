/*
 * Lists reward entries as a ranked leaderboard, one row per Reward showing a 1-based rank, an
 * avatar, a user name and a formatted coin count. The first three rows get a medal image, a
 * coloured avatar border, a rank background and a larger avatar; every other row gets a plain
 * background, no border, no medal and a smaller avatar. Sizes come from dimension resources read
 * once in the constructor, and the list passed in is read directly, so the caller owns its
 * contents.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.Reward;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.CircleImgView;

import java.util.List;

public class RewardLogAdapter extends BaseAdapter {

    private List<Reward> rewards;
    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;

    /**
     * These defaults are replaced in the constructor by the coin format string and by pixel sizes
     * from dimension resources.
     */
    private String coinFormat = null;
    private int headSize = 48;
    private int verticalMargin = 16;
    private int horizontalMargin = 8;

    /**
     * The list is kept by reference rather than copied, so a caller that changes it must call
     * notifyDataSetChanged for the rows to follow.
     */
    public RewardLogAdapter(Context context, List<Reward> rewards) {
        this.context = context;
        this.rewards = rewards;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coinFormat = context.getString(R.string.coin_num);
        headSize = context.getResources()
                .getDimensionPixelSize(R.dimen.reward_log_head_size);
        horizontalMargin = context.getResources()
                .getDimensionPixelOffset(R.dimen.reward_log_margin_left);
        verticalMargin = context.getResources().getDimensionPixelOffset(
                R.dimen.reward_log_right_margin_left);
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int position) {
        return rewards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reward_log, null);
            holder = new ViewHolder();
            holder.positionText = convertView.findViewById(R.id.position_text);
            holder.head = convertView.findViewById(R.id.head);
            holder.title = convertView.findViewById(R.id.title);
            holder.coin = convertView.findViewById(R.id.coin);
            holder.awardLevelImg = convertView.findViewById(R.id.award_level_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Reward log = rewards.get(position);

        // Position 0 is shown as rank "1".
        holder.positionText.setText(String.valueOf(position + 1));
        // Rows are recycled, so each branch sets the border width, border colour and rank
        // background again to replace whatever a previous rank left on the reused row.
        if (position == 0) {
            holder.awardLevelImg.setImageResource(R.drawable.award_first);
            holder.head.setBorderWidth(ScreenUtil.dp2px(context, 2.0F));
            holder.head.setBorderColor(context.getResources().getColor(
                    R.color.fist_award));
            holder.positionText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.first_reward));
        } else if (position == 1) {
            holder.awardLevelImg.setImageResource(R.drawable.award_second);
            holder.head.setBorderWidth(ScreenUtil.dp2px(context, 2.0F));
            holder.head.setBorderColor(context.getResources().getColor(
                    R.color.sencond_award));
            holder.positionText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sencond_reward));
        } else if (position == 2) {
            holder.awardLevelImg.setImageResource(R.drawable.award_third);
            holder.head.setBorderWidth(ScreenUtil.dp2px(context, 2.0F));
            holder.head.setBorderColor(context.getResources().getColor(
                    R.color.thrid_award));
            holder.positionText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.third_reward));
        } else {
            // Border width 0 and colour 0, which is fully transparent, remove the medal-rank ring.
            holder.head.setBorderWidth(0);
            holder.head.setBorderColor(0);
            holder.positionText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.normal_reward));
        }
        // Casting to RelativeLayout.LayoutParams requires the avatar and medal to sit inside a
        // RelativeLayout in the row layout.
        if (position < 3) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.head
                    .getLayoutParams();
            // With headSize 96 and verticalMargin 20, the avatar becomes 96*5/4+2 = 122 px square,
            // with top and bottom margins of 16 px; integer division drops any fraction.
            params.width = (headSize * 5 / 4 + 2);
            params.height = params.width;
            params.leftMargin = horizontalMargin;
            params.rightMargin = horizontalMargin;
            params.topMargin = (verticalMargin * 4 / 5);
            params.bottomMargin = params.topMargin;
            holder.head.setLayoutParams(params);

            holder.awardLevelImg.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.awardLevelImg
                    .getLayoutParams();
            // The medal is pushed right and up by the avatar width minus two thirds of the medal's
            // own width minus 2. For a 122 px avatar and a 30 px medal that gives 122-20-2 = 100
            // px, so it overlaps the avatar's lower-right corner.
            params2.leftMargin = params.width - params2.width * 2 / 3 - 2;
            params2.bottomMargin = params2.leftMargin;

            holder.awardLevelImg.setLayoutParams(params2);

        } else {

            holder.awardLevelImg.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.head
                    .getLayoutParams();
            // Lower ranks keep headSize but add headSize/8 to each side. For headSize 96 the
            // avatar plus its extra margins takes 96+12+12 = 120 px against 122 px for the top
            // three, so the text beside it stays almost aligned.
            params.width = headSize;
            params.height = params.width;
            params.leftMargin = horizontalMargin + headSize / 8;
            params.rightMargin = horizontalMargin + headSize / 8;
            params.topMargin = (verticalMargin * 3 / 5);
            params.bottomMargin = params.topMargin;
            holder.head.setLayoutParams(params);

        }

        // 头像
        ImageLoader.with(context).load(
                context,
                log.userIco,
                holder.head, R.drawable.default_person_avatar);
        // 名称
        holder.title.setText(log.userName);
        // 金币数
        holder.coin.setText(String.format(coinFormat, log.coinNum));

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row can be filled without looking them up again.
     */
    public static class ViewHolder {
        public TextView positionText;
        public CircleImgView head;
        public ImageView awardLevelImg;
        public TextView title;
        public TextView coin;
    }
}
