/*
 * Holds an array of MarketSummary structs under tag 1 as one TAF struct, written only when
 * non-null and read with a single-element template array shared by all instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TickList2 extends TafStruct {
   public MarketSummary[] items = null;
   static MarketSummary[] itemTemplate = new MarketSummary[]{new MarketSummary()};

   public TickList2() {
   }

   public TickList2(MarketSummary[] items) {
      this.items = items;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      if (null != this.items) {
         os.write(this.items, 1);
      }

      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      // The template array holding one MarketSummary is passed to read on each call and items
      // takes the returned array; TickHolder uses the same MarketSummary type as a single value.
      this.items = is.read(itemTemplate, 1, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
