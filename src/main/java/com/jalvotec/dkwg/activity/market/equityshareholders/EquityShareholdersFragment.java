/*
 * Screen that shows a stock's shareholder data inside a pull-to-refresh scroll view. newInstance
 * stores the stock code in the arguments. onCreateView builds the view model and data source and
 * wires them to each other. onActivityCreated then passes the code to the source and starts the
 * first request. The fragment also acts as the view model's ActionListener, so it shows toasts and
 * ends the refresh animation when results arrive.
 */
package com.jalvotec.dkwg.activity.market.equityshareholders;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.FragmentEquityShareholdersBinding;
import com.jalvotec.dkwg.databinding.FragmentEquityShareholdersContentBinding;
import com.jalvotec.dkwg.fragment.BaseFragment;

public class EquityShareholdersFragment extends BaseFragment implements ActionListener {

    /**
     * Argument key that newInstance writes and onActivityCreated reads.
     */
    private static final String CODE = "code";

    private EquityShareholdersViewModel mEquityShareholdersViewModel;
    private FragmentEquityShareholdersBinding mEquityShareholdersBinding;
    private EquityShareholdersSource mEquityShareholdersSource;

    public EquityShareholdersFragment() {

    }

    public static EquityShareholdersFragment newInstance(String code) {
        EquityShareholdersFragment equityShareholdersFragment = new EquityShareholdersFragment();
        Bundle bundle = new Bundle();
        // Removes the first run of lowercase letters, e.g. "sh600000" becomes "600000". The run is
        // removed wherever it first appears, not only at the start.
        bundle.putString(CODE, code.replaceFirst("[a-z]+", ""));
        equityShareholdersFragment.setArguments(bundle);
        return equityShareholdersFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mEquityShareholdersBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_equity_shareholders, container, false);

        View view = mEquityShareholdersBinding.getRoot();

        setUpView();

        return view;
    }

    private void setUpView() {
        // The content is inflated on its own and then placed inside the refreshable scroll view,
        // instead of being part of the outer layout.
        FragmentEquityShareholdersContentBinding contentBinding = FragmentEquityShareholdersContentBinding.inflate(getActivity().getLayoutInflater());

        mEquityShareholdersViewModel = new EquityShareholdersViewModel(this);
        mEquityShareholdersSource = new EquityShareholdersSource(getContext());
        // The source and the view model each hold the other: the source reports results to the
        // view model, and the view model calls the source when a request or refresh is needed.
        mEquityShareholdersSource.setOnDataListener(mEquityShareholdersViewModel);
        mEquityShareholdersViewModel.setEquityShareholdersSource(mEquityShareholdersSource);
        contentBinding.setViewModel(mEquityShareholdersViewModel);

        // A pull gesture calls the view model's onRefresh, which fetches the data again.
        mEquityShareholdersBinding.scrollView.setOnRefreshListener(mEquityShareholdersViewModel);

        ScrollView scrollView = mEquityShareholdersBinding.scrollView.getRefreshableView();
        // A ScrollView accepts only one direct child, so any existing child is removed before the
        // content is added.
        scrollView.removeAllViews();
        scrollView.addView(contentBinding.getRoot());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // This runs after onCreateView, so the source and view model already exist here. Without a
        // code, no request is made and a long toast is shown.
        if (bundle.containsKey(CODE)) {
            mEquityShareholdersSource.setCode(bundle.getString(CODE));

            mEquityShareholdersViewModel.request();
        } else {
            Toast.makeText(getContext(),"你没有传Code参数",Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void showToast(final String content) {
        final Activity activity = getActivity();
        // Nothing is shown once the fragment is detached or its activity is finishing.
        // runOnUiThread lets this be called from any thread.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,content,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setRefreshComplete() {
        // Stops the pull-to-refresh animation. It is called after both a success and a failure.
        mEquityShareholdersBinding.scrollView.onRefreshComplete();
    }
}
