/*
 * Serializes a map from Short keys to NestedRequest values at tag 1 and a long version at tag 2
 * through the Taf codec. Tag 0 is not used. The static DEFAULT_MAP holds one sample entry, and
 * readFrom passes it to the reader in place of the live field.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import java.util.HashMap;
import java.util.Map;

public final class MapRecord extends TafStruct {
  static Map<Short, NestedRequest> DEFAULT_MAP = new HashMap<Short, NestedRequest>();
  
  public Map<Short, NestedRequest> entries = null;
  
  public long version = 0L;
  
  public MapRecord() {}
  
  public MapRecord(Map<Short, NestedRequest> entries, long version) {
    this.entries = entries;
    this.version = version;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    // A null map is left out entirely, while version is written even when zero.
    if (this.entries != null)
      out.write(this.entries, 1); 
    out.write(this.version, 2);
    out.endWrite();
  }
  
  static {
    // template entry that tells the reader the map's key and value types
    Short key = (short) 0;
    NestedRequest nestedRequest = new NestedRequest();
    DEFAULT_MAP.put(key, nestedRequest);
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    // DEFAULT_MAP itself is passed in, not this.entries, and entries is replaced by whatever read
    // returns for tag 1.
    this.entries = in.read(DEFAULT_MAP, 1, false);
    this.version = in.read(this.version, 2, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
