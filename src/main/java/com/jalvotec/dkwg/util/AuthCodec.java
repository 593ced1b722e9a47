package com.jalvotec.dkwg.util;

import android.util.Base64;

/**
 * Base64 (one line, no wrapping) of the auth data handed to web pages, which read it with atob.
 */
public class AuthCodec {

    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks that the default flags insert every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
