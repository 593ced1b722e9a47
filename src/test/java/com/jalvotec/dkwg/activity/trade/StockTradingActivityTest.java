/*
 * Drives the broker screens under Robolectric against a local HTTP stub. The first test serves
 * three brokers, then follows a chooser row and the open-account button to the activities they
 * start. The second builds the account-opening list from an intent extra and follows one row into
 * OpenProxyActivity. The third finds the WebView inside OpenProxyActivity and runs its
 * WebChromeClient file chooser through a video-capture round trip.
 */
package com.jalvotec.dkwg.activity.trade;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.entity.ConfigModel;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The broker chooser lists the brokers that trade (from /api/index/account.do); a broker opens its trading
 * page in the broker web container, and "open an account" lists all brokers, each opening its account-opening page,
 * where the page can upload a captured file.
 */
@RunWith(RobolectricTestRunner.class)
public class StockTradingActivityTest {

    @Test
    public void listsTradingBrokersAndOpensTheirPages() throws Exception {
        try (LocalServer s = server()) {
            // Only dycy and zxzq have is_trade true, so the chooser should show two rows in
            // response order: Broker Two, then Broker Three. The open-account button still passes
            // on all three brokers.
            s.answer("/api/index/account.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"name\":\"Broker Two\",\"short_name\":\"dycy\",\"is_trade\":true},"
                    + "{\"name\":\"Broker One\",\"short_name\":\"dgzq\",\"is_trade\":false},"
                    + "{\"name\":\"Broker Three\",\"short_name\":\"zxzq\",\"is_trade\":true}]}");
            initApp();
            StockTradingActivity activity = Robolectric.buildActivity(StockTradingActivity.class, new Intent()).setup().get();
            ViewGroup container = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.container);
            // The list arrives over HTTP after setup, so the row checks wait until the container
            // has more than one child. The exact count of two is asserted next.
            waitFor(() -> container.getChildCount() > 1);
            assertEquals(2, container.getChildCount());
            assertEquals("Broker Two", ((TextView) container.getChildAt(0).findViewById(R.id.name)).getText().toString());
            assertEquals("Broker Three", ((TextView) container.getChildAt(1).findViewById(R.id.name)).getText().toString());

            // The first row is dycy, so its trading page must open with URL type 0 on Broker Two's
            // trading host.
            container.getChildAt(0).performClick();
            Intent trade = shadowOf(activity).getNextStartedActivity();
            assertEquals(OpenProxyActivity.class.getName(), trade.getComponent().getClassName());
            assertEquals(0, trade.getIntExtra(OpenProxyActivity.URL_TYPE, -1));
            assertTrue(trade.getStringExtra("url"), trade.getStringExtra("url").startsWith("https://trade.broker-two.example/m/stock/index.html?channel=DKX"));

            // The open button lies outside the row container, so it is looked up from the root
            // view.
            container.getRootView().findViewById(R.id.open).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(OpenAccountActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(3, open.getParcelableArrayListExtra("data_key").size());
        }
    }

    @Test
    public void openAccountListOpensTheBrokersOpeningPage() {
        initApp();
        ArrayList<ConfigModel> brokers = new ArrayList<>();
        for (String id : new String[]{"dgzq", "dycy"}) {
            ConfigModel broker = new ConfigModel();
            broker.name = id;
            broker.short_name = id;
            brokers.add(broker);
        }
        // Name and short name are both the id, so list position 1 is dycy, whose account-opening
        // page is on Broker Two's host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenAccountActivity.class).putParcelableArrayListExtra(OpenAccountActivity.CONFIG_DATA, brokers);
        OpenAccountActivity activity = Robolectric.buildActivity(OpenAccountActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.open).performClick();

        OpenProxyActivity page = Screens.next(activity);
        // Account-opening pages use URL type 1, against 0 for the trading page in the first test.
        assertEquals(1, page.getIntent().getIntExtra(OpenProxyActivity.URL_TYPE, -1));
        assertTrue(page.getIntent().getStringExtra("url").startsWith("http://open.broker-two.example/broker/acct4/index.html"));
        assertEquals("开户", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void brokerPageUploadsThePickedVideo() {
        initApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenProxyActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/open.html").putExtra(OpenProxyActivity.URL_TYPE, 1);
        OpenProxyActivity page = Robolectric.buildActivity(OpenProxyActivity.class, intent).setup().get();
        android.webkit.WebChromeClient chrome = shadowOf(webView(page.getWindow().getDecorView())).getWebChromeClient();
        // A one-slot array lets the callback lambda store what it receives, since a lambda can
        // capture only effectively final locals.
        Uri[][] uploaded = new Uri[1][];
        // The params ask for a video in open mode with capture off, and the WebView argument is
        // null. Returning true means the client has taken the request, and the page answers by
        // starting a video-capture intent.
        assertTrue(chrome.onShowFileChooser(null, uris -> uploaded[0] = uris, new android.webkit.WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"video/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        }));
        Intent capture = shadowOf(page).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // A RESULT_OK result carrying a content Uri must reach the callback as an array whose
        // first element is that Uri.
        shadowOf(page).receiveResult(capture, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/video/1")));
        assertEquals("content://media/video/1", uploaded[0][0].toString());
    }

    /**
     * Depth-first search: a WebView returns itself, otherwise the children are searched in order
     * and the first WebView found is returned, or null when there is none. The loop condition ends
     * at once for views that are not ViewGroups.
     */
    private static android.webkit.WebView webView(android.view.View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
