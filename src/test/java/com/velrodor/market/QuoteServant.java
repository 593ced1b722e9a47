package com.velrodor.market;

import com.sun.net.httpserver.HttpServer;
import com.velrodor.taf.login.AddressRecord;
import com.velrodor.taf.login.CredentialStore;
import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.wup.codec.OutputBuffer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: the quote servants over HTTP WUP. All WUP requests post to the servant address's root, so the
 * answer is picked by the function the request names (its packet carries the name as text). Started, it is the
 * servant address an earlier TAF login handed out (CredentialStore's address list), in a fresh process: the quote
 * service, TAF network and identity live as long as the process, so they are made anew.
 */
public final class QuoteServant implements AutoCloseable {

    /** The function names asked, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<String>();
    private static final byte[] NOTHING;

    static {
        WupPacket nothing = new WupPacket("", "");
        nothing.put("", 0);
        NOTHING = nothing.encode(new OutputBuffer(64));
    }

    private final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer server;

    public QuoteServant() throws Exception {
        // screens of earlier tests (a hidden Market tab) would make the SDK again with their app when stopped later
        com.jalvotec.dkwg.activity.ScreenTestSupport.stopScreensLeftOpen();
        reset(com.velrodor.sdk.market.internal.MarketDataService.class, "sInstance", null);
        reset(com.velrodor.sdk.market.internal.cache.MarketDatabase.class, "sInstance", null);
        reset(com.velrodor.taf.IdentityManager.class, "instance", null);
        reset(com.velrodor.taf.client.TafNetwork.class, "instance", null);
        reset(com.velrodor.taf.TAFProvider.class, "initialized", false);
        // the stock page's label client: it keeps the first caller's app, whose files name an earlier test's servant
        reset(Class.forName("com.velrodor.common.theme.DataCenterManager"), "instance", null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            byte[] bytes = null;
            String function = "?";
            for (Map.Entry<String, byte[]> answer : answers.entrySet()) {
                if (body.contains(answer.getKey()) && answer.getKey().length() > (bytes == null ? 0 : function.length())) {
                    function = answer.getKey();
                    bytes = answer.getValue();
                }
            }
            asked.add(bytes == null ? body.replaceAll("[^\\x20-\\x7e]+", " ") : function);
            if (bytes == null) bytes = NOTHING; // a function no test answers: a servant with no data for it
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AddressRecord servant = new AddressRecord();
        servant.type = 1;
        servant.address = "127.0.0.1:" + server.getAddress().getPort();
        Method save = CredentialStore.class.getDeclaredMethod("saveAddressList", List.class);
        save.setAccessible(true);
        save.invoke(new CredentialStore(RuntimeEnvironment.getApplication()), Collections.singletonList(servant));
    }

    /** A quote as the servants send it: price, change and change rate (sent in percent), two decimals. */
    public static com.velrodor.taf.protocol2.StockSnapshot quote(int setCode, String code, String name, double price, double change, double percent) {
        com.velrodor.taf.protocol2.StockSnapshot quote = new com.velrodor.taf.protocol2.StockSnapshot();
        quote.level = (short) setCode;
        quote.symbol = code;
        quote.name = name;
        quote.status = 2; // decimals
        quote.finance = new com.velrodor.taf.protocol2.FinanceData();
        quote.finance.open = price; // current price
        quote.finance.turnoverRate = change;
        quote.finance.peRatio = percent; // change rate, sent in percent
        return quote;
    }

    /** Answers the servant function (e.g. "stockHq") with this packet from now on: its return value 0 and stRsp. */
    public QuoteServant answer(String function, Object response) {
        WupPacket packet = new WupPacket("hq_basichq", function);
        packet.put("", 0);
        packet.put("stRsp", response);
        answers.put(function, packet.encode(new OutputBuffer(256)));
        return this;
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
