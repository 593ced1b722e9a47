/*
 * Hosts the transaction data screen: it wires a data source, a view model and a pull-to-refresh
 * scroll view together, then fetches data for one stock code. onCreateView builds these objects.
 * onActivityCreated then reads the code argument and makes the first request, so it depends on the
 * view being built first. The fragment is also the view model's ActionListener, showing toasts,
 * ending the refresh animation and opening the detail screen.
 */
package com.jalvotec.dkwg.activity.market.transacationData;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.dragonList.DragonStockActivity;
import com.jalvotec.dkwg.databinding.TransactionDataBinding;
import com.jalvotec.dkwg.databinding.FragmentTransactionDataContentBinding;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.util.ToastUtil;

public class TransactionDataFragment extends BaseFragment implements ActionListener {

    private static final String CODE = "code";
    private TransactionDataBinding mFragmentTransactionDataBinding;
    private TransactionViewModel mTransactionViewModel;
    private TransactionDataSource mTransactionDataSource;
    private String mCode;
    private String mPreCode;

    public TransactionDataFragment() {
    }

    public static TransactionDataFragment newInstance(String code) {
        TransactionDataFragment fragment = new TransactionDataFragment();
        Bundle bundle = new Bundle();
        // code must be non-null; the regex drops the first run of lowercase letters wherever it
        // is, so "sh600000" is stored as "600000".
        bundle.putString(CODE, code.replaceFirst("[a-z]+","")); //去掉头部的字母,去掉 前缀
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentTransactionDataBinding = DataBindingUtil.inflate(inflater, R.layout. fragment_transaction_data, container, false);
        View root = mFragmentTransactionDataBinding.getRoot();
        setUpView();
        return root;
    }

    private void setUpView() {
        // The content layout is inflated on its own and later placed inside the refreshable scroll
        // view.
        FragmentTransactionDataContentBinding binding = FragmentTransactionDataContentBinding.inflate(getActivity().getLayoutInflater());
        mTransactionViewModel = new TransactionViewModel(getContext(),this);
        mTransactionDataSource = new TransactionDataSource(getContext());
        // The view model listens both to data source results and to pull gestures, so every pull
        // and every result goes through it.
        mTransactionDataSource.setOnDataListener(mTransactionViewModel);
        mTransactionViewModel.setTransactionDataSource(mTransactionDataSource);
        mFragmentTransactionDataBinding.pullRefreshScroll.setOnRefreshListener(mTransactionViewModel);
        binding.setViewModel(mTransactionViewModel);

        ScrollView scrollView = mFragmentTransactionDataBinding.pullRefreshScroll.getRefreshableView();
        // A ScrollView holds only one direct child, so any existing child is removed before the
        // content is added.
        scrollView.removeAllViews();
        scrollView.addView(binding.getRoot());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // mPreCode keeps the stored argument, already stripped once in newInstance, for the detail
        // screen; mCode strips it again for the request parameter.
        if (bundle.containsKey(CODE)) {
            mPreCode = bundle.getString(CODE);
            mCode = mPreCode.replaceFirst("[a-z]+","");
            mTransactionDataSource.setCode(mCode);
            // Relies on setUpView having created the data source and view model in onCreateView.
            mTransactionViewModel.request();
        } else {
            ToastUtil.showShortToast(getContext(), "你没有传Code参数");
        }
    }

    @Override
    public void showToast(final String s) {
        final Activity activity = getActivity();
        // Posted through runOnUiThread so it can be called from any thread; skipped when the
        // activity is detached or finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setRefreshComplete() {
        mFragmentTransactionDataBinding.pullRefreshScroll.onRefreshComplete();
    }

    @Override
    public void toDragonDetail() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DragonStockActivity.class);
            // The date is the trade date from the last successful response and stays null until
            // one arrives.
            intent.putExtra("code",mPreCode);
            intent.putExtra("date",mTransactionViewModel.mTradeDate);
            startActivity(intent);
        }
    }
}
