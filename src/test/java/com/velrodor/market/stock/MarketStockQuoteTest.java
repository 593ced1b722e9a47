package com.velrodor.market.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.internal.MarketDataService;
import com.velrodor.sdk.market.internal.cache.MarketDatabase;
import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.TAFProvider;
import com.velrodor.taf.client.TafNetwork;
import com.velrodor.taf.login.AddressRecord;
import com.velrodor.taf.login.CredentialStore;
import com.velrodor.taf.protocol2.FinanceData;
import com.velrodor.taf.protocol2.SnapshotList2;
import com.velrodor.taf.protocol2.StockSnapshot;
import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.wup.codec.OutputBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stock page's quote header fed over TAF: the quote SDK's default socket server (the shipped settings) is down,
 * so it posts the hq_basichq.stockHq WUP packet over HTTP to the servant address, and the page shows the price and
 * change answered.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketStockQuoteTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The quote service, TAF network and identity live as long as the process; every test is a fresh one. */
    @Before
    public void freshProcess() throws Exception {
        // Static singletons are cleared so the quote service, cache, identity and TAF network are
        // built again from the saved settings in this test.
        reset(MarketDataService.class, "sInstance", null);
        reset(MarketDatabase.class, "sInstance", null);
        reset(IdentityManager.class, "instance", null);
        reset(TafNetwork.class, "instance", null);
        // Reset to false, not null: the field is read as a primitive flag, and setting a primitive
        // field to null throws IllegalArgumentException.
        reset(TAFProvider.class, "initialized", false);
    }

    @Test
    public void stockPageShowsThePriceAndChangeAnsweredOverTaf() throws Exception {
        // The shipped quote settings (assets/up_market_sdk_config.xml) name a socket server on this machine where
        // nothing listens: the connect is refused and the SDK falls back to HTTP, every time.
        // The servant address an earlier TAF login handed out.
        AddressRecord servant = new AddressRecord();
        servant.type = IdentityManager.MODE_PRIMARY;
        servant.address = "127.0.0.1:8080";
        // saveAddressList is private, so reflection stores the servant list the way a login would
        // have left it.
        Method save = CredentialStore.class.getDeclaredMethod("saveAddressList", List.class);
        save.setAccessible(true);
        save.invoke(new CredentialStore(app), Collections.singletonList(servant));

        StockSnapshot quote = new StockSnapshot();
        quote.level = 1;
        quote.symbol = "600000";
        quote.name = "浦发银行";
        quote.status = 2;
        quote.finance = new FinanceData();
        quote.finance.open = 10.50;        // current price
        quote.finance.close = 10.35;       // opening price
        quote.finance.prevClose = 10.30;
        quote.finance.turnoverRate = 0.20; // change
        quote.finance.peRatio = 1.94;      // change rate, sent in percent
        WupPacket answer = new WupPacket("hq_basichq", "stockHq");
        answer.put("", 0);
        answer.put("stRsp", new SnapshotList2(new StockSnapshot[]{quote}));

        UPMarketData stock = new UPMarketData();
        stock.setCode = 1;
        stock.code = "600000";
        ArrayList<UPMarketData> list = new ArrayList<>();
        list.add(stock);
        // The server is closed when the try block ends, even if an assertion fails.
        try (LocalServer server = new LocalServer().answer("/", answer.encode(new OutputBuffer(256)))) {
            MarketNavigator.openStockList(app, list, 0);
            MarketStockActivity activity = Screens.start(shadowOf(app).getNextStartedActivity());
            TextView price = activity.findViewById(com.jalvotec.notes.R.id.up_market_stock_now_price);
            // The quote arrives asynchronously, so this waits for it. "10.5" also matches the
            // formatted "10.50".
            Screens.until("the quote shown", () -> price.getText().toString().contains("10.5"));

            // orElse("") makes a missing request fail the assertion below, not throw
            // NoSuchElementException.
            String sent = server.requests.stream().filter(r -> r.contains("stockHq")).findFirst().orElse("");
            assertTrue(sent, sent.contains("hq_basichq") && sent.contains("600000"));
            // The double 10.50 is shown with two decimals.
            assertEquals("10.50", price.getText().toString());
            // A positive change gets a leading "+".
            assertEquals("+0.20", ((TextView) activity.findViewById(com.jalvotec.notes.R.id.up_market_stock_change_value)).getText().toString());
            // peRatio arrives already in percent, so 1.94 is shown as "+1.94%", not multiplied by
            // 100.
            assertEquals("+1.94%", ((TextView) activity.findViewById(com.jalvotec.notes.R.id.up_market_stock_change_ratio)).getText().toString());
        }
    }

    /**
     * Static fields only: the instance argument to set is null.
     */
    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
