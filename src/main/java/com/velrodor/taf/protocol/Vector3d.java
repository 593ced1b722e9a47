/*
 * Holds three doubles, x, y and z, under tags 0 to 2, always writing all three. readFrom reads
 * them back in that order and keeps end()'s result in unknownFields for the next write.
 * Vector3dList carries arrays of it.
 */
package com.velrodor.taf.protocol;

import com.velrodor.taf.wup.codec.TafStruct;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

// Three double values
public final class Vector3d extends TafStruct {
    public double x = 0.0;
    public double y = 0.0;
    public double z = 0.0;

    public Vector3d() {
    }

    public Vector3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void writeTo(TafOutputStream output) {
        output.begin(unknownFields);
        output.write(x, 0);
        output.write(y, 1);
        output.write(z, 2);
        output.end();
    }

    @Override
    public void readFrom(TafInputStream input) {
        input.begin();
        x = input.read(x, 0, false);
        y = input.read(y, 1, false);
        z = input.read(z, 2, false);
        unknownFields = input.end();
    }

    @Override
    public void describe(StringBuilder out, int level) {
    }
}
