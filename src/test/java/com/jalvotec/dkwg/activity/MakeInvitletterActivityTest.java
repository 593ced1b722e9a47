/*
 * A Robolectric test of the invitation-letter screen against a local server that answers one
 * edit-page request: a code, two greetings and two cover URLs. The first cover URL is answered
 * with real PNG bytes. The test signs a user in, runs init, opens the screen and waits until the
 * cover pager has two pages and the first page has a drawable. Rendered text checks that the first
 * greeting is shown with its author, and that tapping the change-words button shows the second
 * greeting.
 */
package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** The invite screen's "invite" button: an invitation letter offers the server's covers and greetings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class MakeInvitletterActivityTest {

    @Test
    public void letterWithCoversOpens() throws Exception {
        try (LocalServer s = ScreenTestSupport.server()) {
            // A 60×90 solid magenta bitmap is encoded as PNG and served at /cover1.png, so the
            // first cover URL returns a decodable image.
            Bitmap cover = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
            cover.eraseColor(Color.MAGENTA);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            cover.compress(Bitmap.CompressFormat.PNG, 100, png);
            s.answer("/cover1.png", png.toByteArray());
            // Two greetings and two cover URLs; only the first cover path has an answer.
            s.answer("/api/share/editInvitePage.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"code\":\"AB12\","
                    + "\"wordsList\":[{\"words\":\"一起来看盘\",\"author\":\"张三\"},{\"words\":\"牛市同行\",\"author\":\"李四\"}],"
                    + "\"imageList\":[{\"image\":\"http://127.0.0.1:8080/cover1.png\"},{\"image\":\"http://127.0.0.1:8080/cover2.png\"}]}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity letter = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MakeInvitletterActivity.class));
            ViewPager covers = letter.findViewById(R.id.cover_pager);
            // Waits until the adapter is set and the pager holds one child per cover, two here.
            Screens.until("covers", () -> covers.getAdapter() != null && covers.getChildCount() == 2);
            ScreenTestSupport.draw(letter, "make_invitletter");
            // The cover image loads asynchronously, so the test waits until the first page's
            // ImageView has a drawable.
            Screens.until("cover image", () -> ((ImageView) covers.getChildAt(0)).getDrawable() != null);
            String drawn = ScreenTestSupport.draw(letter, "make_invitletter");
            assertTrue(drawn, drawn.contains("制作邀请函"));
            // A greeting is drawn as its words, a line break, then "—— " and the author.
            assertTrue(drawn, drawn.contains("一起来看盘\n—— 张三"));
            assertNotNull(((ImageView) covers.getChildAt(0)).getDrawable());

            // After the tap the drawn text must hold the second greeting, 牛市同行, by 李四.
            Screens.tap(letter, letter.getString(R.string.change_letter_words));
            assertTrue(ScreenTestSupport.draw(letter, "make_invitletter").contains("牛市同行\n—— 李四"));
        }
    }
}
