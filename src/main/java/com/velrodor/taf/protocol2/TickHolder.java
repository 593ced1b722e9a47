/*
 * Wraps a single optional MarketSummary under tag 1 as one TAF struct; writeTo omits it when null
 * and readFrom reads it through a static template shared by all instances.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class TickHolder extends TafStruct {
   public MarketSummary tick = null;
   static MarketSummary tickTemplate = new MarketSummary();

   public TickHolder() {
   }

   public TickHolder(MarketSummary tick) {
      this.tick = tick;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      // With tick null, only beginStruct and endStruct run, and no tag is written for the field.
      if (null != this.tick) {
         os.write(this.tick, 1);
      }

      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.tick = is.readStruct(tickTemplate, 1, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
