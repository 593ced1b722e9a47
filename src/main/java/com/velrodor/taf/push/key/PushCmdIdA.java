/*
 * Declares one int command id, CMD_ID_A, with the value 110.
 */
package com.velrodor.taf.push.key;

public interface PushCmdIdA {

    int CMD_ID_A = 110;
}
