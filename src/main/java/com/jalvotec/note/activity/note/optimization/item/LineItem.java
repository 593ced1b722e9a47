/*
 * Divider row model: one boolean sets the left margin, two set left then right. No data clears
 * both, and three or more values leave both unchanged, which is false on a new item.
 */
package com.jalvotec.note.activity.note.optimization.item;

public class LineItem extends BaseItem {
    boolean hasLeftMargin;
    boolean hasRightMargin;

    @Override
    void create(Object... data) {
        mItemType = ItemType.LINE;
        if (data == null ||data.length==0){
            hasRightMargin = false;
            hasLeftMargin = false;
            return;
        }else if(data.length == 1) {
            hasLeftMargin = (boolean)data[0];
        }else if(data.length == 2){
            hasLeftMargin = (boolean)data[0];
            hasRightMargin = (boolean)data[1];
        }
    }
}
