/*
 * Encodes a seven-field record through the Taf codec at tags 0 to 6: two long times, a double
 * rate, a long count, two ints (level and pageIndex) and a long offset. writeTo and readFrom walk
 * the same tags in the same order. TradeRecordList carries arrays of these records.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeRecord3 extends TafStruct {
  static int defaultLevel;
  
  static int defaultPageIndex;
  
  public long startTime = 0L;
  
  public long endTime = 0L;
  
  public double rate = 0.0D;
  
  public long count = 0L;
  
  public int level = 0;
  
  public int pageIndex = 0;
  
  public long offset = 0L;
  
  public TradeRecord3() {}
  
  public TradeRecord3(long startTime, long endTime, double rate, long count, int level, int pageIndex, long offset) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.rate = rate;
    this.count = count;
    this.level = level;
    this.pageIndex = pageIndex;
    this.offset = offset;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // Every field is primitive, so all seven tags are written, including zero values.
    out.write(this.startTime, 0);
    out.write(this.endTime, 1);
    out.write(this.rate, 2);
    out.write(this.count, 3);
    out.write(this.level, 4);
    out.write(this.pageIndex, 5);
    out.write(this.offset, 6);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // Each read is given the field's current value along with its tag, and the returned value is
    // stored back. Renumbering a tag here without changing the matching write would leave the two
    // methods out of line.
    this.startTime = in.read(this.startTime, 0, false);
    this.endTime = in.read(this.endTime, 1, false);
    this.rate = in.read(this.rate, 2, false);
    this.count = in.read(this.count, 3, false);
    this.level = in.read(this.level, 4, false);
    this.pageIndex = in.read(this.pageIndex, 5, false);
    this.offset = in.read(this.offset, 6, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
