/*
 * Opens the recharge link for a signed-in user who has not registered, and expects
 * ReadyRechargeActivity to show a dialog without starting any activity. The dialog's 确定 button is
 * found by a depth-first search of its views. Pressing it must start UserMessageRegisterActivity
 * with user_message_register_type 1 and must finish the gate.
 */
package com.jalvotec.dkwg.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The recharge link (dkwg://recharge) first asks a user who has neither registered as an investor nor taken
 * the risk test to do so, and leads to the registration form instead of the recharge packages.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadyRechargeActivityTest {

    @Test
    public void unregisteredUserIsLedToInvestorRegistration() {
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
        Activity gate = Screens.open("dkwg://recharge");
        assertEquals(ReadyRechargeActivity.class, gate.getClass());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // peekNextStartedActivity does not consume the queue, so a null here means nothing was
        // started, and the read after the click sees only the button's start.
        assertEquals(null, shadowOf(gate).peekNextStartedActivity());

        confirm(ask.getWindow().getDecorView()).performClick();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(UserMessageRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("user_message_register_type", 0));
        // Finishing may happen after the click returns, so the test waits instead of asserting at
        // once.
        Screens.until("gate closed", gate::isFinishing);
    }

    /**
     * Depth-first search for the first TextView whose text equals 确定. It returns null when none
     * exists, which makes the caller's click throw.
     */
    private static View confirm(View view) {
        if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = confirm(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
