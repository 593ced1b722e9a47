package com.jalvotec.dkwg.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the investor guide (dkwg://investmentGuide) lists its documents and fetches the first one's PDF. */
@RunWith(RobolectricTestRunner.class)
public class InvestGuideActivityTest {

    @Test
    public void investorGuideListsDocumentsAndFetchesTheFirst() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/investorGuide/index.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"banner\":{\"image\":\"\"},\"list\":["
                    + "{\"title\":\"风险揭示书\",\"pdfUrl\":\"http://127.0.0.1:8080/static/guide1.pdf\"},"
                    + "{\"title\":\"服务协议\",\"pdfUrl\":\"http://127.0.0.1:8080/static/guide2.pdf\"}]}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            // The guide keeps its documents in storage; the user has allowed it.
            org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            // The screen drops taps less than 300 ms after boot time 0; the device has been up a while.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            Activity guide = Screens.open("dkwg://investmentGuide");
            assertEquals(InvestGuideActivity.class, guide.getClass());
            Screens.until("documents", () -> Screens.texts(guide).contains("风险揭示书"));
            assertTrue(Screens.texts(guide).contains("服务协议"));
            Screens.until("first pdf", () -> s.requests.stream().anyMatch(r -> r.startsWith("/static/guide1.pdf")));
        }
    }
}
