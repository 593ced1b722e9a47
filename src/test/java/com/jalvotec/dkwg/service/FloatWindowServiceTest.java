package com.jalvotec.dkwg.service;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** J32: the floating window opens the latest big-name notes (/api/noteInterface/index.do) when tapped. */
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
}
