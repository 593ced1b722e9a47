/*
 * Encodes open, high, low, close, volume and amount as a TAF struct under tags 1 to 6, with
 * readFrom mirroring writeTo tag for tag. All fields are primitive, so all six tags are written
 * every time; StockSnapshot embeds this struct at its tag 6.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class PriceStats extends TafStruct {
   public double open = 0.0D;
   public double high = 0.0D;
   public double low = 0.0D;
   public double close = 0.0D;
   public int volume = 0;
   public double amount = 0.0D;

   public PriceStats() {
   }

   public PriceStats(double open, double high, double low, double close, int volume, double amount) {
      this.open = open;
      this.high = high;
      this.low = low;
      this.close = close;
      this.volume = volume;
      this.amount = amount;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      os.write(this.open, 1);
      os.write(this.high, 2);
      os.write(this.low, 3);
      os.write(this.close, 4);
      // volume here is an int, while FinanceData keeps its volume as a long, so the two go through
      // different overloads and this struct cannot hold a volume beyond the int range.
      os.write(this.volume, 5);
      os.write(this.amount, 6);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.open = is.read(this.open, 1, false);
      this.high = is.read(this.high, 2, false);
      this.low = is.read(this.low, 3, false);
      this.close = is.read(this.close, 4, false);
      this.volume = is.read(this.volume, 5, false);
      this.amount = is.read(this.amount, 6, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
