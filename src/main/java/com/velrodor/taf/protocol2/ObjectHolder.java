/*
 * Wraps a single ClientContext at tag 0 for the Taf codec. writeTo emits it only when it is
 * non-null, and readFrom fills it by passing the shared DEFAULT_HEADER instance to readStruct.
 * extraData is passed to beginWrite and reassigned from endRead.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ObjectHolder extends TafStruct {
  static ClientContext DEFAULT_HEADER = new ClientContext();
  
  public ClientContext header = null;
  
  public ObjectHolder() {}
  
  public ObjectHolder(ClientContext header) {
    this.header = header;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    if (this.header != null)
      out.write(this.header, 0); 
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.header = in.readStruct(DEFAULT_HEADER, 0, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
