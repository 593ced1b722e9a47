/*
 * Carries a flat array of Point3i at tag 1 and a map from Short keys to Point3i arrays at tag 2.
 * Either one is left out of the output when null, and readFrom rebuilds both from the static
 * samples.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

import java.util.HashMap;
import java.util.Map;

public final class NestedRequest extends TafStruct {
    /**
     * One-element array holding a default Point3i; read receives it for tag 1.
     */
    static Point3i[] cache_points;
    /**
     * Sample map whose single entry maps key 0 to a one-element Point3i array, built in the second
     * static block. This gives read a map entry with the expected key and value types.
     */
    static Map<Short, Point3i[]> cache_grouped;

    public Point3i[] points = null;
    public Map<Short, Point3i[]> grouped = null;

    public NestedRequest() {
    }

    public NestedRequest(Point3i[] points, Map<Short, Point3i[]> grouped) {
        this.points = points;
        this.grouped = grouped;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (points != null) {
            _os.write(points, 1);
        }
        if (grouped != null) {
            _os.write(grouped, 2);
        }
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        points = _is.read(cache_points, 1, false);
        grouped = _is.read(cache_grouped, 2, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_points = new Point3i[1];
        cache_points[0] = new Point3i();
    }

    static {
        cache_grouped = new HashMap<>();
        Short _k0 = 0;
        Point3i[] _v0 = new Point3i[1];
        _v0[0] = new Point3i();
        cache_grouped.put(_k0, _v0);
    }
}
