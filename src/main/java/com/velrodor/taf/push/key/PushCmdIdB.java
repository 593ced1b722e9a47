/*
 * Declares one int command id, CMD_ID_B, set to 100.
 */
package com.velrodor.taf.push.key;

public interface PushCmdIdB {

    int CMD_ID_B = 100;
}
