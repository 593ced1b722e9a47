/*
 * Records one trade as an int id, long time, price and volume, a float ratio and a long amount
 * under tags 1 to 6. All fields are primitive, so writeTo writes every tag with no null checks,
 * and readFrom reads each with the flag false.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeInfo2 extends TafStruct {
    public int id = 0;
    /**
     * 成交时间
     */
    public long time = 0;
    /**
     * 成交价格
     */
    public long price = 0;
    /**
     * 成交量
     */
    public long volume = 0;
    /**
     * 成交变化率
     */
    public float ratio = 0;
    /**
     * 成交额
     */
    public long amount = 0;

    public TradeInfo2() {
    }

    public TradeInfo2(int id, long time, long price, long volume, float ratio, long amount) {
        this.id = id;
        this.time = time;
        this.price = price;
        this.volume = volume;
        this.ratio = ratio;
        this.amount = amount;
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.startRead();
        id = input.read(id, 1, false);
        time = input.read(time, 2, false);
        price = input.read(price, 3, false);
        volume = input.read(volume, 4, false);
        ratio = input.read(ratio, 5, false);
        amount = input.read(amount, 6, false);
        extension = input.readExtension();
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.writeExtension(extension);
        // Tags 1 to 6 here must stay aligned with readFrom, one tag per field.
        output.write(id, 1);
        output.write(time, 2);
        output.write(price, 3);
        output.write(volume, 4);
        output.write(ratio, 5);
        output.write(amount, 6);
        output.endWrite();
    }
}
