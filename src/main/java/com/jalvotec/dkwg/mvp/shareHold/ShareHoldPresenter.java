/*
 * Presenter for the stock discussion list. It builds a Stock from the launching intent, sets the
 * title, and loads the list from the server one page at a time. onRefresh goes back to page 1,
 * while loadMore shows a footer and posts a RefreshTask that raises pageNo and then calls
 * loadList; ShareHoldListCallback reads pageNo, replyId and the scroll flags back from this
 * object. attachView and attachContext must run before initFromIntent, which uses both. A
 * broadcast receiver forwards login success to the view between registerListener and
 * unregisterListener.
 */
package com.jalvotec.dkwg.mvp.shareHold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;

import com.jalvotec.dkwg.account.PraiseModelDao;
import com.jalvotec.dkwg.entity.ShareHoldItem;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.pay.helper.StockDiscussHelper;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.Preconditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 晒持封装的
 * 业务逻辑
 */

public class ShareHoldPresenter implements ShareHoldContract.ShareHoldPresenterApi {

    private static final int PAGE_SIZE = 20;
    private static final String TAG = "ShareHoldPresenter";

    /**
     * Local store of praised posts, created in initFromIntent and written by LikeCallback.
     */
    PraiseModelDao likeApi;
    /**
     * Id of the post to scroll to, taken from the intent's id extra; the list callback parses it
     * as an int while scrollPending is true.
     */
    String replyId = null;
    boolean replyFound = false;
    /**
     * Page number starting at 1 and sent as pno; RefreshTask raises it, onRefresh resets it, and
     * the list callback lowers it after a failed later page.
     */
    int pageNo = 1;
    ShareHoldContract.ShareHoldView view;
    /**
     * True while a jump to replyId is still outstanding; the list callback clears it once that
     * post has been shown.
     */
    boolean scrollPending = false;
    private Context context;
    private Stock stock;

    private WeChatLoginSuccess loginReceiver;

    @Override
    public void attachView(ShareHoldContract.ShareHoldView view) {
        this.view = Preconditions.checkNotNull(view);
    }

    @Override
    public void attachContext(Context context) {
        this.context = Preconditions.checkNotNull(context);
    }

    /**
     * 从 intent 读取股票信息
     */
    @Override
    public void initFromIntent(Intent intent) {
        // An object extra takes precedence. Otherwise the code and name extras must both be
        // present; with neither, the method returns before the title and the praise store are set
        // up.
        final Intent intent2 = Preconditions.checkNotNull(intent);
        if (intent.hasExtra("object")) {
            this.stock = Preconditions.checkNotNull((Stock) intent2.getSerializableExtra("object"));
            if (this.stock != null) {
                this.stock.setName(this.stock.getName());
            }
        } else if (intent.hasExtra("code") && intent.hasExtra("name")) {
            String code = intent.getStringExtra("code");
            String name = intent.getStringExtra("name");
            stock = new Stock();
            stock.setCode(code);
            stock.setName(name);
            stock.setType(0);
            // Only this branch can start a jump, because scrollPending is set from whether an id
            // extra was supplied.
            replyId = intent.getStringExtra("id");
            scrollPending = replyId != null;
            if (intent.hasExtra("replyId")) {
                setReplyId(Integer.parseInt(intent.getStringExtra("replyId")));
            }
        } else {
            return;
        }

        String title = "论股 - " + NumberUtils.defaultIfNull(stock.getName(), "");
        view.setTitle(title);
        likeApi = new PraiseModelDao(context);

    }

    @Override
    public String getDisplayName() {
        // Example: name "ABC" and code "600000" give "ABC(600000)"; a null name gives "(600000)".
        String code = NumberUtils.defaultIfNull(stock.getCode(), "");
        String name = NumberUtils.defaultIfNull(stock.getName(), "");
        return name + "(" + code + ")";
    }

    @Override
    public String getName() {
        return NumberUtils.defaultIfNull(stock.getName(), "");
    }

    @Override
    public String getCode() {
        return NumberUtils.defaultIfNull(stock.getCode(), "");
    }

    /**
     * 加载、刷新
     */
    @Override
    public void onRefresh() {
        // Going back to page 1 makes the list callback reset the adapter. The end-of-list trigger
        // is added again in case an earlier paging left it removed.
        pageNo = 1;
        view.addOnLastItemVisibleListener();
        // The label shows the current date and time with abbreviated names, formatted for the
        // device locale.
        String label = DateUtils.formatDateTime(context,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        view.lastUpdatedLabel(label);
        loadList();
    }

    @Override
    public void registerListener() {
        Log.v(TAG, "registerListener");
        loginReceiver = new WeChatLoginSuccess();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechat_login_success_broadcastreciver");
        // Each call creates and registers a new receiver, and unregisterListener removes only the
        // latest one, so calls need to be paired one to one.
        context.registerReceiver(loginReceiver, filter);
    }

    @Override
    public void unregisterListener() {
        Log.v(TAG, "unRegisterListener");
        if (loginReceiver != null) {
            context.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }


    @Override
    public void setReplyId(int replyId) {

    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // The footer and the removed trigger stop repeated end-of-list loads until this page's
        // reply arrives. The 200 ms delay defers both the request and the pageNo increment to
        // RefreshTask, run on the current thread's looper.
        view.addFootView();
        view.fixListViewAtTop();
        view.removeOnLastItemVisibleListener();

        Handler handler = new Handler();
        handler.postDelayed(new RefreshTask(this), 200L);
    }

    /**
     * 点赞
     */
    @Override
    public void praise2(int position, String content, int type) {
        // The presenter itself is passed to the dialog; LikeCallback dismisses the dialog
        // whichever way the request ends.
        LoadingDialog dialog = new LoadingDialog(context, null, this, LoadingDialog.DialogType.POP_DIALOG);
        dialog.show("");
        StockDiscussHelper.likeDiscuss(context, content, new LikeCallback(this, dialog, content, position));
    }

    final void loadList() {
        // Sends pno, a page size of 20 and the stock code; the reply is requested as a String,
        // which ShareHoldListCallback then parses.
        Map<String, String> params = new HashMap();
        params.put("pno", "" + this.pageNo);
        params.put("psize", "" + 20);
        params.put("stockCode", getCode());
        RequestProvider.getInstance().post(context, params, "/api/user/stockdiscuss/list.do", new ShareHoldListCallback(this, String.class));
    }

    /**
     * 跳转产品详情
     */
    @Override
    public void openProductDetail() {
        String name = this.stock.getName();
        String code = this.stock.getCode();
        int type = this.stock.getType();
        // The stock type is passed as text; for example, a stock built from code and name extras
        // has type 0, which is sent as "0".
        this.view.toProductDetailActivity(name, code, "" + type);
    }

    private class WeChatLoginSuccess extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the login-success action is forwarded to the view, and the filter registers
            // that action alone.
            if (intent.getAction().equals("wechat_login_success_broadcastreciver")) {
                view.onWeChatLoginSuccess();
            }
        }
    }

    private List<ShareHoldItem> buildItems(Context context, int message_id, String content, int zans) {
        return null;
    }
}
