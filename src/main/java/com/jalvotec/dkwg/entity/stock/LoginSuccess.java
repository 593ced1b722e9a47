/*
 * Holds a login flag or a tag; each constructor sets one and leaves the other at its default.
 */
package com.jalvotec.dkwg.entity.stock;

public class LoginSuccess {

    public boolean login;
    public String tag;

    public LoginSuccess(boolean login) {
        this.login = login;
    }

    public LoginSuccess(String tag) {
        this.tag = tag;
    }
}
