/*
 * Builds a getServerList reply packet by hand, encodes and decodes it, and passes it to
 * TafServerListCall.decodeResponse to get the result the fetcher acts on. The return code sits
 * under the empty name and the list under "stRsp"; code 1 with no list decodes to a null response.
 */
package com.velrodor.taf.protocol2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrodor.taf.wup.WupPacket;
import com.velrodor.taf.wup.codec.OutputBuffer;

import org.junit.Test;

/**
 * The address update keeps its saved servers when the reply carries no list (the list is
 * unchanged), and replaces them when it does.
 */
public class ServerListFetcherTest {

    /**
     * A null list leaves "stRsp" out of the packet entirely.
     */
    private static ServerListFetcher.ServerListResult answer(int ret, FlagArrayRecord list) {
        WupPacket reply = new WupPacket("hq_config", "getServerList");
        reply.put("", ret);
        if (list != null) {
            reply.put("stRsp", list);
        }
        WupPacket back = WupPacket.decode(reply.encode(new OutputBuffer(64)));
        // The call's first argument is null; only decoding is exercised and nothing is sent.
        return new ServerListFetcher.TafServerListCall(null, "hq_config", new ObjectStringIntRecord()).decodeResponse(back);
    }

    @Test
    public void listOrNoList() {
        FlagRecord2 server = new FlagRecord2();
        server.level = "127.0.0.1";
        server.rank = 8080;
        FlagArrayRecord list = new FlagArrayRecord(new FlagRecord2[]{server}, "md5-1");

        ServerListFetcher.ServerListResult full = answer(0, list);
        // The list's second constructor argument comes back as the response name.
        assertEquals("md5-1", full.response.name);
        assertEquals("127.0.0.1", full.response.entries[0].level);
        assertEquals(8080, full.response.entries[0].rank);

        ServerListFetcher.ServerListResult unchanged = answer(1, null);
        assertEquals(1, unchanged.returnCode);
        assertNull(unchanged.response);
    }
}
