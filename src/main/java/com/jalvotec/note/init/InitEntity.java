/*
 * Holds the raw strings of an init configuration, most of them JSON text that a matching to...
 * method turns into one of the nested types on demand. The Gson-backed converters all use the Gson
 * from JsonUtil. They parse again on every call, and nothing is cached. A parse failure is printed
 * and returns null, so callers must check each result. toActionWhiteList works differently: it
 * hands its field to WhiteListParser together with a Context.
 */
package com.jalvotec.note.init;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvotec.note.action.WhiteListParser;
import com.jalvotec.note.util.JsonUtil;

public class InitEntity {

    /**
     * Each String stays unparsed until its converter runs. A null field gives a null result,
     * because Gson returns null for null input.
     */
    public String version;
    public String appconf;
    public String appids;
    public String linkPrefixs;
    public String aliyunInfo;
    public String contactUs;
    public String actionWhiteList;
    public String trade_url;

    /**
     * Parses version into Version. A malformed string is caught, its stack trace is printed, and
     * null is returned. The five converters below keep the same contract.
     */
    public Version toVersion() {
        try {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(version, Version.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public AppConfig toAppConfig() {
        try {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(appconf, AppConfig.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Only loginAppid is mapped, so Gson skips any other keys in appids.
     */
    public WXAppId toWXAppId() {
        try {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(appids, WXAppId.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public LinkPrefix toLinkPrefix() {
        try {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(linkPrefixs, LinkPrefix.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public AliyunInfo toAliyunInfo() {
        try {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(aliyunInfo, AliyunInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public Contact toContact() {
        try {
            Gson gson = JsonUtil.getGson();
            return gson.fromJson(contactUs, Contact.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing is caught here, so any exception from WhiteListParser reaches the caller. The
     * Context is used only to build the parser.
     */
    public String[] toActionWhiteList(Context context) {
        WhiteListParser parser = new WhiteListParser(context);
        String[] whiteList = parser.parse(actionWhiteList);
        return whiteList;
    }

    /**
     * version_code and lowest_code are ints. A JSON value Gson cannot read as a number throws, and
     * toVersion then returns null instead of a partial object.
     */
    public static class Version {
        public String version_no;
        public String version_memo;
        public String size;
        public String publish_date;
        public String url;
        public int version_code;
        public int lowest_code;
    }

    /**
     * Every status and award value is kept as a String, so callers compare or convert them
     * themselves.
     */
    public static class AppConfig {
        public String id;
        public String sign_status;
        public String sign_award;
        public String book_status;
        public String book_award;
        public String laud_status;
        public String laud_award;
        public String comment_status;
        public String comment_award;
        public String create_time;
        public String give_reward_config;
        public String open_reward_compliance;

        public String report_comment_status;

        public String report_comment_award;

        public String openRecharge;
    }

    public static class WXAppId {
        public String loginAppid;
    }

    public static class LinkPrefix {
        public String contentPrefix;
        public String sharePrefix;
        public String stockPrefix;
    }

    public static class AliyunInfo {
        public String aliyunKey;
        public String aliyunSecret;
    }

    public static class Contact {
        public String qq;
        public String phone;
    }

    public static class OpenRaward {
        public int all;
        public int book;
        public int note;
        public int course;
        public int question;
    }

    public static class ActionWhiteList {
        public String whiteList;
    }

}
