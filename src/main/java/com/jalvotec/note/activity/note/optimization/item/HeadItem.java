/*
 * Author header row model. No data blanks the text fields, sets vip to "0" and leaves both actions
 * null; otherwise eight strings are read: icon, name, title, profile, vip, row action, user id,
 * then the avatar's action.
 */
package com.jalvotec.note.activity.note.optimization.item;

public class HeadItem extends BaseItem {
    public String ico;
    public String name;
    public String title;
    public String profile;
    public String avatarAction;

    @Override
    void create(Object ...data) {
        mItemType = ItemType.HEAD;
        if (data == null ||data.length==0){
            ico = "";
            name = "";
            title = "";
            profile = "";
            vip = "0";
            userid = "";
            return;
        }else {
            ico = (String)data[0];
            name =(String) data[1];
            title = (String)data[2];
            profile = (String)data[3];
            vip = (String)data[4];
            action = (String)data[5];
            userid = (String)data[6];
            avatarAction = (String) data[7];
        }
    }
    public String vip;
    public String userid;
}
