/*
 * Holds one router entry (its type, address, allowed back-end servant names and priority) and
 * encodes it as a tagged struct. matchServant scores how well the entry fits a requested type and
 * servant, so callers can prefer a servant-specific match (2) over a generic one (1). writeTo and
 * readFrom use the same tags 0 to 3, and useCount is part of neither.
 */
package com.velrodor.taf.login;

import android.text.TextUtils;

import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;
import com.velrodor.taf.wup.codec.TafStruct;

/**
 * 地址记录, 记录了一台路由器的地址，优先级和接口类型
 */
public final class AddressRecord extends TafStruct {
    /**
     * 路由器的类型
     */
    public int type;
    /**
     * 路由器的地址
     */
    public String address;
    /**
     * 路由器所接的后端名称
     */
    public String[] servants;
    /**
     * 优先级
     */
    public int priority;
    /**
     * How often this address was used in this process; not sent or stored
     */
    public int useCount;

    /**
     * 匹配接口地址
     *
     * @param type 地址类型
     * @param servant 接口名
     * @return 返回0表示不匹配，1表示类型匹配且未限定接口名，2表示类型匹配而且接口名匹配
     */
    public int matchServant(int type, String servant) {
        // Type must match first; a mismatch returns 0 whatever the servant is.
        if (this.type == type) {
            // With no servant list, the entry serves any servant of this type, so it scores 1 even
            // when the requested servant is empty.
            if (servants == null || servants.length == 0) {
                return 1;
            }
            // Once a list is present, an empty requested servant cannot match and falls through to
            // 0.
            if (!TextUtils.isEmpty(servant)) {
                for (int i = 0; i < servants.length; i++) {
                    // The comparison ignores case, so a request for "Login" matches an entry
                    // "login" and returns 2; null entries in the list are skipped.
                    if (servants[i] != null && servants[i].compareToIgnoreCase(servant) == 0) {
                        return 2;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void writeTo(TafOutputStream ostream) {
        ostream.write(type, 0);
        // Address and servants are written only when present, so tags 1 and 2 may be absent;
        // readFrom reads every tag with false, marking each as optional.
        if (address != null) {
            ostream.writeString(address, 1);
        }
        if (servants != null && servants.length > 0) {
            ostream.write(servants, 2);
        }
        ostream.write(priority, 3);
    }

    @Override
    public void readFrom(TafInputStream jistream) {
        type = jistream.read(type, 0, false);
        address = jistream.readString(address, 1, false);
        servants = jistream.read(new String[]{""}, 2, false);
        priority = jistream.read(priority, 3, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {

    }
}
