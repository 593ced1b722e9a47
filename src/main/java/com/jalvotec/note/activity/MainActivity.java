package com.jalvotec.note.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActivityRegistry;
import com.jalvotec.note.activity.living.LiveVideoActivity2;
import com.jalvotec.note.config.AppConfig;
import com.jalvotec.note.manager.UserManager;
import com.jalvotec.note.entity.MainTabItem;
import com.jalvotec.note.fragment.CourseFragment;
import com.jalvotec.note.fragment.LiveFragment;
import com.jalvotec.note.fragment.NoteFragment;
import com.jalvotec.note.fragment.ProductFragment;
import com.jalvotec.note.fragment.TabFragment;
import com.jalvotec.note.fragment.home.HomeFragment;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.init.InitReceiver;
import com.jalvotec.note.purchase.VersionChecker;
import com.jalvotec.note.service.media.MediaService;
import com.jalvotec.note.util.AppExitUtil;
import com.jalvotec.note.util.DensityUtil;
import com.jalvotec.note.util.HomeAdsUtil;
import com.jalvotec.note.util.LogUtil;
import com.jalvotec.note.util.MarketUtil;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.util.StatusBarUtil;
import com.jalvotec.note.view.AppTabHost;
import com.jalvotec.note.view.CustomDialog;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the five bottom tabs. Selecting the live tab opens a separate activity instead of
 * switching the tab content.
 */
public class MainActivity extends BaseActivity implements AppTabHost.TabChangeListener {


    public static final String TAG = "MainActivity";

    private InitReceiver mInitReceiver;

    // home
    public static final String TAB_HOME = "TAB_HOME";
    // note
    public static final String TAB_NOTE = "TAB_NOTE";
    // live
    public static final String TAB_ONLIVE = "TAB_ONLIVE";
    // course
    public static final String TAB_COURSE = "TAB_COURSE";
    // product
    public static final String TAB_PRODUCT = "TAB_PRODUCT";

    public AppTabHost tabhost;
    private long mBackPress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        initFragments();

        // The ad receiver is registered only when this check passes, while onDestroy always calls
        // unregister, so HomeAdsUtil has to tolerate an unregister with no matching registration.
        if (StatusBarUtil.isEnabled(this)) {
            HomeAdsUtil.getInstance().showCachedAd(this);
            HomeAdsUtil.getInstance().registerAdReceiver(this);
        }

        new VersionChecker(this).check();
        mInitReceiver = new InitReceiver(this);
        mInitReceiver.registerDefaultActions();

