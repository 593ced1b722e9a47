/*
 * Shows the user's spending records in a two-page pager with two tab buttons, and the current coin
 * balance. initEvent uses mViewPager without a null check, so initViews must already have assigned
 * it when onCreate calls initEvent after setContentView. Button i in mBtnList and page i share an
 * index: clicks move the pager, and onPageSelected writes the page back into the buttons' selected
 * state.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.ConsumeRecordFragment;
import com.jalvotec.pay.helper.CoinHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.app.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MySpentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private MyViewPager mViewPager;
	/**
	 * The index in this list is each page's position, the "type" argument its fragment receives,
	 * and the tab button that selects it.
	 */
	private List<BaseFragment> mChildFragment=new ArrayList<BaseFragment>();
	private List<Button> mBtnList=new ArrayList<Button>();
    TextView mRestMoneyTextView=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_spent);
		initEvent();
	}

	private void initEvent() {
        BaseFragment secondFragment = new ConsumeRecordFragment();
		BaseFragment firstFragment=new ConsumeRecordFragment();
		// List order, not creation order, decides each page: firstFragment becomes page 0 with
		// type 0, secondFragment page 1 with type 1.
		mChildFragment.add(firstFragment);
		mChildFragment.add(secondFragment);
		// Arguments are attached before the adapter hands the fragments to the fragment manager;
		// Fragment.setArguments is rejected once a fragment's state is saved.
		setArguments();
        mViewPager.setTouchEnabled(true);
		FragmentViewPagerAdapter mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mChildFragment);
		
		mViewPager.setAdapter(mFragmentViewPagerAdapter);
        getCoin();
	}
	
	/***
	 * 动态传递params
	 */
	private void setArguments() {
		if(mChildFragment==null||mChildFragment.size()==0){
			return;
		}
		int count=mChildFragment.size();
		for (int i = 0; i < count; i++) {
			Fragment mFragment=mChildFragment.get(i);
			Bundle mBundle=new Bundle();
			// Example: the fragment at index 1 receives type 1, and tapping button index 1 shows
			// it.
			mBundle.putInt("type", i);
			mFragment.setArguments(mBundle);
		}
	}

	@Override
	public void initViews() {
		setAppCommonTitle("收支记录");
		mViewPager =findViewById(R.id.viewPager);
		Button in=findViewById(R.id.in);
		Button out=findViewById(R.id.out);
		mBtnList.add(in);
		mBtnList.add(out);
		
		in.setOnClickListener(this);
		out.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		// Page 0 is shown first, so button 0 is marked selected to match.
		mViewPager.setCurrentItem(0);
		((TextView) mBtnList.get(0)).setSelected(true);

        findViewById(R.id.explain).setOnClickListener(this);

        mRestMoneyTextView = findViewById(R.id.money);
	}
	
	@Override
	public void initListener() {
		
	}
	//控件的 点击事件
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.explain) {
				toExplainWeb();
				return;
			}
			
			int count=mBtnList.size();
			for (int i = 0; i < count; i++) {
				TextView mTextView=mBtnList.get(i);
				// The clicked view is matched by identity against the stored buttons, and its
				// index becomes the pager position.
				if(mTextView==v){
					mTextView.setSelected(true);
					mViewPager.setCurrentItem(i);
				}else{
					mTextView.setSelected(false);
				}
			}
		}

	private void toExplainWeb() {
		Intent intent = new Intent(this, WebAppActivity.class);
		intent.putExtra("url", UrlPrefixStore.getInstance().resolve("/static/app_gydkb.html"));
		intent.putExtra("title", "牛币说明");
		startActivity(intent);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
	//滑动时的 偏移量
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	//选中那个page
	@Override
	public void onPageSelected(int position) {
		int count=mBtnList.size();
		for (int i = 0; i < count; i++) {
			// Exactly one button ends up selected: the one whose index equals the selected page.
			mBtnList.get(i).setSelected(position==i?true:false);
		}
	}

    @Override
	protected void onResume() {
		super.onResume();
		Log.v(TAG, "onResume");
	}
	
	private static final String TAG = "MySpentActivity";

    /**
     * 查询牛币
     */
    private void getCoin(){

        CoinHelper.queryCoin(getApplicationContext(), new RequestCallback<String>(){

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The balance reply can arrive after the user has left; the text is not written
                // once the activity is finishing.
                if(!isFinishing()) {
                    mRestMoneyTextView.setText("牛币余额: " + data);
                }
            }

        });
    }

}
