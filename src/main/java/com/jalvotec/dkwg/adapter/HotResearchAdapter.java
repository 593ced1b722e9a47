/*
 * List adapter for hot research topics: each row shows a cover image, title, summary, optional
 * mark text, report count and update time. Data arrives only through updateItems, which replaces
 * or appends and then redraws. getView binds rows through a ViewHolder kept in the row's tag.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.HotResearchTopicModel;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotResearchAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is never null; only updateItems changes it.
     */
    private List<HotResearchTopicModel.HotResearchTopicListModel> items;

    public HotResearchAdapter(Context ctx)
    {
        context = ctx;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<HotResearchTopicModel.HotResearchTopicListModel>();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A new row is inflated once and its child views are cached in a ViewHolder tag; recycled
        // rows reuse it, so a view added to the layout needs a holder field here too.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.hot_research_item_layout, null);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.item_img);
            holder.title = convertView.findViewById(R.id.title);
            holder.subTitle = convertView.findViewById(R.id.sub_title);
            holder.marqueeTitle = convertView.findViewById(R.id.title_horsv);
            holder.tips = convertView.findViewById(R.id.tips);
            holder.time = convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotResearchTopicModel.HotResearchTopicListModel item = (HotResearchTopicModel.HotResearchTopicListModel)getItem(position);

        holder.title.setText(item.title);
        holder.subTitle.setText(item.summary);

        ImageLoader.with(context).load(item.coverImage, holder.image, R.drawable.course_default_image);

        // Both branches set visibility because rows are reused: without the GONE, a recycled row
        // would keep the previous item's mark text.
        if (CommonUtil.isNullOrEmpty(item.markText)) {
            holder.marqueeTitle.setVisibility(View.GONE);
        } else {
            holder.marqueeTitle.setText(item.markText);
            holder.marqueeTitle.setVisibility(View.VISIBLE);
        }
        // Example: reportNum 12 gives "12篇研报".
        holder.tips.setText(String.format("%s篇研报", item.reportNum + ""));

        String datTxt = "";
        // Example: an update today shows "09:30", one earlier this year "03-05 09:30", and an
        // older one "2019-03-05", each followed by "更新".
        if (DateUtils.isToday(item.updateTime)) {
            datTxt = DateUtils.formatMillis(item.updateTime, "HH:mm");
        } else if (DateUtils.isSameYear(item.updateTime)) {
            datTxt = DateUtils.formatMillis(item.updateTime, "MM-dd HH:mm");
        } else {
            datTxt = DateUtils.formatMillis(item.updateTime, "yyyy-MM-dd");
        }

        datTxt = datTxt + "更新";
        holder.time.setText(datTxt);

        return convertView;
    }

    public void updateItems(List<HotResearchTopicModel.HotResearchTopicListModel> list, boolean isLoadMore) {
        // false replaces the list and true appends after the existing rows; list must not be null,
        // because addAll throws on null.
        if (!isLoadMore)
            items.clear();

        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so binding skips findViewById on recycled rows.
     */
    public class ViewHolder
    {
        public ImageView image;
        public TextView title;
        public TextView marqueeTitle;
        public TextView subTitle;
        public TextView tips;
        public TextView time;
    }
}
