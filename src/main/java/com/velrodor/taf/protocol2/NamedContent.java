/*
 * Encodes a ClientContext at tag 0 and a text string at tag 1 through the Taf codec, and decodes
 * them back in the same order. A null header or text is skipped on write. readFrom assigns both
 * fields from what the stream returns for those tags.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NamedContent extends TafStruct {
  static ClientContext DEFAULT_HEADER = new ClientContext();
  
  public ClientContext header = null;
  
  public String text = "";
  
  public NamedContent() {}
  
  public NamedContent(ClientContext header, String text) {
    this.header = header;
    this.text = text;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    if (this.header != null)
      out.write(this.header, 0); 
    if (this.text != null)
      out.writeString(this.text, 1); 
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.header = in.readStruct(DEFAULT_HEADER, 0, false);
    this.text = in.readString(1, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
