package com.velrodor.sdk.market;

import android.os.Parcel;
import android.os.Parcelable;
import com.velrodor.sdk.market.data.BaseMarketData;

/**
 * 行情实时数据结构
 *
 */
public final class UPMarketData extends BaseMarketData implements Parcelable {
    /**
     * Unparcelling goes through UPMarketDataCreator, which always builds the object with the
     * protected Parcel constructor.
     */
    public static final Creator<UPMarketData> CREATOR = new UPMarketDataCreator();
    /**
     * 市场
     */
    public String market;
    /**
     * 证券状态
     */
    public int state;
    /**
     * 数据类型
     */
    public int dataType;
    /**
     * No comment in this file says what mode means; the constructors only set it to 0.
     */
    public int mode;
    /**
     * 是否停牌
     */
    public int suspended;
    /**
     * 是否可交易
     */
    public int tradable;
    /**
     * 当前总手
     */
    public long volume;
    /**
     * 均价
     */
    public double average;
    /**
     * 当前金额
     */
    public long amount;
    /**
     * 开盘价
     */
    public double open;
    /**
     * 最低价
     */
    public double low;
    /**
     * 最高价
     */
    public double high;
    /**
     * 量比
     */
    public double ratio;
    /**
     * highest and lowest are separate from high and low. They are not parcelled or copied, so they
     * stay 0 after either path.
     */
    public double highest;
    public double lowest;
    /**
     * 换手率, the same value as seriesClose (dkwg shows seriesClose in R.id.turnoverRate)
     */
    public double turnoverRate;
    /**
     * 市盈率
     */
    public double peRatio;
    /**
     * 市净率
     */
    public double pbRatio;
    /**
     * 盘口
     */
    public long bidVolume;
    /**
     * Only the bid and ask price and volume at this one level live here. The per-level arrays are
     * in Level2Data.
     */
    public double bidPrice;
    public long askVolume;
    public double askPrice;
    /**
     * 持仓量
     */
    public double openInterest;
    /**
     * 结算价
     */
    public double settlePrice;
    /**
     * 委比
     */
    public double bidAskRate;

