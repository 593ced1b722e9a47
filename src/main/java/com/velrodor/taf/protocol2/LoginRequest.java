/*
 * Carries login input: an optional ClientContext at tag 0, the password string at tag 1, and two
 * shorts at tags 2 and 3. These are written and read in tag order inside one begin/end pair.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class LoginRequest extends TafStruct {
    static ClientContext cache_identity;

    public ClientContext identity = null;
    public String password = "";
    public short loginType = 0;
    /**
     * Starts at 100, and readFrom passes this current value to read for tag 3.
     */
    public short pageSize = 100;

    public LoginRequest() {
    }

    public LoginRequest(ClientContext identity, String password, short loginType, short pageSize) {
        this.identity = identity;
        this.password = password;
        this.loginType = loginType;
        this.pageSize = pageSize;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        if (identity != null) {
            _os.write(identity, 0);
        }
        _os.writeString(password, 1);
        _os.write(loginType, 2);
        _os.write(pageSize, 3);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        identity = _is.readStruct(cache_identity, 0, false);
        // Tag 1 is the only field here read with true as the last argument; every other field
        // passes false.
        password = _is.readString(1, true);
        loginType = _is.read(loginType, 2, false);
        pageSize = _is.read(pageSize, 3, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }

    static {
        cache_identity = new ClientContext();
    }
}
