/*
 * Serializes a seven-field record through the Taf codec: a ClientContext at tag 0, a string label
 * at tag 1 and five ints at tags 2 to 6. readFrom mirrors writeTo tag for tag. Reordering or
 * renumbering either side alone would make a round trip put values into the wrong fields.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ExtendedContentRecord extends TafStruct {
  static ClientContext DEFAULT_CONTEXT = new ClientContext();
  
  static int defaultCode = 0;
  
  static int defaultLevel = 0;
  
  public ClientContext context = null;
  
  public String label = "";
  
  public int kind = 0;
  
  public int source = 0;
  
  public int level = 0;
  
  public int flags = 0;
  
  public int extra = 0;
  
  public ExtendedContentRecord() {}
  
  public ExtendedContentRecord(ClientContext context, String label, int kind, int source, int level, int flags, int extra) {
    this.context = context;
    this.label = label;
    this.kind = kind;
    this.source = source;
    this.level = level;
    this.flags = flags;
    this.extra = extra;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // Reference fields are written only when non-null, while the five ints are written
    // unconditionally, even when zero.
    if (this.context != null)
      out.write(this.context, 0); 
    if (this.label != null)
      out.writeString(this.label, 1); 
    out.write(this.kind, 2);
    out.write(this.source, 3);
    out.write(this.level, 4);
    out.write(this.flags, 5);
    out.write(this.extra, 6);
    out.endWrite();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // DEFAULT_CONTEXT is the shared static instance handed to readStruct for tag 0. Each int read
    // passes the field's current value along with its tag and stores the returned value.
    this.context = in.readStruct(DEFAULT_CONTEXT, 0, false);
    this.label = in.readString(1, false);
    this.kind = in.read(this.kind, 2, false);
    this.source = in.read(this.source, 3, false);
    this.level = in.read(this.level, 4, false);
    this.flags = in.read(this.flags, 5, false);
    this.extra = in.read(this.extra, 6, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
