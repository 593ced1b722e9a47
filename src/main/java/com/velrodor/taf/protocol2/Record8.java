/*
 * Encodes one record made of two long times, a byte period type, a double ratio and four long
 * volumes at tags 0 to 7. Unlike most structs in this package, its first field uses tag 0. No
 * field is conditional, so writeTo always emits all eight tags.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Record8 extends TafStruct {
    public long beginTime = 0;
    public long endTime = 0;
    public byte periodType = 0;
    public double ratio = 0;
    public long openVolume = 0;
    public long closeVolume = 0;
    public long highVolume = 0;
    public long lowVolume = 0;

    public Record8() {
    }

    public Record8(long beginTime, long endTime, byte periodType, double ratio, long openVolume, long closeVolume, long highVolume, long lowVolume) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.periodType = periodType;
        this.ratio = ratio;
        this.openVolume = openVolume;
        this.closeVolume = closeVolume;
        this.highVolume = highVolume;
        this.lowVolume = lowVolume;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.write(beginTime, 0);
        _os.write(endTime, 1);
        // periodType goes out through writeByte, while readFrom reads it with the generic read.
        // The byte current value passed in makes the byte overload the one used.
        _os.writeByte(periodType, 2);
        _os.write(ratio, 3);
        _os.write(openVolume, 4);
        _os.write(closeVolume, 5);
        _os.write(highVolume, 6);
        _os.write(lowVolume, 7);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Each read uses the same tag number as the matching write above, so renumbering one side
        // alone breaks the round trip.
        beginTime = _is.read(beginTime, 0, false);
        endTime = _is.read(endTime, 1, false);
        periodType = _is.read(periodType, 2, false);
        ratio = _is.read(ratio, 3, false);
        openVolume = _is.read(openVolume, 4, false);
        closeVolume = _is.read(closeVolume, 5, false);
        highVolume = _is.read(highVolume, 6, false);
        lowVolume = _is.read(lowVolume, 7, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }
}
