/*
 * Describes one entry with a code, market, short name, counters and an optional NoticeItem array
 * as a TAF struct under tags 1 to 9. writeTo skips code, shortName and details when they are null
 * and always writes the primitive fields; readFrom reads all nine tags in the same order.
 * TimedRecord and TimedValue embed this struct at their tag 1.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockInfo2 extends TafStruct {
   public String code = "";
   public short market = 0;
   public String shortName = "";
   public int count = 0;
   public byte flag = 0;
   public short level = 0;
   public NoticeItem[] details = null;
   public int start = 0;
   public int end = 0;
   /**
    * A single-element array shared by every StockInfo2 and passed to the array read at tag 7;
    * details takes the value that read returns.
    */
   static NoticeItem[] detailTemplate = new NoticeItem[]{new NoticeItem()};

   public StockInfo2() {
   }

   public StockInfo2(String code, short market, String shortName, int count, byte flag, short level, NoticeItem[] details, int start, int end) {
      this.code = code;
      this.market = market;
      this.shortName = shortName;
      this.count = count;
      this.flag = flag;
      this.level = level;
      this.details = details;
      this.start = start;
      this.end = end;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      if (null != this.code) {
         os.writeString(this.code, 1);
      }

      os.write(this.market, 2);
      if (null != this.shortName) {
         os.writeString(this.shortName, 3);
      }

      os.write(this.count, 4);
      // flag is a byte written through writeByte, paired with the byte overload that
      // read(this.flag, 5, false) selects in readFrom.
      os.writeByte(this.flag, 5);
      os.write(this.level, 6);
      if (null != this.details) {
         os.write(this.details, 7);
      }

      // start and end are written even when details is null; nothing here checks them against
      // details or count.
      os.write(this.start, 8);
      os.write(this.end, 9);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.code = is.readString(1, false);
      this.market = is.read(this.market, 2, false);
      this.shortName = is.readString(3, false);
      this.count = is.read(this.count, 4, false);
      this.flag = is.read(this.flag, 5, false);
      this.level = is.read(this.level, 6, false);
      this.details = is.read(detailTemplate, 7, false);
      this.start = is.read(this.start, 8, false);
      this.end = is.read(this.end, 9, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
