/*
 * Records the wall-clock millisecond of construction; isAfter is strict, so two stamps made in the
 * same millisecond compare false both ways.
 */
package com.jalvotec.dkwg.http;

public class Timestamp {
    private final long createdAt;
    public Timestamp(){
        createdAt = System.currentTimeMillis();
    }

    public long getCreatedAt() {
        return createdAt;
    }
    public boolean isAfter(Timestamp other){
        return createdAt>other.getCreatedAt();
    }
}
