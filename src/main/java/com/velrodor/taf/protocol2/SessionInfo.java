/*
 * Describes a session: a short market, account and token strings, a long timestamp and two ints at
 * tags 1 to 6. writeTo omits a null account or token. readFrom reads all six tags in order and
 * keeps end's result in context.
 */
package com.velrodor.taf.protocol2;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

public final class SessionInfo extends TafStruct {
    static int cache_market;

    public short market = 0;
    public String account = "";
    public String token = "";
    public long timestamp = 0;
    public int clientType = 0;
    public int version = 0;

    public SessionInfo() {
    }

    public SessionInfo(short market, String account, String token, long timestamp, int clientType, int version) {
        this.market = market;
        this.account = account;
        this.token = token;
        this.timestamp = timestamp;
        this.clientType = clientType;
        this.version = version;
    }

    @Override
    public void writeTo(TafOutputStream _os) {
        _os.begin(context);
        _os.write(market, 1);
        // account and token are the only fields that can be missing from the output. A null value
        // skips tag 2 or 3, while the numeric tags are always written.
        if (account != null) {
            _os.writeString(account, 2);
        }
        if (token != null) {
            _os.writeString(token, 3);
        }
        _os.write(timestamp, 4);
        _os.write(clientType, 5);
        _os.write(version, 6);
        _os.end();
    }

    @Override
    public void readFrom(TafInputStream _is) {
        _is.begin();
        market = _is.read(market, 1, false);
        account = _is.readString(2, false);
        token = _is.readString(3, false);
        timestamp = _is.read(timestamp, 4, false);
        clientType = _is.read(clientType, 5, false);
        version = _is.read(version, 6, false);
        context = _is.end();
    }

    @Override
    public void display(StringBuilder _ds, int _level) {

    }
}
