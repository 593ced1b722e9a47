/*
 * Encodes a short and a string as a TAF struct under tags 1 and 2, with readFrom reading the same
 * tags; the KeyValue arrays in DataBatch and ItemGroup are read as this type.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class KeyValue extends TafStruct {
   public short type = 0;
   public String code = "";

   public KeyValue() {
   }

   public KeyValue(short type, String code) {
      this.type = type;
      this.code = code;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      os.write(this.type, 1);
      // A null code is skipped, so only tag 1 is written for such an instance.
      if (null != this.code) {
         os.writeString(this.code, 2);
      }

      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.type = is.read(this.type, 1, false);
      this.code = is.readString(2, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
