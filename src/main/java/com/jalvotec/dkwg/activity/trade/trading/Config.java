/*
 * Central routing table: a static map from dotted string keys to either a Class or a URL template
 * String, filled once in the static initializer and read by Trading. For each broker id (dgzq,
 * dycy, hlzq, zxzq), "<id>.url.encode" names the UrlEncode class, "<id>.base.url" and
 * "<type>.<id>" hold the URL pieces, and "<id>.code.prefix" controls code cleaning.
 * "<id>.<type>.class/.method" or "<id>.default.class/.method" name the class to instantiate and
 * the annotation that marks its page method. get and TradingType turn a type string such as "buy"
 * into the matching annotation class or enum constant.
 */
package com.jalvotec.dkwg.activity.trade.trading;

import com.jalvotec.dkwg.activity.trade.trading.annotaion.Buy;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.DGZQOpenAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.DYCYOpenAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.DYCYTradingAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Main;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Open;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.Sell;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingOpen;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingPage;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.TradingPageWithType;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.WebAppActivityAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.ZXZQOpenAnnotation;
import com.jalvotec.dkwg.activity.trade.trading.annotaion.ZXZQTradingAnnotation;

import java.util.HashMap;
import java.util.Map;

public class Config {

    /**
     * These two keys are used only when the protocol carries neither a type nor an id.
     */
    public static final String ALL_DEFAULT_CLASS_KEY = "default.default.class";
    public static final String ALL_DEFAULT_METHOD_KEY = "default.default.method";
    /**
     * Values are mixed, Class or String, so every reader must cast. The map is public, static and
     * mutable, so any entry changed at run time changes routing for all callers.
     */
    public static Map<String, Object> CONFIG_MAP = new HashMap<>();

