/*
 * Drives a stock discussion list screen for one stock. initFromIntent builds the Stock from a
 * serialized "object" extra, or, when the screen is opened from the message list, from "code" and
 * "name" extras plus an optional message id. It then sets the view title and creates the
 * DataHelper, so setView and setContext must be called before it. onRefresh resets paging to page
 * 1 and requests that page, while onLoadMore detaches the scroll-end listener and schedules a
 * DelayedLoadTask 200 ms later. A receiver added by registerListener passes login-success
 * broadcasts to the view until unRegisterListener removes it.
 */
package com.jalvotec.note.mvp.shareHold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;

import com.jalvotec.note.data.DataHelper;
import com.jalvotec.note.entity.ShareHoldItem;
import com.jalvotec.note.entity.Stock;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.purchase.DialogUtils;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.StringUtil;
import com.jalvotec.note.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享持仓
 */
public class ShareHoldPresenter implements ShareHoldContract.Presenter {

    private static final String TAG = "ShareHoldPresenter";
	/**
	 * Receives every UI call made by this presenter; setView must run before initFromIntent,
	 * onRefresh or onLoadMore.
	 */
	ShareHoldContract.View view;
	private Context context;
	/**
	 * Stays null until initFromIntent finds one of its two extra combinations; getTitle,
	 * getStockName, getStockCode and onProductClick dereference it and throw NullPointerException
	 * before that.
	 */
	private Stock stock;
	/**
	 * Non-null only between registerListener and unRegisterListener.
	 */
	private WeChatLoginSuccess loginReceiver;

	/**
	 * 论股列表的数据加载器的分页大小
	 */
	private int pageSize = 10;
	/**
	 * 论股列表的数据加载器的分页页码
	 */
	int pageNo = 1;
	/**
	 * 消息id
	 */
	String messageId = null;
	/**
	 * 是否正在加载论股列表
	 */
	boolean pending = false;

	/**
	 * 是否带有消息id
	 */
	boolean hasReplyId = false;

    /**
     * 论股列表的数据持久化存储服务类
     */
    DataHelper dataHelper;

	@Override
	public void setView(ShareHoldContract.View view) {
		this.view = StringUtil.a(view);
	}

	@Override
	public void setContext(Context context) {
		this.context = StringUtil.a(context);
	}

	/**
	 * If neither the "object" extra nor both "code" and "name" are present, this returns early:
	 * stock stays null, no title is set and dataHelper is not created.
	 */
	@Override
	public void initFromIntent(Intent intent) {
		// 如果传递了股票信息，则使用该股票信息；
		Intent an = StringUtil.a(intent);
		if (intent.hasExtra("object")) {
			stock = StringUtil.a((Stock) an.getSerializableExtra("object"));
			if (stock != null) {
				stock.setName(stock.getName());
			}
		} else if (intent.hasExtra("code") && intent.hasExtra("name")) {
			// 从消息列表跳过来；
			String code = intent.getStringExtra("code");
			String name = intent.getStringExtra("name");
			// Stocks built from message-list extras always get type 0.
			stock = new Stock();
			stock.setCode(code);
			stock.setName(name);
			stock.setType(0);
			// 配置消息ID
			messageId = intent.getStringExtra("id");
			// hasReplyId is true whenever an "id" extra was passed, even an empty one.
			hasReplyId = messageId != null;

			if(intent.hasExtra("replyId")) {
				// The replyId extra must be a decimal string such as "12"; any other text makes
				// Integer.parseInt throw out of this method.
				setReplyId(Integer.parseInt(intent.getStringExtra("replyId")));
			}
		} else {
			return;
		}

		String title = "论股 - "
				+ StringUtils.a(stock.getName(),
						"");
		view.setTitle(title);

		dataHelper = new DataHelper(context);
	}

	@Override
	public void setReplyId(int replyId) {
	}

	/**
	 * 获取标题
	 */
	@Override
	public String getTitle() {
		// Produces the name followed by the code in parentheses, so name "ABC" and code "600000"
		// give "ABC(600000)".
		String code = StringUtils.a(stock.getCode(),
				"");
		String title = StringUtils
				.a(stock.getName(),
						"") + "("
				+ code + ")";
		return title;
	}

