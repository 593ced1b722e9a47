/*
 * Drives the my-information screen against a local HTTP server that answers set paths with fixed
 * JSON, with a user signed in through Screens before each screen opens. The sign-out tests click
 * the exit entry and confirm the latest dialog, then wait on the login state, the recorded request
 * and the screen finishing. The nickname test passes the edit screen's result back by hand, and
 * the avatar test opens the popup menu and checks the camera intent. Each test closes its server
 * by try-with-resources.
 */
package com.jalvotec.dkwg.activity.setting;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * My information shows the signed-in user; the nickname is edited and saved; signing out asks first, tells the
 * server, forgets the user and offers login; the avatar's photo option opens the camera.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {

    @Test
    public void showsTheUserAndSignsOut() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // An errcode of "0" with status "1" is the success answer; the refusal test below uses
            // "-1" and "0" with an error message instead.
            s.answer("/api/user/logout.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"userFlag\":\"0\"}");
            Screens.init();
            Activity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
            String texts = draw(info, "my-information");
            // The title and the three entries must be drawn, while the entry checked next must not
            // be.
            for (String shown : new String[] {"我的资料", "Nickname", "Change password", "Sign out"}) {
                assertTrue(texts, texts.contains(shown));
            }
            assertFalse(texts, texts.contains("Answer price"));
            assertTrue(texts, texts.contains("张三"));
            // The test expects userFlag "0" in the signed-in JSON to be drawn as this label.
            assertTrue(texts, texts.contains("普通用户"));

            info.findViewById(R.id.exit_user).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            ask.findViewById(R.id.positiveButton).performClick();
            // Sign-out completes asynchronously, so until polls the login state instead of
            // asserting at once.
            Screens.until("sign-out", () -> !UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
            assertTrue(Screens.sent(s, "/api/user/logout.do") != null);
            Screens.until("login offered", info::isFinishing);
            // Once the screen finishes, the next started activity must be the login screen.
            assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void refusedSignOutKeepsTheUser() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/user/logout.do", "{\"errcode\":\"-1\",\"status\":\"0\",\"errmessage\":\"系统繁忙\",\"data\":\"\"}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"userFlag\":\"0\"}");
            Screens.init();
            Activity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
            info.findViewById(R.id.exit_user).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            // The server's errmessage is expected as the toast text; once it shows, the user must
            // still be logged in and the screen must still be open.
            Screens.until("refusal", () -> "系统繁忙".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertTrue(UserManager.getInstance().isLogin(RuntimeEnvironment.getApplication()));
            assertFalse(info.isFinishing());
        }
    }

    @Test
    public void nicknameIsEditedAndSaved() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/bigname/user_set.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"userFlag\":\"0\"}");
            Screens.init();
            Activity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
            info.findViewById(R.id.edit_nick_name).performClick();
            // peek reads the request intent without taking it off the queue, so Screens.next can
            // still start the edit screen, and the intent is kept for receiveResult below.
            Intent ask = shadowOf(info).peekNextStartedActivityForResult().intent;
            Activity edit = Screens.next(info);
            assertTrue(Screens.texts(edit).contains("修改昵称"));
            ((android.widget.TextView) edit.findViewById(R.id.edit_text)).setText("李四");
            edit.findViewById(R.id.btn_save).performClick();
            assertTrue(edit.isFinishing());

            // The result is not delivered on its own, so the edit screen's result code and intent
            // are handed to the info screen by hand.
            shadowOf(info).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            Screens.until("saved", () -> "修改昵称成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            assertTrue(Screens.texts(info).contains("李四"));
            // The form body is percent-encoded, so it is decoded as UTF-8 before the Chinese
            // nickname is looked for.
            assertTrue(java.net.URLDecoder.decode(Screens.sent(s, "/api/bigname/user_set.do"), "UTF-8").contains("user_name=李四"));
        }
    }

    @Test
    public void takingAPhotoForTheAvatarOpensTheCamera() throws Exception {
        try (LocalServer s = new LocalServer()) {
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"userFlag\":\"0\"}");
            Screens.init();
            // Camera and storage permissions are granted before the click, so the photo option is
            // tested with them held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
            info.findViewById(R.id.edit_photo).performClick();
            // The menu opened by the avatar click is the latest popup window, and its first child
            // is the photo option.
            ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("拍照", ((android.widget.TextView) menu.getChildAt(0)).getText().toString());
            menu.getChildAt(0).performClick();
            // The camera is started for a result, so the intent is read from the for-result queue.
            Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        }
    }
}
