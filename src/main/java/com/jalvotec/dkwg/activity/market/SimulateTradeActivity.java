package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.selfstock.SimulateAssetsFragment;
import com.jalvotec.dkwg.fragment.selfstock.SimulateSearchFragment;
import com.jalvotec.dkwg.fragment.selfstock.SimulateTradeFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimulateTradeActivity extends BaseActivity implements View.OnClickListener
{
    static final String TAG = SimulateTradeActivity.class.getSimpleName();

    public static final String TYPE = "type";
    /**
     * The order here must match the indices of mTabBtns and mChildPages, because clickTab and
     * performTab use the same index for all three.
     */
    public static final String[] TYPE_VALUES = new String[]{
            "assets", "buy", "sell",  "search"
    };

    /**
     * A null or unknown type matches no entry and falls back to 0, the assets tab.
     */
    private int swapPosition(String type)
    {
        for (int i = 0; i < TYPE_VALUES.length; i++)
        {
            if (TYPE_VALUES[i].equals(type))
            {
                return i;
            }
        }
        return 0;
    }

    private View[] mTabBtns;
    private FrameLayout mContainer;

    /**
     * Filled in initChildFragment in the order assets, buy, sell, search, matching TYPE_VALUES.
     */
    private final List<BaseFragment> mChildPages = new ArrayList<>();
    private int mPosition = 0;
    private Bundle mFromPreBundle = null;

    private ImageView mShareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so no views or fragments are created for a user who is
        // not logged in.
        if (toLoginActivity())
        {
            return;
        }
        mPosition = swapPosition(getIntent().getStringExtra(TYPE));
        Bundle bundle = getIntent().getExtras();
        // Null extras become an empty bundle, so the Bundle copies in initChildFragment always
        // have a source.
        mFromPreBundle = bundle == null ? new Bundle() : bundle;
        setContentView(R.layout.activity_simulate_trade);
        setAppCommonTitle("模拟交易");
    }

    @Override
    public void initViews()
    {
        mTabBtns = new View[]{
                findViewById(R.id.money),
                findViewById(R.id.buy),
                findViewById(R.id.sell),
                findViewById(R.id.search)
        };
        for (View tab : mTabBtns)
        {
            tab.setOnClickListener(this);
        }
        mContainer = findViewById(R.id.container);

        mShareBtn = findViewById(R.id.right_image);
        mShareBtn.setOnClickListener(this);
        mShareBtn.setImageResource(R.drawable.share_svg);
        mShareBtn.setVisibility(View.VISIBLE);
        initChildFragment();
    }

    private void initChildFragment()
    {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        SimulateAssetsFragment money = new SimulateAssetsFragment();
        // Each fragment gets its own bundle; only the one at mPosition receives a copy of the
        // incoming extras.
        Bundle arg = mPosition == 0 ? new Bundle(mFromPreBundle) : new Bundle();
        money.setArguments(arg);
        tran.add(mContainer.getId(), money);
        tran.hide(money);

        SimulateTradeFragment buy = new SimulateTradeFragment();
        Bundle buyBundle;
        if (1 == mPosition)
        {
            buyBundle = new Bundle(mFromPreBundle);
        } else
        {
            buyBundle = new Bundle();
        }
        // Buy and sell share one fragment class and are told apart by this int. It is put after
        // the copy, so it replaces the string that the incoming TYPE extra stores under the same
        // "type" key.
        buyBundle.putInt("type", 0);
        buy.setArguments(buyBundle);
        tran.add(mContainer.getId(), buy);
        tran.hide(buy);

        SimulateTradeFragment sell = new SimulateTradeFragment();
        Bundle sellBundle;
        if (2 == mPosition)
        {
            sellBundle = new Bundle(mFromPreBundle);
        } else
        {
            sellBundle = new Bundle();
        }
        sellBundle.putInt("type", 1);
        sell.setArguments(sellBundle);
        tran.add(mContainer.getId(), sell);
        tran.hide(sell);

        SimulateSearchFragment search = new SimulateSearchFragment();
        Bundle searchBundle = 3 == mPosition ? new Bundle(mFromPreBundle) : new Bundle();
        search.setArguments(searchBundle);
        tran.add(mContainer.getId(), search);
        tran.hide(search);

        mChildPages.add(money);
        mChildPages.add(buy);
        mChildPages.add(sell);
        mChildPages.add(search);

        putChildFragments(mChildPages);
        tran.commitAllowingStateLoss();

        // No tab is selected yet, so this click goes through onClick to clickTab, which shows the
        // starting fragment.
        mTabBtns[mPosition].performClick();
    }

    /**
     * Shows the fragment at targetId and hides the one whose tab is selected. Out-of-range indices
     * and repeated clicks on the current tab do nothing, and both fragments are told about their
     * change in visibility.
     */
    private void clickTab(int targetId)
    {
        if (mTabBtns == null || mTabBtns.length <= 0 || mTabBtns.length - 1 < targetId
                || mChildPages.size() <= 0 || mChildPages.size() - 1 < targetId || targetId <= -1)
        {
            return;
        }

        int selectedIndex = -1;
        for (int i = 0; i < mTabBtns.length; i++)
        {
            if (mTabBtns[i].isSelected())
            {
                selectedIndex = i;
                break;
            }
        }
        // 如果两次点击的标签相同,返回.
        if (selectedIndex == targetId)
        {
            return;
        }

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (selectedIndex > -1)
        {
            mTabBtns[selectedIndex].setSelected(false);
            trans.hide(mChildPages.get(selectedIndex));
            mChildPages.get(selectedIndex).onFragmentVisible(false);
        }

        if (targetId <= -1)
        {
            return;
        }
        setCurrentFragmentShownIndex(targetId);
        // With a single page the tab is not marked selected, so a later call does not treat it as
        // the current tab.
        if (mChildPages.size() > 1)
        {
            mTabBtns[targetId].setSelected(true);
        }
        BaseFragment targetFragment = mChildPages.get(targetId);

        // Hiding the previous fragment and showing the target happen in one transaction, so both
        // change together.
        trans.show(targetFragment).commitAllowingStateLoss();
        targetFragment.onFragmentVisible(true);
    }

    private int findClickTabBtnsIndex(View v)
    {
        for (int i = 0; i < mTabBtns.length; i++)
        {
            if (v == mTabBtns[i])
            {
                return i;
            }
        }
        return -1;
    }


    /**
     * Hands the bundle to the named tab's fragment before switching to it, and returns false for a
     * name not in TYPE_VALUES. If the tab is already selected, clickTab returns early and only the
     * bundle is updated.
     */
    public boolean performTab(String targetName, Bundle bundle)
            throws Exception
    {
        for (int i = 0; i < TYPE_VALUES.length; i++)
        {
            if (TYPE_VALUES[i].equals(targetName))
            {
                BaseFragment target = mChildPages.get(i);
                target.setSpecificBundle(bundle);

                clickTab(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view)
    {
        if (view == mShareBtn)
        {
            reqShare();
        } else
        {
            int targetIndex = findClickTabBtnsIndex(view);
            if (targetIndex > -1)
            {
                clickTab(targetIndex);
            }
        }
    }

    /**
     * Becomes true only when a bind request succeeds, so onResume keeps retrying on later visits
     * after a failure.
     */
    boolean hasBindAccount = false;

    @Override
    public void onResume()
    {
        super.onResume();

        if (UserManager.getInstance().isLogin(this) && !hasBindAccount)
        {
            bindAccount();
        }
    }

    private boolean toLoginActivity()
    {
        if (!UserManager.getInstance().isLogin(this))
        {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    public void bindAccount()
    {
        // No parameters are sent; the server works out the account from the request itself.
        RequestProvider.getInstance().post(this, null, "/api/user/simulatedStock/bindAccount.do", new RequestCallback()
        {
            @Override
            public void onSuccess()
            {
                super.onSuccess();
                AppLog.debug(TAG, "bind account success");
                hasBindAccount = true;
            }

            @Override
            public void onFailure(int errorCode, int amount, String msg, String desc)
            {
                super.onFailure(errorCode, amount, msg, desc);
                AppLog.debug(TAG, "bind account failed");
                hasBindAccount = false;
                showCusToast(msg);
            }
        });
    }

    private void reqShare()
    {
        // The userid is sent with the request, and userName forms the share title when the
        // response arrives.
        final Map map = UserManager.getInstance().getUserInfo(this, new String[]{
                "userid",
                "userName"});
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show("");
        Map params = new HashMap<>();
        params.put("userid", map.get("userid"));
        params.put("type", "2");
        RequestProvider.getInstance().put(this, params, "/api/user/simulatedStock/saveInvestment.do", new RequestCallback<String>(String.class)
        {
            @Override
            public void onSuccess(String response)
            {
                super.onSuccess(response);
                loadingDialog.dismiss();
                String title = (String) map.get("userName") + "投资组合";
                try
                {
                    // The link returned by the server is URL-encoded so it can sit inside the link
                    // parameter; if encoding throws, the raw response is used.
                    response = URLEncoder.encode(response, "utf-8");
                } catch (Exception e)
                {
                }
                String url = "share://strategy?title=" + title + "&text=" + title + "&pic=http://api.app.example/static/images/logo.png&link=" + response;

                Intent shareIntent = new Intent(SimulateTradeActivity.this, SharePopupWindow.class);
                shareIntent.putExtra("url", url);
                startActivity(shareIntent);
            }

            @Override
            public void onFailure(int errorCode, int subCode, String message, String detail)
            {
                super.onFailure(errorCode, subCode, message, detail);
                loadingDialog.dismiss();
                showCusToast(message);
            }
        });
    }
}
