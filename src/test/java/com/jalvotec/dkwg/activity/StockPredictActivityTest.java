/*
 * Drives the prediction screen and its history screen against a local server whose answers each
 * test sets per path before starting the app with initApp. Each test reads back what the screen
 * drew and which requests reached the server, waiting with waitFor or Screens.until because
 * answers arrive asynchronously. Sign-in state is set through Screens before an activity is built,
 * since it decides whether a bet is sent or sends the user to login. Every server lives in
 * try-with-resources, so it closes even when an assertion fails.
 */
package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The up/down prediction game shows the round's bonus pool (/api/forecast/detail.do), takes bets and reasons, and lists past rounds. */
@RunWith(RobolectricTestRunner.class)
public class StockPredictActivityTest {

    /**
     * Shared open-round answer with round id 7, stakes between 10 and 100, and a balance. Tests
     * derive variants with String.replace. The envelope's status is the quoted "1", so replacing
     * the unquoted "status":1, changes only the round's own status.
     */
    private static final String DETAIL = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
            + "\"id\":\"7\",\"status\":1,\"balance\":500,\"forecastDate\":1765526400000,\"serverTime\":1765522800000,"
            + "\"bonusPool\":{\"totalBonus\":1000.6,\"upBonus\":300,\"downBonus\":700,\"upOdds\":3.3,\"downOdds\":1.4},"
            + "\"configuration\":{\"remindText\":\"r\",\"rules\":\"[]\",\"minBetting\":10,\"maxBetting\":100}}}";

