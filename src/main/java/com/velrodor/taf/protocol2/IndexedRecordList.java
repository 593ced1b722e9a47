/*
 * Pairs an int count and a float ratio with an array of TimeRecord structs, and converts all three
 * to and from the Taf stream format at tags 0, 1 and 2. The count is stored separately from the
 * array, so nothing in this code keeps it equal to items.length.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class IndexedRecordList extends TafStruct {
  static int defaultCount;
  
  static TimeRecord[] DEFAULT_ITEMS = new TimeRecord[1];
  
  public int count = 0;
  
  public float ratio = 0.0F;
  
  public TimeRecord[] items = null;
  
  public IndexedRecordList() {}
  
  public IndexedRecordList(int count, float ratio, TimeRecord[] items) {
    this.count = count;
    this.ratio = ratio;
    this.items = items;
  }
  
  @Override
  public void writeTo(TafOutputStream out) {
    out.beginWrite(this.extraData);
    out.write(this.count, 0);
    out.write(this.ratio, 1);
    // A null items array leaves tag 2 out, while count and ratio are written unconditionally.
    if (this.items != null)
      out.write(this.items, 2); 
    out.endWrite();
  }
  
  static {
    // template element that tells the reader the array's element type
    DEFAULT_ITEMS[0] = new TimeRecord();
  }
  
  @Override
  public void readFrom(TafInputStream in) {
    in.beginRead();
    this.count = in.read(this.count, 0, false);
    this.ratio = in.read(this.ratio, 1, false);
    // The decoded array is assigned to items, replacing whatever it held before.
    this.items = in.read(DEFAULT_ITEMS, 2, false);
    this.extraData = in.endRead();
  }
  
  @Override
  public void display(StringBuilder sb, int indent) {}
}
