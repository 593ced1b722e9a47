/*
 * Encodes one price entry: a long timestamp, a double price, a long volume, a byte flag and a long
 * amount at tags 0 to 4, plus a TimeRange2 array at tag 5. writeTo and readFrom visit the tags in
 * the same order. RecordList carries arrays of these records.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PriceRecord extends TafStruct {
  static TimeRange2[] DEFAULT_ITEMS = new TimeRange2[1];
  
  public long timestamp = 0L;
  
  public double price = 0.0D;
  
  public long volume = 0L;
  
  public byte flag = 0;
  
  public long amount = 0L;
  
  public TimeRange2[] items = null;
  
  public PriceRecord() {}
  
  public PriceRecord(long timestamp, double price, long volume, byte flag, long amount, TimeRange2[] items) {
    this.timestamp = timestamp;
    this.price = price;
    this.volume = volume;
    this.flag = flag;
    this.amount = amount;
    this.items = items;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    out.write(this.timestamp, 0);
    out.write(this.price, 1);
    out.write(this.volume, 2);
    // flag goes through writeByte rather than write, while readFrom reads it with the generic read
    // given a byte value.
    out.writeByte(this.flag, 3);
    out.write(this.amount, 4);
    // Only the array can be absent from the output; a null items leaves tag 5 unwritten.
    if (this.items != null)
      out.write(this.items, 5); 
    out.endWrite();
  }
  
  static {
    // template element that tells the reader the array's element type
    DEFAULT_ITEMS[0] = new TimeRange2();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.timestamp = in.read(this.timestamp, 0, false);
    this.price = in.read(this.price, 1, false);
    this.volume = in.read(this.volume, 2, false);
    this.flag = in.read(this.flag, 3, false);
    this.amount = in.read(this.amount, 4, false);
    this.items = in.read(DEFAULT_ITEMS, 5, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
