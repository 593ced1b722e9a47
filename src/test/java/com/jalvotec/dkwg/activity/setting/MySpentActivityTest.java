package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J22: the wallet's record page shows the coin balance, the spending history and, on its second page, the income. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class MySpentActivityTest {

    @Test
    public void walletShowsBalanceAndSpending() throws Exception {
        try (LocalServer s = new LocalServer()) {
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
            assertTrue(texts, !texts.contains("正在刷新..."));
            assertTrue(Screens.sent(s, "/api/user/queryConsume.do").contains("page_no=1"));
        }
    }

    @Test
    public void secondPageShowsTheIncome() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/queryCoin.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"120\"}");
            s.answer("/api/user/queryConsume.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            s.answer("/api/user/queryIncome.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"title\":\"邀请奖励\",\"content\":\"邀请好友李四\",\"createTime\":1764590400000,\"coin\":\"10\",\"money\":\"\"}]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity wallet = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MySpentActivity.class));
            wallet.findViewById(com.jalvotec.notes.R.id.out).performClick();
            Screens.until("income", () -> Screens.texts(wallet).contains("邀请奖励"));
            assertTrue(Screens.texts(wallet).contains("邀请好友李四"));
            assertTrue(Screens.sent(s, "/api/user/queryIncome.do").contains("page_no=1"));
        }
    }
}
