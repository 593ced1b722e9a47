/*
 * Feeds a list view with one text row per ResearchEmptyTagModel, showing each model's value.
 * Callers replace the whole data set through setTags, which copies the given models into the
 * adapter's own list, logs each value and then asks the list to redraw.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.ResearchEmptyTagModel;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 研学部空置状态下的标签 适配器
 */

public class ResearchEmptyTagAdapter extends BaseAdapter {

    private Context context;
    private List<ResearchEmptyTagModel> tags;
    private LayoutInflater inflater;

    /**
     * The tag list starts empty and belongs to the adapter, so getCount is zero until setTags is
     * called.
     */
    public ResearchEmptyTagAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and the recycled convertView is not reused.
        convertView = inflater.inflate(R.layout.research_empty_tag_item, null);
        TextView tag = ViewFinder.findCachedView(convertView, R.id.tag);
        //赋值
        ResearchEmptyTagModel model = (ResearchEmptyTagModel)getItem(position);
        // The row view carries its own model, so code holding only the row can read the tag back
        // with getTag.
        convertView.setTag(model);
        tag.setText(model.value);
        return convertView;
    }

    /**
     * 填充标签数据
     */
    public void setTags(List<ResearchEmptyTagModel> tags) {
        // Clearing and then copying keeps the adapter's list separate from the caller's, so later
        // edits to the passed list do not change what is shown.
        this.tags.clear();
        this.tags.addAll(tags);

        // Each value is written to the log at error level before the redraw is requested.
        for (ResearchEmptyTagModel m : tags) {
            AppLog.error("fuck_mp3", "tag : " + m.value);
        }
        notifyDataSetChanged();
    }

    /**
     * The returned list is the adapter's own list, so changes to it show up on the next redraw.
     */
    public List<ResearchEmptyTagModel> getTags() {
        return tags;
    }
}
