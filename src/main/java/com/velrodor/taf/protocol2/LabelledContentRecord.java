/*
 * Carries a ClientContext, a string label and an int code at tags 0, 1 and 2. writeTo encodes them
 * and readFrom decodes them in that order. Its wire layout matches ContentRecord field for field,
 * with label in the place of name.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LabelledContentRecord extends TafStruct {
  static ClientContext DEFAULT_HEADER = new ClientContext();
  
  static int defaultCode = 0;
  
  public ClientContext header = null;
  
  public String label = "";
  
  public int code = 0;
  
  public LabelledContentRecord() {}
  
  public LabelledContentRecord(ClientContext header, String label, int code) {
    this.header = header;
    this.label = label;
    this.code = code;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // A null header or label drops that tag from the output; code is written even when zero.
    if (this.header != null)
      out.write(this.header, 0); 
    if (this.label != null)
      out.writeString(this.label, 1); 
    out.write(this.code, 2);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // DEFAULT_HEADER is the shared ClientContext instance passed to readStruct for tag 0.
    this.header = in.readStruct(DEFAULT_HEADER, 0, false);
    this.label = in.readString(1, false);
    this.code = in.read(this.code, 2, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
