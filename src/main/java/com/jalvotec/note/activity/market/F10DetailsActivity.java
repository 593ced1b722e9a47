/*
 * Shows one F10 detail page, chosen by the integer type extra, under the title given in the title
 * extra. getKLineSettingFragment maps the type to a fragment and passes the intent's extras,
 * including the stock code, as its arguments. onCreate then adds that fragment to the container. A
 * type that matches no page ends the screen with an error toast.
 */
package com.jalvotec.note.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.market.equityshareholders.EquityShareholdersFragment;
import com.jalvotec.note.activity.market.transacationData.TransactionDataFragment;
import com.jalvotec.note.fragment.TabFragment;
import com.jalvotec.note.fragment.f10.IndexsFragment;
import com.jalvotec.note.fragment.f10.OrgLevelFragment;

/**
 * @description: F10详情界面
 */
public class F10DetailsActivity extends BaseActivity {

    public static final String TITLE = "title";

    public static final String TYPE = "type";

    public static final String CODE = "code";

    public static final int TYPE_INDEXS = 0;//指标明细

    public static final int TYPE_CAPITAL = 1;//股权股东

    public static final int TYPE_ORGLEVEL = 2;//机构评级

    public static final int TYPE_TRANSACTION = 3;//成交数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f10_details);
        String title = getIntent().getStringExtra(TITLE);
        setAppCommonTitle(title);
        // A null fragment means the type matched none of the four constants, so the screen shows
        // 参数异常 and closes before any transaction starts.
        TabFragment fragment = getKLineSettingFragment();
        if (fragment == null) {
            showCusToast("参数异常");
            finish();
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container, fragment);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        fragmentTransaction.show(fragment).commitAllowingStateLoss();
    }

    private TabFragment getKLineSettingFragment() {
        TabFragment fragment = null;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String code = intent.getStringExtra(CODE);
        // CODE is also "code", so this writes the code back under the same key in the extras
        // bundle that becomes the fragment's arguments.
        bundle.putString("code", code);
        // A missing type defaults to TYPE_INDEXS, which shows the indicator page. Any value other
        // than 0 to 3 leaves the fragment null.
        int type = intent.getIntExtra(TYPE, TYPE_INDEXS);
        if (type == TYPE_INDEXS) {//指标明细
            fragment = new IndexsFragment();
        } else if (type == TYPE_CAPITAL) {//股权股东
            fragment = new EquityShareholdersFragment();
        } else if (type == TYPE_ORGLEVEL) {//机构评级
            fragment = new OrgLevelFragment();
        } else if (type == TYPE_TRANSACTION) {//成交数据
            fragment = new TransactionDataFragment();
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
