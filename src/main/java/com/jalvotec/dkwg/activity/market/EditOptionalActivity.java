/*
 * Lets the user reorder and delete their saved stocks in a drag-sortable, multi-select list. The
 * `options` list is shared with `StockAdapter`, and `initData` refills it from `SelfStockDao`. A
 * drop moves the row in the adapter and writes the new order back through `saveStocksReversed`.
 * Row clicks and the select-all bar update the checked state, the select-all label and the delete
 * counter. The delete bar opens a confirmation dialog that removes the checked stocks locally and
 * reloads the list; when logged in, it also sends their codes as JSON to
 * `SelfStockHelper.delSelfStock`.
 */
package com.jalvotec.dkwg.activity.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.StockAdapter;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.stock.StockAdd;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ConfirmDialog;
import com.jalvotec.dkwg.view.drag.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class EditOptionalActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	TextView checkAll;;
	TextView checkAllText;
	TextView deleteNum;
	/**
	 * Holds this activity so anonymous listeners can pass it where a context is needed.
	 */
	EditOptionalActivity mContext;
	SelfStockDao mSelfStockDao;
	StockAdapter mAdapter;
	/**
	 * Select-all bar: its selected state stands for "every row checked", and both the bar handler
	 * and `onItemClick` keep it in step with the adapter.
	 */
	private LinearLayout mLinearlayot;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_optional);
		mContext = this;
		mSelfStockDao = new SelfStockDao(getApplicationContext());
		// `initView` must run first, because it creates `mAdapter` and finds the label views that
		// `initData` writes to.
		initView();
		initData();
	}

	/**
	 * This single list instance is passed to the adapter once, and `initData` clears and refills
	 * it in place.
	 */
	private List<SelfStock> options = new ArrayList<SelfStock>();
	private DragSortListView mDragSortListView;

	@SuppressLint("NewApi")
	public void initView() {
		setAppCommonTitle("编辑自选");
		TextView txt = findViewById(R.id.edit_options_done);
		if (txt != null) {
			txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		mDragSortListView = findViewById(R.id.drag_list_view);
		mDragSortListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mAdapter = new StockAdapter(this, options);
		mDragSortListView.setAdapter(mAdapter);
		mDragSortListView.setDropListener(onDrop);
		mDragSortListView.setOnItemClickListener(this);
		// The check-change callback is empty, so labels only change in `onItemClick` and the
		// select-all handler.
		mAdapter.listener = checkChangeListener;
		checkAll = findViewById(R.id.checkAll);
		checkAllText = findViewById(R.id.checkAll_text);
		deleteNum = findViewById(R.id.delete_number);
		mLinearlayot = findViewById(R.id.linearlayot);
		((LinearLayout) findViewById(R.id.linearlayot_right)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does nothing on an empty list; otherwise it opens the dialog only if at
					// least one row is checked, and asks the user to pick a stock if none is.
					List<SelfStock> mStock = mAdapter.getCheckedStocks();
					if (mAdapter.getCount() == 0) {
						return;
					}
					if (mStock != null && mStock.size() > 0) {
						showDeleteDialog(mContext, "温馨提示", "确定删除所选项？", mStock);
					} else {
						ToastUtil.showShortToast(EditOptionalActivity.this, "请选择股票");
					}
				}
			});
		mLinearlayot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAdapter.getCount() == 0) {
					return;
				}
				// Flips the bar's own selected state and applies it to every row, then swaps the
				// label between 取消 and 全选.
				v.setSelected(!v.isSelected());
				mAdapter.setAllChecked(v.isSelected());
				if (v.isSelected()) {
					checkAllText.setText("取消");
				} else {
					checkAllText.setText("全选");
				}
				// With nothing checked the counter shows a grey 删除; otherwise it is highlighted
				// with the count, e.g. three checked rows give 删除(3).
				if (mAdapter.getCheckedStocks().size() == 0) {
					deleteNum.setTextColor(getResources().getColor(R.color.gray));
					deleteNum.setText("删除");
				} else {
					deleteNum.setTextColor(getResources().getColor(R.color.stock_up));
					deleteNum.setText("删除(" + mAdapter.getCheckedCount() + ")");
				}
			}
		});
	}
	public void showDeleteDialog(Activity activity, String title, String msg1, final List<SelfStock> stockList) {
		ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
		builder.setMessage("确认要删除选中的自选股吗?").setConfirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void yes(final Dialog dialog) {
				// Logged-in path: removes locally, posts the list refresh to the UI thread, then
				// asks the server to delete; neither server callback changes the list.
				if (UserManager.getInstance().isLogin(mContext)) {
					mSelfStockDao.removeStocks(stockList);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							initData();
							deleteNum.setText("删除");
							checkAll.setSelected(false);
							Toast.makeText(mContext, "删除自选成功", Toast.LENGTH_SHORT).show();
						}
					});
					// Each `StockAdd` carries the stock code plus `setCode` as a string, e.g. a
					// `setCode` of 1 becomes "1".
					List<StockAdd> stockSend = new ArrayList<StockAdd>(stockList.size());
					for (int i = 0; i < stockList.size(); i++) {
						SelfStock item = stockList.get(i);
						StockAdd stockObj = new StockAdd();
						stockObj.setCode(item.getStock_code());
						stockObj.setSetCode(item.getSetCode() + "");
						stockSend.add(stockObj);
					}
					String addJson = GsonUtil.getGson().toJson(stockSend);
					SelfStockHelper.delSelfStock(mContext, addJson, new SelfStockHelper.ActionCallback() {
						@Override
						public void success(String result) {
						}
						@Override
						public void fail(String result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
								}
							});
						}
					});
				} else {
					// Logged-out path removes the stocks from local storage only.
					mSelfStockDao.removeStocks(stockList);
					initData();
					deleteNum.setText("删除");
					checkAll.setSelected(false);
					Toast.makeText(mContext, "删除自选成功", Toast.LENGTH_SHORT).show();
				}
				// The dialog closes after either path.
				dialog.dismiss();
			}
			@Override
			public void no(Dialog dialog) {
				dialog.dismiss();
			}
		}).build().show();
	}

	public void initData() {
		options.clear();
		// The user ID is read before the login check and used for both logged-in and logged-out
		// loads.
		long userId = UserManager.getInstance().getUserId(mContext);
		// The Comparator is given a value for list, and options.addAll(list) below runs only when
		// it is not null.
		List<SelfStock> list = mSelfStockDao.getStocksReversed(userId);
		if (checkLogin()) {
			if (list != null) {
				// Sorts by descending `getIndex`: with lhs index 2 and rhs index 5, compare
				// returns 5-2=3, so the stock with index 5 comes first.
				Collections.sort(list, new Comparator<SelfStock>() {
					@Override
					public int compare(SelfStock lhs, SelfStock rhs) {
						return rhs.getIndex() - lhs.getIndex();
					}
				});
			}
		} else {
			if (list != null) {
				Collections.sort(list, new Comparator<SelfStock>() {
					@Override
					public int compare(SelfStock lhs, SelfStock rhs) {
						return rhs.getIndex() - lhs.getIndex();
					}
				});
			}
		}
		if (list != null) {
			options.addAll(list);
		}
		// The adapter is handed the same refilled list.
		mAdapter.setStocks(options);
		// An empty list greys both labels; a non-empty list leaves their colours as they were.
		if (options.size() == 0) {
			checkAllText.setTextColor(getResources().getColor(R.color.gray));
			checkAllText.setText("全选");
			deleteNum.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	/**
	 * Moves the dragged row from position `from` to `to` inside the adapter, then saves the
	 * adapter's full order for the current user ID.
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Dropping a row back on its own position changes nothing and skips the save.
			if (from != to) {
				SelfStock item = mAdapter.getStock(from);
				mAdapter.removeStock(item);
				mAdapter.insertStock(item, to);
				mAdapter.moveItem(from, to);
				mAdapter.notifyDataSetChanged();
				if (checkLogin()) {
					mSelfStockDao.saveStocksReversed(mAdapter.getStocks(), UserManager.getInstance().getUserId(mContext));
				} else {
					long userId = UserManager.getInstance().getUserId(mContext);
					mSelfStockDao.saveStocksReversed(mAdapter.getStocks(), userId);
				}
			}
		}
	};
	final boolean checkLogin() {
		return UserManager.getInstance().isLogin(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles the clicked row, e.g. with 4 rows and all 4 now checked, the bar becomes
		// selected and shows 取消; any fewer gives 全选.
		if (mAdapter != null) {
			mAdapter.toggleChecked(position);
			List<SelfStock> checkedStocks = mAdapter.getCheckedStocks();
			if (checkedStocks.size() == mAdapter.getCount()) {
				checkAllText.setText("取消");
				mLinearlayot.setSelected(true);
			} else {
				checkAllText.setText("全选");
				mLinearlayot.setSelected(false);
			}
			if (checkedStocks.size() == 0) {
				deleteNum.setTextColor(getResources().getColor(R.color.gray));
				deleteNum.setText("删除");
			} else {
				deleteNum.setTextColor(getResources().getColor(R.color.stock_up));
				deleteNum.setText("删除(" + mAdapter.getCheckedCount() + ")");
			}
		}
	}
	private StockAdapter.OnCheckChangeListener checkChangeListener = new StockAdapter.OnCheckChangeListener() {
		@Override
		public void checkChange() {
		}
	};
}
