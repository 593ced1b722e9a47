/*
 * Holds a long start, a long end and an int level at tags 0, 1 and 2, and encodes and decodes them
 * with the Taf codec in that order. No check keeps start at or before end. IndexedRecordList
 * carries arrays of these.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TimeRecord extends TafStruct {
  static int defaultLevel;
  
  public long start = 0L;
  
  public long end = 0L;
  
  public int level = 0;
  
  public TimeRecord() {}
  
  public TimeRecord(long start, long end, int level) {
    this.start = start;
    this.end = end;
    this.level = level;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // All three fields are primitive, so each tag is written on every call.
    out.write(this.start, 0);
    out.write(this.end, 1);
    out.write(this.level, 2);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.start = in.read(this.start, 0, false);
    this.end = in.read(this.end, 1, false);
    this.level = in.read(this.level, 2, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
