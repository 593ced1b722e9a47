/*
 * Encodes three double coordinates as tags 0, 1 and 2, always writing all three, and reads them
 * back under the same tags. TripleVectorRecord nests up to three of these structs.
 */
package com.velrodor.taf.protocol;

/**
 * 三维向量
 */

public final class Vector3 extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Each coordinate starts at 0.0, so the no-argument constructor yields the origin, which is
     * what TripleVectorRecord's templates hold.
     */
    public double coordX = 0.0;
    public double coordY = 0.0;
    public double coordZ = 0.0;

    public Vector3() {
    }

    public Vector3(double coordX, double coordY, double coordZ) {
        this.coordX = coordX;
        this.coordY = coordY;
        this.coordZ = coordZ;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        _os.write(coordX, 0);
        _os.write(coordY, 1);
        _os.write(coordZ, 2);
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        coordX = _is.read(coordX, 0, false);
        coordY = _is.read(coordY, 1, false);
        coordZ = _is.read(coordZ, 2, false);
        // The context returned by endStruct is what the next writeTo passes to startStruct.
        codecContext = _is.endStruct();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
