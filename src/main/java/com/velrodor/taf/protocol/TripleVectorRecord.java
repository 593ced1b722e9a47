/*
 * Combines an int mode with three Vector3 values (position, velocity and acceleration) at tags 0
 * to 3. writeTo always writes mode and skips each vector that is null, so any of tags 1 to 3 may
 * be absent. readFrom reads each vector through readStruct against its own static blank Vector3
 * and saves the stream context for the next write.
 */
package com.velrodor.taf.protocol;

/**
 * 三向量记录
 */

public final class TripleVectorRecord extends com.velrodor.taf.wup.codec.TafStruct {
    public int mode = 0;
    public Vector3 position = null;
    public Vector3 velocity = null;
    public Vector3 acceleration = null;

    public TripleVectorRecord() {
    }

    public TripleVectorRecord(int mode, Vector3 position, Vector3 velocity, Vector3 acceleration) {
        this.mode = mode;
        this.position = position;
        this.velocity = velocity;
        this.acceleration = acceleration;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        // mode is the only field written unconditionally; a default instance encodes just tag 0.
        _os.write(mode, 0);
        if (null != position) {
            _os.write(position, 1);
        }
        if (null != velocity) {
            _os.write(velocity, 2);
        }
        if (null != acceleration) {
            _os.write(acceleration, 3);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        mode = _is.read(mode, 0, false);
        // Each vector tag has its own template, though all three are built the same way, as a
        // Vector3 at the origin.
        position = _is.readStruct(defaultPosition, 1, false);
        velocity = _is.readStruct(defaultVelocity, 2, false);
        acceleration = _is.readStruct(defaultAcceleration, 3, false);
        codecContext = _is.endStruct();
    }

    static Vector3 defaultPosition;
    static Vector3 defaultVelocity;
    static Vector3 defaultAcceleration;

    static {
        // Created once when the class loads and shared by every instance's reads.
        defaultPosition = new Vector3();
        defaultVelocity = new Vector3();
        defaultAcceleration = new Vector3();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
