/*
 * Groups three arrays and a GroupInfo from the protocol4 package into one struct and converts it
 * to and from the tagged stream under tags 0 to 3. Every field is optional: a new instance holds
 * only nulls, writeTo leaves out any null field, and readFrom reads all four with the flag set to
 * false. The arrays are read by passing static one-element arrays each holding a fresh element,
 * and groupInfo by passing a static GroupInfo; these defaults are shared by all instances.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.protocol4.GroupInfo;
import com.velrodor.taf.protocol4.StockDetail;
import com.velrodor.taf.protocol4.StockInfo;
import com.velrodor.taf.protocol4.TextTriple;

public final class ReportBatch extends TafStruct {

    public StockInfo[] stockInfos;

    public TextTriple[] textTriples;

    public StockDetail[] stockDetails;

    public GroupInfo groupInfo;

    /**
     * With every field null, writeTo on a new instance writes no tagged field at all.
     */
    public ReportBatch() {
        stockInfos = null;
        textTriples = null;
        stockDetails = null;
        groupInfo = null;
    }

    public ReportBatch(StockInfo[] stockInfos, TextTriple[] textTriples, StockDetail[] stockDetails, GroupInfo groupInfo) {
        this.stockInfos = stockInfos;
        this.textTriples = textTriples;
        this.stockDetails = stockDetails;
        this.groupInfo = groupInfo;
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.begin(this.extraData);
        if (stockInfos != null) {
            out.write(stockInfos, 0);
        }
        if (textTriples != null) {
            out.write(textTriples, 1);
        }
        if (stockDetails != null) {
            out.write(stockDetails, 2);
        }
        if (groupInfo != null) {
            out.write(groupInfo, 3);
        }
        out.end();
    }

    /**
     * Reads run in the write order 0, 1, 2, 3, and extraData keeps whatever end() returns so it is
     * passed back to begin() on the next write.
     */
    @Override
    public void readFrom(TafInputStream in) {
        in.begin();
        stockInfos = in.read(defaultPrimaryItems, 0, false);
        textTriples = in.read(defaultSecondaryItems, 1, false);
        stockDetails = in.read(defaultTertiaryItems, 2, false);
        groupInfo = in.readStruct(defaultHeader, 3, false);
        extraData = in.end();
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }

    /**
     * {@link #stockInfos} 默认值
     */
    static StockInfo[] defaultPrimaryItems = new StockInfo[1];

    /**
     * {@link #textTriples} 默认值
     */
    static TextTriple[] defaultSecondaryItems = new TextTriple[1];

    /**
     * {@link #stockDetails} 默认值
     */
    static StockDetail[] defaultTertiaryItems = new StockDetail[1];

    /**
     * {@link #groupInfo} 默认值
     */
    static GroupInfo defaultHeader = new GroupInfo();

    static {
        // Fills slot 0 of each default array before readFrom uses it, since a new object array
        // starts with a null element.
        defaultPrimaryItems[0] = new StockInfo();
        defaultSecondaryItems[0] = new TextTriple();
        defaultTertiaryItems[0] = new StockDetail();
    }
}
