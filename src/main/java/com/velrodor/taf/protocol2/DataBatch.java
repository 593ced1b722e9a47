/*
 * Carries an optional ClientContext header, a KeyValue array and three int counters as one TAF
 * struct under tags 0 to 4. writeTo and readFrom must keep the same tag for each field, or a round
 * trip loses that value. The static templates are shared by every instance and passed to the
 * stream on each read, and each field takes the value the stream returns.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class DataBatch extends TafStruct {
   public ClientContext header = null;
   public KeyValue[] items = null;
   public int start = 0;
   public int count = 0;
   public int total = 0;
   /**
    * Shared by every DataBatch and passed to readStruct and read on each readFrom call; header and
    * items are assigned from what those calls return.
    */
   static ClientContext headerTemplate = new ClientContext();
   static KeyValue[] itemTemplates = new KeyValue[]{new KeyValue()};
   static int defaultStart = 0;
   static int defaultCount = 0;
   static int defaultTotal = 0;

   public DataBatch() {
   }

   public DataBatch(ClientContext header, KeyValue[] items, int start, int count, int total) {
      this.header = header;
      this.items = items;
      this.start = start;
      this.count = count;
      this.total = total;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      if (null != this.header) {
         os.write(this.header, 0);
      }

      // Unlike header, items is written without a null check, and its read at tag 1 is the only
      // one in readFrom that passes true as the last argument.
      os.write(this.items, 1);
      os.write(this.start, 2);
      os.write(this.count, 3);
      os.write(this.total, 4);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.header = is.readStruct(headerTemplate, 0, false);
      this.items = is.read(itemTemplates, 1, true);
      this.start = is.read(this.start, 2, false);
      this.count = is.read(this.count, 3, false);
      this.total = is.read(this.total, 4, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
