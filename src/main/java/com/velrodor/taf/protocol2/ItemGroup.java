/*
 * Pairs an optional ClientContext header at tag 0 with a KeyValue array at tag 1 as one TAF
 * struct; writeTo and readFrom use the same tags, and the static templates are shared by all
 * instances and passed to the stream on each read.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class ItemGroup extends TafStruct {
   public ClientContext header = null;
   public KeyValue[] items = null;
   static ClientContext headerTemplate = new ClientContext();
   static KeyValue[] itemsTemplate = new KeyValue[]{new KeyValue()};

   public ItemGroup() {
   }

   public ItemGroup(ClientContext header, KeyValue[] items) {
      this.header = header;
      this.items = items;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      if (null != this.header) {
         os.write(this.header, 0);
      }

      // items has no null check, unlike header, and its read at tag 1 is the only one here that
      // passes true as the last argument.
      os.write(this.items, 1);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.header = is.readStruct(headerTemplate, 0, false);
      this.items = is.read(itemsTemplate, 1, true);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
