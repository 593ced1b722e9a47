/*
 * Holds the observable state of one combination's detail screen and drives its loading. The
 * constructor casts the context to VipCombinationDetailInvoke and registers a VipSource listener.
 * resume and pull-to-refresh both call requestVipCombinationDetail. The listener then ends the
 * progress, reports refresh completion and, on success, copies the response into the fields and
 * lists through setUpData. firstLoad limits the loading dialog to the first request, and the
 * static binding adapters rebuild the stock rows and the horizontal history cards from those lists
 * when the bound properties are notified.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.ActVipCombinationDetailStockItemBinding;
import com.jalvotec.dkwg.databinding.VipCombinationDetailsHistoryBinding;
import com.jalvotec.dkwg.entity.VipCombinationDetailModel;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VipCombinationDetailsViewModel extends BaseObservable implements PullToRefreshBase.OnRefreshListener {


    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> intro = new ObservableField<>();
    public ObservableField<String> bg = new ObservableField<>();
    public ObservableBoolean hashistory = new ObservableBoolean(true);

    public String action;
    /**
     * Stays -1 until the first response; the host's checkCanAction treats any value other than 1
     * as no access.
     */
    public int authority = -1;

    public List<VipCombinationDetailModel.VipCombinationDetailStock> stocks = new ArrayList<>();

    @Bindable
    public List<VipCombinationDetailModel.DetailList> getHistory() {
        return history;
    }

    public List<VipCombinationDetailModel.DetailList> history = new ArrayList<>();


    @Bindable
    public List<VipCombinationDetailModel.VipCombinationDetailStock> getStocks() {
        return stocks;
    }

    private Context mContext;
    private boolean firstLoad = true;

    public VipCombinationDetailInvoke mVipCombinationListInvoke;
    private VipSource mVipSource;
    private String mName;

    public VipCombinationDetailsViewModel(Context context, VipSource vipSource) {
        mContext = context;
        // The context must implement VipCombinationDetailInvoke, otherwise this cast throws
        // ClassCastException.
        mVipCombinationListInvoke = (VipCombinationDetailInvoke) context;
        mVipSource = vipSource;
        mVipSource.setVipCombinationListener(new VipSource.VipCombinationListener() {
            @Override
            void onFailure(String message) {
                super.onFailure(message);
                dismissProgress();
                if (mVipCombinationListInvoke != null) {
                    mVipCombinationListInvoke.showMessage(message);
                    mVipCombinationListInvoke.onRefreshComplete(false);
                }
            }


            @Override
            void onCombinationDetail(VipCombinationDetailModel response) {
                super.onCombinationDetail(response);
                dismissProgress();
                // Refresh completion is reported before the response is applied through setUpData.
                if (mVipCombinationListInvoke != null)
                    mVipCombinationListInvoke.onRefreshComplete(true);
                setUpData(response);

            }


        });
    }

    final void setUpData(VipCombinationDetailModel data) {
        if (mVipCombinationListInvoke != null) {
            // The name is stored for getTitle, which the host passes to the history screen.
            VipCombinationDetailsViewModel.this.mName = data.name;
            mVipCombinationListInvoke.setCommonTitle(data.name);
        }
        title.set(data.name);
        String formatDateTime = DateUtils.formatDateTime(data.updateTime);
        time.set(formatDateTime + "更新");
        bg.set(data.bannerImage);
        intro.set(data.profiles);
        //股票列表
        if (data.partList != null) {
            stocks.clear();
            stocks.addAll(data.partList);
            notifyPropertyChanged(12);
        }
        //历史查看
        if (data.detailList != null) {
            history.clear();
            for (int i = 0; i < data.detailList.size(); i++) {
                VipCombinationDetailModel.DetailList detailList = data.detailList.get(i);
                // Each history entry gets the combination's action and authority, so
                // DetailHistoryViewModel can decide its button without a reference back to this
                // object.
                detailList.ads = data.action;
                detailList.authority = data.authority;
                history.add(detailList);
            }
            notifyPropertyChanged(23);
            // hashistory ends up false both for a missing list and for an empty one.
            hashistory.set(!history.isEmpty());
        } else {
            hashistory.set(false);
        }
        // action and authority are assigned last, after the lists, and are the values
        // checkCanAction in the host reads.
        action = data.action;
        authority = data.authority;
    }


    public void resume() {
        // Only the first load shows the loading dialog; later resumes reload silently.
        if (firstLoad) {
            showProgress();
        }
        mVipSource.requestVipCombinationDetail();
    }

    private void showProgress() {
        if (mVipCombinationListInvoke != null) {
            mVipCombinationListInvoke.showLoadingDialog();
        }
    }

    final void dismissProgress() {
        // firstLoad is cleared by the first response, success or failure, so a failed first load
        // does not bring the dialog back on the next resume.
        if (firstLoad) {
            firstLoad = false;
        }
        if (mVipCombinationListInvoke != null) {
            mVipCombinationListInvoke.dismissLoadingDialog();
        }
    }


    @BindingAdapter("detail_top_bg")
    public static void setUrl(ImageView view
            , String url) {
        // A null url skips loading and leaves the image as it was.
        if (view != null && url != null) {
            ImageLoader.with(view.getContext()).
                    load(url, view, R.drawable.vip_combination_bg);
        }
    }

    @BindingAdapter({"vip_stock_list", "back"})
    public static void setVipStock(LinearLayout layout, List<VipCombinationDetailModel.VipCombinationDetailStock> stocks
            , VipCombinationDetailInvoke back) {
        // stocks must be non-null. An empty list keeps the rows already in the layout instead of
        // clearing them.
        if (layout != null && !stocks.isEmpty()) {
            layout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(layout.getContext());
            for (VipCombinationDetailModel.VipCombinationDetailStock stock : stocks) {
                ActVipCombinationDetailStockItemBinding binding = ActVipCombinationDetailStockItemBinding.inflate(inflater);
                // Each row gets its own item view model holding the callback, and pending bindings
                // run before the row is added.
                binding.setViewModel(new VipCombinationStockItemViewModel(layout.getContext(), stock, back));
                binding.executePendingBindings();
                layout.addView(binding.getRoot());
            }
        }

    }

    @BindingAdapter({"vip_act", "vip_history_list"})
    public static void setHistory(LinearLayout layout, VipCombinationDetailsActivity back
            , List<VipCombinationDetailModel.DetailList> histories) {
        if (layout != null && !histories.isEmpty()) {
            layout.removeAllViews();
            final int itemmargin = ScreenUtil.dp2px(layout.getContext(), 32.0F);
            // Cards are sized so 2.5 fit across the screen after 32dp of margin, and they are
            // square. On a 1080px screen where 32dp is 96px, (1080 - 96) / 2.5 = 393.6, which is
            // truncated to 393.
            double itemsize = (ScreenUtil.getScreenWidth(layout.getContext()) - itemmargin) / 2.5;
            int screenWidth = ((int) itemsize);
            int pxheight = ((int) (screenWidth * 1.0f));
            LayoutInflater inflater = LayoutInflater.from(layout.getContext());
            int size = histories.size();
            for (int i = 0; i < size; i++) {
                VipCombinationDetailModel.DetailList detailData = histories.get(i);
                VipCombinationDetailsHistoryBinding binding = VipCombinationDetailsHistoryBinding.inflate(inflater);
                binding.setDetailHistory(new DetailHistoryViewModel(back, detailData));

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.detailLayout.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = pxheight;
                // The first card gets a left margin of half itemmargin, and every card gets a
                // right margin of a quarter: 48px and 24px in the example above.
                if (i == 0) {
                    layoutParams.leftMargin = itemmargin / 2;
                    layoutParams.rightMargin = itemmargin / 4;
                } else if (i == size - 1) {
                    layoutParams.rightMargin = itemmargin / 4;
                } else {
                    layoutParams.rightMargin = itemmargin / 4;

                }
                binding.detailLayout.setLayoutParams(layoutParams);

                layout.addView(binding.getRoot());
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-to-refresh reloads without touching firstLoad, so no loading dialog appears.
        if (mVipSource != null) {
            mVipSource.requestVipCombinationDetail();
        }
    }

    public void lookMore(View view) {
        if (mVipCombinationListInvoke!=null){
            mVipCombinationListInvoke.lookHistories(view);
        }
    }

    /**
     * Returns the name from the last successful response, or null before one arrives.
     */
    public String getTitle() {
        return mName;
    }

}
