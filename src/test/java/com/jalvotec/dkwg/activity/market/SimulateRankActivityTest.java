/*
 * Robolectric tests for SimulateRankActivity, run against a LocalServer that answers each API path
 * with canned JSON. Each test registers its replies, calls initApp, builds the activity, and waits
 * for the asynchronous loads to land in the views before asserting. The first test is a logged-out
 * visitor, who sees a login prompt while the first page of rankings is still requested. The second
 * is an entered player, whose rank and return rates are formatted as percentages and coloured by
 * sign.
 */
package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The simulated-trading contest shows its account header (getAccountInfo.do) and asks for the rankings. */
@RunWith(RobolectricTestRunner.class)
public class SimulateRankActivityTest {

    /**
     * Account-info reply with a contest name and isEnter 0, and with empty userInfo and
     * accountInfo, so the screen can only fill in the contest header.
     */
    private static final String INFO = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
            + "\"activityInfo\":{\"countAccount\":\"12\",\"stockActivityName\":\"Spring contest\",\"activeStatus\":1},"
            + "\"userInfo\":{},\"accountInfo\":{},\"isEnter\":0}}";

    @Test
    public void loggedOutUserSeesContestAndLoginPrompt() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/user/simulatedStock/getAccountInfo.do", INFO);
            // The user is logged out before initApp and before the activity is built, so the
            // screen starts in its logged-out state and sign_btn carries the login prompt checked
            // below.
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
            s.answer("/api/user/simulatedStock/getRank.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"position_detail_show\":1,\"list\":[]}}");
            initApp();
            SimulateRankActivity activity = Robolectric.buildActivity(SimulateRankActivity.class).setup().get();
            TextView sign = activity.findViewById(R.id.sign_btn);
            // The button text and the getRank request both come from background loads, so the wait
            // covers both; asserting straight after setup could run before either has happened.
            waitFor(() -> sign.getText().length() > 0 && s.requests.stream().anyMatch(r -> r.startsWith("/api/user/simulatedStock/getRank.do")));
            assertEquals("登录后查看", sign.getText().toString());
            assertEquals("排名", ((TextView) activity.findViewById(R.id.rank_title)).getText().toString());
            assertEquals("Spring contest", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            // The ranking request asks for the first page, so page_no=1 appears in its recorded
            // query.
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/user/simulatedStock/getRank.do") && r.contains("page_no=1")));
        }
    }

    @Test
    public void enteredPlayerSeesRankAndSignedReturns() throws Exception {
        try (LocalServer s = server()) {
            // Rates arrive as fractions and are drawn as percentages with two decimals:
            // totalIncomeRate -0.05 becomes "-5.00%", weekIncomeRate 0.12345 becomes "12.35%",
            // monthIncomeRate 0 becomes "0.00%", and rankRate 0.9 becomes "Return 90.00%".
            s.answer("/api/user/simulatedStock/getAccountInfo.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"activityInfo\":{\"stockActivityName\":\"Spring contest\",\"activeStatus\":1},\"userInfo\":{},"
                    + "\"accountInfo\":{\"totalIncomeRate\":-0.05,\"weekIncomeRate\":0.12345,\"monthIncomeRate\":0},"
                    + "\"isEnter\":1,\"rank\":\"3\",\"rankRate\":0.9}}");
            initApp();
            SimulateRankActivity activity = Robolectric.buildActivity(SimulateRankActivity.class).setup().get();
            TextView rank = activity.findViewById(R.id.rank_value);
            // The rank shows up only after getAccountInfo.do has answered, so the test polls for
            // it instead of reading it right away.
            waitFor(() -> "3".equals(rank.getText().toString()));
            assertEquals("3", rank.getText().toString());
            assertEquals("进入模拟交易", ((TextView) activity.findViewById(R.id.sign_btn)).getText().toString());
            assertEquals("Return 90.00%", ((TextView) activity.findViewById(R.id.income_describe)).getText().toString());
            TextView total = activity.findViewById(R.id.market_value0);
            TextView week = activity.findViewById(R.id.market_value1);
            assertEquals("-5.00%", total.getText().toString());
            // The negative total return is drawn in stock_down and the positive weekly return in
            // stock_up, so the sign of the rate picks the colour.
            assertEquals(activity.getResources().getColor(R.color.stock_down), total.getCurrentTextColor());
            assertEquals("12.35%", week.getText().toString());
            assertEquals(activity.getResources().getColor(R.color.stock_up), week.getCurrentTextColor());
            assertEquals("0.00%", ((TextView) activity.findViewById(R.id.market_value2)).getText().toString());
        }
    }
}
