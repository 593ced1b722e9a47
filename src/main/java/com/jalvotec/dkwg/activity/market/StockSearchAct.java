/*
 * Runs a stock search screen that shows matching stocks as the user types, keeps a comma-joined
 * list of codes the user has opened, and offers that list as history while the box is empty.
 * onCreate loads the stock table and rebuilds the history, initViews binds views and the keyboard,
 * and initListener runs a search after each edit and handles row taps. Each row tap turns every
 * stock in the visible list into UPMarketData, records the tapped code in history, then returns
 * the tapped entry to a picking caller or opens the market list.
 */
package com.jalvotec.dkwg.activity.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.StockSearchAdapter;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.pay.helper.FmStockProvider;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.KeyboardUtil;
import com.app.view.ConfirmDialog;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StockSearchAct extends BaseActivity {
    public static final String TAG = "StockSearchAct";
    public ListView mListview;
    EditText edit_search;
    KeyboardUtil mKeyboard;
    /**
     * Cleared and refilled on each row tap, so it always mirrors the adapter's current rows in the
     * same order.
     */
    final ArrayList<UPMarketData> mMarketDataList = new ArrayList<>();
    /**
     * Held so adapters built inside anonymous listeners can take the activity as their Context.
     */
    StockSearchAct context = this;

    private View clearhistory;
    /**
     * True only when every saved code matched at least one stock; it decides whether an empty
     * search box shows history.
     */
    boolean isShowHistory;
    private List<Fmstock> historyList = new ArrayList<>();
    View rela_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_stock_search);
        setAppCommonTitle("股票查询");
        FmStockProvider.getInstance().loadStocks(getApplicationContext());
        showHistoryList();
    }

    /**
     * Each stored code is looked up with searchStocks and all of its matches are appended to
     * historyList. The first code that yields no match stops the loop and hides history, although
     * matches already appended stay in the list. Nothing saved leaves isShowHistory false.
     */
    private void showHistoryList() {
        boolean isAlHave = true;
        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String codes = sp.getString("code", "");
        if (!"".equals(codes)) {
            // The stored string ends with a comma; split drops the trailing empty piece, so "B,A,"
            // gives two codes.
            String[] code = codes.trim().split(",");
            for (int i = 0; i < code.length; i++) {
                List<Fmstock> temp = FmStockProvider.getInstance().searchStocks(code[i]);
                isAlHave = historyList.addAll(temp);
                if (!isAlHave) {
                    isShowHistory = false;
                    break;
                }
            }
            if (isAlHave)
                isShowHistory = true;
        }

    }

    @Override
    public void initViews() {
        mListview = findViewById(R.id.listview);
        edit_search = findViewById(R.id.edit_search);
        clearhistory = findViewById(R.id.clearhistory);
        rela_layout = findViewById(R.id.rela_layout);
        mKeyboard = new KeyboardUtil(this, edit_search);
        if (edit_search.isFocusable())
            mKeyboard.showKeyboard();
        // Returning false leaves the touch to the list, so scrolling and item clicks still work
        // after the keyboard hides.
        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboard.hideKeyboard();
                return false;
            }
        });
        // When the system keyboard can't be turned off for the box, each touch forces TYPE_NULL so
        // only the in-app keyboard appears, and the cursor moves to the end; returning false keeps
        // normal touch handling.
        if (!KeyboardUtil.disableSystemKeyboard(edit_search))
            edit_search.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    edit_search.setInputType(InputType.TYPE_NULL);
                    mKeyboard.showKeyboard();
                    edit_search.setSelection(edit_search.length());
                    return false;
                }
            });
        else
            edit_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1 is InputType.TYPE_CLASS_TEXT; setting only the raw type keeps the box
                    // editable and selectable for the in-app keyboard.
                    edit_search.setRawInputType(1);
                    edit_search.setTextIsSelectable(true);
                    mKeyboard.showKeyboard();
                }
            });
        clearhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog.ConfirmDialogBuilder(StockSearchAct.this).setMessage("确定清除历史搜索？").setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void yes(Dialog dialog) {
                        dialog.dismiss();
                        // clear() drops every key in the search_history file; commit writes
                        // synchronously, so the history is gone before the list is reset.
                        // historyList itself is kept, and the false flag is what hides it.
                        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        editor.commit();
                        isShowHistory = false;
                        rela_layout.setVisibility(View.GONE);
                        mListview.setAdapter(new StockSearchAdapter(context,
                                0, new ArrayList<Fmstock>()));
                    }

                    @Override
                    public void no(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the list for the current text on every return to the screen; edit_search must
        // already be bound by initViews.
        checkFind(edit_search.getText().toString().trim());
    }

    /**
     * Reads the box again and searches only when it still equals content, so a call made with
     * outdated text does nothing.
     */
    final void checkFind(String content) {

        String text = edit_search.getText().toString().trim();
        if (text.equals(content)) {
            showMessages(content);
        }
    }

    /**
     * Only empties the list when the box is blank; with text present it changes nothing.
     */
    private synchronized void showMessages() {
        String uname = edit_search.getText().toString().trim();
        if (CommonUtil.isNullOrEmpty(uname)) {
            mListview.setAdapter(new StockSearchAdapter(context,
                    0, new ArrayList<Fmstock>()));
        }
    }

    /**
     * Blank text with no usable history empties the list and hides the history header; blank text
     * with history shows the header and historyList. Any other text hides the header and lists
     * searchStocks results, with null shown as an empty list.
     */
    public synchronized void showMessages(String content) {
        if (CommonUtil.isNullOrEmpty(content) && !isShowHistory) {
            rela_layout.setVisibility(View.GONE);
            mListview.setAdapter(new StockSearchAdapter(context,
                    0, new ArrayList<Fmstock>()));
            return;
        }
        if (CommonUtil.isNullOrEmpty(content) && isShowHistory) {
            rela_layout.setVisibility(View.VISIBLE);
            mListview.setAdapter(new StockSearchAdapter(context,
                    0, historyList));
            return;
        }
        if (!CommonUtil.isNullOrEmpty(content)) {
            rela_layout.setVisibility(View.GONE);
        }
        List<Fmstock> temp = FmStockProvider.getInstance().searchStocks(content);
        if (temp != null) {
            mListview.setAdapter(new StockSearchAdapter(context,
                    0, temp));
        } else {
            mListview.setAdapter(new StockSearchAdapter(context,
                    0, new ArrayList<Fmstock>()));
        }
    }

    /**
     * Any text that is not a decimal int, null included, yields -1.
     */
    private int parseInt(String theta) {
        try {
            return Integer.parseInt(theta);
        } catch (Exception e) {
            return -1;
        }
    }


    @Override
    public void initListener() {
        edit_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // search only if the text is still the same after a short delay
                edit_search.postDelayed(new Runnable() {
                    public void run() {
                        checkFind(String.valueOf(edit_search.getText().toString().trim()));
                    }
                }, 200);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mMarketDataList.size() > 0)
                    mMarketDataList.clear();
                // The adapter's rows are the ones on screen, whether search results or history, so
                // position indexes both ftockList and mMarketDataList.
                StockSearchAdapter sadapter = (StockSearchAdapter) mListview.getAdapter();
                List<Fmstock> ftockList = sadapter.getObjects();
                for (Fmstock fmstock : ftockList) {
                    UPMarketData marketData = new UPMarketData();
                    String code = fmstock.getCode();
                    // Codes longer than two characters lose their first two, so "sh600000" becomes
                    // "600000" with setCode 1; a two-character code is kept whole.
                    if (code.length() > 2) {
                        marketData.code = code.substring(2);
                    }else{
                        marketData.code = code;
                    }
                    // setCode is 1 when the code contains "sh" anywhere, otherwise 0.
                    marketData.setCode = code.contains("sh") ? 1 : 0;
                    mMarketDataList.add(marketData);
                }
                saveHistory(ftockList.get(position).getCode());
                // Item clicks rebuild the whole visible list, not just the tapped row, so the
                // position passed on lines up with the list built here.
                // Started to pick a stock (velrodor://market/search with ACTION_PICK, e.g. the
                // chart's compare), the chosen stock goes back to the caller under "data".
                if (Intent.ACTION_PICK.equals(getIntent().getAction())) {
                    setResult(RESULT_OK, new Intent().putExtra("data", mMarketDataList.get(position)));
                    finish();
                    return;
                }
                MarketNavigator.openStockList(StockSearchAct.this, mMarketDataList, position);
            }
        });
    }

    /**
     * Puts the new code in front of the stored ones, then drops duplicates with a LinkedHashMap,
     * which keeps the first occurrence and its order. Example: stored "A,B," and code "B" gives
     * "B,A,B", keys B then A, stored as "B,A,"; the newest code always comes first.
     */
    private void saveHistory(String code) {
        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String orgHistory = sp.getString("code", "");
        StringBuilder sb = new StringBuilder();
        if (!"".equals(orgHistory)) {
            sb.append(code + "," + orgHistory);
        } else {
            sb.append(code);
        }
        String[] codes = sb.toString().trim().split(",");
        Map<String, String> mapCodes = new LinkedHashMap<String, String>();
        for (int i = 0; i < codes.length; i++) {
            mapCodes.put(codes[i], codes[i]);
        }
        SharedPreferences.Editor editor = sp.edit();
        StringBuilder subCodes = new StringBuilder();
        for (String subCode : mapCodes.keySet()) {
            subCodes.append(subCode + ",");
        }
        editor.putString("code", subCodes.toString());
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the in-app keyboard is showing, Back only hides it and the event is consumed; a
        // second Back leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKeyboard.isKeyboardVisible()) {
            mKeyboard.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // mKeyboard is null if finish runs before initViews.
        if (mKeyboard != null)
            mKeyboard.hideKeyboard();
        super.finish();
    }

    protected ListView getListView() {
        return mListview;
    }
}
