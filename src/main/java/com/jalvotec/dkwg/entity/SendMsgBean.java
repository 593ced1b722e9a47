package com.jalvotec.dkwg.entity;

/**
 * A pushed private letter: its text and the extra data telling what it belongs to.
 */
public class SendMsgBean {

    private String content;
    /**
     * Null unless the message carries extra data; check it before reading the push type.
     */
    private ExtBean ext;

    public String getContent() {
        return content;
    }

    public ExtBean getExt() {
        return ext;
    }

    /** pushType 1 = private letter; action names the conversation; time in ms; the big name's avatar. */
    public static class ExtBean {
        private int pushType;
        private String action;
        /**
         * A long because the time is in milliseconds, which overflows an int.
         */
        private long createTime;
        private String bignameIco;

        public int getPushType() {
            return pushType;
        }

        public String getAction() {
            return action;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getBignameIco() {
            return bignameIco;
        }
    }
}
