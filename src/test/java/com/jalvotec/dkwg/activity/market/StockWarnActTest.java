/*
 * Opens the price-alert screen for a fixed stock and checks what it draws and how it judges a
 * typed high price. A private helper builds the intent that carries the stock, and each test
 * starts from it, so both tests see a price of 6.5 and a close of 6.2.
 */
package com.jalvotec.dkwg.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Price alerts of a stock (StockWarnAct): the stock's figures, and the high and low prices typed for its alert. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class StockWarnActTest {

    @Test
    public void opensWithTheStocksFigures() throws Exception {
        StockWarnAct activity = open();
        // draw renders the screen under the given name and returns its texts. Those texts are also
        // the failure message, so a miss shows what was drawn.
        String drawn = ScreenTestSupport.draw(activity, "stock_warn");
        assertTrue(drawn, drawn.contains("中信重工") && drawn.contains("6.5"));
    }

    @Test
    public void aHighPriceTypedFromItsDecimalPointIsCompared() throws Exception {
        StockWarnAct activity = open();
        EditText high = activity.findViewById(R.id.stock_price_high_editText);
        // setText and then append make two text changes, and the first leaves only "." in the
        // field. The label check below runs on ".5", which is expected to read as lower than the
        // current 6.5.
        high.setText(".");
        high.append("5");
        assertEquals("低于当前价", ((TextView) activity.findViewById(R.id.stock_price_high)).getText().toString());
    }

    private static StockWarnAct open() {
        ScreenTestSupport.stopScreensLeftOpen();
        Stock stock = new Stock();
        stock.setCode("601608");
        stock.setName("中信重工");
        stock.setPrice(6.5);
        stock.setClosePrice(6.2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockWarnAct.class)
                .putExtra(StockWarnAct.STOCK_INFO_KEY, stock);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the tests read them.
        return Robolectric.buildActivity(StockWarnAct.class, intent).setup().get();
    }
}
