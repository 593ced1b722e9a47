/*
 * Holds a last price, volume, turnover, open interest and an int status at tags 0 to 4, and moves
 * them through the Taf codec. SnapshotBundle carries two arrays of these, buys and sells. All five
 * fields are primitive, so writeTo emits every tag.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class QuoteSnapshot2 extends TafStruct {
  static int defaultStatus;
  
  public double lastPrice = 0.0D;
  
  public long volume = 0L;
  
  public long turnover = 0L;
  
  public long openInterest = 0L;
  
  public int status = 0;
  
  public QuoteSnapshot2() {}
  
  public QuoteSnapshot2(double lastPrice, long volume, long turnover, long openInterest, int status) {
    this.lastPrice = lastPrice;
    this.volume = volume;
    this.turnover = turnover;
    this.openInterest = openInterest;
    this.status = status;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    out.write(this.lastPrice, 0);
    out.write(this.volume, 1);
    out.write(this.turnover, 2);
    out.write(this.openInterest, 3);
    out.write(this.status, 4);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // Each read receives the field's current value with its tag and assigns back the result, in
    // the same order that writeTo uses.
    this.lastPrice = in.read(this.lastPrice, 0, false);
    this.volume = in.read(this.volume, 1, false);
    this.turnover = in.read(this.turnover, 2, false);
    this.openInterest = in.read(this.openInterest, 3, false);
    this.status = in.read(this.status, 4, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
