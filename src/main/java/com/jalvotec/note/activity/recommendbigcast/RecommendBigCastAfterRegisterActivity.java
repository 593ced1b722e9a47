/*
 * Hosts the post-registration page of up to four recommended accounts, with one setter per fixed
 * item slot that binds an item view model and flushes its bindings at once. onCreate closes the
 * page straight after the base setup, so the rest of this class does not run from here.
 */
package com.jalvotec.note.activity.recommendbigcast;

import android.os.Bundle;
import android.view.View;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.e.RecommendBigCastBinding;

/**
 * 注册完成之后推荐关注的大咖页面
 */

public class RecommendBigCastAfterRegisterActivity extends BaseActivity {


    private RecommendBigCastBinding mBinding;
    private RecommendBigCastViewModel mRecommendBigCastViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面直接关闭，不再展示推荐内容
        finish();
    }

    private void setUpView() {
        setAppCommonTitle("推荐关注");
        View gobackView = findViewById(R.id.gobackView);
        gobackView.setVisibility(View.GONE);
    }

    /**
     * Binds the item view model to the first slot and runs pending bindings now, so the slot shows
     * the data without waiting for the next frame; the other three setters do the same for their
     * slots.
     */
    public void setFirstBindViewModel(RecommendBigCastItemViewModel viewModel) {
        mBinding.firstItem.setViewModel(viewModel);
        mBinding.firstItem.executePendingBindings();
    }

    public void setTwoBindViewModel(RecommendBigCastItemViewModel viewModel) {
        mBinding.secondItem.setViewModel(viewModel);
        mBinding.secondItem.executePendingBindings();
    }

    public void setThreeBindViewModel(RecommendBigCastItemViewModel viewModel) {
        mBinding.thirdItem.setViewModel(viewModel);
        mBinding.thirdItem.executePendingBindings();
    }

    public void setFourBindViewModel(RecommendBigCastItemViewModel viewModel) {
        mBinding.fourthItem.setViewModel(viewModel);
        mBinding.fourthItem.executePendingBindings();
    }
}
