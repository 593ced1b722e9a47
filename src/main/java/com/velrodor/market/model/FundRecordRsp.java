/*
 * Response for the getJjzlList call: an int result, a message, a list of FundPair records, and a
 * start and end date, tagged 0 to 4. The dates sit after the array, so both methods must place
 * them at tags 3 and 4 in the same way.
 */
package com.velrodor.market.model;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FundRecordRsp extends TafStruct {
    /**
     * Holds one empty FundPair, put there by the static block; readFrom passes it to readArray for
     * tag 2, and every instance shares it.
     */
    static FundPair[] defaultRecords = new FundPair[1];
    public int resultCode = 0;            // 结果
    public String message = "";           // 消息
    public FundPair[] records = null;     // 列表
    public String startDate = "";         // 开始日期
    public String endDate = "";           // 结束日期

    static {
        defaultRecords[0] = new FundPair();
    }

    public FundRecordRsp() {
    }

    public FundRecordRsp(int resultCode, String message, FundPair[] records, String startDate, String endDate) {
        this.resultCode = resultCode;
        this.message = message;
        this.records = records;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        out.writeInt(this.resultCode, 0);
        if (this.message != null) {
            out.writeString(this.message, 1);
        }
        // With records null, tag 2 is skipped but the dates still go out at tags 3 and 4 when
        // non-null, so the output holds tags 0, 1, 3 and 4.
        if (this.records != null) {
            out.writeArray(this.records, 2);
        }
        if (this.startDate != null) {
            out.writeString(this.startDate, 3);
        }
        if (this.endDate != null) {
            out.writeString(this.endDate, 4);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.resultCode = in.readInt(this.resultCode, 0, false);
        this.message = in.readString(1, false);
        this.records = in.readArray(defaultRecords, 2, false);
        this.startDate = in.readString(3, false);
        this.endDate = in.readString(4, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
