/*
 * Runs the app's main screen: onCreate builds five tabs in an AppTabHost, then shows or arms the
 * home ad, starts the update checks and an init receiver, and may prompt about notifications or
 * route to a page named in the launching intent. initFragments uses tabhost, so it relies on
 * initViews having assigned it once the layout is set. Each tab switch consults onTabChange with
 * the tag, and the changed-listener then moves the shown flag between the tab fragments. The back
 * key first closes an ad view and otherwise needs two presses within two seconds to leave, either
 * killing the process or stopping media, finishing all activities and clearing the user cache.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.living.LiveVideoActivity2;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.MainTabItem;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.CourseFragment;
import com.jalvotec.dkwg.fragment.ProductCenterFragment;
import com.jalvotec.dkwg.fragment.home.HomeFragment;
import com.jalvotec.dkwg.fragment.home.NoteFragment;
import com.jalvotec.dkwg.fragment.selfstock.MarketFragment;
import com.jalvotec.dkwg.init.InitReceiver;
import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.media.MediaService;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CourseTabPrefs;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.HomeAdsUtil;
import com.jalvotec.dkwg.view.AppTabHost;
import com.jalvotec.pay.helper.AppUpdateChecker;
import com.jalvotec.pay.helper.FmStockProvider;
import com.app.view.CustomDialog;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements AppTabHost.TabChangeListener {


    /**
     * Log tag for this screen.
     */
    public static final String TAG = "MainActivity";

    /**
     * Registered in onCreate through the receiver's own registerReceiver and unregistered in
     * onDestroy.
     */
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

    /**
     * Assigned in initViews; initFragments, onShortcut and the tab listener all read it, so none
     * of them may run before initViews.
     */
    public AppTabHost tabhost;
    /**
     * Time in ms of the last back press that got past the ad check; 0 means none yet, so 0 + 2000
     * is already past and the first press only shows the toast.
     */
    private long mBackPress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        initFragments();

        // A cached home ad is shown at once; the receiver shows one saved later. onDestroy
        // unregisters it.
        HomeAdsUtil.getInstance().tryShow(this);
        HomeAdsUtil.getInstance().registerReceiver(this);

        // The app update check and the stock data version check run on each creation of this
        // screen.
        new AppUpdateChecker(this).checkVersion();
        FmStockProvider.getInstance().checkVersion(getApplicationContext());
        mInitReceiver = new InitReceiver();
        mInitReceiver.registerReceiver(this);

        // May show the notification dialog, at most once a day.
        checkNotificationEnable();
        // The audio report's notification names the report page under "note_action".
        String noteAction = getIntent().getStringExtra("note_action");
        // Only on a fresh start, so a recreated activity (savedInstanceState not null) does not
        // open the same page again.
        if (savedInstanceState == null && noteAction != null) RouterFacade.getInstance().openUri(this, noteAction);
    }

    /**
     * Skips devices below API 19; otherwise checks when more than a day has passed since the
     * stored time, which starts at 0 so the first run always checks.
     */
    private void checkNotificationEnable() {
        if (Build.VERSION.SDK_INT < 19) {
            AppLog.debug(TAG, "版本不匹配");
            return;
        }
        long lastTime = CacheUtils.getConfigLong(getApplicationContext(), "notification_check_time", 0l);
        long time = System.currentTimeMillis();
        // 86400000 ms = 24 * 60 * 60 * 1000, one day.
        if ((time - lastTime) > 86400000L) {// 超过一天就检查一次
            if (!NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
                // The time is stored only when the dialog is shown, before it appears, so it is
                // not repeated within a day whichever button is pressed; while notifications are
                // on the check runs each time.
                CacheUtils.putConfigLong(getApplicationContext(), "notification_check_time", time);

                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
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
                        // Opens the system settings page for this app's package, where
                        // notifications can be turned on.
                        startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                });
                builder.setTitle(getString(R.string.open_notification)).setMessage(getString(R.string.open_notification_str));
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                AppLog.debug(TAG, "通知提醒已经打开了啊");

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HomeAdsUtil.getInstance().unregisterReceiver(this);

        // Goes through Activity.unregisterReceiver; any exception from it is swallowed so
        // destruction continues.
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
        // Setting up with the fragment manager and the tabcontent id lets the host place each
        // tab's fragment there.
        tabhost = findViewById(android.R.id.tabhost);
        tabhost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabhost.setOnTabChangeListener(this);
        // The tab fragments count as shown (BaseFragment.onResume/onPause) through this screen's child
        // list and current index; of the fragments added, the tab left is told it is hidden, the tab
        // chosen that it is shown (one added later is shown by its onResume).
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tag) {
                // Rebuilt on every change in tab order, so index i matches getCurrentTab and
                // getCurrentFragmentShownIndex.
                List<BaseFragment> tabFragments = new ArrayList<>();
                for (int i = 0; i < tabhost.getTabWidget().getTabCount(); i++) {
                    tabFragments.add((BaseFragment) tabhost.getTabFragment(i));
                }
                // -1 when no tab has been marked shown yet, as on the first change.
                int last = getCurrentFragmentShownIndex();
                putChildFragments(tabFragments);
                setCurrentFragmentShownIndex(tabhost.getCurrentTab());
                // isAdded keeps a tab whose fragment is not attached from being told it is hidden
                // or shown.
                if (last != -1 && tabFragments.get(last).isAdded()) {
                    tabFragments.get(last).onFragmentVisible(false);
                }
                if (tabFragments.get(tabhost.getCurrentTab()).isAdded()) {
                    tabFragments.get(tabhost.getCurrentTab()).onFragmentVisible(true);
                }
            }
        });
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
     * positions is a path: the first entry picks the tab, the rest is handed to that tab's
     * fragment; for {3, 1} tab 3 is selected and its fragment gets onShortcut({1}). Null or empty
     * input does nothing.
     */
    @Override
    protected void onShortcut(int[] positions) {
        if (positions != null && positions.length > 0) {
            tabhost.setCurrentTab(positions[0]);
            if (positions.length > 1) {
                int[] dest = new int[positions.length - 1];
                System.arraycopy(positions, 1, dest, 0, positions.length - 1);
                BaseFragment commonTabView = (BaseFragment) tabhost.getTabFragment(positions[0]);
                if (commonTabView != null) {
                    commonTabView.onShortcut(dest);
                }
            }
        }
    }

    /**
     * Builds the tab items in order home, note, live, course or market, product; the list index
     * becomes each tab's position and its "index" argument.
     */
    private void initFragments() {
        // Tab 3 is the course list when the server config set home_tab_4_course, else the market;
        // the router reads the same flag through CourseTabPrefs.getEnabled.
        boolean courseTab = CourseTabPrefs.getInstance().loadCourseTabFlag(this);
        CourseTabPrefs.getInstance().setEnabled(courseTab);
        List<MainTabItem> list = new ArrayList<MainTabItem>();
        list.add(new MainTabItem(TAB_HOME, getString(R.string.tab_main_home), getString(R.string.tab_main_home),
                HomeFragment.class, R.drawable.main_tabindicator_home));
        list.add(new MainTabItem(TAB_NOTE, getString(R.string.tab_main_note), getString(R.string.tab_main_note),
                NoteFragment.class, R.drawable.main_tabindicator_note));
        // The live tab has no content of its own: onTabChange opens LiveVideoActivity2 instead.
        list.add(new MainTabItem(TAB_ONLIVE, getString(R.string.tab_main_live), getString(R.string.tab_main_live),
                Fragment.class, R.drawable.main_tabindicator_live));

        if (courseTab) {
            list.add(new MainTabItem(TAB_COURSE, getString(R.string.tab_main_course), getString(R.string.tab_main_course),
                    CourseFragment.class, R.drawable.main_tabindicator_course));
        } else {
            list.add(new MainTabItem(TAB_COURSE, getString(R.string.tab_main_market), getString(R.string.tab_main_market),
                    MarketFragment.class, R.drawable.main_tabindicator_market));
        }
        list.add(new MainTabItem(TAB_PRODUCT, getString(R.string.tab_main_product), getString(R.string.tab_main_product),
                ProductCenterFragment.class, R.drawable.main_tabindicator_product));
        // For each item an indicator view is inflated from tab_indicator and filled with the
        // item's title and icon.
        MainTabItem tabItem;
        for (int i = 0; i < list.size(); i++) {
            tabItem = list.get(i);
            View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
            TextView tv_title = indicator.findViewById(R.id.tv_title);
            ImageView imageView = indicator.findViewById(R.id.iconImg);
            View contentView = indicator.findViewById(R.id.layoutContent);
            // Index 2 is the live tab. The icon grows by 20dp in height and its width becomes the
            // new height plus 20dp; with a 40px icon and 20dp = 60px, it becomes 100px tall and
            // 160px wide. The content area also grows by 20dp and fills the width.
            if (i == 2) {//直播的tab特殊处理下
                int addsize = DensityUtil.dip2px(this, 20);
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height += addsize;
                lp.width = lp.height + addsize;
                imageView.setLayoutParams(lp);


                ViewGroup.LayoutParams lp2 = contentView.getLayoutParams();
                lp2.height += addsize;
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                contentView.setLayoutParams(lp2);
            }

            // A failed title or drawable load is printed and skipped, so the tab is still added,
            // perhaps without its icon.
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

            // The fragment receives its tab position as the "index" argument.
            Bundle b = new Bundle();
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
        // An open ad view is closed first and consumes the press.
        if (HomeAdsUtil.getInstance().removeAdView(this)) {
            return;
        }

        // 双击返回，退出APP
        if (mBackPress + 2000 > System.currentTimeMillis()) {
            if (CacheUtils.getConfigBoolean(getApplicationContext(),
                    "need_kill_self", false)) {
                // 杀死当前进程
                CacheUtils.putConfigBoolean(getApplicationContext(), "need_kill_self", false);
                SophixManager.getInstance().killProcessSafely();
            } else {
                // A normal exit stops the media service, finishes every stacked activity and
                // clears the user cache before the default back handling.
                stopService(new Intent(getApplicationContext(), MediaService.class));
                ActivityStack.getInstance().finishAll();
                UserManager.getInstance().clearCache();
                super.onBackPressed();
            }
        } else {
            showCusToast("再按一次退出程序");
        }
        // Stored on every press that got past the ad check, the exiting one included.
        mBackPress = System.currentTimeMillis();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
