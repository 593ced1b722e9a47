/*
 * Shows one of two research lists inside a single fragment, chosen by an integer argument: type 1
 * is a report list with three filter popups and a bound media service that marks the playing
 * report, and type 2 is a hot-topic list with a banner header and page dots. onCreate reads the
 * type and, for type 1 only, binds the service. onCreateView then builds the matching binding,
 * view model, adapter and loading dialog, and starts the first request. The view models call back
 * through the ResearchChildInterface methods here, which refresh adapters, footers, dots and
 * popups. The filter popups write their selections back to the read view model under the keys
 * category, level and industry.
 */
package com.jalvotec.dkwg.activity.research;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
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

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.HotResearchAdapter;
import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.adapter.ResearchEmptyTagAdapter;
import com.jalvotec.dkwg.databinding.HotResearchBinding;
import com.jalvotec.dkwg.databinding.HotResearchHeaderBinding;
import com.jalvotec.dkwg.databinding.ReadResearchBinding;
import com.jalvotec.dkwg.databinding.ReadResearchEmptyBinding;
import com.jalvotec.dkwg.entity.BannerAdsModel;
import com.jalvotec.dkwg.entity.HotResearchTopicModel;
import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.media.MediaService;
import com.jalvotec.dkwg.service.media.ReportPlayer;
import com.jalvotec.dkwg.service.media.ReportPlayerListener;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.MaxHeightScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResearchFragment extends BaseFragment implements ResearchChildInterface {

    private ListView mListView;
    private ReadResearchBinding mFragmentReadResearchLayoutBinding;
    private HotResearchTopicViewModel mHotResearchViewModel;
    ReadResearchViewModel mReadResearchViewModel;
    private ReadResearchEmptyBinding mReadResearchEmptyBinding;

    /**
     * Read from the arguments in onCreate, with a default of 1. Any value other than 1 or 2 gets
     * the base fragment's view and no service binding.
     */
    private int mType = 1;//1 阅研报 2 热议

    private static final String TYPE = "type";

    /**
     * Stores the type in the arguments Bundle rather than a field, so getTypeFromArguments can
     * read it again after the system recreates the fragment.
     */
    public static ResearchFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        ResearchFragment fragment = new ResearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Falls back to 1, the report list, when no arguments were set or the key is absent.
     */
    private int getTypeFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt(TYPE, 1);
        }

        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getTypeFromArguments();
        // Only the report list binds the media service; onDestroy checks the same condition before
        // unbinding, so the two calls stay paired.
        if (mType == 1) {
            Intent intent = new Intent(getActivity(), MediaService.class);
            getActivity().bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // One ResearchSource is created per view and shared with whichever view model is built
        // below.
        mResearchListSource = new ResearchSource(getActivity());
        View containerView;
        if (mType == 1) {
            //阅研报
            mFragmentReadResearchLayoutBinding = ReadResearchBinding.inflate(inflater);
            // The read view model receives this fragment as its callback interface and is also set
            // on the binding, so the layout's bound actions go through it.
            mReadResearchViewModel = new ReadResearchViewModel(getActivity(), this, mResearchListSource);
            mFragmentReadResearchLayoutBinding.setViewModel(mReadResearchViewModel);
            mFragmentReadResearchLayoutBinding.setChildInterface(this);
            containerView = mFragmentReadResearchLayoutBinding.getRoot();
            setUpReadResearchView();
        } else if (mType == 2) {
            //热议
            mFragmentHotResearchLayoutBinding = HotResearchBinding.inflate(inflater);
            mHotResearchViewModel = new HotResearchTopicViewModel(getActivity(), this);
            mHotResearchViewModel.setResearchListSource(mResearchListSource);
            containerView = mFragmentHotResearchLayoutBinding.getRoot();
            setUpHotResearchView(mHotResearchViewModel);
        } else {
            // Unknown types produce the base fragment's view, and none of the list fields are set
            // up.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return containerView;
    }

    private void setUpReadResearchView() {
        // The view model serves as the pull-to-refresh listener, the load-more handler, the item
        // click listener and the adapter's listener, so all list actions end up there.
        mFragmentReadResearchLayoutBinding.pullRefreshList.setOnRefreshListener(mReadResearchViewModel);
        mFragmentReadResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(mReadResearchViewModel);
        mListView = mFragmentReadResearchLayoutBinding.pullRefreshList.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        // Blocking descendant focus stops focusable children inside a row from taking the click
        // away from the row.
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); // 作用是 当前View获得焦点
        mListView.setSelector(new BitmapDrawable());// 设置点击时不显示底色
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemClickListener(mReadResearchViewModel);
        mReadResearchAdapter = new ResearchAdapter(getActivity());
        mReadResearchAdapter.setListener(mReadResearchViewModel);
        mListView.setAdapter(mReadResearchAdapter);

        // Saved filter selections must be set through setSavedSelectConfigs before the view is
        // created; they are passed to the view model before the first request at the end of this
        // method.
        if (mSavedConfigs != null)
            mReadResearchViewModel.updateSavedConfigs(mSavedConfigs);

        // The empty-state layout is inflated now but attached only later, as a list footer, when a
        // load returns no rows; its grid clicks also go to the view model.
        mReadResearchEmptyBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.read_research_empty, null, false);
        mReadResearchEmptyBinding.setViewModel(mReadResearchViewModel);
        mReadResearchEmptyBinding.gridView.setOnItemClickListener(mReadResearchViewModel);
        mReadResearchEmptyBinding.gridView.setNumColumns(2);

        // requestReadResearchList shows this dialog, so it has to exist before that call at the
        // end of the method.
        mLoadingUtils =
                new LoadingDialog(getActivity(), mFragmentReadResearchLayoutBinding.relativeLayout, this,
                        LoadingDialog.DialogType.IMPLANT_DIALOG);

        requestReadResearchList();
    }

    /**
     * Holds the one filter popup that may be open; each show method dismisses the current one
     * first, so at most one is showing.
     */
    PopupWindow mCurrentShowPopupWindow;

    /**
     * Shows the overlay image over the report list and makes a tap on it dismiss the given popup.
     * This does nothing for the hot-topic list, whose binding is null here.
     */
    private void showBackgroundAlpha(final PopupWindow popupWindow) {
        if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentReadResearchLayoutBinding.imageViewOne.setVisibility(View.VISIBLE);
            mFragmentReadResearchLayoutBinding.imageViewOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Reverses showBackgroundAlpha by hiding the overlay and dropping its click listener; it is
     * called from each popup's dismiss listener and after each report-list load.
     */
    final void hideBackgroundAlpha() {
        if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentReadResearchLayoutBinding.imageViewOne.setVisibility(View.GONE);
            mFragmentReadResearchLayoutBinding.imageViewOne.setOnClickListener(null);
        }
    }

    /**
     * Filter selections handed in from outside, keyed by filter name; they are only applied if set
     * before onCreateView.
     */
    private HashMap<String, ArrayList<String>> mSavedConfigs;

    public void setSavedSelectConfigs(HashMap<String, ArrayList<String>> configs) {
        mSavedConfigs = configs;
    }

    private HotResearchAdapter mHotResearchAdapter;
    private LoadingDialog mLoadingUtils;
    private ResearchEmptyTagAdapter mResearchEmptyTagAdapter = null;
    /**
     * Tracks whether the empty-state view is currently a list footer, so it is added once and
     * removed only if present.
     */
    private boolean mHasAddEmptyView = false;
    /**
     * The banner height is this fraction of the screen width; for a 1080 px wide screen, 1080 *
     * 0.315 gives about 340.2, which the int cast cuts to 340 px.
     */
    private static final double BANNER_SCALE = 0.315f;
    private HotResearchHeaderBinding mHotResearchHeaderBinding;
    /**
     * The page-indicator dots for the banner, rebuilt by showDotViews and indexed by page position
     * in onPageSelected.
     */
    private List<View> mBannerDot = new ArrayList<>();//广告轮播页

    private HotResearchBinding mFragmentHotResearchLayoutBinding;

    /**
     * Sets up the hot-topic list the same way as the report list, but with a banner header. The
     * header is added before setAdapter, which older Android versions require for ListView header
     * views. The first request starts at once with the loading dialog showing.
     */
    private void setUpHotResearchView(HotResearchTopicViewModel model) {
        mFragmentHotResearchLayoutBinding.pullRefreshList.setOnRefreshListener(model);
        mFragmentHotResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(model);
        mListView = mFragmentHotResearchLayoutBinding.pullRefreshList.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS); // 作用是 当前View获得焦点
        mListView.setSelector(new BitmapDrawable());// 设置点击时不显示底色
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemClickListener(model);
        mHotResearchHeaderBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.hot_research_header, null, false);
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * BANNER_SCALE));
        mHotResearchHeaderBinding.bannerPager.setLayoutParams(params);
        // The view model receives the banner's page-change events; it can then call back into
        // onPageSelected to move the selected dot.
        mHotResearchHeaderBinding.bannerPager.addOnPageChangeListener(mHotResearchViewModel);
        //ini view、设置 OnClickListener
        mHotResearchHeaderBinding.setChildInterface(this);
        mHotResearchHeaderBinding.setTopicViewModel(mHotResearchViewModel);
        mListView.addHeaderView(mHotResearchHeaderBinding.getRoot());

        mHotResearchAdapter = new HotResearchAdapter(getActivity());
        mListView.setAdapter(mHotResearchAdapter);
        mLoadingUtils =
                new LoadingDialog(getActivity(), mFragmentHotResearchLayoutBinding.container, this,
                        LoadingDialog.DialogType.IMPLANT_DIALOG);
        mLoadingUtils.show("正在加载中");
        model.requestList();
    }

    /**
     * 阅研报 更新一级类型list视图的显示
     *
     * @param realSelectDatas 选中的数据
     */
    @Override
    public void updateHotTypesView(ArrayList<String> realSelectDatas) {
        // Only the report list has the layoutTwo row of type chips.
        if (mFragmentReadResearchLayoutBinding == null)
            return;
        int numberChild = mFragmentReadResearchLayoutBinding.layoutTwo.getChildCount();
        for (int i = 0; i < numberChild; ++i) {
            ViewGroup childView = (ViewGroup) mFragmentReadResearchLayoutBinding.layoutTwo.getChildAt(i);
            // Each child of layoutTwo is a ViewGroup whose tag holds its type string; its first
            // child is marked selected when that string is in the selected list.
            childView.getChildAt(0).setSelected(realSelectDatas.contains((String) childView.getTag()));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the dot list are ignored; otherwise exactly one dot, the one at
        // position, ends up selected.
        if (position >= 0 && position < mBannerDot.size()) {
            for (int i = 0; i < mBannerDot.size(); ++i) {
                if (position == i) {
                    mBannerDot.get(i).setSelected(true);
                } else {
                    mBannerDot.get(i).setSelected(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        // Only views tagged with a BannerAdsModel open a route. Dots also send clicks here, but
        // their Integer tag fails the check, so tapping a dot does nothing.
        if (obj != null && obj instanceof BannerAdsModel) {
            BannerAdsModel model = (BannerAdsModel) obj;
            RouterFacade.getInstance().openUri(getActivity(), model.getAction());
        }
    }

    @Override
    public void showDotViews(Context context, int size) {
        // The dots belong to the hot-topic header, so the report list returns here.
        if (mHotResearchHeaderBinding == null)
            return;
        if (mHotResearchHeaderBinding.dotLayout != null) {
            mHotResearchHeaderBinding.dotLayout.setVisibility(View.VISIBLE);
            // Existing dots are removed from both the layout and mBannerDot before new ones are
            // built, so the list matches the pager's page count.
            mHotResearchHeaderBinding.dotLayout.removeAllViews();
            mBannerDot.clear();
            int dotSize = ScreenUtil.dp2px(context, 4);
            int height, width, marginLeft, marginRight;
            // Each dot is four times as wide as it is tall, with that height as the margin on both
            // sides; if dp2px returns 12, a dot is 48 by 12 px with 12 px on each side.
            width = dotSize * 4;
            height = dotSize;
            marginLeft = marginRight = dotSize;
            for (int i = 0; i < size; ++i) {
                TextView textView = createSingleDotView(context, height, width, marginLeft, i, R.drawable.find_top_dot_bg);
                mHotResearchHeaderBinding.dotLayout.addView(textView);
                mBannerDot.add(textView);
            }
            // With one banner or none, the dot row is hidden; it only shows when there are at
            // least two pages.
            if (size > 1) {
                mHotResearchHeaderBinding.dotLayout.setVisibility(View.VISIBLE);
            } else {
                mHotResearchHeaderBinding.dotLayout.setVisibility(View.GONE);
            }
        }
        // Callers must pass a size of at least one, because the first dot is read here to start
        // with page 0 selected.
        mBannerDot.get(0).setSelected(true);
    }

    /**
     * Builds one dot from a drawable background. Its position is stored as the plain tag, and the
     * fragment handles its clicks in onClick.
     */
    private TextView createSingleDotView(Context context, int height, int width, int marginLeft, int position, int resId) {
        TextView t = new TextView(context);
        LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(width, height);
        tmpParams.setMargins(marginLeft, 0, marginLeft, 0);
        t.setLayoutParams(tmpParams);
        t.setBackgroundDrawable(getResources().getDrawable(resId));
        t.setTag(t.getId(), "DOT_CLICK_TAG");
        t.setTag(position);
        t.setOnClickListener(this);

        return t;
    }

    /**
     * 弹出一级类型的对话框
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void showTypeOnePopWindow(List<String> lists, List<String> selectLists) {
        // Dismissing an old popup runs its dismiss listener, which resets the type direction and
        // hides the overlay before the field is cleared.
        if (mCurrentShowPopupWindow != null && mCurrentShowPopupWindow.isShowing()) {
            mCurrentShowPopupWindow.dismiss();
            mCurrentShowPopupWindow = null;
        }
        // An empty type list opens nothing, but any popup that was showing has already been
        // closed.
        if (lists.size() == 0)
            return;
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_type_one_layout, null);

        LinearLayout linearLayout = popupView.findViewById(R.id.container);

        MaxHeightScrollView heightScrollView = popupView.findViewById(R.id.scroll_container);
        //设置MaxHeightScrollView的最大高度。作用是 内容超出MaxHeightScrollView控件 的最大高度就显示滚动条。
        heightScrollView.setMaxHeight(ScreenUtil.dp2px(getActivity(), 240));
        // This popup is neither focusable nor closed by outside touches; it closes through its
        // sure button or the overlay set up by showBackgroundAlpha.
        mCurrentShowPopupWindow = new PopupWindow();
        mCurrentShowPopupWindow.setContentView(popupView);
        mCurrentShowPopupWindow.setOutsideTouchable(false);
        mCurrentShowPopupWindow.setFocusable(false);
        mCurrentShowPopupWindow.setWidth(ScreenUtil.getScreenWidth(getActivity()));
        mCurrentShowPopupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // The popup background is a translucent dark fill parsed from an ARGB string.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#b0000000"));
        mCurrentShowPopupWindow.setBackgroundDrawable(dw);

        // Every way of closing the popup runs this listener, which resets the view model's type
        // direction to 0 and hides the overlay.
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

        TypeOneOnClickListener onClickListener = new TypeOneOnClickListener(mCurrentShowPopupWindow);
        List<View> lists_select = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(linearLayout.getContext());
        for (int i = 0; i < lists.size(); ++i) {
            // Each row is tagged with its index and shares a single listener. Rows whose type is
            // in selectLists start with the text selected and the check icon shown; a null
            // selectLists starts them all unselected.
            View specialRelativeLayout = layoutInflater.inflate(R.layout.pop_type_one_item_layout, null);
            specialRelativeLayout.setTag(i);
            specialRelativeLayout.setOnClickListener(onClickListener);
            TextView textView = specialRelativeLayout.findViewById(R.id.text);
            ImageView imageView = specialRelativeLayout.findViewById(R.id.item_check);
            String type = lists.get(i);
            if (selectLists != null && selectLists.contains(type)) {
                textView.setSelected(true);
                imageView.setVisibility(View.VISIBLE);
            }
            lists_select.add(specialRelativeLayout);
            textView.setText(type);
            linearLayout.addView(specialRelativeLayout);
        }
        // The listener gets the full row list so that reset and confirm can scan every row.
        onClickListener.setViews(lists_select);
        popupView.findViewById(R.id.sure).setOnClickListener(onClickListener);
        popupView.findViewById(R.id.reset).setOnClickListener(onClickListener);
        // Popups drop down from layoutSix, so the three filter popups all open below the same bar.
        mCurrentShowPopupWindow.showAsDropDown(mFragmentReadResearchLayoutBinding.layoutSix, 0, 0, 0);
        showBackgroundAlpha(mCurrentShowPopupWindow);
    }

    /**
     * 二级类型对话框的点击监听（投资级别）
     */
    private class TypeTWoOnClickListener implements View.OnClickListener {
        private PopupWindow mPopupWindow;
        private TextView[] mTextViews;

        TypeTWoOnClickListener(PopupWindow window, TextView[] textViews) {
            mPopupWindow = window;
            mTextViews = textViews;
        }

        /**
         * Compares by reference, so only the six star views count; the sure and reset buttons fall
         * through to the id checks.
         */
        boolean isSelf(View v) {
            for (TextView text : mTextViews) {
                if (v == text)
                    return true;
            }
            return false;
        }

        /**
         * Collects the text of every selected star in slot order, including hidden slots that are
         * still marked selected, and stores them under the level key.
         */
        private void findSure() {
            List<String> selectText = new ArrayList<>();//选中的类型
            for (TextView textView : mTextViews) {
                if (textView.isSelected()) {
                    selectText.add(textView.getText().toString());
                }
            }
            if (mReadResearchViewModel != null) {
                //投资级别固定key的值为level
                mReadResearchViewModel.putThisType("level", selectText);
            }
        }

        @Override
        public void onClick(View v) {
            if (isSelf(v)) {
                //选中星级
                if (v.isSelected()) {
                    v.setSelected(false);
                } else {
                    v.setSelected(true);
                }
            } else {
                int id = v.getId();
                // The popup is dismissed before findSure runs, so the dismiss listener has reset
                // the direction and hidden the overlay by the time the selection is saved.
                if (id == R.id.sure) {//确定
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    findSure();
                } else if (id == R.id.reset) {
                    for (TextView textView : mTextViews) {
                        textView.setSelected(false);
                    }
                }
            }
        }
    }


    /**
     * 弹出二级类型的对话框
     */
    @Override
    public void showTypeTwoPopWindow(List<String> lists, List<String> selectLists) {
        if (mCurrentShowPopupWindow != null && mCurrentShowPopupWindow.isShowing()) {
            mCurrentShowPopupWindow.dismiss();
            mCurrentShowPopupWindow = null;
        }
        if (lists.size() == 0)
            return;
        // The layout has six fixed star slots, split across layout0 and layout1.
        View container = LayoutInflater.from(getContext()).inflate(R.layout.pop_type_two_layout, null);
        View viewOne = container.findViewById(R.id.layout0);
        viewOne.setVisibility(View.VISIBLE);
        View viewTwo = container.findViewById(R.id.layout1);
        // layout1 is shown only for more than three levels; with four levels, layout1 is visible,
        // slots 0 to 3 are filled and slots 4 and 5 are invisible.
        if (lists.size() > 3) {
            viewTwo.setVisibility(View.VISIBLE);
        } else {
            viewTwo.setVisibility(View.GONE);
        }
        TextView[] textViews = new TextView[6];
        textViews[0] = container.findViewById(R.id.stars0);
        textViews[1] = container.findViewById(R.id.stars1);
        textViews[2] = container.findViewById(R.id.stars2);
        textViews[3] = container.findViewById(R.id.stars3);
        textViews[4] = container.findViewById(R.id.stars4);
        textViews[5] = container.findViewById(R.id.stars5);
        // Levels past the sixth are not shown. Unused slots are INVISIBLE rather than GONE, so the
        // used slots keep their positions. Unlike the first popup, selectLists must be non-null
        // here.
        for (int i = 0; i < textViews.length; ++i) {
            TextView textView = textViews[i];
            int number = i + 1;
            if (number > lists.size()) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                String text = lists.get(i);
                textView.setText(text);
                boolean selected = selectLists.contains(text);
                textView.setSelected(selected);
            }
        }

        mCurrentShowPopupWindow = new PopupWindow();
        mCurrentShowPopupWindow.setContentView(container);
        // This popup and the third one close on an outside touch, unlike the first; the empty
        // PaintDrawable background gives the popup a background, which older Android versions need
        // for outside touches to dismiss it.
        mCurrentShowPopupWindow.setOutsideTouchable(true);
        mCurrentShowPopupWindow.setFocusable(false);
        mCurrentShowPopupWindow.setWidth(ScreenUtil.getScreenWidth(getActivity()));
        mCurrentShowPopupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        PaintDrawable paintDrawable = new PaintDrawable();
        mCurrentShowPopupWindow.setBackgroundDrawable(paintDrawable);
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
        TypeTWoOnClickListener onClickListener = new TypeTWoOnClickListener(mCurrentShowPopupWindow, textViews);
        container.findViewById(R.id.sure).setOnClickListener(onClickListener);
        container.findViewById(R.id.reset).setOnClickListener(onClickListener);
        for (TextView textView : textViews) {
            textView.setOnClickListener(onClickListener);
        }
        mCurrentShowPopupWindow.showAsDropDown(mFragmentReadResearchLayoutBinding.layoutSix, 0, 0, 0);
        showBackgroundAlpha(mCurrentShowPopupWindow);
    }


    /**
     * Toggles a grid cell of the third popup. The cell's first child is a RelativeLayout holding
     * the text view and the check icon, and the adapter's selection is updated together with the
     * view, so later getView calls draw the same state.
     */
    private class TypeThreeItemOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BaseAdapter baseAdapter = (BaseAdapter) parent.getAdapter();
            if (baseAdapter instanceof TypeThreeAdapter) {
                TypeThreeAdapter temp = (TypeThreeAdapter) baseAdapter;
                if (view instanceof RelativeLayout) {
                    RelativeLayout relativeLayout = (RelativeLayout) ((RelativeLayout) view).getChildAt(0);
                    if (relativeLayout.getChildAt(0).isSelected()) {
                        relativeLayout.getChildAt(0).setSelected(false);
                        relativeLayout.getChildAt(1).setVisibility(View.GONE);
                        temp.removeType(position);
                    } else {
                        relativeLayout.getChildAt(0).setSelected(true);
                        relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
                        temp.addType(position);
                    }
                }
            }
        }
    }

    private class TypeThreeAdapter extends BaseAdapter {

        /**
         * The selected type strings, seeded from the caller's selections. They are compared by
         * value, so a selection stays checked across data reloads as long as the string is still
         * listed.
         */
        public List<String> mSelectType = new ArrayList<String>();
        private LayoutInflater mLayoutInflater;
        private List<String> mTypeThree;

        public TypeThreeAdapter(Context context, List<String> list) {
            mLayoutInflater = LayoutInflater.from(context);
            mTypeThree = new ArrayList<>();
            if (list != null)
                mSelectType.addAll(list);
        }

        /**
         * Returns the live selection list itself, so later changes through addType, removeType or
         * emptyType show up in any reference already handed out.
         */
        public List<String> getTypes() {
            return mSelectType;
        }

        public void addType(int position) {
            // Appends without checking for duplicates; the item listener only calls this for a
            // cell that was unselected, which keeps entries unique in normal use.
            mSelectType.add(mTypeThree.get(position));
        }

        public void removeType(int position) {
            // Removes only the first occurrence of the type at that position; the contains check
            // skips types that were never selected.
            String type = mTypeThree.get(position);
            if (mSelectType.contains(type))
                mSelectType.remove(type);
        }

        public void emptyType() {
            mSelectType.clear();
        }

        /**
         * Replaces the shown types and redraws; the selection list is left as it is.
         */
        public void notifyDataChange(List<String> list) {
            mTypeThree.clear();
            mTypeThree.addAll(list);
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
            // A new row is inflated on every call, so the selected state is always drawn again
            // from mSelectType rather than kept in a recycled view.
            convertView = mLayoutInflater.inflate(R.layout.pop_type_one_item_layout, null);
            TextView textView = convertView.findViewById(R.id.text);
            ImageView imageView = convertView.findViewById(R.id.item_check);
            String type = (String) getItem(position);
            boolean check = mSelectType.contains(type);
            textView.setSelected(check);
            imageView.setVisibility(check ? View.VISIBLE : View.GONE);
            textView.setText(type);
            return convertView;
        }
    }

    /**
     * Handles sure and reset in the third popup. Every click ends by storing the adapter's current
     * selection under the industry key: sure first dismisses the popup, and any other click clears
     * the selection first.
     */
    private class TypeThreeOnClickListener implements View.OnClickListener {

        private PopupWindow mPopupWindow;
        private TypeThreeAdapter mTypeThreeAdapter;

        public TypeThreeOnClickListener(PopupWindow window, TypeThreeAdapter adapter) {
            mPopupWindow = window;
            mTypeThreeAdapter = adapter;
        }

        private void finalSure() {
            List<String> types = mTypeThreeAdapter.getTypes();
            if (mReadResearchViewModel != null) {
                //行业key -- industry
                mReadResearchViewModel.putThisType("industry", types);
            }
        }

        @Override
        public void onClick(View v) {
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
            finalSure();
        }
    }

    /**
     * 弹出三级类型的对话框
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void showTypeThreadPopWindow(List<String> lists, List<String> selectLists) {
        if (mCurrentShowPopupWindow != null && mCurrentShowPopupWindow.isShowing()) {
            mCurrentShowPopupWindow.dismiss();
            mCurrentShowPopupWindow = null;
        }

        // Unlike the first two popups, this one opens even when the list is empty.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_type_three_layout, null);

        GridView gridView = popupView.findViewById(R.id.container);
        gridView.setOnItemClickListener(new TypeThreeItemOnClickListener());
        // The adapter starts with the caller's selections, and notifyDataChange then loads the
        // list, so cells whose text is in selectLists are drawn checked.
        TypeThreeAdapter adapter = new TypeThreeAdapter(getActivity(), selectLists);
        gridView.setAdapter(adapter);
        adapter.notifyDataChange(lists);

        mCurrentShowPopupWindow = new PopupWindow();
        mCurrentShowPopupWindow.setContentView(popupView);
        mCurrentShowPopupWindow.setOutsideTouchable(true);
        mCurrentShowPopupWindow.setFocusable(false);
        mCurrentShowPopupWindow.setWidth(ScreenUtil.getScreenWidth(getActivity()));
        mCurrentShowPopupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        PaintDrawable paintDrawable = new PaintDrawable();
        mCurrentShowPopupWindow.setBackgroundDrawable(paintDrawable);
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

        // The grid's cell toggling is handled by TypeThreeItemOnClickListener; this listener
        // covers only sure and reset.
        TypeThreeOnClickListener onClickListener = new TypeThreeOnClickListener(mCurrentShowPopupWindow, adapter);
        popupView.findViewById(R.id.sure).setOnClickListener(onClickListener);
        popupView.findViewById(R.id.reset).setOnClickListener(onClickListener);
        mCurrentShowPopupWindow.showAsDropDown(mFragmentReadResearchLayoutBinding.layoutSix, 0, 0, 0);
        showBackgroundAlpha(mCurrentShowPopupWindow);
    }

    /**
     * 一级类型对话框的点击监听
     */
    private class TypeOneOnClickListener implements View.OnClickListener {
        private List<View> mViews;
        private PopupWindow mPopupWindow;

        public TypeOneOnClickListener(PopupWindow window) {
            mPopupWindow = window;
        }

        public void setViews(List<View> views) {
            mViews = views;
        }

        /**
         * Each row is a RelativeLayout whose first child is an inner RelativeLayout; that layout's
         * first child is the text view read here and its second child is the check icon.
         */
        private void finalSure() {
            List<String> selectText = new ArrayList<>();//选中的类型
            for (View view : mViews) {
                if (view instanceof RelativeLayout) {
                    RelativeLayout childGroup = (RelativeLayout) view;
                    RelativeLayout temp = (RelativeLayout) childGroup.getChildAt(0);
                    TextView selectTextView = (TextView) temp.getChildAt(0);
                    if (selectTextView.isSelected()) {
                        selectText.add(selectTextView.getText().toString());
                    }
                }
            }
            if (mReadResearchViewModel != null) {
                //投资方向key -- category
                mReadResearchViewModel.putThisType("category", selectText);
            }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Rows are told apart from the buttons by type; a row tap only changes the view and
            // saves nothing until sure or reset is pressed.
            if (v instanceof RelativeLayout) {//选中
                RelativeLayout childGroup = (RelativeLayout) v;
                RelativeLayout temp = (RelativeLayout) childGroup.getChildAt(0);
                if (temp.getChildAt(0).isSelected()) {
                    temp.getChildAt(0).setSelected(false);
                    temp.getChildAt(1).setVisibility(View.GONE);
                } else {
                    temp.getChildAt(0).setSelected(true);
                    temp.getChildAt(1).setVisibility(View.VISIBLE);
                }
            } else {
                // Sure dismisses first and then saves. Reset clears every row and then saves the
                // empty selection, so this reset also clears the stored filter, unlike the star
                // popup.
                if (id == R.id.sure) {//确定
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                } else if (id == R.id.reset) {
                    for (View view : mViews) {
                        if (view instanceof RelativeLayout) {
                            RelativeLayout childGroup = (RelativeLayout) view;
                            RelativeLayout temp = (RelativeLayout) childGroup.getChildAt(0);
                            temp.getChildAt(0).setSelected(false);
                            temp.getChildAt(1).setVisibility(View.GONE);
                        }
                    }
                }
                finalSure();
            }
        }
    }

    @Override
    public void hideBannerAds() {
        // Both banner methods do nothing for the report list, whose header binding is null.
        if (mHotResearchHeaderBinding != null) {
            mHotResearchHeaderBinding.topPagerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBannerAds() {
        if (mHotResearchHeaderBinding != null) {
            mHotResearchHeaderBinding.topPagerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(final String text) {
        // Posting to the UI thread lets the view models report errors from any thread; a missing
        // or finishing activity drops the toast.
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(activity.getApplicationContext(), text);
                }
            });
        }
    }

    /**
     * Returns null for the hot-topic list, which has no read view model.
     */
    public HashMap<String, ArrayList<String>> getSelectTypes() {
        if (mReadResearchViewModel != null) {
            return mReadResearchViewModel.getSelectConfigType();
        }
        return null;
    }

    @Override
    public void setRefreshByHotType() {
        if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentReadResearchLayoutBinding.pullRefreshList.setRefreshing(true);
        }
    }

    @EventTag
    public void requestReadResearchList() {
        mLoadingUtils.show("正在加载中");
        mReadResearchViewModel.requestType();//请求types
        mReadResearchViewModel.requestList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the binding in onCreate; a RemoteException while unregistering is ignored
        // because the fragment is being torn down anyway.
        if (mType == 1) {
            getActivity().unbindService(mServiceConnection);
            try {
                if (mReportPlayerService != null && mReportListener != null)
                    mReportPlayerService.unregisterListener(mReportListener);
            } catch (RemoteException p) {
            }
        }
    }

    @Override
    public void updateUpOrDownIcon(int pos) {

    }

    @Override
    public void hotTopicListUpdate(List<HotResearchTopicModel.HotResearchTopicListModel> list, boolean isMore) {
        // The loading dialog is closed before the null check, so it never stays open after a
        // response, even once the view is gone.
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
        if (mFragmentHotResearchLayoutBinding == null)
            return;
        mFragmentHotResearchLayoutBinding.pullRefreshList.onRefreshComplete(300L);
        if (mHotResearchAdapter != null) {
            mHotResearchAdapter.updateItems(list, isMore);
            // With no rows in total, a no-data footer replaces load-more. Otherwise a page of 10
            // or more turns load-more on, and a shorter page shows the no-more footer and turns it
            // off; a page of 10 allows another request, a page of 7 ends paging. This rule uses
            // the size of this page, not the adapter total.
            if (mHotResearchAdapter.getCount() == 0) {
                if (mFragmentHotResearchLayoutBinding != null) {
                    mFragmentHotResearchLayoutBinding.pullRefreshList.showNoMoreFooter("暂无数据");
                    mFragmentHotResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(null);
                }
            } else if (list.size() >= 10) {
                mFragmentHotResearchLayoutBinding.pullRefreshList.showLoadMoreFooter();
                mFragmentHotResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(mHotResearchViewModel);
            } else {
                mFragmentHotResearchLayoutBinding.pullRefreshList.showNoMoreFooter(getString(R.string.no_data_more));
                mFragmentHotResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(null);
            }
        }
    }

    @Override
    public void hotTopicListFail(String msg) {
        showToast(msg);
        if (mFragmentHotResearchLayoutBinding != null) {
            mFragmentHotResearchLayoutBinding.pullRefreshList.onRefreshComplete(300L);
        }
        // A failure with nothing loaded yet shows the retry text through the loading dialog; once
        // rows exist, the list only shows the no-more footer.
        if (mLoadingUtils != null) {
            if (mHotResearchAdapter != null) {
                if (mHotResearchAdapter.getCount() == 0) {
                    mLoadingUtils.scheduleDefaultDismissWithText("加载失败,点击重试");
                } else {
                    mFragmentHotResearchLayoutBinding.pullRefreshList.showNoMoreFooter(getString(R.string.no_data_more));
                }
            } else {
                mLoadingUtils.scheduleDefaultDismissWithText("加载失败,点击重试");
            }
        } else if (mFragmentHotResearchLayoutBinding != null) {
            mFragmentHotResearchLayoutBinding.pullRefreshList.showNoMoreFooter(getString(R.string.no_data_more));
        }
    }

    @Override
    public void readResearchListUpdate(List<ResearchModel> list, boolean isMore) {
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
        // A null list still closes the dialog and hides the overlay but leaves the rows and
        // footers unchanged.
        if (mFragmentReadResearchLayoutBinding != null && list != null) {
            mFragmentReadResearchLayoutBinding.pullRefreshList.onRefreshComplete(300L);
            if (mReadResearchAdapter != null) {
                // The playing track id is read from the service so the adapter can mark the
                // playing row in the new data; if the service is not connected or the call fails,
                // the id stays null.
                String trackId = null;
                try {
                    if (mReportPlayerService != null) {
                        trackId = mReportPlayerService.getTrackId();
                    }
                } catch (RemoteException e) {
                }
                mReadResearchAdapter.updateData(list, isMore, trackId);
                // The same 10-item rule as the hot list applies, but an empty result puts the
                // empty-state view in as a list footer instead of a text footer.
                if (mReadResearchAdapter.getCount() == 0) {
                    if (mFragmentReadResearchLayoutBinding != null) {
                        // The flag keeps the empty view from being added twice on repeated empty
                        // loads; load-more is turned off while it is showing.
                        if (!mHasAddEmptyView) {
                            mFragmentReadResearchLayoutBinding.pullRefreshList.hideFooter();
                            mListView.addFooterView(mReadResearchEmptyBinding.getRoot());
                            mHasAddEmptyView = true;
                            mFragmentReadResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(null);
                        }
                        // The tag adapter for the empty view's grid is created once and kept for
                        // later empty results.
                        if (mResearchEmptyTagAdapter == null) {
                            mResearchEmptyTagAdapter = new ResearchEmptyTagAdapter(getActivity());
                            mReadResearchEmptyBinding.gridView.setAdapter(mResearchEmptyTagAdapter);
                        }
                    }
                } else {
                    // Rows have arrived, so the empty-state footer is taken off before the paging
                    // footer is chosen.
                    if (mHasAddEmptyView) {
                        mListView.removeFooterView(mReadResearchEmptyBinding.getRoot());
                        mHasAddEmptyView = false;
                    }
                    if (list.size() >= 10) {
                        mFragmentReadResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(mReadResearchViewModel);
                        mFragmentReadResearchLayoutBinding.pullRefreshList.showLoadMoreFooter();
                    } else {
                        mFragmentReadResearchLayoutBinding.pullRefreshList.showNoMoreFooter(getString(R.string.no_data_more));
                        mFragmentReadResearchLayoutBinding.pullRefreshList.setRefreshViewLoadMore(null);
                    }
                }
            }
        }
        // Any filter overlay left over from a popup is hidden after each load, whatever the
        // result.
        hideBackgroundAlpha();
    }

    @Override
    public void readResearchListUpdate(String trackId) {
        if (mReadResearchAdapter != null) {
            mReadResearchAdapter.setPlayingId(trackId);
        }
    }

    @Override
    public void readResearchListFail(String msg) {
        showToast(msg);
        if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentReadResearchLayoutBinding.pullRefreshList.onRefreshComplete(300L);
        }
        if (mLoadingUtils != null) {
            if (mReadResearchAdapter != null) {
                // The retry text appears only when there are no rows and no empty view; otherwise
                // the failure counts as a failed load-more on the visible list.
                if (mReadResearchAdapter.getCount() == 0 && !mHasAddEmptyView) {
                    mLoadingUtils.scheduleDefaultDismissWithText("加载失败,点击重试");
                } else {
                    mFragmentReadResearchLayoutBinding.pullRefreshList.onLoadMoreFailed();
                }
            } else {
                mLoadingUtils.scheduleDefaultDismissWithText("加载失败,点击重试");
            }
        } else if (mFragmentReadResearchLayoutBinding != null) {
            mFragmentHotResearchLayoutBinding.pullRefreshList.onLoadMoreFailed();
        }
        hideBackgroundAlpha();
    }

    //------------------播放----------------------start
    ReportPlayer mReportPlayerService;
    /**
     * Receives player events from the service. Binder calls come in off the UI thread, so each
     * change is posted through handler before it touches the adapter.
     */
    ReportPlayerListener.Stub mReportListener = new ReportPlayerListener.Stub() {

        @Override
        public void onPlayerStatus(final String id, final int status) throws RemoteException {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Statuses 1 and 2 mark the given id as the playing row; any other status
                    // clears the mark.
                    if (status == 2 || status == 1) {
                        if (mReadResearchAdapter != null) {
                            mReadResearchAdapter.setPlayingId(id);
                        }
                    } else {
                        if (mReadResearchAdapter != null) {
                            mReadResearchAdapter.setPlayingId(null);
                        }
                    }
                }
            });
        }

        @Override
        public void onProgress(String id, int position, long total) throws RemoteException {
        }
    };

    ResearchAdapter mReadResearchAdapter;
    private ResearchSource mResearchListSource;

    /**
     * Bound only for the report list. On connection it marks the current track if the service is
     * in state 1 or 2, then registers mReportListener for later changes.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The IBinder is wrapped in the AIDL ReportPlayer proxy, and calls on it can throw
            // RemoteException.
            mReportPlayerService = ReportPlayer.Stub.asInterface(service);
            try {
                int state = mReportPlayerService.getState();
                // playing states reported by the service
                if (state == 2 || state == 1) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mReadResearchAdapter != null) {
                                try {
                                    mReadResearchAdapter.setPlayingId(mReportPlayerService.getTrackId());
                                } catch (RemoteException p) {
                                }
                            } else if (mReadResearchAdapter != null) {
                                // Without an adapter there is no row to mark, so nothing is
                                // done here.
                                mReadResearchAdapter.setPlayingId(null);
                            }
                        }
                    });
                }
                // The listener is registered after the first state check, so later status changes
                // reach the adapter through onPlayerStatus.
                mReportPlayerService.registerListener(mReportListener);
            } catch (RemoteException p) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            try {
                // Unregistering on a lost connection may fail with a RemoteException, which is
                // ignored; the reference is then cleared so the other methods skip the service.
                mReportPlayerService.unregisterListener(mReportListener);
            } catch (RemoteException p) {
            }
            mReportPlayerService = null;
        }
    };

}
