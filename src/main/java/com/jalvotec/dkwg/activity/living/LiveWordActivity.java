package com.jalvotec.dkwg.activity.living;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.setting.RechargeActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.LiveEntity;
import com.jalvotec.dkwg.entity.TicketEntity;
import com.jalvotec.pay.helper.ConfirmingHelper;
import com.jalvotec.pay.helper.LiveRoomApi;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.app.view.ConfirmDialog;
import com.app.view.LiveTicketDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * 文字直播
 *
 */
public class LiveWordActivity extends WebAppActivity {

    private final static String TAG = "LiveWordActivity";

    /**
     * Intent extra key holding the room id; loadMode closes the screen when it is missing.
     */
    public final static String ROOM_ID = "roomid";

    /**
     * Request codes handed to ConfirmingHelper; onActivityResult uses them to tell a gift
     * confirmation (then shows gifts) from a ticket confirmation (then pays).
     */
    private static final int AGREEMENT_LISTENT_CODE = 101;
    private static final int AGREEMENT_TICKET_CODE = 102;

    private String mRoomId;
    /**
     * Set when the page opens the recharge screen; onResume clears it and calls the page's
     * afterRecharge() on return.
     */
    private boolean hasToRecharge = false;
    private NetWorkChangeReceiver reciver;
    /**
     * Login state at the last check; onResume refetches room info only when the current state
     * differs.
     */
    private boolean isLogin;
    /**
     * Latest room info; null until the first successful fetch and replaced by each later one.
     */
    LiveEntity entity;
    /**
     * The ticket dialog last shown, if any; each new dialog replaces it and a fetch with no
     * payment needed dismisses it.
     */
    LiveTicketDialog liveTicketDialog;


