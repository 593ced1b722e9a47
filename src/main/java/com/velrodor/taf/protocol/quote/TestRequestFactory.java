/*
 * Builds TestRequest instances that pass the name test, the application context and a cache key to
 * TafRequest, and that send no parameters of their own.
 */
package com.velrodor.taf.protocol.quote;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

public final class TestRequestFactory {

    private final Context appContext;
    private final String cacheKey;

    public TestRequestFactory(Context context, String cacheKey) {
        // Keeps the application-wide context rather than the one passed in, so requests do not
        // hold a shorter-lived context.
        appContext = context.getApplicationContext();
        this.cacheKey = cacheKey;
    }

    public TestRequest createTestRequest() {
        return new TestRequest(appContext, cacheKey);
    }

    public static final class TestResponse {

        public final int value;

        public TestResponse(int val) {
            value = val;
        }
    }

    public static final class TestRequest extends TafRequest {

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }

        @Override
        public void fillRequest(WupPacket packet) {
        }

        public TestRequest(Context context, String cacheKey) {
            super(context, cacheKey, "test");
        }

        /**
         * Wraps the int that response.get yields, with 0 as its second argument, in a
         * TestResponse.
         */
        public TestResponse parseResponse(WupPacket response) {
            return new TestResponse(response.get("", 0));
        }
    }
}
