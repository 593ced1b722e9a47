package com.velrodor.market.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Stock page of the market module, opened from a watch-list row (MarketNavigator.openStockDetail). */
@RunWith(RobolectricTestRunner.class)
public class MarketStockActivityTest {

    @Test
    public void watchListRowOpensTheStockPage() throws Exception {
        UPMarketData stock = new UPMarketData();
        stock.setCode = 1;
        stock.code = "600000";
        stock.name = "浦发银行";
        MarketNavigator.openStockDetail(RuntimeEnvironment.getApplication(), stock);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the stock list travels in the intent as Android carries it: written to a parcel and read back
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        intent.setExtrasClassLoader(UPMarketData.class.getClassLoader());
        parcel.recycle();
        try (LocalServer server = new LocalServer()) {
            MarketStockActivity activity = Robolectric.buildActivity(MarketStockActivity.class, intent).setup().get();
            String texts = "";
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                StringBuilder all = new StringBuilder();
                collect(activity.getWindow().getDecorView(), all);
                texts = all.toString();
                if (texts.contains("浦发银行")) break;
            }
            assertTrue(texts, texts.contains("浦发银行"));
            assertTrue(texts, texts.contains("600000"));
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
