package com.jalvotec.dkwg.activity.vip.communication;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The VIP chat room list (dkwg://viptalk) shows each room with its host, audience and live state. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class VipCommunicationCircleActivityTest {

    @Test
    public void chatRoomsShowHostAudienceAndState() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // Room one has status 1 with 42 online, and room two has status 0 with none. The live
            // label must appear for the first room and the paused label for the second.
            s.answer("/api/user/card/vipLiveRoom.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"title\":\"午间解盘\",\"bigname_name\":\"老王\",\"bigname_ico\":\"\",\"online\":42,\"status\":\"1\",\"type\":\"1\",\"action\":\"dkwg://live?type=1&id=3\"},"
                    + "{\"title\":\"周末复盘\",\"bigname_name\":\"老李\",\"bigname_ico\":\"\",\"online\":0,\"status\":\"0\",\"type\":\"2\",\"action\":\"\"}]}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"vip\":\"1\"}");
            Activity rooms = Screens.open("dkwg://viptalk");
            assertEquals(VipCommunicationCircleActivity.class, rooms.getClass());
            // The snapshot waits until the first room title is on screen.
            Screens.until("rooms", () -> Screens.texts(rooms).contains("午间解盘"));
            String texts = draw(rooms, "vip-talk");
            assertTrue(texts, texts.contains("交流圈"));
            assertTrue(texts, texts.contains("老王"));
            assertTrue(texts, texts.contains("在线: 42"));
            assertTrue(texts, texts.contains("文字直播中"));
            assertTrue(texts, texts.contains("暂停直播"));
        }
    }

    @Test
    public void refusedListShowsTheMessage() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/card/vipLiveRoom.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"请先开通VIP\",\"data\":\"\"}");
            // This user has no vip flag and the server refuses with errcode -1; only the toast is
            // checked.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.open("dkwg://viptalk");
            Screens.until("message", () -> "请先开通VIP".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
