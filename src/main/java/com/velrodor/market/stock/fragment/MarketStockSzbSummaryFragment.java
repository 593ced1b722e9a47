/*
 * Fills a six-row summary for a cryptocurrency. Titles come from one string array, and values come
 * from an array chosen by the security code's prefix (BTC, ETH, XRP or LTC), with two rows built
 * in code at positions 3 and 4. The built rows carry link spans that open through UrlRouter and
 * are drawn without underline. For any other prefix, the titles are set but the values are left
 * untouched.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.UrlRouter;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.sdk.market.UPMarketData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数字货币概况Fragment
 */
public class MarketStockSzbSummaryFragment extends MarketBaseFragment {
    /**
     * Both arrays hold six views in row order, so the title array can have at most six entries.
     */
    private TextView[] titleViews;
    private TextView[] valueViews;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_stock_factor_tab_gs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_szb_summary_fragment;
    }

    @Override
    public void initViews(View view) {
        titleViews = new TextView[]{
                view.findViewById(R.id.up_market_title_1),
                view.findViewById(R.id.up_market_title_2),
                view.findViewById(R.id.up_market_title_3),
                view.findViewById(R.id.up_market_title_4),
                view.findViewById(R.id.up_market_title_5),
                view.findViewById(R.id.up_market_title_6)
        };
        valueViews = new TextView[]{
                view.findViewById(R.id.up_market_value_1),
                view.findViewById(R.id.up_market_value_2),
                view.findViewById(R.id.up_market_value_3),
                view.findViewById(R.id.up_market_value_4),
                view.findViewById(R.id.up_market_value_5),
                view.findViewById(R.id.up_market_value_6)
        };
    }

    @Override
    public void startRefreshData(int dataIndex) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void bindMarketData(View view, @NonNull UPMarketData data) {
        String[] titleStrings = getResources().getStringArray(R.array.up_market_stock_summary_szb_titles);
        for (int i = 0; i < titleStrings.length; i++) {
            titleViews[i].setText(titleStrings[i]);
        }
        // Values are CharSequence so plain resource strings and link spans can share one list.
        List<CharSequence> szbValues = new ArrayList<>();
        if (data.code.startsWith("BTC")) {
            szbValues.addAll(Arrays.asList(getResources().getStringArray(R.array.up_market_stock_summary_szb_values_1)));
            try {
                SpannableString bitcoinIntro = new SpannableString(getString(R.string.up_market_stock_summary_bps));

                // The PDF address is URL-encoded so it can be the url query value of an in-app
                // link, which is passed to UrlRouter when tapped.
                String url = URLEncoder.encode("https://bitcoin.org/bitcoin.pdf", "utf-8");
                // Only the first four characters of the shared label become the link.
                bitcoinIntro.setSpan(new UPURLSpan("exampleapp://pdf/main?url=" + url), 0, 4, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                // Inserting at 3 and then at 4 moves the resource values from index 3 onward down
                // by two. With a four-entry array, rows 0 to 2 come from the array, rows 3 and 4
                // are built here, and row 5 is the array's fourth entry.
                szbValues.add(3, bitcoinIntro);
            } catch (UnsupportedEncodingException ignored) {
            }
            SpannableString bitcoinUrl = new SpannableString("https://bitcoin.org/en\nhttps://www.bitcoin.com");
            // Both addresses share one string separated by a newline: the first span covers 0 to
            // 22, and the second starts at 23, after the newline.
            bitcoinUrl.setSpan(new UPURLSpan("https://bitcoin.org/en"), 0, "https://bitcoin.org/en".length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            bitcoinUrl.setSpan(new UPURLSpan("https://www.bitcoin.com"), "https://bitcoin.org/en".length() + 1, bitcoinUrl.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            szbValues.add(4, bitcoinUrl);
        } else if (data.code.startsWith("ETH")) {
            szbValues.addAll(Arrays.asList(getResources().getStringArray(R.array.up_market_stock_summary_szb_values_2)));
            SpannableString ethBpsUrl = new SpannableString(getString(R.string.up_market_stock_summary_bps));
            ethBpsUrl.setSpan(new UPURLSpan("https://github.com/ethereum/wiki/wiki/White-Paper"), 0, 4, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            szbValues.add(3, ethBpsUrl);

            SpannableString ethUrl = new SpannableString("https://www.ethereum.org");
            ethUrl.setSpan(new UPURLSpan("https://www.ethereum.org"), 0, "https://www.ethereum.org".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            szbValues.add(4, ethUrl);
        } else if (data.code.startsWith("XRP")) {
            szbValues.addAll(Arrays.asList(getResources().getStringArray(R.array.up_market_stock_summary_szb_values_3)));
            try {
                SpannableString xrpBpsUrl = new SpannableString(getString(R.string.up_market_stock_summary_bps));
                String url = URLEncoder.encode("https://ripple.com/files/ripple_consensus_whitepaper.pdf", "utf-8");
                xrpBpsUrl.setSpan(new UPURLSpan("exampleapp://pdf/main?url=" + url), 0, 4, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                szbValues.add(3, xrpBpsUrl);
            } catch (UnsupportedEncodingException ignored) {
            }

            SpannableString xrpUrl = new SpannableString("https://ripple.com");
            xrpUrl.setSpan(new UPURLSpan("https://ripple.com"), 0, "https://ripple.com".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            szbValues.add(4, xrpUrl);
        } else if (data.code.startsWith("LTC")) {
            szbValues.addAll(Arrays.asList(getResources().getStringArray(R.array.up_market_stock_summary_szb_values_4)));

            // There is no paper link here, so row 3 is a plain placeholder.
            szbValues.add(3, "--");
            SpannableString ltcUrl = new SpannableString("https://litecoin.com\nhttps://litecoin.org");
            ltcUrl.setSpan(new UPURLSpan("https://litecoin.com"), 0, "https://litecoin.com".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span runs from 21 to 41, past the newline at 20, over the 20-character
            // second address.
            ltcUrl.setSpan(new UPURLSpan("https://litecoin.org"), "https://litecoin.com".length() + 1, ltcUrl.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            szbValues.add(4, ltcUrl);
        } else {
            // Unknown prefixes stop here, leaving the value views as they were.
            return;
        }
        // The row count follows the titles, so each value array plus the two built rows must have
        // at least that many entries.
        for (int i = 0; i < titleStrings.length; i++) {
            CharSequence cs = szbValues.get(i);
            // Only link rows get LinkMovementMethod, which makes their spans respond to taps.
            if (cs instanceof SpannableString) {
                valueViews[i].setMovementMethod(LinkMovementMethod.getInstance());
            }
            valueViews[i].setText(cs);
        }
    }

    /**
     * Sends taps through UrlRouter instead of URLSpan's own handling.
     */
    private static class UPURLSpan extends URLSpan {

        UPURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link colour from super but drops the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            UrlRouter.open(widget.getContext(), getURL());
        }
    }
}
