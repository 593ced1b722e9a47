/*
 * Encodes and decodes one item of an analy reply as a tagged struct: id at tag 0, name at 1, type
 * at 2 and an optional byte payload at 3. The payload bytes are parsed according to the type. Type
 * 1 turns them into an ItemList and type 0 into a TokenInfo; for any other type they are dropped.
 */
package com.velrodor.share.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Analy返回包中的Item
 *
 */
public final class AnalyItem extends TafStruct {

    static int DEFAULT_ITEM_TIMESTAMP = 0;
    /**
     * One-byte array passed to in.read as the first argument when reading the tag-3 payload.
     */
    static byte[] DEFAULT_ITEM_TOKEN;
    static {
        DEFAULT_ITEM_TOKEN = new byte[1];
        DEFAULT_ITEM_TOKEN[0] = 0;
    }

    public int itemId = 0;
    public String itemName = "";
    public int itemType = 0;
    public ItemList listPayload;
    public TokenInfo singlePayload;

    public AnalyItem() {
        listPayload = null;
        singlePayload = null;
    }

    /**
     * For example, type 1 with non-null bytes decodes them through ItemList.fromByteArray, while
     * type 2 leaves both payload fields null.
     */
    public AnalyItem(int id, String name, int type, byte[] payload) {
        this.itemId = id;
        this.itemName = name;
        this.itemType = type;
        if (payload != null) {
            if (type == 1) {
                listPayload = new ItemList();
                listPayload.fromByteArray(payload);
            } else if (type == 0) {
                singlePayload = new TokenInfo();
                singlePayload.fromByteArray(payload);
            }
        }
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(unknownFields);
        out.writeInt(itemId, 0);
        if (itemName != null) {
            out.writeString(itemName, 1);
        }
        out.writeInt(itemType, 2);
        byte[] payload = null;
        // If both payload fields are set, only the list is written.
        if (listPayload != null) {
            payload = listPayload.toByteArray();
        } else if (singlePayload != null) {
            payload = singlePayload.toByteArray();
        }
        if (payload != null) {
            out.writeBytes(payload, 3);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        itemId = in.readInt(itemId, 0, false);
        itemName = in.readString(1, false);
        // The type must be read before the payload, since the branch below uses it to decide how
        // to parse the tag-3 bytes.
        itemType = in.readInt(itemType, 2, false);
        byte[] payload = in.read(DEFAULT_ITEM_TOKEN, 3, false);
        if (payload != null) {
            if (itemType == 1) {
                listPayload = new ItemList();
                listPayload.fromByteArray(payload);
            } else if (itemType == 0) {
                singlePayload = new TokenInfo();
                singlePayload.fromByteArray(payload);
            }
        }
        unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int i) {

    }
}
