/*
 * Wraps one LoginResponse as tag 0, the same struct that ChangeSet carries at tag 0. A null
 * payload yields a struct with nothing between startStruct and endStruct. readFrom reads the
 * payload through readStruct using a shared blank LoginResponse.
 */
package com.velrodor.taf.protocol;

/**
 * 负载封装
 */

public final class PayloadWrapper extends com.velrodor.taf.wup.codec.TafStruct {
    public LoginResponse payload = null;

    public PayloadWrapper() {
    }

    public PayloadWrapper(LoginResponse payload) {
        this.payload = payload;
    }

    @Override
    public void writeTo(com.velrodor.taf.wup.codec.TafOutputStream _os) {
        _os.startStruct(codecContext);
        if (null != payload) {
            _os.write(payload, 0);
        }
        _os.endStruct();
    }

    @Override
    public void readFrom(com.velrodor.taf.wup.codec.TafInputStream _is) {
        _is.startStruct();
        payload = _is.readStruct(defaultPayload, 0, false);
        codecContext = _is.endStruct();
    }

    static LoginResponse defaultPayload;

    static {
        // Created once and shared by every instance as the template for tag 0.
        defaultPayload = new LoginResponse();
    }

    @Override
    public void display(StringBuilder _os, int _level) {
    }
}
