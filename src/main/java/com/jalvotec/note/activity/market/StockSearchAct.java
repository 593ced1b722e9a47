/*
 * Runs a stock search screen: typing in the box lists matches from StockLoader, and an empty box
 * shows a saved search history instead. History is kept in the private SharedPreferences file
 * "search_history" under key "code" as comma-separated codes, newest first. onCreate loads the
 * history matches into historyList and sets isShowHistory, which showMessages reads. Each text
 * change posts a search 200 ms later. Tapping a result saves its code to the history, opens
 * StockDetailActivity with a Stock built from it, and finishes this screen.
 */
package com.jalvotec.note.activity.market;

import android.app.Dialog;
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

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.adapter.StockSearchAdapter;
import com.jalvotec.note.entity.Stock;
import com.jalvotec.note.entity.stock.Fmstock;
import com.jalvotec.note.purchase.StockLoader;
import com.jalvotec.note.util.InputMethodUtils;
import com.jalvotec.note.util.StringUtil2;
import com.jalvotec.note.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StockSearchAct extends BaseActivity {
    StockSearchAct context = this;
    public final static String TAG = "StockSearchAct";
    public ListView mListview;
    EditText edit_search;
    InputMethodUtils mKeyboard;
    /**
     * True only when every stored history code matched at least one stock. It decides whether an
     * empty query shows the history header and list.
     */
    boolean isShowHistory;
    /**
     * Holds the matches for all stored codes in stored order. Clearing the history does not empty
     * it; only isShowHistory hides it.
     */
    private List<Fmstock> historyList = new ArrayList<Fmstock>();
    private View clearhistory;
    View rela_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_stock_search);
        setAppCommonTitle("股票查询");
        StockLoader.init(getApplicationContext());
        showHistoryList();
    }

    /**
     * Splits the stored list and appends StockLoader.search results per code. addAll returns false
     * for an empty result, so one code with no match turns history display off and stops the loop.
     * For example, "600000,000001," splits to two codes, because split drops the trailing empty
     * string.
     */
    private void showHistoryList() {
        String str = getSharedPreferences("search_history", 0).getString("code", "");

        if (!"".equals(str)) {
            String[] arrays = str.trim().split(",");
            boolean flag = true;
            for (int i = 0; i < arrays.length; i++) {
                List<Fmstock> list = StockLoader.search(arrays[i]);
                flag = historyList.addAll(list);
                if (!flag) {
                    isShowHistory = false;
                    break;
                }
            }

            if (flag) {
                isShowHistory = true;
            }
        } else {
            return;
        }
    }

    @Override
    public void initViews() {
        mListview = (ListView) findViewById(R.id.listview);
        edit_search = (EditText) findViewById(R.id.edit_search);
        clearhistory = findViewById(R.id.clearhistory);
        rela_layout = findViewById(R.id.rela_layout);

        mKeyboard = new InputMethodUtils(this, edit_search);

        // Opens the keyboard right away so the user can type without tapping the box first.
        if (edit_search.isFocusable()) {
            mKeyboard.show();
        }


        // Returning false lets the list still scroll and receive item clicks after the keyboard is
        // hidden.
        mListview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboard.hide();
                return false;
            }
        });


        // When system input is not allowed, TYPE_NULL keeps the system soft keyboard from opening,
        // mKeyboard is shown instead, and the cursor is moved to the end of the text. Otherwise a
        // click restores normal text input before showing mKeyboard.
        if (!InputMethodUtils.isSystemInputAllowed(edit_search)) {
            edit_search.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    edit_search.setInputType(InputType.TYPE_NULL);
                    mKeyboard.show();
                    edit_search.setSelection(edit_search.length());
                    return false;
                }
            });
        } else {
            edit_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edit_search.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    edit_search.setTextIsSelectable(true);
                    mKeyboard.show();
                }
            });
        }


        clearhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog.Builder(StockSearchAct.this)
                        .setMessage("确定清除历史搜索？")
                        .setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void yes(Dialog dialog) {
                                dialog.dismiss();
                                // clear removes every key in this preferences file. The header is
                                // then hidden and an empty adapter replaces the list shown.
                                SharedPreferences sp = getSharedPreferences("search_history", 0);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.clear();
                                editor.commit();
                                isShowHistory = false;

                                rela_layout.setVisibility(View.GONE);
                                mListview.setAdapter(new StockSearchAdapter(context, 0, new ArrayList<Fmstock>()));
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

        // Re-runs the query for whatever text is in the box, so results or history are rebuilt
        // when the screen returns to the front.
        checkFind(edit_search.getText().toString().trim());
    }

    /**
     * Runs the search only if key still equals the box's trimmed text. Both callers build key from
     * that same text.
     */
    final void checkFind(String key) {
        if (edit_search.getText().toString().trim().equals(key)) {
            showMessages(key);
        }
    }

    private synchronized void showMessages() {
        String key = edit_search.getText().toString().trim();
        if (StringUtil2.isEmpty(key)) {
            mListview.setAdapter(new StockSearchAdapter(context, 0, new ArrayList<Fmstock>()));
        }
    }


    /**
     * An empty key with no history hides the header and shows an empty list. An empty key with
     * history shows the header and historyList. Any other key hides the header and shows the
     * search results, or an empty list when search returns null. Each call installs a new adapter.
     */
    public synchronized void showMessages(String key) {

        if (StringUtil2.isEmpty(key) && !isShowHistory) {
            rela_layout.setVisibility(View.GONE);
            mListview.setAdapter(new StockSearchAdapter(context, 0, new ArrayList<Fmstock>()));
            return;
        } else if (StringUtil2.isEmpty(key) && isShowHistory) {
            rela_layout.setVisibility(View.VISIBLE);
            mListview.setAdapter(new StockSearchAdapter(context, 0, historyList));
            return;
        }

        if (!StringUtil2.isEmpty(key)) {
            rela_layout.setVisibility(View.GONE);
        }

        List<Fmstock> list = StockLoader.search(key);
        if (list != null) {
            mListview.setAdapter(new StockSearchAdapter(context, 0, list));
        } else {
            mListview.setAdapter(new StockSearchAdapter(context, 0, new ArrayList<Fmstock>()));
        }
    }

    @Override
    public void initListener() {

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The runnable reads the text when it runs, not when it is posted. So typing "60"
                // then "600" within 200 ms runs two searches, both for "600".
                edit_search.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkFind(String.valueOf(edit_search.getText().toString().trim()));
                    }
                }, 200);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A null item is ignored, so the tap neither saves history nor navigates.
                Fmstock stock = (Fmstock) parent.getAdapter().getItem(position);
                if (stock == null)
                    return;

                Stock s = new Stock();
                s.setName(stock.getName());
                s.setCode(stock.getCode());

                saveHistory(stock.getCode());
                // The stock type is stored as a string; a value that is not numeric becomes -1
                // here.
                s.setType(parseInt(stock.getType()));
                Intent intent = new Intent(context, StockDetailActivity.class);
                intent.putExtra("object", s);
                startActivity(intent);

                // Removes the search screen, so backing out of the detail view skips it. The
                // overridden finish also hides the keyboard.
                finish();

            }
        });
    }

    /**
     * Prepends code to the stored list and rewrites it without duplicates. For example, with
     * "A,B," stored and code "B", the string "B,A,B," splits to [B,A,B]. A later put of an
     * existing key keeps its first position, so "B,A," is written.
     */
    final void saveHistory(String code) {
        SharedPreferences sp = getSharedPreferences("search_history", 0);
        String str = sp.getString("code", "");
        StringBuilder builder = new StringBuilder();
        if (!"".equals(str)) {
            builder.append(code + "," + str);
        } else {
            builder.append(code);
        }
        String[] arrays = builder.toString().trim().split(",");
        // LinkedHashMap drops repeated codes and keeps the newest first
        LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
        for (int i = 0; i < arrays.length; i++) {
            maps.put(arrays[i], arrays[i]);
        }

        SharedPreferences.Editor editor = sp.edit();
        StringBuilder mBuilder = new StringBuilder();
        for (String s : maps.keySet()) {
            mBuilder.append(s + ",");
        }
        editor.putString("code", mBuilder.toString());
        // commit writes synchronously, so the history is stored before the detail activity starts.
        editor.commit();
    }

    /**
     * Also returns -1 for null input, since Integer.parseInt throws NumberFormatException and that
     * is caught here.
     */
    final int parseInt(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
            return -1;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back only closes the open keyboard and is consumed. A second Back gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKeyboard.isShowing()) {
            mKeyboard.hide();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // mKeyboard is only assigned in initViews, so it may still be null if finish runs before
        // that.
        if (mKeyboard != null) {
            mKeyboard.hide();
        }

        super.finish();
    }

    protected ListView getListView() {
        return mListview;
    }
}
