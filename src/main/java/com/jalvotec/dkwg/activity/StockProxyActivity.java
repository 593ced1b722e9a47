package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrodor.common.theme2.SchemeRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * No-UI entry that opens the market module's stock screen and closes. "code" and "market" hold
 * one stock, or comma-separated lists of the same length for a list the user can page through,
 * in which case "position" picks the stock shown first. Markets are the quote set codes (1 for
 * Shanghai, 0 for Shenzhen).
 */
public class StockProxyActivity extends Activity {

    public static final String CODE = "code";
    public static final String MARKET = "market";
    public static final String POSITION = "position";

    public static void start(Context context, String code, String market) {
        start(context, code, market, 0);
    }

    public static void start(Context context, String codes, String markets, int position) {
        Intent intent = new Intent(context, StockProxyActivity.class);
        intent.putExtra(CODE, codes);
        intent.putExtra(MARKET, markets);
        intent.putExtra(POSITION, position);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String codes = intent.getStringExtra(CODE);
        String markets = intent.getStringExtra(MARKET);
        int position = intent.getIntExtra(POSITION, 0);
        if (!TextUtils.isEmpty(codes) && !TextUtils.isEmpty(markets)) {
            String[] codeList = codes.split(",");
            String[] marketList = markets.split(",");
            List<String> codeArgs = new ArrayList<>();
            List<Integer> marketArgs = new ArrayList<>();
            // Lists of unequal length are cut to the shorter one. For example, codes
            // "600000,000001" with market "1" give one stock.
            for (int i = 0; i < codeList.length && i < marketList.length; i++) {
                try {
                    // The market is parsed before the code is added, so a failed parse adds
                    // neither and the two lists stay aligned.
                    marketArgs.add(Integer.parseInt(marketList[i].trim()));
                    codeArgs.add(codeList[i].trim());
                } catch (NumberFormatException e) {
                    // A market that is not a number drops that stock from the list.
                }
            }
            if (!codeArgs.isEmpty()) {
                // The position is clamped into range: 5 with 3 stocks gives 2, and a negative
                // position gives 0.
                SchemeRouter.openStockList(this, marketArgs, codeArgs,
                        Math.max(0, Math.min(position, codeArgs.size() - 1)));
            }
        }
        // The screen closes whether or not anything was opened, with no transition, since it shows
        // nothing.
        finish();
        overridePendingTransition(0, 0);
    }
}
