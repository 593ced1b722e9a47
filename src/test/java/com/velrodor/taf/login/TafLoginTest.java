package com.velrodor.taf.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvotec.dkwg.http.LocalServer;
import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.TAFProvider;
import com.velrodor.taf.client.TafNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * The TAF identity: the first time the app asks for its GUID, the identity manager has the login service (behind the
 * app's TAFProvider) log in at the router it knows, which hands out the GUID (its binary reply cannot be served
 * by the text test server, so only the app's side is seen here).
 */
@RunWith(RobolectricTestRunner.class)
public class TafLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The identity manager, provider services and network live as long as the process; every test is a fresh one. */
    @Before
    public void freshProcess() throws Exception {
        reset(IdentityManager.class, "instance", null);
        reset(TafNetwork.class, "instance", null);
        reset(TAFProvider.class, "initialized", false);
    }

    @Test
    public void firstGuidRequestLogsInAtTheKnownRouterAndRetriesAFailure() throws Exception {
        // A router address kept from an earlier run (each login reply lists them).
        AddressRecord router = new AddressRecord();
        router.type = IdentityManager.MODE_PRIMARY;
        router.address = "127.0.0.1:8080";
        new CredentialStore(app).saveAddressList(Collections.singletonList(router));

        try (LocalServer s = new LocalServer()) {
            // The router does not answer (404): no identity is handed out.
            assertEquals("no identity before a login", "", IdentityManager.getGuid(app));
            waitForLogins(s, 1);
            String login = s.requests.stream().filter(r -> r.startsWith("/?")).findFirst().get();
            assertTrue(login, login.contains("login"));
            assertEquals("", IdentityManager.getGuid(app));

            // A failed login is tried again a few seconds later.
            waitForLogins(s, 2);
        }
    }

    @Test
    public void storedTokenGoesOutInTheLoginsTokenField() throws Exception {
        AddressRecord router = new AddressRecord();
        router.type = IdentityManager.MODE_PRIMARY;
        router.address = "127.0.0.1:8080";
        CredentialStore store = new CredentialStore(app);
        store.saveAddressList(Collections.singletonList(router));
        store.saveToken("tok-42".getBytes(StandardCharsets.UTF_8));

        try (LocalServer s = new LocalServer()) {
            IdentityManager.getGuid(app);
            waitForLogins(s, 1);
            String login = s.requests.stream().filter(r -> r.startsWith("/?")).findFirst().get();
            // The token field (tag 1) sits right before the state word (tag 2, header '#').
            assertTrue(login, Pattern.compile("tok-42#.(active|background)", Pattern.DOTALL).matcher(login).find());
        }
    }

    /** Lets the clock run (the login waits 1.5 s, a retry 5 s more) until the router has seen that many logins. */
    private static void waitForLogins(LocalServer s, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (s.requests.stream().filter(r -> r.startsWith("/?")).count() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertEquals(count, s.requests.stream().filter(r -> r.startsWith("/?")).count());
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
