package com.jalvotec.dkwg.activity.vip.combination;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.VipCombinationActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP portfolio list (dkwg://portfolio) shows the portfolios of the VIP zone, their stocks and past picks. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class VipCombinationTest {

    @Test
    public void portfolioListShowsThePortfolios() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/vip/invest/groupList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"id\":5,\"name\":\"价值成长组合\",\"action\":\"dkwg://portfolio?id=5\",\"updateTime\":1764590400000,\"coverImageV2\":\"\"}]}");
            // This user carries vip set to 1, unlike the history tests, where the flag is absent.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity list = Screens.open("dkwg://portfolio");
            assertEquals(VipCombinationActivity.class, list.getClass());
            // Rows arrive after the request completes, so the snapshot is taken only once the
            // portfolio name is on screen.
            Screens.until("portfolios", () -> Screens.texts(list).contains("价值成长组合"));
            String texts = draw(list, "vip-portfolios");
            assertTrue(texts, texts.contains("策略组合") && texts.contains("价值成长组合") && texts.contains("View details"));
        }
    }

    @Test
    public void portfolioDetailShowsItsStocks() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // One holding in partList and an empty detailList, so the past-picks heading must not
            // appear.
            s.answer("/api/vip/invest/groupInfo.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"id\":5,\"name\":\"价值成长组合\",\"profiles\":\"精选白马股\",\"authority\":1,\"updateTime\":1764590400000,"
                    + "\"partList\":[{\"id\":1,\"stockCode\":\"600519\",\"stockName\":\"贵州茅台\",\"joinReason\":\"消费龙头\",\"createTime\":1764590400000,\"groupId\":5}],"
                    + "\"detailList\":[]}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity detail = Screens.open("dkwg://portfolio?id=5");
            assertEquals(VipCombinationDetailsActivity.class, detail.getClass());
            Screens.until("portfolio", () -> Screens.texts(detail).contains("贵州茅台"));
            String texts = draw(detail, "vip-portfolio");
            for (String shown : new String[] {"价值成长组合", "Stocks held", "贵州茅台", "600519", "查看"}) {
                assertTrue(texts, texts.contains(shown));
            }
            assertFalse(texts, texts.contains("Past picks"));
            assertTrue(Screens.sent(s, "/api/vip/invest/groupInfo.do").contains("id=5"));
        }
    }

    @Test
    public void historyListsPicksByDateAndOffersTheServiceToNonMembers() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // authority 0 marks a non-member, and the single pick on 2025-12-01 carries maxchgpct
            // 0.032.
            s.answer("/api/vip/invest/historyList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"authority\":0,\"ads\":\"dkwg://vipCenter\",\"list\":["
                    + "{\"date\":\"2025-12-01\",\"vipDetail\":[{\"stockCode\":\"600519\",\"secshortName\":\"贵州茅台\",\"joinPrice\":1500.5,\"maxchgpct\":0.032,"
                    + "\"joinDate\":1764590400000,\"kLineList\":[]}]}]}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity history = Screens.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), VipCombinationHistoryActivity.class)
                    .putExtra("title", "价值成长组合").putExtra("id", "5"));
            Screens.until("history", () -> Screens.texts(history).contains("贵州茅台"));
            String texts = draw(history, "vip-portfolio-history");
            // maxchgpct 0.032 is shown as +3.20%: it is multiplied by 100, given two decimals and
            // an explicit plus sign.
            for (String shown : new String[] {"价值成长组合", "入选价", "最高涨幅", "2025-12-01", "贵州茅台", "+3.20%", "Subscribe to see all picks"}) {
                assertTrue(texts, texts.contains(shown));
            }
            String sent = Screens.sent(s, "/api/vip/invest/historyList.do");
            // The first load asks for page 1 of portfolio 5.
            assertTrue(sent, sent.contains("id=5") && sent.contains("pageNo=1"));
            // isShown requires the buy bar and all its ancestors to be visible, not merely present
            // in the layout.
            assertTrue(history.findViewById(com.jalvotec.notes.R.id.buy_layout).isShown());
        }
    }

    @Test
    public void emptyPortfolioListSaysThereIsNoData() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/vip/invest/groupList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity list = Screens.open("dkwg://portfolio");
            // An empty data array must produce the no-data text.
            Screens.until("no-data text", () -> Screens.texts(list).contains("暂无数据"));
        }
    }

    @Test
    public void historyWithoutPicksStillOffersTheServiceToNonMembers() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // There is no list key at all, only authority 0 and the ads link, yet the buy bar must
            // still appear.
            s.answer("/api/vip/invest/historyList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"authority\":0,\"ads\":\"dkwg://vipCenter\"}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity history = Screens.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), VipCombinationHistoryActivity.class)
                    .putExtra("title", "价值成长组合").putExtra("id", "5"));
            Screens.until("buy bar", () -> history.findViewById(com.jalvotec.notes.R.id.buy_layout).isShown());
            String texts = draw(history, "vip-portfolio-history-empty");
            assertTrue(texts, texts.contains("价值成长组合") && texts.contains("Subscribe to see all picks"));
        }
    }
}
