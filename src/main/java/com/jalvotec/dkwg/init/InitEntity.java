/*
 * Keeps each section of the init response as an undecoded JSON string and decodes it on demand
 * into the nested types, using the shared Gson instance. Each to* decoder except toActionWhiteList
 * catches any parse error, prints it and returns null, so InitLoader's checks read null as an
 * invalid section. Nothing is stored after decoding, so every call parses the string again.
 */
package com.jalvotec.dkwg.init;

import android.content.Context;

import com.jalvotec.dkwg.router.WhiteListManager;
import com.jalvotec.dkwg.util.GsonUtil;

public class InitEntity {

    /**
     * Filled by InitLoader.parseEntity; actionWhiteList comes from the whiteActionList key, and
     * trade_url is optional, becoming an empty string when the key is absent.
     */
    public String version; // 版本信息
    public String appconf; // 一些配置信息
    public String appids; // appid
    public String linkPrefixs; // 链接前缀
    public String aliyunInfo; // 阿里云
    public String contactUs; // 联系我们
    public String actionWhiteList; // 行为白名单
    public String trade_url;// 交易接口

    /**
     * Gson returns null for a null string, so an absent section gives null just as a malformed one
     * does.
     */
    public Version toVersion() {
        try {
            return GsonUtil.getGson().fromJson(version, Version.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AppConfig toAppConfig() {
        try {
            return GsonUtil.getGson().fromJson(appconf, AppConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public WXAppId toWXAppId() {
        try {
            return GsonUtil.getGson().fromJson(appids, WXAppId.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public LinkPrefix toLinkPrefix() {
        try {
            return GsonUtil.getGson().fromJson(linkPrefixs, LinkPrefix.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AliyunInfo toAliyunInfo() {
        try {
            return GsonUtil.getGson().fromJson(aliyunInfo, AliyunInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Contact toContact() {
        try {
            return GsonUtil.getGson().fromJson(contactUs, Contact.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * WhiteListManager does the parsing, and anything it throws is not caught here;
     * InitLoader.checkActionWhiteList treats only a null array as invalid.
     */
    public String[] toActionWhiteList(Context context) {
        WhiteListManager mgr = new WhiteListManager(context);
        return mgr.parseWhiteList(actionWhiteList);
    }

    /**
     * checkVersion forces an update when lowest_code exceeds the installed versionCode, and offers
     * one when only version_code does.
     */
    public static class Version {
        public String version_no;// 新版本号
        public String version_memo;// 版本描述
        public String publish_date;//更新时间
        public String size;// 安装包大小
        public int version_code;// 从这个版本代号才需要提示升级
        public int lowest_code;// 比该代号低的版本强制升级
        public String url;//应用市场更新链接
    }

    /**
     * Decoded in InitManager.applyEntity and stored whole by CacheUtils.saveAppConfig; most flags
     * and reward amounts stay strings as sent.
     */
    public static class AppConfig {
        public String id;
        public String declare;
        public int stockMarketShow;// 股市行情是否显示
        public String open_reward_compliance;//是否合规
        public String give_reward_config;//打赏配置
        public String laud_award;//点赞奖励金币
        public String sign_award;//签到奖励
        public String book_award;//学习奖励
        public String comment_award;//评论奖励
        public String laud_status;// 点赞开关
        public String book_status; //学习开关
        public String sign_status;//签到开关
        public String comment_status; // 评论开关
        public String report_comment_status;//举报评论开关
        public String report_comment_award;//举报奖励金币
        public String create_time;
        public String openRecharge;//是否开放充值
    }

    public static class OpenRaward {
        public int all;
        public int book;
        public int note;
        public int question;
        public int course;
    }

    /**
     * checkWXAppId requires loginAppid to be non-null and non-empty.
     */
    public static class WXAppId {
        public String loginAppid;// 获取微信授权码请求的appID
    }

    /**
     * checkLinkPrefixes requires all three values to start with http, ignoring case.
     */
    public static class LinkPrefix {
        public String contentPrefix;// 内容前缀
        public String stockPrefix;// 个股前缀
        public String sharePrefix;// 分享链接前缀
    }

    /**
     * Both values must be non-empty to pass checkAliyunInfo; applyEntity then hands them to
     * OssUploader.AliyunKeyStore.
     */
    public static class AliyunInfo {
        public String aliyunKey;
        public String aliyunSecret;
    }

    public static class Contact {
        public String phone;
        public String qq;
        public String reportPhone; //举报热线
        public String reportMail;//举报邮箱
        public String reportFlowImage;//举报流程图
    }

    public static class ActionWhiteList {
    	public String whiteList;
    }
}
