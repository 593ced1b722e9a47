/*
 * Follows the TimedRecord layout and adds a double value at tag 3: an optional StockInfo2 at tag
 * 1, a long timestamp at tag 2 and the value, all read back under the same tags. The two classes
 * are not related by inheritance, so a change to one layout is not carried to the other.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TimedValue extends TafStruct {
   public StockInfo2 info = null;
   public long timestamp = 0L;
   public double value = 0.0D;
   static StockInfo2 infoTemplate = new StockInfo2();

   public TimedValue() {
   }

   public TimedValue(StockInfo2 info, long timestamp, double value) {
      this.info = info;
      this.timestamp = timestamp;
      this.value = value;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      if (null != this.info) {
         os.write(this.info, 1);
      }

      // Both primitives are written unconditionally, so with info null the struct still carries
      // tags 2 and 3.
      os.write(this.timestamp, 2);
      os.write(this.value, 3);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.info = is.readStruct(infoTemplate, 1, false);
      this.timestamp = is.read(this.timestamp, 2, false);
      this.value = is.read(this.value, 3, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