    /**
     * The fields from here down get plain defaults in every constructor. Only sourceType, flags,
     * turnover, dataType and the price fields named in writeToParcel survive parcelling or
     * copying.
     */
    public int precision;
    public int lotSize;
    public double turnover;
    public long lastVolume;
    public int tradeCount;
    public int rank;
    public double limitUp;
    public double limitDown;
    /**
     * suspendFlag is a byte and is separate from the int field suspended. Neither field is
     * parcelled.
     */
    public byte suspendFlag;
    public int sourceType;
    public int flags;
    public double weightedPrice;
    /**
     * 振幅, 百分比
     */
    public double amplitude;
    /**
     * The fields below are named after the part of the quote snapshot they are filled from
     * (DataConverter.toMarketDataList): stats, series (order book), depth, trades, summary and
     * tick.
     */
    public double statsHigh;
    public long statsLow;
    public int statsVolume;
    public long seriesStartTime;
    public long seriesEndTime;
    public long seriesSequence;
    public int seriesTotal;
    public double seriesOpen;
    public double seriesHigh;
    public double seriesLow;
    public double seriesClose;
    public byte seriesTypeA;
    public int seriesCountA;
    public int seriesCountB;
    public int seriesCountC;
    /**
     * 行情日期 (yyyyMMdd) and 时间 (hhmmss): the same values as seriesCountB and seriesCountC, which
     * the stock page shows as the quote's date and time
     */
    public int tradeDate;
    public int tradeTime;
    public int depthAmount;
    public int depthFlag;
    public int depthClose;
    public int depthVolume;
    public String depthName;
    public String depthMarket;
    public double depthOpen;
    public double depthChange;
    public double depthChangeRate;
    public int depthLevel;
    public double tradesOpen;
    public double tradesHigh;
    /**
     * 涨速, the same value as tradesHigh (dkwg shows tradesHigh in R.id.increaseSpeed)
     */
    public double riseSpeed;
    public double summaryMin;
    public double summaryMax;
    public double summaryAvg;
    public double summaryOpen;
    public double summaryClose;
    /**
     * 资金净额, 及其占成交的比例
     */
    public double tickNetFlow;
    public double tickNetFlowRatio;
    /**
     * 列表标记, the tag passed to DataConverter.toSimpleDataList
     */
    public int listTag;
    /**
     * 总市值
     */
    public double totalMarketValue;
    /**
     * 流通市值
     */
    public double circulationMarketValue;
    /**
     * 总股本
     */
    public double totalShares;
    /**
     * 流通股本, the divisor of the capital-flow and DDY charts
     */
    public double circulationValue;
    /**
     * 每股净资产
     */
    public double bookValue;
    /**
     * 静态市盈率
     */
    public double staticPeRatio;
    /**
     * 总金额
     */
    public double totalAmount;
    /**
     * 封单额 and 封单比
     */
    public double limitAmount;
    public double limitRatio;
    /**
     * 上涨, 平盘 and 下跌家数 of an index or block
     */
    public int riseCount;
    public int equalCount;
    public int fallCount;
    /**
     * 外盘 and 内盘
     */
    public long outerVolume;
    public long innerVolume;
    /**
     * 净变动, in price units (the handicap formats it with precision and colours it by sign)
     */
    public double netChange;
    /**
     * 持仓量变化 (日增仓) of a future
     */
    public double openInterestChange;
    /**
     * The index value the handicap of a non-Shanghai/Shenzhen index shows in its last cell
     */
    public double indexValue;
    /**
     * 分时图显示范围: start index and count of the visible points (TrendChartBase.setRange)
     */
    public int rangeStart;
    public int rangeCount;
    /**
     * 领涨股 set code and code; its name is depthMarket
     */
    public int leadSetCode;
    public String leadCode;
    /**
     * 股票标签, the icon beside the code: 1..4 pick the rzrq (融资融券), xg, cxg and gzy label icons
     */
    public int stockLabel;
    /**
     * The value a ranking list shows in its rate column (RiseFallListAdapter.MODE_RATE)
     */
    public double value;
    /**
     * The nested objects start as null in every constructor. They are never parcelled or copied,
     * so readers must null-check them.
     */
    public Level2Data level2Data;
    public TradeInfo tradeInfo;
    public IndexData indexData;
    /**
     * 财务数据
     */
    public FinanceData finance;

    /**
     * Every field gets an explicit default here: 0, 0.0, an empty string or null. Code that reads
     * an object fresh from this constructor never sees a null market or code.
     */
    public UPMarketData() {
        dataType = 0;
        open = .0;
        high = .0;
        low = .0;
        close = .0;
        average = .0;
        change = .0;
        changeRate = .0;
        turnoverRate = .0;
        ratio = .0;
        volume = 0L;
        tradeCount = 0;
        amount = 0L;
        turnover = .0;
        lastVolume = 0L;
        peRatio = .0;
        pbRatio = .0;
        rank = 0;
        limitUp = .0;
        limitDown = .0;
        bidAskRate = .0;
        bidPrice = .0;
        askPrice = .0;
        bidVolume = 0L;
        askVolume = 0L;
        suspendFlag = 0;
        sourceType = 0;
        flags = 0;
        level2Data = null;
        tradeInfo = null;
        indexData = null;
        mode = 0;
        openInterest = .0;
        settlePrice = .0;
        lotSize = 0;
        precision = 0;
        suspended = 0;
        tradable = 0;
        code = "";
        market = "";
        highest = .0;
        lowest = .0;
        weightedPrice = .0;
        state = 0;
    }

