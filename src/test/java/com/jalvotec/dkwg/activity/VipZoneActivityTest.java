/*
 * Tests the VIP zone, opened through the router for a signed-in VIP reader, with the month-card
 * VIP note request answered by a local server. One test serves an empty list and checks the
 * empty-state text and type=1 in the request. The other serves 20 notes per page, loads a second
 * page, switches reader and expects the notes tab to reload to a single page.
 */
package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.fragment.VipNoteZoneFragment;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The VIP zone (dkwg://cardExclusive) opens on the VIP notes and tells when there are none yet. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class VipZoneActivityTest {

    @Test
    public void vipZoneAsksForVipNotesAndShowsTheEmptyState() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/noteInterface/getMonthCardVIPNote.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity zone = Screens.open("dkwg://cardExclusive");
            assertEquals(VipZoneActivity.class, zone.getClass());
            Screens.until("notes", () -> Screens.texts(zone).contains("暂无观点"));
            String texts = draw(zone, "vip-zone");
            assertTrue(texts, texts.contains("VIP专享策略"));
            assertTrue(texts, texts.contains("课程"));
            assertTrue(Screens.sent(s, "/api/noteInterface/getMonthCardVIPNote.do").contains("type=1"));
        }
    }

    @Test
    public void reloadForAnotherReaderAfterPagingReplacesTheNotes() throws Exception {
        StringBuilder notes = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // Builds 20 notes joined by commas, as {"contentid":"0","title":"Note
            // 0"},{"contentid":"1","title":"Note 1"} and so on; no comma goes before the first.
            notes.append(i == 0 ? "" : ",").append("{\"contentid\":\"").append(i).append("\",\"title\":\"Note ").append(i).append("\"}");
        }
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/noteInterface/getMonthCardVIPNote.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[" + notes + "]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            VipZoneActivity zone = (VipZoneActivity) Screens.open("dkwg://cardExclusive");
            VipNoteZoneFragment notesTab = (VipNoteZoneFragment) zone.getSupportFragmentManager().getFragments().get(0);
            android.widget.ListView list = ((PullToRefreshListView2) notesTab.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            Screens.until("first page", () -> list.getAdapter() != null && rows(list) == 20);
            // The server answers every page with the same 20 notes, so an appended second page
            // makes 40 rows.
            notesTab.loadmore();
            Screens.until("second page", () -> rows(list) == 40);

            // Another reader signs in. Leaving the notes tab and returning must reload from the
            // first page, replacing the 40 rows with 20 rather than adding to them.
            Screens.signIn("{\"userid\":\"2032\",\"userName\":\"李四\",\"vip\":\"1\"}");
            Screens.tap(zone, "课程");
            Screens.tap(zone, "观点");
            Screens.until("reload", () -> rows(list) != 40);
            assertEquals(20, rows(list));
        }
    }

    /**
     * ListView.getAdapter returns a wrapper that counts header and footer views, so they are
     * subtracted to count note rows only.
     */
    private static int rows(android.widget.ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
