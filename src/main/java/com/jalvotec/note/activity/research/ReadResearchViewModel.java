/*
 * Backs a research-list screen through data binding. It keeps the user's filter choices in four
 * keyed lists (category, level, industry, label), turns them into paged list requests on a
 * ResearchSource, and sends results, failures and filter options back through a
 * ResearchChildInterface. Filters change from the filter popups via putThisType, from hot-type
 * chips built by the setHotTypes binding adapter, and from the clear and remove actions on the
 * selected-tag grid; each change updates the header labels and either reloads at once or asks the
 * host to refresh. Pull-to-refresh and load-more drive paging through a one-based page counter
 * that the request methods and result callbacks share. A broadcast receiver registered in the
 * constructor passes media player state to the list, so unRegisterMediaStatusReceiver must be
 * called before the context goes away.
 */
package com.jalvotec.note.activity.research;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableField;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.adapter.ReadResearchAdapter;
import com.jalvotec.note.adapter.ResearchEmptyTagAdapter;
import com.jalvotec.note.entity.ReadResearchTypeModel;
import com.jalvotec.note.entity.ResearchEmptyTagModel;
import com.jalvotec.note.entity.ResearchModel;
import com.jalvotec.note.service.media.MediaPlayerManager;
import com.jalvotec.note.service.media.MediaStatusReceiver;
import com.jalvotec.note.util.LogUtil;
import com.jalvotec.note.util.RomUtils;
import com.jalvotec.note.view.FixGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves at once as click listener for hot-type chips and list rows, refresh and load-more
 * listener, result callback for the source, and media status listener, so all these events read
 * and write the same filter map and page counter.
 */
