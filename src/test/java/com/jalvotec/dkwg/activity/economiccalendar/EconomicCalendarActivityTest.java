package com.jalvotec.dkwg.activity.economiccalendar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.fragment.EconomicCalendarFragment2;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.router.WhiteListManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Finance calendar (dkwg://financeCalendar): the economic events of the selected day. */
@RunWith(RobolectricTestRunner.class)
public class EconomicCalendarActivityTest {

    private static final String EVENTS = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":2,\"ecoEventList\":["
            + "{\"eventId\":\"7\",\"regionCD\":\"CHN\",\"regionName\":\"中国\",\"srcName\":\"国家统计局\",\"name\":\"CPI年率\",\"publishTime\":\"2026-12-12 09:30\",\"unit\":\"%\",\"preValue\":\"0.2\",\"forecastValue\":\"0.3\",\"actValue\":\"\"},"
            + "{\"eventId\":\"8\",\"regionCD\":\"USA\",\"regionName\":\"美国\",\"srcName\":\"劳工部\",\"name\":\"非农就业人数\",\"publishTime\":\"2026-12-12 21:30\",\"unit\":\"人\",\"preValue\":\"150000\",\"forecastValue\":\"\",\"actValue\":\"\"}]}}";

    @Test
    public void routeShowsTheEventsOfTheDay() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/financialCalendar/list.do", EVENTS);
            server.answer("/api/financialCalendar/dateList.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"dates\":[]}}");
            applyInitData();
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://financeCalendar");
            assertNotNull(intent);
            Activity activity = Robolectric.buildActivity(EconomicCalendarActivity.class, intent).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
            String texts = rows(list, 2);
            assertTrue(texts, texts.contains("CPI年率"));
            assertTrue(texts, texts.contains("今值: 未公布"));
            assertTrue(texts, texts.contains("前值: 0.20%"));
            assertTrue(texts, texts.contains("预期值: 0.30%"));
            assertTrue(texts, texts.contains("非农就业人数(人)"));
            assertTrue(texts, texts.contains("前值: 15.00万"));
            assertTrue(texts, texts.contains("21:30"));
            assertTrue(server.requests.toString(), server.requests.toString().contains("regionCD=CHN%2CUSA%2CEUM%2CJPN"));
        }
    }

    @Test
    public void ipoTabShowsTheNewStocksOfTheDay() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/financialCalendar/list.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":2,\"ipoEventList\":["
                    + "{\"eventId\":\"1\",\"ticker\":\"301234\",\"secShortName\":\"新股甲\",\"type\":\"IPOONLINE3\",\"flowName\":\"网上申购\",\"issuePE\":\"22.5\",\"issuePrice\":\"18.60\",\"onlineSubMax\":\"15500\"},"
                    + "{\"eventId\":\"2\",\"ticker\":\"688111\",\"secShortName\":\"新股乙\",\"type\":\"IPOOFFLINE\",\"flowName\":\"网下申购\",\"issuePE\":\"\",\"issuePrice\":\"\",\"offlineIssueShares\":\"0\"}]}}");
            applyInitData();
            Activity activity = Robolectric.buildActivity(EconomicCalendarActivity.class,
                    RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://financeCalendar")).setup().get();
            activity.findViewById(R.id.tab_btn2).performClick();
            Fragment ipo = null;
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof EconomicCalendarFragment2) ipo = f;
            }
            String texts = rows((RecyclerView) ipo.getView().findViewById(R.id.recyclerView), 2);
            assertTrue(texts, texts.contains("新股甲(301234)\n网上申购\n申购上限: 1.55万股\n市盈率: 22.5\n18.60"));
            assertTrue(texts, texts.contains("新股乙(688111)\n网下申购\n网下发行: --\n市盈率: --\n--"));
            assertTrue(server.requests.toString(), server.requests.toString().contains("eventCategories=IPO,IPOONLINE,IPOOFFLINE"));
        }
    }

    /** The init data the app starts with (res/raw/initdata): server addresses and the dkwg hosts allowed. */
    static void applyInitData() {
        InitEntity init = InitLoader.parseEntity(RuntimeEnvironment.getApplication(), InitLoader.readCache(RuntimeEnvironment.getApplication()));
        UrlPrefixStore.getInstance().applyPrefix(init.toLinkPrefix());
        new WhiteListManager(RuntimeEnvironment.getApplication()).addToWhiteList(init.actionWhiteList);
    }

    /** Idles the main looper (requests run on worker threads) until the list has the rows; returns their texts. */
    static String rows(RecyclerView list, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getItemCount() >= count) break;
        }
        assertNotNull("no rows arrived", list.getAdapter());
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            collect(holder.itemView, texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
