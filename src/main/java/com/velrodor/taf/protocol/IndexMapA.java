/*
 * Wraps one map from Integer keys to arrays of ShortLineDataItem and serializes it as a single
 * field under tag 1. A null map is skipped on write. On read, the field is replaced by whatever
 * the stream returns for tag 1, with defaultIndexMap passed in as the default.
 */
package com.velrodor.taf.protocol;

/**
  * 指数映射
  */
public final class IndexMapA extends com.velrodor.taf.wup.codec.TafStruct
{
    public java.util.Map<Integer, com.velrodor.taf.protocol.quote.ShortLineDataItem[]> indexMap = null;

    public IndexMapA()
    {
    }

    public IndexMapA(java.util.Map<Integer, com.velrodor.taf.protocol.quote.ShortLineDataItem[]> indexMap)
    {
        this.indexMap = indexMap;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        if (null != this.indexMap) {
            // The cast to the raw Map type selects the stream's Map overload for this generic
            // field.
            _os.write((java.util.Map) this.indexMap, 1);
        }
        _os.end();
    }

    /**
     * Filled once in the static block with one entry: key 0 mapped to a one-element array holding
     * a new ShortLineDataItem, matching the declared key and value types of indexMap; all
     * instances share this object.
     */
    static java.util.Map<Integer, com.velrodor.taf.protocol.quote.ShortLineDataItem[]> defaultIndexMap = new java.util.HashMap<Integer, com.velrodor.taf.protocol.quote.ShortLineDataItem[]>();
    static {
        Integer key_0 = 0;
        com.velrodor.taf.protocol.quote.ShortLineDataItem[] value_1 = new com.velrodor.taf.protocol.quote.ShortLineDataItem[1];
        {
            value_1[0] = new com.velrodor.taf.protocol.quote.ShortLineDataItem();
        }
        defaultIndexMap.put(key_0, value_1);
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is)
    {
        _is.begin();
        this.indexMap = _is.read(defaultIndexMap, 1, false);
        unknownFields = _is.end();
    }

    @Override
    public void display(StringBuilder _os, int _level ) {
    }
}
