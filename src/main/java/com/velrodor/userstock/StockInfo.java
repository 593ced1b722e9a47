/*
 * One watched stock: market, type, code, name, timestamp, alias and remark, encoded as Taf tags 1
 * to 7 in that order. writeTo skips null references but always writes the int and long fields, and
 * readFrom reads the same tags back in the same sequence, then takes the stream's encoding.
 */
package com.velrodor.userstock;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockInfo extends TafStruct {
    /**
     * A sample shared by all instances and passed to readStruct for tag 1.
     */
    static Market DEFAULT_MARKET = new Market();

    //交易所
    public Market market = null;
    public int type = 0;
    //股票代码
    public String code = "";
    //股票名称
    public String name = "";
    //自选股时间戳
    public long timestamp = 0;
    //股票别名
    public String alias = "";
    //自选股备注
    public String remark = "";

    public StockInfo() {
    }

    public StockInfo(Market market, int type, String code, String name, long timestamp, String alias, String remark) {
        this.market = market;
        this.type = type;
        this.code = code;
        this.name = name;
        this.timestamp = timestamp;
        this.alias = alias;
        this.remark = remark;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.setEncoding(this.encoding);
        if (null != this.market) {
            _os.writeStruct(this.market, 1);
        }

        _os.writeInt(type, 2);

        if (null != this.code) {
            _os.writeString(this.code, 3);
        }
        if (null != this.name) {
            _os.writeString(this.name, 4);
        }

        // timestamp goes out as a long at tag 5 even when it is 0.
        _os.writeLong(timestamp, 5);

        if (null != this.alias) {
            _os.writeString(this.alias, 6);
        }
        if (null != this.remark) {
            _os.writeString(this.remark, 7);
        }

        _os.finish();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.prepare();
        this.market = _is.readStruct(DEFAULT_MARKET, 1, false);
        // For the int and long fields the current value is passed into the read call along with
        // the tag.
        this.type = _is.readInt(this.type, 2, false);
        this.code = _is.readString(3, false);
        this.name = _is.readString(4, false);
        this.timestamp = _is.readLong(this.timestamp, 5, false);
        this.alias = _is.readString(6, false);
        this.remark = _is.readString(7, false);
        this.encoding = _is.getEncoding();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }

}
