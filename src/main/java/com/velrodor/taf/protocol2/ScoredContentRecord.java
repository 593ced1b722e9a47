/*
 * Serializes a ClientContext at tag 0 and a text string at tag 1, then a float score, an int rank
 * and an int flags at tags 2 to 4. It shares the header-then-string opening of ContentRecord and
 * NamedContent and adds three numeric fields. readFrom mirrors writeTo in tag order, and extraData
 * passes from beginWrite to endRead.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ScoredContentRecord extends TafStruct {
  static ClientContext DEFAULT_HEADER = new ClientContext();
  
  static int typeCode = 0;
  
  static int subType = 0;
  
  public ClientContext header = null;
  
  public String text = "";
  
  public float score = 0.0F;
  
  public int rank = 0;
  
  public int flags = 0;
  
  public ScoredContentRecord() {}
  
  public ScoredContentRecord(ClientContext header, String text, float score, int rank, int flags) {
    this.header = header;
    this.text = text;
    this.score = score;
    this.rank = rank;
    this.flags = flags;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // The two reference fields are skipped when null, while score, rank and flags are written for
    // any value.
    if (this.header != null)
      out.write(this.header, 0); 
    if (this.text != null)
      out.writeString(this.text, 1); 
    out.write(this.score, 2);
    out.write(this.rank, 3);
    out.write(this.flags, 4);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.header = in.readStruct(DEFAULT_HEADER, 0, false);
    this.text = in.readString(1, false);
    this.score = in.read(this.score, 2, false);
    this.rank = in.read(this.rank, 3, false);
    this.flags = in.read(this.flags, 4, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
