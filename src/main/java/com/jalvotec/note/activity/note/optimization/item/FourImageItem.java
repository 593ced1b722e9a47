/*
 * Model for rows of four or more images: the first value is the URL list and the second the
 * action; no data leaves an immutable empty list.
 */
package com.jalvotec.note.activity.note.optimization.item;

import java.util.Collections;
import java.util.List;

public class FourImageItem extends BaseItem {
    public List<String> url;

    @Override
    void create(Object ...data) {
        mItemType = ItemType.FOUR_IMAGE;
        if (data == null ||data.length==0){
            url = Collections.emptyList();
            return;
        }else {
            url = (List<String>)data[0];
            action = (String)data[1];
        }

    }
}
