/*
 * Footer row model with time, value, read and good as strings, plus the action. No data sets each
 * of these to "0"; otherwise five strings are needed, in that order.
 */
package com.jalvotec.note.activity.note.optimization.item;

public class BottomItem extends BaseItem {

    public String time;
    public String value;
    public String read;
    public String good;

    @Override
    void create(Object... data) {
        mItemType = ItemType.BOTTOM;
        if (data == null ||data.length==0){
            good = "0";
            read = "0";
            value = "0";
            time = "0";
            return;
        }else {
            time = (String)data[0];
            value = (String)data[1];
            read = (String)data[2];
            good = (String)data[3];
            action = (String)data[4];
        }
    }
}
