package com.jalvotec.dkwg.activity;

/**
 * Plain server answer of a check: whether it passed, and the message to show when it did not.
 */
public class CommonResult {
    public boolean success;
    /**
     * Shown to the user when success is false.
     */
    public String msg;
}
