/*
 * Holds one constant, KEY, naming diffPacket, for any class to reference.
 */
package com.velrodor.taf.push.key;

public interface DiffPacketKey {

    String KEY = "diffPacket";
}
