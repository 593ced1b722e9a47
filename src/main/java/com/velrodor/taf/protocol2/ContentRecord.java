/*
 * Encodes and decodes a three-field record, a nested ClientContext, a string name and an int code,
 * through the Taf stream codec. writeTo and readFrom must use the same tag numbers 0, 1 and 2 in
 * the same order, or a round trip puts values into the wrong fields. extraData is passed to
 * beginWrite and reassigned from endRead.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ContentRecord extends TafStruct {
  static ClientContext DEFAULT_HEADER = new ClientContext();
  
  static int version = 0;
  
  public ClientContext header = null;
  
  public String name = "";
  
  public int code = 0;
  
  public ContentRecord() {}
  
  public ContentRecord(ClientContext header, String name, int code) {
    this.header = header;
    this.name = name;
    this.code = code;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // A null header or name is skipped, so its tag is absent from the output; code is written even
    // when zero.
    if (this.header != null)
      out.write(this.header, 0); 
    if (this.name != null)
      out.writeString(this.name, 1); 
    out.write(this.code, 2);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.header = in.readStruct(DEFAULT_HEADER, 0, false);
    this.name = in.readString(1, false);
    this.code = in.read(this.code, 2, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
