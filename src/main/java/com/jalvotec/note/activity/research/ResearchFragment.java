/*
 * Builds one of two research tabs, chosen by the integer passed to newInstance. Type 1 is a
 * filterable, paged list of research items, and type 2 is a hot-topic list with a banner header.
 * In both modes a view model, a ResearchSource and a LoadingDialog are created in onCreateView,
 * and the same ListView field is wired to the refresh layout. The overridden update and failure
 * callbacks then feed results back into the adapters and the load-more state. In type 1 the three
 * filter popups share one PopupWindow slot and a dim overlay, and each popup commits its picks to
 * the read view model under a fixed key ("category", "level" or "industry").
 */
package com.jalvotec.note.activity.research;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.a.ActionRouter;
import com.jalvotec.note.b.ReadResearchAdapter;
import com.jalvotec.note.b.ResearchEmptyTagAdapter;
import com.jalvotec.note.b.HotResearchAdapter;
import com.jalvotec.note.e.HotResearchLayoutBinding;
import com.jalvotec.note.e.ReadResearchLayoutBinding;
import com.jalvotec.note.e.HotResearchHeaderBinding;
import com.jalvotec.note.e.ReadResearchEmptyBinding;
import com.jalvotec.note.entity.BannerAdsModel;
import com.jalvotec.note.entity.HotResearchTopicModel;
import com.jalvotec.note.entity.ResearchModel;
import com.jalvotec.note.fragment.TabFragment;
import com.jalvotec.note.service.media.MediaPlayerManager;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.view.MaxHeightScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes itself to the view models it creates, which hand results, failures, popup requests and
 * banner events back through the overridden methods below.
 */
public class ResearchFragment extends TabFragment implements ResearchChildInterface {

    /**
     * Argument key under which newInstance stores the tab type, so the type survives fragment
     * recreation.
     */
    private final static String TYPE = "type";
    /**
     * Banner height as a fraction of screen width. For example, a 1080 px wide screen gives a
     * banner of (int)(1080 × 0.315) = 340 px.
     */
    private final static double BANNER_SCALE = 0.315f;
    private ListView mListView;
    /**
     * Defaults to the read-research mode (1) until onCreate reads the arguments.
     */
    private int mType = 1;
    private HotResearchLayoutBinding mFragmentHotResearchLayoutBinding;
    private ReadResearchLayoutBinding mFragmentReadResearchLayoutBinding;
    /**
     * Single slot for whichever filter popup is open. Each show method dismisses and replaces it,
     * so at most one popup is shown at a time.
     */
    PopupWindow mCurrentShowPopupWindow;
    private ReadResearchAdapter mReadResearchAdapter;
    private HotResearchAdapter mHotResearchAdapter;
    private LoadingDialog mLoadingUtils;
    private ReadResearchEmptyBinding mReadResearchEmptyBinding;
    ReadResearchViewModel mReadResearchViewModel;
    private HotResearchHeaderBinding mHotResearchHeaderBinding;
    private HotResearchTopicViewModel mHotResearchViewModel;
    private ResearchSource mResearchListSource;
    /**
     * Filter selections handed in through setSavedSelectConfigs. They are applied to the read view
     * model only if set before the read view is built.
     */
    private HashMap<String, ArrayList<String>> mSavedConfigs;
    /**
     * Created lazily the first time the list comes back empty, then reused.
     */
    private ResearchEmptyTagAdapter mResearchEmptyTagAdapter = null;
    /**
     * Tracks whether the empty view is attached as a list footer, so it is added and removed at
     * most once per state change.
     */
    private boolean mHasAddEmptyView = false;
    /**
     * Dot views in the same order as the banner pages. An index here equals a page position in
     * onPageSelected.
     */
    private List<View> mBannerDot = new ArrayList<>();

