/*
 * Shows big-name users in a pull-to-refresh list and lets a logged-in user follow or unfollow each
 * one. onResume and pull-to-refresh both call loadData, which posts listType=1 to the list
 * endpoint. Its BigcastListCallback2 then calls refreshDone, parseBigcasts, updateFooter and
 * updateListVisibility in turn. The bigcasts list is shared by reference with BigcastAdapter. A
 * follow tap runs FollowClickListener, then toggleFollow, then an optional confirm through
 * FollowConfirmListener, then requestFollow, whose FollowCallback or UnfollowCallback flips the
 * row's notice flag.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BigcastDetailsActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BigcastListFragment2 extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshListView2.OnLoadMoreListener {

	private View noDataTips;
	/**
	 * The same instance is handed to BigcastAdapter, so it is only cleared and refilled, never
	 * reassigned, or the adapter would keep showing the old list.
	 */
	private List<Bigcast> bigcasts = new ArrayList<Bigcast>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_show_all_bigcast, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}
	
	
	private FrameLayout contentLayout;
	/**
	 * Package-private so BigcastListCallback2 can call onLoadMoreFailed on it.
	 */
	PullToRefreshListView2 refreshList;
	private ListView listView;
	private BigcastAdapter adapter;
	private void initViews(View view) {
		contentLayout = view.findViewById(R.id.content);
		refreshList = view.findViewById(R.id.pull_refresh_list);
		refreshList.setOnRefreshListener(this);
		// The click listener, divider settings and adapter go on the inner ListView that the
		// pull-to-refresh wrapper holds.
		listView = refreshList.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		
		adapter = new BigcastAdapter(getActivity(), bigcasts);
		listView.setAdapter(adapter);
		
		noDataTips = view.findViewById(R.id.no_data_tips);
		// Stays hidden until the first result decides between list and tips.
		noDataTips.setVisibility(View.GONE);
	}

	@Override
	public void onUserVisible() {
		super.onUserVisible();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so follow states changed on the details or login screens show
		// up when the user comes back.
		loadData();
	}

	/**
	 * Package-private so BigcastListCallback2 can dismiss it and set it to null.
	 */
	LoadingDialog loadingDialog;
	@EventTag
	private void loadData() {
		// The blocking dialog appears only while nothing is listed; reloads of a non-empty list
		// rely on the pull-to-refresh indicator instead.
		if (bigcasts.size() == 0) {
			loadingDialog = new LoadingDialog(getActivity(), contentLayout, this);
			loadingDialog.show(getActivity().getResources().getString(R.string.loading));
		}
		
		Map<String, String> params = buildParams();
		String url = getListUrl();
		RequestProvider.getInstance().post(this, params, url, new BigcastListCallback2(this, JSONArray.class));
	}

	private String getListUrl() {
		return "/api/bigname/list.do";
	}

	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("listType", "1");
		return params;
	}

	/**
	 * Called from both the success and the failure path of the list callback.
	 */
	final void refreshDone() {
		refreshList.onRefreshComplete(500L);
	}
	
	void updateFooter(int detailsSize) {
		if (null != bigcasts && bigcasts.size() > 0) {
			refreshList.setRefreshViewLoadMore(null);
			refreshList.hideFooter();
		} else {
			refreshList.hideFooter();
		}
	}
	
	/**
	 * parseJsonList runs before clear, so if parsing throws, the previous rows stay in place
	 * untouched.
	 */
	void parseBigcasts(String json) {
		try {
		    ArrayList<Bigcast> array = JsonListParser.parseJsonList(json, Bigcast.class);
		    if (null != bigcasts) {
    		    bigcasts.clear();
    		    bigcasts.addAll(array);
		    }
		    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void updateListVisibility() {
		// The list callback may arrive after the fragment has left its activity, when there is no
		// context to update views with.
		if (getActivity() == null) {
			return;
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		    // For example, an empty JSON array leaves 0 rows, which shows the no-data tips and
		    // hides the whole pull-to-refresh list.
		    if (bigcasts.size() > 0) {
			    noDataTips.setVisibility(View.GONE);
			    refreshList.setVisibility(View.VISIBLE);
		    } else {
			    noDataTips.setVisibility(View.VISIBLE);
			    refreshList.setVisibility(View.GONE);
		    }
		}
	}

	@Override
	public void loadmore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of bigcasts indices here, so tapping position 1 opens
		// bigcasts.get(0).
		Intent i = new Intent(getContext(),BigcastDetailsActivity.class);
		i.putExtra("id",bigcasts.get(position-1).userid);
		i.putExtra("name",bigcasts.get(position-1).userName);
		startActivity(i);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData();
	}

	/**
	 * Inner class so it can reach the fragment's activity, contentLayout, getString and
	 * startActivity; the top-level follow classes reach the fragment through it.
	 */
	class BigcastAdapter extends ArrayAdapter<Bigcast> {
		
		private Context context;
		/**
		 * The same list object as the fragment's bigcasts; the follow callbacks read rows from it.
		 */
		List<Bigcast> items;
		
		private BigcastAdapter(Context context, int resource,
				List<Bigcast> objects) {
			super(context, resource, objects);
			this.context = context;
			this.items = objects;
		}
		
		/**
		 * Passes 0 as the resource because getView inflates its own row layout.
		 */
		public BigcastAdapter(Context context, List<Bigcast> objects) {
			this(context, 0, objects);
		}
		
		BigcastListFragment2 getFragment() {
			return BigcastListFragment2.this;
		}
		
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			// Reuses a recycled row view when one is given and inflates a new one only otherwise.
			if (view == null) {
				view = View.inflate(context, R.layout.item_show_all_bigcast_list, null);
			}
			ImageView avatar = ViewFinder.findCachedView(view, R.id.avatar);
			TextView name = ViewFinder.findCachedView(view, R.id.name);
			TextView hat = ViewFinder.findCachedView(view, R.id.hat);
			TextView intro = ViewFinder.findCachedView(view, R.id.intro);
			TextView followBtn = ViewFinder.findCachedView(view, R.id.btn_focus);
			
			final Bigcast item = items.get(position);
			if (null != item) {
				ImageLoader.with(context).load(context, item.userIco, avatar, R.drawable.default_person_avatar);
				name.setText(item.userName);
				hat.setText(item.userTitle);
				intro.setText(item.userProfiles);
				// The button text shows the followed or the follow label, and its selected state
				// mirrors the same notice flag.
				followBtn.setText(item.notice ? "已关注" : "加关注");
				followBtn.setSelected(item.notice);
				// A new listener is made on each bind, so it holds the item and position of the
				// row as it is now drawn.
				followBtn.setOnClickListener(new FollowClickListener(this, item, position));
			}
			
			return view;
		}
		
		/**
		 * When no user is logged in, this opens the login screen and returns false, so the follow
		 * click goes no further.
		 */
		final boolean checkLogin() {
			boolean login = UserManager.getInstance().isLogin(getActivity());
	        if (!login) {
	            startActivity(new Intent(getActivity(), LoginActivity.class));
	        }
	        return login;
		}

		final void toggleFollow(final String userId, final boolean isfollowed, final int position) {
	        //不能关注自己
	        if (userId != null && !userId.equals(UserManager.getInstance().getUserValue(getActivity(), "userid"))) {
	            // Unfollowing asks for confirmation first; following sends the request at once.
	            if (isfollowed) {
	                ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(getActivity());
	                builder.setMessage(getString(R.string.unfollow_tips)).setColor(Color.parseColor("#bd9e55")).setListener(new FollowConfirmListener(this, userId, isfollowed, position));
	                builder.create().show();
	            } else {
	                requestFollow(userId, isfollowed, position);
	            }
	
	        } else {
	            ToastUtil.showShortToast(getActivity(), "不能关注自己");
	        }
	    }

	    /**
	     * When isCancel is true it sends a PUT to cancelNotice, otherwise a POST to notice, each
	     * with bignameId. The progress dialog is passed to the callback, which dismisses it.
	     */
	    final void requestFollow(String userId, final boolean isCancel, final int position){
	    	LoadingDialog loadingDialog = new LoadingDialog(getActivity(), contentLayout, this , LoadingDialog.DialogType.POP_DIALOG);
	        Map<String,String> params = new HashMap<String, String>();
	        params.put("bignameId", userId);
	        String url;
	        if(isCancel){
	            url="/api/bigname/cancelNotice.do";
	        }else{
	            url="/api/bigname/notice.do";
	        }
	
	        loadingDialog.show(isCancel ? "取消关注中..." : "关注中...");
	
	        if (isCancel) {
	            RequestProvider.getInstance().put(BigcastListFragment2.this,params,url, new UnfollowCallback(this, loadingDialog, position));
	        } else {
	            RequestProvider.getInstance().post(BigcastListFragment2.this,params,url, new FollowCallback(this, loadingDialog, position));
	        }
	    }
	}
}
