/*
 * Attaches a latitude, longitude, altitude and int precision to a nested StockInfo struct, encoded
 * under tags 0 to 4. Every field is written unconditionally. Only the StockInfo at tag 0 is read
 * with the flag true; the four numbers are read with false. The three doubles take tags 1 to 3 in
 * a fixed order, so swapping two of them in one method but not the other silently exchanges their
 * values.
 */
package com.velrodor.taf.protocol3;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class GeoItem extends TafStruct {
    static StockInfo defaultItem;
    public StockInfo item;
    public double latitude;
    public double longitude;
    public double altitude;
    public int precision;

    public GeoItem() {
        this.item = null;
        this.latitude = 0.0d;
        this.longitude = 0.0d;
        this.altitude = 0.0d;
        this.precision = 0;
    }

    public GeoItem(StockInfo item, double latitude, double longitude, double altitude, int precision) {
        this.item = null;
        this.latitude = 0.0d;
        this.longitude = 0.0d;
        this.altitude = 0.0d;
        this.precision = 0;
        this.item = item;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.precision = precision;
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void writeTo(TafOutputStream out) {
        out.beginStruct(this.structState);
        // item is written even when null, which is its value after the no-argument constructor.
        out.write(this.item, 0);
        out.write(this.latitude, 1);
        out.write(this.longitude, 2);
        out.write(this.altitude, 3);
        out.write(this.precision, 4);
        out.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void readFrom(TafInputStream in) {
        in.beginStruct();
        // defaultItem is a single shared StockInfo instance, used as the sample for this struct
        // read.
        this.item = in.readStruct(defaultItem, 0, true);
        this.latitude = in.read(this.latitude, 1, false);
        this.longitude = in.read(this.longitude, 2, false);
        this.altitude = in.read(this.altitude, 3, false);
        this.precision = in.read(this.precision, 4, false);
        this.structState = in.endStruct();
    }

    @Override // com.velrodor.taf.wup.codec.TafStruct
    public void display(StringBuilder sb, int level) {
    }

    static {
        defaultItem = new StockInfo();
    }
}
