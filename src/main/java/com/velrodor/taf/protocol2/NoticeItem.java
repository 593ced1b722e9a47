/*
 * Encodes a notice as a long time at tag 1, a title string at tag 2 and an int type at tag 3.
 * readFrom mirrors writeTo tag for tag, with extra data written first and read back last.
 */
package com.velrodor.taf.protocol2;

public final class NoticeItem extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int level) {
    }

    public NoticeItem() {
    }

    public NoticeItem(long noticeTime, String noticeTitle, int noticeType) {
        this.noticeTime = noticeTime;
        this.noticeTitle = noticeTitle;
        this.noticeType = noticeType;
    }

    public long noticeTime = 0L;
    public String noticeTitle = "";
    public int noticeType = 0;

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream out) {
        out.writeExtraData(extraData);
        out.write(this.noticeTime, 1);
        // Only a null title is left out; an empty title still produces tag 2.
        if (this.noticeTitle != null) {
            out.writeString(this.noticeTitle, 2);
        }
        out.write(this.noticeType, 3);
        out.writeEnd();
    }

    static int cache_noticeType;

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream in) {
        in.startRead();
        // The current field value is passed in, and the stream's result replaces it.
        this.noticeTime = in.read(this.noticeTime, 1, false);
        this.noticeTitle = in.readString(2, false);
        this.noticeType = in.read(this.noticeType, 3, false);
        extraData = in.readExtraData();
    }


}
