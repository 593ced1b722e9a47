/*
 * Base for every feed row holder, holding the inflated row view and the context and click listener
 * handed in by the adapter. Subclasses find their child views in setUp and fill them from an item
 * in render.
 */
package com.jalvotec.note.activity.note.optimization.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvotec.note.activity.note.optimization.item.BaseItem;

/**
 * 所有Holder的父类，将共有的额方法抽离出来
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public View mView;

    public View.OnClickListener mOwnClickListener;
    public Context mContext;


    public BaseHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }

    public abstract void setUp();

    public  abstract void render(BaseItem item);

    /**
     * Only the first non-null context is kept; later calls leave it unchanged.
     */
    public void setContext(Context context) {
        if (null == this.mContext) {
            this.mContext = context;
        }
    }

    /**
     * First listener wins, like setContext, so a holder stays bound to the adapter that first
     * bound it.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (null == this.mOwnClickListener) {
            this.mOwnClickListener = onClickListener;
        }
    }
}
