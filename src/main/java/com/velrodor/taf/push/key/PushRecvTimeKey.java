/*
 * KEY holds pushRecvTime; as an interface field it is implicitly static.
 */
package com.velrodor.taf.push.key;

public interface PushRecvTimeKey {

    String KEY = "pushRecvTime";
}
