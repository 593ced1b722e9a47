/*
 * Text row model with title, summary, content type and an optional sign. No data gives blank text
 * and type "1"; otherwise title, summary and type come first, then the action, or sign and action
 * when five or more values arrive.
 */
package com.jalvotec.note.activity.note.optimization.item;

public class ContentItem extends BaseItem {
    public String summry;//内容
    public String title;//标题
    public String type;
    public String sign;

    @Override
    void create(Object ...data) {
        mItemType = ItemType.CONTENT;
        if (data == null ||data.length==0){
            summry = "";
            title = "";
            type = "1";
            return;
        }else {
            title = (String)data[0];
            summry = (String)data[1];
            type = (String)data[2];
            // callers without a sign pass the action as the fourth value
            if (data.length > 4) {
                action = (String)data[4];
                sign = (String)data[3];
            } else {
                action = (String)data[3];
            }
        }
    }
}
