/*
 * Holds one market server endpoint: host, port, servant name, display label, level-2 flag and a
 * request failure count. equals compares only ip, port and servantName, so entries that differ
 * only in display name, flag or failure count are equal. That is the same key MarketDatabase uses
 * to update failure counts.
 */
package com.velrodor.sdk.market.internal.model;

public final class ServerAddress {

    /** IP地址 */
    public String ip = "";
    /** 端口 */
    public int port = 80;
    /** servant名字 */
    public String servantName = "";
    /** 显示的名字 */
    public String displayName = "";
    /** 是否二级行情 */
    public boolean isL2 = false;
    /** 请求失败的次数 */
    public int failedCount = 0;

    public ServerAddress() {
    }

    /**
     * displayName stays empty and failedCount stays 0. The given port replaces the default of 80.
     */
    public ServerAddress(String ip, int port, String servantName, boolean isL2) {
        this.ip = ip;
        this.port = port;
        this.servantName = servantName;
        this.isL2 = isL2;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        ServerAddress address = (ServerAddress) o;
        return ip.equals(address.ip) && port == address.port && servantName.equals(address.servantName);
    }
}
