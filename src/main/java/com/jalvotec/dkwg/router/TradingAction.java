package com.jalvotec.dkwg.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvotec.dkwg.activity.trade.trading.Trading;

import java.net.URI;

/**
 * The dkwg://trade link of a broker action, in the form Trading.startProtocol reads:
 * dkwg://trade?type=TYPE&id=BROKER[&code=STOCK]. As a route it hands such a link, opened from an
 * activity, to Trading, which opens the broker's page itself (so no intent is built).
 */
public final class TradingAction implements UriHandler {

    private static final String HOST = "trade";

    TradingAction() {
    }

    public static String buildTradeUri(String type, String brokerId, String code) {
        // Values are appended unencoded: type buy, broker 12, code 600000 give SCHEME +
        // "trade?type=buy&id=12&code=600000".
        StringBuilder sb = new StringBuilder(Trading.SCHEME).append(HOST).append("?type=").append(type)
                .append("&id=").append(brokerId);
        // A null code leaves the parameter out entirely.
        if (code != null) {
            sb.append("&code=").append(code);
        }
        return sb.toString();
    }

    @Override
    public boolean canHandle(Context context, URI u) {
        // Only an Activity qualifies, because Trading.getInstance takes one.
        return context instanceof Activity && u != null && acceptsScheme(u.getScheme()) && acceptsHost(u.getHost());
    }

    @Override
    public Intent buildIntent(Context context, URI u) {
        Trading.getInstance((Activity) context).startProtocol(u.toString());
        // Null means no intent to start; Trading has already acted on the link.
        return null;
    }

    @Override
    public boolean acceptsScheme(String scheme) {
        return SCHEME.equals(scheme);
    }

    @Override
    public boolean acceptsHost(String host) {
        // The host is matched ignoring case, the scheme exactly.
        return HOST.equalsIgnoreCase(host);
    }

    @Override
    public boolean acceptsPath(String path) {
        // Paths are never matched; scheme and host alone decide.
        return false;
    }
}
