package com.jalvotec.dkwg.router;

import com.jalvotec.dkwg.activity.trade.trading.Trading;

/**
 * The dkwg://trade link of a broker action, in the form Trading.startProtocol reads:
 * dkwg://trade?type=TYPE&id=BROKER[&code=STOCK].
 */
public final class TradingAction {

    private TradingAction() {
    }

    public static String buildTradeUri(String type, String brokerId, String code) {
        StringBuilder sb = new StringBuilder(Trading.SCHEME).append("trade?type=").append(type)
                .append("&id=").append(brokerId);
        if (code != null) {
            sb.append("&code=").append(code);
        }
        return sb.toString();
    }
}
