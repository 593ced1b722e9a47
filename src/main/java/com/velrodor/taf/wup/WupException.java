/*
 * Unchecked exception that carries a caught Exception as its cause.
 */
package com.velrodor.taf.wup;

public class WupException extends RuntimeException {

    public WupException(Exception e) {
        super(e);
    }
}
