/*
 * Runs device login on its own HandlerThread, using message 10 for a login attempt and message 20
 * to record an extra ID. Logins are triggered at construction, by connectivity broadcasts, by
 * activity resume and pause, and by set_extra_id calls. All of these go through scheduleLogin,
 * which debounces them. An attempt lazily loads the GUID, device info and token from
 * CredentialStore, then calls LoginClient. It persists the returned GUID, token and address list
 * and broadcasts each change to this package only. Failed attempts retry with a delay that grows
 * linearly. Persisted updates are skipped if the store's test mode has changed since construction.
 */
package com.velrodor.taf.login;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.velrodor.taf.TafProviderClient;
import com.velrodor.taf.logger.BuglyHelper;
import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.logger.StringEncoder;
import com.velrodor.taf.logger.TafLogger;
import com.velrodor.taf.report.LoginResponse;
import com.velrodor.taf.report.StringListRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoginService extends TafProviderClient implements Handler.Callback {
    /**
     * These cached credentials are only touched on the handler thread. A null value is reloaded
     * from CredentialStore on every attempt until a load succeeds.
     */
    private byte[] guid = null;
    private String xua = null;
    private byte[] token = null;
    private Map<String, String> extraIds = new HashMap<>(2);

    /**
     * These fields count consecutive failures. The delay grows by 5000 ms per failure, giving 5 s,
     * 10 s, up to 50 s for the tenth retry.
     */
    private int retryCount = 0;
    private long retryDelay = 0L;

    final Context appContext;
    /**
     * This flag is set from the activity callbacks and read on the handler thread, so it needs
     * volatile to be visible across threads.
     */
    volatile boolean active = false;
    /**
     * Snapshot of the store's test mode at construction. The update methods compare against it.
     */
    private final boolean initialFlag;
    private final Handler handler;
    private LoginClient loginClient;
    private CredentialStore credentialStore;

    public LoginService(Context context) {
        super(context);
        this.appContext = context;
        HandlerThread thread = new HandlerThread("TAFLoginService");
        thread.start();
        // The handler runs on the new thread with this object as its callback, so handleMessage
        // and the network login never run on the caller's thread.
        this.handler = new Handler(thread.getLooper(), this);
        this.loginClient = new LoginClient(this.appContext);
        this.credentialStore = new CredentialStore(this.appContext, true);
        this.initialFlag = this.credentialStore.isTestMode();
        // connectivityReceiver and lifecycleCallbacks are field initializers. They run before the
        // constructor body, so they are already non-null here even though they are declared
        // further down.
        this.appContext.registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (this.appContext instanceof Application) {
            ((Application) this.appContext).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        scheduleLogin();
        // The test-environment notice is shown only when the store is in test mode.
        if (this.initialFlag) {
            showTestModeToast();
        }
    }

    @Override
    public Bundle call(String method, String tag, Bundle extras) {
        if (!TextUtils.equals(method, "set_extra_id")) {
            return super.call(method, tag, extras);
        } else {
            String extraId = extras != null ? extras.getString("data") : null;
            // The pair is handed to the handler thread instead of writing extraIds directly, which
            // keeps every mutation of the map on that single thread.
            this.handler.obtainMessage(20, new Pair<>(tag, extraId)).sendToTarget();
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        String loginInfo;
        switch (msg.what) {
            case 10:
                // Without a network connection the attempt is dropped and no retry is scheduled.
                // The next login then depends on another trigger.
                if (DeviceUtils.isNetworkConnected(this.appContext)) {
                    if (this.active) {
                        loginInfo = "active";
                    } else {
                        loginInfo = "background";
                    }
                    if (this.guid == null) {
                        this.guid = this.credentialStore.getGuid();
                    }
                    if (this.xua == null) {
                        this.xua = this.credentialStore.getDeviceInfo();
                    }
                    if (this.token == null) {
                        this.token = this.credentialStore.readToken();
                    }
                    boolean loginError = false;
                    if (this.guid != null) {
                        TafLogger.log("TAFLogin", "Login with GUID: %s", StringEncoder.encode(this.guid));
                    }
                    if (this.xua != null) {
                        TafLogger.log("TAFLogin", "Login with XUA: %s", this.xua);
                    }
                    if (this.token != null) {
                        TafLogger.log("TAFLogin", "Login with Token");
                    }
                    if (this.extraIds != null) {
                        TafLogger.log("TAFLogin", "Login with ExtraID: %s", this.extraIds.toString());
                    }
                    // The response's token field becomes the new GUID, its nonce becomes the
                    // token, and its profiles become the address list.
                    LoginResponse response = this.loginClient.login(loginInfo, this.guid, this.xua, null, this.extraIds, this.token);
                    if (response != null) {
                        // An attempt counts as bad only when both the GUID sent and the one
                        // returned are null, empty or all zero. In that case it is also reported
                        // as an exception.
                        if (isAllZero(this.guid) && isAllZero(response.token)) {
                            loginError = true;
                            BuglyHelper.reportException("[TAFLoginService] BAD LOGIN");
                        }
                        if (!isAllZero(response.token)) {
                            updateGuid(response.token);
                        }
                        if (response.nonce != null && response.nonce.length > 0) {
                            updateToken(response.nonce);
                        }
                        if (response.profiles != null && response.profiles.length > 0) {
                            updateAddresses(response.profiles);
                        }
                    } else {
                        loginError = true;
                    }
                    // Any success resets the backoff, so the next run of failures starts again
                    // from 5 s.
                    if (!loginError) {
                        this.retryCount = 0;
                        this.retryDelay = 0L;
                    }
                    // Once ten consecutive failures are reached, failures schedule nothing more
                    // until a success resets the count. removeMessages collapses any pending login
                    // into this single delayed retry.
                    if (loginError && this.retryCount < 10) {
                        TafLogger.log("TAFLogin", "Login by retry");
                        this.retryCount++;
                        this.retryDelay += 5000L;
                        this.handler.removeMessages(10);
                        this.handler.sendEmptyMessageDelayed(10, this.retryDelay);
                        break;
                    }
                }
                break;
            case 20:
                Pair<String, String> extraIdPair = (Pair<String, String>) msg.obj;
                // An empty tag or ID is ignored. A repeated tag replaces its earlier ID, and each
                // accepted change triggers a fresh login.
                if (!(TextUtils.isEmpty(extraIdPair.first) || TextUtils.isEmpty(extraIdPair.second))) {
                    this.extraIds.put(extraIdPair.first, extraIdPair.second);
                    scheduleLogin();
                }
                break;
        }
        return true;
    }

    final void scheduleLogin() {
        // Each call cancels any pending attempt and restarts the 1.5 s delay, so a burst of
        // triggers produces one login. This includes any backoff retry that is pending. Handler
        // makes the call usable from the main thread as well as the handler thread.
        this.handler.removeMessages(10);
        this.handler.sendEmptyMessageDelayed(10, 1500L);
    }

    private void updateGuid(byte[] value) {
        // Updates are applied only while the first-launch state matches the one seen at
        // construction. Once the store's test mode flips, responses are dropped.
        if (this.initialFlag == this.credentialStore.isTestMode()) {
            TafLogger.log("TAFLogin", "GUID changed: %s", StringEncoder.encode(value));
            this.guid = value;
            this.credentialStore.saveGuid(this.guid);
            Intent intent = new Intent("com.velrodor.taf.TAFManager.ACTION_GUID_CHANGED");
            // setPackage limits delivery of the broadcast to receivers inside this app.
            intent.setPackage(this.appContext.getPackageName());
            this.appContext.sendBroadcast(intent);
        }
    }

    private void updateToken(byte[] value) {
        // The same test-mode guard as updateGuid applies. If the mode has changed, the nonce is
        // neither cached nor saved.
        if (this.initialFlag == this.credentialStore.isTestMode()) {
            TafLogger.log("TAFLogin", "Token changed");
            this.token = value;
            this.credentialStore.saveToken(this.token);
            Intent intent = new Intent("com.velrodor.taf.TAFManager.ACTION_TOKEN_CHANGED");
            intent.setPackage(this.appContext.getPackageName());
            this.appContext.sendBroadcast(intent);
        }
    }

    private void updateAddresses(StringListRecord[] data) {
        if (this.initialFlag == this.credentialStore.isTestMode()) {
            // Each profile with keys is flattened into one AddressRecord per non-empty key. All
            // records from one profile share its version as type and its values array as servants.
            // For example, keys ["a", "", "b"] yield two records.
            List<AddressRecord> records = new ArrayList<>(data.length * 2);
            for (int i = 0; i < data.length; i++) {
                StringListRecord item = data[i];
                if (!(item == null || item.keys == null || item.keys.length <= 0)) {
                    for (int j = 0; j < item.keys.length; j++) {
                        if (!TextUtils.isEmpty(item.keys[j])) {
                            AddressRecord record = new AddressRecord();
                            record.type = item.version;
                            record.address = item.keys[j];
                            record.servants = item.values;
                            records.add(record);
                        }
                    }
                    TafLogger.log("TAFLogin", "Address updated: %d | %s | %s", item.version, Arrays.toString(item.keys), Arrays.toString(item.values));
                }
            }
            // The list is saved and the broadcast sent even when every profile was skipped and the
            // list is empty.
            this.credentialStore.saveAddressList(records);
            Intent intent = new Intent("com.velrodor.taf.TAFManager.ACTION_ADDRESS_UPDATED");
            intent.setPackage(this.appContext.getPackageName());
            try {
                // A failure to send this broadcast is swallowed, so the saved list stays in place.
                this.appContext.sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
    }

    // Null or empty arrays count as all zero.
    private boolean isAllZero(byte[] value) {
        if (value == null || value.length <= 0) {
            return true;
        }
        // OR-ing every byte together leaves zero only if each byte is zero. For example, [0, 0, 4]
        // gives 4, which is not all zero.
        byte total = value[0];
        for (int i = 1; i < value.length; i++) {
            total = (byte) (total | value[i]);
        }
        return total == 0;
    }

    private final BroadcastReceiver connectivityReceiver = new NetworkLoginReceiver(this);

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LoginActivityCallbacks(this);

    private void showTestModeToast() {
        // If this marker file exists in the app's files directory, the notice is suppressed.
        File file = new File(this.appContext.getFilesDir(), "velrodor_taf_test_no_alert.dat");
        if (!file.exists()) {
            String message = "[UPTAF] " + this.appContext.getPackageName() + " 处于测试环境";
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The task is posted to the main looper because Toast has to be shown from a thread
            // with a looper, and the handler thread is busy with logins.
            mainHandler.post(new TestModeToastTask(this, message, mainHandler));
        }
    }
}
