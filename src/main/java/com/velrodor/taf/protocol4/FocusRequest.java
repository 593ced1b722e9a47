/*
 * Request struct for the focus list call: a context struct, a user id, a type and a flag under
 * tags 0 to 3. writeTo and readFrom walk the tags in the same order. context is written with no
 * null check, unlike userId.
 */
package com.velrodor.taf.protocol4;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol3.AttributeRecord;

/**
 * 关注的 请求
 */
public final class FocusRequest extends TafStruct {
    /**
     * Single shared AttributeRecord, used only as the first argument to readStruct for tag 0.
     */
    static AttributeRecord defaultContext;
    public AttributeRecord context;
    /**
     * 用户编号
     */
    public String userId;
    /**
     * 类型
     */
    public int type;
    public int flag;

    static {
        defaultContext = new AttributeRecord();
    }

    public FocusRequest() {
        // context starts as null, while userId starts as an empty string, so the default instance
        // differs from the other structs here in how its first field is written.
        context = null;
        userId = "";
        type = 0;
        flag = 0;
    }

    public FocusRequest(AttributeRecord context, String userId, int type, int flag) {
        this.context = context;
        this.userId = userId;
        this.type = type;
        this.flag = flag;
    }

    @Override
    public void writeTo(TafOutputStream oos) {
        oos.beginStruct(extraData);

        oos.writeStruct(context, 0);

        if (null != userId) {
            oos.writeString(userId, 1);
        }

        // type and flag are primitives and are always written, even when they are 0.
        oos.writeInt(type, 2);

        oos.writeInt(flag, 3);

        oos.endStruct();
    }

    @Override
    public void readFrom(TafInputStream ios) {
        ios.beginStruct();

        // context is the only field read with true as the last argument. The other three pass
        // false.
        context = ios.readStruct(defaultContext, 0, true);

        userId = ios.readString(1, false);

        type = ios.readInt(type, 2, false);

        flag = ios.readInt(flag, 3, false);

        extraData = ios.endStruct();
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {

    }
}
