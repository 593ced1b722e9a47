/*
 * ORMLite mapping for a stored push notification, in which each annotated field becomes a column
 * of pushNotificationMsg, including a read flag.
 */
package com.jalvotec.dkwg.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pushNotificationMsg")
public class PushNotificationMsg {

    //消息类型：1-互动消息，2-订阅消息，3-系统消息
    @DatabaseField
    public int type;
    /**
     * Kept apart from localId, which the database generates as the key; this column has no unique
     * constraint, so its value may repeat across rows.
     */
    @DatabaseField
    public int id;
    //主键id
    @DatabaseField(generatedId = true)
    public long localId;
    @DatabaseField
    public String action;
    @DatabaseField
    public String content;
    @DatabaseField
    public long time;
    @DatabaseField
    public boolean read;
    @DatabaseField
    public int stock_discuss_id;

}
