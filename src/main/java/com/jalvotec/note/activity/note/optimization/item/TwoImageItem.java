/*
 * Two-image row model: data[0] must be the URL list and data[1] the action, or a cast or index
 * exception follows; no data gives an empty list.
 */
package com.jalvotec.note.activity.note.optimization.item;

import java.util.Collections;
import java.util.List;

public class TwoImageItem extends BaseItem {
    public List<String> mUrls;


    @Override
    void create(Object ...data) {
        mItemType = ItemType.TWO_IMAGE;
        if (data == null ||data.length==0){
            mUrls = Collections.emptyList();
            return;
        }else {
            mUrls = (List<String>)data[0];
            action = (String)data[1];
        }
    }
}
