/*
 * Shows three notification switches, each stored as a "true"/"false" text file through CacheUtils
 * under its own push_receiver_enabled name. initViews sets each switch's selected state from
 * PushSetting. A click on a switch row reads the stored value, writes the opposite, then reads it
 * back to set the switch. Because the switch is drawn from the value read back, it shows what was
 * actually stored, even if the write failed.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.util.CacheUtils;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
    private View mSwicthBtn1;
    private View mSwicthBtn2;
    private View mSwicthBtn3;
    private View mSwitchLayout1;
    private View mSwitchLayout2;
    private View mSwitchLayout3;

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

        // Selected state mirrors the stored flag, so a switch whose file was never written appears
        // on.
        mSwicthBtn2.setSelected(PushSetting.getPushEnabled2(this));
        mSwicthBtn1.setSelected(PushSetting.getPushEnabled1(this));
        mSwicthBtn3.setSelected(PushSetting.getPushEnabled3(this));

    }

    @Override
    public void onClick(View v) {
        if (v == mSwitchLayout1) {
            // Toggles by reading, inverting and writing. If the read throws, it counts as true, so
            // the write stores false.
            PushSetting.setPushEnabled1(this, !PushSetting.getPushEnabled1(this));
            // Reads the value back instead of reusing the inverted one. If the write failed
            // silently, the switch keeps showing the old state.
            mSwicthBtn1.setSelected(PushSetting.getPushEnabled1(this));
        } else if (v == mSwitchLayout2) {
            PushSetting.setPushEnabled2(this, !PushSetting.getPushEnabled2(this));
            mSwicthBtn2.setSelected(PushSetting.getPushEnabled2(this));
        } else if (v == mSwitchLayout3) {
            PushSetting.setPushEnabled3(this, !PushSetting.getPushEnabled3(this));
            mSwicthBtn3.setSelected(PushSetting.getPushEnabled3(this));
        }
    }

    /**
     * 通知公告设置
     */
    public static class PushSetting {
        public static boolean getPushEnabled1(Context context) {
            try {
                String enabled = CacheUtils.readFile(context, "push_receiver_enabled1");
                // parseBoolean gives true only for "true" (ignoring case), so any other non-null
                // content reads as disabled.
                return enabled == null ? true : Boolean.parseBoolean(enabled);
            } catch (Exception e) {
                return true;
            }
        }

        public static void setPushEnabled1(Context context, boolean enabled) {
            try {
                // Stores "true" or "false" by joining the boolean with an empty string.
                CacheUtils.writeFile(context, "push_receiver_enabled1", "" + enabled);
            } catch (Exception e) {
            }
        }

        public static boolean getPushEnabled2(Context context) {
            try {
                // Same rule as getPushEnabled1: null or an exception means enabled, and any text
                // other than "true" means disabled.
                String enabled = CacheUtils.readFile(context, "push_receiver_enabled2");
                return enabled == null ? true : Boolean.parseBoolean(enabled);
            } catch (Exception e) {
                return true;
            }
        }

        public static void setPushEnabled2(Context context, boolean enabled) {
            try {
                // Write failures are swallowed, so the caller cannot tell that the value was not
                // saved.
                CacheUtils.writeFile(context, "push_receiver_enabled2", "" + enabled);
            } catch (Exception e) {
            }
        }

        public static boolean getPushEnabled3(Context context) {
            try {
                // Same rule as getPushEnabled1, applied to the third switch's file.
                String enabled = CacheUtils.readFile(context, "push_receiver_enabled3");
                return enabled == null ? true : Boolean.parseBoolean(enabled);
            } catch (Exception e) {
                return true;
            }
        }

        public static void setPushEnabled3(Context context, boolean enabled) {
            try {
                // As with the other setters, an exception leaves the old file contents in place
                // without any signal to the caller.
                CacheUtils.writeFile(context, "push_receiver_enabled3", "" + enabled);
            } catch (Exception e) {
            }
        }

    }

}
