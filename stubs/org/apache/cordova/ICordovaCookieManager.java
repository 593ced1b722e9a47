/*
 * Stand-in for org.apache.cordova.ICordovaCookieManager of the Cordova Android framework (the
 * app's fork; not served); written from the app's callers.
 */
package org.apache.cordova;

/** The web view's cookie store. */
public interface ICordovaCookieManager {
    void setCookiesEnabled(boolean accept);

    void setCookie(String url, String value);

    String getCookie(String url);

    void clearCookies();

    void flush();
}
