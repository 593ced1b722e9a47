/*
 * Entry screen offering WeChat or phone sign-in, relabelled for sign-up when started with TYPE_KEY
 * set to Type.REGISTER. It slides in from the bottom and shows a cover image from assets scaled to
 * the screen width. It closes with an exit animation when REGISTER_FINISH or the WeChat-success
 * action is broadcast. The phone option opens LoginActivity for a result in login mode, or
 * CheckMobileActivity in register mode.
 */
package com.jalvotec.note.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.config.AppConfig;
import com.jalvotec.note.util.BitmapUtil;
import com.jalvotec.note.util.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;

public class LoginTypeActivity extends BaseActivity {

    /**
     * Request code passed when phone() starts LoginActivity for a result.
     */
    public static final int LOGIN_REQUEST_CODE = 0x11;

    public static final String TYPE_KEY = "type";

    private TextView mWeixinLogin;
    private TextView mPhoneLogin;

    private int mType;

    private Bitmap mTopBitmap = null;

    /**
     * Values for the TYPE_KEY extra; a missing extra counts as LOGIN.
     */
    public static final  class  Type{
        public static final int LOGIN = 1;
        public static final int REGISTER = 2;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_type);
        // Sets the window's enter animation; the matching exit transition is applied in finish().
        getWindow().getAttributes().windowAnimations = R.style.ActivityBottomEnterAnimation;

        mFinishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(InputVerifyCodeOrPswActivity.REGISTER_FINISH);
        intentFilter.addAction("wechat_login_success_broadcastreciver");
        registerReceiver(mFinishReceiver, intentFilter);

    }

    @Override
    public void initViews() {

        setTopBg((ImageView) findViewById(R.id.top_lyt_bg));

        mWeixinLogin = (TextView) findViewById(R.id.weixin_login_text);
        mPhoneLogin = (TextView) findViewById(R.id.phone_text);


        mType = getIntent().getIntExtra(TYPE_KEY,Type.LOGIN);
        // Only REGISTER relabels both options and hides the tips view; any other value keeps the
        // login texts.
        if(mType == Type.REGISTER){
            mWeixinLogin.setText(R.string.weixin_regist);
            mPhoneLogin.setText(R.string.phone_regist);
            findViewById(R.id.tips).setVisibility(View.GONE);
        }

    }



    /**
     * Every close, including one triggered by the broadcast receiver, goes through here and gets
     * the slide-out-to-bottom transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.exit_anim, R.anim.exit_to_bottom);

    }

    private void setTopBg(ImageView v) {
        InputStream is = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            is = getAssets().open("login_cover.png");
            mTopBitmap = BitmapFactory.decodeStream(is, null, options);
            float with = ScreenUtils.getScreenWidth(getApplicationContext());
            // The image is scaled to the screen width while keeping its aspect ratio. For example,
            // a 750x400 bitmap on a 1080-pixel-wide screen gives pi 1.44 and a height of 576.
            float pi = with / mTopBitmap.getWidth();
            float high = mTopBitmap.getHeight() * pi;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            // The view is made 10 pixels wider than the screen (1090 in that example), and FIT_XY
            // stretches the bitmap to fill that box exactly.
            lp.width = (int) (with + 10f);
            lp.height = (int) high;
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setLayoutParams(lp);

            v.setImageBitmap(mTopBitmap);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppConfig.onLoginPagePause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This activity owns the bitmap and recycles it on destroy; after that it must not be
        // drawn again.
        if (mTopBitmap != null && !mTopBitmap.isRecycled()) {
            BitmapUtil.recycle(mTopBitmap);
        }

        unregisterReceiver(mFinishReceiver);

    }

    /**
     * back, weChat and phone take a View, the signature android:onClick handlers use; nothing in
     * this class calls them.
     */
    public void back(View view){
        finish();
    }

    public void weChat(View view){
        AppConfig.startWeChatLogin(this,true);
    }

    public void phone(View view){
        // With a type value other than LOGIN or REGISTER, the phone option does nothing.
        if(mType == Type.LOGIN){
            startActivityForResult(new Intent(this,LoginActivity.class),LOGIN_REQUEST_CODE);
        }else if(mType == Type.REGISTER){
            startActivity(new Intent(this,CheckMobileActivity.class));
        }

    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the two actions added to the filter in onCreate; finish() here also plays
            // the exit animation.
            if (intent.getAction().equals(InputVerifyCodeOrPswActivity.REGISTER_FINISH) || intent.getAction().equals("wechat_login_success_broadcastreciver")) {
                finish();
            }
        }
    }

    private FinishReceiver mFinishReceiver;
}
