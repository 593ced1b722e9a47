package com.jalvotec.dkwg.activity.living;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ProcessKiller;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog;
import com.app.view.LivePlayer2;
import com.app.view.LiveTicketDialog;
import com.app.view.NetworkTipDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 直播声音播放
 */
public class LiveAudioActivity extends BaseActivity implements View.OnClickListener, LivePlayer2.PlayerStateListener {

    private static final String TAG = "LiveVideoActivity";

    /**
     * Broadcast action that NetWorkChangeReceiver matches to toast a finished recharge and call
     * afterRecharge in the page.
     */
    public static final String RECHAGE_ACTION = "com.recharge.complet";

    /* 参数字符 直播id */
    public static final String ROOM_ID = "roomid";

    /* 播放器 */
    LivePlayer2 mPlayerView;

    /* 播放器面板上的返回按钮 */
    private View mBtnGoback;

    /**
     * mPlayerLayout holds the player and the tip view and is sized to 16:9 or to full screen;
     * mCommentLayout hosts the WebView and is hidden in full screen.
     */
    private FrameLayout mPlayerLayout, mCommentLayout;

    /* 布局状态 */
    private boolean isVideoFull = false;

    /* 媒体音量 */
    private AudioManager mAudioManager;

    /* 最大音量 */
    private int mMaxVolume;

    /* 当前音量 */
    private int mVolume = -1;

    /* 当前亮度 */
    private float mBrightness = -1f;

    /* 电源管理 */
    private PowerManager mPowerManager;

    /* 是否以登录(方便检测登录状态变化刷新网络请求) */
    private boolean isLogin;

    private ImageView back_btn;

    /**
     * Screen-bright lock held while the player reports state 2 or 3; it is not reference counted,
     * so one release undoes any number of acquires.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Registered only after a room id is found, so it stays null when onCreate ends early, and
     * onDestroy checks it before unregistering.
     */
    private NetWorkChangeReceiver reciver;

    /**
     * The ticket dialog built most recently; showPayTichetDialog replaces it each time, and
     * onResume reads it to decide whether to resume playback.
     */
    LiveTicketDialog liveTicketDialog;

    WebView webview;//网页

    private View liveTip_layout;

    private ImageView no_live_imge;

    /**
     * Latest room info from requestInfo; it is null until the first success, which is why onResume
     * and the receiver check it.
     */
    LiveEntity entity;

    private String mRoomId;

    private static final int AGREEMENT_LISTENT_CODE = 101;
    private static final int AGREEMENT_TICKET_CODE = 102;

    /**
     * Starts true, so a room response that arrives before the first onResume only makes the player
     * visible; onResume then posts the delayed play.
     */
    private boolean isActivityStop = true;

