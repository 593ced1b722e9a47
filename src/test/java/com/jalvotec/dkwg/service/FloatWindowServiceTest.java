package com.jalvotec.dkwg.service;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.Screens;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** J32: the floating window rotates the watch-list quotes and opens the latest big-name notes (/api/noteInterface/index.do) when tapped. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    @Test
    public void tapShowsLatestNotes() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/noteInterface/index.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"note_title\":\"First\",\"note_content\":\"a\"},{\"note_title\":\"Second\",\"note_content\":\"b\"}]}");
            initApp();
            ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create();
            FloatWindowService service = controller.get();
            service.onClick(service.floatView);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ListView list = dialog.findViewById(R.id.listview);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals(2, list.getAdapter().getCount());
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/noteInterface/index.do?") && r.contains("note_type=1")));
            controller.destroy();
        }
    }

    @Test
    public void windowRotatesTheQuotesOfTheWatchList() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/stock/stockTick.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"code\":\"600519\",\"name\":\"Moutai\",\"type\":0,\"price\":1500.5}]}");
            initApp();
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
            SelfStockDao dao = new SelfStockDao(RuntimeEnvironment.getApplication());
            dao.removeStocks(dao.getStocks(0));
            dao.addStock("600519", "Moutai", 0);
            ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create();
            TextView values = controller.get().floatView.findViewById(R.id.values);
            Screens.until("the quote in the window", () -> values.getText().toString().startsWith("Moutai 1500.5"));
            assertEquals(View.VISIBLE, controller.get().floatView.getVisibility());
            assertTrue(Screens.sent(s, "/front/stock/stockTick.do").contains("code=600519"));
            controller.destroy();
        }
    }
}
