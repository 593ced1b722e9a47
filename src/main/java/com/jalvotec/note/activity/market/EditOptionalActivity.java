/*
 * Lets the user edit their saved stock list, which is loaded from SelfStockDao for the current
 * user id. Rows can be dragged to a new position, and the new order is saved at once. Tapping a
 * row toggles its check, and the check-all toggle selects or clears every row. The delete label
 * shows the checked count through a listener that the adapter calls. Deleting asks for
 * confirmation, removes the checked items through the DAO and reloads the list.
 */
package com.jalvotec.note.activity.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.adapter.SelfStockAdapter;
import com.jalvotec.note.data.SelfStockDao;
import com.jalvotec.note.data.UserManager;
import com.jalvotec.note.entity.SelfStock;
import com.jalvotec.note.mvp.util.StockCodeUtil;
import com.jalvotec.note.purchase.PurchaseApi;
import com.jalvotec.note.view.MessageDialog;
import com.jalvotec.note.view.drag.DragSortListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class EditOptionalActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<SelfStock> options = new ArrayList<SelfStock>();
    /**
     * Holds this activity for the listeners and dialogs that need a context; it is set in onCreate
     * before initView and initData run.
     */
    EditOptionalActivity mContext;
    SelfStockAdapter mAdapter;

    SelfStockDao mSelfStockDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_optional);
        mContext = this;
        mSelfStockDao = new SelfStockDao(getApplicationContext());

        initView();
        initData();
    }

    /**
     * Runs when a dragged row is dropped, and a drop onto its own position changes nothing.
     * Otherwise the item is taken from position from and inserted at to, moveItem is told about
     * the same move, the list is redrawn, and the whole resulting order is saved for the current
     * user.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                SelfStock item = mAdapter.getStock(from);
                mAdapter.remove(item);
                mAdapter.insert(item, to);
                mAdapter.moveItem(from, to);
                mAdapter.notifyDataSetChanged();
                mSelfStockDao.saveOrder(mAdapter.getData(), UserManager.getInstance().getUserId(mContext));
            }
        }
    };

    TextView deleteNum;

    @SuppressLint("NewApi")
    public void initView() {
        setAppCommonTitle("我的自选");
        TextView done = (TextView) findViewById(R.id.edit_options_done);
        // The done button is optional in the layout, so a missing view is tolerated.
        if (done != null) {
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        DragSortListView list = (DragSortListView) findViewById(R.id.drag_list_view);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new SelfStockAdapter(this, options);
        list.setAdapter(mAdapter);
        list.setDropListener(onDrop);
        list.setOnItemClickListener(this);
        // checkChangeListener is set by a field initializer, so it already has a value when this
        // line runs, even though it is declared further down.
        mAdapter.checkChangeListener = this.checkChangeListener;
        checkAll = (TextView) findViewById(R.id.checkAll);
        deleteNum = (TextView) findViewById(R.id.delete_number);
        LinearLayout linearlayot = (LinearLayout) findViewById(R.id.linearlayot);
        LinearLayout linearlayout_right = (LinearLayout) findViewById(R.id.linearlayot_right);
        linearlayout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<SelfStock> checkedItems = mAdapter.getCheckedItems();
                // A null or empty selection only shows a toast. The confirm dialog opens only when
                // at least one row is checked.
                if (checkedItems != null && checkedItems.size() > 0) {
                    showDeleteDialog(mContext, "温馨提示", "确定删除所选项？", checkedItems);
                } else {
                    Toast.makeText(EditOptionalActivity.this, "请选择股票", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linearlayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container's own selected state acts as the check-all flag. Each click flips
                // it, and the label then shows either the full row count or zero; for example,
                // checking all of 5 rows gives 删除(5).
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                mAdapter.selectAll(selected);
                if (selected) {
                    int count = mAdapter.getCount();
                    deleteNum.setText("删除(" + count + ")");
                } else {
                    deleteNum.setText("删除(" + 0 + ")");
                }
            }
        });
    }

    TextView checkAll;

    private SelfStockAdapter.CheckChangeListener checkChangeListener = new SelfStockAdapter.CheckChangeListener() {
        @Override
        public void checkChange() {
            // Keeps the label in step with single-row check toggles by reading the adapter's
            // checked count each time.
            int checkedCount = mAdapter.getCheckedCount();
            deleteNum.setText("删除(" + checkedCount + ")");
        }
    };

    public void showDeleteDialog(Activity act, String title, String message, final List<SelfStock> checkedItems) {
        new MessageDialog.Builder(act).setTitle(title).
                setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both branches delete the checked items through the DAO, reload the list, and
                // reset the label and the check-all state. When the user is logged in, the UI
                // reset is posted through runOnUiThread, and the codes of the deleted items are
                // also sent through PurchaseApi, whose callbacks do nothing.
                if (UserManager.getInstance().isLogin(mContext)) {
                    mSelfStockDao.delete(checkedItems);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                            deleteNum.setText("删除(" + 0 + ")");
                            checkAll.setSelected(false);
                            Toast.makeText(mContext, "删除自选成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                    PurchaseApi.sendRequest(mContext, StockCodeUtil.toCodes(checkedItems), new PurchaseApi.ResultCallback() {
                        @Override
                        public void fail(String text) {
                            EditOptionalActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }

                        @Override
                        public void success(String text) {

                        }
                    });
                } else {
                    mSelfStockDao.delete(checkedItems);
                    initData();
                    deleteNum.setText("删除(" + 0 + ")");
                    checkAll.setSelected(false);
                    Toast.makeText(mContext, "删除自选成功", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        }).setMessage(message).create().show();
    }

    /**
     * Replaces the contents of options with the DAO's rows for the current user id and hands the
     * list to the adapter. An empty query leaves an empty list.
     */
    public void initData() {
        options.clear();
        options.addAll(mSelfStockDao.query(UserManager.getInstance().getUserId(mContext)));
        mAdapter.setData(options);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping anywhere on a row toggles that row's checked state in the adapter.
        if (mAdapter != null) {
            mAdapter.toggleCheck(position);
        }
    }
}
