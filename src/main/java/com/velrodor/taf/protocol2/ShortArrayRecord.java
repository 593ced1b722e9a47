/*
 * Sends a ClientContext at tag 0 and an array of short codes at tag 1 through the Taf codec. A
 * null header or codes array leaves its tag out. readFrom rebuilds both fields, taking the array
 * from the DEFAULT_SHORTS template.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ShortArrayRecord extends TafStruct {
  static ClientContext DEFAULT_HEADER = new ClientContext();
  
  static short[] DEFAULT_SHORTS = new short[1];
  
  public ClientContext header = null;
  
  public short[] codes = null;
  
  public ShortArrayRecord() {}
  
  public ShortArrayRecord(ClientContext header, short[] codes) {
    this.header = header;
    this.codes = codes;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    if (this.header != null)
      out.write(this.header, 0); 
    if (this.codes != null)
      out.write(this.codes, 1); 
    out.endWrite();
  }
  
  static {
    // The element is already 0 by Java's array defaults, so this assignment changes no value.
    DEFAULT_SHORTS[0] = 0;
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.header = in.readStruct(DEFAULT_HEADER, 0, false);
    this.codes = in.read(DEFAULT_SHORTS, 1, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
