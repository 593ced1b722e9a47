/*
 * Robolectric screen tests for a product list of one type. All three tests serve the shared LIST
 * payload through a local server and open the same route. The first test checks the drawn content
 * and the type parameter, then checks that a signed-out tap goes to login. The second follows a
 * signed-in purchase: the item tap posts a user action, whose returned dkwg link leads through a
 * recharge gate to the WeChat pay sheet. There it checks the risk-statement link, the accept
 * checkbox guard, the order request and the ending without WeChat. The third adds a product of an
 * unrecognised type and checks that the known product still renders.
 */
package com.jalvotec.dkwg.activity.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.widget.ListView;

import com.jalvotec.dkwg.activity.payment.RechargeDialogActivity2;
import com.jalvotec.dkwg.activity.payment.WxPaymentActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;

import com.jalvotec.dkwg.activity.ScreenTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A product list of one type (dkwg://product?type=) shows the products on sale; buying needs a login, then
 * goes to the WeChat pay sheet, which orders the product and stops unpaid (WeChat is not on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class ProductActivityTest {

    /**
     * Shared list payload: one recommended product (id 8, price 99), one stock pick and two VIP
     * entries. The pick's 0.5 and 0.04 are expected as "+0.50   +4.00%", where 0.04 × 100 = 4.00.
     */
    private static final String LIST = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"productType\":\"SWIFT_PAN\","
            + "\"productSource\":{\"title\":\"快盘\",\"tags\":\"短线,稳健\"},"
            + "\"recommendList\":[{\"id\":\"8\",\"name\":\"短线宝\",\"type\":\"SUPERMAN_STEER\",\"discript\":\"每日一股\",\"price\":99,\"period\":\"月\",\"action\":\"\"}],"
            + "\"infoList\":[{\"id\":\"5\",\"stockName\":\"平安银行\",\"stockCode\":\"sz000001\",\"proposeReason\":\"放量突破\",\"proposedPrice\":12.5,"
            + "\"proposedInflation\":0.5,\"proposedIncrease\":0.04,\"proposeTime\":1600000000000}],"
            + "\"vipSourceList\":[{\"title\":\"VIP专区\",\"action\":\"\"},{\"title\":\"投资指南\",\"action\":\"\"}]}}";

    @Test
    public void productListShowsProductsAndSendsTheType() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/product/list.do", LIST);
            // Signing out first is what makes the item tap at the end of this test lead to login.
            Screens.signOut();
            Activity list = Screens.open("dkwg://product?type=2");
            assertEquals(ProductActivity.class, list.getClass());
            Screens.until("product list", () -> Screens.texts(list).contains("短线宝"));
            String texts = Screens.texts(list);
            assertTrue(texts, texts.contains("每日一股"));
            assertTrue(texts, texts.contains("99"));
            // The full request log is the failure message, so a missing type=2 can be diagnosed.
            assertTrue(s.requests.toString(), Screens.sent(s, "/api/product/list.do").contains("type=2"));
            String drawn = ScreenTestSupport.draw(list, "product_list");
            for (String shown : new String[] {"快盘", "短线", "平安银行", "12.50", "+0.50   +4.00%", "放量突破", "VIP专区", "投资指南", "短线宝", "每日一股"}) {
                assertTrue(shown + " in " + drawn, drawn.contains(shown));
            }

            // A signed-out user who taps a product is sent to sign in.
            ListView listView = ((PullToRefreshListView2) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            // Position `getHeaderViewsCount()` is the first data row, past the header views the
            // list adds. No row view is passed, and the id is 0.
            listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
            // `getNextStartedActivity` consumes the recorded intent.
            assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void buyingAProductOrdersItAndEndsUnpaidWithoutWechat() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/product/list.do", LIST);
            // The user action returns a dkwg rechargedialog link. Its query carries the product
            // id, type, price, a URL-encoded pay description and payType=wx, and the list follows
            // it.
            s.answer("/api/product/userAction.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"action\":"
                    + "\"dkwg://rechargedialog?productId=8&type=SUPERMAN_STEER&price=99&payInfo=%E7%9F%AD%E7%BA%BF%E5%AE%9D&payType=wx\"}}");
            // The order answer is a complete prepay payload, so the pay sheet gets as far as
            // handing off to WeChat.
            s.answer("/api/payment/wx/order.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"appId\":\"wx0\",\"partnerId\":\"p\",\"prepayId\":\"pp\",\"package\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"1\",\"paySign\":\"s\",\"outTradeNo\":\"T8\"}}");
            // A registered investor with a risk level passes the suitability checks before paying.
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"isRegistration\":\"1\",\"answerResult\":{\"answer_result\":{\"level\":3}}}");
            Activity list = Screens.open("dkwg://product?type=2");
            Screens.until("product list", () -> Screens.texts(list).contains("短线宝"));
            ListView listView = ((PullToRefreshListView2) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
            listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
            // `peek` leaves the started intent in place for `Screens.next` to take.
            Screens.until("buy action", () -> shadowOf(list).peekNextStartedActivity() != null);
            assertTrue(Screens.sent(s, "/api/product/userAction.do").contains("productId=8"));

            // The action first lands on the recharge gate, which then forwards to the WeChat pay
            // sheet.
            Activity gate = Screens.next(list);
            assertEquals(RechargeDialogActivity2.class, gate.getClass());
            Activity pay = Screens.next(gate);
            assertEquals(WxPaymentActivity.class, pay.getClass());
            assertTrue(Screens.texts(pay).contains("￥99"));
            // The link of the statement to accept is on the risk disclosure's name and opens it.
            String drawn = ScreenTestSupport.draw(pay, "pay_sheet");
            assertTrue(drawn, drawn.contains("I have read 《Risk Disclosures》 and accept it"));
            Spanned statement = (Spanned) ((TextView) pay.findViewById(R.id.pay_check_info)).getText();
            // Only the first ClickableSpan is checked, and its span range must be exactly the
            // bracketed document name.
            ClickableSpan link = statement.getSpans(0, statement.length(), ClickableSpan.class)[0];
            assertEquals("《Risk Disclosures》", statement.subSequence(statement.getSpanStart(link), statement.getSpanEnd(link)).toString());
            link.onClick(pay.findViewById(R.id.pay_check_info));
            // The opened page's url extra must end with the risk-disclosure protocol path for name
            // fxjss.
            assertTrue(shadowOf(pay).getNextStartedActivity().getStringExtra("url").endsWith("/api/business/riskProtocolHtml.do?name=fxjss"));
            // Paying before accepting the statement only raises a toast; the null result below
            // shows that no order request was sent.
            pay.findViewById(R.id.pay_now).performClick();
            assertEquals("请勾选上方已读声明", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.sent(s, "/api/payment/wx/order.do"));

            // Tapping this layout (the id is spelled as in the layout) ticks the accept box, so
            // the second pay tap goes through.
            pay.findViewById(R.id.ckeck_layout).performClick();
            pay.findViewById(R.id.pay_now).performClick();
            // The sheet finishes after ordering. It shows the install-WeChat toast, and no payment
            // callback is sent because nothing was paid.
            Screens.until("order", pay::isFinishing);
            String order = Screens.sent(s, "/api/payment/wx/order.do");
            assertTrue(order, order.contains("productId=8") && order.contains("type=SUPERMAN_STEER"));
            assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.sent(s, "/api/payment/wx/callback.do"));
        }
    }

    @Test
    public void productOfAnUnknownTypeLeavesTheOthersShown() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // The string replace puts an unknown-type product ahead of 短线宝 in recommendList, so it
            // is the first entry.
            s.answer("/api/product/list.do", LIST.replace("\"recommendList\":[", "\"recommendList\":["
                    + "{\"id\":\"9\",\"name\":\"新品\",\"type\":\"NEW_KIND\",\"discript\":\"新品描述\",\"price\":9,\"period\":\"月\",\"action\":\"\"},"));
            Screens.signOut();
            Activity list = Screens.open("dkwg://product?type=2");
            Screens.until("product list", () -> Screens.texts(list).contains("短线宝"));
            String drawn = ScreenTestSupport.draw(list, "product_list_unknown_type");
            // Only the known product is asserted; nothing is asserted about how the unknown one is
            // shown.
            assertTrue(drawn, drawn.contains("短线宝") && drawn.contains("每日一股"));
        }
    }
}
