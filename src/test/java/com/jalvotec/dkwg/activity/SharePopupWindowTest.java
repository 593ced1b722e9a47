package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The share sheet (dkwg://share) copies the shared link; sharing to WeChat stops at its stand-in (WeChat is not on this machine). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The window is as large as the picture ScreenTestSupport.draw lays out (1080x1920 px at density 1), so its
// texts at the bottom of the screen count as drawn.
@Config(qualifiers = "w1080dp-h1920dp")
public class SharePopupWindowTest {

    /**
     * The link parameter is percent-encoded as one query value, so its own "?id=1" stays inside
     * it; the sheet must decode it back to the plain URL checked on the clipboard.
     */
    private static final String LINK = "dkwg://share?title=%E5%A5%BD%E6%96%87&text=%E6%8E%A8%E8%8D%90&link=http%3A%2F%2F127.0.0.1%3A8080%2Fstatic%2Fmobile%2Fnote.html%3Fid%3D1";

    @Test
    public void shareSheetCopiesTheLink() throws Exception {
        Activity sheet = Screens.open(LINK);
        assertEquals(SharePopupWindow.class, sheet.getClass());
        // Each share target is drawn with its word.
        assertEquals("WeChat friends\nMoments\nCopy link\nCancel\n", ScreenTestSupport.draw(sheet, "share-popup"));
        // This one click both fills the clipboard and closes the sheet; the toast and isFinishing
        // checks below all rest on it.
        sheet.findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:8080/static/mobile/note.html?id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void wechatShareFailsWithoutWechat() {
        Activity sheet = Screens.open(LINK);
        // With WeChat absent the share fails, yet the sheet still finishes rather than staying
        // open.
        sheet.findViewById(R.id.share_wx_friend).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isFinishing());
    }
}