        checkNotificationEnable();
    }

    private void checkNotificationEnable() {
        // NotificationManagerCompat.areNotificationsEnabled cannot give a reliable answer below
        // API 19, so the check is skipped there.
        if (Build.VERSION.SDK_INT < 19) {
            LogUtil.log(TAG, "版本不匹配");
            return;
        }
        long lastTime = PreferenceUtil.getLong(getApplicationContext(), "notification_check_time", 0l);
        long time = System.currentTimeMillis();
        // 86400000 ms is 24 hours. The timestamp is saved only when the prompt is actually shown,
        // so while notifications are enabled the check runs again on every launch.
        if ((time - lastTime) > 86400000L) {// 超过一天就检查一次
            if (!NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
                PreferenceUtil.putLong(getApplicationContext(), "notification_check_time", time);

                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        MarketUtil.open(MainActivity.this, getPackageName());
                    }
                });
                builder.setTitle(getString(R.string.open_notification)).setMessage(getString(R.string.open_notification_str));
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                LogUtil.log(TAG, "通知提醒已经打开了啊");

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppExitUtil.clear();
        HttpClient.getInstance().cancelRequests(this);
        HomeAdsUtil.getInstance().unregisterAdReceiver(this);

        // Unregistering throws IllegalArgumentException if the receiver was never registered; that
        // exception is swallowed so teardown can continue.
        try {
            if (mInitReceiver != null) {
                unregisterReceiver(mInitReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d(TAG, "onLowMemory");
    }

    @Override
    public void initViews() {
        tabhost = (AppTabHost) findViewById(android.R.id.tabhost);
        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabhost.setOnTabChangeListener2(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * positions is a path: the first element picks the tab, and the rest is passed on to that
     * tab's fragment. For example, {1,3} selects tab 1, then calls onShortcut({3}) on it.
     */
    @Override
    protected void onShortcut(int[] positions) {
        if (positions != null && positions.length > 0) {
            tabhost.setCurrentTab(positions[0]);
            if (positions.length > 1) {
                int[] dest = new int[positions.length - 1];
                System.arraycopy(positions, 1, dest, 0, positions.length - 1);
                TabFragment commonTabView = (TabFragment) tabhost.getTabFragment(positions[0]);
                if (commonTabView != null) {
                    commonTabView.onShortcut(dest);
                }
            }
        }
    }

    private void initFragments() {
        List<MainTabItem> list = new ArrayList<MainTabItem>();
        list.add(new MainTabItem(TAB_HOME, getString(R.string.tab_main_home), getString(R.string.tab_main_home),
                HomeFragment.class, R.drawable.main_tabindicator_home));
        list.add(new MainTabItem(TAB_NOTE, getString(R.string.tab_main_note), getString(R.string.tab_main_note),
                NoteFragment.class, R.drawable.main_tabindicator_note));
        list.add(new MainTabItem(TAB_ONLIVE, getString(R.string.tab_main_live), getString(R.string.tab_main_live),
                LiveFragment.class, R.drawable.main_tabindicator_live));

        list.add(new MainTabItem(TAB_COURSE, getString(R.string.tab_main_course), getString(R.string.tab_main_course),
                CourseFragment.class, R.drawable.main_tabindicator_course));
        list.add(new MainTabItem(TAB_PRODUCT, getString(R.string.tab_main_product), getString(R.string.tab_main_product),
                ProductFragment.class, R.drawable.main_tabindicator_product));
        MainTabItem tabItem;
        for (int i = 0; i < list.size(); i++) {
            tabItem = list.get(i);
            View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
            TextView tv_title = (TextView) indicator.findViewById(R.id.tv_title);
            ImageView imageView = (ImageView) indicator.findViewById(R.id.iconImg);
            View contentView = indicator.findViewById(R.id.layoutContent);
            // Index 2 is the live tab, matching the order of the list above. Its icon is enlarged
            // by 20dp, and its container is grown by the same amount with width -1 (MATCH_PARENT).
            if (i == 2) {//直播的tab特殊处理下
                int addsize = DensityUtil.dip2px(this, 20);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height += addsize;
                lp.width = lp.height + addsize;
                imageView.setLayoutParams(lp);


                ViewGroup.LayoutParams lp2 = contentView.getLayoutParams();
                lp2.height += addsize;
                lp2.width = -1;
                contentView.setLayoutParams(lp2);
            }

            // Drawable decoding can run out of memory; catching it leaves the tab without an icon
            // instead of crashing the app.
            try {
                if (tv_title != null) {
                    tv_title.setText(tabItem.getTitle());
                }
                if (imageView != null) {
                    Drawable normalDraw = getResources().getDrawable(tabItem.getDrawable());
                    imageView.setImageDrawable(normalDraw);
                }
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Bundle b = new Bundle();
            // Each tab fragment receives its position under the key "index".
            b.putInt("index", i);
            tabhost.addTabItem(tabhost.newTabSpec(tabItem.getTag()).setIndicator(indicator), tabItem.getClazz(), b);

        }
    }

    @Override
    public boolean onTabChange(String tag) {
        if (TAB_ONLIVE.equals(tag)) {
            startActivity(new Intent(getApplicationContext(), LiveVideoActivity2.class));
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // A visible home ad absorbs the back press. It is not counted toward the double-press
        // exit.
        if (HomeAdsUtil.getInstance().removeAdView(this)) {
            return;
        }

        // 双击返回，退出APP
        if (mBackPress + 2000 > System.currentTimeMillis()) {
            // When the flag is set, the whole process is killed through Sophix instead of a normal
            // finish. The flag is cleared first so the next launch exits normally.
            if (PreferenceUtil.getBoolean(getApplicationContext(),
                    "need_kill_self", false)) {
                // 杀死当前进程
                PreferenceUtil.putBoolean(getApplicationContext(), "need_kill_self", false);
                SophixManager.getInstance().killProcessSafely();
            } else {
                // On a normal exit, background media is stopped and the activity and user
                // registries are cleared before the activity finishes.
                MediaService.sendAction(getApplicationContext(),
                        "action_service_stop");
                ActivityRegistry.getInstance().clear();
                UserManager.getInstance().clear();
                super.onBackPressed();
            }
        } else {
            showCusToast("再按一次退出程序");
        }
        mBackPress = System.currentTimeMillis();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushed in onPause because the process may be killed at any point after this without
        // onDestroy running.
        AppConfig.flush();
    }

}
