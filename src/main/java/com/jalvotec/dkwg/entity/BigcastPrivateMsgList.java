package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * A private-letter conversation with a big name: the big name, whether the user may write
 * (authority) and the messages.
 */
public class BigcastPrivateMsgList {

    /**
     * With no setters, these fields are filled only by reflection, such as a JSON parser. A
     * missing list stays null, so callers must check it.
     */
    private String bignameName;
    private int authority;
    private List<ListBean> list;

    public String getBignameName() {
        return bignameName;
    }

    public int getAuthority() {
        return authority;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One message: text, sender's avatar, time (ms); userFlag 0 = from the user, 1 = from the big name. */
    public static class ListBean {
        private String id;
        private String content;
        private String sendIco;
        /**
         * A missing time reads as 0 ms.
         */
        private long sendTime;
        /**
         * A missing flag reads as 0, which is the same value as a message from the user.
         */
        private int userFlag;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendIco() {
            return sendIco;
        }

        public void setSendIco(String sendIco) {
            this.sendIco = sendIco;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public int getUserFlag() {
            return userFlag;
        }

        public void setUserFlag(int userFlag) {
            this.userFlag = userFlag;
        }
    }
}
