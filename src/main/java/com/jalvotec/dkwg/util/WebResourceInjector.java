/*
 * Builds page HTML for a WebView. It fetches the request's URL over its own HttpURLConnection,
 * using the original headers, method and an optional cookie, and adds a style tag and a script tag
 * read from app assets. buildHtml runs the steps in order: fetch, load each named asset, then put
 * the CSS before </head> and the JS before </body>. Failures are printed and leave empty text, so
 * a failed fetch still returns a string.
 */
package com.jalvotec.dkwg.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class WebResourceInjector {
    private Context context;
    /**
     * Fallback charset for the response, and the charset used to read the asset files.
     */
    private static String charset = "UTF-8";
    public WebResourceInjector(Context context) {
        this.context = context;
    }

    public String buildHtml(WebResourceRequest request, String cookie, String cssFileName, String jsFileName) {
        String html = fetchPage(request, cookie);
        String cssText = "";
        // A null or empty name skips the asset and leaves empty text to insert.
        if (cssFileName != null && !cssFileName.isEmpty()) {
            cssText = loadStyleTag(cssFileName);
        }
        String jsText = "";
        if (jsFileName != null && !jsFileName.isEmpty()) {
            jsText = loadScriptTag(jsFileName);
        }
        return injectIntoHtml(html, cssText, jsText);
    }

    /**
     * WebResourceRequest is available from API 21 (Lollipop) onward.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String fetchPage(WebResourceRequest webResourceRequest, String cookie) {
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(webResourceRequest.getUrl().toString());
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            Set<Map.Entry<String, String>> entrySet = requestHeaders.entrySet();
            // Copies every header the WebView sent; a non-empty cookie is set afterwards and
            // replaces any Cookie header among them.
            for (Map.Entry<String, String> entry : entrySet) {
                System.out.println("Key = " + entry.getKey());
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (cookie != null && !cookie.isEmpty()) {
                connection.setRequestProperty("Cookie", cookie);
            }
            connection.setRequestMethod(webResourceRequest.getMethod());
            connection.connect();
            InputStream inputStream = connection.getInputStream();

            String charsetString = connection.getContentEncoding();
            if (null == charsetString) {
                charsetString = charset;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charsetString));
            String str = null;
            // readLine strips line breaks and the lines are joined with no separator, so the body
            // comes back as a single line.
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whatever was read before an exception is returned, which may be empty.
        return sb.toString();
    }

    private String loadStyleTag(String filename) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(this.context.getAssets().open(filename), charset);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Asset lines are joined without separators and trimmed before being wrapped in the tag.
        return "<style type=\"text/css\">" + builder.toString().trim().replace("\n", "") + "</style>";
    }

    private String loadScriptTag(String filename) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(this.context.getAssets().open(filename), charset);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reads the asset the same way as loadStyleTag but wraps it in a script tag.
        return "<script type=\"text/javascript\">" + builder.toString().trim().replace("\n", "") + "</script>";
    }

    private String injectIntoHtml(String html, String cssText, String jsText) {
        int stylePoint = html.indexOf("</head>");
        // An index of 0 is handled like a missing tag. Without </head>, a new head holding the CSS
        // goes in front of the page, even when cssText is empty.
        if (stylePoint > 0) {
            html = html.substring(0, stylePoint) + cssText + html.substring(stylePoint, html.length());
        } else {
            html = "<head>" + cssText + "</head>" + html;
        }
        int scriptPoint = html.indexOf("</body>");
        // Without </body>, the script is not added.
        if (scriptPoint > 0) {
            html = html.substring(0, scriptPoint) + jsText + html.substring(scriptPoint, html.length());
        }
        return html;
    }
}
