/*
 * Runs the request layer against a LocalServer that returns a canned body for each path and
 * records every request it receives. The first test rebuilds the signature from the form body the
 * server saw. The second sends four kinds of answer through call, which turns each outcome into a
 * string that can be compared. The third checks that errcode 103 also logs the user out. Each test
 * waits for its callback with waitFor, which keeps the main looper running so posted callbacks can
 * fire.
 */
package com.jalvotec.dkwg.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.notes.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's HTTP plumbing: every request carries the common parameters and a signature over them, and the
 * answer's envelope {errcode, status, errmessage, data} decides between success and failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initApp() throws Exception {
        // Clearing the static instance field through reflection drops the manager a previous test
        // left behind, so init below runs on a fresh one with this test's application; the
        // callback asserts that init succeeded.
        Field instance = InitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> assertTrue(ok));
    }

    @Test
    public void postCarriesCommonParamsAndTheirSignature() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/isRead.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            Map<String, String> params = new HashMap<>();
            params.put("category", "NEWS");
            // An empty value tests the rule, checked below, that empty values never enter the
            // signature.
            params.put("clearTime", "");
            AtomicReference<String> done = new AtomicReference<>();
            RequestProvider.getInstance().put(app, params, "/api/user/isRead.do", new ResultCallback<String>(String.class) {
                @Override
                public void onSuccess(String data) {
                    done.set("ok");
                }
            });
            waitFor(done);

            String request = s.requests.stream().filter(r -> r.startsWith("/api/user/isRead.do")).findFirst().get();
            // TreeMap keeps the keys sorted, which the signature rebuild relies on.
            Map<String, String> sent = new TreeMap<>();
            // Everything after the first space of the recorded request is read as the form body;
            // each pair is URL-decoded, and a pair without '=' maps to "".
            for (String pair : request.substring(request.indexOf(' ') + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                sent.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            assertEquals("android", sent.get("platform"));
            assertEquals("NEWS", sent.get("category"));
            assertNotNull(sent.get("timestamp"));
            assertNotNull(sent.get("deviceId"));
            assertNotNull(sent.get("version"));
            // The server checks: uppercase MD5 of the secret, then each non-empty key and value in key order.
            String sign = sent.remove("sign");
            // sign has already been taken out of the map, so it is not part of its own input.
            StringBuilder text = new StringBuilder("YOUR_SIGN_SECRET");
            // Example: with category=NEWS and clearTime= only "categoryNEWS" is added for those
            // two, and the keys follow in sorted order.
            sent.forEach((k, v) -> { if (!v.isEmpty()) text.append(k).append(v); });
            assertEquals(CommonUtil.md5(text.toString()).toUpperCase(), sign);
        }
    }

    @Test
    public void envelopeDecidesSuccessOrFailure() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Three canned answers: a success envelope whose data is an object, a failure envelope
            // with errcode 105, and a body that is not JSON.
            s.answer("/api/user/msgCenterList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"nick\":\"Old Wang\"}}");
            s.answer("/api/user/queryMsgCenter.do", "{\"errcode\":\"105\",\"status\":\"0\",\"errmessage\":\"No such user\",\"data\":\"\"}");
            s.answer("/api/index/set.do", "<html>gateway error</html>");

            assertEquals("ok Old Wang", call("/api/user/msgCenterList.do"));
            assertEquals("failed 105 No such user", call("/api/user/queryMsgCenter.do"));
            // A body that cannot be read as an envelope fails with code -1 and the server-error
            // string instead of reaching onSuccess.
            assertEquals("failed -1 " + app.getString(R.string.request_server_error), call("/api/index/set.do"));
            // Nobody answers this path (404): no body at all.
            assertEquals("failed -1 " + app.getString(R.string.request_network_error), call("/api/product/list.do"));
        }
    }

    /** A token the server no longer accepts ends the session: the user is logged out. */
    @Test
    public void invalidTokenLogsTheUserOut() throws Exception {
        UserManager users = UserManager.getInstance();
        try (LocalServer s = new LocalServer()) {
            users.saveProperty(app, UserManager.UserKeys.KEY_USER_ID, "42");
            assertTrue(users.isLogin(app));
            s.answer("/api/user/msgCenterList.do", "{\"errcode\":\"103\",\"status\":\"0\",\"errmessage\":\"Please log in again\",\"data\":\"\"}");

            assertEquals("failed 103 Please log in again", call("/api/user/msgCenterList.do"));
            assertFalse(users.isLogin(app));
        } finally {
            // Clears the saved user so later tests do not start signed in.
            users.clearCache();
        }
    }

    private String call(String path) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        RequestProvider.getInstance().post(app, null, path, new ResultCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                result.set("ok " + data.optString("nick"));
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                result.set("failed " + code + " " + message);
            }
        });
        waitFor(result);
        return result.get();
    }

    /**
     * Polls for up to 10 s, idling the main looper each round and sleeping 20 ms so the server
     * thread can answer; on timeout it returns without failing, and the caller's assertions then
     * see null.
     */
    private static void waitFor(AtomicReference<String> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
