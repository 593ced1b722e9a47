/*
 * Turns an InitManager result into an UpdateCallback answer without showing any dialog.
 */
package com.jalvotec.pay.helper;

import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.init.InitManager;

class VersionCheckCallback implements InitManager.InitManagerCallback {

    final AppUpdateChecker owner;
    final AppUpdateChecker.UpdateCallback callback;

    VersionCheckCallback(AppUpdateChecker owner, AppUpdateChecker.UpdateCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCallback(boolean success, InitEntity initEntity) {
        if (!success || initEntity == null) {
            callback.onCallback(false, null);
        } else {
            // success is true only when checkVersion returns 1 or 2; for any other flag the
            // version is still passed along, with success false. A failed load or a null entity
            // gives false and null.
            int flag = InitLoader.checkVersion(owner.context, initEntity);
            callback.onCallback(flag == 2 || flag == 1, initEntity.toVersion());
        }
    }
}
