/*
 * Wraps one map from Integer keys to arrays of BlockItem, written and read as a single field under
 * tag 1. It works the same way as the ShortLineDataItem map above: a null map is omitted on write,
 * and readFrom assigns the stream's result using a shared default map.
 */
package com.velrodor.taf.protocol;

/**
  * 指数映射
  */
public final class IndexMapB extends com.velrodor.taf.wup.codec.TafStruct
{
    public java.util.Map<Integer, com.velrodor.taf.protocol.quote.BlockItem[]> indexMap = null;

    public IndexMapB()
    {
    }

    public IndexMapB(java.util.Map<Integer, com.velrodor.taf.protocol.quote.BlockItem[]> indexMap)
    {
        this.indexMap = indexMap;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os)
    {
        _os.begin(unknownFields);
        if (null != this.indexMap) {
            // The raw Map cast chooses the Map overload of write for the generic field.
            _os.write((java.util.Map) this.indexMap, 1);
        }
        _os.end();
    }

    /**
     * Static block puts a single entry here, key 0 with a one-element array of a fresh BlockItem,
     * so the default has the same shape as indexMap; it is shared by every instance.
     */
    static java.util.Map<Integer, com.velrodor.taf.protocol.quote.BlockItem[]> defaultIndexMap = new java.util.HashMap<Integer, com.velrodor.taf.protocol.quote.BlockItem[]>();
    static {
        Integer key_0 = 0;
        com.velrodor.taf.protocol.quote.BlockItem[] value_1 = new com.velrodor.taf.protocol.quote.BlockItem[1];
        {
            value_1[0] = new com.velrodor.taf.protocol.quote.BlockItem();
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
