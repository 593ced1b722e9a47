/*
 * Three int coordinates written and read at tags 1, 2 and 3; NestedRequest uses this type as the
 * element of its arrays.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class Point3i extends TafStruct {
    public int x = 0;
    public int y = 0;
    public int z = 0;

    public Point3i() {
    }

    public Point3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.write(x, 1);
        _os.write(y, 2);
        _os.write(z, 3);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        // Each read receives the field's current value, 0 on a new Point3i, along with its tag.
        x = _is.read(x, 1, false);
        y = _is.read(y, 2, false);
        z = _is.read(z, 3, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }
}
