/*
 * Encodes one row of a short, three strings, three doubles and a byte as a TAF struct under tags 1
 * to 8, read back by readFrom under the same tags and in the same order. writeTo skips each of the
 * three strings when it is null, so tags 2, 3 and 8 may be absent while the numeric tags are
 * always written.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ReportItem extends TafStruct {
   public short type = 0;
   public String code = "";
   public String name = "";
   public double price = 0.0D;
   public double high = 0.0D;
   public double low = 0.0D;
   public byte flag = 0;
   public String remark = "";

   public ReportItem() {
   }

   public ReportItem(short type, String code, String name, double price, double high, double low, byte flag, String remark) {
      this.type = type;
      this.code = code;
      this.name = name;
      this.price = price;
      this.high = high;
      this.low = low;
      this.flag = flag;
      this.remark = remark;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      os.write(this.type, 1);
      if (null != this.code) {
         os.writeString(this.code, 2);
      }

      if (null != this.name) {
         os.writeString(this.name, 3);
      }

      os.write(this.price, 4);
      os.write(this.high, 5);
      os.write(this.low, 6);
      // flag goes through writeByte rather than the overloaded write, while readFrom reads it with
      // read(this.flag, 7, false), whose byte argument selects the byte overload.
      os.writeByte(this.flag, 7);
      if (null != this.remark) {
         os.writeString(this.remark, 8);
      }

      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.type = is.read(this.type, 1, false);
      this.code = is.readString(2, false);
      this.name = is.readString(3, false);
      this.price = is.read(this.price, 4, false);
      this.high = is.read(this.high, 5, false);
      this.low = is.read(this.low, 6, false);
      this.flag = is.read(this.flag, 7, false);
      this.remark = is.readString(8, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
