/*
 * Round-trips a record of two nested structs followed by two primitives: a ClientContext at tag 0,
 * a PushMessage2 at tag 1, a boolean at tag 2 and a long at tag 3. writeTo and readFrom walk the
 * tags in the same ascending order. extraData goes into beginWrite and is reassigned from endRead.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FlaggedRecord extends TafStruct {
  static ClientContext DEFAULT_HEADER = new ClientContext();
  
  static PushMessage2 DEFAULT_OPTIONS = new PushMessage2();
  
  public ClientContext header = null;
  
  public PushMessage2 options = null;
  
  public boolean enabled = false;
  
  public long timestamp = 0L;
  
  public FlaggedRecord() {}
  
  public FlaggedRecord(ClientContext header, PushMessage2 options, boolean enabled, long timestamp) {
    this.header = header;
    this.options = options;
    this.enabled = enabled;
    this.timestamp = timestamp;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // Either nested struct is omitted when null, while enabled and timestamp are written for any
    // value.
    if (this.header != null)
      out.write(this.header, 0); 
    if (this.options != null)
      out.write(this.options, 1); 
    out.write(this.enabled, 2);
    out.write(this.timestamp, 3);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.header = in.readStruct(DEFAULT_HEADER, 0, false);
    // DEFAULT_OPTIONS is the static PushMessage2 instance passed to readStruct for tag 1, just as
    // DEFAULT_HEADER is passed for tag 0.
    this.options = in.readStruct(DEFAULT_OPTIONS, 1, false);
    this.enabled = in.read(this.enabled, 2, false);
    this.timestamp = in.read(this.timestamp, 3, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
