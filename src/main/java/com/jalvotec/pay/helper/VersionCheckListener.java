/*
 * Acts on the version check started by AppUpdateChecker.checkVersion(): a failed load or a null
 * entity does nothing, and otherwise checkVersion's flag picks between a forced and an optional
 * update dialog.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.init.InitManager;

class VersionCheckListener implements InitManager.InitManagerCallback {

    final AppUpdateChecker owner;

    VersionCheckListener(AppUpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(boolean success, InitEntity initEntity) {
        if (!success || initEntity == null) return;

        int flag = InitLoader.checkVersion(owner.context, initEntity);
        InitEntity.Version version = initEntity.toVersion();
        // 2: forced update, 1: optional update
        if (flag == 2) {
            owner.showUpdateDialog("更新", version.version_memo, true, version.url, version.version_no, version.size);
        } else if (flag == 1) {
            owner.showUpdateDialog("更新", version.version_memo, false, version.url, version.version_no, version.size);
        }
    }
}
