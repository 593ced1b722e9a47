/*
 * Pairs an optional StockInfo2 at tag 1 with a long timestamp at tag 2 as one TAF struct; readFrom
 * reads both tags in the same order, building info through a static template shared by all
 * instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TimedRecord extends TafStruct {
   public StockInfo2 info = null;
   public long timestamp = 0L;
   static StockInfo2 infoTemplate = new StockInfo2();

   public TimedRecord() {
   }

   public TimedRecord(StockInfo2 info, long timestamp) {
      this.info = info;
      this.timestamp = timestamp;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      if (null != this.info) {
         os.write(this.info, 1);
      }

      // timestamp is a long primitive and is written even when info is null, so tag 2 is present
      // in every encoded record.
      os.write(this.timestamp, 2);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.info = is.readStruct(infoTemplate, 1, false);
      this.timestamp = is.read(this.timestamp, 2, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
