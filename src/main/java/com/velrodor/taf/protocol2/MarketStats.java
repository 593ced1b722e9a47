/*
 * Packs ten numeric fields, a float, two doubles, two shorts and five ints, into one TAF struct
 * under tags 0 to 9. Every field is primitive, so writeTo has no null checks and always writes all
 * ten tags; readFrom reads them back in the same order with the same tags.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class MarketStats extends TafStruct {
   public float ratio = 0.0F;
   public double value = 0.0D;
   public double amount = 0.0D;
   public short kind = 0;
   public short grade = 0;
   public int count = 0;
   public int total = 0;
   public int rank = 0;
   public int minutes = 0;
   public int seconds = 0;

   public MarketStats() {
   }

   public MarketStats(float ratio, double value, double amount, short kind, short grade, int count, int total, int rank, int minutes, int seconds) {
      this.ratio = ratio;
      this.value = value;
      this.amount = amount;
      this.kind = kind;
      this.grade = grade;
      this.count = count;
      this.total = total;
      this.rank = rank;
      this.minutes = minutes;
      this.seconds = seconds;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      // ratio is the only float in this struct, so it goes through the float overload; widening it
      // to double would switch both write and read to their double overloads.
      os.write(this.ratio, 0);
      os.write(this.value, 1);
      os.write(this.amount, 2);
      os.write(this.kind, 3);
      os.write(this.grade, 4);
      os.write(this.count, 5);
      os.write(this.total, 6);
      os.write(this.rank, 7);
      os.write(this.minutes, 8);
      os.write(this.seconds, 9);
      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      // Each read receives the field's current value, which fixes the overload by Java type; the
      // returned value then replaces the field.
      this.ratio = is.read(this.ratio, 0, false);
      this.value = is.read(this.value, 1, false);
      this.amount = is.read(this.amount, 2, false);
      this.kind = is.read(this.kind, 3, false);
      this.grade = is.read(this.grade, 4, false);
      this.count = is.read(this.count, 5, false);
      this.total = is.read(this.total, 6, false);
      this.rank = is.read(this.rank, 7, false);
      this.minutes = is.read(this.minutes, 8, false);
      this.seconds = is.read(this.seconds, 9, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
