/*
 * Stand-in for org.apache.cordova.PluginManager of the Cordova Android framework (the app's fork;
 * not served); written from the app's plug-ins.
 */
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plug-in registry: the services of res/xml/config.xml ({@code <feature name>} with an
 * {@code android-package} param and an optional {@code onload} param), made when first called
 * or, with onload, at start.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private final Map<String, String> classNames = new LinkedHashMap<>();
    private final Map<String, Boolean> onload = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> plugins = new LinkedHashMap<>();
    private final CordovaInterface cordova;
    private final CordovaWebView webView;

    public PluginManager(CordovaWebView webView, CordovaInterface cordova) {
        this.webView = webView;
        this.cordova = cordova;
        readConfig(cordova.getActivity());
    }

    /** Adds a service by hand, beside those of config.xml. */
    public void addService(String service, String className, boolean loadAtStart) {
        classNames.put(service, className);
        onload.put(service, loadAtStart);
    }

    /** Makes every service marked onload. */
    public void init() {
        for (Map.Entry<String, Boolean> entry : onload.entrySet()) {
            if (entry.getValue()) {
                getPlugin(entry.getKey());
            }
        }
    }

    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            String className = classNames.get(service);
            if (className == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(className).newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot make plug-in " + className, e);
                return null;
            }
            plugins.put(service, plugin);
            plugin.privateInitialize(service, cordova, webView);
        }
        return plugin;
    }

    /** Runs one call from the page; an unknown service or action answers with an error. */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        // Only a JSONException is turned into a result here; any other exception from execute
        // escapes in this stub, while Cordova's PluginManager also catches it and sends the page
        // an error with its message.
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        }
    }

    /** False when a loaded plug-in forbids going to url, else true. */
    public boolean shouldAllowNavigation(String url) {
        for (CordovaPlugin plugin : plugins.values()) {
            Boolean allowed = plugin.shouldAllowNavigation(url);
            if (allowed != null && !allowed) {
                return false;
            }
        }
        return true;
    }

    public void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    private void readConfig(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(id);
        try {
            String feature = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                    feature = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.START_TAG && "param".equals(parser.getName()) && feature != null) {
                    String name = parser.getAttributeValue(null, "name");
                    String value = parser.getAttributeValue(null, "value");
                    if ("android-package".equals(name)) {
                        classNames.put(feature, value);
                    } else if ("onload".equals(name)) {
                        onload.put(feature, "true".equals(value));
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(parser.getName())) {
                    feature = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read config.xml", e);
        } finally {
            parser.close();
        }
        for (String service : classNames.keySet()) {
            if (!onload.containsKey(service)) {
                onload.put(service, false);
            }
        }
    }
}
