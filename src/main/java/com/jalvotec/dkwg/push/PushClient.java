/*
 * Static facade over the push SDK's CloudPushService. initPush must run first, with the
 * Application, because the other methods fetch the service from PushServiceFactory after it has
 * been initialised. initPush sets the log level and small icon, registers the device
 * asynchronously with PushInitCallback and registers the vendor push channels. Account, alias and
 * tag calls forward to the service, wrapping the caller's callback in this package's callback
 * classes. It also has helpers that build tag strings from server JSON and keep per-news push
 * counts in the "push_count" SharedPreferences file.
 */
package com.jalvotec.dkwg.push;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushClient {

    private static final String LOG_TAG = "PushManager";

    public static void initPush(Application application) {
        // Must come before getCloudPushService, which the rest of this method and every other
        // method in this class rely on.
        PushServiceFactory.init(application);
        setupLogLevel();
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setNotificationSmallIcon(R.drawable.app_push_icon);
        // Registration completes asynchronously, and its result only reaches PushInitCallback.
        pushService.register(application, new PushInitCallback());
        // 注册小米推送通道
         MiPushRegister.register(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        // 注册华为推送通道
         HuaWeiRegister.register(application);
        // 注册OPPO推送通道
         OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }

    /**
     * The service is fetched from the factory on every call instead of being stored in a field.
     */
    private static CloudPushService cloudService() {
        return PushServiceFactory.getCloudPushService();
    }

    private static void setupLogLevel() {
        // The log level is -1 unless the application reports itself debuggable, in which case it
        // is 1.
        int logLevel = -1;
        boolean isDebuggable = NoteApplication.getInstance().isDebuggable();
        if (isDebuggable) {
            logLevel = 1;
        }
        cloudService().setLogLevel(logLevel);
    }

    public static String getDeviceId() {
        return cloudService().getDeviceId();
    }

    /**
     * 绑定账号
     *
     * @param account 账号
     */
    public static void bindAccount(final String account) {
        cloudService().bindAccount(account, new BindAccountCallback());
    }

    /**
     * 解绑账户
     */
    public static void unbindAccount() {
        CloudPushService pushService = cloudService();
        // The same service instance is handed to the callback, so the callback can call back into
        // it.
        pushService.unbindAccount(new UnbindAccountCallback(pushService));
    }

    public static void addAlias(final String alias, CommonCallback pcallback) {
        cloudService().addAlias(alias, new AddAliasCallback(pcallback));
    }

    public static void removeAlias(final String alias, CommonCallback pcallback) {
        cloudService().removeAlias(alias, new RemoveAliasCallback(pcallback));
    }

    /**
     * 绑定标签
     *
     * @param target 标签目标
     * @param tags   标签列表
     * @param alias  别名
     */
    public static void bindTags(int target, String[] tags, String alias, CommonCallback pcallback) {
        cloudService().bindTag(target, tags, alias, new BindTagCallback(pcallback));
    }

    public static void unbindTags(int target, String[] tags, String alias, CommonCallback pcallback) {
        cloudService().unbindTag(target, tags, alias, new UnbindTagCallback(pcallback));
    }

    public static List<String> listTags(int target, CommonCallback pCallback) {
        // Tags arrive only through pCallback, and the method returns null every time.
        cloudService().listTags(target, pCallback);
        return null;
    }


    public static void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback pCallback) {
        cloudService().setDoNotDisturb(startHour, startMinute, endHour, endMinute, pCallback);
    }

    /**
     * Maps each "liveroom" entry to "JC:" + liveid and each "analyst" entry to "DK:" + userid.
     * Example: {"liveroom":[{"liveid":"7"}],"analyst":[{"userid":"42"}]} gives ["JC:7","DK:42"].
     * Any exception stops parsing, and the tags added so far are returned.
     */
    public static List<String> parseTagsFromJson(String json) {
        List<String> tags = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray liveTags = jsonObject.optJSONArray("liveroom");
            for (int i = 0; i < liveTags.length(); i++) {
                JSONObject tagTag = liveTags.getJSONObject(i);
                tags.add("JC:" + tagTag.getString("liveid"));
            }
            JSONArray analystTags = jsonObject.optJSONArray("analyst");
            for (int j = 0; j < analystTags.length(); j++) {
                JSONObject tagTag = analystTags.getJSONObject(j);
                tags.add("DK:" + tagTag.getString("userid"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }

    /**
     * 记录推送次数
     */
    public static void incrementPushCount(Context context, String newsId) {
        SharedPreferences preferences = context.getSharedPreferences("push_count", Context.MODE_PRIVATE);
        // Each news id has its own counter key. Example: news "9" uses "push_count_9", so 0
        // becomes 1 on the first call.
        String key = "push_count_" + newsId;
        int count = preferences.getInt(key, 0);
        // The pre-increment stores the new value, and apply() writes it to disk asynchronously.
        preferences.edit().putInt(key, ++count).apply();
    }

    /**
     * 重置推送次数
     */
    public static void resetPushCount(Context context, String newsId) {
        SharedPreferences preferences = context.getSharedPreferences("push_count", Context.MODE_PRIVATE);
        String key = "push_count_" + newsId;
        // The key is set to 0 and not removed, so later reads see an explicit zero.
        preferences.edit().putInt(key, 0).apply();
    }

}
