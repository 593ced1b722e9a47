/*
 * Binds a stock into a search row: code and name with the matched part colored, a category badge,
 * and an add button or an added label. The add state comes from a SelfStockDao lookup for the
 * current account. A row tap calls onStockClick and a tap on the add button calls onAddOptional,
 * both with the stock taken from the row's tag.
 */
package com.velrodor.search.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.search.ui.SearchColors;
import com.velrodor.sdk.market.UPMarketData;

public class StockItemHolder extends SearchItemHolder<UPMarketData> implements View.OnClickListener {

    private TextView categoryView;
    private TextView nameView;
    private TextView codeView;
    private ImageView addOptionalView;
    private TextView addedView;

    /**
     * The store and account id decide whether a bound stock is already stored for this account.
     * The id is read once in the constructor, so a holder keeps the account that was current when
     * it was created.
     */
    private SelfStockDao optionalStore;
    private long accountId;

    @Override
    public void bindData(UPMarketData data) {
        bindStock(data);
    }

    public StockItemHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
        // A new holder always has a null store here, so this branch runs for every holder and each
        // one gets its own SelfStockDao.
        if (optionalStore == null) {
            optionalStore = new SelfStockDao(context.getApplicationContext());
            accountId = UserManager.getInstance().getUserId(context.getApplicationContext());
        }
        itemView.setOnClickListener(this);
        categoryView = itemView.findViewById(R.id.up_search_list_stock_item_category);
        nameView = itemView.findViewById(R.id.up_search_list_stock_item_name);
        codeView = itemView.findViewById(R.id.up_search_list_stock_item_code);
        addOptionalView = itemView.findViewById(R.id.up_search_list_stock_item_add_optional);
        addedView = itemView.findViewById(R.id.up_search_list_stock_item_added);
        // The add button handles its own click, so a tap on it reaches onClick with the button as
        // v, not as a row click.
        addOptionalView.setOnClickListener(this);
    }

    public void bindStock(UPMarketData stock) {
        itemView.setTag(stock);
        // tradeInfo marks the matched range with an inclusive end, hence end + 1: start 2 and end
        // 4 color characters 2 through 4. Type 0 colors the code, and any other type colors the
        // name.
        if (stock.tradeInfo != null) {
            if (stock.tradeInfo.type == 0) {
                SpannableString ssCode = new SpannableString(stock.code);
                ForegroundColorSpan span = new ForegroundColorSpan(SearchColors.getLinkColor(context));
                ssCode.setSpan(span, stock.tradeInfo.start, stock.tradeInfo.end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                codeView.setText(ssCode);
                nameView.setText(stock.name);
            } else {
                codeView.setText(stock.code);
                SpannableString ssName = new SpannableString(stock.name);
                ForegroundColorSpan span = new ForegroundColorSpan(SearchColors.getLinkColor(context));
                ssName.setSpan(span, stock.tradeInfo.start, stock.tradeInfo.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameView.setText(ssName);
            }
        } else {
            nameView.setText(stock.name);
            codeView.setText(stock.code);
        }
        // An empty category text hides the badge.
        String category = ColorUtils.getCategoryText(stock.category);
        if (!TextUtils.isEmpty(category)) {
            categoryView.setText(category);
            categoryView.setBackgroundColor(ColorUtils.getCategoryColor(context, stock.category));
            categoryView.setVisibility(View.VISIBLE);
        } else {
            categoryView.setVisibility(View.GONE);
        }
        // Only one of the add and added views is visible at a time. After onAddOptional, the row
        // changes only when it is bound again.
        if (optionalStore.findStockWithSetCode(stock.code, stock.setCode, accountId) != null) {
            addOptionalView.setVisibility(View.GONE);
            addedView.setVisibility(View.VISIBLE);
        } else {
            addOptionalView.setVisibility(View.VISIBLE);
            addedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches read the stock from itemView's tag, since bindStock tags only itemView; a
        // holder that was never bound ignores taps.
        UPMarketData md = (UPMarketData) itemView.getTag();
        if (md == null) {
            return;
        }
        if (v.getId() == R.id.up_search_list_stock_item_add_optional) {
            if (listener != null) {
                listener.onAddOptional(md);
            }
        } else if (v == itemView) {
            if (listener != null) {
                listener.onStockClick(md);
            }
        }
    }
}
