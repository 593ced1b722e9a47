package com.jalvotec.dkwg.entity.stock;

/**
 * A watch-list stock as sent to and read from the server: code, market set code and name.
 */
public class StockAdd {

    private String code;
    /**
     * Market set code, stored apart from the stock code; both are set and read independently.
     */
    private String setCode;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSetCode() {
        return setCode;
    }

    public void setSetCode(String setCode) {
        this.setCode = setCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
