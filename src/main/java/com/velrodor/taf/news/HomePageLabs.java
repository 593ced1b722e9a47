/*
 * Holds one page of labels: a total count at tag 0, a LabInfo array at tag 1 and a nextToken
 * string at tag 2. writeTo always writes total and skips a null labs array or a null nextToken.
 * readFrom reads the tags in order, getting the array through the read overload that the LabInfo[]
 * type of DEFAULT_LABS selects.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 首页标签列表
 */
public final class HomePageLabs extends TafStruct {
    /**
     * 默认的int值
     */
    static int DEFAULT_COUNT = 0;
    /**
     * 默认的标签列表
     */
    static LabInfo[] DEFAULT_LABS;

    /**
     * 总数
     */
    public int total = 0;

    /**
     * 标签列表
     */
    public LabInfo[] labs = null;

    /**
     * 下一页使用的索引
     */
    public String nextToken = "";

    public HomePageLabs() {
    }

    /**
     * 首页标签列表的构造函数
     *
     * @param total     总数
     * @param labs      标签列表
     * @param nextToken 下一页使用的索引
     */
    public HomePageLabs(int total, LabInfo[] labs, String nextToken) {
        this.total = total;
        this.labs = labs;
        this.nextToken = nextToken;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        _os.write(total, 0);
        // An empty but non-null array still passes this check and is written.
        if (null != this.labs) {
            _os.write(labs, 1);
        }
        if (null != this.nextToken) {
            _os.writeString(nextToken, 2);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.total = _is.read(total, 0, false);
        this.labs = (_is.read(DEFAULT_LABS, 1, false));
        this.nextToken = _is.readString(2, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }

    static {
        // The template array holds one default LabInfo instance, shared by every readFrom call.
        DEFAULT_LABS = new LabInfo[1];
        (DEFAULT_LABS)[0] = new LabInfo();
    }
}
