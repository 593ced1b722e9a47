/*
 * Declares two int constants, 1 and 2, as public static finals.
 */
package com.velrodor.subscribe;

import java.io.Serializable;

public final class SubscribeConstants implements Serializable {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    public SubscribeConstants() {
        super();
    }
}
