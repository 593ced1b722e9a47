/*
 * Hosts the combination detail screen. onCreate inflates the outer layout with a pull-to-refresh
 * scroll view, sets a provisional title from the name extra and keeps the id extra. It also
 * creates a VipSource and a VipCombinationDetailsViewModel, which casts this activity to its
 * callback interface. setUpView inflates the content binding, wires this activity and the view
 * model into it, and places it inside the scroll view, whose pulls the view model handles. Every
 * onResume asks the view model to load, and results come back through onRefreshComplete,
 * setCommonTitle and the loading-dialog calls. checkCanAction gates stock navigation on the loaded
 * authority.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.coupon.MonthCardCenterActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.databinding.ActVipCombinationDetailMainBinding;
import com.jalvotec.dkwg.databinding.VipCombinationDetailBinding;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.app.view.ConfirmDialog;

public class VipCombinationDetailsActivity extends BaseActivity implements VipCombinationDetailInvoke {

    public static final String ID = "id";
    public static final String NAME = "name";
    private VipCombinationDetailBinding mActVipcombinationDetailsLayoutBinding;
    private VipCombinationDetailsViewModel vipCombinationDetailsViewModel;

    private String mId;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActVipcombinationDetailsLayoutBinding = DataBindingUtil.setContentView(this, R.layout.act_vip_combination_detail_layout);
        String name = getIntent().getStringExtra(NAME);
        // The name extra is only a provisional title, and a fixed default is used when it is null
        // or empty. setCommonTitle replaces it once data with a non-empty name arrives.
        setAppCommonTitle(CommonUtil.isNullOrEmpty(name) ? "组合详情" : name);
        mId = getIntent().getStringExtra(ID);

        VipSource source = new VipSource(this);
        // The view model has to exist before setUpView, which binds it and registers it as the
        // refresh listener.
        vipCombinationDetailsViewModel = new VipCombinationDetailsViewModel(this, source);
        setUpView();
    }

    private void setUpView() {
        ActVipCombinationDetailMainBinding binding = ActVipCombinationDetailMainBinding.inflate(getLayoutInflater());
        int screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
        int imgHeight = 316;

        int width = screenWidth;
        // Multiplying before dividing keeps the 750:316 ratio without truncating early: a 1080px
        // screen gives 1080 * 316 / 750 = 455px.
        int height = width * imgHeight / 750;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        binding.coverImage.setLayoutParams(layoutParams);
        binding.setInvoke(this);
        binding.setViewModel(vipCombinationDetailsViewModel);
        binding.setActivity(this);
        ScrollView goPullRefreshLayout = mActVipcombinationDetailsLayoutBinding.scrollView.getRefreshableView();
        // A ScrollView accepts a single direct child, so whatever the layout put there is cleared
        // before the content root is added.
        goPullRefreshLayout.removeAllViews();
        goPullRefreshLayout.addView(binding.getRoot());
        mActVipcombinationDetailsLayoutBinding.scrollView.setOnRefreshListener(vipCombinationDetailsViewModel);
    }


    @Override
    public void setCommonTitle(String name) {
        if (!CommonUtil.isNullOrEmpty(name)) {
            setAppCommonTitle(name);
        }
    }

    @Override
    public boolean checkCanAction() {
        // authority is -1 and action is unset until the first response arrives, so before then
        // every call takes the routing branch and returns false.
        if (vipCombinationDetailsViewModel.authority == 1) {
            return true;
        }
        RouterFacade.getInstance().openUri(getApplicationContext(), vipCombinationDetailsViewModel.action);
        return false;
    }


    /**
     * 查看历史
     */
    @Override
    public void lookHistories(View v) {
        Intent intent = new Intent(this, VipCombinationHistoryActivity.class);
        // The title comes from the last loaded detail name and is null before any response.
        intent.putExtra("title",vipCombinationDetailsViewModel.getTitle());
        intent.putExtra("id", mId);
        startActivity(intent);
    }


    /**
     * 查看股票详情
     *
     * @param title  股票名称
     * @param symbol 股票代码
     */
    @Override
    public void toProduct(String title, String symbol) {
        if (checkCanAction()) {
            Stock stock = new Stock();
            stock.setName(title);
            stock.setCode(symbol);
            stock.setType(0);
            Intent intent = new Intent(this, StockDetailActivity.class);
            intent.putExtra("object", stock);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void showMessage(String message) {
        showCusToast(message);
    }


    @Override
    @EventTag
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so coming back from a child screen reloads the
        // detail. The view model shows the loading dialog only before its first response.
        vipCombinationDetailsViewModel.resume();
    }

    @Override
    public void onRefreshComplete(boolean isSuccess) {
        if (mActVipcombinationDetailsLayoutBinding != null) {
            if (mActVipcombinationDetailsLayoutBinding.scrollView != null) {
                mActVipcombinationDetailsLayoutBinding.scrollView.onRefreshComplete();
            }
        }
        // loadingUtils is null until showLoadingDialog has run. On failure the loader stays up
        // with a retry text; on success it is dismissed.
        if (!isSuccess) {
            if (loadingUtils != null) {
                loadingUtils.scheduleDefaultDismissWithText("加载失败，点击重新加载");
            }
        } else {
            if (loadingUtils != null) {
                loadingUtils.dismiss();
            }
        }
    }

    private void showCancelAttentionDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog.ConfirmDialogBuilder(this)
                .setMessage(message)
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void yes(Dialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(VipCombinationDetailsActivity.this, MonthCardCenterActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void no(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();
    }


    /**
     * Created by showLoadingDialog and finished by onRefreshComplete.
     */
    private LoadingDialog loadingUtils;

    @Override
    public void showLoadingDialog() {
        // Each call builds a new LoadingDialog over mainLayout and assigns it to loadingUtils, so
        // onRefreshComplete acts on the latest one.
        dismissLoadingDialog();
        loadingUtils = new LoadingDialog(this, mActVipcombinationDetailsLayoutBinding.mainLayout,
                this, LoadingDialog.DialogType.PAPGELOAD_DIALOG);
        loadingUtils.show("正在加载中...");
    }

    @Override
    public void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
    }

}