    /**
     * Only factory that sets the type argument. A fragment created any other way falls back to
     * type 1.
     */
    public static ResearchFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        ResearchFragment fragment = new ResearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 1 when there are no arguments or no type key, so the fragment always starts in some
     * defined mode.
     */
    private int getTypeFromArguments() {
        Bundle bundle = getArguments();
        return bundle == null ? 1 : bundle.getInt(TYPE, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in onCreateView so mType is fixed before any view is built.
        mType = getTypeFromArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created fresh on every view creation and shared with whichever view model the chosen
        // mode builds.
        mResearchListSource = new ResearchSource(getActivity());
        // Type 1 builds the filterable read list. Type 2 builds the hot-topic list. Any other
        // value falls through to the parent's view.
        if (mType == 1) {
            mFragmentReadResearchLayoutBinding = ReadResearchLayoutBinding.inflate(inflater);
            // The view model receives this fragment, so its results come back through
            // readResearchListUpdate and readResearchListFail.
            mReadResearchViewModel = new ReadResearchViewModel(getActivity(), this, mResearchListSource);
            mFragmentReadResearchLayoutBinding.setViewModel(mReadResearchViewModel);
            mFragmentReadResearchLayoutBinding.setListener(this);
            // Must run after the view model and binding are set, because setup wires listeners to
            // the view model and starts the first request.
            setUpReadResearchView();
            return mFragmentReadResearchLayoutBinding.getRoot();
        } else if (mType == 2) {
            mFragmentHotResearchLayoutBinding = HotResearchLayoutBinding.inflate(inflater);
            mHotResearchViewModel = new HotResearchTopicViewModel(getActivity(), this);
            // Set before setUpHotResearchView, which starts the first list request.
            mHotResearchViewModel.setResearchListSource(mResearchListSource);
            setUpHotResearchView(mHotResearchViewModel);
            return mFragmentHotResearchLayoutBinding.getRoot();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //----------------------------------------------Read Research------------------------------------------------
    private void setUpReadResearchView() {
        //ListView
        mFragmentReadResearchLayoutBinding.refreshLayout.setOnRefreshListener(mReadResearchViewModel);
        // The view model serves as both the pull-to-refresh and the load-more handler. The update
        // callbacks later detach and reattach it as load-more to turn paging off and on.
        mFragmentReadResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(mReadResearchViewModel);
        // The refresh layout wraps a ListView, and the cast relies on that.
        mListView = (ListView) mFragmentReadResearchLayoutBinding.refreshLayout.getContentView();
        mListView.setHeaderDividersEnabled(false);
        // Blocks focus on row children so a tap on a row still reaches the item click listener
        // even when the row holds clickable views.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // An empty BitmapDrawable as selector removes the default pressed highlight.
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemClickListener(mReadResearchViewModel);
        mReadResearchAdapter = new ReadResearchAdapter(getActivity());
        mReadResearchAdapter.setListener(mReadResearchViewModel);
        mListView.setAdapter(mReadResearchAdapter);

        //is has type
        if (mSavedConfigs != null) {
            // Restores earlier filter choices into the view model before the first request, so
            // that request can use them.
            mReadResearchViewModel.updateSavedConfigs(mSavedConfigs);
        }

        //empty view
        mReadResearchEmptyBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.read_research_empty, null, false);
        mReadResearchEmptyBinding.setViewModel(mReadResearchViewModel);
        mReadResearchEmptyBinding.tagGrid.setOnItemClickListener(mReadResearchViewModel);
        // The suggested-tag grid on the empty view always uses two columns.
        mReadResearchEmptyBinding.tagGrid.setNumColumns(2);

        //set loading view
        mLoadingUtils = new LoadingDialog(getActivity(), mFragmentReadResearchLayoutBinding.loadingParent,
                this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);

        // Runs as the last setup step, because requestReadResearchList needs mLoadingUtils and the
        // view model to exist.
        requestReadResearchList();
    }

    /**
     * Shows the dim overlay behind an open filter popup. The null check makes it a no-op in
     * hot-topic mode.
     */
    private void showBackgroundAlpha() {
        if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentReadResearchLayoutBinding.dimView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hides the dim overlay. It is called on popup dismissal and after every list result or
     * failure.
     */
    final void hideBackgroundAlpha() {
        if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentReadResearchLayoutBinding.dimView.setVisibility(View.GONE);
        }
    }

    /**
     * Only takes effect if called before the read view is created, since the value is read once in
     * setUpReadResearchView.
     */
    public void setSavedSelectConfigs(HashMap<String, ArrayList<String>> configs) {
        mSavedConfigs = configs;
    }

    @Override
    public void updateHotTypesView(ArrayList<String> hotTypes) {
        // Each child of the tag container is a ViewGroup tagged with its type string. Its first
        // child is marked selected when that string is in hotTypes. If the read binding does not
        // exist, the call does nothing.
        if (mFragmentReadResearchLayoutBinding != null) {
            int childCount = mFragmentReadResearchLayoutBinding.tagContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ViewGroup childAt = (ViewGroup) mFragmentReadResearchLayoutBinding.tagContainer.getChildAt(i);
                childAt.getChildAt(0).setSelected(hotTypes.contains((String) childAt.getTag()));
            }
        }
    }

    @Override
    public void readResearchListUpdate(final List<ResearchModel> models, final boolean
            isClearList, final String version) {
        // The loading screen is dismissed on any result, even a null list.
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
        if (mFragmentReadResearchLayoutBinding != null && models != null) {
            // Ends the pull-to-refresh animation after a 300 ms delay.
            mFragmentReadResearchLayoutBinding.refreshLayout.finishRefresh(300L);
            if (mReadResearchAdapter != null) {
                // isClearList decides whether models replace the current rows or are added to
                // them. The empty check below looks at the adapter's total, not at this batch.
                mReadResearchAdapter.updateList(models, isClearList, version);
                if (mReadResearchAdapter.getCount() == 0) {
                    if (mFragmentReadResearchLayoutBinding != null) {
                        // When nothing is shown, paging stops and the empty footer is attached
                        // once. Detaching the load-more handler keeps the user from paging an
                        // empty list.
                        if (!mHasAddEmptyView) {
                            mFragmentReadResearchLayoutBinding.refreshLayout.finishLoadMoreWithNoData();
                            mListView.addFooterView(mReadResearchEmptyBinding.getRoot());
                            mHasAddEmptyView = true;
                            mFragmentReadResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(null);
                        }
                        if (mResearchEmptyTagAdapter == null) {
                            mResearchEmptyTagAdapter = new ResearchEmptyTagAdapter(getActivity());
                            mReadResearchEmptyBinding.tagGrid.setAdapter(mResearchEmptyTagAdapter);
                        }
                    }
                } else {
                    // Once items appear again, the empty footer is removed so it does not trail
                    // real rows.
                    if (mHasAddEmptyView) {
                        mListView.removeFooterView(mReadResearchEmptyBinding.getRoot());
                        mHasAddEmptyView = false;
                    }
                    // A batch of 10 or more is taken as "more may follow" and re-enables
                    // load-more. For example, a batch of 7 shows the no-more-data text and
                    // detaches paging, while a batch of 10 keeps it on.
                    if (models.size() >= 10) {
                        mFragmentReadResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(mReadResearchViewModel);
                        mFragmentReadResearchLayoutBinding.refreshLayout.finishLoadMore();
                    } else {
                        mFragmentReadResearchLayoutBinding.refreshLayout.showLoadMoreText(ResearchFragment.this.getString(R.string
                                .no_data_more));
                        mFragmentReadResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(null);
                    }
                }
            }
        }
        // Runs on every path, including a null models list, so a result never leaves the dim
        // overlay showing.
        hideBackgroundAlpha();
    }

    @Override
    public void readResearchListFail(String errorMsg) {
        // The message is shown as a toast first, whatever the list state.
        showToast(errorMsg);
        if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentReadResearchLayoutBinding.refreshLayout.finishRefresh(300L);
        }
        if (mLoadingUtils != null) {
            if (mReadResearchAdapter != null) {
                // An empty list with no empty footer gets the full-screen error with retry text. A
                // list that already shows rows, or shows the empty footer, only marks the
                // load-more attempt as failed.
                if (mReadResearchAdapter.getCount() == 0 && !mHasAddEmptyView) {
                    mLoadingUtils.showError("加载失败,点击重试");
                } else {
                    mFragmentReadResearchLayoutBinding.refreshLayout.finishLoadMoreFail();
                }
            } else {
                mLoadingUtils.showError("加载失败,点击重试");
            }
        } else {
            if (mFragmentReadResearchLayoutBinding != null) {
                mFragmentHotResearchLayoutBinding.refreshLayout.finishLoadMoreFail();
            }
        }
        hideBackgroundAlpha();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showTypeOnePopWindow(List<String> typeOnes, List<String> selectConfigs) {
        if (mCurrentShowPopupWindow != null && mCurrentShowPopupWindow.isShowing()) {
            mCurrentShowPopupWindow.dismiss();
            mCurrentShowPopupWindow = null;
        }
        // An empty option list shows nothing, but any popup that was open has already been closed
        // above.
        if (typeOnes.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_type_one_layout, null);
        LinearLayout container = contentView.findViewById(R.id.container);
        MaxHeightScrollView scrollContainer = contentView.findViewById(R.id.scroll_container);
        // Caps the option list at 240 dp so a long list scrolls inside the popup instead of
        // growing past it.
        scrollContainer.setMaxHeight(ScreenUtils.dp2px(getActivity(), 240f));
        mCurrentShowPopupWindow = new PopupWindow();
        mCurrentShowPopupWindow.setContentView(contentView);
        // Unlike the other two popups, touches outside this one do not close it.
        mCurrentShowPopupWindow.setOutsideTouchable(false);
        mCurrentShowPopupWindow.setFocusable(true);
        mCurrentShowPopupWindow.setWidth(ScreenUtils.getScreenWidth(getActivity()));
        mCurrentShowPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Background can be set to another drawable or color.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#b0000000"));
        mCurrentShowPopupWindow.setBackgroundDrawable(dw);
        mCurrentShowPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mReadResearchViewModel.changeTypeDirection(0);
                hideBackgroundAlpha();
                if (mCurrentShowPopupWindow != null) {
                    mCurrentShowPopupWindow.dismiss();
                }
            }
        });
        // The listener is built before the rows exist. setViews below gives it the full row list,
        // which it needs to read and reset selections.
        TypeOneOnClickListener listener = new TypeOneOnClickListener(mCurrentShowPopupWindow);
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < typeOnes.size(); i++) {
            View childView = inflater.inflate(R.layout.pop_type_one_item_layout, null);
            // The row index is stored as the tag. Selection is read back from the views
            // themselves, not from this tag.
            childView.setTag(i);
            childView.setOnClickListener(listener);
            TextView text = childView.findViewById(R.id.text);
            ImageView icon = childView.findViewById(R.id.item_check);
            String s = typeOnes.get(i);
            // Pre-selects rows whose label is in selectConfigs. A null selectConfigs leaves every
            // row unselected.
            if (selectConfigs != null && selectConfigs.contains(s)) {
                text.setSelected(true);
                icon.setVisibility(View.VISIBLE);
            }
            views.add(childView);
            text.setText(s);
            container.addView(childView);
        }
        listener.setViews(views);
        contentView.findViewById(R.id.sure).setOnClickListener(listener);
        contentView.findViewById(R.id.reset).setOnClickListener(listener);
        // Anchors to the read layout, so this popup assumes the fragment was built in read mode.
        mCurrentShowPopupWindow.showAsDropDown(mFragmentReadResearchLayoutBinding.anchorView, 0, 0, 0);
        showBackgroundAlpha();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showTypeTwoPopWindow(List<String> typeTwos, List<String> selectConfigs) {
        if (mCurrentShowPopupWindow != null && mCurrentShowPopupWindow.isShowing()) {
            mCurrentShowPopupWindow.dismiss();
            mCurrentShowPopupWindow = null;
        }
        if (typeTwos.size() == 0) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_type_two_layout, null);
        TextView stars_one = contentView.findViewById(R.id.stars_one);
        TextView stars_two = contentView.findViewById(R.id.stars_two);
        TextView stars_three = contentView.findViewById(R.id.stars_three);
        stars_one.setText(typeTwos.get(0));
        stars_two.setText(typeTwos.get(1));
        stars_three.setText(typeTwos.get(2));
        // With no saved selection, the three labels keep whatever selected state the layout gives
        // them.
        if (selectConfigs != null) {
            stars_one.setSelected(selectConfigs.contains(typeTwos.get(0)));
            stars_two.setSelected(selectConfigs.contains(typeTwos.get(1)));
            stars_three.setSelected(selectConfigs.contains(typeTwos.get(2)));
        }
        mCurrentShowPopupWindow = new PopupWindow();
        mCurrentShowPopupWindow.setContentView(contentView);
        mCurrentShowPopupWindow.setOutsideTouchable(true);
        mCurrentShowPopupWindow.setFocusable(true);
        mCurrentShowPopupWindow.setWidth(ScreenUtils.getScreenWidth(getActivity()));
        mCurrentShowPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Background can be set to another drawable or color.
        mCurrentShowPopupWindow.setBackgroundDrawable(new PaintDrawable());
        mCurrentShowPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mReadResearchViewModel.changeTypeDirection(0);
                hideBackgroundAlpha();
                if (mCurrentShowPopupWindow != null) {
                    mCurrentShowPopupWindow.dismiss();
                }
            }
        });
        // The listener keeps references to the three label views, because their selected state is
        // what it commits.
        TypeTWoOnClickListener listener = new TypeTWoOnClickListener(mCurrentShowPopupWindow, stars_one, stars_two, stars_three);
        contentView.findViewById(R.id.sure).setOnClickListener(listener);
        contentView.findViewById(R.id.reset).setOnClickListener(listener);
        stars_one.setOnClickListener(listener);
        stars_two.setOnClickListener(listener);
        stars_three.setOnClickListener(listener);
        mCurrentShowPopupWindow.showAsDropDown(mFragmentReadResearchLayoutBinding.anchorView, 0, 0, 0);
        showBackgroundAlpha();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showTypeThreadPopWindow(List<String> typeThreads, List<String>
            selectConfigs) {
        if (mCurrentShowPopupWindow != null && mCurrentShowPopupWindow.isShowing()) {
            mCurrentShowPopupWindow.dismiss();
            mCurrentShowPopupWindow = null;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_type_three_layout, null);
        GridView container = (GridView) contentView.findViewById(R.id.container);

        // Taps on grid items toggle the item and update the adapter's selection list. The sure and
        // reset buttons then commit that list.
        container.setOnItemClickListener(new TypeThreeItemOnClickListener());
        // The adapter copies selectConfigs into its own selection list. Toggles in the grid change
        // that list and not the caller's.
        TypeThreeAdapter typeThreeAdapter = new TypeThreeAdapter(getActivity(), selectConfigs);
        container.setAdapter(typeThreeAdapter);
        typeThreeAdapter.notifyDataChange(typeThreads);
        mCurrentShowPopupWindow = new PopupWindow();
        mCurrentShowPopupWindow.setContentView(contentView);
        mCurrentShowPopupWindow.setOutsideTouchable(true);
        mCurrentShowPopupWindow.setFocusable(true);
        mCurrentShowPopupWindow.setWidth(ScreenUtils.getScreenWidth(getActivity()));
        mCurrentShowPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Background can be set to another drawable or color.
        mCurrentShowPopupWindow.setBackgroundDrawable(new PaintDrawable());
        mCurrentShowPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mReadResearchViewModel.changeTypeDirection(0);
                hideBackgroundAlpha();
                if (mCurrentShowPopupWindow != null) {
                    mCurrentShowPopupWindow.dismiss();
                }
            }
        });
        // The listener commits the adapter's current selection under the "industry" key.
        TypeThreeOnClickListener listener = new TypeThreeOnClickListener(mCurrentShowPopupWindow, typeThreeAdapter);
        contentView.findViewById(R.id.sure).setOnClickListener(listener);
        contentView.findViewById(R.id.reset).setOnClickListener(listener);
        mCurrentShowPopupWindow.showAsDropDown(mFragmentReadResearchLayoutBinding.anchorView, 0, 0, 0);
        showBackgroundAlpha();
    }

    @Override
    public void updateUpOrDownIcon(int position) {

    }

    /**
     * Posts the toast to the UI thread, so any thread may call this. Nothing is shown once the
     * activity is gone or finishing.
     */
    @Override
    public void showToast(final String content) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context so the toast does not hold on to the activity.
                Toast.makeText(activity.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null in hot-topic mode or before the read view model exists.
     */
    public HashMap<String, ArrayList<String>> getSelectTypes() {
        return mReadResearchViewModel != null ? mReadResearchViewModel.getSelectConfigType() : null;
    }

    @Override
    public void setRefreshByHotType() {
        if (mFragmentReadResearchLayoutBinding != null) {
            // Only starts the refreshing indicator in read mode. In hot mode the call does
            // nothing.
            mFragmentReadResearchLayoutBinding.refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void readResearchListUpdate(String url) {
        if (mReadResearchAdapter != null) {
            mReadResearchAdapter.setPlayingUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, the adapter's playing marker is synced with the shared media
        // player. A different URL that is still playing becomes the marker, and a different URL
        // that has stopped clears it. A null current URL leaves the marker as it was.
        if (mReadResearchAdapter != null) {
            String currentUrl = MediaPlayerManager.getInstance().getCurrentUrl();
            String playingUrl = mReadResearchAdapter.getPlayingUrl();
            if (currentUrl != null && !currentUrl.equals(playingUrl)) {
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    mReadResearchAdapter.setPlayingUrl(currentUrl);
                } else {
                    mReadResearchAdapter.setPlayingUrl(null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the read view model is unregistered. In hot-topic mode the field is null and
        // nothing happens.
        if (mReadResearchViewModel != null) {
            mReadResearchViewModel.unRegisterMediaStatusReceiver();
        }
    }

    /**
     * Needs mLoadingUtils and mReadResearchViewModel already set, so it must not be called before
     * setUpReadResearchView has run.
     */
    @MainThread
    public void requestReadResearchList() {
        mLoadingUtils.showLoading("正在加载中");
        // The filter types are requested along with the first page of the list.
        mReadResearchViewModel.requestType();
        mReadResearchViewModel.requestList();
    }

    /**
     * Handles the sure and reset buttons of the grid-based filter popup.
     */
    private class TypeThreeOnClickListener implements View.OnClickListener {
        private PopupWindow mPopupWindow;
        private TypeThreeAdapter mTypeThreeAdapter;

        public TypeThreeOnClickListener(PopupWindow popupWindow, TypeThreeAdapter typeThreeAdapter) {
            mPopupWindow = popupWindow;
            mTypeThreeAdapter = typeThreeAdapter;
        }

        /**
         * Commits the adapter's selection list under the "industry" key.
         */
        private void finalSure() {
            List<String> types = mTypeThreeAdapter.getTypes();
            if (mReadResearchViewModel != null) {
                mReadResearchViewModel.putThisType("industry", types);
            }
        }

        @Override
        public void onClick(View v) {
            // Any view other than the sure button is handled as reset, which clears the selection
            // and redraws the grid.
            if (v.getId() == R.id.sure) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            } else {
                if (mTypeThreeAdapter != null) {
                    mTypeThreeAdapter.notifyDataSetChanged();
                    mTypeThreeAdapter.emptyType();
                }
            }
            // Both buttons commit. After sure it commits the current picks, and after reset it
            // commits the emptied list.
            finalSure();
        }
    }

    /**
     * Handles the three fixed option labels and the sure and reset buttons of the three-option
     * popup.
     */
    private class TypeTWoOnClickListener implements View.OnClickListener {

        private PopupWindow mPopupWindow;
        private TextView mOneTextView;
        private TextView mTwoTextView;
        private TextView mThreeTextView;

        public TypeTWoOnClickListener(PopupWindow popupWindow, TextView oneTextView, TextView
                twoTextView, TextView threeTextView) {
            mPopupWindow = popupWindow;
            mOneTextView = oneTextView;
            mTwoTextView = twoTextView;
            mThreeTextView = threeTextView;
        }

        /**
         * Collects the selected labels in display order. For example, if labels one and three are
         * selected, the list holds one's text, then three's. The result is committed under the
         * "level" key.
         */
        private void finalSure() {
            List<String> value = new ArrayList<>();
            if (mOneTextView.isSelected()) {
                value.add(mOneTextView.getText().toString());
            }
            if (mTwoTextView.isSelected()) {
                value.add(mTwoTextView.getText().toString());
            }
            if (mThreeTextView.isSelected()) {
                value.add(mThreeTextView.getText().toString());
            }
            if (mReadResearchViewModel != null) {
                mReadResearchViewModel.putThisType("level", value);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            // Tapping a label only flips its selected state. Nothing is committed until sure or
            // reset is pressed.
            if (v == mOneTextView || v == mThreeTextView || v == mTwoTextView) {
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
            } else {
                if (v.getId() == R.id.sure) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    // Any view other than a label or the sure button is handled as reset, which
                    // clears all three labels before the commit.
                    mOneTextView.setSelected(false);
                    mTwoTextView.setSelected(false);
                    mThreeTextView.setSelected(false);
                }
                finalSure();
            }
        }
    }

    /**
     * Handles the row toggles and the sure and reset buttons of the list-based filter popup. It
     * needs setViews to be called before any button click.
     */
    private class TypeOneOnClickListener implements View.OnClickListener {
        private List<View> mViews;
        private PopupWindow mPopupWindow;

        public TypeOneOnClickListener(PopupWindow popupWindow) {
            mPopupWindow = popupWindow;
        }

        public void setViews(List<View> views) {
            mViews = views;
        }

        /**
         * Each row is expected to be a RelativeLayout whose first child is a RelativeLayout
         * holding the label at index 0 and the check icon at index 1. Views of any other class are
         * skipped.
         */
        private void finalSure() {
            List<String> value = new ArrayList<>();
            for (View view : mViews) {
                if (view instanceof RelativeLayout) {
                    TextView textView = (TextView) ((RelativeLayout) ((RelativeLayout)
                            view).getChildAt(0)).getChildAt(0);
                    if (textView.isSelected()) {
                        value.add(textView.getText().toString());
                    }
                }
            }
            if (mReadResearchViewModel != null) {
                // Commits the selected labels under the "category" key. An empty list is committed
                // when nothing is selected.
                mReadResearchViewModel.putThisType("category", value);
            }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A row tap flips the label's selected state and shows or hides the check icon to
            // match. It does not commit.
            if (v instanceof RelativeLayout) {
                RelativeLayout content = (RelativeLayout) ((RelativeLayout) v).getChildAt(0);
                if (content.getChildAt(0).isSelected()) {
                    content.getChildAt(0).setSelected(false);
                    content.getChildAt(1).setVisibility(View.GONE);
                } else {
                    content.getChildAt(0).setSelected(true);
                    content.getChildAt(1).setVisibility(View.VISIBLE);
                }
            } else {
                if (id == R.id.sure) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else if (id == R.id.reset) {
                    for (View view : mViews) {
                        if (view instanceof RelativeLayout) {
                            RelativeLayout content = (RelativeLayout) ((RelativeLayout) view)
                                    .getChildAt(0);
                            content.getChildAt(0).setSelected(false);
                            content.getChildAt(1).setVisibility(View.GONE);
                        }
                    }
                }
                // Runs after both sure and reset, so both buttons commit the current row state.
                finalSure();
            }
        }
    }

    /**
     * Grid adapter for the third filter. It holds the option labels and a separate list of
     * selected labels, and each row's look is derived from whether its label is in that list.
     */
    private class TypeThreeAdapter extends BaseAdapter {
        /**
         * The selected labels, kept apart from the options so a redraw can rebuild each row's
         * state.
         */
        public List<String> mSelectType = new ArrayList<>();
        private LayoutInflater mLayoutInflater;
        private List<String> mTypeThree;

        public TypeThreeAdapter(Context context, List<String> selectConfigs) {
            mLayoutInflater = LayoutInflater.from(context);
            mTypeThree = new ArrayList<>();
            if (selectConfigs != null) {
                mSelectType.addAll(selectConfigs);
            }

        }

        /**
         * Returns the live selection list itself, not a copy.
         */
        public List<String> getTypes() {
            return mSelectType;
        }

        /**
         * Appends without a duplicate check. The item click listener only calls it for a row that
         * is not shown as selected.
         */
        public void addType(int position) {
            mSelectType.add(mTypeThree.get(position));
        }


        /**
         * Removes the first entry equal to the label at position. A label that is not present is
         * ignored.
         */
        public void removeType(int position) {
            String value = mTypeThree.get(position);
            if (mSelectType.contains(value)) {
                mSelectType.remove(value);
            }
        }

        public void emptyType() {
            mSelectType.clear();
        }

        /**
         * Replaces all options and redraws. The current selection list is kept as it is.
         */
        public void notifyDataChange(List<String> types) {
            mTypeThree.clear();
            mTypeThree.addAll(types);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mTypeThree.size();
        }

        @Override
        public Object getItem(int position) {
            return mTypeThree.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Ignores convertView and inflates a new row on every call. Because selection comes
            // from mSelectType, a redraw restores each row's state.
            View inflate = mLayoutInflater.inflate(R.layout.pop_type_one_item_layout, null);
            TextView textView = inflate.findViewById(R.id.text);
            ImageView itemCheck = inflate.findViewById(R.id.item_check);

            String type = (String) getItem(position);
            boolean contains = mSelectType.contains(type);
            textView.setSelected(contains);
            itemCheck.setVisibility(contains ? View.VISIBLE : View.GONE);
            textView.setText(type);
            return inflate;
        }
    }

    /**
     * Toggles a tapped grid row and keeps the adapter's selection list in step with what the row
     * shows.
     */
    private class TypeThreeItemOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseAdapter parentAdapter = (BaseAdapter) parent.getAdapter();
            if (parentAdapter instanceof TypeThreeAdapter) {
                TypeThreeAdapter typeThreeAdapter = (TypeThreeAdapter) parentAdapter;
                // The row structure matches the list popup rows: a RelativeLayout whose first
                // child holds the label at index 0 and the check icon at index 1.
                if (view instanceof RelativeLayout) {
                    RelativeLayout content = (RelativeLayout) ((RelativeLayout) view).getChildAt(0);
                    if (content.getChildAt(0).isSelected()) {
                        content.getChildAt(0).setSelected(false);
                        content.getChildAt(1).setVisibility(View.GONE);
                        typeThreeAdapter.removeType(position);
                    } else {
                        content.getChildAt(0).setSelected(true);
                        content.getChildAt(1).setVisibility(View.VISIBLE);
                        typeThreeAdapter.addType(position);
                    }
                }
            }
        }
    }

    @Override
    public void hideBannerAds() {
        // The header only exists in hot-topic mode, so in read mode this call does nothing.
        if(mHotResearchHeaderBinding != null){
            mHotResearchHeaderBinding.bannerAdsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBannerAds() {
        if(mHotResearchHeaderBinding != null){
            mHotResearchHeaderBinding.bannerAdsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int currentPosition) {
        // Out-of-range positions are ignored. Otherwise only the dot at currentPosition is marked
        // selected. For example, with 3 dots and position 1, dots 0 and 2 are cleared and dot 1 is
        // selected.
        if (currentPosition >= 0 && currentPosition < mBannerDot.size()) {
            for (int i = 0; i < mBannerDot.size(); i++) {
                if (currentPosition == i) {
                    mBannerDot.get(i).setSelected(true);
                } else {
                    mBannerDot.get(i).setSelected(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a BannerAdsModel trigger a route to the model's action. Dot views
        // carry an Integer position tag and fall through without effect.
        Object tag = v.getTag();
        if (tag != null && tag instanceof BannerAdsModel) {
            BannerAdsModel bannerAdsModel = (BannerAdsModel) tag;
            ActionRouter.getInstance().route(getActivity(), bannerAdsModel.getAction());
        }
    }

    @Override
    public void showDotViews(Context activity, int ads) {
        if(mHotResearchHeaderBinding != null){
            if(mHotResearchHeaderBinding.dotContainer != null){
                mHotResearchHeaderBinding.dotContainer.setVisibility(View.VISIBLE);
                mHotResearchHeaderBinding.dotContainer.removeAllViews();
                mBannerDot.clear();
                // Each dot is 4 dp high and 16 dp wide, with 4 dp margins on both sides. At a
                // density of 3 that gives 12 px by 48 px with 12 px margins.
                int viewHeightWith = ScreenUtils.dp2px(activity, 4f);
                int viewWidth = viewHeightWith * 4;
                int dotPadding = ScreenUtils.dp2px(activity, 4f);
                for (int i = 0; i < ads; i++) {
                    TextView view = createSingleDotView(activity, viewHeightWith, viewWidth, dotPadding, i, R.drawable.find_top_dot_bg);
                    mHotResearchHeaderBinding.dotContainer.addView(view);
                    mBannerDot.add(view);
                }
                if(ads > 1){
                    mHotResearchHeaderBinding.dotContainer.setVisibility(View.VISIBLE);
                }else{
                    mHotResearchHeaderBinding.dotContainer.setVisibility(View.GONE);
                }
            }
            mBannerDot.get(0).setSelected(true);
        }
    }

    /**
     * Builds a dot as a TextView sized v wide and h high, with horizontal margins of dotPadding on
     * each side. Its tag is set to its position index, which is the tag onClick later reads.
     */
    private TextView createSingleDotView(Context ctx, int h, int v, int dotPadding, int position, int dotBg) {
        TextView view = new TextView(ctx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(v, h);
        params.setMargins(dotPadding, 0, dotPadding, 0);
        view.setLayoutParams(params);
        view.setBackgroundDrawable(getResources().getDrawable(dotBg));
        view.setTag(view.getId(), "DOT_CLICK_TAG");
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }


    //----------------------------------------------Hot Research----------------------------------------------

    private void setUpHotResearchView(HotResearchTopicViewModel viewModel) {
        //ListView
        mFragmentHotResearchLayoutBinding.refreshLayout.setOnRefreshListener(viewModel);
        // The view model serves as both the pull-to-refresh and the load-more handler.
        // hotTopicListUpdate detaches and reattaches it as load-more to turn paging off and on.
        mFragmentHotResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(viewModel);
        // Reuses mListView for the hot list. In this mode the read-mode row and footer logic never
        // runs.
        mListView = (ListView) mFragmentHotResearchLayoutBinding.refreshLayout.getContentView();
        mListView.setHeaderDividersEnabled(false);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemClickListener(viewModel);

        //Header View
        mHotResearchHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.hot_research_header, null, false);

        // Banner height follows screen width through BANNER_SCALE, so the banner keeps the same
        // aspect ratio across devices.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (ScreenUtils.getScreenWidth(getActivity()) * BANNER_SCALE));
        mHotResearchHeaderBinding.bannerPager.setLayoutParams(layoutParams);
        // Registers the field mHotResearchViewModel, which onCreateView has set to the same object
        // passed in as viewModel.
        mHotResearchHeaderBinding.bannerPager.addOnPageChangeListener(mHotResearchViewModel);

        mHotResearchHeaderBinding.setListener(this);
        mHotResearchHeaderBinding.setViewModel(viewModel);

        // The header is added before setAdapter, which older ListView versions require before a
        // header can be used.
        mListView.addHeaderView(mHotResearchHeaderBinding.getRoot());

        //ListView Adapter
        mHotResearchAdapter = new HotResearchAdapter(getActivity());
        mListView.setAdapter(mHotResearchAdapter);

        //Loading Layout
        mLoadingUtils = new LoadingDialog(getActivity(), mFragmentHotResearchLayoutBinding.loadingParent,
                this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        // The loading screen stays up until hotTopicListUpdate or hotTopicListFail is called.
        mLoadingUtils.showLoading("正在加载中");

        viewModel.requestList();
    }

    @Override
    public void hotTopicListUpdate(List<HotResearchTopicModel.HotResearchTopicListModel> models, boolean isClearList) {
        // The loading screen is dismissed before the binding check, so it is dismissed even when
        // the binding is missing.
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
        if (mFragmentHotResearchLayoutBinding == null) {
            return;
        }
        mFragmentHotResearchLayoutBinding.refreshLayout.finishRefresh(300L);
        if (mHotResearchAdapter != null) {
            mHotResearchAdapter.updateList(models, isClearList);
            // With no rows, a fixed placeholder text is shown and paging is switched off.
            if (mHotResearchAdapter.getCount() == 0) {
                if (mFragmentHotResearchLayoutBinding != null) {
                    mFragmentHotResearchLayoutBinding.refreshLayout.showLoadMoreText("暂无数据");
                    mFragmentHotResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(null);
                }
            } else {
                // Same threshold as the read list. A batch of 10 or more keeps load-more on, and a
                // smaller batch shows the no-more-data text and detaches paging.
                if (models.size() >= 10) {
                    mFragmentHotResearchLayoutBinding.refreshLayout.finishLoadMore();
                    mFragmentHotResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(mHotResearchViewModel);
                } else {
                    mFragmentHotResearchLayoutBinding.refreshLayout.showLoadMoreText(ResearchFragment.this.getString(R.string
                            .no_data_more));
                    mFragmentHotResearchLayoutBinding.refreshLayout.setRefreshViewLoadMore(null);
                }
            }
        }
    }

    @Override
    public void hotTopicListFail(String errorMsg) {
        // The message is shown as a toast first, whatever the list state.
        showToast(errorMsg);
        if (mFragmentHotResearchLayoutBinding != null) {
            mFragmentHotResearchLayoutBinding.refreshLayout.finishRefresh(300L);
        }
        if (mLoadingUtils != null) {
            if (mHotResearchAdapter != null) {
                // With no rows, the full-screen error with retry text is shown. With rows already
                // showing, only the load-more footer changes to the no-more-data text.
                if (mHotResearchAdapter.getCount() == 0) {
                    mLoadingUtils.showError("加载失败,点击重试");
                } else {
                    mFragmentHotResearchLayoutBinding.refreshLayout.showLoadMoreText(ResearchFragment.this.getString(R.string
                            .no_data_more));
                }
            } else {
                mLoadingUtils.showError("加载失败,点击重试");
            }

        } else {
            // Without a loading dialog, the footer still switches to the no-more-data text so the
            // load-more spinner does not stay visible.
            if (mFragmentHotResearchLayoutBinding != null) {
                mFragmentHotResearchLayoutBinding.refreshLayout.showLoadMoreText(ResearchFragment.this.getString(R.string
                        .no_data_more));
            }
        }
    }

}
