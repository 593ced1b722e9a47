/*
 * Drives a research-report list screen. It keeps the user's filter picks for three dropdown tabs
 * (category, level, industry) plus free hot tags, shows them as bound text, colour and icon state,
 * and asks a ResearchSource for filter options and paged lists. The source answers through the
 * ResearchListResultCallBack methods, which pass results to the ResearchChildInterface host or
 * refresh the bound hot-tag fields. mSelectConfig is the shared state: pop-ups, tag clicks, the
 * selected-tag grid and clear-all all edit its lists, and both list requests send all four of
 * them. Pull-to-refresh restarts at page 1, load-more advances mCurrentPageIndex, and a failed
 * request rolls that index back.
 */
package com.jalvotec.dkwg.activity.research;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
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
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.ResearchAdapter;
import com.jalvotec.dkwg.adapter.ResearchEmptyTagAdapter;
import com.jalvotec.dkwg.entity.ReadResearchTypeModel;
import com.jalvotec.dkwg.entity.ResearchEmptyTagModel;
import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.util.RomUtils;
import com.app.view.FixGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadResearchViewModel extends BaseObservable implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshListView2.OnLoadMoreListener, ResearchListResultCallBack, ResearchAdapter.GoToDetailsListener {
    public static final String CATEGORY = "category";//分类
    public static final String LEVEL = "level";//等级
    public static final String INDUSTRY = "industry";//行业
    public static final String LABEL = "label";//分标签
    Context mContext;

    /**
     * Set true when researchType receives a non-empty tag list, and set directly by setHotTypes.
     */
    public ObservableBoolean showHotType = new ObservableBoolean();
    public ObservableField<String> mTypeOne = new ObservableField<>();//1级tab得文字text
    public ObservableInt mTypeOneColor = new ObservableInt(Color.parseColor("#000000"));//1级tab的文字颜色
    public ObservableField<String> mTypeTwo = new ObservableField<>();//2级tab得文字text
    public ObservableInt mTypeTwoColor = new ObservableInt(Color.parseColor("#000000"));//2级tab的文字颜色
    public ObservableField<String> mTypeThree = new ObservableField<>();//3级tab得文字text
    public ObservableInt mTypeThreeColor = new ObservableInt(Color.parseColor("#000000"));//3级tab的文字颜色
    /**
     * Holds the value passed to selectType or changeTypeDirection, which is 1, 2 or 3 for the
     * three tabs.
     */
    public ObservableInt mWhichTypeSelect = new ObservableInt();//选中哪一个级tab
    public ObservableBoolean showTypes = new ObservableBoolean(false);//是否显示tab页面

    public ObservableBoolean mTypeOneIconStatus = new ObservableBoolean();//1级icon
    public ObservableBoolean mTypeTwoIconStatus = new ObservableBoolean();//2级icon
    public ObservableBoolean mTypeThreeIconStatus = new ObservableBoolean();//3级icon

    /**
     * Filled from model.sign in researchType and bound to setHotTypes through getHotTypes.
     */
    public ArrayList<String> hotTypes = new ArrayList<>();//热点tag

    /**
     * The options offered in each dropdown pop-up; researchType replaces them and selectType
     * passes them to the host.
     */
    private List<String> mTypeCategory = new ArrayList<>(), mTypeLevel = new ArrayList<>(), mTypeIndustry = new ArrayList<>();
    /**
     * Page numbers are 1-based; requestList resets this to 1 and requestMoreList raises it before
     * sending.
     */
    private int mCurrentPageIndex = 1;
    private static final String PAGE_COUNT = "10";
    /**
     * Once true, onRefresh stops calling requestType; the first refresh sets it, and so do tag
     * clicks, grid removals and clear-all.
     */
    private boolean mHasLoadBySelectType = false;
    @Bindable
    public List<String> hasSelectHotTypes = new ArrayList<>();

    /**
     * Every key starts with its own empty list; the add, delete and clear methods edit these lists
     * in place.
     */
    private HashMap<String, ArrayList<String>> mSelectConfig = new HashMap<String, ArrayList<String>>() {{
        put(CATEGORY, new ArrayList<>());
        put(LEVEL, new ArrayList<>());
        put(INDUSTRY, new ArrayList<>());
        put(LABEL, new ArrayList<>());
    }};

    //父类提供数据接口
    private ResearchChildInterface mResearchChildInterface;
    private ResearchSource mResearchListSource;//获取列表的数据源

    /**
     * Registers this object as the source's callback, so the researchList and researchType results
     * come back here; the default tab texts match the empty-state texts in updateTypeParentLayout.
     */
    public ReadResearchViewModel(Context context, ResearchChildInterface researchChildInterface, ResearchSource listSource) {
        mContext = context;
        mResearchListSource = listSource;
        mResearchListSource.setResearchListResultCallBack(this);
        mResearchChildInterface = researchChildInterface;
        mTypeOne.set("分类");
        mTypeTwo.set("评级");
        mTypeThree.set("行业");
    }

    public List<String> getHasSelectHotTypes() {
        return hasSelectHotTypes;
    }

    public HashMap<String, ArrayList<String>> getSelectConfigType() {
        return mSelectConfig;
    }

    /**
     * Keys already in mSelectConfig get the passed list itself stored, not a copy; any other key
     * is skipped. Tab headers update, but no list request is sent.
     */
    public void updateSavedConfigs(HashMap<String, ArrayList<String>> config) {
        if (config != null) {
            for (String key : config.keySet()) {
                ArrayList<String> values = config.get(key);
                if (mSelectConfig.containsKey(key)) {
                    mSelectConfig.put(key, values);
                }
                updateTypeParentLayout(key, values);
            }
        }
    }

    /**
     * No duplicate check, so the same value can be added twice; no request is sent.
     */
    public void putThisType(String key, String value) {
        List<String> values = mSelectConfig.get(key);
        if (values != null)
            values.add(value);
    }

    /**
     * List.remove(Object) drops only the first equal entry, and a missing value changes nothing.
     */
    public void deleteThisType(String key, String value) {
        List<String> values = mSelectConfig.get(key);
        if (values != null)
            values.remove(value);
    }

    /**
     * 整体替换某一类型(分类,评级,行业)的选中值,并刷新列表
     *
     * @param key    类型
     * @param config 选中的值
     */
    public void putThisType(String key, List<String> config) {
        // Clears and refills the stored list rather than replacing it, so any reference already
        // handed out, such as the one given to a pop-up in selectType, sees the new picks.
        List<String> values = mSelectConfig.get(key);
        if (values != null) {
            values.clear();
            values.addAll(config);
        }
        updateTypeParentLayout(key, config);
        requestList();//重新刷新列表
    }

    /**
     * Example for CATEGORY: ["A","B"] shows "A、 ..." in the theme colour with the icon on; ["A"]
     * shows "A"; [] restores the default text, black colour and icon off. LABEL and unknown keys
     * match no branch, so nothing changes. For the three tab keys, values must not be null.
     */
    private void updateTypeParentLayout(String key, List<String> values) {
        if (CATEGORY.equals(key)) {
            if (values.isEmpty()) {
                mTypeOne.set("分类");
                mTypeOneColor.set(Color.parseColor("#000000"));
                mTypeOneIconStatus.set(false);
            } else {
                mTypeOneIconStatus.set(true);
                mTypeOneColor.set(mContext.getResources().getColor(R.color.app_theme_color));
                if (values.size() == 1) {
                    mTypeOne.set(values.get(0));
                } else {
                    mTypeOne.set(values.get(0) + "、 ...");
                }
            }
        } else if (LEVEL.equals(key)) {
            if (values.isEmpty()) {
                mTypeTwo.set("评级");
                mTypeTwoColor.set(Color.parseColor("#000000"));
                mTypeTwoIconStatus.set(false);
            } else {
                mTypeTwoIconStatus.set(true);
                mTypeTwoColor.set(mContext.getResources().getColor(R.color.app_theme_color));
                if (values.size() == 1) {
                    mTypeTwo.set(values.get(0));
                } else {
                    mTypeTwo.set(values.get(0) + "、 ...");
                }
            }
        } else if (INDUSTRY.equals(key)) {
            if (values.isEmpty()) {
                mTypeThree.set("行业");
                mTypeThreeColor.set(Color.parseColor("#000000"));
                mTypeThreeIconStatus.set(false);
            } else {
                mTypeThreeIconStatus.set(true);
                mTypeThreeColor.set(mContext.getResources().getColor(R.color.app_theme_color));
                if (values.size() == 1) {
                    mTypeThree.set(values.get(0));
                } else {
                    mTypeThree.set(values.get(0) + "、 ...");
                }
            }
        }
    }

    @Bindable
    public ArrayList<String> getHotTypes() {
        return hotTypes;
    }

    /**
     * Each tab number opens its pop-up with that tab's option list and the live selected list from
     * mSelectConfig; any other number only updates the index and the host's icon.
     */
    public void selectType(View view, int which) {
        mWhichTypeSelect.set(which);
        if (mResearchChildInterface != null) {
            mResearchChildInterface.updateUpOrDownIcon(which);
            if (which == 1) {//分类
                mResearchChildInterface.showTypeOnePopWindow(mTypeCategory, mSelectConfig.get(CATEGORY));
            } else if (which == 2) {//评级
                mResearchChildInterface.showTypeTwoPopWindow(mTypeLevel, mSelectConfig.get(LEVEL));
            } else if (which == 3) {//行业
                mResearchChildInterface.showTypeThreadPopWindow(mTypeIndustry, mSelectConfig.get(INDUSTRY));
            }
        }
    }

    /**
     * 获取类型
     */
    public void requestType() {
        if (mResearchListSource != null)
            mResearchListSource.requestType();
    }


    /**
     * Always sends page 1 with the current picks for all four keys; page number and size go as
     * strings.
     */
    public void requestList() {
        if (mResearchListSource != null) {
            mCurrentPageIndex = 1;
            mResearchListSource.requestList(mCurrentPageIndex + "", PAGE_COUNT, mSelectConfig.get(CATEGORY), mSelectConfig.get(LEVEL), mSelectConfig.get(INDUSTRY), mSelectConfig.get(LABEL));
        }
    }

    public void requestMoreList() {
        if (mResearchListSource != null) {
            // Increments before sending, so researchList sees a page above 1 and the host can tell
            // this page follows the first.
            mCurrentPageIndex++;
            mResearchListSource.requestList(mCurrentPageIndex + "", PAGE_COUNT, mSelectConfig.get(CATEGORY), mSelectConfig.get(LEVEL), mSelectConfig.get(INDUSTRY), mSelectConfig.get(LABEL));
        }
    }

    @Override
    public void researchList(List<ResearchModel> data) {
        if (mResearchChildInterface != null) {
            // The flag is true for any page after the first. Only when a host exists are
            // hasSelectHotTypes resynced and bound views notified.
            mResearchChildInterface.readResearchListUpdate(data, mCurrentPageIndex != 1);
            hasSelectHotTypes.clear();
            hasSelectHotTypes.addAll(mSelectConfig.get(LABEL));
            notifyPropertyChanged(31);//刷新已选择的推荐标签
        }
    }

    @Override
    public void researchListFail(String msg) {
        if (mResearchChildInterface != null)
            mResearchChildInterface.readResearchListFail(msg);
        // Undoes the increment from requestMoreList, so a retry asks for the same page: page 3
        // fails, the index drops back to 2, and the next load-more asks for 3 again.
        if (mCurrentPageIndex != 1)
            mCurrentPageIndex--;
    }

    @Override
    public void researchType(ReadResearchTypeModel model) {
        // Hides the tab page whether or not a model arrived. Each option list is replaced only
        // when its field is non-null, so a missing field keeps the previous options.
        showTypes.set(false);
        if (model != null) {
            if(model.sign != null){
                hotTypes.clear();
                hotTypes.addAll(model.sign);
                notifyPropertyChanged(29);
                showHotType.set(hotTypes.size() > 0 ? true : false);
            }

            if(model.level != null) {
                mTypeLevel.clear();
                mTypeLevel.addAll(model.level);
            }
            if(model.category != null) {
                mTypeCategory.clear();
                mTypeCategory.addAll(model.category);
            }
            if(model.industry != null) {
                mTypeIndustry.clear();
                mTypeIndustry.addAll(model.industry);
            }
        }
    }

    @Override
    public void researchTypeFail(String msg) {
        if (mResearchChildInterface != null)
            mResearchChildInterface.showToast(msg);
    }

    /**
     * Only updates the selected index; unlike selectType it opens no pop-up and does not call the
     * host.
     */
    public void changeTypeDirection(int which) {
        mWhichTypeSelect.set(which);
    }

    /**
     * 已选标签变化时,刷新已选标签列表
     *
     * @param gridView 已选标签控件
     * @param data     list数据
     * @param model    对象
     */
    @BindingAdapter( value = {"select_hot_type", "select_hot_type_callback"})
    public static void notifyHasSelectHotTypes(FixGridView gridView, List<String> data, ReadResearchViewModel model) {
        // The data argument is not read; tags are rebuilt from the whole selection across all four
        // keys, so the grid also shows category, level and industry picks. Nothing happens unless
        // the grid holds a ResearchEmptyTagAdapter, and model must be non-null when it does.
        ListAdapter adapter = gridView.getAdapter();
        if (adapter != null && adapter instanceof ResearchEmptyTagAdapter) {
            ResearchEmptyTagAdapter pAdapter = (ResearchEmptyTagAdapter) adapter;
            pAdapter.setTags(model.getSelectConfigTypeList());
        }
    }

    /**
     * 监听推荐标签
     *
     * @param hot_type 推荐标签容器
     * @param list     推荐标签
     * @param model    对象
     */
    @BindingAdapter( value = {"hot_types", "hot_types_callback"})
    public static void setHotTypes(LinearLayout hot_type, List<String> list, ReadResearchViewModel model) {
        // A null list leaves the container untouched. An empty list only hides the section and
        // keeps old child views. Otherwise the children are rebuilt, each row tagged with its name
        // and its clicks sent to model.onClick; with a null model the container is cleared and
        // left empty.
        if (list == null) return;
        if (list.isEmpty()) {//如果没有热点标签那么不显示热点板块(包括标题)
            if (model != null) {
                model.showHotType.set(false);
            }
        } else {
            hot_type.removeAllViews();
            if (model != null) {
                model.showHotType.set(true);
                LayoutInflater inflater = LayoutInflater.from(hot_type.getContext());
                View v;
                for (int i = 0; i < list.size(); i++) {
                    String name = list.get(i);
                    v = inflater.inflate(R.layout.read_research_hot_type_layout, null);
                    ((TextView) v.findViewById(R.id.stars_one)).setText(name);
                    v.setTag(name);
                    v.setOnClickListener(model);
                    hot_type.addView(v);
                }
            }
        }
    }

    /**
     * 推荐标签的监听
     * @param v  v
     */
    @Override
    public void onClick(View v) {
        // Only LinearLayout roots are handled, and their tag is the name set in setHotTypes. The
        // first child's selected state records whether that name is in LABEL, so each click
        // toggles both. No request is sent here; the host is asked to refresh through
        // setRefreshByHotType, and the flag set first makes later onRefresh calls skip
        // requestType.
        if (v instanceof LinearLayout) {
            String clickText = v.getTag().toString();
            View innerView = ((LinearLayout) v).getChildAt(0);
            if (innerView.isSelected()) {
                innerView.setSelected(false);
                deleteThisType(LABEL, clickText);
            } else {
                innerView.setSelected(true);
                putThisType(LABEL, clickText);
            }
            if (mResearchChildInterface != null) {
                mHasLoadBySelectType = true;
                mResearchChildInterface.setRefreshByHotType();
            }
            hasSelectHotTypes.clear();
            hasSelectHotTypes.addAll(mSelectConfig.get(LABEL));
            notifyPropertyChanged(31);//刷新已选择的推荐标签
        }
    }

    /**
     * 类型选择那一块,一键清空
     *
     * @param v v
     */
    public void emptyClearAll(View v) {
        // Lists are cleared in place, so references to them stay valid. The LABEL header update
        // matches no branch and does nothing. The host gets the now-empty LABEL list to reset the
        // hot-tag views, but hasSelectHotTypes is not rebuilt here.
        mSelectConfig.get(INDUSTRY).clear();
        mSelectConfig.get(CATEGORY).clear();
        mSelectConfig.get(LABEL).clear();
        mSelectConfig.get(LEVEL).clear();
        updateTypeParentLayout(INDUSTRY, mSelectConfig.get(INDUSTRY));
        updateTypeParentLayout(CATEGORY, mSelectConfig.get(CATEGORY));
        updateTypeParentLayout(LABEL, mSelectConfig.get(LABEL));
        updateTypeParentLayout(LEVEL, mSelectConfig.get(LEVEL));
        if (mResearchChildInterface != null) {
            mHasLoadBySelectType = true;
            mResearchChildInterface.setRefreshByHotType();
            mResearchChildInterface.updateHotTypesView(mSelectConfig.get(LABEL));
        }
    }

    /**
     * @param parent   已选标签的grid或研报列表
     * @param view     被点击的条目
     * @param position Nth Position in the adapter view
     * @param id       The row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A GridView is the selected-tag grid, whose item views carry a ResearchEmptyTagModel tag;
        // that key and value are removed and the matching header is refreshed.
        if (parent instanceof GridView) {
            ResearchEmptyTagModel emptyTagModel = (ResearchEmptyTagModel) view.getTag();
            deleteThisType(emptyTagModel.key, emptyTagModel.value);
            updateTypeParentLayout(emptyTagModel.key, mSelectConfig.get(emptyTagModel.key));
            if (mResearchChildInterface != null) {
                mHasLoadBySelectType = true;
                mResearchChildInterface.setRefreshByHotType();
                mResearchChildInterface.updateHotTypesView(mSelectConfig.get(LABEL));
            }
            hasSelectHotTypes.clear();
            hasSelectHotTypes.addAll(mSelectConfig.get(LABEL));
            notifyPropertyChanged(31);//刷新已选择的推荐标签
        } else {
            // Any other parent is the pull-to-refresh list, whose adapter is a
            // HeaderViewListAdapter wrapping the ResearchAdapter.
            HeaderViewListAdapter hAdapter = (HeaderViewListAdapter) parent.getAdapter();
            BaseAdapter lAdapter = (BaseAdapter) hAdapter.getWrappedAdapter();
            ListView lv = (ListView) parent;//下拉刷新控件的listView
            if (lAdapter instanceof ResearchAdapter) {
                // Positions count header rows. With one header, a click at position 1 maps to item
                // 0, and a header click maps to -1, which the range check drops.
                position -= lv.getHeaderViewsCount();
                ResearchAdapter adapter = (ResearchAdapter) lAdapter;
                if (position > adapter.getCount() - 1 || position < 0) {//过滤非法操作
                    return;
                }
                ResearchModel model = (ResearchModel) adapter.getItem(position);

                Intent intent = new Intent(mContext, ResearchDetailsActivity.class);
                intent.putExtra("id", model.id);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void goToDetails(String res_id) {
        // Opens the details with auto_play only when the permission check returns true; otherwise
        // the dialog buttons decide what happens next.
        if (checkFloatWindowPermission(res_id, mContext)) {
            Intent intent = new Intent(mContext, ResearchDetailsActivity.class);
            intent.putExtra("id", res_id);
            intent.putExtra("auto_play", true);
            mContext.startActivity(intent);
        }
    }


    // 未开启悬浮窗权限时弹窗提示并返回false,由弹窗按钮决定去设置或直接进入详情
    private boolean checkFloatWindowPermission(final String res_id, final Context appContext) {
        // The check runs only when RomUtils says overlay permission is required. With permission
        // missing, the dialog cannot be dismissed by cancelling. The negative button still opens
        // the details with auto_play, and the positive button opens the system overlay settings
        // for this package without opening the details.
        if (RomUtils.isOverlayPermissionRequired()) {
            if (!Settings.canDrawOverlays(appContext)) {
                new MaterialDialog.Builder(appContext).content("您还没有开启悬浮窗权限").cancelable(false).positiveText("开启").negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, ResearchDetailsActivity.class);
                        intent.putExtra("id", res_id);
                        intent.putExtra("auto_play", true);
                        mContext.startActivity(intent);
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                        mContext.startActivity(intent);
                    }
                }).show();
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The first refresh also fetches filter options. After the flag is set, whether here or by
        // a tag action, only the list is fetched again.
        if (!mHasLoadBySelectType) {
            requestType();
            mHasLoadBySelectType = true;
        }
        requestList();
    }

    @Override
    public void loadmore() {
        // Continues paging with the current picks; see requestMoreList for how the page index
        // changes.
        requestMoreList();
    }



    /**
     * Flattens the selection into one key/value model per picked value: {category:[A], label:[x,
     * y]} gives three models. Key order follows HashMap iteration and is not fixed.
     */
    public List<ResearchEmptyTagModel> getSelectConfigTypeList() {
        ArrayList<ResearchEmptyTagModel> emptyTagModels = new ArrayList<>();
        if(mSelectConfig.isEmpty()) return emptyTagModels;
        for(String key: mSelectConfig.keySet()){
            List<String> selectList = mSelectConfig.get(key);
            for(String value : selectList){
                ResearchEmptyTagModel model = new ResearchEmptyTagModel();
                model.key = key;
                model.value = value;
                emptyTagModels.add(model);
            }
        }
        return emptyTagModels;
    }
}
