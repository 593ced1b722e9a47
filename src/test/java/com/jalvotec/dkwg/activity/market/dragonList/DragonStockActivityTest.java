/*
 * Tests of the dragon-tiger list screen. One test feeds a canned MKTSales.do response to
 * DragonStockActivity and checks the texts it renders. The other starts from the trading-data page
 * of the F10 details screen and checks the intent that page starts toward this screen. The first
 * test sets the URL prefixes and the allowed hosts itself from the cached init data, then polls
 * the view tree for up to ten seconds because the data loads asynchronously. The second uses
 * initApp and the Screens helpers to start, wait, tap and read sent requests.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.activity.market.F10DetailsActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.router.WhiteListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Dragon-tiger list of one stock (from the stock's trading data, F10): the lists it entered and their seats. */
@RunWith(RobolectricTestRunner.class)
public class DragonStockActivityTest {

    @Test
    public void showsTheListsAndSeatsOfTheStock() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // One list entry with one buy seat and one sell seat. chgpct -0.0712 is expected on
            // screen as -7.12%, that is times 100 with two decimals.
            server.answer("/front/stock/MKTSales.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"secShortName\":\"宁德时代\",\"date\":\"2026-12-11\",\"rankhis\":[{\"date\":\"20261211\",\"displaydate\":\"2026-12-11\"}],\"saleslist\":["
                    + "{\"name\":\"日涨幅偏离值达7%\",\"chgpct\":-0.0712,\"turnoverValue\":1530000000,\"netvalue\":-25000000,\"totalBuy\":120000000,\"totalSell\":145000000,\"preclosePrice\":201.5,"
                    + "\"buyDeptDetail\":[{\"sales\":\"机构专用\",\"rank\":1,\"buyVal\":60000000,\"sellVal\":0,\"buyPro\":0.039,\"sellPro\":0}],"
                    + "\"sellDeptDetail\":[{\"sales\":\"深股通专用\",\"rank\":1,\"buyVal\":0,\"sellVal\":90000000,\"buyPro\":0,\"sellPro\":0.058}]}]}}");
            // the init data the app starts with (res/raw/initdata): server addresses and the dkwg hosts allowed
            InitEntity init = InitLoader.parseEntity(RuntimeEnvironment.getApplication(), InitLoader.readCache(RuntimeEnvironment.getApplication()));
            // Applied before the activity is built, since the screen issues its request as soon as
            // it starts.
            UrlPrefixStore.getInstance().applyPrefix(init.toLinkPrefix());
            new WhiteListManager(RuntimeEnvironment.getApplication()).addToWhiteList(init.actionWhiteList);
            // Both extras have to reach the request as query parameters; the last assertion checks
            // code=300750 and date=20261211.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragonStockActivity.class)
                    .putExtra("code", "300750").putExtra("date", "20261211");
            Activity activity = Robolectric.buildActivity(DragonStockActivity.class, intent).setup().get();

            String texts = "";
            // Each pass idles the main looper, gathers every text in the window and stops once the
            // sell seat name appears. After ten seconds the loop gives up, and the assertions then
            // print whatever was gathered.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                StringBuilder all = new StringBuilder();
                collect(activity.getWindow().getDecorView(), all);
                texts = all.toString();
                if (texts.contains("深股通专用")) break;
            }
            assertTrue(texts, texts.contains("宁德时代"));
            assertTrue(texts, texts.contains("2026-12-11"));
            assertTrue(texts, texts.contains("-7.12%"));
            assertTrue(texts, texts.contains("机构专用"));
            assertTrue(texts, texts.contains("深股通专用"));
            // A heading the screen shows for the sell side, not a value taken from the response.
            assertTrue(texts, texts.contains("卖出营业部"));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/front/stock/MKTSales.do") && r.contains("code=300750") && r.contains("date=20261211")));
        }
    }

    @Test
    public void tradingDataOfAStockOpensItsDragonTigerList() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Survey data: oneMonthInRankTimes "3" and the negative oneMonthInRankChangeSum
            // "-1200" are expected to read as three times on the list with net selling. rankdate
            // later becomes the dragon list's date.
            server.answer("/front/inform/getIntervalSurvey.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"rankdate\":\"20261211\",\"rank\":{\"avgProfit\":1.5,\"inRankUpChance\":60,\"oneMonthInRankTimes\":\"3\",\"oneMonthInRankChangeSum\":\"-1200\"}}}");
            ScreenTestSupport.initApp();
            // Opens the F10 screen with type 3 and the trading-data title, the page that requests
            // getIntervalSurvey.do.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), F10DetailsActivity.class)
                    .putExtra("type", 3).putExtra("code", "300750").putExtra("title", "交易数据");
            Activity f10 = Screens.start(intent);
            Screens.until("the trading data", () -> Screens.texts(f10).contains("On the list 3 times in the last month, net 卖出"));
            assertTrue(Screens.sent(server, "/front/inform/getIntervalSurvey.do").contains("code=300750"));
            // Taps the view whose text is the market_dragon_list string, so the check follows the
            // label the user sees.
            Screens.tap(f10, f10.getString(com.jalvotec.notes.R.string.market_dragon_list));

            // The started intent carries the code passed to F10 and the rankdate from the survey
            // response as its date.
            Intent next = shadowOf(f10).getNextStartedActivity();
            assertEquals(DragonStockActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("300750", next.getStringExtra("code"));
            assertEquals("20261211", next.getStringExtra("date"));
        }
    }

    /**
     * Depth-first walk of the view tree that appends each TextView's text after a newline.
     * Subclasses such as buttons count as TextViews, and views that are neither a TextView nor a
     * ViewGroup add nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
