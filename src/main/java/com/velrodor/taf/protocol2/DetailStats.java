/*
 * Packs a nested VersionInfo, bid and ask prices and volumes, a last price, a long trade time, a
 * change value and a nested PriceTick into one TAF struct. writeTo skips the two nested structs
 * when they are null but writes every primitive field unconditionally. readFrom reads the tags
 * back in ascending order and passes static templates for the two nested types.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 明细统计信息
 */
public final class DetailStats extends TafStruct {
    /**
     * Tag 0 is not used; the fields start at tag 1.
     */
    public VersionInfo detail = null;
    public double bidPrice = 0.0;
    public double askPrice = 0.0;
    public double bidVolume = 0.0;
    public double askVolume = 0.0;
    public double lastPrice = 0.0;
    public long tradeTime = 0;
    public double change = 0.0;
    public PriceTick extra = null;

    /**
     * Static templates handed to readStruct for tags 1 and 10; all instances share them, so
     * altering one alters what every readFrom passes.
     */
    static VersionInfo defaultDetail = new VersionInfo();
    static PriceTick defaultExtra = new PriceTick();

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.beginStruct(context);
        if(null != detail) _os.write(detail, 1);
        _os.write(bidPrice, 2);
        _os.write(askPrice, 3);
        _os.write(bidVolume, 4);
        _os.write(askVolume, 5);
        _os.write(lastPrice, 6);
        _os.write(tradeTime, 7);
        // Tag 8 is skipped, so change sits at tag 9, and readFrom must read it from 9 as well.
        _os.write(change, 9);
        if(null != extra) _os.write(extra, 10);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
    	_is.beginStruct();
        detail = _is.readStruct(defaultDetail, 1, false);
        bidPrice = _is.read(bidPrice, 2, false);
        askPrice = _is.read(askPrice, 3, false);
        bidVolume = _is.read(bidVolume, 4, false);
        askVolume = _is.read(askVolume, 5, false);
        lastPrice = _is.read(lastPrice, 6, false);
        tradeTime = _is.read(tradeTime, 7, false);
        change = _is.read(change, 9, false);
        extra = _is.readStruct(defaultExtra, 10, false);
        context = _is.endStruct();
    }

    public DetailStats() {
    }

    public DetailStats(VersionInfo detail, double bidPrice, double askPrice, double bidVolume, double askVolume, double lastPrice, long tradeTime, double change, PriceTick extra) {
        this.detail = detail;
        this.bidPrice = bidPrice;
        this.askPrice = askPrice;
        this.bidVolume = bidVolume;
        this.askVolume = askVolume;
        this.lastPrice = lastPrice;
        this.tradeTime = tradeTime;
        this.change = change;
        this.extra = extra;
    }

	@Override
	public void display(StringBuilder builder, int level) {
	}
}
