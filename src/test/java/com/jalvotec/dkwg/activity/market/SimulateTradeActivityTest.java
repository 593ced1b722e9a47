/*
 * Robolectric tests for the simulated trading screens: the buy, sell, assets and query tabs of
 * SimulateTradeActivity, the friend positions screen, the stock search picker and the history
 * lists. trading() writes the local stock list, registers the replies the tabs share (account
 * binding, quote, positions), initialises the app and signs in, so every test that uses it must
 * call it first. Each test then adds its own replies and builds the screen, with open() doing this
 * for a tab. Orders pass through a confirmation dialog, and the tests read the recorded request
 * through Screens.sent to check the parameters that were sent.
 */
package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The simulated account's buy and sell tabs quote the stock, show how many shares may be traded, send the
 * confirmed order and list the positions (getPosition.do).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimulateTradeActivityTest {

    /**
     * Success envelope up to the data field; each reply appends its data value and the closing
     * brace.
     */
    private static final String OK = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":";

    @Test
    public void buyTabSendsTheConfirmedOrderAndListsPositions() throws Exception {
        try (LocalServer s = trading()) {
            // buyNum 1250 is shown on the buy tab as "可买入1250股".
            s.answer("/api/user/simulatedStock/getBuyNum.do", OK + "{\"buyNum\":1250}}");
            s.answer("/api/user/simulatedStock/buy.do", OK + "\"\"}");
            View fragment = open("buy");
            TextView available = fragment.findViewById(R.id.stock_can_action);
            waitFor(() -> available.getText().length() > 0);
            assertEquals("可买入1250股", available.getText().toString());
            // The price is the stockTick price 1800.5 and is shown as received, not padded to two
            // decimals.
            assertEquals("1800.5", ((TextView) fragment.findViewById(R.id.stock_price)).getText().toString());
            // The buyable count is asked for the stock passed in the intent, so the recorded query
            // carries code=sh600519.
            assertTrue(Screens.sent(s, "/api/user/simulatedStock/getBuyNum.do").contains("code=sh600519"));
            waitFor(() -> ((android.view.ViewGroup) fragment.findViewById(R.id.demo_list)).getChildCount() > 0);
            TextView held = ((android.view.ViewGroup) fragment.findViewById(R.id.demo_list)).getChildAt(0).findViewById(R.id.name);
            assertEquals("Moutai", held.getText().toString());
            String drawn = ScreenTestSupport.draw((android.app.Activity) fragment.getContext(), "simulate-trade-buy");
            assertTrue(drawn, drawn.contains("模拟交易") && drawn.contains("可买入1250股") && drawn.contains("1800.5\n") && drawn.contains("Moutai"));
            // In the drawn order book, prices get two decimals and share counts appear divided by
            // 100: sell_1 1800.6 with 1000 shares draws as "1800.60" over "10", and buy_1 1800.5
            // with 2000 shares as "1800.50" over "20".
            assertTrue(drawn, drawn.contains("1800.60\n10\n") && drawn.contains("1800.50\n20\n"));

            ((EditText) fragment.findViewById(R.id.stock_count)).setText("200");
            // The button only opens a confirmation dialog; nothing is sent until its positive
            // button is pressed.
            fragment.findViewById(R.id.buy_btn).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("买入信息确认", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
            confirm.findViewById(R.id.positiveButton).performClick();
            waitFor(() -> "买入成功！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("买入成功！", ShadowToast.getTextOfLatestToast());
            String order = Screens.sent(s, "/api/user/simulatedStock/buy.do");
            // The order sends the typed count as dealNum and the quoted price 1800.5 as price.
            assertTrue(order, order.contains("code=sh600519") && order.contains("dealNum=200") && order.contains("price=1800.5"));
        }
    }

    @Test
    public void sellTabOffersThePositionAndRefusesOddLots() throws Exception {
        try (LocalServer s = trading()) {
            s.answer("/api/user/simulatedStock/getSellNum.do", OK + "{\"sellNum\":300}}");
            s.answer("/api/user/simulatedStock/sell.do", OK + "\"\"}");
            View fragment = open("sell");
            TextView available = fragment.findViewById(R.id.stock_can_action);
            waitFor(() -> available.getText().length() > 0);
            assertEquals("可卖出300股", available.getText().toString());

            EditText count = fragment.findViewById(R.id.stock_count);
            count.setText("150");
            fragment.findViewById(R.id.buy_btn).performClick();
            // 150 is not a multiple of 100, so the sell tab rejects it with a toast before any
            // dialog opens; the next attempt with 300 passes.
            assertEquals("您的输入数量格式错误,必须是100的整数倍", ShadowToast.getTextOfLatestToast());

            count.setText("300");
            // The sell tab reuses the buy_btn id for its order button.
            fragment.findViewById(R.id.buy_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            waitFor(() -> "卖出成功！".equals(ShadowToast.getTextOfLatestToast()));
            String order = Screens.sent(s, "/api/user/simulatedStock/sell.do");
            assertTrue(order, order.contains("code=sh600519") && order.contains("dealNum=300"));
        }
    }

    @Test
    public void assetsTabShowsAccountAndHistoryListsTheFills() throws Exception {
        try (LocalServer s = trading()) {
            // Two fills, a buy ("b") and a sell ("s"); the history lists them as 证券买入 and 证券卖出.
            s.answer("/api/user/simulatedStock/getTransaction.do", OK + "[{\"code\":\"sh600519\",\"code_name\":\"Moutai\","
                    + "\"operation\":\"b\",\"deal_price\":1800.5,\"deal_num\":200,\"deal_amount\":360100,\"deal_time\":1765522800000},"
                    + "{\"code\":\"sz000001\",\"code_name\":\"Ping An Bank\",\"operation\":\"s\",\"deal_price\":11.2,\"deal_num\":500,"
                    + "\"deal_amount\":5600,\"deal_time\":1765526400000}]}");
            SimulateTradeActivity activity = Robolectric.buildActivity(SimulateTradeActivity.class).setup().get();
            // Child fragment 0 is the assets tab. It fills from the getPosition.do reply set up in
            // trading(): totalAssets 1000000 shows as "1000000", and the string rate "5.5" shows
            // as "+5.50%".
            View assets = activity.getChildFragments().get(0).getView();
            TextView total = assets.findViewById(R.id.m_total_account_value);
            waitFor(() -> total.getText().length() > 0);
            assertEquals("1000000", total.getText().toString());
            assertEquals("+5.50%", ((TextView) assets.findViewById(R.id.m_float_value)).getText().toString());

            activity.findViewById(R.id.search).performClick();
            // The search button brings up child fragment 3, whose history entry opens
            // SimulateTradeHistoryActivity.
            activity.getChildFragments().get(3).getView().findViewById(R.id.history).performClick();
            SimulateTradeHistoryActivity history = Screens.next(activity);
            android.widget.ListView list = history.findViewById(R.id.listview);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
            assertEquals("证券买入", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.direction)).getText().toString());
            String asked = Screens.sent(s, "/api/user/simulatedStock/getTransaction.do");
            // The history query always carries a date range, even when the test picks no dates.
            assertTrue(asked, asked.contains("startDate=") && asked.contains("endDate="));
            // the From/To bar keeps its 44dp and the list below it shows both fills
            String drawn = ScreenTestSupport.draw(history, "simulate-trade-history");
            float dp = history.getResources().getDisplayMetrics().density;
            // The date bar must keep 44dp, rounded to pixels at the emulated density.
            assertEquals(Math.round(44 * dp), history.findViewById(R.id.choice_date_start).getHeight());
            assertTrue(drawn, drawn.contains("历史成交") && drawn.contains("查询") && drawn.contains("证券买入") && drawn.contains("Ping An Bank") && drawn.contains("证券卖出"));
            // The drawn rows include a date line built from deal_time.
            assertTrue(drawn, drawn.contains("\n12-12\n"));

            // today's fills: no date bar and no 查询
            activity.getChildFragments().get(3).getView().findViewById(R.id.current).performClick();
            SimulateTradeHistoryActivity today = Screens.next(activity);
            android.widget.ListView todayList = today.findViewById(R.id.listview);
            waitFor(() -> todayList.getAdapter() != null && todayList.getAdapter().getCount() > 0);
            drawn = ScreenTestSupport.draw(today, "simulate-trade-today");
            assertTrue(drawn, drawn.contains("当日成交") && drawn.contains("Ping An Bank") && !drawn.contains("查询"));
        }
    }

    @Test
    public void friendsPositionsLeadToTheBuyTab() throws Exception {
        try (LocalServer s = trading()) {
            // The friend's account, userid 77, has an income rate and rank; the screen asks for
            // positions with the UID passed in the intent.
            s.answer("/api/user/simulatedStock/getAccountInfo.do", OK + "{\"userInfo\":{\"userid\":\"77\",\"user_name\":\"Li\"},"
                    + "\"accountInfo\":{\"totalIncomeRate\":0.1,\"totalAssets\":1100000},\"rank\":\"5\",\"rankRate\":0.8}}");
            s.answer("/api/user/simulatedStock/getTransaction.do", OK + "[]}");
            // This reply uses positionInfo with camelCase keys, unlike the list in trading().
            // profitRate is already a percentage, so 5.9 shows as "+5.90%".
            s.answer("/api/user/simulatedStock/getPosition.do", OK + "{\"positionInfo\":[{\"code\":\"sh600519\",\"codeName\":\"Moutai\","
                    + "\"actualNum\":\"300\",\"stockBalance\":\"300\",\"costPrice\":\"1700\",\"lastPrice\":\"1800.5\",\"profitRate\":5.9}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsPositionActivity.class).putExtra(FriendsPositionActivity.UID, "77");
            FriendsPositionActivity activity = Robolectric.buildActivity(FriendsPositionActivity.class, intent).setup().get();
            android.view.ViewGroup positions = activity.findViewById(R.id.current_position);
            // Polls until the first position row exists and has its buy button, since rows are
            // added after the background load.
            Screens.until("positions", () -> positions.getChildCount() > 0 && positions.getChildAt(0).findViewById(R.id.btn_buy) != null);
            assertEquals("Moutai", ((TextView) positions.getChildAt(0).findViewById(R.id.name)).getText().toString());
            assertEquals("+5.90%", ((TextView) positions.getChildAt(0).findViewById(R.id.profit_rate)).getText().toString());
            assertTrue(Screens.sent(s, "/api/user/simulatedStock/getPosition.do").contains("userid=77"));

            positions.getChildAt(0).findViewById(R.id.btn_buy).performClick();
            // The buy button starts SimulateTradeActivity on the buy tab with the row's code as an
            // extra.
            Intent buy = shadowOf(activity).getNextStartedActivity();
            assertEquals(SimulateTradeActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals("buy", buy.getStringExtra(SimulateTradeActivity.TYPE));
            assertEquals("sh600519", buy.getStringExtra("code"));
        }
    }

    @Test
    public void stockPickedInTheSearchIsQuotedOnTheBuyTab() throws Exception {
        try (LocalServer s = trading()) {
            // buyNum 500, returned once the picked stock is known, shows as "可买入500股".
            s.answer("/api/user/simulatedStock/getBuyNum.do", OK + "{\"buyNum\":500}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimulateTradeActivity.class).putExtra(SimulateTradeActivity.TYPE, "buy");
            SimulateTradeActivity activity = Robolectric.buildActivity(SimulateTradeActivity.class, intent).setup().get();
            View fragment = activity.getChildFragments().get(1).getView();
            fragment.findViewById(R.id.stock_code).performClick();
            // Robolectric records started activities but does not launch them, so the test builds
            // the search activity from the captured intent itself.
            Intent search = shadowOf(activity).getNextStartedActivity();
            SimulateTradeSearchActivity picker = Robolectric.buildActivity(SimulateTradeSearchActivity.class, search).setup().get();
            ((EditText) picker.findViewById(R.id.edit_search)).setText("gzmt");
            // "gzmt" matches the pinyingShort of the single entry that trading() wrote to
            // dbStock.json, so exactly one result is expected.
            Screens.until("found", () -> ((android.widget.ListView) picker.findViewById(R.id.listview)).getAdapter().getCount() == 1);
            android.widget.ListView list = picker.findViewById(R.id.listview);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            // Picking a row sets a result and finishes the picker.
            assertTrue(picker.isFinishing());

            // The picker's result is fed back to the trading activity by hand. The buy fragment
            // then shows the picked code and asks getBuyNum.do for it.
            shadowOf(activity).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            TextView available = fragment.findViewById(R.id.stock_can_action);
            waitFor(() -> available.getText().length() > 0);
            assertEquals("sh600519", ((TextView) fragment.findViewById(R.id.stock_code)).getText().toString());
            assertEquals("可买入500股", available.getText().toString());
        }
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        Screens.signOut();
        SimulateTradeActivity activity = Robolectric.buildActivity(SimulateTradeActivity.class).setup().get();
        // Without a signed-in user, the activity finishes during setup and starts LoginActivity
        // instead.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Shared setup. It must run before a trading screen is built, because it writes the stock list
     * and signs in after initApp. The caller closes the returned server.
     */
    private static LocalServer trading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stock list goes to the app's external files directory as dbStock.json; the search
        // picker finds Moutai from it by its pinyingShort.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "dbStock.json"))) {
            out.write("[{\"name\":\"Moutai\",\"code\":\"sh600519\",\"codeType\":\"0\",\"pinyingShort\":\"gzmt\"}]".getBytes(StandardCharsets.UTF_8));
        }
        LocalServer s = server();
        s.answer("/api/user/simulatedStock/bindAccount.do", OK + "\"\"}");
        s.answer("/front/stock/stockTick.do", OK + "[{\"code\":\"sh600519\",\"name\":\"Moutai\",\"price\":1800.5,\"closePrice\":1800,"
                + "\"sell_1\":\"1800.6\",\"sell_1_s\":\"1000\",\"buy_1\":\"1800.5\",\"buy_1_s\":\"2000\"}]}");
        // Positions reply with account totals and one tradable Moutai holding; it feeds the assets
        // tab and the position list on the buy tab.
        s.answer("/api/user/simulatedStock/getPosition.do", OK + "{\"totalAssets\":1000000,\"totalIncomeRate\":\"5.5\",\"activityInfo\":{},\"list\":["
                + "{\"code\":\"sh600519\",\"code_name\":\"Moutai\",\"actual_num\":300,\"cost_price\":1700,\"canTrade\":1}]}}");
        initApp();
        // Signing in after initApp lets the activity pass its login check instead of finishing.
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
        return s;
    }

    /**
     * Builds SimulateTradeActivity on the given tab for sh600519 and returns that tab's view:
     * index 1 for "buy", and 2 for anything else.
     */
    private static View open(String tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimulateTradeActivity.class)
                .putExtra(SimulateTradeActivity.TYPE, tab).putExtra("code", "sh600519").putExtra("name", "Moutai");
        SimulateTradeActivity activity = Robolectric.buildActivity(SimulateTradeActivity.class, intent).setup().get();
        int index = "buy".equals(tab) ? 1 : 2;
        return activity.getChildFragments().get(index).getView();
    }
}
