/*
 * Root of the row models; create fills the type and fields from positional arguments.
 */
package com.jalvotec.note.activity.note.optimization.item;

/**
 *   这只是一个排列item 而已
 */

public abstract class BaseItem {

    public ItemType mItemType; // itemType用于和对应的viewType一一对应，每个应对相应的holder
    public String action; // 这个item 的点击跳转内容action
    abstract void create(Object ...data);
}
