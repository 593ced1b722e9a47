/*
 * Carries an array of AccountInfo records at tag 1. It writes the array only when it is non-null
 * and reads it back against a shared one-element prototype array.
 */
package com.velrodor.taf.protocol2;

public final class AccountList extends com.velrodor.taf.wup.codec.TafStruct {
    /**
     * Prototype passed to every readFrom call. It is static, so all instances share it, and it
     * should stay unchanged.
     */
    static AccountInfo[] defaultAccounts;
    static {
        defaultAccounts = new AccountInfo[1];
        defaultAccounts[0] = new AccountInfo();
    }
    public AccountInfo[] accounts = null;

    public AccountList() {
    }
    public AccountList(AccountInfo[] accounts) {
        this.accounts = accounts;
    }
    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream output) {
        output.beginStruct(this.state);
        if (accounts != null) {
            output.write(accounts, 1);
        }

        output.endStruct();
    }
    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream input) {
        input.beginStruct();
        accounts = input.read(defaultAccounts, 1, false);
        this.state = input.endStruct();
    }
    @Override
    public void display(StringBuilder display, int level) {}
}
