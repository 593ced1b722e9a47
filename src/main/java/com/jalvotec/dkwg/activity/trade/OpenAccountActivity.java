/*
 * Shows the brokers a user can open a stock account with. prepare takes the broker list from the
 * launching intent's CONFIG_DATA extra. If that is empty it reads the cached broker_list file, and
 * if that is empty too it makes a network request. The list then goes to showAndOpt. For zero
 * brokers showAndOpt shows a notice, for one it routes straight to that broker's open-account
 * page, and for more it fills the MyAdapter list. When the page is destroyed the broker list is
 * requested again, and the raw response is written to the cache that readCache parses on the next
 * visit.
 */
package com.jalvotec.dkwg.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.trade.trading.Config;
import com.jalvotec.dkwg.entity.ConfigModel;
import com.jalvotec.dkwg.fragment.selfstock.BrokerListFragment;
import com.jalvotec.pay.helper.SimulatedStockHelper;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.TradingAction;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.ArrayList;

/**
 * a page to open account for every broker
 */
public
class OpenAccountActivity extends BaseActivity {
    private static final String TAG = "OpenAccountActivity";
    /**
     * Intent extra key for a parcelable ArrayList of ConfigModel. When the list is non-empty, both
     * the cache and the network request are skipped.
     */
    public static final String CONFIG_DATA  = "data_key";

