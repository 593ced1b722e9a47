/*
 * Robolectric tests cover the invite screen. A signed-in user sees the invite description, the
 * reward and the list of invited friends loaded from a LocalServer, and can redeem a friend's
 * code. A signed-out user is sent to login before the screen is used.
 */
package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The invite screen shows the reward, the friends invited, and redeems a friend's invite code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class InvitCodeActivityTest {

    /**
     * One invitee whose create_time is in epoch milliseconds; the screen shows it formatted as the
     * invite date.
     */
    private static final String INFO = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"total\":1,"
            + "\"description\":\"每邀请一位好友得10牛币\",\"reward\":\"5牛币\","
            + "\"inviteInfoList\":[{\"invited_name\":\"李四\",\"reward_description\":\"获得10牛币\",\"create_time\":1765000000000}]}}";

    @Test
    public void inviteScreenListsInvitedFriendsAndRedeemsACode() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/share/inviteInfoList.do", INFO);
            // The redeem call answers with the same body but a non-empty errmessage.
            s.answer("/api/afterRegister/giveRewardByInviteCode.do", INFO.replace("\"errmessage\":\"\"", "\"errmessage\":\"兑换成功\""));
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity invite = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InvitCodeActivity.class));
            Screens.until("invitees", () -> Screens.texts(invite).contains("李四"));
            String texts = draw(invite, "invite-code");
            for (String shown : new String[] {"邀请注册分享有礼", "Invite friends", "Redeem", "李四", "邀请时间：2025-12-06"}) {
                assertTrue(texts, texts.contains(shown));
            }
            assertTrue(texts, texts.contains("每邀请一位好友得10牛币"));
            // The reward value "5牛币" is placed into the redeem hint text.
            assertTrue(texts, texts.contains("填写好友的邀请码，TA立即获得5牛币"));
            assertTrue(texts, texts.contains("获得10牛币"));
            // The invitee list is first asked for with page_no=1.
            assertTrue(Screens.sent(s, "/api/share/inviteInfoList.do").contains("page_no=1"));

            ((TextView) invite.findViewById(R.id.code_input)).setText("AB12CD");
            invite.findViewById(R.id.code_submit).performClick();
            Screens.until("redeem", () -> Screens.sent(s, "/api/afterRegister/giveRewardByInviteCode.do") != null);
            // The typed code goes out unchanged as the code parameter.
            assertTrue(Screens.sent(s, "/api/afterRegister/giveRewardByInviteCode.do").contains("code=AB12CD"));
        }
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // With no user signed in, the screen finishes at once and starts LoginActivity instead.
        Screens.signOut();
        Activity invite = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InvitCodeActivity.class));
        assertTrue(invite.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }
}