    /**
     * This answer omits the balance that DETAIL carries, so the pool is shown without it.
     */
    @Test
    public void showsBonusPoolOfTheRound() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/forecast/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"id\":\"7\",\"status\":1,\"forecastDate\":1765526400000,\"serverTime\":1765522800000,"
                    + "\"bonusPool\":{\"totalBonus\":1000.6,\"upBonus\":300,\"downBonus\":700,\"upOdds\":3.3,\"downOdds\":1.4},"
                    + "\"configuration\":{\"remindText\":\"r\",\"rules\":\"[]\",\"minBetting\":10,\"maxBetting\":100}}}");
            initApp();
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            TextView total = activity.findViewById(R.id.total_bonus);
            // The total stays empty until the detail answer is parsed, so non-empty text marks the
            // round as loaded.
            waitFor(() -> total.getText().length() > 0);
            // A totalBonus of 1000.6 must show as 1000, so the fraction is dropped and not rounded
            // up to 1001.
            assertEquals("1000牛币", total.getText().toString());
            assertTrue(((TextView) activity.findViewById(R.id.predict_up_percent)).getText().toString().contains("300"));
            // Checks by prefix because the detail request may carry a query string.
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/forecast/detail.do")));
        }
    }

    @Test
    public void closedRoundShowsItsResultWithMaxProfitAndOdds() throws Exception {
        try (LocalServer s = server()) {
            // Turns the round to status 2 and inserts a forecastResult before configuration. The
            // test expects maxWin 500 and odds 2.5 on screen.
            s.answer("/api/forecast/detail.do", DETAIL.replace("\"status\":1,", "\"status\":2,")
                    .replace("\"configuration\"", "\"forecastResult\":{\"status\":1,\"odds\":2.5,\"maxWin\":500},\"configuration\""));
            initApp();
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            TextView total = activity.findViewById(R.id.total_bonus);
            waitFor(() -> total.getText().length() > 0);
            assertEquals("500牛币", ((TextView) activity.findViewById(R.id.max_profit)).getText().toString());
            assertEquals("2.5", ((TextView) activity.findViewById(R.id.final_odds)).getText().toString());
        }
    }

    @Test
    public void serverRefusalShowsItsMessageInsteadOfTheRound() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/forecast/detail.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"no round today\",\"data\":\"\"}");
            initApp();
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            // The failure view is looked up anew on each poll and may still be null. The main
            // looper is advanced by a second each time, so queued UI work can inflate and fill it.
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                TextView shown = activity.findViewById(R.id.failed_txt);
                return shown != null && shown.getText().length() > 0;
            });
            TextView failed = activity.findViewById(R.id.failed_txt);
            assertEquals("no round today", failed.getText().toString());
            // On a refused round the total bonus is never filled, so its text stays empty.
            assertEquals(0, ((TextView) activity.findViewById(R.id.total_bonus)).getText().length());
        }
    }

    @Test
    public void signedInUserBetsUpAndPostsAReason() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/forecast/detail.do", DETAIL);
            s.answer("/api/forecast/forecast.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            s.answer("/api/forecast/saveComment.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"ok\"}");
            initApp();
            // Signs in before the activity is built, so the up button opens the stake dialog
            // rather than the login screen.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            TextView total = activity.findViewById(R.id.total_bonus);
            waitFor(() -> total.getText().length() > 0);

            // Bets up: the stake dialog is the latest one shown. Two add_chip clicks before submit
            // must yield a stake of 20 under the round's limits of 10 to 100.
            activity.findViewById(R.id.btn_predict_up).performClick();
            Dialog stake = ShadowDialog.getLatestDialog();
            stake.findViewById(R.id.add_chip).performClick();
            stake.findViewById(R.id.add_chip).performClick();
            stake.findViewById(R.id.submit).performClick();
            waitFor(() -> Screens.sent(s, "/api/forecast/forecast.do") != null);
            String bet = Screens.sent(s, "/api/forecast/forecast.do");
            // The bet names the direction as type=1, the round as id=7 and the stake as
            // betting=20.
            assertTrue(bet, bet.contains("type=1") && bet.contains("id=7") && bet.contains("betting=20"));

            // The menu button opens the comment editor. Its result, with the reason under the
            // extra "key", is fed back by hand, and that result is what triggers saveComment.
            activity.findViewById(R.id.menu_btn).performClick();
            Intent post = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostCommentActivity.class.getName(), post.getComponent().getClassName());
            shadowOf(activity).receiveResult(post, Activity.RESULT_OK, new Intent().putExtra("key", "earnings beat"));
            waitFor(() -> Screens.sent(s, "/api/forecast/saveComment.do") != null);
            String comment = Screens.sent(s, "/api/forecast/saveComment.do");
            // Only "content=earnings" is checked, because how the space in the reason is encoded
            // is not pinned down here.
            assertTrue(comment, comment.contains("forecastId=7") && comment.contains("level=1") && comment.contains("content=earnings"));
        }
    }

    @Test
    public void loggedOutBetGoesToLoginAndHistoryListsPastRounds() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/forecast/detail.do", DETAIL);
            s.answer("/api/forecast/forecastLog.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"calc\":{\"cumulativeIncome\":120,\"winningProbability\":0.625},\"logs\":[{\"id\":\"1\",\"betting\":20}]}}");
            initApp();
            // Signed out, tapping up must open LoginActivity and send no bet request.
            Screens.signOut();
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            TextView total = activity.findViewById(R.id.total_bonus);
            waitFor(() -> total.getText().length() > 0);
            activity.findViewById(R.id.btn_predict_up).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertNull(Screens.sent(s, "/api/forecast/forecast.do"));

            // Signs in again before opening the history, which then loads forecastLog.do.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            activity.findViewById(R.id.show_predict_history).performClick();
            PredictHistoryActivity history = Screens.next(activity);
            TextView winrate = history.findViewById(R.id.winrate);
            waitFor(() -> winrate.getText().length() > 0);
            // A winningProbability of 0.625 is shown times 100 with two decimals, as 62.50%, and
            // cumulativeIncome 120 is shown as the income text.
            assertEquals("62.50%", winrate.getText().toString());
            assertEquals("120 大咖币", ((TextView) history.findViewById(R.id.income)).getText().toString());
        }
    }

    /**
     * Paging retry: a first page of 20 entries loads, the next page fails, then the same page is
     * asked for again. The test relies on a later answer for a path replacing the earlier one.
     */
    @Test
    public void aHistoryPageThatFailedToLoadIsAskedForAgain() throws Exception {
        try (LocalServer s = server()) {
            StringBuilder logs = new StringBuilder();
            for (int i = 1; i <= 20; i++) logs.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"betting\":20}");
            String page = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"calc\":{\"cumulativeIncome\":120,\"winningProbability\":0.625},\"logs\":[%s]}}";
            s.answer("/api/forecast/forecastLog.do", String.format(page, logs));
            initApp();
            PredictHistoryActivity history = Robolectric.buildActivity(PredictHistoryActivity.class).setup().get();
            PullToRefreshListView2 refresh = history.findViewById(R.id.pull_refresh_list);
            ListView list = refresh.getRefreshableView();
            // Counts loaded entries through the activity's own data list rather than list rows,
            // which also include a footer.
            waitFor(() -> history.mData.size() == 20);

            s.answer("/api/forecast/forecastLog.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"busy\",\"data\":\"\"}");
            // Reports the last row as visible, with the first visible index 0 and the visible
            // count equal to the total. The idle scroll state that follows is what starts loading
            // the next page.
            refresh.onScroll(list, 0, list.getCount(), list.getCount());
            refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // The footer is the last adapter row. After the refused page it must show the failure
            // text instead of staying in a loading state.
            waitFor(() -> "加载失败".contentEquals(((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText()));
            assertEquals("加载失败", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString());

            // The retry answer holds one entry, id 21, so a successful retry brings the total to
            // 21.
            s.answer("/api/forecast/forecastLog.do", String.format(page, "{\"id\":\"21\",\"betting\":20}"));
            refresh.onScroll(list, 0, list.getCount(), list.getCount());
            refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            waitFor(() -> history.mData.size() == 21);
            assertEquals(21, history.mData.size());
            List<String> asked = s.requests.stream().filter(r -> r.startsWith("/api/forecast/forecastLog.do?")).collect(Collectors.toList());
            // Three requests in all: the first page, the failed second page, and its retry. Both
            // later requests carry page_no=2, so the failed page number was not advanced.
            assertEquals(3, asked.size());
            assertTrue(asked.get(1), asked.get(1).contains("page_no=2"));
            assertTrue(asked.get(2), asked.get(2).contains("page_no=2"));
        }
    }

    @Test
    public void commentsAreListedAndCanBeAgreedWith() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/forecast/detail.do", DETAIL);
            s.answer("/api/forecast/commentList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":\"c1\",\"userName\":\"Wang\",\"content\":\"to the moon\",\"agreeNum\":3,\"iBest\":0}]}");
            s.answer("/api/forecast/agree.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            initApp();
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // The list wraps its adapter with headers and footers. This waits until the wrapped
            // comment adapter holds the single comment.
            Screens.until("comments", () -> list.getAdapter() instanceof HeaderViewListAdapter
                    && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
            Adapter comments = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            View row = comments.getView(0, null, list);
            assertEquals("to the moon", ((TextView) row.findViewById(R.id.content)).getText().toString());
            row.findViewById(R.id.praise).performClick();
            // Agreeing raises agreeNum from 3 to 4. The row is rebuilt with getView to read the
            // current count, because the earlier row view may not be refreshed.
            Screens.until("agreed", () -> "4".equals(((TextView) comments.getView(0, null, list).findViewById(R.id.praise)).getText().toString()));
            // The agree request names the comment by id=c1.
            assertTrue(Screens.sent(s, "/api/forecast/agree.do").contains("id=c1"));
        }
    }
}
