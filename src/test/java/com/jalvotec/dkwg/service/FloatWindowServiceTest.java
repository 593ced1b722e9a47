/*
 * Runs FloatWindowService against a LocalServer from ScreenTestSupport, with the canned notes and
 * quote answers registered before initApp. One test taps the floating view and waits for the notes
 * dialog's list to fill. The other seeds the local watch list with a single stock and waits for
 * its quote to appear in the window. It then renders the window with draw to check the drawn text
 * and its red span. Native graphics mode makes measure, layout and drawing produce real sizes and
 * pixels.
 */
package com.jalvotec.dkwg.service;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The floating window rotates the watch-list quotes, a rising one with its arrow in red, and opens the latest big-name notes (/api/noteInterface/index.do) when tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FloatWindowServiceTest {

    @Test
    public void tapShowsLatestNotes() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/noteInterface/index.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"note_title\":\"First\",\"note_content\":\"a\"},{\"note_title\":\"Second\",\"note_content\":\"b\"}]}");
            initApp();
            // Only create is run; floatView is already usable afterwards.
            ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create();
            FloatWindowService service = controller.get();
            // Calls the click handler directly with the float view, as a tap would.
            service.onClick(service.floatView);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ListView list = dialog.findViewById(R.id.listview);
            // The list fills once the answer arrives, so the test waits for both entries before
            // counting.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            assertEquals(2, list.getAdapter().getCount());
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/noteInterface/index.do?") && r.contains("note_type=1")));
            // Destroys the service before the server closes.
            controller.destroy();
        }
    }

    /** Lays the window's view out at its own size, saves target/screens/float-window.png and returns its text drawn. */
    private static String draw(View view) throws Exception {
        // AT_MOST lets the view take its own wrapped size, capped at 1080 by 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws for a zero width or height, so the view must have been laid out at a
        // real size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/float-window.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TextView values = view.findViewById(R.id.values);
        // The values text counts as drawn only when its view got a non-zero size; otherwise "" is
        // returned.
        return values.getWidth() > 0 && values.getHeight() > 0 ? values.getText().toString() : "";
    }

    @Test
    public void windowRotatesTheQuotesOfTheWatchList() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/front/stock/stockTick.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"code\":\"600519\",\"name\":\"Moutai\",\"type\":0,\"price\":1500.5,\"change\":20.5}]}");
            initApp();
            // Logs out, then clears every type-0 stock from the local watch list and adds only
            // 600519, so exactly one quote is expected.
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
            SelfStockDao dao = new SelfStockDao(RuntimeEnvironment.getApplication());
            dao.removeStocks(dao.getStocks(0));
            dao.addStock("600519", "Moutai", 0);
            ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create();
            TextView values = controller.get().floatView.findViewById(R.id.values);
            // Waits until the rotating text shows the stock's name and price from the canned tick.
            Screens.until("the quote in the window", () -> values.getText().toString().startsWith("Moutai 1500.5"));
            assertEquals(View.VISIBLE, controller.get().floatView.getVisibility());
            // a stock that went up shows its arrow, price and arrow in red
            assertEquals("Moutai 1500.5↑", draw(controller.get().floatView));
            // The first span's colour is red, matching the positive change of 20.5 in the canned
            // tick.
            ForegroundColorSpan[] colour = ((Spanned) values.getText()).getSpans(0, values.length(), ForegroundColorSpan.class);
            assertEquals(Color.RED, colour[0].getForegroundColor());
            // The tick request names the watched stock's code.
            assertTrue(Screens.sent(s, "/front/stock/stockTick.do").contains("code=600519"));
            controller.destroy();
        }
    }
}
