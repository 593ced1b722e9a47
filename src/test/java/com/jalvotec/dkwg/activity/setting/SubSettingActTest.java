/*
 * Checks the settings screen against the app's real cache folder and stored preferences. The first
 * test puts a 2048-byte file in the image disk cache and opens the screen. It reads the size out
 * of the confirm dialog, agrees, and waits for the file to go. The second test flips the push
 * switch, then picks refresh intervals on the quote refresh screen reached from settings. It
 * checks both the list's layout and the values kept in AppSettings.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings screen tells the size of the image cache and clears the caches when the user agrees; the push
 * switch and the quote refresh times (mobile data, Wi-Fi) are kept.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class SubSettingActTest {

    @Test
    public void clearCacheAsksWithTheSizeAndEmptiesTheCache() throws Exception {
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        // mkdirs returns false when the folder already exists, so isDirectory keeps the check true
        // in that case.
        assertTrue(images.mkdirs() || images.isDirectory());
        File picture = new File(images, "a.0");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // 2048 bytes make the dialog's size 2048 / 1024 = 2.00KB, shown with two decimals.
            out.write(new byte[2048]);
        }
        Activity settings = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SubSettingAct.class));
        String texts = draw(settings, "settings");
        for (String shown : new String[] {"系统设置", "Clear cache", "Floating window", "Push notifications", "Quote refresh", "K-line settings"}) {
            assertTrue(texts, texts.contains(shown));
        }
        settings.findViewById(R.id.clear_cache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("缓存大小为2.00KB,确定要清理缓存吗?", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.positiveButton).performClick();
        // The toast is checked straight after the tap, while the file's removal is waited for
        // below, so the test does not depend on the deletion ending before the click returns.
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        Screens.until("cache emptied", () -> !picture.exists());
        assertFalse(ask.isShowing());
    }

    @Test
    public void pushSwitchAndMarketRefreshAreKept() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Activity settings = Screens.start(new Intent(app, SubSettingAct.class));
        // Push starts enabled in a fresh app, so one tap on the switch must turn it off.
        assertTrue(com.jalvotec.dkwg.util.AppSettings.getInstance().isPushEnabled(app));
        settings.findViewById(R.id.iv_show_pic).performClick();
        assertFalse(com.jalvotec.dkwg.util.AppSettings.getInstance().isPushEnabled(app));

        settings.findViewById(R.id.ll_kline_refresh).performClick();
        Activity refresh = Screens.next(settings);
        assertEquals(MarketSettingActivity.class, refresh.getClass());
        android.widget.ListView list = refresh.findViewById(R.id.listview);
        list.performItemClick(null, 3, 0); // "10秒" of the mobile-data section
        list.performItemClick(null, 8, 0); // "不刷新" of the Wi-Fi section
        // Both sections show their title over their choices; the chosen one's text stays at the left.
        String texts = draw(refresh, "quote-refresh");
        // Texts come out in drawing order, so each section's title is followed directly by its
        // choices in list order.
        assertTrue(texts, texts.contains("2G/3G/4G刷新频率\n不刷新\n8秒\n10秒") && texts.contains("Wi-Fi刷新频率\n不刷新\n8秒"));
        // Row 2 is an unchosen choice; the chosen rows 3 and 8 must start their text at the same
        // x, so choosing a row does not shift its label.
        int left = list.getChildAt(2).findViewById(R.id.tv_name).getLeft(); // "8秒", not chosen
        assertEquals(left, list.getChildAt(3).findViewById(R.id.tv_name).getLeft());
        assertEquals(left, list.getChildAt(8).findViewById(R.id.tv_name).getLeft());
        // The mobile-data choice is kept as 10 seconds and the Wi-Fi no-refresh choice as -1.
        assertEquals(10, com.jalvotec.dkwg.util.AppSettings.getInstance().get234GRefreshTime(app));
        assertEquals(-1, com.jalvotec.dkwg.util.AppSettings.getInstance().getWifiRefreshTime(app));
    }
}
