/*
 * Frames market requests and responses for the TAF wire format. encodePackage wraps a request's
 * body struct in a BasePacket and prefixes it with a 4-byte length, and decodePackage undoes that
 * framing for incoming bytes. decodeResponse then reads a packet's body into a typed response
 * chosen by the request type. Every encode writes through one static output stream that all calls
 * share and clear before use.
 */
package com.velrodor.sdk.market.internal.convert;

import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.protocol2.ConfigMap;
import com.velrodor.taf.protocol2.AhPairList;
import com.velrodor.taf.protocol2.KLineResult;
import com.velrodor.taf.protocol2.DiffRequest;
import com.velrodor.taf.protocol2.DoubleObjectRecord;
import com.velrodor.taf.protocol2.FeatureWrapper;
import com.velrodor.taf.protocol2.BlockMapping;
import com.velrodor.taf.protocol2.StatusPacket;
import com.velrodor.taf.protocol2.WarrantList;
import com.velrodor.taf.protocol2.DxjlByDateResponse;
import com.velrodor.taf.protocol2.PriceBatch;
import com.velrodor.taf.protocol2.QuoteList;
import com.velrodor.taf.protocol2.QuoteList2;
import com.velrodor.taf.protocol2.QuoteRequestFactory;
import com.velrodor.taf.protocol2.QuoteWrapper;
import com.velrodor.taf.protocol2.RecordList;
import com.velrodor.taf.protocol2.RecordListHolder;
import com.velrodor.taf.protocol2.RequestFactory;
import com.velrodor.taf.protocol2.ReportItemMap;
import com.velrodor.taf.protocol2.SnapshotBundle;
import com.velrodor.taf.protocol2.SnapshotList2;
import com.velrodor.taf.protocol2.StatisticsMap;
import com.velrodor.taf.protocol2.StockFactorClient;
import com.velrodor.taf.protocol2.StockQuoteList2;
import com.velrodor.taf.protocol2.StockSnapshotList;
import com.velrodor.taf.protocol2.TickList;
import com.velrodor.taf.protocol2.BatchPayload;
import com.velrodor.taf.protocol2.ItemBatch2;
import com.velrodor.taf.protocol2.NamedValue;
import com.velrodor.taf.wup.BasePacket;
import com.velrodor.taf.wup.codec.TafInputStream;
import com.velrodor.taf.wup.codec.TafOutputStream;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PackageCodec {
    /**
     * Shared by every encodePackage call, which writes first the request body and then the whole
     * packet into it.
     */
    private static final TafOutputStream buffer = new TafOutputStream(2048);

    public static BasePacket decodePackage(byte[] data) {
        // A package shorter than 4 bytes cannot even hold its length prefix, so null and short
        // input fail at once with IllegalArgumentException.
        if (data == null || data.length < 4) {
            throw new IllegalArgumentException("bad package");
        }
        // the first 4 bytes hold the total package length
        TafInputStream input = new TafInputStream(data, 4);
        // String fields in the packet are decoded as UTF-8.
        input.setEncoding("UTF-8");
        BasePacket packet = new BasePacket();
        packet.readFrom(input);
        // For version 100 the value read as messageType is copied into requestId, so the returned
        // packet carries it there. Other versions keep requestId as read.
        if (packet.version == 100) {
            packet.requestId = packet.messageType;
        }
        return packet;
    }

    public static byte[] encodePackage(String servantName, MarketRequest request) {
        BasePacket packet = new BasePacket();
        packet.version = 1;
        packet.requestId = request.reqId;
        packet.servantName = servantName;
        packet.funcName = request.request.getFunctionName();
        ((Buffer) buffer.getByteBuffer()).clear();
        // The request's codec struct is written with tag 1, and those bytes become the packet
        // body.
        buffer.write(request.codec, 1);
        packet.buffer = buffer.toByteArray();
        ((Buffer) buffer.getByteBuffer()).clear();
        packet.writeTo(buffer);
        byte[] byteArray = buffer.toByteArray();
        // prefix the package with its total length, including the 4 length bytes
        ByteBuffer allocate = ByteBuffer.allocate(byteArray.length + 4);
        return allocate.putInt(byteArray.length + 4).put(byteArray).array();
    }

    /**
     * The argument i is the request type, which picks both the struct read from tag 2 of the body
     * and the response class that wraps it. A packet with no body yields null, and a type with no
     * branch, such as 19, 22 or 25, throws RuntimeException.
     */
    public static TafResponse decodeResponse(BasePacket packet, int i) {
        if (packet.buffer == null) {
            return null;
        }
        TafInputStream input = new TafInputStream(packet.buffer);
        // The required int at tag 0 is read first and passed unchanged as the first constructor
        // argument of every response below.
        int read = input.read(0, 0, true);
        Object response;
        if (i == 1) {
            // Every branch reads tag 2 as required into a new struct of the type its response
            // expects.
            response = new RequestFactory.UserLoginResponse(read, input.read(new NamedValue(), 2, true, true));
        } else if (i == 2) {
            response = new RequestFactory.RegStatusResponse(read, input.read(new StatusPacket(), 2, true, true));
        } else if (i == 3) {
            response = new RequestFactory.StockBaseInfoResponse(read, input.read(new StockQuoteList2(), 2, true, true));
        } else if (i == 4) {
            response = new RequestFactory.Type2StockSimpleResponse(read, input.read(new ItemBatch2(), 2, true, true));
        } else if (i == 5) {
            response = new RequestFactory.Block2StockResponse(read, input.read(new ReportItemMap(), 2, true, true));
        } else if (i == 23) {
            response = new RequestFactory.Stock2BlockResponse(read, input.read(new BlockMapping(), 2, true, true));
        } else if (i == 6 || i == 13) {
            response = new RequestFactory.StockHqResponse(read, input.read(new SnapshotList2(), 2, true, true));
        } else if (i == 7) {
            response = new RequestFactory.TickDataResponse(read, input.read(new BatchPayload(), 2, true, true));
        } else if (i == 8) {
            response = new RequestFactory.TransDataResponse(read, input.read(new RecordListHolder(), 2, true, true));
        } else if (i == 9) {
            response = new RequestFactory.RtMinDataResponse(read, input.read(new QuoteList(), 2, true, true));
        } else if (i == 10) {
            response = new RequestFactory.HisMinBatchResponse(read, input.read(new StatisticsMap(), 2, true, true));
        } else if (i == 11) {
            response = new RequestFactory.HisRtMinuteResponse(read, input.read(new PriceBatch(), 2, true, true));
        } else if (i == 12) {
            response = new RequestFactory.KLineDataResponse(read, input.read(new KLineResult(), 2, true, true));
        } else if (i == 14) {
            response = new RequestFactory.MfRankResponse(read, input.read(new StockSnapshotList(), 2, true, true));
        } else if (i == 15) {
            response = new RequestFactory.OrderQueueResponse(read, input.read(new RecordList(), 2, true, true));
        } else if (i == 16) {
            response = new RequestFactory.PriceOrderResponse(read, input.read(new SnapshotBundle(), 2, true, true));
        } else if (i == 17) {
            response = new QuoteRequestFactory.DxjlByDateResult(read, input.read(new DxjlByDateResponse(), 2, true, true));
        } else if (i == 18) {
            response = new RequestFactory.StockDDZResponse(read, input.read(new TickList(), 2, true, true));
        } else if (i == 20) {
            response = new RequestFactory.BrokerQueueResponse(read, input.read(new FeatureWrapper(), 2, true, true));
        } else if (i == 21) {
            response = new RequestFactory.StockAHListResponse(read, input.read(new AhPairList(), 2, true, true));
        } else if (i == 24) {
            response = new RequestFactory.StockAHResponse(read, input.read(new DoubleObjectRecord(), 2, true, true));
        } else if (i == 26) {
            response = new RequestFactory.OptStockHqExResponse(read, input.read(new QuoteList2(), 2, true, true));
        } else if (i == 27) {
            response = new RequestFactory.HkWarrantResponse(read, input.read(new WarrantList(), 2, true, true));
        } else if (i == 28) {
            response = new RequestFactory.MfRankSimpResponse(read, input.read(new DiffRequest(), 2, true, true));
        } else if (i == 29) {
            response = new RequestFactory.WarrantHkResponse(read, input.read(new QuoteWrapper(), 2, true, true));
        } else if (i == 32) {
            response = new StockFactorClient.StockFactorRsp(read, input.read(new ConfigMap(), 2, true, true));
        } else {
            throw new RuntimeException("reqType mismatch, reqType=" + i);
        }
        // Every decoded body is reported as a success, with null as the second argument.
        return TafResponse.success(response, null);
    }
}
