/*
 * Hosts the stock-trading broker list under a two-button tab bar. onCreate reads the account type
 * (KEY, default REAL), an optional TradingType (TRADING_WAY_KEY) and a stock string. It then
 * passes the button id matching the account type to addFragment. Tapping a button hides the
 * current fragment and calls addFragment with that button's id. addFragment creates the
 * BrokerListFragment once, shows it on later calls, forwards the trading type and marks the tab as
 * selected. Whether the soft keyboard state was unchanged is saved with the instance state and
 * read back on restore.
 */
package com.jalvotec.dkwg.activity.trade;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.trade.trading.Config;
import com.jalvotec.dkwg.fragment.selfstock.BrokerListFragment;
import com.jalvotec.dkwg.util.Preconditions;

/**
 * transcatetion stock and simulated stock
 */
public
class StockTradingActivity extends BaseActivity implements View.OnClickListener {

    public static final  String KEY                = "key";
    public static final  String STOCK_KEY          = "stock_key";
    public static final  String TRADING_WAY_KEY    = "trading_way_key";

    /**
     * Values expected in the KEY extra. A missing extra leaves mType at REAL.
     */
    public static final int REAL = 1;
    public static final int DEMO = 0;

    private int mType = REAL;

    /**
     * Stays DEFAULT unless the intent carries TRADING_WAY_KEY. It is forwarded to the fragment
     * every time that tab is shown.
     */
    private Config.TradingType mTradingType = Config.TradingType.DEFAULT;

    private BrokerListFragment transcationFragment;

    private TextView transacationBtn;

    private TextView simulatedBtn;
    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_transaction_layout);

        Intent intent = getIntent();

        if (intent.hasExtra(KEY)) {
            mType = getIntent().getIntExtra(KEY, REAL);
            mType = Preconditions.checkNotNull(mType, "Trading's Type can not be null!");
        }

        if (intent.hasExtra(TRADING_WAY_KEY)){
            mTradingType  = (Config.TradingType)getIntent().getSerializableExtra(TRADING_WAY_KEY);
        }

        String stock = null;
        if (intent.hasExtra(STOCK_KEY)){
            stock = getIntent().getStringExtra(STOCK_KEY);
        }

        // REAL maps to the transaction_stock button id and any other value to simulated_stock.
        // addFragment then decides what to show by that id.
        int fragmentId = mType == REAL ?
                R.id.transaction_stock : R.id.simulated_stock;
        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragment(fragmentManager,fragmentId);
    }


    @Override
    public
    void initViews() {
        transacationBtn = findViewById(R.id.transaction_stock);
        simulatedBtn = findViewById(R.id.simulated_stock);
        RelativeLayout relativeLayout = findViewById(R.id.title);
    }

    @Override
    public
    void initListener() {
        transacationBtn.setOnClickListener(this);
        simulatedBtn.setOnClickListener(this);
    }


    @Override
    public
    void onClick(View v) {
        int id = v.getId();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The hide is committed as its own transaction before addFragment. Re-tapping the same tab
        // therefore hides the fragment and then shows it again.
        hide(fragmentManager);
        addFragment(fragmentManager, id);
        v.setClickable(true);
        v.setSelected(true);
    }

    private
    void setViewSelected(View toSelect, View toUnselect) {
        toSelect.setClickable(true);
        toSelect.setSelected(true);
        toUnselect.setSelected(false);
    }

    private
    void addFragment(FragmentManager fragmentManager,int viewId) {
        // Only transaction_stock has a case. Any other id leaves the fragments and the tab
        // selection unchanged.
        switch (viewId){
            case R.id.transaction_stock:
                if (transcationFragment == null){
                    transcationFragment = new BrokerListFragment();
                    // commitAllowingStateLoss does not throw if the state has already been saved.
                    // Instead, this transaction may be lost if the activity is recreated.
                    fragmentManager.beginTransaction().add(
                            R.id.container, transcationFragment)
                            .commitAllowingStateLoss();
                }else {
                    fragmentManager.beginTransaction().show(transcationFragment)
                            .commitAllowingStateLoss();
                }
                // Runs on both the first add and every later show. The fragment therefore gets the
                // current trading type and a visibility callback each time the tab is selected.
                transcationFragment
                        .setTradingType(mTradingType);
                transcationFragment
                        .onUserVisible();
                setViewSelected(transacationBtn,simulatedBtn);
                break;
        }
    }

    private
    void hide(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (transcationFragment != null){
            transaction.hide(transcationFragment);
        }
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected
    void onSaveInstanceState(Bundle outState) {
        // softInputMode packs both state bits and adjust bits. The flag is true only when the
        // whole value equals SOFT_INPUT_STATE_UNCHANGED, so any adjust flag makes it false.
        int type =  getWindow().getAttributes().softInputMode;
        outState.putBoolean("keyBroadView",
                type == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }

    @Override
    protected
    void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null){
            boolean boardVisiable = savedInstanceState.getBoolean("keyBroadView"
                    ,false);
            // A missing key reads as false, so on restore the keyboard is hidden unless the saved
            // flag was true.
            if (!boardVisiable) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams
                        .SOFT_INPUT_STATE_HIDDEN);
            }
        }

    }
}
