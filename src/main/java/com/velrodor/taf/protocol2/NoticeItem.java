package com.velrodor.taf.protocol2;

/**
 * A notice: a time at tag 1, a title at tag 2 that is omitted when null, and a type at tag 3.
 */
public final class NoticeItem extends com.velrodor.taf.wup.codec.TafStruct {

    @Override
    public void display(StringBuilder sb, int l) {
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
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream f) {
        f.writeExtraData(extraData);
        f.write(this.noticeTime, 1);
        if (this.noticeTitle != null) {
            f.writeString(this.noticeTitle, 2);
        }
        f.write(this.noticeType, 3);
        f.writeEnd();
    }

    /**
     * Not used by readFrom. noticeType defaults to its own current value.
     */
    static int cache_noticeType;

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream d) {
        d.startRead();
        this.noticeTime = d.read(this.noticeTime, 1, false);
        this.noticeTitle = d.readString(2, false);
        // If tag 3 is absent, noticeType stays 0 on a fresh instance.
        this.noticeType = d.read(this.noticeType, 3, false);
        extraData = d.readExtraData();
    }


}
