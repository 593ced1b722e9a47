/*
 * Wraps an array of StockSnapshot structs under tag 1 as one TAF struct; writeTo omits the tag
 * when the array is null, and readFrom reads it with a single-element template array shared by all
 * instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SnapshotList2 extends TafStruct {
   public StockSnapshot[] items = null;
   static StockSnapshot[] itemTemplate = new StockSnapshot[]{new StockSnapshot()};

   public SnapshotList2() {
   }

   public SnapshotList2(StockSnapshot[] items) {
      this.items = items;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      // Unlike the KeyValue arrays in DataBatch and ItemGroup, this array is null-checked before
      // writing and read with false as the last argument.
      if (null != this.items) {
         os.write(this.items, 1);
      }

      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.items = is.read(itemTemplate, 1, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