    @SuppressWarnings("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with setConfigCallback(null) in onDestroy.
        setConfigCallback((WindowManager) getApplicationContext() .getSystemService(Context.WINDOW_SERVICE));
        getSystemWebView().setWebViewClient(new  LiveWordWebViewClient(appView.getEngine()));
        reciver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvotec.dkwg.NETWORK.ENABLE");
        filter.addAction("com.jalvotec.dkwg.NETWORK.DISABLE");
        filter.addAction("com.jalvotec.dkwg.NETWORK.WIFI.ENABLE");
        filter.addAction("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE");
        // Unregistered in onDestroy. Of these actions the receiver acts on ENABLE and DISABLE
        // only.
        registerReceiver(reciver, filter);

        mTitleLeftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });


        // Taken before the first fetch so that onResume refetches only after a real login or
        // logout.
        isLogin = UserManager.getInstance().isLogin(this);
        requestInfo(true);
    }

    @Override
    protected void loadMode(Intent intent) {
        // Reads the activity's own intent, not the argument. The page is not loaded here; showView
        // loads it once room info has arrived.
        mRoomId = getIntent().getStringExtra(ROOM_ID);
        if(mRoomId == null) {
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    /**
     * Fetches room info for mRoomId. showLoading false is used for quiet refreshes (network back,
     * page events) and also skips the dismiss, since the dialog was never shown. On failure the
     * request message is shown and the bundled not-found page is loaded.
     */
    private void requestInfo(final boolean showLoading) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        if(showLoading) {
            loadingDialog.show(getString(R.string.loading));
        }

        Map<String, String> params = new HashMap<>();
        params.put("roomid", mRoomId);
        LiveRoomApi.fetchRoomInfo(this, params, new RequestCallback<LiveEntity>(LiveEntity.class) {
            @Override
            public void onSuccess(LiveEntity entity) {
                super.onSuccess(entity);
                if (showLoading) {
                    loadingDialog.dismiss();
                }
                LiveWordActivity.this.entity = entity;
                showView();
            }

            @Override
            public void onFailure(int resultCode, int requestCode, String requestMessage,
                                  String responseText) {
                super.onFailure(resultCode, requestCode, requestMessage, responseText);
                Toast.makeText(LiveWordActivity.this, requestMessage, Toast.LENGTH_SHORT).show();
                if (showLoading) {
                    loadingDialog.dismiss();
                }
                loadUrl("file:///android_asset/web/word_live_notfind.html");
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. AGREEMENT_TICKET_CODE pays with the pay type carried back in
        // the result data and agreement flag 1; AGREEMENT_LISTENT_CODE opens the page's gift
        // panel.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AGREEMENT_TICKET_CODE:
                    if(data != null) {
                        payTicket(data.getStringExtra("live_ticket_paytype"), liveTicketDialog,1);
                    }
                    break;
                case AGREEMENT_LISTENT_CODE:
                    loadUrl("javascript:showGifts()");
                    break;
                default:
                    break;
            }
        }
    }
    
    final void showView() {
        int status = entity.status;
        String html = entity.html;

        // The page address is entity.html, written into the intent's url extra and handed to the
        // base loadMode, so each successful fetch loads the page again.
        getIntent().putExtra("url", html);
        super.loadMode(getIntent());


        // Only needPay 1 asks for a ticket; any other value closes a ticket dialog left from an
        // earlier fetch, for example after payment.
        if( 1 == entity.needPay) {
           showPayTichetDialog(entity);
        } else {
            if(liveTicketDialog != null && liveTicketDialog.isShowing()) {
                liveTicketDialog.dismiss();
            }
        }
    }

    private void showPayTichetDialog(final LiveEntity entity) {
        // Without ticket info no dialog is shown, even when payment is needed.
        if(entity.ticketInfo == null){
            return;
        }
        final TicketEntity ticketInfo = entity.ticketInfo;
        final LiveTicketDialog.LiveTicketDialogBuilder builder = new LiveTicketDialog.LiveTicketDialogBuilder( this);
        builder.setPrice("入场券:" + ticketInfo.priceDesc);
        builder.setExpiryDate("入场券有效期:" + ticketInfo.expireDesc);
        builder.setDescriber( entity.ticketdescribe);
        builder.setPayUnselectedText( ticketInfo.payText);
        // other is an optional second pay option; its text is the one shown for the selected
        // state.
        if (ticketInfo.other != null) {
            builder.setPaySelectedText(ticketInfo.other.payText);
        }
        builder.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling the ticket dialog also closes the room.
                finish();
            }
        });
        builder.setPayButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // When not logged in, toLogin opens the login screen and nothing is paid; after
                // login, onResume sees the change and refetches, which builds this dialog again.
                if(toLogin()) {
                    // The second option is used only when it exists and the dialog reports it
                    // selected; otherwise the main payType.
                    final String payType = (ticketInfo.other != null && builder.isSelected()) ? ticketInfo.other.payType : ticketInfo.payType;
                    Intent intent = new Intent();
                    intent.putExtra("live_ticket_paytype", payType);
                    // The pay type travels in the intent together with AGREEMENT_TICKET_CODE, the
                    // code onActivityResult checks before paying.
                    ConfirmingHelper.confirmOrder(LiveWordActivity.this, entity.userid, entity.cert_code,
                            intent, AGREEMENT_TICKET_CODE,
                            new ConfirmingHelper.ConfirmingCallback() {
                                @Override
                                public void onFailure(String message) {
                                    Toast.makeText(LiveWordActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(boolean isSign) {
                                    // isSign false pays at once with agreement flag 0, so no
                                    // agreement is saved afterwards.
                                    if(!isSign) {
                                        payTicket(payType, liveTicketDialog,0);
                                    }
                                }
                            }
                    );
                }
            }
        });
        // Keeps at most one ticket dialog open when a refetch shows it again.
        if(liveTicketDialog != null && liveTicketDialog.isShowing()) {
            liveTicketDialog.dismiss();
        }

        liveTicketDialog = builder.create();
        if(!liveTicketDialog.isShowing()) {
            liveTicketDialog.show();
        }
    }

    @Override
    public boolean dispatchKeyEvent(@SuppressWarnings("NullableProblems") KeyEvent event) {
        // Every back key event closes the room at once; the web view's own back handling is never
        // reached.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Pays the ticket for this room. With agreement 1, a successful payment also saves the
     * agreement through a PUT to /api/protocol/save.do. dialog, when given, is dismissed on
     * success or when the ticket is already paid.
     */
    final void payTicket(final String payType, final DialogInterface dialog, final int agreement) {
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null,
                LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show(getResources().getString(R.string.paying));
        HashMap<String, String> bizParams = new HashMap<>();
        bizParams.put("payType", payType);
        bizParams.put("roomid", mRoomId);

        LiveRoomApi.payTicket(this, bizParams, new RequestCallback() {
            @Override
            public void onFailure(int resultCode, int requestCode, String requestMessage, String responseText) {
                super.onFailure(resultCode, requestCode, requestMessage, responseText);
                loadingDialog.dismiss();
                // resultCode 2 is reported as already paid and closes the dialog; the other cases
                // switch on requestCode: 501 offers recharge, 502 shows the callback's message,
                // 503 and 100 show fixed tips, anything else shows the request message.
                if (resultCode == 2) {
                    Toast.makeText(LiveWordActivity.this, "已支付过门票", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (requestCode == 501) {
                    RechargeDialogs.showDialog(LiveWordActivity.this, getString(R.string.balances_lack_tips));
                } else if (requestCode == 502) {
                    showDialog(getMessage(), null);
                } else if (requestCode == 503) {
                    showDialog( getString(R.string.no_coupon_tips),  null);
                } else if (requestCode == 100) {
                    showDialog(  getString(R.string.auth_user_tips),  null);
                } else {
                    Toast.makeText(LiveWordActivity.this, requestMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                Toast.makeText(LiveWordActivity.this, getMessage(), Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.dismiss();
                }

                if(agreement == 1) {
                    RequestProvider.getInstance().put(LiveWordActivity.this.getApplicationContext(), null, "/api/protocol/save.do", null);
                }
            }
        });
    }

    /**
     * With a url the yes button routes there; with null there is a single button that only closes
     * the dialog. Every call in this class passes null.
     */
    private void showDialog(String tips, final String url) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(tips);
        if (url != null) {
            builder.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                    RouterFacade.getInstance().route(LiveWordActivity.this, url);
                }

                @Override
                public void no(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            builder.setConfirmListener(new ConfirmDialog.SingleConfirmListener() {

                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before calling the page so afterRecharge runs once per trip to the recharge
        // screen.
        if(hasToRecharge) {
            hasToRecharge = false;
            loadUrl("javascript:afterRecharge()");
        }

        boolean isLogin = UserManager.getInstance().isLogin(this);
        // Example: opened logged out, the user logs in from the ticket dialog and comes back; the
        // states differ, so room info is fetched again with the loading dialog.
        if(this.isLogin != isLogin ) {
            requestInfo(true);
        }
        this.isLogin = isLogin;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setConfigCallback(null);
        unregisterReceiver(reciver);
    }

    /**
     * Reacts to the app's own network broadcasts: network back refetches quietly, network lost
     * shows a toast; the WIFI and MOBILE actions registered in onCreate change nothing here.
     */
    public class NetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.jalvotec.dkwg.NETWORK.ENABLE".equals(intent.getAction())) {
               requestInfo(false);
            }
            if( "com.jalvotec.dkwg.NETWORK.DISABLE".equals(intent.getAction())) {
              Toast.makeText(context, "网络连接断开,请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class LiveWordWebViewClient extends CustomSystemWebViewClient {

        public LiveWordWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.error("LiveWordActivity", "page finish url " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Whole URLs are matched ignoring case, so these links must carry no query. Live stop,
            // start and ticket events refetch room info, which reloads the page and updates the
            // ticket dialog.
            if(url.equalsIgnoreCase("dkwg://liveStop") ||
                    url.equalsIgnoreCase("dkwg://liveStart") ||
                    url.equalsIgnoreCase("dkwg://liveticket")) {
                requestInfo(false);
                return true;
            } else if(url.equalsIgnoreCase("dkwg://compliance")) {
            //礼物打赏
                if("1".equals(CacheUtils.getConfigStringOrNull(view.getContext().getApplicationContext(), "open_reward_compliance"))) {
                    ConfirmingHelper.confirmOrderWithoutIntent(LiveWordActivity.this,
                            entity.userid, entity.cert_code,
                            AGREEMENT_LISTENT_CODE,
                            new ConfirmingHelper.ConfirmingCallback() {
                                @Override
                                public void onFailure(String message) {
                                    Toast.makeText(LiveWordActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(boolean isSign) {
                                    if(!isSign) {
                                        loadUrl("javascript:showGifts()");
                                    }
                                }
                            }
                    );
                } else {
                    loadUrl("javascript:showGifts()");
                }
               return true;
            } else if(url.equalsIgnoreCase("dkwg://recharge")) {
               //去充值
                hasToRecharge = true;
                Intent intent = new Intent(LiveWordActivity.this, RechargeActivity.class);
                intent.putExtra("action_paramer", 0);
                LiveWordActivity.this.startActivity(intent);
                return true;
            } else if (RouterFacade.getInstance().route(view.getContext(), url) != null){
                if(url.startsWith("dkwg://live?")) {
                    LiveWordActivity.this.overridePendingTransition(0,0);
                    LiveWordActivity.this.finish();
                }
                return true;
            }
            // Links the router does not take fall back to the base client.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error shows the bundled not-found page under a fixed title.
            super.onReceivedError(view, errorCode, description, failingUrl);
            LiveWordActivity.this.setTitleText("文字直播室");
            loadUrl("file:///android_asset/web/word_live_notfind.html");
        }
    }

    /**
     * Walks WebView's private fields by declared type (mWebViewCore, then mBrowserFrame, then the
     * static sConfigCallback) and, if that callback object exists, sets its mWindowManager. Where
     * these fields are missing the lookup throws, the exception is swallowed and the call does
     * nothing.
     */
    public void setConfigCallback(WindowManager windowManager) {
        java.lang.reflect.Field field;
        try {
            field = WebView.class.getDeclaredField("mWebViewCore");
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
        } catch (Exception e) {}
    }



    /**
     * Returns true when logged in; otherwise opens the login screen and returns false so the
     * caller stops.
     */
    final boolean toLogin() {
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

}