    /**
     * Fields are set to defaults first so that anything the parcel does not carry holds the same
     * values as a new object. These include market, code, name, open, volume and the nested
     * objects.
     */
    protected UPMarketData(Parcel parcel) {
        dataType = 0;
        open = .0;
        high = .0;
        low = .0;
        close = .0;
        average = .0;
        change = .0;
        changeRate = .0;
        turnoverRate = .0;
        ratio = .0;
        volume = 0L;
        tradeCount = 0;
        amount = 0L;
        turnover = .0;
        lastVolume = 0L;
        peRatio = .0;
        pbRatio = .0;
        rank = 0;
        limitUp = .0;
        limitDown = .0;
        bidAskRate = .0;
        bidPrice = .0;
        askPrice = .0;
        bidVolume = 0L;
        askVolume = 0L;
        suspendFlag = 0;
        sourceType = 0;
        flags = 0;
        level2Data = null;
        tradeInfo = null;
        indexData = null;
        mode = 0;
        openInterest = .0;
        settlePrice = .0;
        lotSize = 0;
        precision = 0;
        suspended = 0;
        tradable = 0;
        code = "";
        market = "";
        highest = .0;
        lowest = .0;
        weightedPrice = .0;
        state = 0;

        // read order must match writeToParcel
        setCode = parcel.readInt();
        // readString may return null, so code and name can be null after unparcelling even
        // when the writer held empty strings.
        code = parcel.readString();
        name = parcel.readString();
        periodType = parcel.readInt();
        periodIndex = parcel.readInt();
        dataType = parcel.readInt();
        prevSettle = parcel.readDouble();
        // Booleans travel as a single byte: 1 for true, 0 for false. Any nonzero byte reads back
        // as true.
        isLimitUp = parcel.readByte() != 0;
        isHalted = parcel.readByte() != 0;
        dayIndex = parcel.readInt();
        sourceType = parcel.readInt();
        flags = parcel.readInt();
        dealPrice = parcel.readDouble();
        dealAmount = parcel.readDouble();
        dealAvg = parcel.readDouble();
        low = parcel.readDouble();
        close = parcel.readDouble();
        high = parcel.readDouble();
        average = parcel.readDouble();
        turnover = parcel.readDouble();
        // amount is a long, so it needs readLong and not readDouble. Swapping the type would shift
        // every later field.
        amount = parcel.readLong();
        ratio = parcel.readDouble();
        sortIndex = parcel.readInt();
    }

    /**
     * This copies exactly the fields that writeToParcel sends, and nothing else. market, code,
     * name, open, volume and the nested objects come out as defaults, not as the source's values.
     */
    public UPMarketData(UPMarketData marketData) {
        dataType = 0;
        open = .0;
        high = .0;
        low = .0;
        close = .0;
        average = .0;
        change = .0;
        changeRate = .0;
        turnoverRate = .0;
        ratio = .0;
        volume = 0L;
        tradeCount = 0;
        amount = 0L;
        turnover = .0;
        lastVolume = 0L;
        peRatio = .0;
        pbRatio = .0;
        rank = 0;
        limitUp = .0;
        limitDown = .0;
        bidAskRate = .0;
        bidPrice = .0;
        askPrice = .0;
        bidVolume = 0L;
        askVolume = 0L;
        suspendFlag = 0;
        sourceType = 0;
        flags = 0;
        level2Data = null;
        tradeInfo = null;
        indexData = null;
        mode = 0;
        openInterest = .0;
        settlePrice = .0;
        lotSize = 0;
        precision = 0;
        suspended = 0;
        tradable = 0;
        code = "";
        market = "";
        highest = .0;
        lowest = .0;
        weightedPrice = .0;
        state = 0;

        // A null marketData throws NullPointerException here, after the defaults have already been
        // assigned.
        setCode = marketData.setCode;
        // The strings are shared with the source by reference. String is immutable, so a later
        // change to one object cannot show up in the other.
        code = marketData.code;
        name = marketData.name;
        periodType = marketData.periodType;
        periodIndex = marketData.periodIndex;
        dataType = marketData.dataType;
        prevSettle = marketData.prevSettle;
        isLimitUp = marketData.isLimitUp;
        isHalted = marketData.isHalted;
        dayIndex = marketData.dayIndex;
        sourceType = marketData.sourceType;
        flags = marketData.flags;
        dealPrice = marketData.dealPrice;
        dealAmount = marketData.dealAmount;
        dealAvg = marketData.dealAvg;
        low = marketData.low;
        close = marketData.close;
        high = marketData.high;
        average = marketData.average;
        turnover = marketData.turnover;
        amount = marketData.amount;
        ratio = marketData.ratio;
        sortIndex = marketData.sortIndex;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here must match the Parcel constructor field for field. Adding,
        // removing or reordering one entry breaks reading every field after it.
        dest.writeInt(setCode);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(periodType);
        dest.writeInt(periodIndex);
        dest.writeInt(dataType);
        dest.writeDouble(prevSettle);
        dest.writeByte((byte) (isLimitUp ? 1 : 0));
        dest.writeByte((byte) (isHalted ? 1 : 0));
        dest.writeInt(dayIndex);
        dest.writeInt(sourceType);
        // Writing this.flags is needed because the parameter named flags, the Parcelable write
        // flags, hides the field.
        dest.writeInt(this.flags);
        dest.writeDouble(dealPrice);
        dest.writeDouble(dealAmount);
        dest.writeDouble(dealAvg);
        dest.writeDouble(low);
        dest.writeDouble(close);
        dest.writeDouble(high);
        dest.writeDouble(average);
        dest.writeDouble(turnover);
        dest.writeLong(amount);
        dest.writeDouble(ratio);
        dest.writeInt(sortIndex);
    }