	/**
	 * 获取股票名称
	 */
	@Override
	public String getStockName() {
		return StringUtils.a(stock.getName(),
				"");
	}

	/**
	 * 获取股票代码
	 */
	@Override
	public String getStockCode() {
		return StringUtils.a(stock.getCode(),
				"");
	}

	/**
	 * Page 1 is set before loading, and the scroll-end listener that onLoadMore removed is
	 * attached again.
	 */
	@Override
	public void onRefresh() {

		// 下拉刷新从第一页开始加载;
		pageNo = 1;
		// 配置加载更多；
		view.addOnLastItemVisibleListener();

        //刷新
    	String lastUpdateTime = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |
    			 DateUtils.FORMAT_ABBREV_ALL);
    	// The label holds the current date and time in the locale's abbreviated form.
    	view.lastUpdatedLabel(lastUpdateTime);

		// 加载数据；
		loadDiscussList();
	}
	
	/**
	 * 注册监听器
	 */
	@Override
	public void registerListener(){
		Log.v(TAG, "registerListener");
		loginReceiver = new WeChatLoginSuccess();
		IntentFilter filter = new IntentFilter();
		filter.addAction("wechat_login_success_broadcastreciver");
		// Pair every call with unRegisterListener, because only the most recently created receiver
		// is kept for unregistering.
		context.registerReceiver(loginReceiver, filter);
	}
	
	/**
	 * 移除监听
	 */
	@Override
	public void unRegisterListener(){
		Log.v(TAG, "unRegisterListener");
		if (loginReceiver != null) {
			context.unregisterReceiver(loginReceiver);
			// Clearing the field turns a repeated unRegisterListener call into a no-op instead of
			// an unregister error.
			loginReceiver = null;
		}
	}
	
	// 微信登录成功广播
	private class WeChatLoginSuccess extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("wechat_login_success_broadcastreciver")) {
				view.onWeChatLoginSuccess();
			}
		}
    }

	/**
	 * 滚动到底部时加载更多数据；
	 */
	@Override
	public void onLoadMore() {
		// The footer is added and the scroll-end listener removed before loading, so more
		// scroll-end events cannot start further loads while this one waits.
		view.addFootView();
		view.fixListViewAtTop();

		//保持向下加载时关闭滚动监听;
		view.removeOnLastItemVisibleListener();

		// 加载数据；
		new Handler().postDelayed(new DelayedLoadTask(this), 200L);
	}


	/**
	 * 具体的论股动作
	 */
	@Override
	public void onDiscussClick(int docType, String docName,int orderProductFlag)
	{
		// The dialog is created here and handed to DiscussActionCallback along with the document
		// name and type.
		final LoadingDialog d = new LoadingDialog(context, null, this, LoadingDialog.LoadingStyle.POP_DIALOG);
		d.b("");
		DialogUtils.a(context, docName, new DiscussActionCallback(this, d, docName, docType));
	}
	
	/**
	 * 加载“分享持仓”列表
	 */
	final void loadDiscussList()
	{
		// The request sends the page number and size as strings; page 1 gives pno="1" and
		// psize="10". DiscussListCallback receives the response as a String.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pno", pageNo + "");
		params.put("psize", pageSize + "");
		params.put("stockCode", getStockCode());
		HttpClient.a().a(context, params, "/api/user/stockdiscuss/list.do", new DiscussListCallback(this, String.class));
	}

	/**
	 * 点击事件，跳转商品详情页面
	 */
	@Override
	public void onProductClick() 
	{

		String lable = stock.getName();
		String code = stock.getCode();
		// The numeric type is sent as text; a type of 0 becomes "0".
		String type = stock.getType() + "";
		view.toProductDetailActivity(lable, code, type);

	}

	private List<ShareHoldItem> loadItems(Context context, int len, String stockCode, int pos) {
		return null;
	}

}
