/*
 * Holds eight numeric fields, four of them doubles paired with an int count, plus close and
 * settle, and writes them to or reads them from a Taf stream. Numbering starts at tag 1, not 0, so
 * a peer encoding or parsing this struct must use tags 1 through 8.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IndexQuote extends TafStruct {
  public double open = 0.0D;
  
  public int openCount = 0;
  
  public double high = 0.0D;
  
  public int highCount = 0;
  
  public double low = 0.0D;
  
  public int lowCount = 0;
  
  public double close = 0.0D;
  
  public double settle = 0.0D;
  
  public IndexQuote() {}
  
  public IndexQuote(double open, int openCount, double high, int highCount, double low, int lowCount, double close, double settle) {
    this.open = open;
    this.openCount = openCount;
    this.high = high;
    this.highCount = highCount;
    this.low = low;
    this.lowCount = lowCount;
    this.close = close;
    this.settle = settle;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    // Every field is primitive, so nothing is skipped: each of the eight tags is written,
    // including zero values.
    out.beginWrite(this.extraData);
    out.write(this.open, 1);
    out.write(this.openCount, 2);
    out.write(this.high, 3);
    out.write(this.highCount, 4);
    out.write(this.low, 5);
    out.write(this.lowCount, 6);
    out.write(this.close, 7);
    out.write(this.settle, 8);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // Each read passes the field's current value with its tag, and the returned value replaces the
    // field. The tags, open at 1 through settle at 8, must stay aligned with writeTo.
    this.open = in.read(this.open, 1, false);
    this.openCount = in.read(this.openCount, 2, false);
    this.high = in.read(this.high, 3, false);
    this.highCount = in.read(this.highCount, 4, false);
    this.low = in.read(this.low, 5, false);
    this.lowCount = in.read(this.lowCount, 6, false);
    this.close = in.read(this.close, 7, false);
    this.settle = in.read(this.settle, 8, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
