/*
 * Encodes one item of four strings, a float ratio and two ints as tags 0 to 6. The code at tag 0
 * is written with no null check and is the only field read with true. The other three strings are
 * dropped when null, and the numbers are written every time.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class QuoteItem extends TafStruct {

    public String code;	// 编码
    public String itemName;	// 项目名称
    public String market;	// 市场
    public float ratio;	// 比率
    public int count;	// 数量
    public String remark;	// 备注
    public int level;	// 级别

    /**
     * A fresh item has empty strings and zero numbers, so it writes all seven tags.
     */
    public QuoteItem() {
        this.code = "";
        this.itemName = "";
        this.market = "";
        this.ratio = 0f;
        this.count = 0;
        this.remark = "";
        this.level = 0;
    }

    /**
     * The arguments overwrite the defaults set first. Passing null for itemName, market or remark
     * removes that tag on write, while a null code is still handed to writeString.
     */
    public QuoteItem(String code, String itemName, String market, float ratio, int count, String remark, int level) {
        this.code = "";
        this.itemName = "";
        this.market = "";
        this.ratio = 0f;
        this.count = 0;
        this.remark = "";
        this.level = 0;
        this.code = code;
        this.itemName = itemName;
        this.market = market;
        this.ratio = ratio;
        this.count = count;
        this.remark = remark;
        this.level = level;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(extra);
        output.writeString(code, 0);
        if(itemName != null) {
            output.writeString(itemName, 1);
        }
        if(market != null) {
            output.writeString(market, 2);
        }
        output.write(ratio, 3);
        output.write(count, 4);
        if(remark != null) {
            output.writeString(remark, 5);
        }
        output.write(level, 6);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        code = input.readString(0, true);
        itemName = input.readString(1, false);
        market = input.readString(2, false);
        // Non-string fields pass their current value as the first argument, while strings come
        // from readString with only a tag and a flag.
        ratio = input.read(ratio, 3, false);
        count = input.read(count, 4, false);
        remark = input.readString(5, false);
        level = input.read(level, 6, false);
        // extra keeps what end() returns, ready for begin() on the next writeTo.
        extra = input.end();
    }

    @Override
    public void display(StringBuilder builder, int indent) {

    }
}
