/*
 * Tests the watch-list editor against stocks stored through SelfStockDao. Stocks added in order
 * must appear newest first, and checking a row updates the delete counter. Confirming the delete
 * dialog removes the checked stocks from both the list and the database. For a signed-in user, the
 * delete is also posted to the server with each stock's code and set code. A row dragged below the
 * end keeps its new place after the screen is reopened. Signed-out tests log out and work on user
 * 0, emptying that user's stocks before adding their own.
 */
package com.jalvotec.dkwg.activity.market;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.List;

/** Editing the watch-list shows the stored stocks newest first, deletes the checked ones and keeps a dragged stock's new place. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditOptionalActivityTest {

    @Test
    public void deletesCheckedStock() throws Exception {
        // After logout, the screen shows the stocks stored for user 0, which this test empties and
        // refills.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        SelfStockDao dao = new SelfStockDao(RuntimeEnvironment.getApplication());
        dao.removeStocks(dao.getStocks(0));
        dao.addStock("600519", "Moutai", 0);
        dao.addStock("000001", "Ping An", 0);
        dao.addStock("601398", "ICBC", 0);
        EditOptionalActivity activity = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.drag_list_view);
        // Counting three rows relies on the database holding only the stocks just added.
        assertEquals(3, list.getAdapter().getCount());
        // ICBC was added last and comes first, so the list is newest first.
        assertEquals("ICBC", title(list, 0));
        String drawn = ScreenTestSupport.draw(activity, "edit-optional");
        // Each name and code pair is joined by a newline in the drawn text, so each check shows a
        // row carrying both.
        assertTrue(drawn, drawn.contains("编辑自选") && drawn.contains("ICBC\n601398") && drawn.contains("Moutai\n600519") && drawn.contains("Select all"));

        // Clicking row 0 (ICBC) checks it, and the counter then reads 删除(1).
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.delete_number)).getText().toString());
        activity.findViewById(R.id.linearlayot_right).performClick();
        // The delete happens only after the dialog is confirmed; clickText throws
        // NullPointerException if no view has that exact text.
        clickText(ShadowDialog.getLatestDialog(), "确定");

        List<SelfStock> left = dao.getStocks(0);
        assertEquals(2, left.size());
        assertEquals(2, list.getAdapter().getCount());
        // With ICBC gone, Ping An is the newest remaining stock and moves to the top.
        assertEquals("Ping An", title(list, 0));
    }

    @Test
    public void loggedInDeleteIsSentToServer() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/stock/self/del.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            initApp();
            UserManager.getInstance().saveProperty(RuntimeEnvironment.getApplication(), UserManager.UserKeys.KEY_USER_ID, "42");
            SelfStockDao dao = new SelfStockDao(RuntimeEnvironment.getApplication());
            // Set code 1 is stored here and must come back in the delete request.
            dao.addStockWithSetCode("600519", 1, "Moutai", 42);
            EditOptionalActivity activity = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
            // With one stored stock, this click must leave it checked, because the delete that
            // follows is expected to empty the list.
            activity.findViewById(R.id.linearlayot).performClick();
            activity.findViewById(R.id.linearlayot_right).performClick();
            clickText(ShadowDialog.getLatestDialog(), "确定");
            waitFor(() -> s.requests.stream().anyMatch(r -> r.startsWith("/api/stock/self/del.do")));
            // The request is URL-decoded so the JSON fields inside it can be matched as plain
            // text.
            String sent = URLDecoder.decode(s.requests.stream().filter(r -> r.startsWith("/api/stock/self/del.do")).findFirst().get(), "UTF-8");
            assertTrue(sent, sent.contains("\"code\":\"600519\"") && sent.contains("\"setCode\":\"1\""));
            // The stock must also be gone from the local database for user 42.
            assertEquals(0, dao.getStocks(42).size());
        } finally {
            // Logs out in finally so the signed-in user does not carry over into later tests.
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void draggedStockKeepsItsNewPlace() {
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        SelfStockDao dao = new SelfStockDao(RuntimeEnvironment.getApplication());
        dao.removeStocks(dao.getStocks(0));
        dao.addStock("600519", "Moutai", 0);
        dao.addStock("000001", "Ping An", 0);
        dao.addStock("601398", "ICBC", 0);
        EditOptionalActivity activity = Robolectric.buildActivity(EditOptionalActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.drag_list_view);
        // long press on the first row picks it up; lifting the finger below the last row drops it there
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        // ACTION_UP at y 100000 lies far below the last row, which drops the picked-up row at the
        // end; downTime, eventTime and metaState are 0.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100000, 0));
        // The first row, ICBC, now sits at index 2.
        assertEquals("ICBC", title(list, 2));

        // A new activity reads the database again, so the order Ping An, Moutai, ICBC shows the
        // drag was stored and not only kept in the old adapter.
        ListView reopened = Robolectric.buildActivity(EditOptionalActivity.class).setup().get().findViewById(R.id.drag_list_view);
        assertEquals("Ping An", title(reopened, 0));
        assertEquals("Moutai", title(reopened, 1));
        assertEquals("ICBC", title(reopened, 2));
    }

    /**
     * Builds a fresh row view from the adapter instead of reading an on-screen child, so it works
     * for rows not laid out yet.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    private static void clickText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; null
     * if none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
