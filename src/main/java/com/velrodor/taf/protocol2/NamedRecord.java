/*
 * Pairs an optional ClientContext header at tag 0 with a label string at tag 1 as one TAF struct;
 * readFrom reads the same tags, using a static header template shared by all instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class NamedRecord extends TafStruct {
   public ClientContext header = null;
   public String label = "";
   static ClientContext headerTemplate = new ClientContext();

   public NamedRecord() {
   }

   public NamedRecord(ClientContext header, String label) {
      this.header = header;
      this.label = label;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      if (null != this.header) {
         os.write(this.header, 0);
      }

      // label is written without a null check, unlike header, and readFrom reads it with true as
      // the last argument, the only such read in this struct.
      os.writeString(this.label, 1);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.header = is.readStruct(headerTemplate, 0, false);
      this.label = is.readString(1, true);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