    /**
     * Every array starts as null, not empty, so callers must check for null before reading levels.
     * This class does not check that buy and sell arrays have equal lengths.
     */
    public static final class Level2Data {
        public double[] buyPrice = null;
        public long[] buyQty = null;
        public double[] sellPrice = null;
        public long[] sellQty = null;
        public int[] buyOrderCount = null;
        public int[] sellOrderCount = null;
        /**
         * 委比
         */
        public double bidAskRate = .0;
        /**
         * 委差
         */
        public double bidAskDiff = .0;
        public double tradeWeightedAvg = .0;
        public double tradeStrength = .0;
        public double bigBuyCoefficient = .0;
        public double bigSellCoefficient = .0;
        public double bigBuyDeviationDegree = .0;
        public long totalBuyQty = 0;
        public long totalSellQty = 0;
        /**
         * Price and volume of the futures handicap (a zero volume shows "--")
         */
        public double price = .0;
        public long volume = 0;
        /**
         * 十档汇总: number, average price and total volume of the buy side and of the sell side
         */
        public long buyNum = 0;
        public long sellNum = 0;
        public double buyAvgPrice = .0;
        public double sellAvgPrice = .0;
        public long buyVolume = 0;
        public long sellVolume = 0;
    }

    /**
     * 搜索匹配信息 (MarketSearcher): type 0 matched the code, 1 the name; ratio is the matched
     * share in percent; start and end are the matched character range.
     */
    public static final class TradeInfo {
        public byte type = 0x00;
        /**
         * ratio and start begin at -1, not 0, so a value that was never set can be told apart
         * from a real zero.
         */
        public int ratio = -1;
        public int start = -1;
        public int end = 0;
        public String normalizedCode = "";
        public String normalizedName = "";
    }

    /**
     * The counts of limit-up and limit-down stocks are held as doubles, like every other field
     * here.
     */
    public static final class IndexData {
        public double buyBalance = .0;
        public double sellBalance = .0;
        public double prevBuyBalance = .0;
        public double prevSellBalance = .0;
        public double buyVolume = .0;
        public double sellVolume = .0;
        public double turnoverRate = .0;
        public double avgPrice = .0;
        public double limitUpCount = .0;
        public double limitDownCount = .0;
    }

    public static final class FinanceData {
        /**
         * 每股收益
         */
        public double eps = .0;
    }
}
