/*
 * Checks PackageCodec, which frames a MarketRequest's WUP packet behind a four-byte length,
 * decodes framed bytes back into a BasePacket, and reads a reply body into a typed response chosen
 * by the request type. The encode test runs the whole loop: request to bytes, bytes to packet, and
 * packet to DataBatch.
 */
package com.velrodor.sdk.market.internal.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.DataBatch;
import com.velrodor.taf.protocol2.KeyValue;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.SnapshotList2;
import com.velrodor.taf.protocol2.StockSnapshot;
import com.velrodor.taf.wup.BasePacket;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

/**
 * The framing of the quote socket: a length prefix, the packet, and the reply body chosen by request type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PackageCodecTest {

    @Test
    public void requestPackagesAreLengthPrefixedAndDecodeBack() {
        DataBatch batch = new DataBatch();
        // The batch gets a default header from RequestHelper and a single 600000 item.
        batch.header = RequestHelper.createDefaultRequest(RuntimeEnvironment.getApplication());
        batch.items = new KeyValue[]{new KeyValue()};
        batch.items[0].type = 1;
        batch.items[0].code = "600000";
        MarketRequest request = new MarketRequest(13,
                new RequestFactory(RuntimeEnvironment.getApplication(), "hq_servant").createStockHqRequest(batch),
                batch, new QueryParams(1, "600000"), null);
        // Set by hand so the decoded packet's requestId can be compared with it.
        request.reqId = 5;

        byte[] first = PackageCodec.encodePackage("hq_servant", request);
        // the shared buffer is cleared between calls: the same request gives the same bytes
        byte[] bytes = PackageCodec.encodePackage("hq_servant", request);
        assertEquals(first.length, bytes.length);
        // The big-endian int at the front equals the length of the whole array, prefix included.
        assertEquals(bytes.length, ByteBuffer.wrap(bytes).getInt());

        BasePacket packet = PackageCodec.decodePackage(bytes);
        assertEquals(1, packet.version);
        assertEquals(request.reqId, packet.requestId);
        assertEquals("hq_servant", packet.servantName);
        assertEquals(request.request.getFunctionName(), packet.funcName);
        // The packet buffer holds the DataBatch at tag 1, and it reads back with the same code.
        DataBatch body = new TafInputStream(packet.buffer).read(new DataBatch(), 1, true, true);
        assertEquals("600000", body.items[0].code);

        try {
            // Three bytes cannot hold even the four-byte prefix, so decoding throws
            // IllegalArgumentException.
            PackageCodec.decodePackage(new byte[3]);
            fail("a package shorter than its length prefix");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pushPacketsCarryTheRequestIdInTheMessageType() {
        BasePacket push = new BasePacket();
        // With version 100 the decoder takes the request id from messageType, so the result is 42,
        // not the requestId 7.
        push.version = 100;
        push.messageType = 42;
        push.requestId = 7;
        TafOutputStream out = new TafOutputStream();
        push.writeTo(out);
        byte[] body = out.toByteArray();
        // Framed by hand as encodePackage frames its output: the length counting the 4 prefix
        // bytes, then the body.
        byte[] framed = ByteBuffer.allocate(body.length + 4).putInt(body.length + 4).put(body).array();

        assertEquals(42, PackageCodec.decodePackage(framed).requestId);
    }

    @Test
    public void replyBodyIsReadByRequestType() {
        StockSnapshot snapshot = new StockSnapshot();
        snapshot.symbol = "600000";
        SnapshotList2 list = new SnapshotList2();
        list.items = new StockSnapshot[]{snapshot};
        TafOutputStream out = new TafOutputStream();
        // Tag 0 carries the result code and tag 2 the snapshot list.
        out.write(-2, 0);
        out.write(list, 2);
        BasePacket packet = new BasePacket();
        packet.buffer = out.toByteArray();

        TafResponse response = PackageCodec.decodeResponse(packet, 6);
        RequestFactory.StockHqResponse hq = (RequestFactory.StockHqResponse) response.data;
        // the return code travels with the data; the response itself is always a success
        assertEquals(-2, hq.resultCode);
        assertEquals("600000", hq.data.items[0].symbol);

        try {
            // A request type with no reply mapping throws.
            PackageCodec.decodeResponse(packet, 99);
            fail("unknown request type");
        } catch (RuntimeException expected) {
        }
        // A packet with no buffer gives a null response instead of throwing.
        assertNull(PackageCodec.decodeResponse(new BasePacket(), 6));
    }
}