public class ReadResearchViewModel extends android.databinding.BaseObservable implements View.OnClickListener
        , AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener, ResearchListResultCallBack
        , ReadResearchAdapter.OnResearchActionListener, MediaStatusReceiver.StatusListener  {

    public static final String CATEGORY = "category";
    public static final String LEVEL = "level";
    public static final String INDUSTRY = "industry";
    public static final String LABEL = "label";

    /**
     * The page size is kept as text because requestList takes its paging arguments as strings.
     */
    private static final String PAGE_COUNT = "10";
    Context mContext;
    public ObservableBoolean showHotType = new ObservableBoolean();
    public ObservableField<String> mTypeOne = new ObservableField<>();
    /**
     * Header label colours start as black; updateTypeParentLayout switches a header to the
     * highlight colour while its filter has any selection, and back to black when the filter is
     * emptied.
     */
    public ObservableInt mTypeOneColor = new ObservableInt(Color.parseColor("#000000"));
    public ObservableField<String> mTypeTwo = new ObservableField<>();
    public ObservableInt mTypeTwoColor = new ObservableInt(Color.parseColor("#000000"));
    public ObservableField<String> mTypeThree = new ObservableField<>();
    public ObservableInt mTypeThreeColor = new ObservableInt(Color.parseColor("#000000"));

    /**
     * Holds which header filter (1, 2 or 3) is open; selectType and changeTypeDirection write it.
     */
    public ObservableInt mWhichTypeSelect = new ObservableInt();
    public ObservableBoolean showTypes = new ObservableBoolean(false);

    public ObservableBoolean mTypeOneIconStatus = new ObservableBoolean();
    public ObservableBoolean mTypeTwoIconStatus = new ObservableBoolean();
    public ObservableBoolean mTypeThreeIconStatus = new ObservableBoolean();

    /**
     * Holds the hot-type options from the last type response; the bindable getter hands them to
     * the setHotTypes adapter.
     */
    public ArrayList<String> hotTypes = new ArrayList<>();
    private List<String> mTypeCategory = new ArrayList<>();
    private List<String> mTypeLevel = new ArrayList<>();
    private List<String> mTypeIndustry = new ArrayList<>();
    /**
     * A one-based page counter: requestList resets it to 1, requestMoreList advances it, and
     * researchListFail steps it back after a failed follow-up page.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Once true, onRefresh stops re-requesting the filter options; the first refresh sets it, and
     * so does any filter change made through the chips, the tag grid or emptyClearAll.
     */
    private boolean mHasLoadBySelectType = false;
    @Bindable
    public List<String> hasSelectHotTypes = new ArrayList<>();
    private ResearchSource mResearchListSource;
    private ResearchChildInterface mResearchChildInterface;
    /**
     * Keyed by the four constants, each starting with an empty list. putThisType and
     * deleteThisType do nothing for any other key, because get returns null for it.
     */
    private HashMap<String, ArrayList<String>> mSelectConfig = new HashMap<String, ArrayList<String>>(){{
        put(CATEGORY,new ArrayList<String>());
        put(LEVEL, new ArrayList<String>());
        put(INDUSTRY, new ArrayList<String>());
        put(LABEL,new ArrayList<String>());
    }};
    private MediaStatusReceiver mMediaStatusReceiver;

    /**
     * The source gets this object as its result callback before any request can be made. The
     * receiver registered here has to be released through unRegisterMediaStatusReceiver.
     */
    public ReadResearchViewModel(Context mContext, ResearchChildInterface researchChildInterface,ResearchSource source) {
        this.mContext = mContext;
        this.mResearchListSource = source;
        this.mResearchListSource.setResearchListResultCallBack(this);
        this.mResearchChildInterface = researchChildInterface;
        // These are the default header texts shown while a filter has no selection;
        // updateTypeParentLayout restores the same strings when a list is emptied.
        mTypeOne.set("分类");
        mTypeTwo.set("评级");
        mTypeThree.set("行业");

        mMediaStatusReceiver = new MediaStatusReceiver(this);
        mContext.registerReceiver(mMediaStatusReceiver, MediaStatusReceiver.createIntentFilter());
    }

    public List<String> getHasSelectHotTypes() {
        return hasSelectHotTypes;
    }

    public HashMap<String, ArrayList<String>> getSelectConfigType() {
        return mSelectConfig;
    }

    /**
     * Restores filters from a saved map, and a null map does nothing. For a known key the saved
     * list object itself is stored, so later edits go into that same list. The header refresh runs
     * for every key, but only category, level and industry change a header.
     */
    public void updateSavedConfigs(HashMap<String, ArrayList<String>> savedConfigs){
        if (savedConfigs != null){
            for (String key : savedConfigs.keySet()) {
                ArrayList<String> data = savedConfigs.get(key);
                if (mSelectConfig.containsKey(key)) {
                    mSelectConfig.put(key,data);
                }
                updateTypeParentLayout(key,data);
            }
        }
    }

    /**
     * Appends without checking for duplicates, so picking a value twice stores it twice, and
     * deleteThisType then removes only the first copy. Neither method reloads the list or updates
     * the headers.
     */
    public void putThisType(String selectKey,String selectValue){
        List<String> data = mSelectConfig.get(selectKey);
        if (data != null) {
            data.add(selectValue);
        }
    }

    public void deleteThisType(String deleteKey,String deleteValue){
        List<String> data = mSelectConfig.get(deleteKey);
        if (data != null) {
            data.remove(deleteValue);
        }
    }

    /**
     * Copies the given values into the key's existing list, updates the header and reloads from
     * page 1 at once. For an unknown key nothing is stored, but the header update and the reload
     * still run.
     */
    public void putThisType(String selectKey,List<String> selectValue){
        List<String> data = mSelectConfig.get(selectKey);
        if (data != null) {
            data.clear();
            data.addAll(selectValue);
        }
        updateTypeParentLayout(selectKey,selectValue);
        requestList();
    }

    /**
     * For example, a category selection of ["A","B"] turns the icon on, sets the highlight colour
     * and shows "A、 ...". A selection of ["A"] shows "A", and an empty list restores the default
     * text, black and icon off. LABEL and any other key pass through without change.
     */
    private void updateTypeParentLayout(String key, List<String> selectValue) {
        if (CATEGORY.equals(key)){
            if (selectValue.isEmpty()){
                mTypeOne.set("分类");
                mTypeOneColor.set(Color.parseColor("#000000"));
                mTypeOneIconStatus.set(false);
            }else {
                mTypeOneIconStatus.set(true);
                mTypeOneColor.set(Color.parseColor("#e93030"));
                if (selectValue.size() == 1){
                    mTypeOne.set(selectValue.get(0));
                }else {
                    mTypeOne.set(selectValue.get(0) + "、 ...");
                }
            }

        }else if (LEVEL.equals(key)){
            if (selectValue.isEmpty()){
                mTypeTwo.set("评级");
                mTypeTwoColor.set(Color.parseColor("#000000"));
                mTypeTwoIconStatus.set(false);
            }else {
                mTypeTwoIconStatus.set(true);
                mTypeTwoColor.set(Color.parseColor("#e93030"));
                if (selectValue.size() == 1){
                    mTypeTwo.set(selectValue.get(0));
                }else {
                    mTypeTwo.set(selectValue.get(0) + "、 ...");
                }
            }

        }else if (INDUSTRY.equals(key)){
            if (selectValue.isEmpty()){
                mTypeThree.set("行业");
                mTypeThreeColor.set(Color.parseColor("#000000"));
                mTypeThreeIconStatus.set(false);
            }else {
                mTypeThreeIconStatus.set(true);
                mTypeThreeColor.set(Color.parseColor("#e93030"));
                if (selectValue.size() == 1){
                    mTypeThree.set(selectValue.get(0));
                }else {
                    mTypeThree.set(selectValue.get(0) + "、 ...");
                }
            }
        }
    }

    @Bindable
    public ArrayList<String> getHotTypes(){
        return hotTypes;
    }

    /**
     * Records which filter is open and tells the host to flip its arrow icon. Values 1, 2 and 3
     * open the category, level and industry popups with all options plus the live selection list;
     * any other value opens nothing.
     */
    public void selectType(View view,int which){
        mWhichTypeSelect.set(which);
        if (mResearchChildInterface != null) {
            mResearchChildInterface.updateUpOrDownIcon(which);
            if (which == 1) {
                mResearchChildInterface.showTypeOnePopWindow(mTypeCategory, mSelectConfig.get(CATEGORY));
            } else if (which == 2) {
                mResearchChildInterface.showTypeTwoPopWindow(mTypeLevel, mSelectConfig.get(LEVEL));
            } else if (which == 3) {
                mResearchChildInterface.showTypeThreadPopWindow(mTypeIndustry, mSelectConfig.get(INDUSTRY));
            }
        }
    }

    public void requestType(){
        if (mResearchListSource != null){
            mResearchListSource.requestType();
        }
    }

    /**
     * Always starts over at page 1 with all four filter lists, so a filter change never continues
     * from a later page.
     */
    public void requestList(){
        if (mResearchListSource != null){
            mCurrentPageIndex = 1;
            mResearchListSource.requestList("" + mCurrentPageIndex, PAGE_COUNT,
                    mSelectConfig.get(CATEGORY), mSelectConfig.get(LEVEL),
                    mSelectConfig.get(INDUSTRY),mSelectConfig.get(LABEL));
        }
    }

    /**
     * The counter goes up before the request, so researchList sees a page above 1; if the request
     * fails, researchListFail undoes the step.
     */
    public void requestMoreList(){
        if (mResearchListSource != null){
            mCurrentPageIndex++;
            mResearchListSource.requestList("" + mCurrentPageIndex, PAGE_COUNT,
                    mSelectConfig.get(CATEGORY), mSelectConfig.get(LEVEL),
                    mSelectConfig.get(INDUSTRY),mSelectConfig.get(LABEL));
        }

    }


    @Override
    public void researchList(List<ResearchModel> researchModels) {
        if (mResearchChildInterface != null){
            String test = MediaPlayerManager.getInstance().getPlayingId();
            boolean isPlaying = MediaPlayerManager.getInstance().isPlaying();
            test = isPlaying ? test : null;
            mResearchChildInterface.readResearchListUpdate(researchModels,mCurrentPageIndex !=1,test);
            hasSelectHotTypes.clear();
            hasSelectHotTypes.addAll(mSelectConfig.get(LABEL));
            notifyPropertyChanged(14);
        }
    }

    @Override
    public void researchListFail(String foreDesc) {
        if (mResearchChildInterface != null){
            mResearchChildInterface.readResearchListFail(foreDesc);
        }
        if (mCurrentPageIndex != 1){
            mCurrentPageIndex--;
        }
    }

    @Override
    public void researchType(ReadResearchTypeModel model) {
        showTypes.set(false);
        if (model != null){
            if (model.sign != null){
                hotTypes.clear();
                hotTypes.addAll(model.sign);
                notifyPropertyChanged(16);
                showHotType.set(hotTypes.size() > 0);
            }
            if (model.level != null){
                mTypeLevel.clear();
                mTypeLevel.addAll(model.level);
            }
            if (model.category != null){
                mTypeCategory.clear();
                mTypeCategory.addAll(model.category);
            }
            if (model.industry != null){
                mTypeIndustry.clear();
                mTypeIndustry.addAll(model.industry);
            }
        }

    }

    @Override
    public void researchTypeFail(String foreDesc) {
        if (mResearchChildInterface != null){
            mResearchChildInterface.showToast(foreDesc);
        }
    }

    public void changeTypeDirection(int directionPosition) {
        mWhichTypeSelect.set(directionPosition);
    }

    /**
     * Ignores the bound list value and rebuilds the grid's tags from m's whole filter map,
     * covering all four keys. Nothing happens unless the grid already has a
     * ResearchEmptyTagAdapter.
     */
    @BindingAdapter(
            value = {
                    "select_hot_type",
                    "select_hot_type_callback",
            }
    )
    public static void notifyHasSelectHotTypes(FixGridView allTypeGridView,List<String> list,ReadResearchViewModel m){
        ListAdapter listAdapter = allTypeGridView.getAdapter();
        if (listAdapter != null && listAdapter instanceof ResearchEmptyTagAdapter){
            ResearchEmptyTagAdapter allTypeAdapter = (ResearchEmptyTagAdapter) listAdapter;
            allTypeAdapter.setData(m.getSelectConfigTypeList());
        }
    }

    /**
     * A null list leaves the layout untouched, and an empty list only hides the row and keeps the
     * old chips. For a non-empty list the row is cleared, and when m is present one chip per hot
     * type is inflated, tagged with its text and wired to m.onClick; with m null the row ends up
     * empty.
     */
    @BindingAdapter(
            value = {
                    "hot_types",
                    "hot_types_callback",
            }
    )
    public static void setHotTypes(LinearLayout homeResearchHotTypeLayout,
                                   List<String> mHotTypes,
                                   ReadResearchViewModel m){
        if (mHotTypes == null){
            return;
        }
        if (mHotTypes.isEmpty()){
            if (m != null){
                m.showHotType.set(false);
            }
        }else {
            homeResearchHotTypeLayout.removeAllViews();
            if (m != null){
                m.showHotType.set(true);
                LayoutInflater inflater = LayoutInflater.from(homeResearchHotTypeLayout.getContext());
                for (int index = 0; index < mHotTypes.size(); index++) {
                    String hotType = mHotTypes.get(index);
                    View view = inflater.inflate(R.layout.read_research_hot_type_layout, null);
                    TextView textView = (TextView) view.findViewById(R.id.stars_one);
                    textView.setText(hotType);
                    view.setTag(hotType);
                    view.setOnClickListener(m);
                    homeResearchHotTypeLayout.addView(view);
                }
            }

        }
    }

    /**
     * Only LinearLayout views are handled, which the chips built in setHotTypes are; the tag
     * carries the value and the first child holds the selected state. A tap toggles the value in
     * or out of LABEL and then asks the host to refresh instead of reloading here.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof LinearLayout){
            String value = v.getTag().toString();
            View hotTypeTv = ((LinearLayout) v).getChildAt(0);
            if (hotTypeTv.isSelected()) {
                hotTypeTv.setSelected(false);
                deleteThisType(LABEL,value);
            } else {
                hotTypeTv.setSelected(true);
                putThisType(LABEL,value);
            }
            if (mResearchChildInterface != null){
                mHasLoadBySelectType = true;
                mResearchChildInterface.setRefreshByHotType();
            }
            hasSelectHotTypes.clear();
            hasSelectHotTypes.addAll(mSelectConfig.get(LABEL));
            notifyPropertyChanged(14);
        }
    }

    /**
     * Clears the lists in place, so any list objects shared with the popups or with a restored
     * config are emptied too, then resets the headers and has the host refresh and redraw the
     * chips.
     */
    public void emptyClearAll(View view){
        mSelectConfig.get(INDUSTRY).clear();
        mSelectConfig.get(CATEGORY).clear();
        mSelectConfig.get(LABEL).clear();
        mSelectConfig.get(LEVEL).clear();
        updateTypeParentLayout(INDUSTRY,mSelectConfig.get(INDUSTRY));
        updateTypeParentLayout(CATEGORY,mSelectConfig.get(CATEGORY));
        updateTypeParentLayout(LABEL,mSelectConfig.get(LABEL));
        updateTypeParentLayout(LEVEL,mSelectConfig.get(LEVEL));
        if (mResearchChildInterface != null){
            mHasLoadBySelectType = true;
            mResearchChildInterface.setRefreshByHotType();
            mResearchChildInterface.updateHotTypesView(mSelectConfig.get(LABEL));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * 每个条目的删除点击
         */
        if (parent instanceof GridView) {
            // The grid is the selected-tag view; each item view carries a ResearchEmptyTagModel
            // tag with the filter key and value to drop.
            ResearchEmptyTagModel itemClickedModel = (ResearchEmptyTagModel) view.getTag();
            String key = itemClickedModel.key;
            String value = itemClickedModel.value;
            deleteThisType(key,value);
            updateTypeParentLayout(key,mSelectConfig.get(key));
            if (mResearchChildInterface != null) {
                mHasLoadBySelectType = true;
                mResearchChildInterface.setRefreshByHotType();
                mResearchChildInterface.updateHotTypesView(mSelectConfig.get(LABEL));
            }
            hasSelectHotTypes.clear();
            hasSelectHotTypes.addAll(mSelectConfig.get(LABEL));
            notifyPropertyChanged(14);
        }else {
            // Outside the grid the parent is taken to be a list whose adapter is wrapped for
            // header views.
            HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) (parent.getAdapter());
            BaseAdapter wrappedAdapter = (BaseAdapter) listAdapter.getWrappedAdapter();
            ListView listView = (ListView)parent;
            if (wrappedAdapter instanceof ReadResearchAdapter) {
                // Header rows shift positions. With one header, a tap at position 3 maps to item
                // 2, and a tap on the header itself gives -1 and is ignored.
                position = position - listView.getHeaderViewsCount();
                ReadResearchAdapter adapter = (ReadResearchAdapter) wrappedAdapter;
                if (position > adapter.getCount() - 1 || position < 0) {
                    return;
                }
                ResearchModel mResearchModel = (ResearchModel) adapter.getItem(position);
                Intent intent = new Intent(mContext, ResearchDetailsActivity.class);
                intent.putExtra("id", "" + mResearchModel.id);
                mContext.startActivity(intent);
            }

        }
    }

    @Override
    public void goToDetails(String id) {
        if (checkFloatWindowPermission(mContext)) {
            Intent intent = new Intent(mContext, ResearchDetailsActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("auto_play",true);
            mContext.startActivity(intent);
        }

    }
    /**
     * Returns false after showing a dialog that can't be dismissed, whose button opens the system
     * overlay settings for this package. Systems below the runtime check return true directly.
     */
    private boolean checkFloatWindowPermission(Context context){
        // Overlay permission only needs a runtime check on newer systems
        if (RomUtils.isMarshmallowOrAbove()) {
            boolean canDrawOverlays = Settings.canDrawOverlays(context);
            if (!canDrawOverlays){
                new MaterialDialog.Builder(context)
                        .content("您还没有开启悬浮窗权限")
                        .cancelable(false)
                        .positiveText("开启")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                                mContext.startActivity(intent);
                            }
                        })
                        .show();
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!mHasLoadBySelectType){
            requestType();
            mHasLoadBySelectType = true;
        }
        requestList();
    }

    @Override
    public void loadmore() {
        requestMoreList();
    }


    /**
     * Flattens the filter map into one key/value tag per selected value; for example, category
     * ["A"] and label ["x","y"] give three tags. HashMap iteration order decides which key's tags
     * come first.
     */
    public List<ResearchEmptyTagModel> getSelectConfigTypeList() {
        ArrayList<ResearchEmptyTagModel> list = new ArrayList<>();
        if (mSelectConfig.isEmpty()){
            return list;
        }
        for (String key : mSelectConfig.keySet()) {
            List<String> data = mSelectConfig.get(key);
            for (String s : data) {
                ResearchEmptyTagModel emptyTagModel = new ResearchEmptyTagModel();
                emptyTagModel.key = key;
                emptyTagModel.value = s;
                list.add(emptyTagModel);
            }
        }
        return list;
    }

    @Override
    public void receiveStop() {
        LogUtil.log("fuck_mp3","receiveStop");
        if (mResearchChildInterface != null){
            mResearchChildInterface.readResearchListUpdate(null);
        }
    }

    @Override
    public void receivePlaying() {
        LogUtil.log("fuck_mp3","receivePlaying");
        if (mResearchChildInterface != null){
            mResearchChildInterface.readResearchListUpdate(MediaPlayerManager.getInstance().getPlayingId());
        }
    }

    @Override
    public void receivePause() {
        if (mResearchChildInterface != null){
            mResearchChildInterface.readResearchListUpdate(null);
        }
    }

    @Override
    public void receiveComplete() {
        // Completion only logs, so the list keeps whatever mark the last playing, pause or stop
        // event left.
        LogUtil.log("fuck_mp3","receiveComplete");
    }

    /**
     * Call this once per constructed instance. The null check does not guard a second call,
     * because Context.unregisterReceiver throws for a receiver that is no longer registered.
     */
    public void unRegisterMediaStatusReceiver() {
        if (mMediaStatusReceiver != null) {
            mContext.unregisterReceiver(mMediaStatusReceiver);
        }
    }
}
