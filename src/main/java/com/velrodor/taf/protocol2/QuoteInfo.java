/*
 * Serializes a quote of ten fields at tags 0 through 9: a short code, name and market strings,
 * four double prices, an int volume, a short flag and a double amount. writeTo drops name and
 * market when they are null and writes every numeric field. readFrom reads them back in the same
 * tag order; QuotePair nests two of these records.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteInfo extends TafStruct {
    public short code = 0;
    public String name = "";
    public String market = "";
    public double open = 0.0;
    public double high = 0.0;
    public double low = 0.0;
    public double close = 0.0;
    public int volume = 0;
    /**
     * flag is a short and amount a double, unlike the int flag and amount of ExtendedQuoteInfo,
     * which also sit at different tags there (9 and 8).
     */
    public short flag = 0;
    public double amount = 0.0;

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        _os.write(code, 0);
        if(null != name) _os.writeString(name, 1);
        if(null != market) _os.writeString(market, 2);
        _os.write(open, 3);
        _os.write(high, 4);
        _os.write(low, 5);
        _os.write(close, 6);
        _os.write(volume, 7);
        _os.write(flag, 8);
        _os.write(amount, 9);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        code = _is.read(code, 0, false);
        name = _is.readString(1, false);
        market = _is.readString(2, false);
        open = _is.read(open, 3, false);
        high = _is.read(high, 4, false);
        low = _is.read(low, 5, false);
        close = _is.read(close, 6, false);
        volume = _is.read(volume, 7, false);
        flag = _is.read(flag, 8, false);
        amount = _is.read(amount, 9, false);
        context = _is.endStruct();
    }

    public QuoteInfo() {
    }

    /**
     * Stores every argument as given; a null name or market is allowed and is simply omitted by
     * writeTo.
     */
    public QuoteInfo(short code, String name, String market, double open, double high, double low, double close, int volume, short flag, double amount) {
        this.code = code;
        this.name = name;
        this.market = market;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.flag = flag;
        this.amount = amount;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
