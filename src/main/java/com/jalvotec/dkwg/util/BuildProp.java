/*
 * Loads the system build.prop file from the device root directory into a Properties table when
 * create() builds the object, then answers lookups from that table. Every accessor delegates
 * straight to the loaded Properties. The returned sets and collections are therefore views of that
 * table, not copies, and nothing re-reads the file afterwards.
 */
package com.jalvotec.dkwg.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProp {

    private final Properties properties = new Properties();

    private BuildProp() throws IOException {
        properties.load( new FileInputStream( new File( Environment.getRootDirectory(), "build.prop" ) ) );
    }

    public boolean hasKey( Object key ) {
        return properties.containsKey( key );
    }

    public boolean hasValue( Object value ) {
        return properties.containsValue( value );
    }

    public Set<Map.Entry<Object, Object>> entries() {
        return properties.entrySet();
    }

    public String getProperty( String key ) {
        return properties.getProperty( key );
    }

    public String getPropertyOrDefault( String key, String default_property ) {
        return properties.getProperty( key, default_property );
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> keys() {
        return properties.keys();
    }
    public Set<Object> keySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> values() {
        return properties.values();
    }

    /**
     * This is the only way to get an instance. Each call opens and parses the file again, and a
     * failure while opening or reading it surfaces as the IOException.
     */
    public static BuildProp  create() throws IOException {
        return new BuildProp();
    }

}
