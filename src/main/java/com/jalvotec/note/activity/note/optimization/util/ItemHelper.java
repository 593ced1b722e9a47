/*
 * Maps each ItemType to a layout resource and a matching BaseHolder subclass, then builds the pair
 * for list rows. Both public methods run the same steps: inflate the layout, wrap it in the
 * holder, give the holder the context, call setUp, and store the holder as the view's tag. They
 * differ only in what they return: getHolder returns the holder and createView returns the view.
 * Because the holder sits in the view's tag, a caller holding either object can reach the other.
 */
package com.jalvotec.note.activity.note.optimization.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.note.optimization.holder.BaseHolder;
import com.jalvotec.note.activity.note.optimization.holder.BottomHolder;
import com.jalvotec.note.activity.note.optimization.holder.ContentHolder;
import com.jalvotec.note.activity.note.optimization.holder.FourImageHolder;
import com.jalvotec.note.activity.note.optimization.holder.HeadHolder;
import com.jalvotec.note.activity.note.optimization.holder.LineHolder;
import com.jalvotec.note.activity.note.optimization.holder.SingleImageHolder;
import com.jalvotec.note.activity.note.optimization.holder.ThreeImageHolder;
import com.jalvotec.note.activity.note.optimization.holder.TimeHolder;
import com.jalvotec.note.activity.note.optimization.holder.TwoImageHolder;
import com.jalvotec.note.activity.note.optimization.item.ItemType;

public class ItemHelper {
    /**
     * Returns the holder rather than the view; the inflated view can still be reached through the
     * holder, and the view's tag points back to it.
     */
    public static BaseHolder getHolder(Context context, LayoutInflater inflater, ItemType itemType) {
        View view = null;
        BaseHolder holder;
        // Each of the nine listed types pairs one layout resource with one holder class, so adding
        // a type means adding a case here and the same case in createView.
        switch (itemType) {
            case TIME:
                // Inflating with a null root gives a detached view, and the layout params on its
                // root element are not applied until a parent adds it.
                view = inflater.inflate(R.layout.time_item_layout,null);
                holder = new TimeHolder(view);
                break;
            case HEAD:
                view = inflater.inflate(R.layout.head_item_layout,null);
                holder = new HeadHolder(view);
                break;
            case CONTENT:
                view = inflater.inflate(R.layout.content_item_layout,null);
                holder = new ContentHolder(view);
                break;
            case SINGLE_IMAGE:
                view = inflater.inflate(R.layout.single_image_item_layout,null);
                holder = new SingleImageHolder(view);
                break;
            case TWO_IMAGE:
                view = inflater.inflate(R.layout.two_image_item_layout,null);
                holder = new TwoImageHolder(view);
                break;
            case THREE_IMAGE:
                view = inflater.inflate(R.layout.three_image_item_layout,null);
                holder = new ThreeImageHolder(view);
                break;
            case FOUR_IMAGE:
                view = inflater.inflate(R.layout.four_image_item_layout,null);
                holder = new FourImageHolder(view);
                break;
            case BOTTOM:
                view = inflater.inflate(R.layout.bottom_item_layout,null);
                holder = new BottomHolder(view);
                break;
            case LINE:
                view = inflater.inflate(R.layout.line_item_layout,null);
                holder = new LineHolder(view);
                break;
            default:
                holder = null;
        }
        // The context is set before setUp, so setUp already has it when it runs.
        holder.setContext(context);
        holder.setUp();
        // Tagging the view with its holder lets code that only receives the view get the holder
        // back with getTag().
        view.setTag(holder);
        return holder;
    }
    /**
     * Builds a row the same way getHolder does but returns the view, so callers reach the holder
     * through view.getTag().
     */
    public static View createView(Context context, LayoutInflater inflater, ItemType itemType) {
        View view = null;
        BaseHolder holder;
        switch (itemType) {
            case TIME:
                view = inflater.inflate(R.layout.time_item_layout,null);
                holder = new TimeHolder(view);
                break;
            case HEAD:
                view = inflater.inflate(R.layout.head_item_layout,null);
                holder = new HeadHolder(view);
                break;
            case CONTENT:
                view = inflater.inflate(R.layout.content_item_layout,null);
                holder = new ContentHolder(view);
                break;
            case SINGLE_IMAGE:
                view = inflater.inflate(R.layout.single_image_item_layout,null);
                holder = new SingleImageHolder(view);
                break;
            case TWO_IMAGE:
                view = inflater.inflate(R.layout.two_image_item_layout,null);
                holder = new TwoImageHolder(view);
                break;
            case THREE_IMAGE:
                view = inflater.inflate(R.layout.three_image_item_layout,null);
                holder = new ThreeImageHolder(view);
                break;
            case FOUR_IMAGE:
                view = inflater.inflate(R.layout.four_image_item_layout,null);
                holder = new FourImageHolder(view);
                break;
            case BOTTOM:
                view = inflater.inflate(R.layout.bottom_item_layout,null);
                holder = new BottomHolder(view);
                break;
            case LINE:
                view = inflater.inflate(R.layout.line_item_layout,null);
                holder = new LineHolder(view);
                break;
            default:
                holder = null;
        }
        // Same order as in getHolder: context, then setUp, then the tag, so a view is only
        // returned once its holder is set up and attached.
        holder.setContext(context);
        holder.setUp();
        view.setTag(holder);
        return view;
    }
}
