/*
 * Shows three push-notification switches backed by the preferences that the nested PushSetting
 * helper reads and writes. Each tap flips the stored value, then reads it back to set the button's
 * selected state, so the display follows what was stored rather than what was intended.
 */
package com.jalvotec.note.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.util.PreferenceUtil;

public class MessageSettingActivity extends BaseActivity implements
        View.OnClickListener {

    private View mSwitchLayout1, mSwitchLayout2, mSwitchLayout3;
    /**
     * Each button's selected state shows the matching enabled flag. The layout around it is what
     * receives the tap.
     */
    private View mSwicthBtn1, mSwicthBtn2, mSwicthBtn3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
    }

    @Override
    public void initViews() {
        setAppCommonTitle("消息设置");
        mSwitchLayout1 = findViewById(R.id.switch_layout1);
        mSwitchLayout1.setOnClickListener(this);
        mSwicthBtn1 = findViewById(R.id.switch_btn1);

        mSwitchLayout2 = findViewById(R.id.switch_layout2);
        mSwitchLayout2.setOnClickListener(this);
        mSwicthBtn2 = findViewById(R.id.switch_btn2);

        mSwitchLayout3 = findViewById(R.id.switch_layout3);
        mSwitchLayout3.setOnClickListener(this);
        mSwicthBtn3 = findViewById(R.id.switch_btn3);

        // The initial states come straight from storage, so all three show as enabled until the
        // user turns one off.
        mSwicthBtn2.setSelected(PushSetting
                .getPushEnabled2(MessageSettingActivity.this));
        mSwicthBtn1.setSelected(PushSetting
                .getPushEnabled1(MessageSettingActivity.this));
        mSwicthBtn3.setSelected(PushSetting
                .getPushEnabled3(MessageSettingActivity.this));
    }

    @Override
    public void onClick(View v) {
        if (v == mSwitchLayout1) {
            // Reads the current flag, stores its opposite, then reads it again below. If the write
            // fails silently, the read-back returns the old value and the button stays as it was.
            PushSetting.setPushEnabled1(MessageSettingActivity.this,
                    !PushSetting.getPushEnabled1(MessageSettingActivity.this));
            mSwicthBtn1.setSelected(PushSetting
                    .getPushEnabled1(MessageSettingActivity.this));

        } else if (v == mSwitchLayout2) {
            PushSetting.setPushEnabled2(MessageSettingActivity.this,
                    !PushSetting.getPushEnabled2(MessageSettingActivity.this));
            mSwicthBtn2.setSelected(PushSetting
                    .getPushEnabled2(MessageSettingActivity.this));

        } else if (v == mSwitchLayout3) {
            PushSetting.setPushEnabled3(MessageSettingActivity.this,
                    !PushSetting.getPushEnabled3(MessageSettingActivity.this));
            mSwicthBtn3.setSelected(PushSetting
                    .getPushEnabled3(MessageSettingActivity.this));

        }
    }

    /**
     * Stores three independent push flags as the strings "true" or "false" under keys ending in 1,
     * 2 and 3. Every getter treats a missing value or a read error as enabled, and every setter
     * drops write errors.
     */
    public static class PushSetting {

        public static boolean getPushEnabled1(Context context) {
            try {
                String enabled = PreferenceUtil.getString(context,
                        "push_receiver_enabled1");
                // A null value means never set, which gives true. Otherwise Boolean.parseBoolean
                // returns true only for "true" in any letter case, so any other stored text counts
                // as disabled.
                return enabled == null || Boolean.parseBoolean(enabled);
            } catch (Exception e) {
                return true;
            }
        }

        public static void setPushEnabled1(Context context, boolean enabled) {
            try {
                // enabled + "" turns the boolean into the "true" or "false" text that the getter
                // parses back.
                PreferenceUtil.putString(context,
                        "push_receiver_enabled1", enabled + "");
            } catch (Exception e) {
                // ignore
            }
        }

        public static boolean getPushEnabled2(Context context) {
            try {
                String enabled = PreferenceUtil.getString(context,
                        "push_receiver_enabled2");
                return enabled == null || Boolean.parseBoolean(enabled);
            } catch (Exception e) {
                return true;
            }
        }

        public static void setPushEnabled2(Context context, boolean enabled) {
            try {
                PreferenceUtil.putString(context,
                        "push_receiver_enabled2", enabled + "");
            } catch (Exception e) {
                // ignore
            }
        }

        public static boolean getPushEnabled3(Context context) {
            try {
                String enabled = PreferenceUtil.getString(context,
                        "push_receiver_enabled3");
                return enabled == null || Boolean.parseBoolean(enabled);
            } catch (Exception e) {
                return true;
            }
        }

        public static void setPushEnabled3(Context context, boolean enabled) {
            try {
                PreferenceUtil.putString(context,
                        "push_receiver_enabled3", enabled + "");
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
