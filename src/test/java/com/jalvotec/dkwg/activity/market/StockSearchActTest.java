/*
 * Robolectric tests of the stock search screen: text typed into the search field filters a stock
 * list, and each test reads the result from a drawn text dump or from the ListView adapter. The
 * list comes from one of three sources, picked by the setup: the packaged list when no
 * dbStock.json exists in external files, a library the main screen downloads from the local server
 * after the version endpoint reports a new version, or a dbStock.json the test writes itself.
 * After typing, each test idles the main looper for 300 ms so the work the text change posted has
 * run before the assertions.
 */
package com.jalvotec.dkwg.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;
import com.velrodor.sdk.market.UPMarketData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The stock search finds a stock of the list shipped with the app (assets/stock/dbStock.json) before any library
 * was downloaded, and of the library the main screen fetches when getStockVersion.do names a new version; the chart's stock picker (velrodor://market/search, ACTION_PICK) finds a stock by pinyin and hands it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StockSearchActTest {

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void searchFindsAStockOfTheShippedList() throws Exception {
        // Removing the downloaded library makes the search use the shipped list. delete() only
        // returns false when the file is absent, so the test does not depend on what earlier tests
        // left behind.
        new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "dbStock.json").delete();
        StockSearchAct activity = Robolectric.buildActivity(StockSearchAct.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("gzmt");
        // Advances the main looper's clock by 300 ms, which runs anything the text change posted
        // with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        // The returned string holds the visible texts separated by newlines, so the check below
        // for name, newline, code proves one row shows both.
        String drawn = ScreenTestSupport.draw(activity, "stock-search");
        assertTrue(drawn, drawn.contains("股票查询") && drawn.contains("贵州茅台\nsh600519\n"));
        // the stock keyboard's keys (10%p each) are laid out for the 1080 px wide screen the page is drawn on
        assertTrue(((KeyboardView) activity.findViewById(R.id.keyboard_view)).getKeyboard().getMinWidth() >= 1080);
    }

    @Test
    public void mainScreenRefreshesTheStockListOfANewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer s = ScreenTestSupport.server()) {
            // Success envelope shared by both answers; each caller appends the data value and the
            // closing brace.
            String ok = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";
            s.answer("/front/stock/getStockVersion.do", ok + "\"20261213\"}");
            // The library arrives as one string with one stock per line, each line made of name,
            // code and code type separated by spaces.
            s.answer("/front/stock/getStockLibrarys.do", ok + "\"招商银行 sh600036 0\\n格力电器 sz000651 0\"}");
            // The answers are registered before the app is initialised and the main screen
            // started, so the version check the main screen starts finds them.
            ScreenTestSupport.initApp();
            Robolectric.buildActivity(MainActivity.class).setup();
            // Polls until the version saved in the local_stock_db preferences equals the one
            // served, which shows the new library was fetched and stored.
            ScreenTestSupport.waitFor(() -> "20261213".equals(app.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE).getString("version", "")));
            assertEquals("20261213", app.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE).getString("version", ""));

            StockSearchAct activity = Robolectric.buildActivity(StockSearchAct.class).setup().get();
            ((EditText) activity.findViewById(R.id.edit_search)).setText("000651");
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            ListView list = activity.findViewById(R.id.listview);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("格力电器", ((Fmstock) list.getAdapter().getItem(0)).getName());
        }
    }

    @Test
    public void aLibraryNameOfSeveralWordsIsKeptWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer s = ScreenTestSupport.server()) {
            String ok = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";
            s.answer("/front/stock/getStockVersion.do", ok + "\"20261214\"}");
            // The first name holds a space, so its line splits into four space-separated fields
            // instead of three; the assertion below expects the words joined with no space and the
            // code still read correctly.
            s.answer("/front/stock/getStockLibrarys.do", ok + "\"平安 银行 sz000001 0\\n格力电器 sz000651 0\"}");
            ScreenTestSupport.initApp();
            Robolectric.buildActivity(MainActivity.class).setup();
            ScreenTestSupport.waitFor(() -> "20261214".equals(app.getSharedPreferences("local_stock_db", Context.MODE_PRIVATE).getString("version", "")));

            StockSearchAct activity = Robolectric.buildActivity(StockSearchAct.class).setup().get();
            ((EditText) activity.findViewById(R.id.edit_search)).setText("000001");
            shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
            ListView list = activity.findViewById(R.id.listview);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("平安银行", ((Fmstock) list.getAdapter().getItem(0)).getName());
        }
    }

    @Test
    public void pickerReturnsTheChosenStock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A library written here replaces the shipped list, so the search sees only these two
        // entries, found by the pinyingShort field.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "dbStock.json"))) {
            out.write(("[{\"name\":\"Moutai\",\"code\":\"sh600519\",\"codeType\":\"0\",\"pinyingShort\":\"gzmt\"},"
                    + "{\"name\":\"Ping An Bank\",\"code\":\"sz000001\",\"codeType\":\"0\",\"pinyingShort\":\"payh\"}]").getBytes(StandardCharsets.UTF_8));
        }
        // Limiting the intent to this app's package means resolveActivity only succeeds if the
        // manifest maps ACTION_PICK with this URI to StockSearchAct.
        Intent pick = new Intent(Intent.ACTION_PICK).setPackage(app.getPackageName()).setData(Uri.parse("velrodor://market/search"));
        ResolveInfo info = app.getPackageManager().resolveActivity(pick, 0);
        assertEquals(StockSearchAct.class.getName(), info.activityInfo.name);

        // setClassName keeps the pick action and URI on the intent while naming the resolved
        // class, so the screen starts in picker mode.
        StockSearchAct activity = Robolectric.buildActivity(StockSearchAct.class, pick.setClassName(app, info.activityInfo.name)).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search)).setText("gzmt");
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking position 0 with a freshly built row view stands in for the user choosing the
        // single match.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen stock comes back as a parcelable under "data". Example: the file's code
        // sh600519 gives code 600519 with setCode 1, so the market prefix is moved into setCode.
        UPMarketData chosen = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("600519", chosen.code);
        assertEquals(1, chosen.setCode);
    }
}