    private ListView     mListView    ;
    private MyAdapter mMyAdapter = null;
    private LinearLayout loadingLayout;
    private TextView     no_account;
    private View         mFootView;

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_account_layout);
        mMyAdapter = new MyAdapter(this);
        // mListView is assigned only in initViews, so it must already be set when this line runs.
        mListView.setAdapter(mMyAdapter);

        prepare(getIntent());
    }



    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        // Refreshes the broker_list cache every time the page closes. Both the request and the
        // file write get the application context, not this activity.
        cacheBrokers(getApplicationContext());
    }

    @Override
    public
    void initViews() {
        setAppCommonTitle("股票开户");
        loadingLayout = findViewById(R.id.content);
        no_account = findViewById(R.id.no_account);
        mListView = findViewById(R.id.listview);
        mListView.setDivider(null);// 去掉ListView的分割线
        // Once the divider drawable is removed, this height works as a 30-pixel blank gap between
        // rows.
        mListView.setDividerHeight(30);
        // Inflated once here, but attached to the list only in showAndOpt when there are two or
        // more brokers.
        mFootView = getLayoutInflater().inflate(R.layout.openaccount_footview,
                null);
        findViewById(R.id.gobackView)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public
                    void onClick(View view) {
                        finish();
                    }
                });
    }

    private
    void prepare(Intent intent) {
        ArrayList<ConfigModel> configs = intent
                .getParcelableArrayListExtra(CONFIG_DATA);
        // Sources are tried in order. An absent or empty extra falls through to the cache, and an
        // empty or unreadable cache falls through to the network.
        if (configs != null && configs.size() != 0) {
            showAndOpt(configs);
        } else {
            ArrayList<ConfigModel> cache = readCache();
            if (cache != null && cache.size() != 0) {
                showAndOpt(cache);
            } else {
                requestBrokerList();
            }
        }
    }

    private
    void requestBrokerList() {
        final LoadingDialog dialog = new LoadingDialog(this, loadingLayout, this,
                LoadingDialog.DialogType.IMPLANT_DIALOG);
        dialog.show(getString(R.string.loading));

        SimulatedStockHelper.requestAccount(this,
                new SimulatedStockHelper.AccountListener() {
                    @Override
                    public
                    void success(String code, Object accounts) {
                        // The dialog is closed before parsing. Exceptions from the cast or from
                        // parseBrokers are caught and printed, and a null result shows nothing.
                        dialog.dismiss();
                        try {
                            ArrayList<ConfigModel>          brokers =
                                    BrokerListFragment.parseBrokers((String) accounts);
                            if (brokers != null) showAndOpt(brokers);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public
                    void fail(String msg) {
                        // On failure the message is shown inside the loading dialog instead of a
                        // list.
                        dialog.scheduleDefaultDismissWithText(msg);
                    }
                });
    }

    private
    ArrayList<ConfigModel> readCache() {
        // Returns whatever parseBrokers gives for the cached broker_list text. If reading or
        // parsing throws, it returns null, and prepare then goes to the network.
        try {
            String        brokersJson = CacheUtils.readFile(
                    getApplicationContext(), "broker_list");
            ArrayList<ConfigModel> brokers  =
                    BrokerListFragment.parseBrokers(brokersJson);
            return brokers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    final void showAndOpt(ArrayList<ConfigModel> configs) {
        // A null list leaves the page unchanged. Callers already filter null, but
        // requestBrokerList passes through any non-null list, including an empty one.
        if (configs == null) {
            return;
        }
        if (configs.size() == 0) {
            mListView.setVisibility(View.GONE);
            no_account.setVisibility(View.VISIBLE);
        } else if (configs.size() == 1) {
            ConfigModel first    = configs.get(0);
            String        act    = first.short_name;
            String        routal = TradingAction
                    .buildTradeUri(Config.TradingType.OPEN.mTypeString, act, null);
            RouterFacade.getInstance().openUri(this, routal);
            finish();
        } else if (configs.size() > 1) {
            // Example: three brokers add the footer below the list, and the adapter then reports
            // three rows.
            mListView.addFooterView(mFootView);
            mMyAdapter.notifyDataChanged(configs);
        }
    }


    /**
     * cache the broker list to local file
     */
    private
    void cacheBrokers(final Context context) {
        // Only a successful response is written, as the raw string readCache parses later. On
        // failure nothing is written, so the earlier cache file stays as it was.
        SimulatedStockHelper.requestAccount(context,
                new SimulatedStockHelper.AccountListener() {
                    @Override
                    public
                    void success(String code, Object accounts) {
                        CacheUtils.writeFile(context, "broker_list",
                                (String) accounts);
                    }

                    @Override
                    public
                    void fail(String msg) {

                    }
                });
    }


    /**
     * inner class holder
     */
    public
    class Holder {
        /**
         * View references for one row. One holder is created per inflated row and stored as that
         * row's tag.
         */
        TextView open,mName,mdes,mFee,gift;
        ImageView icon;

    }

    class MyAdapter extends BaseAdapter {
        private       ArrayList<ConfigModel> mConfigModel = new ArrayList<ConfigModel>();

        /**
         * Scratch field reassigned at the start of every getView call, from a new holder or from
         * the recycled row's tag.
         */
        private       Holder         mHolder;
        private       LayoutInflater mLayoutInflater;

        public
        MyAdapter(Context mContext) {
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public
        void notifyDataChanged(ArrayList<ConfigModel> adver) {
            // Appends instead of replacing, so a second call would show the entries of both lists.
            mConfigModel.addAll(adver);
            notifyDataSetChanged();
        }

        @Override
        public
        int getCount() {
            return mConfigModel.size();
        }

        @Override
        public
        Object getItem(int position) {
            return mConfigModel.get(position);
        }

        @Override
        public
        long getItemId(int position) {
            return position;
        }

        @Override
        public
        View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row keeps its views, so they are looked up only once per inflated row and
            // later read back from the tag.
            if (convertView == null) {

                convertView = mLayoutInflater.inflate(
                        R.layout.broker_open_list_layout, null);
                mHolder = new Holder();
                mHolder.mName = convertView.findViewById(R.id.name);
                mHolder.mdes = convertView.findViewById(R.id.description);
                mHolder.mFee =
                        convertView.findViewById(R.id.counter_fee);
                 mHolder.open = (TextView) convertView
                        .findViewById(R.id.open);
                mHolder.icon = convertView.findViewById(R.id.icon);
                mHolder.gift =
                        (TextView) convertView.findViewById(R.id.counter_gift);

                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            final ConfigModel model = mConfigModel.get(position);
            mHolder.mName.setText(model.name);
            mHolder.mdes.setText(model.broler_description);
            mHolder.mFee.setText(model.counter_fee);
            String gift = model.description;
            // Visibility is set on both branches because rows are recycled. Without the GONE
            // branch, a row would keep the gift label of whatever item it showed before.
            if (gift != null && !gift.isEmpty()){
                mHolder.gift.setVisibility(View.VISIBLE);
                mHolder.gift.setText(model.description);
            }else{
                mHolder.gift.setVisibility(View.GONE);
            }
            // Loads the broker logo into the row icon. broker_load_fail is given as the fallback
            // image.
            ImageLoader.with(OpenAccountActivity.this.getApplicationContext())
                    .load(model.logo,mHolder.icon, R.drawable.broker_load_fail);
            // The listener is replaced on every bind, so a recycled row's button opens the broker
            // now shown in it, not the earlier one.
            mHolder.open.setOnClickListener(new View.OnClickListener() {
                @Override
                public
                void onClick(View view) {
                    String act = model.short_name;
                    String route = TradingAction.buildTradeUri(
                            Config.TradingType.OPEN.mTypeString, act, null);
                    RouterFacade.getInstance().openUri(OpenAccountActivity.this, route);
                }
            });

            return convertView;
        }




    }


}
