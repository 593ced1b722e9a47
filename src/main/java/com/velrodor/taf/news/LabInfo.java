/*
 * Encodes one label as a code string at tag 0 and a name string at tag 1, leaving out either one
 * when it is null. readFrom reads both tags in that order and stores the endStruct result in
 * unknownFields for the next writeTo. HomePageLabs carries an array of these.
 */
package com.velrodor.taf.news;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 标签
 */
public final class LabInfo extends TafStruct {
    /**
     * 标识
     */
    public String code = "";

    /**
     * 名称
     */
    public String name = "";

    public LabInfo() {
    }

    /**
     * 标签的构造函数
     *
     * @param code 标识
     * @param name 名称
     */
    public LabInfo(String code, String name) {
        // Both values are stored as passed, nulls included.
        this.code = code;
        this.name = name;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.startStruct(unknownFields);
        if (null != this.code) {
            _os.writeString(code, 0);
        }
        if (null != this.name) {
            _os.writeString(name, 1);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.startStruct();
        this.code = _is.readString(0, false);
        this.name = _is.readString(1, false);
        unknownFields = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {

    }
}
