/*
 * Shows one F10 detail page, picked by the integer TYPE extra, under a title taken from the TITLE
 * extra. `onCreate` asks `getKLineSettingFragment` for the page. If it gets none, because the type
 * is unknown, it shows a toast and finishes; otherwise it adds the page to the container.
 */
package com.jalvotec.dkwg.activity.market;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.market.equityshareholders.EquityShareholdersFragment;
import com.jalvotec.dkwg.activity.market.transacationData.TransactionDataFragment;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.selfstock.FinanceFragment;
import com.jalvotec.dkwg.fragment.selfstock.OrgViewFragment;

public class F10DetailsActivity extends BaseActivity {

	public static final String TITLE = "title";
	public static final String CODE = "code";
	public static final String TYPE = "type";

	/**
	 * TYPE values 0 to 3 each select one fragment; a missing TYPE extra reads as 0 and selects
	 * `FinanceFragment`.
	 */
	public static final int TYPE_INDEXS = 0;//指标预测
	public static final int TYPE_CAPITAL = 1;//股本股东
	public static final int TYPE_ORGLEVEL = 2;//机构评级
	public static final int TYPE_TRANSACTION = 3;//成交数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f10_details);
		setAppCommonTitle(getIntent().getStringExtra(TITLE));
		BaseFragment settingFragment = getKLineSettingFragment();
		if (settingFragment == null) {
			showCusToast("参数异常");
			finish();
			return;
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.container, settingFragment);
		// `commitAllowingStateLoss` lets the commit go through even if the activity state has
		// already been saved.
		ft.show(settingFragment).commitAllowingStateLoss();

	}

	private BaseFragment getKLineSettingFragment() {
		// The intent's extras, with CODE written back in, become the fragment's arguments.
		Bundle bundle = getIntent().getExtras();
		bundle.putString(CODE, getIntent().getStringExtra(CODE));
		int type = getIntent().getIntExtra(TYPE, 0);
		BaseFragment fragment = null;
		if (type == TYPE_INDEXS) {
			fragment = new FinanceFragment();
		} else if (type == TYPE_CAPITAL) {
			fragment = new EquityShareholdersFragment();
		} else if (type == TYPE_ORGLEVEL) {
			fragment = new OrgViewFragment();
		}else if (type == TYPE_TRANSACTION){
			fragment = new TransactionDataFragment();
		}
		if (fragment != null){
			fragment.setArguments(bundle);
		}
		return fragment;
	}

}
