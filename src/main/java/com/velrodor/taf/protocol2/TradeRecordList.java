/*
 * Wraps an array of TradeRecord3 entries at tag 0 and an int total at tag 1 for Taf encoding.
 * total is a separate field, so nothing here keeps it equal to entries.length. A null entries
 * array is left out on write, while total is written for any value.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TradeRecordList extends TafStruct {
  static TradeRecord3[] DEFAULT_ENTRIES = new TradeRecord3[1];
  
  public TradeRecord3[] entries = null;
  
  public int total = 0;
  
  public TradeRecordList() {}
  
  public TradeRecordList(TradeRecord3[] entries, int total) {
    this.entries = entries;
    this.total = total;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    if (this.entries != null)
      out.write(this.entries, 0); 
    out.write(this.total, 1);
    out.endWrite();
  }
  
  static {
    // template element that tells the reader the array's element type
    DEFAULT_ENTRIES[0] = new TradeRecord3();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.entries = in.read(DEFAULT_ENTRIES, 0, false);
    this.total = in.read(this.total, 1, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