    /**
     * Any message plays the current entity's url; onResume sends message 0 after 500 ms, and
     * onDestroy removes pending messages.
     */
    private Handler hanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            playVideo(entity.url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context's window manager is passed to setConfigCallback here, and
        // onDestroy passes null.
        WindowManager windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        setConfigCallback(windowManager);
        setContentView(R.layout.activity_live_audio);

        // The room id is required: without it the activity finishes before it registers the
        // receiver or creates the wake lock.
        mRoomId = getIntent().getStringExtra(ROOM_ID);
        if (mRoomId == null) {
            ToastUtil.showShortToast(this, "参数异常");
            finish();
            return;
        }

        // Each of these actions is checked in NetWorkChangeReceiver.onReceive, which ignores every
        // broadcast while the activity is stopped.
        reciver = new NetWorkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.ENABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.DISABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.WIFI.ENABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE");
        registerReceiver(reciver, intentFilter);

        isLogin = UserManager.getInstance().isLogin(this);

        // The loading dialog is shown for this first fetch and after a login change; network and
        // page triggers refetch without it.
        requestInfo(true);

        mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "live details player");
        mWakeLock.setReferenceCounted(false);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void initViews() {

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        no_live_imge = findViewById(R.id.no_live_imge);

        /* 视频播放器 */
        mPlayerView = findViewById(R.id.player);
        mPlayerView.setOnPlayerStateChangeListener(this);
        mPlayerLayout = findViewById(R.id.player_layout);
        //视频提示框
        liveTip_layout = View.inflate(this, R.layout.live_tip_layout, null);
        mPlayerLayout.addView(liveTip_layout);
        liveTip_layout.setVisibility(View.GONE);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int width = getScreenWidth();
        // The player area is 16:9 of the screen width; for example, width 1080 gives 1080*9/16 =
        // 607 px after integer division.
        mLayoutParams.height = width * 9 / 16;
        mPlayerLayout.setLayoutParams(mLayoutParams);

        /* 网页评论区域 */
        mCommentLayout = findViewById(R.id.comment_layout);
        // Created in code rather than in the layout, so onDestroy removes it from mCommentLayout
        // before destroying it.
        webview = new WebView(this);

        mCommentLayout.addView(webview);
        webview.setHorizontalScrollBarEnabled(false);//滚动条水平不显示
        webview.setVerticalScrollBarEnabled(false); //滚动条垂直不显示
        webview.setBackgroundColor(Color.parseColor("#ffFFFFFF"));
        webview.setWebViewClient(new LiveWebViewClient());
        webview.setWebChromeClient(new LiveWebChromeClient());
        webview.setLayerType(View.LAYER_TYPE_NONE, null);

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//设置可用JS
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Gives this WebView the user agent string built by the Cordova system engine.
        String userAgent = SystemWebViewEngine.getUserAgent(this, settings);
        settings.setUserAgentString(userAgent);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // One private app directory serves as the database, geolocation and app cache path.
        String appCachePath = webview.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置支持数据库
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(appCachePath);
        // 设置支持地理定位
        settings.setGeolocationDatabasePath(appCachePath);
        // 设置支持DOM存储
        settings.setDomStorageEnabled(true);
        // 允许地理定位
        settings.setGeolocationEnabled(true);
        // 设置缓存
        settings.setAppCacheMaxSize(1024 * 1024 * 5);
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);

