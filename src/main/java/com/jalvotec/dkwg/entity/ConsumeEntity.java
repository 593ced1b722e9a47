package com.jalvotec.dkwg.entity;

/**
 * One line of the consumption/income history: what it was for, when (createTime, ms), and the
 * amount in coins or money (one of them is set, as text).
 */
public class ConsumeEntity {

    private String title;
    private String content;
    private long createTime;
    /**
     * coin and money are both text. The one left unset is null, so callers pick whichever is
     * non-null.
     */
    private String coin;
    private String money;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }
}
