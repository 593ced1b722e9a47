/*
 * Timeline row model holding a millisecond time string, the action and a top-margin flag. No data,
 * or a first value that isn't a String, stores the current time and keeps the flag false.
 */
package com.jalvotec.note.activity.note.optimization.item;

public class TimeItem extends BaseItem {

    public String time;
    public boolean hasTopMargin=false;

    @Override
    void create(Object ...data) {
        mItemType = ItemType.TIME;
        if (data == null ||data.length==0){
            time = ""+System.currentTimeMillis();
            return;
        }else {
            if (data[0] instanceof String) {
                time = (String) data[0];
                action = (String) data[1];
                hasTopMargin = (boolean) data[2];
            }else {
                time = ""+System.currentTimeMillis();
                return;
            }

        }
    }
}
