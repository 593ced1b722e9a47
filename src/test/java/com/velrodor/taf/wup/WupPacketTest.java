package com.velrodor.taf.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.velrodor.taf.file.DelFileReq;
import com.velrodor.taf.file.DelFileRsp;
import com.velrodor.taf.file.FileClient;
import com.velrodor.taf.wup.codec.OutputBuffer;

import org.junit.Test;

/**
 * A call as TafNetwork makes it: the request fills a packet, the packet is encoded, the peer
 * decodes it and answers with a packet the request decodes.
 */
public class WupPacketTest {

    private static byte[] request(FileClient.DelFileCall call) {
        WupPacket packet = new WupPacket(call.getServant(), call.getFunctionName());
        call.fillRequest(packet);
        // A small shared buffer has to grow while encoding.
        return packet.encode(new OutputBuffer(8));
    }

    @Test
    public void requestAndResponseRoundTrip() {
        DelFileReq req = new DelFileReq();
        req.bucket = "logs";
        req.filePath = "/a/b.txt";
        req.fileId = "id-1";
        FileClient.DelFileCall call = new FileClient.DelFileCall(null, "fileupload", req);

        WupPacket received = WupPacket.decode(request(call));
        // The request struct travels under the name "req".
        DelFileReq got = received.get("req", new DelFileReq());
        assertEquals("logs", got.bucket);
        assertEquals("/a/b.txt", got.filePath);
        assertEquals("id-1", got.fileId);

        WupPacket answer = new WupPacket("fileupload", "delFile");
        // The value under "" becomes DelFileResult.code; it is not the packet's own result code.
        answer.put("", 7);
        DelFileRsp rsp = new DelFileRsp();
        rsp.code = -2;
        answer.put("rsp", rsp);
        WupPacket back = WupPacket.decode(answer.encode(new OutputBuffer(64)));
        // The packet's result code stays 0 even though 7 was put under "".
        assertEquals(0, back.getResultCode());

        FileClient.DelFileResult result = (FileClient.DelFileResult) call.decodeResponse(back);
        assertEquals(7, result.code);
        assertEquals(-2, result.response.code);

        // A reply without "rsp" hands back the fallback passed in.
        WupPacket empty = WupPacket.decode(new WupPacket("fileupload", "delFile").encode(new OutputBuffer(64)));
        FileClient.DelFileResult none = (FileClient.DelFileResult) call.decodeResponse(empty);
        // With no value under "", the code is 0.
        assertEquals(0, none.code);
        assertNotNull(none.response);
    }

    /** A value of another type under the name asked for fails the decode, as TafNetwork expects. */
    @Test
    public void valueOfAnotherTypeFails() {
        WupPacket answer = new WupPacket("fileupload", "delFile");
        // A string is stored where the call expects a DelFileRsp struct.
        answer.put("rsp", "text");
        WupPacket back = WupPacket.decode(answer.encode(new OutputBuffer(64)));
        try {
            new FileClient.DelFileCall(null, "fileupload", new DelFileReq()).decodeResponse(back);
            fail("decoded a string as DelFileRsp");
        } catch (WupException expected) {
        }
    }
}