        // Adds the shared player panel to the player's overlay; its zoom button is hidden on this
        // screen, and its back button is routed to onClick.
        View view = View.inflate(this, R.layout.include_live_player_panel, null);
        mBtnGoback = view.findViewById(R.id.btn_goback);
        mBtnGoback.setOnClickListener(this);
        View rotateBtn = view.findViewById(R.id.btn_zoom);
        rotateBtn.setVisibility(View.GONE);
        mPlayerView.getPanelLayout().addView(view);

    }

    /**
     * Fetches room info for mRoomId. On success it stores entity and redraws through showView; on
     * failure it shows a toast and loads the bundled notfind page. showLoading controls a blocking
     * loading dialog that is dismissed on both paths.
     */
    private void requestInfo(final boolean showLoading) {
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
        if (showLoading) {
            loadingDialog.show(getString(R.string.loading));
        }
        Map<String, String> params = new HashMap<>();
        params.put("roomid", mRoomId);
        LiveRoomApi.fetchRoomInfo(this, params, new RequestCallback<LiveEntity>(LiveEntity.class) {
            @Override
            public void onSuccess(LiveEntity object) {
                super.onSuccess(object);
                if (showLoading) {
                    loadingDialog.dismiss();
                }
                entity = object;
                showView();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                ToastUtil.showShortToast(LiveAudioActivity.this, message);
                if (showLoading) {
                    loadingDialog.dismiss();
                }
                webview.loadUrl("file:///android_asset/web/notfind.html");
            }
        });
    }

    /**
     * Draws the UI from the latest entity. Status 0 stops the player and shows the offline poster.
     * needPay 1 opens the ticket dialog; any other value closes a ticket dialog that is still
     * showing and starts playback unless the room is offline. The comment page is reloaded every time.
     */
    final void showView() {
        int status = entity.status;
        int needPay = entity.needPay;

        if (status == 0) {
            mPlayerView.stop();
            liveTip_layout.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.GONE);
            no_live_imge.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(entity.page, no_live_imge, R.drawable.no_live_bg);
        }

        if (1 == status) {
            if ("0".equals(needPay)) {
                playVideo(entity.url); //播放视频
            }

            // For a live room, the poster view gets the start page image, with the audio
            // background as placeholder.
            ImageLoader.with(this).load(entity.startpage, no_live_imge, R.drawable.live_audio_background);
        }

        // This runs for every status. With needPay other than 1, playVideo is called only when
        // status is not 0, so an offline room keeps the player hidden.
        if (1 == needPay) {
            showPayTichetDialog(entity);
        } else {
            if (liveTicketDialog != null && liveTicketDialog.isShowing()) {
                liveTicketDialog.dismiss();
            }
            if (status != 0) {
                playVideo(entity.url); //播放视频
            }
        }

        //加载网页
        loadWebView(entity.html);
    }

    /**
     * Asks before playing on mobile data: OK dismisses and plays entity.url, and cancel stops the
     * player. The dialog is created on the first call and reused, so later calls only show it
     * again if it is hidden.
     */
    private void showTipNetWorkDialog() {
        NetworkTipDialog.Builder customBuilder = new NetworkTipDialog.Builder(this);
        customBuilder.setMessage("您正在使用手机网络,播放会消耗流量");
        customBuilder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mPlayerView.stop();
                        dialog.dismiss();
                    }
                });
        customBuilder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        playVideo(entity.url);
                    }
                });

        if (customTipNetWorkDialog == null) {
            customTipNetWorkDialog = customBuilder.create();
        }
        if (!customTipNetWorkDialog.isShowing()) {
            customTipNetWorkDialog.show();
        }

    }

    private void showPayTichetDialog(final LiveEntity entity) {
        if (entity == null || entity.ticketInfo == null) {
            return;
        }
        final TicketEntity ticketInfo = entity.ticketInfo;
        final LiveTicketDialog.LiveTicketDialogBuilder builder = new LiveTicketDialog.LiveTicketDialogBuilder(this);
        builder.setPrice("入场券:" + ticketInfo.priceDesc);
        builder.setExpiryDate("入场券有效期:" + ticketInfo.expireDesc);
        builder.setDescriber(entity.ticketdescribe);
        builder.setPayUnselectedText(ticketInfo.payText);
        // The second pay option is offered only when the ticket has an alternative.
        if (ticketInfo.other != null) {
            builder.setPaySelectedText(ticketInfo.other.payText);
        }
        // Cancelling the ticket dialog leaves the room.
        builder.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        builder.setPayButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // When not logged in, toLogin opens the login screen; on return, onResume sees the
                // login change and refetches.
                if (!toLogin()) {
                    return;
                }

                Intent intent = new Intent();
                String payType = ticketInfo.payType;
                // The alternative pay type is used only when it exists and the user selected it in
                // the dialog.
                if (ticketInfo.other != null && builder.isSelected()) {
                    payType = ticketInfo.other.payType;
                }
                final String selectedPayType = payType;
                intent.putExtra("live_ticket_paytype", payType);
                // The intent carries the pay type under live_ticket_paytype, the key that
                // onActivityResult reads for AGREEMENT_TICKET_CODE. When isConfirmed is false, the
                // ticket is paid at once with agreement 0; when it is true, this callback pays
                // nothing.
                ConfirmingHelper.confirmOrder(LiveAudioActivity.this, entity.userid, entity.cert_code, intent, AGREEMENT_TICKET_CODE, new ConfirmingHelper.ConfirmingCallback() {
                    @Override
                    public void onSuccess(boolean isConfirmed) {
                        if (!isConfirmed) {
                            payTicket(selectedPayType, liveTicketDialog, 0);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtil.showShortToast(LiveAudioActivity.this, message);
                    }
                });
            }
        });

        // Any dialog still showing is dismissed before the field is replaced, so only one ticket
        // dialog is open at a time.
        if (liveTicketDialog != null && liveTicketDialog.isShowing()) {
            liveTicketDialog.dismiss();
        }
        liveTicketDialog = builder.create();
        if (!liveTicketDialog.isShowing()) {
            liveTicketDialog.show();
        }
    }

    /**
     * Pays the room ticket with the given pay type behind a paying dialog. On success it closes
     * dialog if one was given, plays entity.url and, when agreement is 1 (the path through
     * onActivityResult), saves the protocol on the server.
     */
    final void payTicket(final String payType, final DialogInterface dialog, final int agreement) {
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show(getResources().getString(R.string.paying));
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("payType", payType);
        paramsMap.put("roomid", mRoomId);
        LiveRoomApi.payTicket(this, paramsMap, new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                ToastUtil.showShortToast(LiveAudioActivity.this, "支付成功");
                if (dialog != null) {
                    dialog.dismiss();
                }
                playVideo(entity.url);
                //经协议确认页返回后支付的,通知服务器保存协议
                if (agreement == 1) {
                    RequestProvider.getInstance().put(getApplicationContext(), null, "/api/protocol/save.do", null);
                }
            }

            @Override
            public void onFailure(int errorCode, int error, String message, String data) {
                super.onFailure(errorCode, error, message, data);
                loadingDialog.dismiss();
                // errorCode 2 shows a toast and closes the ticket dialog. Otherwise the error
                // value picks the message: 501 opens the recharge dialog, 502, 503 and 100 open a
                // confirm dialog, and any other value shows a toast.
                if (errorCode == 2) {
                    ToastUtil.showShortToast(LiveAudioActivity.this, message);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    if (error == 501) {
                        RechargeDialogs.showDialog(LiveAudioActivity.this, getString(R.string.balances_lack_tips));
                    } else if (error == 502) {
                        showDialog(getMessage(), null);
                    } else if (error == 503) {
                        showDialog(getString(R.string.no_coupon_tips), null);
                    } else if (error == 100) {
                        showDialog(getString(R.string.auth_user_tips), null);
                    } else {
                        ToastUtil.showShortToast(LiveAudioActivity.this, message);
                    }
                }
            }
        });
    }

    /**
     * With a null action, which every caller here passes, the dialog has a single OK button; with
     * an action, confirming routes to it through RouterFacade.
     */
    private void showDialog(String message, final String action) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(message);
        if (action != null) {
            builder.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                    RouterFacade.getInstance().route(LiveAudioActivity.this, action);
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
        ConfirmDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Loads url into the WebView, carrying the app's request cookie when one exists. Without a
     * cookie the url loads as is. With one, session cookies are cleared, the cookie is set and
     * synced, and the url gets the authc parameter from makeAuthUrl.
     */
    final void loadWebView(final String url) {
        CookieSyncManager.createInstance(getApplicationContext());
        final CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        final String cookie = RequestProvider.getInstance().getCookie(getApplicationContext(), url);
        if (cookie == null || "".equals(cookie)) {
            webview.loadUrl(url);
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                // On API 21 and later the removal is asynchronous, so setting the cookie and
                // loading wait for its callback; otherwise the removal could wipe the new cookie.
                instance.removeSessionCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean value) {
                        instance.setCookie(url, cookie);
                        CookieSyncManager.getInstance().sync();
                        webview.loadUrl(makeAuthUrl(url));
                    }
                });
            } else {
                instance.removeSessionCookie();
                instance.setCookie(url, cookie);
                CookieSyncManager.getInstance().sync();
                webview.loadUrl(makeAuthUrl(url));
            }
        }
    }

    final String makeAuthUrl(String url) {
        Map<String, String> paramsMap = UserHelper.getAuthParams(this);

        String authString = RequestProvider.getInstance().buildCookie(this, UserHelper.getLoginByAuthPath(this), paramsMap);
        String newUrl = "";
        if (UserManager.getInstance().isLogin(this) && authString != null && url != null) {
            String query = null;
            // Parse failures are swallowed and treated as a url with no query.
            try {
                query = URI.create(url.trim()).getQuery();
            } catch (Exception e) {

            }
            if (query != null && !"".equals(query)) {
                newUrl += "&" + "authc" + "=";
            } else {
                newUrl += "?" + "authc" + "=";
            }
            String auth = AuthCodec.encode(authString.getBytes());
            newUrl += auth;
        }
        return url + newUrl;
    }

    /* Playing */

    final void playVideo(String url) {
        // The player is made visible even while the activity is stopped; only the play call waits
        // until the activity is resumed.
        if (mPlayerView.getVisibility() == View.GONE) {
            mPlayerView.setVisibility(View.VISIBLE);
        }
        if (!isActivityStop) {
            mPlayerView.play(url);
        }
    }

    /* Player Listener */
    @Override
    public void onStateChange(int state) {
        // 状态2、3时保持唤醒
        if (state == 2 || state == 3) {
            if (mWakeLock != null) {
                mWakeLock.acquire();
            }
        } else {
            // Every state other than 2 and 3 releases the lock, so the screen may sleep once
            // playback leaves those states.
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }
    }

    @Override
    public void onPanelVisibilityChange(int visibility) {

    }

    /**
     * 未登录时跳转登录页
     *
     * @return 是否已登录
     */
    final boolean toLogin() {
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both the panel's back button and the header back button close the screen through the
        // overridden finish.
        if (v == mBtnGoback) {
            finish();
        } else if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        Log.e(TAG, "onTrimMemory===");
        // Only TRIM_MEMORY_RUNNING_LOW frees anything; other levels are just logged. ProcessKiller
        // has separate calls for Lollipop and later and for older versions.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ProcessKiller.killOtherServices(this);
            } else {
                ProcessKiller.killOtherProcesses(this);
            }

            //释放网页缓存
            if (webview != null) {
                webview.clearHistory();
                webview.clearCache(true);
                webview.clearView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActivityStop = false;
        // Calls the page's afterRecharge function on every resume.
        webview.loadUrl("javascript:afterRecharge()");

        boolean isloginState = UserManager.getInstance().isLogin(this);
        // A change in login state means room and ticket info may differ, so everything is
        // refetched. Otherwise playback resumes after 500 ms, when a ticket dialog exists and is
        // not showing, or when no dialog exists and the room is live and free.
        if (isLogin != isloginState) {
            requestInfo(true);
        } else {
            if (entity != null) {
                if (!CommonUtil.isNullOrEmpty(entity.url)) {
                    // Example: after paying, the ticket dialog exists but has been dismissed, so
                    // playback resumes; with no dialog, a paid or offline room stays silent.
                    if (liveTicketDialog != null ? !liveTicketDialog.isShowing()
                            : (entity.needPay != 1 && entity.status != 0)) {
                        hanlder.sendEmptyMessageDelayed(0, 500);
                    }
                }
            }
        }
        // Updated after the comparison, so the next resume compares against this state.
        isLogin = isloginState;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 101 opens the gift panel, and 102 pays the ticket
        // with agreement 1, using the pay type returned in data.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //直播送礼物
                case AGREEMENT_LISTENT_CODE:
                    loadWebView("javascript:showGifts()");
                    break;
                case AGREEMENT_TICKET_CODE:
                    if (data != null) {
                        payTicket(data.getStringExtra("live_ticket_paytype"), liveTicketDialog, 1);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set here, so any playVideo call that runs afterwards, from a delayed message or a
        // callback, only makes the player visible.
        isActivityStop = true;
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the window manager stored through setConfigCallback.
        setConfigCallback(null);
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        if (mPlayerView != null) {
            mPlayerView.stop();
        }
        if (webview != null) {
            // The WebView is detached from its parent before destroy, and the field is then
            // nulled.
            webview.removeAllViews();
            mCommentLayout.removeView(webview);
            webview.clearHistory();
            webview.clearCache(true);
            webview.clearView();
            webview.destroy();
            webview = null;
        }

        if (liveTicketDialog != null && liveTicketDialog.isShowing()) {
            liveTicketDialog.dismiss();
        }
        if (customTipNetWorkDialog != null && customTipNetWorkDialog.isShowing()) {
            customTipNetWorkDialog.dismiss();
        }
        if (reciver != null) {
            unregisterReceiver(reciver);
        }
        // Drops any delayed play posted by onResume, so it cannot run after destruction.
        hanlder.removeCallbacksAndMessages(null);
        mWakeLock = null;
    }

    @Override
    public void onBackPressed() {
        // In full screen, back and finish leave full screen instead of closing; isVideoFull starts
        // false, and only clickZoom flips it.
        if (isVideoFull) {
            // 点击退出全屏
            clickZoom();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (isVideoFull) {
            // 点击退出全屏
            clickZoom();
        } else {
            super.finish();
        }
    }

    /* 触发视图模式切换 */
    private void clickZoom() {
        // Entering full screen: unless landscape is already requested, it hides the status bar,
        // lifts layout limits and forces landscape. The player then takes the screen width and
        // full height, and the comments and back button are hidden.
        if (!isVideoFull) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // 隐藏状态栏
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                // 布局不受屏幕边界限制
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // 横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    ScreenUtil.getScreenWidth(this), LinearLayout.LayoutParams.MATCH_PARENT);
            mPlayerLayout.setLayoutParams(mLayoutParams);
            mCommentLayout.setVisibility(View.GONE);
            back_btn.setVisibility(View.GONE);
        } else {
            // Leaving full screen restores portrait and the window flags only if landscape was
            // requested, then recomputes the 16:9 height from the current display width.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // 竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // 恢复状态栏
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int hight = width * 9 / 16;
            mLayoutParams.height = hight;
            mPlayerLayout.setLayoutParams(mLayoutParams);

            mCommentLayout.setVisibility(View.VISIBLE);
            back_btn.setVisibility(View.VISIBLE);
        }
        // Flipped last, so both branches above read the old value.
        isVideoFull = !isVideoFull;
    }

    /**
     * Created once by showTipNetWorkDialog and dismissed in onDestroy if it is showing.
     */
    private NetworkTipDialog customTipNetWorkDialog;


    public class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast is ignored while the activity is stopped, so a network change in the
            // background causes no refetch, pause or dialog.
            if (isActivityStop) {
                return;
            }

            if ("com.recharge.complet".equals(intent.getAction())) {
                ToastUtil.showShortToast(LiveAudioActivity.this, "充值完成");
                webview.loadUrl("javascript:afterRecharge()");

            }
            // When the network is back, it refetches without a loading dialog; showView then
            // restarts playback as the room state allows.
            if ("com.jalvotec.dkwg.NETWORK.ENABLE".equals(intent.getAction())) {
                requestInfo(false);
            }

            if ("com.jalvotec.dkwg.NETWORK.DISABLE".equals(intent.getAction())) {
                mPlayerView.pause();
                ToastUtil.showShortToast(LiveAudioActivity.this, "网络连接断开,请检查网络");
            }


            // Switching to mobile data pauses at once and asks the user only for a live room
            // (status 1).
            if ("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE".equals(intent.getAction())) {
                mPlayerView.pause();

                if (entity != null && entity.status == 1) {
                    showTipNetWorkDialog();
                }
            }
        }
    }


    class LiveWebViewClient extends WebViewClient {

        private LiveWebViewClient() {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Page signals for live start, live stop and ticket changes all trigger a refetch
            // without a loading dialog and are consumed.
            if (url.equalsIgnoreCase("dkwg://liveStop") || url.equalsIgnoreCase("dkwg://liveStart")) {
                requestInfo(false);
                return true;
            } else if (url.equalsIgnoreCase("dkwg://liveticket")) {
                requestInfo(false);
                return true;
            } else if (url.equalsIgnoreCase("dkwg://compliance")) {
                //是否开启打赏协议
                if ("1".equals(CacheUtils.getConfigStringOrNull(view.getContext().getApplicationContext(), "open_reward_compliance"))) {
                    // When the config value open_reward_compliance is 1, the gift panel opens here
                    // only if ConfirmingHelper reports not confirmed; when confirmed, nothing
                    // happens here, and onActivityResult opens it for AGREEMENT_LISTENT_CODE
                    // results. Without that value the panel opens directly.
                    ConfirmingHelper.confirmOrderWithoutIntent(LiveAudioActivity.this, entity.userid, entity.cert_code, AGREEMENT_LISTENT_CODE, new ConfirmingHelper.ConfirmingCallback() {
                        @Override
                        public void onSuccess(boolean isConfirmed) {
                            if (!isConfirmed) {
                                loadWebView("javascript:showGifts()");
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtil.showShortToast(LiveAudioActivity.this, message);
                        }
                    });
                } else {
                    loadWebView("javascript:showGifts()");
                }

                return true;
            } else if (url.equalsIgnoreCase("dkwg://recharge")) {
                Intent intent = new Intent(LiveAudioActivity.this, RechargeActivity.class);
                intent.putExtra("action_paramer", 0);
                startActivity(intent);
                return true;
            } else {
                Intent intent = RouterFacade.getInstance().route(view.getContext(), url);
                if (intent != null) {
                    if (url.startsWith("dkwg://live?")) {
                        overridePendingTransition(0, 0);
                        LiveAudioActivity.super.finish();
                    }
                    return true;
                }
            }

            // Links the router does not resolve fall back to the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error replaces the page with the bundled notfind page.
            webview.loadUrl("file:///android_asset/web/notfind.html");
        }
    }

    public class LiveWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Returning false leaves the alert to the WebView's default handling.
            return false;
        }

    }

    /**
     * Walks WebView's private fields by reflection, from mWebViewCore to mBrowserFrame to the
     * static sConfigCallback, and sets that callback's mWindowManager to the given value. If any
     * field is missing, the exception is printed and nothing changes; a null callback also returns
     * without change.
     */
    public void setConfigCallback(WindowManager windowManager) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
