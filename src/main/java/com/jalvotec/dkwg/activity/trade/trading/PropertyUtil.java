/*
 * Reads settings from the asset file "trading_config" into Java Properties. readProperties returns
 * null on any failure, and readValue throws NullPointerException for a null Properties, so callers
 * must check the result between the two calls.
 */
package com.jalvotec.dkwg.activity.trade.trading;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public class PropertyUtil {

    public static void test(Context context) {
        Properties properties = readProperties(context);
        String id = readValue(properties, "dgzq.id", "can not find");
        System.out.println(id);
    }


    public static Properties readProperties(Context context) {
        Properties prop = new Properties();
        try {
            InputStream is = context.getAssets().open("trading_config");
            prop.load(is);
            return prop;
        } catch (Exception e) {
            return null;
        }
    }

    public static String readValue(Properties prop, String key, String defaultValue) {
        if (prop == null) {
            throw new NullPointerException("properties == null");
        }
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        // A present key always returns its stored value; the default applies only when the key is
        // absent.
        if (prop.containsKey(key)) {
            return prop.getProperty(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

}
