/*
 * Assembles one full quote record, a status int, a level short, symbol and name strings and nine
 * optional nested structs, into one TAF struct under tags 0 to 12. writeTo always writes status
 * and level, and writes each string or struct only when it is non-null; a newly constructed
 * snapshot, whose strings start empty and whose structs start null, writes tags 0 to 3 only.
 * readFrom reads the same tags in the same order using one static template per nested type, and
 * SnapshotList2 carries arrays of these records.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class StockSnapshot extends TafStruct {
   public int status = 0;
   public short level = 0;
   public String symbol = "";
   public String name = "";
   public FinanceData finance = null;
   public MarketSeries orderBook = null;
   public PriceStats stats = null;
   public MarketSummary tick = null;
   public MarketQuote extra = null;
   public ExtendedQuoteInfo depth = null;
   public KlineBar trades = null;
   public PriceSummary summary = null;
   public MarketStats market = null;
   /**
    * These nine templates are static, so one object of each type is shared by all StockSnapshot
    * instances and passed to readStruct on every read; the fields take what readStruct returns.
    */
   static FinanceData financeTemplate = new FinanceData();
   static MarketSeries orderBookTemplate = new MarketSeries();
   static PriceStats statsTemplate = new PriceStats();
   static MarketSummary tickTemplate = new MarketSummary();
   static MarketQuote extraTemplate = new MarketQuote();
   static ExtendedQuoteInfo depthTemplate = new ExtendedQuoteInfo();
   static KlineBar tradesTemplate = new KlineBar();
   static PriceSummary summaryTemplate = new PriceSummary();
   static MarketStats marketTemplate = new MarketStats();

   public StockSnapshot() {
   }

   public StockSnapshot(int status, short level, String symbol, String name, FinanceData finance, MarketSeries orderBook, PriceStats stats, MarketSummary tick, MarketQuote extra, ExtendedQuoteInfo depth, KlineBar trades, PriceSummary summary, MarketStats market) {
      this.status = status;
      this.level = level;
      this.symbol = symbol;
      this.name = name;
      this.finance = finance;
      this.orderBook = orderBook;
      this.stats = stats;
      this.tick = tick;
      this.extra = extra;
      this.depth = depth;
      this.trades = trades;
      this.summary = summary;
      this.market = market;
   }

   @Override
   public void writeTo(TafOutputStream os) {
      os.beginStruct(super.extraFields);
      // status at tag 0 and level at tag 1 are primitives and written unconditionally, so they are
      // present in every encoded snapshot.
      os.write(this.status, 0);
      os.write(this.level, 1);
      if (null != this.symbol) {
         os.writeString(this.symbol, 2);
      }

      if (null != this.name) {
         os.writeString(this.name, 3);
      }

      // Each nested struct from tag 4 to 12 is guarded separately, so setting one to null drops
      // only its tag; the order of these blocks keeps tags ascending, the same order readFrom
      // reads them in.
      if (null != this.finance) {
         os.write(this.finance, 4);
      }

      if (null != this.orderBook) {
         os.write(this.orderBook, 5);
      }

      if (null != this.stats) {
         os.write(this.stats, 6);
      }

      if (null != this.tick) {
         os.write(this.tick, 7);
      }

      if (null != this.extra) {
         os.write(this.extra, 8);
      }

      if (null != this.depth) {
         os.write(this.depth, 9);
      }

      if (null != this.trades) {
         os.write(this.trades, 10);
      }

      if (null != this.summary) {
         os.write(this.summary, 11);
      }

      if (null != this.market) {
         os.write(this.market, 12);
      }

      os.endStruct();
   }

   @Override
   public void readFrom(TafInputStream is) {
      is.startRead();
      this.status = is.read(this.status, 0, false);
      this.level = is.read(this.level, 1, false);
      this.symbol = is.readString(2, false);
      this.name = is.readString(3, false);
      // The tag given to each readStruct must match the one writeTo used for that field, for
      // example finance at 4 and market at 12.
      this.finance = is.readStruct(financeTemplate, 4, false);
      this.orderBook = is.readStruct(orderBookTemplate, 5, false);
      this.stats = is.readStruct(statsTemplate, 6, false);
      this.tick = is.readStruct(tickTemplate, 7, false);
      this.extra = is.readStruct(extraTemplate, 8, false);
      this.depth = is.readStruct(depthTemplate, 9, false);
      this.trades = is.readStruct(tradesTemplate, 10, false);
      this.summary = is.readStruct(summaryTemplate, 11, false);
      this.market = is.readStruct(marketTemplate, 12, false);
      super.extraFields = is.endRead();
   }

   @Override
   public void display(StringBuilder _os, int _level) {
   }
}
