package com.jalvotec.dkwg.entity;

/**
 * A row of the market refresh setting: a header (time -2) or an interval choice in seconds (-1 =
 * no refresh) for the network it is for (code "WIFI" or "NOTWIFI").
 */
public class MarketSetting {

    private final String name;
    private final String code;
    /**
     * The values -2 and -1 are markers, not intervals.
     */
    private final int time;

    public MarketSetting(String name, int time) {
        // Leaves code null, so such a row is tied to neither "WIFI" nor "NOTWIFI".
        this(name, null, time);
    }

    public MarketSetting(String name, String code, int time) {
        this.name = name;
        this.code = code;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getTime() {
        return time;
    }
}
