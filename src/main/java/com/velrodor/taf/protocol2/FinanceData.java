/*
 * Bundles ten numeric price and ratio fields with two optional nested structs into one TAF struct.
 * writeTo emits tags 1 through 12 in ascending order, skipping tags 11 and 12 when finance or
 * extra is null, and readFrom reads the same tags in the same order. The two static templates are
 * shared by every instance and handed to readStruct on each read.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class FinanceData extends TafStruct {
   public double open = 0.0D;
   public double high = 0.0D;
   public double low = 0.0D;
   public double close = 0.0D;
   public double prevClose = 0.0D;
   public long volume = 0L;
   public double amount = 0.0D;
   public double turnoverRate = 0.0D;
   public double peRatio = 0.0D;
   public double pbRatio = 0.0D;
   public ByteIntPair finance = null;
   public KeyValuePair extra = null;
   static ByteIntPair financeTemplate = new ByteIntPair();
   static KeyValuePair extraTemplate = new KeyValuePair();

   public FinanceData() {
   }

   public FinanceData(double open, double high, double low, double close, double prevClose, long volume, double amount, double turnoverRate, double peRatio, double pbRatio, ByteIntPair finance, KeyValuePair extra) {
      this.open = open;
      this.high = high;
      this.low = low;
      this.close = close;
      this.prevClose = prevClose;
      this.volume = volume;
      this.amount = amount;
      this.turnoverRate = turnoverRate;
      this.peRatio = peRatio;
      this.pbRatio = pbRatio;
      this.finance = finance;
      this.extra = extra;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      // Tags start at 1, not 0, so tag 0 is never written by this struct; readFrom must use the
      // same number for each field, since a field read under a different tag would not receive the
      // written value.
      os.write(this.open, 1);
      os.write(this.high, 2);
      os.write(this.low, 3);
      os.write(this.close, 4);
      os.write(this.prevClose, 5);
      // volume is a long, so the long overloads of write and read are chosen here, unlike the
      // double fields around it; changing its Java type changes the overload both methods call.
      os.write(this.volume, 6);
      os.write(this.amount, 7);
      os.write(this.turnoverRate, 8);
      os.write(this.peRatio, 9);
      os.write(this.pbRatio, 10);
      // finance and extra are the only fields that can be left out; for example, an instance with
      // both null writes tags 1 to 10 and nothing else before endStruct.
      if (null != this.finance) {
         os.write(this.finance, 11);
      }

      if (null != this.extra) {
         os.write(this.extra, 12);
      }

      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.open = is.read(this.open, 1, false);
      this.high = is.read(this.high, 2, false);
      this.low = is.read(this.low, 3, false);
      this.close = is.read(this.close, 4, false);
      this.prevClose = is.read(this.prevClose, 5, false);
      this.volume = is.read(this.volume, 6, false);
      this.amount = is.read(this.amount, 7, false);
      this.turnoverRate = is.read(this.turnoverRate, 8, false);
      this.peRatio = is.read(this.peRatio, 9, false);
      this.pbRatio = is.read(this.pbRatio, 10, false);
      this.finance = is.readStruct(financeTemplate, 11, false);
      this.extra = is.readStruct(extraTemplate, 12, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
