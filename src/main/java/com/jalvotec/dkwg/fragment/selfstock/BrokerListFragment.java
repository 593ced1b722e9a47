/*
 * Shows the brokers that allow trading and opens the trade screen for the one the user taps. When
 * the view is created, it reads cached broker JSON from the "broker_list" file and renders it. If
 * reading or parsing throws, it fetches the list from the server behind a loading dialog through
 * BrokerLoadCallback. It then always requests the list again with BrokerSaveCallback, which
 * rewrites the cache file for the next visit. When exactly one broker is known, showBrokers and
 * onUserVisible both route straight to that broker's trade URI and finish the host activity.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.trade.OpenAccountActivity;
import com.jalvotec.dkwg.activity.trade.trading.Config;
import com.jalvotec.dkwg.entity.ConfigModel;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.pay.helper.SimulatedStockHelper;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.TradingAction;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 券商列表界面
 */
public class BrokerListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host for the embedded loading dialog shown while brokers load from the server.
     */
    private FrameLayout contentsLayout;
    /**
     * Its first three children come from the layout; broker rows are appended after them and
     * removed again on each redraw.
     */
    private LinearLayout container;
    /**
     * Its mTypeString goes into every trade URI built here, so setTradingType must be called
     * before brokers are shown or clicked, or DEFAULT is used.
     */
    private Config.TradingType tradingType = Config.TradingType.DEFAULT;
    /**
     * Last broker list shown. It includes brokers that cannot trade, and it is passed whole to
     * OpenAccountActivity.
     */
    private ArrayList<ConfigModel> brokers = new ArrayList<>();


    public void setTradingType(Config.TradingType type) {
        tradingType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.real_trading_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        TextView tvTitle = view.findViewById(R.id.appCommonTitle_tv);
        tvTitle.setText("股票交易");
        contentsLayout = view.findViewById(R.id.contents);
        container = (LinearLayout) view.findViewById(R.id.container);

        view.findViewById(R.id.open).setOnClickListener(this);
        // The cache is read before saveBrokerList starts a refresh, so this visit shows the older
        // cached list. On a first visit with no usable cache, two account requests run at once.
        loadBrokers();
        saveBrokerList();
    }

    /**
     * 显示券商信息
     *
     * @param brokerList 券商数据
     */
    void showBrokers(ArrayList<ConfigModel> brokerList) {
        // A null argument keeps the previous list; a non-null one replaces it.
        if (brokerList != null) {
            brokers.clear();
            brokers.addAll(brokerList);

        }

        // With no brokers nothing is redrawn, so rows added earlier stay on screen.
        if (brokers == null || brokers.size() == 0) {

            return;
        }
        int size = brokers.size();
        //如果只有一个券商
        if (size == 1) {
            ConfigModel configModel = brokers.get(0);

            String target = TradingAction.buildTradeUri(tradingType.mTypeString, configModel.short_name, null);
            RouterFacade.getInstance().openUri(getActivity(), target);
            getActivity().finish();
            return;
        }

        // Example: 7 children means 3 fixed plus 4 old broker rows; removeViews(3, 4) leaves the 3
        // fixed ones.
        int childSize = container.getChildCount();
        //只保留前三个子view，移除之前添加的券商view
        if (childSize > 3) {
            container.removeViews(3, childSize - 3);
        }
        LayoutInflater inflate = getActivity().getLayoutInflater();
        container.setTag(brokers);
        //只显示可以交易的
        for (int i = 0; i < brokers.size(); i++) {

            ConfigModel item = brokers.get(i);

            String is_trade = item.is_trade;
            // Boolean.valueOf is true only for "true", ignoring case; parseBrokers stores "true"
            // or "false".
            boolean isTrade = Boolean.valueOf(is_trade);
            //is_trade=true的券商才能显示
            if (is_trade != null && isTrade) {
                View view = inflate.inflate(R.layout.real_trading_layout_item, null);
                ImageView icon = view.findViewById(R.id.icon);
                TextView name = view.findViewById(R.id.name);

                name.setText(item.name);

                ImageLoader.with(getActivity()).load(item.logo, icon, R.drawable.broker_load_fail);

                // onClick reads this tag to tell a broker row from the open button.
                view.setTag(item);
                view.setOnClickListener(this);

                container.addView(view);
            }
        }


    }

    @Override
    public void onClick(View view) {
        // The open-account button gets the full broker list under "data_key".
        if (view.getId() == R.id.open) {
            Intent intent=new Intent(getActivity(),OpenAccountActivity.class);
            intent.putParcelableArrayListExtra("data_key",brokers);
            startActivity(intent);
        }else {
            Object tag=view.getTag();
            if (tag instanceof  ConfigModel){
                ConfigModel configModel= (ConfigModel) tag;
                // Same route as the single-broker shortcut, but the activity is not finished, so
                // back returns to this list.
                String target = TradingAction.buildTradeUri(tradingType.mTypeString, configModel.short_name, null);
                RouterFacade.getInstance().openUri(getActivity(), target);
            }
        }
    }



    @Override
    public void onUserVisible() {
        // Repeats the single-broker redirect when the fragment becomes visible again. isVisible
        // guards against redirecting while it is hidden.
        if(isVisible()&&brokers.size()==1){
            ConfigModel configModel = brokers.get(0);
            String target = TradingAction.buildTradeUri(tradingType.mTypeString, configModel.short_name, null);
            RouterFacade.getInstance().openUri(getActivity(), target);
            getActivity().finish();
        }
    }

    /**
     * 加载券商数据信息
     */
    public void loadBrokers() {
        try {
            // Any exception from reading the file or from parseBrokers, such as unparseable JSON,
            // sends control to the server fetch instead.
            String stringValue = CacheUtils.readFile(getActivity(), "broker_list");
            ArrayList<ConfigModel> configModels = parseBrokers(stringValue);
            showBrokers(configModels);
        } catch (Exception e) {
            loadBrokersFromServer();
        }
    }

    /**
     * 从服务器端获取券商的信息
     */
    @EventTag
    private void loadBrokersFromServer() {
        // IMPLANT_DIALOG embeds the dialog inside contentsLayout; BrokerLoadCallback dismisses it
        // on success.
        LoadingDialog loadingDialog = new LoadingDialog(getContext(), contentsLayout, BrokerListFragment.this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        SimulatedStockHelper.requestAccount(this, new BrokerLoadCallback(this, loadingDialog));
    }


    /**
     * 保存券商信息到本地
     */
    private void saveBrokerList() {
        // Runs on every view creation; the callback only writes the cache and does not redraw this
        // screen.
        SimulatedStockHelper.requestAccount(getActivity().getApplicationContext(), new BrokerSaveCallback(this));
    }


    /**
     * 解析券商信息
     */
    public static ArrayList<ConfigModel> parseBrokers(String json) throws JSONException {
        // The input must be a JSON array; otherwise JSONException goes to the caller, which
        // loadBrokers and BrokerLoadCallback catch.
        JSONArray jsonArray = new JSONArray(json);
        ArrayList<ConfigModel> configModels = new ArrayList<ConfigModel>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            ConfigModel it = new ConfigModel();
            it.name = object.optString("name");
            it.full_name = object.optString("full_name");
            it.logo = object.optString("logo");
            it.broler_index = object.optString("broler_index");
            it.fast_buy_url = object.optString("fast_buy_url");
            it.fast_sell_url = object.optString("fast_sell_url");
            it.counter_fee = object.optString("counter_fee");//炒单手续费
            it.description = object.optString("description");
            it.account_url = object.optString("account_url");//开户地址

            it.short_name = object.optString("short_name");
            it.broler_description = object.optString("broler_description");
            // optBoolean yields false when the key is missing, so such brokers are stored as
            // "false" and hidden by showBrokers.
            it.is_trade = "" + object.optBoolean("is_trade");

            configModels.add(it);
        }
        return configModels;
    }
}
