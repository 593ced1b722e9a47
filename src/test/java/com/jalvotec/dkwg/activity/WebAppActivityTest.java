package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.notes.R;

import org.apache.cordova.general.GeneralPlugin;
import org.apache.cordova.payment.PluginPay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLEncoder;

/**
 * An http link routed as dkwg://web opens the H5 container, which loads the page in its web view; the page's
 * links, bridge and plug-in calls go through the app (hybrid bridge); dkwg://openApp hands a scheme to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppActivityTest {

    @Test
    public void webLinkOpensContainerThatLoadsThePage() {
        ScreenTestSupport.initApp();
        String page = "http://127.0.0.1:8080/h5/page.html?a=1";
        // route yields an intent for the container. The title extra is added afterwards, since the
        // container reads it from its intent.
        Intent intent = RouterFacade.getInstance().route(RuntimeEnvironment.getApplication(), UriUtils.toWebLink(page));
        assertEquals(WebAppActivity.class.getName(), intent.getComponent().getClassName());
        intent.putExtra(WebAppActivity.TITLE, "Page title");

        // Creating the activity is enough for it to load the page and set the title; it is not
        // resumed.
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class, intent).create().get();
        assertEquals(page, shadowOf(activity.getSystemWebView()).getLastLoadedUrl());
        assertEquals("Page title", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void pageAuthLinkAnswersItsCallbackWithServerData() throws Exception {
        try (LocalServer s = ScreenTestSupport.server()) {
            s.answer("/api/h5/token.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"tok-1\"}");
            ScreenTestSupport.initApp();
            WebAppActivity activity = open("http://127.0.0.1:8080/h5/page.html");
            // The auth request names the URL to fetch and the page function, onToken, to call with
            // the result.
            String json = "{\"url\":\"http://127.0.0.1:8080/api/h5/token.do\",\"type\":1,\"callback\":\"onToken\"}";
            // The page navigates to the auth link; the web view asks its client, which asks the plug-ins.
            String link = GeneralPlugin.AUTH_ACTION + "?data=" + URLEncoder.encode(json, "UTF-8");
            // Returns true, so the app handles the link itself and the web view does not navigate
            // to it.
            assertTrue(shadowOf(activity.getSystemWebView()).getWebViewClient().shouldOverrideUrlLoading(activity.getSystemWebView(), link));
            ScreenTestSupport.waitFor(() -> String.valueOf(shadowOf(activity.getSystemWebView()).getLastLoadedUrl()).startsWith("javascript:onToken("));
            // The server's data string is passed to the callback as a quoted string literal.
            assertEquals("javascript:onToken(\"tok-1\")", shadowOf(activity.getSystemWebView()).getLastLoadedUrl());
        }
    }

    @Test
    public void pageVideoGoesFullScreenAndBack() {
        ScreenTestSupport.initApp();
        WebAppActivity activity = open("http://127.0.0.1:8080/h5/video.html");
        WebChromeClient chrome = shadowOf(activity.getSystemWebView()).getWebChromeClient();
        // Going full screen hides the title bar with INVISIBLE. Hiding the custom view makes it
        // VISIBLE again.
        chrome.onShowCustomView(new View(activity), () -> { });
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.title_layout).getVisibility());
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_layout).getVisibility());
    }

    @Test
    public void pageLinksToDialAndToCloseAreHandledByTheApp() {
        ScreenTestSupport.initApp();
        WebAppActivity activity = open("http://127.0.0.1:8080/h5/page.html");
        // Returns false, so the web view does not open tel: itself and the app starts a dial
        // intent instead. The dash in 010-1234 is stripped, giving tel:0101234.
        assertFalse(GeneralPlugin.getInstance().shouldAllowNavigation("tel:010-1234"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0101234", dial.getDataString());
        // The finish link is refused as navigation and closes the container.
        assertFalse(GeneralPlugin.getInstance().shouldAllowNavigation(GeneralPlugin.FINISH_ACTION));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payOrderWithoutItsFieldsAnswersThePageWithTheFailure() throws Exception {
        ScreenTestSupport.initApp();
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), UriUtils.toWebLink("http://127.0.0.1:8080/h5/pay.html"));
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class, intent).setup().get();
        // The page's native bridge is reached by reflection, the way the page script would call
        // it.
        Object bridge = shadowOf(activity.getSystemWebView()).getJavascriptInterface("_cordovaNative");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        // Calls the pay plug-in with callback id pay1 and an order that holds only partnerid.
        // Idling the main looper lets the answer reach the page.
        exec.invoke(bridge, "PluginPay", "pay", "pay1", "[\"{\\\"partnerid\\\":\\\"p\\\"}\"]");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(activity.getSystemWebView()).getLastLoadedUrl();
        // The failure comes back through callbackFromNative for pay1 with the success flag false
        // and the send-failed error.
        assertTrue(answer, answer.startsWith("javascript:cordova.callbackFromNative(\"pay1\",false,") && answer.contains(PluginPay.ERROR_SEND_REQUEST_FAILED));
    }

    @Test
    public void openAppLinkHandsTheSchemeToAnotherAppOrShowsTheMessage() {
        ScreenTestSupport.initApp();
        Application app = RuntimeEnvironment.getApplication();
        String link = "dkwg://openApp?scheme=" + Uri.encode("weixin://dl/chat") + "&errorMessage=" + Uri.encode("Install WeChat");
        // The target scheme and the message to show if no app takes it are both URL-encoded query
        // parameters.
        Intent intent = RouterFacade.getInstance().resolveIntent(app, link);
        assertEquals(OpenAppActivity.class.getName(), intent.getComponent().getClassName());
        OpenAppActivity opened = Robolectric.buildActivity(OpenAppActivity.class, intent).create().get();
        // The activity finishes at once and only forwards the scheme as the data of the next
        // started intent.
        assertTrue(opened.isFinishing());
        assertEquals("weixin://dl/chat", shadowOf(opened).getNextStartedActivity().getDataString());

        // From here, starting an activity that no installed app resolves fails, so the same link
        // finishes again and shows the given message as a toast.
        shadowOf(app).checkActivities(true);
        assertTrue(Robolectric.buildActivity(OpenAppActivity.class, intent).create().get().isFinishing());
        assertEquals("Install WeChat", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageNamesItsTitleThroughTheBridgeAndItsPdfOpensInTheViewer() throws Exception {
        ScreenTestSupport.initApp();
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), UriUtils.toWebLink("http://127.0.0.1:8080/h5/fund.html"));
        WebAppActivity activity = Robolectric.buildActivity(WebAppActivity.class, intent).setup().get();
        Object control = shadowOf(activity.getSystemWebView()).getJavascriptInterface("control");
        // The title arrives URL-encoded through the control interface's sendMessage together with
        // the value 4.
        control.getClass().getMethod("sendMessage", String.class, int.class).invoke(control, URLEncoder.encode("{\"title\":\"Fund page\"}", "UTF-8"), 4);
        assertEquals("Fund page", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        // Starting a download with the PDF MIME type opens PDFViewActivity with the file's address
        // in the URL extra, rather than downloading inside the web view.
        shadowOf(activity.getSystemWebView()).getDownloadListener().onDownloadStart("http://127.0.0.1:8080/h5/report.pdf", "", "", "application/pdf", 100);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/h5/report.pdf", pdf.getStringExtra(WebAppActivity.URL));
    }

    /**
     * Resolves the page as a web link and only creates the container, enough for it to load the
     * page and register its clients.
     */
    private static WebAppActivity open(String page) {
        Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), UriUtils.toWebLink(page));
        return Robolectric.buildActivity(WebAppActivity.class, intent).create().get();
    }
}
