/*
 * Groups one MarketSnapshot2 at tag 0 with two QuoteSnapshot2 arrays, buys at tag 1 and sells at
 * tag 2, for Taf encoding. Any of the three can be null, and a null one is left out on write.
 * readFrom decodes each against its own static template and stores the results in the same tag
 * order.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SnapshotBundle extends TafStruct {
  static MarketSnapshot2 DEFAULT_SNAPSHOT = new MarketSnapshot2();
  
  static QuoteSnapshot2[] DEFAULT_BUYS = new QuoteSnapshot2[1];
  
  static QuoteSnapshot2[] DEFAULT_SELLS = new QuoteSnapshot2[1];
  
  public MarketSnapshot2 snapshot = null;
  
  public QuoteSnapshot2[] buys = null;
  
  public QuoteSnapshot2[] sells = null;
  
  public SnapshotBundle() {}
  
  public SnapshotBundle(MarketSnapshot2 snapshot, QuoteSnapshot2[] buys, QuoteSnapshot2[] sells) {
    this.snapshot = snapshot;
    this.buys = buys;
    this.sells = sells;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    if (this.snapshot != null)
      out.write(this.snapshot, 0); 
    if (this.buys != null)
      out.write(this.buys, 1); 
    if (this.sells != null)
      out.write(this.sells, 2); 
    out.endWrite();
  }
  
  static {
    // template elements that tell the reader the arrays' element type
    DEFAULT_BUYS[0] = new QuoteSnapshot2();
    // Buys and sells get distinct template arrays and elements, though both hold a QuoteSnapshot2.
    DEFAULT_SELLS[0] = new QuoteSnapshot2();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // The snapshot is decoded with readStruct, while the two arrays use the generic read that
    // takes a template array.
    this.snapshot = in.readStruct(DEFAULT_SNAPSHOT, 0, false);
    this.buys = in.read(DEFAULT_BUYS, 1, false);
    this.sells = in.read(DEFAULT_SELLS, 2, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