    static {
        //全局的一些配置
        CONFIG_MAP.put(ALL_DEFAULT_CLASS_KEY, TradingInnerMethod.class);
        CONFIG_MAP.put(ALL_DEFAULT_METHOD_KEY, TradingPage.class);
        // "<type>.null.*" entries serve a type that arrives without an id. Trading then passes the
        // activity and the TradingType, so these methods take two parameters, while the global
        // default passes only the activity.
        CONFIG_MAP.put("open.null.class", TradingInnerMethod.class);
        CONFIG_MAP.put("open.null.method", TradingOpen.class);
        CONFIG_MAP.put("buy.null.class", TradingInnerMethod.class);
        CONFIG_MAP.put("buy.null.method", TradingPageWithType.class);
        CONFIG_MAP.put("sell.null.class", TradingInnerMethod.class);
        CONFIG_MAP.put("sell.null.method", TradingPageWithType.class);
        CONFIG_MAP.put("main.null.class", TradingInnerMethod.class);
        CONFIG_MAP.put("main.null.method", TradingPageWithType.class);

        // "false" makes Trading strip letters and spaces from the stock code before formatting, so
        // "SZ000001" becomes "000001"; "true" keeps the code as given.
        CONFIG_MAP.put("dgzq.code.prefix", "false");
        CONFIG_MAP.put("dgzq.url.encode", DGZQUrlEncode.class);
        // Prefixed to any "<type>.dgzq" template that does not start with "http", so the buy, sell
        // and main templates are appended to it, while the open template is used on its own.
        CONFIG_MAP.put("dgzq.base.url", "https://trade.broker-one.example/trade/m1/trade/index.html?");
        CONFIG_MAP.put("open.dgzq", "http://open.broker-one.example/kh/m/open/index.html?camera=1&recommand_id=013970#!/account/msgVerify.html");
        // DGZQUrlEncode.buy fills the three slots in order: MAC address, the getMacOrAndroidId
        // value, then the code. The 1 in %1s is only a minimum width, so longer values are not
        // cut.
        CONFIG_MAP.put("buy.dgzq", "&LY=013970&MAC=%1s&CPU==%2s#!/stock/stockBuy.html?code=%3s");
        CONFIG_MAP.put("sell.dgzq", "&LY=013970&MAC=%1s&CPU==%2s#!/stock/stockSell.html?code=%3s");
        CONFIG_MAP.put("main.dgzq", "&LY=013970&MAC=%1s&CPU=%2s#!/account/login.html");
        //default Activity
        CONFIG_MAP.put("dgzq.default.class", TradingInnerMethod.class);
        CONFIG_MAP.put("dgzq.default.method", WebAppActivityAnnotation.class);
        //open Activity
        CONFIG_MAP.put("dgzq.open.class", TradingInnerMethod.class);
        CONFIG_MAP.put("dgzq.open.method", DGZQOpenAnnotation.class);

        CONFIG_MAP.put("dycy.code.prefix", "false");
        CONFIG_MAP.put("dycy.url.encode", DYCYUrlEncode.class);
        CONFIG_MAP.put("dycy.base.url", "https://trade.broker-two.example/m/stock/");
        CONFIG_MAP.put("open.dycy", "http://open.broker-two.example/broker/acct4/index.html?or=DKX&bn=1051&ocr=1&color=e93030");
        CONFIG_MAP.put("buy.dycy", "entrust_buy.html?md=%1s&header=0&stkcode=%2s&channel=DKX&macaddr=%3s&opversion=%4s&appversion=%5s&phonetype=%6s");
        CONFIG_MAP.put("sell.dycy", "entrust_sell.html?md=%1s&header=0&stkcode=%2s&channel=DKX&macaddr=%3s&opversion=%4s&appversion=%5s&phonetype=%6s");
        CONFIG_MAP.put("main.dycy", "index.html?channel=DKX&header=0&md=%1s&macaddr=%2s&opversion=%3s&appversion=%4s&phonetype=%5s");
        //default Activity
        CONFIG_MAP.put("dycy.default.class", TradingInnerMethod.class);
        CONFIG_MAP.put("dycy.default.method", DYCYTradingAnnotation.class);
        //open Activity
        CONFIG_MAP.put("dycy.open.class", TradingInnerMethod.class);
        CONFIG_MAP.put("dycy.open.method", DYCYOpenAnnotation.class);

        CONFIG_MAP.put("hlzq.code.prefix", "false");
        CONFIG_MAP.put("hlzq.url.encode", HLZQUrlEncode.class);
        // This base holds a %1s slot of its own. Because the base is prefixed before formatting,
        // HLZQUrlEncode.buy fills %1s with the MAC address and the template's %2s with the code.
        CONFIG_MAP.put("hlzq.base.url", "http://203.0.113.10:9032/m1/trade/index.html?source=dkwg&cpu=%1s#!/");
        CONFIG_MAP.put("open.hlzq", "http://open.broker-three.example:10082/m/index.html?channel=409");
        CONFIG_MAP.put("buy.hlzq", "stock/stockBuy.html?code=%2s");
        CONFIG_MAP.put("sell.hlzq", "stock/stockSell.html?code=%2s");
        CONFIG_MAP.put("main.hlzq", "account/index.html");
        //default Activity
        CONFIG_MAP.put("hlzq.default.class", TradingInnerMethod.class);
        CONFIG_MAP.put("hlzq.default.method", WebAppActivityAnnotation.class);

        CONFIG_MAP.put("zxzq.code.prefix", "false");
        CONFIG_MAP.put("zxzq.url.encode", ZXZQUrlEncode.class);
        CONFIG_MAP.put("zxzq.base.url", "");
        CONFIG_MAP.put("open.zxzq", "");
        CONFIG_MAP.put("buy.zxzq", "");
        CONFIG_MAP.put("sell.zxzq", "");
        CONFIG_MAP.put("main.zxzq", "");
        //default Activity
        CONFIG_MAP.put("zxzq.default.class", TradingInnerMethod.class);
        CONFIG_MAP.put("zxzq.default.method", ZXZQTradingAnnotation.class);
        //open Activity
        CONFIG_MAP.put("zxzq.open.class", TradingInnerMethod.class);
        CONFIG_MAP.put("zxzq.open.method", ZXZQOpenAnnotation.class);
    }


    /**
     * Returns the annotation that marks the matching method in a UrlEncode class; "main" gives
     * Main. A null argument throws NullPointerException, and any other unknown string throws
     * RuntimeException, which Trading does not catch.
     */
    public static Class get(String type) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (type.equals(TradingType.OPEN.mTypeString)) {
            return Open.class;
        } else if (type.equals(TradingType.BUY.mTypeString)) {
            return Buy.class;
        } else if (type.equals(TradingType.SELL.mTypeString)) {
            return Sell.class;
        } else if (type.equals(TradingType.DEFAULT.mTypeString)) {
            return Main.class;
        } else {
            throw new RuntimeException("unknow type " + type);
        }
    }

    public enum TradingType {
        BUY("buy"),
        SELL("sell"),
        OPEN("open"),
        DEFAULT("main");
        public String mTypeString;

        TradingType(String typeString) {
            this.mTypeString = typeString;
        }

        /**
         * Unlike Config.get, this never rejects a string: anything unmatched, such as "default",
         * returns DEFAULT. A null argument still throws NullPointerException from equals.
         */
        public static TradingType get(String type) {
            if (type.equals(BUY.mTypeString)) {
                return BUY;
            } else if (type.equals(SELL.mTypeString)) {
                return SELL;
            } else if (type.equals(OPEN.mTypeString)) {
                return OPEN;
            } else if (type.equals(DEFAULT.mTypeString)) {
                return DEFAULT;
            } else {
                return TradingType.DEFAULT;
            }
        }
    }
}
