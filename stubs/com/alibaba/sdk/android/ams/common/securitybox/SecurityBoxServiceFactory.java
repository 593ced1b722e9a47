/*
 * Stand-in for com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxServiceFactory of the
 * Alibaba Cloud SDKs (not served): a plain stand-in written from the app's callers. The app key is
 * the "com.alibaba.app.appkey" meta-data of the manifest, read once PushServiceFactory.init has run.
 */
package com.alibaba.sdk.android.ams.common.securitybox;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class SecurityBoxServiceFactory {
    public static SecurityBoxService getSecurityBoxService() {
        return new SecurityBoxService() {
            @Override
            public String getAppKey() {
                Context context = PushServiceFactory.getContext();
                if (context == null) {
                    return null;
                }
                try {
                    ApplicationInfo info = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Object key = info.metaData == null ? null : info.metaData.get("com.alibaba.app.appkey");
                    return key == null ? null : key.toString();
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public String getMpsDeviceId() {
                CloudPushService service = PushServiceFactory.getCloudPushService();
                return service == null ? null : service.getDeviceId();
            }
        };
    }
}
