/*
 * Stores a market snapshot of sixteen numeric fields and moves them through the Taf codec at tags
 * 0 to 15 in declaration order. Most fields are longs; open and ratio are doubles. writeTo and
 * readFrom list the fields in identical order, and because every field is primitive, no tag is
 * skipped on write. Changing a field's type, for example close from long to double, changes which
 * overload of write and read Java selects for it, so both methods and any peer must change
 * together.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MarketSnapshot2 extends TafStruct {
  /**
   * open is a double while close, high and low are longs, so the four prices are not held in the
   * same numeric type.
   */
  public double open = 0.0D;
  
  public long close = 0L;
  
  public long high = 0L;
  
  public long low = 0L;
  
  public long volume = 0L;
  
  public long amount = 0L;
  
  public long bidVolume = 0L;
  
  public long askVolume = 0L;
  
  /**
   * ratio is the second of the two double fields; all other fields are long.
   */
  public double ratio = 0.0D;
  
  public long bidCount = 0L;
  
  public long askCount = 0L;
  
  public long limitUp = 0L;
  
  public long limitDown = 0L;
  
  public long prevClose = 0L;
  
  public long tradeCount = 0L;
  
  public long status = 0L;
  
  public MarketSnapshot2() {}
  
  public MarketSnapshot2(double open, long close, long high, long low, long volume, long amount, long bidVolume, long askVolume, double ratio, long bidCount, long askCount, long limitUp, long limitDown, long prevClose, long tradeCount, long status) {
    this.open = open;
    this.close = close;
    this.high = high;
    this.low = low;
    this.volume = volume;
    this.amount = amount;
    this.bidVolume = bidVolume;
    this.askVolume = askVolume;
    this.ratio = ratio;
    this.bidCount = bidCount;
    this.askCount = askCount;
    this.limitUp = limitUp;
    this.limitDown = limitDown;
    this.prevClose = prevClose;
    this.tradeCount = tradeCount;
    this.status = status;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // Tags follow field order exactly, from open at 0 through status at 15.
    out.write(this.open, 0);
    out.write(this.close, 1);
    out.write(this.high, 2);
    out.write(this.low, 3);
    out.write(this.volume, 4);
    out.write(this.amount, 5);
    out.write(this.bidVolume, 6);
    out.write(this.askVolume, 7);
    out.write(this.ratio, 8);
    out.write(this.bidCount, 9);
    out.write(this.askCount, 10);
    out.write(this.limitUp, 11);
    out.write(this.limitDown, 12);
    out.write(this.prevClose, 13);
    out.write(this.tradeCount, 14);
    out.write(this.status, 15);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // Each read passes the current field value together with its tag and stores the result, so on
    // a new instance every read is handed 0 or 0.0.
    this.open = in.read(this.open, 0, false);
    this.close = in.read(this.close, 1, false);
    this.high = in.read(this.high, 2, false);
    this.low = in.read(this.low, 3, false);
    this.volume = in.read(this.volume, 4, false);
    this.amount = in.read(this.amount, 5, false);
    this.bidVolume = in.read(this.bidVolume, 6, false);
    this.askVolume = in.read(this.askVolume, 7, false);
    this.ratio = in.read(this.ratio, 8, false);
    this.bidCount = in.read(this.bidCount, 9, false);
    this.askCount = in.read(this.askCount, 10, false);
    this.limitUp = in.read(this.limitUp, 11, false);
    this.limitDown = in.read(this.limitDown, 12, false);
    this.prevClose = in.read(this.prevClose, 13, false);
    this.tradeCount = in.read(this.tradeCount, 14, false);
    this.status = in.read(this.status, 15, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
