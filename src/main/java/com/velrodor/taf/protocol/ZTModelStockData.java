/*
 * Wraps one nested struct as tag 0 of a TAF struct. writeTo writes it only when it is non-null.
 * readFrom reads it with a static sample instance and keeps endStruct's result for the next
 * writeTo.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * Reply data of "ZTModelStock": indexes and value pairs of the model.
 */
public final class ZTModelStockData extends TafStruct {
    /**
     * Sample instance for the reader, shared by every instance of this class.
     */
    static IntPairList2 defaultModelList = new IntPairList2();

    public IntPairList2 modelList = null;

    public ZTModelStockData() {
    }

    @Override
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.unknownFields);
        if (this.modelList != null) {
            out.write(this.modelList, 0);
        }
        out.endStruct();
    }

    @Override
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        this.modelList = in.read(defaultModelList, 0, false);
        this.unknownFields = in.endStruct();
    }

    @Override
    public void display(StringBuilder sb, int level) {
    }
}
