/*
 * Bundles twelve optional sub-structures and an int total into one message, with the
 * sub-structures in field order under tags 0 to 11 and total under tag 12. writeTo emits each
 * sub-structure only when it is non-null, then always writes total. readFrom reads tags 0 through
 * 12 in the same order, passing each matching static template to readStruct. As in the other
 * records, readFrom stores endStruct's result and writeTo hands it to beginStruct. A new field
 * needs a fresh tag in both methods, plus a template if it is a struct.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

public final class MarketSnapshot extends TafStruct {
    /**
     * One shared sample per struct-typed field, passed by readFrom to tell readStruct which class
     * to build for each tag; they are created when the class loads and serve every instance.
     */
    static Rect4dList baseInfoTemplate = new Rect4dList();
    static IntAndIndexedValueArray quoteInfoTemplate = new IntAndIndexedValueArray();
    static IntAndIntRecordArray tickInfoTemplate = new IntAndIntRecordArray();
    static IntAndFourIntRecordArray orderInfoTemplate = new IntAndFourIntRecordArray();
    static IntAndFourDoubleRecordArray tradeInfoTemplate = new IntAndFourDoubleRecordArray();
    static Vector3dList indexInfoTemplate = new Vector3dList();
    static IntPairList2 intPairTemplate = new IntPairList2();
    static IntPairList sectorInfoTemplate = new IntPairList();
    static DoubleValueList boardInfoTemplate = new DoubleValueList();
    static PointDataList pointListTemplate = new PointDataList();
    static PriceDataList priceListTemplate = new PriceDataList();
    static ValueRecordList valueListTemplate = new ValueRecordList();

    public Rect4dList baseInfo = null;
    public IntAndIndexedValueArray quoteInfo = null;
    public IntAndIntRecordArray tickInfo = null;
    public IntAndFourIntRecordArray orderInfo = null;
    public IntAndFourDoubleRecordArray tradeInfo = null;
    public Vector3dList indexInfo = null;
    public IntPairList2 intPairs = null;
    public IntPairList sectorInfo = null;
    public DoubleValueList boardInfo = null;
    public PointDataList pointList = null;
    public PriceDataList priceList = null;
    public ValueRecordList valueList = null;
    /**
     * The only primitive field, so writeTo calls write for it unconditionally under tag 12.
     */
    public int total = 0;

    public MarketSnapshot() {

    }

    public MarketSnapshot(Rect4dList baseInfo, IntAndIndexedValueArray quoteInfo, IntAndIntRecordArray tickInfo, IntAndFourIntRecordArray orderInfo, IntAndFourDoubleRecordArray tradeInfo, Vector3dList indexInfo, IntPairList2 intPairs, IntPairList sectorInfo, DoubleValueList boardInfo, PointDataList pointList, PriceDataList priceList, ValueRecordList valueList, int total) {
        this.baseInfo = baseInfo;
        this.quoteInfo = quoteInfo;
        this.tickInfo = tickInfo;
        this.orderInfo = orderInfo;
        this.tradeInfo = tradeInfo;
        this.indexInfo = indexInfo;
        this.intPairs = intPairs;
        this.sectorInfo = sectorInfo;
        this.boardInfo = boardInfo;
        this.pointList = pointList;
        this.priceList = priceList;
        this.valueList = valueList;
        this.total = total;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        // Tags are written in ascending order, the same order readFrom consumes them; with
        // tradeInfo null, for example, no call is made for tag 4 and the next write is tag 5.
        _os.beginStruct(extraData);
        if (this.baseInfo != null) {
            _os.write(this.baseInfo, 0);
        }
        if (this.quoteInfo != null) {
            _os.write(this.quoteInfo, 1);
        }
        if (this.tickInfo != null) {
            _os.write(this.tickInfo, 2);
        }
        if (this.orderInfo != null) {
            _os.write(this.orderInfo, 3);
        }
        if (this.tradeInfo != null) {
            _os.write(this.tradeInfo, 4);
        }
        if (this.indexInfo != null) {
            _os.write(this.indexInfo, 5);
        }
        if (this.intPairs != null) {
            _os.write(this.intPairs, 6);
        }
        if (this.sectorInfo != null) {
            _os.write(this.sectorInfo, 7);
        }
        if (this.boardInfo != null) {
            _os.write(this.boardInfo, 8);
        }
        if (this.pointList != null) {
            _os.write(this.pointList, 9);
        }
        if (this.priceList != null) {
            _os.write(this.priceList, 10);
        }
        if (this.valueList != null) {
            _os.write(this.valueList, 11);
        }
        _os.write(this.total, 12);
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.beginStruct();
        // Each field takes readStruct's return value, so a tag absent from the input leaves the
        // field as TafInputStream supplies for a missing optional tag rather than as its previous
        // value.
        this.baseInfo = _is.readStruct(baseInfoTemplate, 0, false);
        this.quoteInfo = _is.readStruct(quoteInfoTemplate, 1, false);
        this.tickInfo = _is.readStruct(tickInfoTemplate, 2, false);
        this.orderInfo = _is.readStruct(orderInfoTemplate, 3, false);
        this.tradeInfo = _is.readStruct(tradeInfoTemplate, 4, false);
        this.indexInfo = _is.readStruct(indexInfoTemplate, 5, false);
        this.intPairs = _is.readStruct(intPairTemplate, 6, false);
        this.sectorInfo = _is.readStruct(sectorInfoTemplate, 7, false);
        this.boardInfo = _is.readStruct(boardInfoTemplate, 8, false);
        this.pointList = _is.readStruct(pointListTemplate, 9, false);
        this.priceList = _is.readStruct(priceListTemplate, 10, false);
        this.valueList = _is.readStruct(valueListTemplate, 11, false);
        // Unlike the struct reads, this call receives the current total alongside the tag.
        this.total = _is.read(this.total, 12, false);
        extraData = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
