/*
 * Holds a short, a string and a double as one TAF struct, written under tags 0, 1 and 2 by writeTo
 * and read back under the same tags by readFrom. The value endRead returns is stored in
 * extraFields, and writeTo hands that field to beginStruct on the next write.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class CodeValue extends TafStruct {
   public short type = 0;
   public String code = "";
   public double price = 0.0D;

   public CodeValue() {
   }

   public CodeValue(short type, String code, double price) {
      this.type = type;
      this.code = code;
      this.price = price;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      os.write(this.type, 0);
      // A null code is left out entirely, so tag 1 is absent from the output and readFrom's
      // readString(1, false) call decides what code becomes.
      if (null != this.code) {
         os.writeString(this.code, 1);
      }

      os.write(this.price, 2);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.type = is.read(this.type, 0, false);
      this.code = is.readString(1, false);
      this.price = is.read(this.price, 2, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
