/*
 * Collects the inputs of one market data request: an ordered list of stock pairs, each a set code
 * with a stock code, plus scalar fields for paging, type, flags and labels. The pairs live in two
 * parallel lists that add keeps at the same index, and size marks how many are in use. Because of
 * this, clear costs nothing and later adds reuse the old slots. copy hands out a separate
 * instance, so later edits to either side do not reach the other.
 */
package com.velrodor.sdk.market;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情请求参数
 * <p>
 * Holds the stocks of a request as pairs of set code (market) and stock code, plus the paging,
 * type and flag values the request builders in MarketRequests read.
 */
public final class QueryParams {
    /**
     * Set codes, parallel to names: entry i of each list forms pair i.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Number of pairs in use. clear() only resets it, so the earlier pairs stay readable through
     * getCode/getName until add() writes over them.
     */
    private int size;

    /**
     * Replaced as a whole by setSingleId. copy clones it, so the two instances never share an
     * array.
     */
    private int[] ids;
    private int[] types;
    private int option;
    private byte type;
    private byte subType;
    private int limit;
    private int offset;
    private int flags;
    private int extra;
    private int index;
    private int step;
    private int startIndex;
    private int count;
    private int rangeEnd;
    private boolean enabled;
    private boolean flagged;
    private String label;
    private boolean customServant;
    private String servantName;

    public QueryParams() {
    }

    /**
     * Starts with exactly one pair, so size() is 1.
     */
    public QueryParams(int setCode, String code) {
        add(setCode, code);
    }

    /**
     * @return 一个独立的副本
     */
    public QueryParams copy() {
        QueryParams copy = new QueryParams();
        // Copies every stored entry, including the slots past size that clear left behind, so the
        // copy reuses them the same way.
        copy.codes.addAll(codes);
        copy.names.addAll(names);
        copy.size = size;
        // Arrays are cloned. Strings are shared, which cannot leak changes because Strings are
        // immutable.
        copy.ids = ids == null ? null : ids.clone();
        copy.types = types == null ? null : types.clone();
        copy.option = option;
        copy.type = type;
        copy.subType = subType;
        copy.limit = limit;
        copy.offset = offset;
        copy.flags = flags;
        copy.extra = extra;
        copy.index = index;
        copy.step = step;
        copy.startIndex = startIndex;
        copy.count = count;
        copy.rangeEnd = rangeEnd;
        copy.enabled = enabled;
        copy.flagged = flagged;
        copy.label = label;
        copy.customServant = customServant;
        copy.servantName = servantName;
        return copy;
    }

    public void add(int setCode, String code) {
        // Below the list length, a slot left from before a clear is overwritten; otherwise both
        // lists grow. Example: three pairs, then clear, then add(1, "x") writes slot 0 and size
        // becomes 1, while slots 1 and 2 keep their old pairs.
        if (size < codes.size()) {
            codes.set(size, setCode);
            names.set(size, code);
        } else {
            codes.add(setCode);
            names.add(code);
        }
        size++;
    }

    /**
     * 清空股票; the pairs are only marked unused, see {@link #size}.
     */
    public void clear() {
        size = 0;
    }

    /**
     * Adds the pairs at the same positions; the shorter list decides how many.
     */
    public void addAll(List<Integer> setCodes, List<String> stockCodes) {
        // If either list is null, nothing is added and the existing pairs stay as they were.
        if (setCodes == null || stockCodes == null) {
            return;
        }
        // Example: three set codes with two stock codes add two pairs; the third set code is
        // ignored.
        for (int i = 0, n = Math.min(setCodes.size(), stockCodes.size()); i < n; i++) {
            add(setCodes.get(i), stockCodes.get(i));
        }
    }

    public void addAll(int[] setCodes, String[] stockCodes) {
        if (setCodes == null || stockCodes == null) {
            return;
        }
        for (int i = 0, n = Math.min(setCodes.length, stockCodes.length); i < n; i++) {
            add(setCodes[i], stockCodes[i]);
        }
    }

    public boolean contains(int setCode, String code) {
        // Scans only the first size pairs, so pairs hidden by clear never match. The stored
        // Integer is unboxed before ==, so the comparison is by value. A null code matches only a
        // stored null.
        for (int i = 0; i < size; i++) {
            if (codes.get(i) == setCode && (code == null ? names.get(i) == null : code.equals(names.get(i)))) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return size;
    }

    /**
     * @return 第i个股票的市场代码; 越界时为0
     */
    public int getCode(int i) {
        return i >= 0 && i < codes.size() ? codes.get(i) : 0;
    }

    /**
     * @return 第i个股票的代码; 越界时为null
     */
    public String getName(int i) {
        return i >= 0 && i < names.size() ? names.get(i) : null;
    }

    public List<String> getCodes() {
        // Returns a view backed by names, not a copy. An add that overwrites an old slot shows
        // through the view, but an add that grows names makes any later use of the view throw
        // ConcurrentModificationException.
        return names.subList(0, size);
    }

    public void setSingleId(int id) {
        // Replaces any earlier ids with a one-element array, so getFirstId then returns id.
        this.ids = new int[]{id};
    }

    public int[] getIds() {
        return ids;
    }

    /**
     * @return 第一个id; 没有id时为0
     */
    public int getFirstId() {
        // Example: ids {7, 9} give 7. A null or empty array gives 0, so an id of 0 cannot be told
        // apart from "no id".
        return ids != null && ids.length > 0 ? ids[0] : 0;
    }

    public int[] getTypes() {
        return types;
    }

    public int getOption() {
        return option;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getSubType() {
        return subType;
    }

    public void setSubType(byte subType) {
        this.subType = subType;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * 起始位置, 请求中与getRangeStart的个数成对发送
     */
    public void setStartIndex(int startIndex) {
        // Stored in startIndex and read back only through getSkipped.
        this.startIndex = startIndex;
    }

    public int getSkipped() {
        return startIndex;
    }

    /**
     * Stored in count and read back only through getRangeStart.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public int getRangeStart() {
        return count;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Leaves label unchanged. setLabeledFlag sets the flag and the label together.
     */
    public void setFlag(boolean flagged) {
        this.flagged = flagged;
    }

    public void setLabeledFlag(boolean flagged, String label) {
        this.flagged = flagged;
        this.label = label;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCustomServant() {
        return customServant;
    }

    public String getServantName() {
        return servantName;
    }
}
