/*
 * Holds two PricePair structs, first at tag 1 and second at tag 2, and converts them to and from
 * the Taf stream. Each one is written only when non-null, and readFrom decodes each against its
 * own static template.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PricePairRange extends TafStruct {
  static PricePair DEFAULT_FIRST = new PricePair();
  
  static PricePair DEFAULT_SECOND = new PricePair();
  
  public PricePair first = null;
  
  public PricePair second = null;
  
  public PricePairRange() {}
  
  public PricePairRange(PricePair first, PricePair second) {
    this.first = first;
    this.second = second;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    if (this.first != null)
      out.write(this.first, 1); 
    if (this.second != null)
      out.write(this.second, 2); 
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // DEFAULT_FIRST and DEFAULT_SECOND are separate PricePair instances passed to readStruct, one
    // per tag.
    this.first = in.readStruct(DEFAULT_FIRST, 1, false);
    this.second = in.readStruct(DEFAULT_SECOND, 2, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
