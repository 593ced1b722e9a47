package com.jalvotec.dkwg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.view.LivePlayer2;
import com.app.view.VideoPlayer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.ShortVideoActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Short videos: the video tab of the notes page lists them; tapping one opens the player, which on mobile
 * data asks first and then starts loading it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListFragmentTest {

    /**
     * One video, 95 seconds long; the row must show that length as 01:35 (95 = 1 × 60 + 35).
     */
    private static final String VIDEOS = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[{\"contentid\":\"501\","
            + "\"video_img\":\"http://127.0.0.1:8080/v.jpg\",\"note_video_length\":95,\"note_video\":\"http://127.0.0.1:8080/v501.mp4\","
            + "\"user_name\":\"老周\",\"user_title\":\"投顾\",\"create_time\":1600000000000,\"summry\":\"三分钟看懂MACD\"}]}";

    @Test
    public void videoTabListsVideosAndPlayerLoadsTheTappedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears InitManager's static instance field by reflection, so the init below starts from
        // a null singleton rather than one an earlier test in the same process left behind.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/noteInterface/videoList.do", VIDEOS);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://note")).setup().get();
            // Runs the main looper's pending tasks so the tab's first load is under way before the
            // list is read.
            shadowOf(Looper.getMainLooper()).idle();
            View notes = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_NOTE).getView();
            notes.findViewById(R.id.tab_btn3).performClick();
            ListView list = ((PullToRefreshListView) notes.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // Data rows start after the list's header views, so the first video sits at this
            // position.
            int first = list.getHeaderViewsCount();
            // More items than headers plus footers means at least one video row has arrived.
            waitFor(() -> list.getAdapter().getCount() > first + list.getFooterViewsCount());
            List<String> row = texts(list.getAdapter().getView(first, null, list));
            assertTrue(row.toString(), row.contains("三分钟看懂MACD") && row.contains("老周") && row.contains("01:35"));
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/noteInterface/videoList.do?") && r.contains("pageNo=1")));

            list.performItemClick(null, first, 0);
            Intent player = shadowOf(main).getNextStartedActivity();
            assertEquals(ShortVideoActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("http://127.0.0.1:8080/v501.mp4", player.getStringExtra("url"));
            assertEquals("501", player.getStringExtra("id"));

            // Registers the video URL with a 95000 ms duration and no preparation delay; without
            // it Robolectric's media-player shadow has no info for the source the player sets.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8080/v501.mp4"), new ShadowMediaPlayer.MediaInfo(95000, 0));
            ShortVideoActivity video = Robolectric.buildActivity(ShortVideoActivity.class, player).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The prompt is the most recent dialog; its decor view holds both the message and the
            // buttons.
            View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(texts(tip).contains("您正在使用手机网络,播放会消耗流量"));
            okButton(tip, app.getString(android.R.string.ok)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After OK, the video view is gone and the player is preparing the source rather than
            // playing it.
            assertEquals(View.GONE, video.findViewById(R.id.video).getVisibility());
            assertEquals(LivePlayer2.STATE_PREPARING, ((VideoPlayer) video.findViewById(R.id.player)).getState());
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, hidden or not;
     * returns null when none matches.
     */
    private static View okButton(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = okButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Polls the condition every 50 ms, running the main looper after each sleep so posted work can
     * finish; fails with an AssertionError after about 10 seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Collects the text of every TextView in the tree, depth-first and in child order, hidden ones
     * included.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
