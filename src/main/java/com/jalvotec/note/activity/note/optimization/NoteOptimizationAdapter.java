/*
 * Renders a note's feed as a ListView of mixed rows, one row per BaseItem, each drawn by a
 * BaseHolder subclass chosen by the item's ItemType. Callers hand a fresh list to notify or empty
 * it with clear, and both refresh the list view. getView reuses a row when it already carries a
 * holder, then gives that holder the context and this adapter as click listener before rendering.
 * Image holders tag their views with the URL list and an index, which onClick reads to open
 * ImageShowActivity.
 */
package com.jalvotec.note.activity.note.optimization;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvotec.note.activity.ImageShowActivity;
import com.jalvotec.note.activity.note.optimization.holder.BaseHolder;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.ItemType;
import com.jalvotec.note.activity.note.optimization.util.ItemHelper;

import java.util.ArrayList;
import java.util.List;

public class NoteOptimizationAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used both to inflate rows and to start the image viewer, so it must stay valid for the
     * adapter's lifetime.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<BaseItem> mBaseItems;

    public NoteOptimizationAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBaseItems = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItem item = (BaseItem) getItem(position);
        // A recycled row without a tag carries no holder, so it is rebuilt like a fresh one; the
        // cast below relies on every row built here holding a BaseHolder as its tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = ItemHelper.createView(mContext, mLayoutInflater, item.mItemType);
        }

        BaseHolder holder = (BaseHolder) convertView.getTag();
        // These two calls only take effect on a holder's first bind, because BaseHolder keeps the
        // first value it receives.
        holder.setContext(mContext);
        holder.setOnClickListener(this);
        holder.render(item);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinals run from 0 to the number of ItemType constants minus one, which is the range
        // getViewTypeCount promises the list view.
        return mBaseItems.get(position).mItemType.ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    public void notify(List<BaseItem> list) {
        this.mBaseItems.clear();
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.mBaseItems.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.mBaseItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBaseItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < mBaseItems.size()) {
            return mBaseItems.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live internal list, so edits to it change the rows without notifyDataSetChanged
     * being called.
     */
    public List getData() {
        return mBaseItems;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The view's id keys the URL list and id plus one keys the image index; both are set by
        // the image holders.
        List listUrl = (List) v.getTag(v.getId());
        int position = (int) v.getTag(v.getId() + 1);

        Intent intent = new Intent(this.mContext, ImageShowActivity.class);
        intent.putExtra("URL", (ArrayList) listUrl);
        intent.putExtra("position", position);
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.mContext.startActivity(intent);
    }
}
