/*
 * Wraps an array of PriceRecord structs at tag 0 for Taf encoding. writeTo omits the tag when
 * records is null. readFrom replaces records with the array decoded against the one-element
 * DEFAULT_RECORDS template. Each PriceRecord in turn carries its own nested TimeRange2 array.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class RecordList extends TafStruct {
  static PriceRecord[] DEFAULT_RECORDS = new PriceRecord[1];
  
  public PriceRecord[] records = null;
  
  public RecordList() {}
  
  public RecordList(PriceRecord[] records) {
    this.records = records;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    if (this.records != null)
      out.write(this.records, 0); 
    out.endWrite();
  }
  
  static {
    // template element that tells the reader the array's element type
    DEFAULT_RECORDS[0] = new PriceRecord();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.records = in.read(DEFAULT_RECORDS, 0, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
