/*
 * Runs a live video room screen: it resolves which room to show, fetches its details and either
 * plays the stream or shows a cover and an entry-ticket purchase dialog, with a WebView below the
 * player for the room's HTML page. The data flow is requestInfo, then showView, which chooses
 * playVideo or showPayTicketDialog and always ends in loadWebView. Ticket purchase runs from the
 * dialog through login and order confirmation to payTicket, sometimes via onActivityResult.
 * Lifecycle flags, mData and the wake lock are shared by these paths, so playback only starts
 * while the activity is started. Full-screen mode is a landscape switch that also changes how back
 * and finish behave.
 */
package com.jalvotec.dkwg.activity.living;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.setting.RechargeActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.LiveEntity;
import com.jalvotec.dkwg.entity.TicketEntity;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.LiveRoomApi;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AuthCodec;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NetworkMonitor;
import com.jalvotec.dkwg.util.NetworkUtil;
import com.jalvotec.dkwg.util.ProcessKiller;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog;
import com.app.view.LivePlayer2;
import com.app.view.LiveTicketDialog;
import com.app.view.NetworkTipDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * Implements the player's state listener so that onStateChange and onPanelVisibilityChange keep
 * the wake lock, the play/pause icon and the system bars in step with the player.
 */
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener, LivePlayer2.PlayerStateListener {

    /**
     * Request code for order confirmation before gifts are shown; onActivityResult answers a
     * RESULT_OK for it by running showGifts in the page.
     */
    private static final int AGREEMENT_LISTENT_CODE = 0X65;//收听
    /**
     * Request code for order confirmation before ticket payment; onActivityResult reads the pay
     * type back from the result and pays with agreement flag 1.
     */
    private static final int AGREEMENT_TICKET_CODE = 0X66;//入场券
    /**
     * Action string that NetWorkChangeReceiver handles by toasting and calling afterRecharge in
     * the page.
     */
    public static final String RECHAGE_ACTION = "com.jalvotec.dkwg.RECHAGE_ACTION";

    public static final String ROOM_ID = "roomid";
    private static final String TAG = "LiveVideoActivity";

    private View mBackBtn;
    private ImageView mBtnPlay;
    LivePlayer2 mPlayerView;
    private View mRightPanel;
    private ImageView mBtnZoom;
    private View mBtnGoback;

    private FrameLayout mPlayerLayout;
    private FrameLayout mCommentLayout;
    private ImageView mLiveCover;
    private View mLiveWatermark;

    WebView mWebview;

    LiveEntity mData;;
    private int mPanelRightMargin;
    /**
     * True while clickZoom has put the player into landscape full screen; back and finish both
     * check it to leave full screen instead of closing.
     */
    private boolean isVideoFull = false;
    private boolean isLogin;
    LiveTicketDialog mLiveTicketDialog;
    /**
     * Set once the ticket dialog has been built, so that the guide callback can show the dialog
     * again after the guide closes.
     */
    boolean isNeedPay = false;
    private NetworkTipDialog mTipNetWorkDialog;

    private NetWorkChangeReceiver reciver;
    private PowerManager mPowerManager;// power manager
    private PowerManager.WakeLock mWakeLock;
    private String mRoomId;
    private View liveTip_layout;
    /**
     * Both start true, so a playVideo call before the first onResume only shows the player view
     * and does not start the stream.
     */
    private boolean isActivityStop = true;
    private boolean isActivityPause = true;
    private NetworkMonitor mReceiverCompat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the application's window manager into a static WebView field by reflection;
        // onDestroy passes null to drop the reference again.
        setConfigCallback((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        setContentView(R.layout.activity_live);
        // A null room id makes requestInfo ask the server which room to open instead of loading a
        // known one.
        mRoomId = getIntent().getStringExtra(ROOM_ID);

        // If the ticket dialog has been built and is hidden when the guide finishes, it is shown
        // again so that it is not left behind the guide.
        GuideHelper.showLiveRoomGuide(this,new GuideHelper.GuideCallback(){
            @Override
            public void Callback() {
                if(isNeedPay && mLiveTicketDialog != null && !mLiveTicketDialog.isShowing()){
                    mLiveTicketDialog.show();
                }
            }
        });

        // Two receivers are set up: NetworkMonitor is registered here and unregistered in
        // onDestroy, and NetWorkChangeReceiver listens for the app's own network action strings.
        mReceiverCompat = new NetworkMonitor();
        mReceiverCompat.register(this);

        reciver = new NetWorkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.ENABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.DISABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.WIFI.ENABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE");
        registerReceiver(reciver, intentFilter);
        // The login state is kept so that onResume can tell whether the user logged in or out
        // meanwhile and refetch the room.
        isLogin = UserManager.getInstance().isLogin(this);

        requestInfo(true);

        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // With reference counting off, one release frees the lock no matter how many acquires came
        // first; onStateChange also only acquires when the lock is not already held.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "live details player");
        mWakeLock.setReferenceCounted(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        mBackBtn = findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mLiveCover = findViewById(R.id.live_cover);

        mPlayerView = findViewById(R.id.player);
        mPlayerView.setOnPlayerStateChangeListener(this);//设置监听
        mPlayerLayout = findViewById(R.id.player_layout);
        mLiveWatermark = findViewById(R.id.watermark);
        liveTip_layout = View.inflate(this, R.layout.live_tip_layout, null);
        mPlayerLayout.addView(liveTip_layout);
        liveTip_layout.setVisibility(View.GONE);
        //播放器高度
        LinearLayout.LayoutParams playerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the player a 16:9 box across the screen width, for example 1080 * 9 / 16 = 607
        // pixels after integer division; onConfigurationChanged uses the same formula when the
        // screen goes back to portrait.
        playerLayoutParams.height = getScreenWidth() * 9 / 16;
        mPlayerLayout.setLayoutParams(playerLayoutParams);

        mCommentLayout = findViewById(R.id.comment_layout);
        // The WebView is created in code and placed in the comment area, so onDestroy must remove
        // it from that layout before destroying it.
        mWebview = new WebView(this);
        mCommentLayout.addView(mWebview);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setBackgroundColor(Color.parseColor("#ffFFFFFF"));
        mWebview.setWebViewClient(new LiveWebViewClient());
        mWebview.setWebChromeClient(new LiveWebChromeClient());
        mWebview.setLayerType(View.LAYER_TYPE_NONE, null);

        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Uses the Cordova engine's user agent string built from these settings.
        settings.setUserAgentString(SystemWebViewEngine.getUserAgent(this,settings));
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // One private app directory is used for the database, geolocation database and app cache
        // paths.
        String databasePath = mWebview.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databasePath);
        settings.setGeolocationDatabasePath(databasePath);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(5242880);
        settings.setAppCachePath(databasePath);
        settings.setAppCacheEnabled(true);

        // The panel with the back, zoom and play buttons is inflated separately and added into the
        // player's own panel layout, so its visibility follows the player's panel.
        View panelView = View.inflate(this, R.layout.include_live_player_panel, null);
        mRightPanel = panelView.findViewById(R.id.right_panel);
        mBtnGoback = panelView.findViewById(R.id.btn_goback);
        mBtnGoback.setOnClickListener(this);
        mBtnZoom = panelView.findViewById(R.id.btn_zoom);
        mBtnZoom.setOnClickListener(this);
        mBtnPlay = panelView.findViewById(R.id.btn_play);
        mBtnPlay.setOnClickListener(this);
        mPlayerView.getPanelLayout().addView(panelView);

    }

    /**
     * Returns the navigation bar height in pixels from the framework dimension, or 0 when
     * checkDeviceHasNavigationBar says there is no bar.
     */
    private int getNavigationHeight(Context context) {
        int result = 0;
        if (checkDeviceHasNavigationBar(context)) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     *
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework config value, then lets the qemu.hw.mainkeys system property
        // override it: "1" forces false, "0" forces true, and any other value or a failed
        // reflective lookup keeps the config result.
        boolean hasNavigationBar = false;
        try {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;

    }

    /**
     * With no room id it calls the tab endpoint, which may redirect to another room type; with a
     * room id it fetches that room directly. Both paths store mData and call showView on success,
     * or load the local not-found page on failure.
     */
    private void requestInfo(boolean showloading) {
        final LoadingDialog loadDialog = new LoadingDialog(this);
        if (showloading)
            loadDialog.show(getString(R.string.loading));
        if (mRoomId == null) {
            RequestProvider.getInstance().put(this, null, "/live/liveroom/tab.do", new RequestCallback<LiveEntity>(LiveEntity.class) {
                @Override
                public void onSuccess(LiveEntity data) {
                    super.onSuccess(data);
                    mData = data;
                    // Type 1 and type 2 rooms are handed to the word and audio activities with the
                    // returned room id, and this activity closes without animation; any other type
                    // stays here.
                    if (data.type == 1) {
                        Intent intent = new Intent(LiveVideoActivity.this, LiveWordActivity.class);
                        intent.putExtra(ROOM_ID, data.roomid);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, 0);
                        return;
                    } else if (data.type == 2) {
                        Intent intent = new Intent(LiveVideoActivity.this, LiveAudioActivity.class);
                        intent.putExtra(ROOM_ID, data.roomid);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, 0);
                        return;
                    }
                    if (showloading)
                        loadDialog.dismiss();
                    showView();
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMessage, String rawData) {
                    super.onFailure(statusCode, errorCode, errorMessage, rawData);
                    showCusToast(errorMessage);
                    if (showloading)
                        loadDialog.dismiss();
                    mWebview.loadUrl("file:///android_asset/web/notfind.html");
                }
            });
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put(ROOM_ID, mRoomId);
            LiveRoomApi.fetchRoomInfo(this, params, new RequestCallback<LiveEntity>(LiveEntity.class) {
                @Override
                public void onSuccess(LiveEntity data) {
                    super.onSuccess(data);
                    mData = data;
                    if (showloading)
                        loadDialog.dismiss();
                    showView();
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMessage, String rawData) {
                    super.onFailure(statusCode, errorCode, errorMessage, rawData);
                    showCusToast(errorMessage);
                    if (showloading)
                        loadDialog.dismiss();
                    mWebview.loadUrl("file:///android_asset/web/notfind.html");
                }
            });
        }
    }

    /**
     * Status 1 is treated as live. Live with needPay 1 shows the no-permission cover and the
     * ticket dialog, and live without payment plays the stream. Any other status stops the player
     * and shows the page cover, with the ticket dialog only when payment is needed. The web page
     * is loaded in every case.
     */
    final void showView() {
        if (1 == mData.status) {//直播中
            if (mData.needPay == 1) {
                showPayTicketDialog();
                mLiveCover.setVisibility(View.VISIBLE);
                mPlayerView.setVisibility(View.INVISIBLE);
                mLiveWatermark.setVisibility(View.INVISIBLE);
                ImageLoader.with(this)
                        .load(mData.noPermCoverImage, mLiveCover, R.drawable.no_live_bg);
            } else {
                mLiveCover.setVisibility(View.GONE);
                mPlayerView.setVisibility(View.VISIBLE);
                mLiveWatermark.setVisibility(View.VISIBLE);
                if (mLiveTicketDialog != null && mLiveTicketDialog.isShowing()) {
                    mLiveTicketDialog.dismiss();
                }
                playVideo(mData.url);
            }
        } else {//未直播显示封面
            mPlayerView.stop();
            liveTip_layout.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.GONE);
            mLiveWatermark.setVisibility(View.GONE);
            mLiveCover.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(mData.page, mLiveCover, R.drawable.no_live_bg);

            if (1 == mData.needPay) {
                showPayTicketDialog();
            } else if (mLiveTicketDialog != null && mLiveTicketDialog.isShowing()) {
                mLiveTicketDialog.dismiss();
            }
        }
        loadWebView(mData.html);
    }

    /**
     * Becomes true once the user accepts mobile data playback, and stays true, so later playVideo
     * calls on mobile data no longer ask.
     */
    boolean isNoWifiPlay;

    /**
     * The dialog is created on the first call and reused afterwards, so its button listeners are
     * the ones from that first builder.
     */
    private void showTipNetWorkDialog() {
        if (!isNoWifiPlay) {
            mPlayerView.pause();
            NetworkTipDialog.Builder builder = new NetworkTipDialog.Builder(LiveVideoActivity.this);
            builder.setMessage("您正在使用手机网络,播放会消耗流量");
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    isNoWifiPlay = false;
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isNoWifiPlay = true;
                    playVideo(mData.url);
                }
            });
            if (mTipNetWorkDialog == null) {
                mTipNetWorkDialog = builder.create();
            }
            if (!mTipNetWorkDialog.isShowing()) {
                mTipNetWorkDialog.show();
            }
        }
    }

    /**
     * Needs both mData and its ticket info, else does nothing. It pauses the player, rebuilds the
     * dialog from the ticket data and replaces any dialog already shown.
     */
    private void showPayTicketDialog() {
        if (mData == null || mData.ticketInfo == null) {
            return;
        }
        final TicketEntity ticketInfo = mData.ticketInfo;
        if (mPlayerView != null) {//显示门票，暂停播放
            mPlayerView.pause();
        }
        final LiveTicketDialog.LiveTicketDialogBuilder builder = new LiveTicketDialog.LiveTicketDialogBuilder(this);
        builder.setPrice("入场券:" + ticketInfo.priceDesc);
        builder.setExpiryDate("入场券有效期:" + ticketInfo.expireDesc);
        builder.setDescriber(mData.ticketdescribe);
        // The selectable alternative pay option is offered only when ticket info carries an
        // "other" entry.
        if (null != ticketInfo.other) {
            builder.setPaySelectedText(ticketInfo.other.payText);
        }
        builder.setPayUnselectedText(ticketInfo.payText);

        //取消按钮
        builder.setCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the ticket dialog leaves the room altogether, because an unpaid room
                // has nothing to play.
                LiveVideoActivity.this.finish();
            }
        });
        //购买按钮
        builder.setPayButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When not logged in, toLogin opens the login screen and returns false; after
                // login, onResume sees the changed login state and refetches the room.
                if (toLogin()) {
                    LiveVideoActivity context = LiveVideoActivity.this;
                    Intent intent = new Intent();
                    String payType = ticketInfo.payType;
                    // The alternative pay type is used only if it exists and the user ticked it in
                    // the dialog; otherwise the ticket's default pay type is used.
                    if (ticketInfo.other != null && builder.isSelected()) {
                        payType = ticketInfo.other.payType;
                    }
                    // The pay type rides in the intent given to the confirmation helper, and
                    // onActivityResult reads it back under the same key for AGREEMENT_TICKET_CODE.
                    intent.putExtra("live_ticket_paytype", payType);
                    final String selectedPayType = payType;
                    ConfirmingHelper.confirmOrder(LiveVideoActivity.this, mData.userid, mData.cert_code, intent, AGREEMENT_TICKET_CODE, new ConfirmingHelper.ConfirmingCallback() {

                        @Override
                        public void onSuccess(boolean shouldUpgrade) {
                            // When no upgrade is needed, payment goes ahead at once with agreement
                            // 0; otherwise nothing is paid here, and payment only happens later
                            // through onActivityResult.
                            if (!shouldUpgrade) {
                                payTicket(selectedPayType, 0);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            showCusToast(msg);
                        }
                    });
                }
            }
        });
        if (mLiveTicketDialog != null && mLiveTicketDialog.isShowing()) {
            mLiveTicketDialog.dismiss();
        }
        mLiveTicketDialog = builder.create();
        if (!mLiveTicketDialog.isShowing()) {
            mLiveTicketDialog.show();
        }
        isNeedPay = true;
    }

    /**
     * Uses the room id from the intent, falling back to the one in mData. On success or on status
     * code 2 it clears needPay and plays; agreement 1 also saves the protocol.
     */
    final void payTicket(String payType, final int agreement) {
        String roomId = null;
        if (mRoomId != null) {
            roomId = mRoomId;
        } else if (mData != null) {
            roomId = mData.roomid;
        }
        if (roomId == null) {
            showCusToast("无法获取房间信息");
        }

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getResources().getString(R.string.paying));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payType", payType);
        params.put(ROOM_ID, roomId);
        LiveRoomApi.payTicket(this, params, new RequestCallback() {

            @Override
            public void onFailure(int statusCode, int errorCode, String errorMessage, String rawData) {
                super.onFailure(statusCode, errorCode, errorMessage, rawData);
                loadingDialog.dismiss();
                // Status code 2 in the failure callback is handled like a success: needPay is
                // cleared, the message is shown and playback starts.
                if (statusCode == 2) {
                    mData.needPay = 0;
                    showCusToast(errorMessage);
                    if (mLiveTicketDialog != null && mLiveTicketDialog.isShowing()) {
                        mLiveTicketDialog.dismiss();
                    }
                    playVideo(mData.url);
                } else if (errorCode == 501) {
                    RechargeDialogs.showLackBalanceDialog(LiveVideoActivity.this, getString(R.string.balances_lack_tips));
                } else if (errorCode == 502) {
                    showDialog(getMessage(), null);
                } else if (errorCode == 503) {
                    showDialog(getString(R.string.no_coupon_tips), null);
                } else if (errorCode == 100) {
                    showDialog(getString(R.string.auth_user_tips), null);
                } else {
                    showCusToast(errorMessage);
                }
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                mData.needPay = 0;
                if (getMessage() != null && !getMessage().equals("")) {
                    showCusToast(getMessage());
                }
                mPlayerView.setVisibility(View.VISIBLE);
                playVideo(mData.url);
                if (agreement == 1) {
                    // Runs only when payment came back through the agreement confirmation flow
                    // (agreement 1).
                    RequestProvider.getInstance().put(getApplicationContext(),null,"/api/protocol/save.do",null);
                }
            }
        });
    }

    /**
     * With a null action only a single dismiss button is offered; with an action, confirming
     * routes to it through RouterFacade.
     */
    private void showDialog(String msg, final String action) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(LiveVideoActivity.this);
        builder.setMessage(msg);
        if (action != null) {
            builder.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                    RouterFacade.getInstance().route(LiveVideoActivity.this, action);
                }

                @Override
                public void no(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setSingleConfirmListener(new ConfirmDialog.SingleConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * When the request layer has a cookie for the URL, it clears session cookies, sets that cookie
     * in the WebView's CookieManager and loads the URL with an authc parameter added. Without a
     * cookie it loads the URL unchanged.
     */
    final void loadWebView(String url) {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        String cookie = RequestProvider.getInstance().getCookie(getApplicationContext(), url);

        if (cookie != null && !"".equals(cookie)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and newer, session cookies are removed asynchronously, so the cookie
                // is set and the page loaded inside the callback, and only if the activity is not
                // finishing by then.
                instance.removeSessionCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        if (!isFinishing()) {
                            instance.setCookie(url, cookie);
                            CookieSyncManager.getInstance().sync();
                            final String authUrl = makeAuthUrl(url);
                            if (authUrl != null && mWebview != null) {
                                mWebview.loadUrl(authUrl);
                            }
                        }
                    }
                });
            } else {
                instance.removeSessionCookie();
                instance.setCookie(url, cookie);
                CookieSyncManager.getInstance().sync();
                mWebview.loadUrl(makeAuthUrl(url));
            }
        } else {
            mWebview.loadUrl(url);
        }
    }

    /**
     * Adds the encoded login cookie as authc only when the user is logged in and both cookie and
     * URL are non-null; otherwise the URL comes back unchanged.
     */
    final String makeAuthUrl(String url) {
        Map<String, String> params = UserHelper.getAuthParams(this);
        String path = UserHelper.getLoginByAuthPath(this);
        String cookie = RequestProvider.getInstance().buildCookie(this, path, params);
        String authc = "";
        if (UserManager.getInstance().isLogin(this) && cookie != null && url != null) {
            String query = null;
            try {
                // A URL that URI cannot parse leaves query null and gets "?authc="; for example a
                // URL with query b=1 gets "&authc=" followed by the encoded cookie.
                URI uri = URI.create(url.trim());
                query = uri.getQuery();
            } catch (Exception e) {
            }
            if (query != null && !"".equals(query)) {
                authc += "&authc=";
            } else {
                authc += "?authc=";
            }
            byte[] cookieBytes = cookie.getBytes();
            authc += AuthCodec.encode(cookieBytes);
        }
        return url + authc;
    }

    /**
     * Does nothing for a null URL. Otherwise it closes the ticket dialog and shows the player, but
     * starts the stream only when the activity is started. On mobile data it asks first unless the
     * user already agreed.
     */
    final void playVideo(String url) {
        if (url == null) {
            return;
        }
        if (mLiveTicketDialog != null && mLiveTicketDialog.isShowing()) {
            mLiveTicketDialog.dismiss();
        }
        mLiveCover.setVisibility(View.GONE);
        mPlayerView.setVisibility(View.VISIBLE);
        // The view state above is set even while stopped, and onResume later posts a delayed
        // playVideo to start the stream.
        if (isActivityStop) return;
        if (NetworkUtil.isMobileConnected(this) && !isNoWifiPlay) {
            showTipNetWorkDialog();
        } else {
            mLiveWatermark.setVisibility(View.VISIBLE);
            mPlayerView.play(url);
        }
    }

    /**
     * Returns true when logged in; otherwise starts LoginActivity and returns false, so callers
     * stop.
     */
    final boolean toLogin() {
        if (!UserManager.getInstance().isLogin(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnGoback) {
            // 返回
            finish();
        } else if (v == mBtnZoom) {
            // 全屏与小屏切换
            clickZoom();
        } else if (v == mBackBtn) {
            finish();
        } else if (v == mBtnPlay) {
            // Player states 1, 2 and 3 count as active and toggle to pause; in any other state
            // play is retried only when a network is available.
            if ((mPlayerView.getState() == 2)
                    || (mPlayerView.getState() == 3)
                    || (mPlayerView.getState() == 1)) {
                mPlayerView.pause();
            } else {
                if (NetworkUtil.isNetworkAvailable(this))
                    playVideo(mData != null ? mData.url : null);
                else showCusToast("当前没有可用的网络");
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        // Only TRIM_MEMORY_RUNNING_LOW is handled. ProcessKiller's services variant is called on
        // Lollipop and newer and its processes variant before that, and the WebView history, cache
        // and view are cleared.
        switch (level) {
            case TRIM_MEMORY_RUNNING_LOW: //内存不足
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ProcessKiller.killOtherServices(this);
                } else {
                    ProcessKiller.killOtherProcesses(this);
                }
                if (mWebview != null) {
                    mWebview.clearHistory();
                    mWebview.clearCache(true);
                    mWebview.clearView();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPause = false;
        isActivityStop = false;
        // Calls the page's afterRecharge function on every resume.
        mWebview.loadUrl("javascript:afterRecharge()");
        // Play is posted 500 ms later only for a live room that needs no payment; onStop removes
        // all posted callbacks, so a quick stop cancels it.
        if(mData != null && mData.status == 1 && mData.needPay == 0){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideo(mData.url);
                }
            },500);
        }
        boolean isLogin = UserManager.getInstance().isLogin(this);
        // A change in login state since the last check refetches the room, for example after
        // logging in from the ticket dialog.
        if (this.isLogin != isLogin) {
            requestInfo(true);
        }
        this.isLogin = isLogin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AGREEMENT_LISTENT_CODE:
                    // After gift confirmation succeeds, loadWebView is given the showGifts script
                    // URL to run.
                    loadWebView("javascript:showGifts()");
                    break;
                case AGREEMENT_TICKET_CODE:
                    if (data != null) {
                        // Pays with agreement 1 using the pay type stored in the intent by the
                        // ticket dialog; a null result intent pays nothing.
                        payTicket(data.getStringExtra("live_ticket_paytype"),1);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityPause = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marking the activity stopped makes playVideo and NetWorkChangeReceiver skip their work
        // until the next onResume.
        isActivityStop = true;
        if (null != mPlayerView) {
            mPlayerView.pause();
        }
        // Cancels the delayed play posted in onResume.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reflective window manager reference set in onCreate.
        setConfigCallback(null);
        mReceiverCompat.unregister(this);
        if (mWakeLock != null)
            mWakeLock.release();
        if (null != mPlayerView) {
            mPlayerView.stop();
        }
        if (null != mWebview) {
            // The WebView is taken out of its parent and cleared before destroy, and the field is
            // nulled so later callbacks that check mWebview skip it.
            mWebview.removeAllViews();
            mCommentLayout.removeView(mWebview);
            mWebview.clearHistory();
            mWebview.clearCache(true);
            mWebview.clearView();
            mWebview.destroy();
            mWebview = null;
        }
        if (null != mLiveTicketDialog && mLiveTicketDialog.isShowing()) {
            mLiveTicketDialog.dismiss();
        }
        if (null != mTipNetWorkDialog && mTipNetWorkDialog.isShowing()) {
            mTipNetWorkDialog.dismiss();
        }
        if (null != reciver) {
            unregisterReceiver(reciver);
        }
        handler.removeCallbacksAndMessages(null);
        mWakeLock = null;
    }

    /**
     * In full screen, back first returns to portrait instead of leaving.
     */
    public void onBackPressed() {
        if (isVideoFull) {
            clickZoom();
        } else {
            super.onBackPressed();
        }
    }

    ;

    /**
     * finish is intercepted the same way, so the goback and back buttons and dialog cancel only
     * leave full screen first; the router path in LiveWebViewClient calls super.finish directly to
     * close regardless.
     */
    public void finish() {
        if (isVideoFull) {
            clickZoom();
        } else {
            super.finish();
        }
    }

    @Override
    public void onStateChange(int state) {
        // The screen is kept on only in states 2 and 3; every other state releases the lock, which
        // is safe to repeat because the lock is not reference counted.
        if ((state == 2) || (state == 3)) {
            if (mWakeLock != null && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }

        // States 1, 2 and 3 show the pause icon, matching the states onClick treats as active.
        if (state == 3 || state == 2 || state == 1) {
            mBtnPlay.setImageResource(R.drawable.player_panel_pause);
        } else {
            mBtnPlay.setImageResource(R.drawable.player_panel_play);
        }
    }

    @Override
    public void onPanelVisibilityChange(int visibility) {
        // Only in full screen do the system bars follow the player panel: visible panel shows the
        // bars, hidden panel hides them.
        if (isVideoFull) {
            if (visibility == View.VISIBLE) {
                setSystemUIVisible(true);
            } else {
                setSystemUIVisible(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the web page and back button and lets the player fill the screen;
        // portrait restores them and the 16:9 height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//landscape 横屏,portrait 竖屏
            mCommentLayout.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams playerLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPlayerLayout.setLayoutParams(playerLayoutParams2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCommentLayout.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams playerLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            playerLayoutParams1.height = getScreenWidth() * 9 / 16;
            mPlayerLayout.setLayoutParams(playerLayoutParams1);
        }
    }

    /**
     * Entering full screen needs a portrait orientation request and leaving needs a landscape one;
     * in either case the flag is flipped at the end.
     */
    private void clickZoom() {
        if (!isVideoFull) {// 全屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(params);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                // The panel's original right margin is saved and the navigation bar height added,
                // so the buttons clear the bar in landscape; for example a margin of 16 with a bar
                // of 126 becomes 142 and goes back to 16 on exit.
                int navHeight = getNavigationHeight(this);
                ViewGroup.MarginLayoutParams rightLp = (ViewGroup.MarginLayoutParams) mRightPanel.getLayoutParams();
                mPanelRightMargin = rightLp.rightMargin;
                if (navHeight > 0) {
                    rightLp.rightMargin += navHeight;
                    mRightPanel.setLayoutParams(rightLp);
                }
                mBtnZoom.setImageResource(R.drawable.player_panel_zoomout);
            }
        } else {// 缩小
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                ViewGroup.MarginLayoutParams rightLp = (ViewGroup.MarginLayoutParams) mRightPanel.getLayoutParams();
                rightLp.rightMargin = mPanelRightMargin;
                mRightPanel.setLayoutParams(rightLp);

                mBtnZoom.setImageResource(R.drawable.player_panel_zoomin);
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(params);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSystemUIVisible(true);
            }
        }
        isVideoFull = !isVideoFull;
    }

    /**
     * Does nothing below API 16. Showing keeps the sticky immersive and stable layout flags only,
     * while hiding adds the fullscreen and hide-navigation flags.
     */
    private void setSystemUIVisible(boolean show) {
        if (Build.VERSION.SDK_INT >= 16) {
            int uiOptions;
            if (show) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
    }


    public class LiveWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning false leaves JavaScript alerts to the WebView's default handling.
            return false;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    class LiveWebViewClient extends WebViewClient {

        private LiveWebViewClient() {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Copies the request layer's cookie for each requested URL into CookieManager before
            // the request goes ahead.
            String cookie = RequestProvider.getInstance().getCookie(view.getContext(), url);
            if (!"".equals(cookie) && cookie != null) {
                CookieManager instance = CookieManager.getInstance();
                instance.setAcceptCookie(true);
                instance.setCookie(url, cookie);
            }
            return super.shouldInterceptRequest(view, url);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Page signals that the stream stopped, started or the ticket changed refetch the room
            // without a loading dialog.
            if (url.equalsIgnoreCase("dkwg://liveStop") ||
                    url.equalsIgnoreCase("dkwg://liveStart") ||
                    url.equalsIgnoreCase("dkwg://liveticket")) {
                requestInfo(false);
                return true;
            } else if (url.equalsIgnoreCase("dkwg://compliance")) {
                // Only the value "1" asks for order confirmation before showing gifts; a missing
                // or other value shows gifts directly.
                String enable = CacheUtils.getConfigStringOrNull(view.getContext().getApplicationContext(),
                        "open_reward_compliance"); //未获取到配置时默认直接展示礼物
                if ("1".equals(enable)) {
                    ConfirmingHelper.confirmOrderWithoutIntent(LiveVideoActivity.this,
                            mData.userid, mData.cert_code, AGREEMENT_LISTENT_CODE,
                            new ConfirmingHelper.ConfirmingCallback() {
                                @Override
                                public void onSuccess(boolean shouldUpgrade) {
                                    if (!shouldUpgrade) {
                                        loadWebView("javascript:showGifts()");
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {
                                    showCusToast(msg);
                                }
                            });
                } else loadWebView("javascript:showGifts()");
                return true;
            } else if (url.equalsIgnoreCase("dkwg://recharge")) {
                Intent intent = new Intent(getApplicationContext(), RechargeActivity.class);
                intent.putExtra("action_paramer", 0);
                startActivity(intent);
                return true;
            } else {
                // Any other URL the router can handle is consumed. A link to another live room
                // also closes this one without animation, by calling super.finish to get past the
                // full-screen check in finish.
                if (RouterFacade.getInstance().route(view.getContext(), url) != null) {
                    if (url.startsWith("dkwg://live?")) {
                        overridePendingTransition(0, 0);
                        LiveVideoActivity.super.finish();
                    }
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the page with the bundled not-found page.
            mWebview.loadUrl("file:///android_asset/web/notfind.html");
        }
    }

    public class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while stopped, so network changes in the background do not
            // refetch or prompt.
            if (isActivityStop) return;
            if (RECHAGE_ACTION.equals(intent.getAction())) {
                showCusToast("充值完成");
                mWebview.loadUrl("javascript:afterRecharge()");
            } else if ("com.jalvotec.dkwg.NETWORK.ENABLE".equals(intent.getAction())) {
                requestInfo(false);
            } else if ("com.jalvotec.dkwg.NETWORK.DISABLE".equals(intent.getAction())) {
                showCusToast("网络连接已断开");
            } else if ("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE".equals(intent.getAction()) && mPlayerView.getState() != 0) {
                showTipNetWorkDialog();
            }
        }
    }

    /**
     * Walks WebView's private fields by reflection down to the static sConfigCallback and sets its
     * window manager. When the callback is null, or any field is missing and throws, nothing
     * changes apart from a printed stack trace.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field sConfigCallback = WebView.class.getDeclaredField("mWebViewCore").getType()
                    .getDeclaredField("mBrowserFrame").getType().getDeclaredField("sConfigCallback");
            sConfigCallback.setAccessible(true);
            Object configCallback = sConfigCallback.get(null);
            if (configCallback == null) {
                return;
            }
            Field mWindowManager = sConfigCallback.getType().getDeclaredField("mWindowManager");
            mWindowManager.setAccessible(true);
            mWindowManager.set(configCallback, windowManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
