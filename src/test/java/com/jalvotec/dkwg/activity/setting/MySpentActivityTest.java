/*
 * Runs the coin wallet against a LocalServer that answers the coin, spending and income endpoints.
 * Each test signs a user in and calls Screens.init before Screens.start. The first test checks the
 * balance, one spending row whose coin of 10 is shown as -10, and a request for page 1. The second
 * test feeds a full page of 20 rows, scrolls to the end, and expects page_no=2 to append one more
 * row. The third switches to the income page. try-with-resources closes each server when its test
 * ends.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.fragment.ConsumeRecordFragment;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's record page shows the coin balance, the spending history and, on its second page, the income. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class MySpentActivityTest {

    @Test
    public void walletShowsBalanceAndSpending() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The balance arrives as a plain string in data and is expected on screen as 牛币余额:
            // 120.
            s.answer("/api/user/queryCoin.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"120\"}");
            s.answer("/api/user/queryConsume.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"title\":\"打赏观点\",\"content\":\"打赏给老王\",\"createTime\":1764590400000,\"coin\":\"10\",\"money\":\"\"}]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity wallet = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MySpentActivity.class));
            Screens.until("balance and records", () -> Screens.texts(wallet).contains("打赏观点"));
            String texts = draw(wallet, "spent-history");
            for (String shown : new String[] {"收支记录", "About coins", "Spending", "Income", "牛币余额: 120", "打赏观点", "-10"}) {
                assertTrue(texts, texts.contains(shown));
            }
            assertTrue(texts, texts.contains("打赏给老王"));
            // The refresh label must be gone once records are shown, meaning the pull-to-refresh
            // state has ended.
            assertTrue(texts, !texts.contains("正在刷新..."));
            assertTrue(Screens.sent(s, "/api/user/queryConsume.do").contains("page_no=1"));
        }
    }

    /** A full page of spending (20 records) is followed by the next page once the list is scrolled to its end. */
    @Test
    public void scrollingToTheEndLoadsTheNextPageOfSpending() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/queryCoin.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"120\"}");
            // Builds twenty records, comma-separated after the first, which is a full page and so
            // lets the list ask for more.
            StringBuilder page = new StringBuilder();
            for (int i = 1; i <= 20; i++) {
                page.append(i > 1 ? "," : "").append("{\"title\":\"打赏观点\",\"content\":\"打赏给老王" + i + "\",\"createTime\":1764590400000,\"coin\":\"10\",\"money\":\"\"}");
            }
            s.answer("/api/user/queryConsume.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[" + page + "]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity wallet = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MySpentActivity.class));
            PullToRefreshListView2 holder = null;
            // Finds the spending list as the ConsumeRecordFragment whose type argument is 0. If
            // none matches, holder stays null and the next line throws.
            for (Fragment f : ((FragmentActivity) wallet).getSupportFragmentManager().getFragments()) {
                if (f instanceof ConsumeRecordFragment && f.getArguments().getInt("type") == 0) {
                    holder = f.getView().findViewById(com.jalvotec.notes.R.id.pull_refresh_list);
                }
            }
            ListView list = holder.getRefreshableView();
            // Counts data rows only, the total minus headers and footers, and waits for that count
            // to reach 20.
            Screens.until("the first page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);

            // The answer is replaced before scrolling, so the page-two request returns one new
            // record.
            s.answer("/api/user/queryConsume.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"title\":\"购买课程\",\"content\":\"K线十二讲\",\"createTime\":1764504000000,\"coin\":\"30\",\"money\":\"\"}]}");
            // Selecting the last position scrolls the list there, and the wait confirms the end is
            // laid out before the idle state is reported.
            list.setSelection(list.getCount() - 1);
            Screens.until("the end of the list", () -> list.getLastVisiblePosition() == list.getCount() - 1);
            // Selection does not pass through a touch scroll, so the idle scroll state is reported
            // by hand. That callback is what lets the holder notice the end and load the next
            // page.
            holder.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // 21 data rows shows the new record was appended to the 20 rather than replacing them.
            Screens.until("the next page", () -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21);
            // Scrolled again so the appended row is laid out and its text can be found.
            list.setSelection(list.getCount() - 1);
            Screens.until("its record shown", () -> Screens.texts(wallet).contains("K线十二讲"));
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/user/queryConsume.do?") && r.contains("page_no=2")));
        }
    }

    @Test
    public void secondPageShowsTheIncome() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/queryCoin.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"120\"}");
            // An empty spending answer, so only the income page has rows to show.
            s.answer("/api/user/queryConsume.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            s.answer("/api/user/queryIncome.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"title\":\"邀请奖励\",\"content\":\"邀请好友李四\",\"createTime\":1764590400000,\"coin\":\"10\",\"money\":\"\"}]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity wallet = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MySpentActivity.class));
            // Clicking R.id.out switches to the income page, which must load
            // /api/user/queryIncome.do with page_no=1.
            wallet.findViewById(com.jalvotec.notes.R.id.out).performClick();
            Screens.until("income", () -> Screens.texts(wallet).contains("邀请奖励"));
            assertTrue(Screens.texts(wallet).contains("邀请好友李四"));
            assertTrue(Screens.sent(s, "/api/user/queryIncome.do").contains("page_no=1"));
        }
    }
}
