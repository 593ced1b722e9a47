package com.jalvotec.dkwg.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UriUtils {
  public static final String[] KNOWN_HOSTS = {"web", "note", "course",};
  public static final String HTTP_SCHEME = "http";
  public static final String HTTPS_SCHEME = "https";

  public static String toWebLink(String url) {
    return url == null ? "" : (url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME))
        ? "dkwg://web?url=" + URLEncoder.encode(url) : url;
  }

  public static boolean isDkwgLink(String url) {
    return url != null && url.startsWith("dkwg://");
  }

  /**
   * True only when the router resolves url to an intent whose explicit component class is exactly
   * c. Any failure counts as false.
   */
  public static boolean isRouteTo(Context context, String url, Class<? extends Activity> c) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    try {
      Intent intent = RouterFacade.getInstance().resolveIntent(context, url);
      if (intent != null && intent.getComponent() != null) {
        return intent.getComponent().getClassName().equals(c.getName());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static String buildDkwgLink(String host) {
    return "dkwg://" + host;
  }

  /**
   * java.net.URL accepts only schemes with a known protocol handler, so a dkwg link yields an
   * empty string here; getUriHost handles those links.
   */
  public static String getUrlHost(String url) {
    if (url == null) {
      return "";
    }
    try {
      URL u = new URL(url);
      return u.getHost();
    } catch (MalformedURLException e) {
      return "";
    }
  }

  public static String getUrlPath(String url) {
    if (url == null) {
      return "";
    }
    try {
      URL u = new URL(url);
      return u.getPath();
    } catch (MalformedURLException e) {
      return "";
    }
  }

  /**
   * Returns null, not an empty string, for null or unparseable input.
   */
  public static String getUriHost(String uri) {
    if (uri == null) {
      return null;
    }
    try {
      return URI.create(uri).getHost();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Takes a full URI, not a bare query string, and returns null on null or unparseable input.
   */
  public static Map<String, String> parseQuery(String uri) {
    if (uri == null) return null;
    try {
      return AbstractUriRouter.RouteTable.parseQuery(URI.create(uri).getRawQuery());
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns the Boolean from the Application's openActivity(Context, String), or null when that
   * method is missing or the call fails.
   */
  @SuppressWarnings("unchecked")
  public static Boolean openActivityViaApp(Activity context, String url) {
    Class appClass = context.getApplication().getClass();
    Method m;
    try {
      m = appClass.getMethod("openActivity", Context.class, String.class);
      return (Boolean) m.invoke(context.getApplication(), context, url);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public static void openIntentViaApp(Activity context, Intent intent) {
    Class appClass = context.getApplication().getClass();
    Method m;
    try {
      m = appClass.getMethod("openActivity", Context.class, Intent.class);
      m.invoke(context.getApplication(), context, intent);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
  }

  public static String buildLink(Class<?> activityClass, Map<String, String> params) {
    AbstractUriRouter.RouteTable table = new AbstractUriRouter.RouteTable();
    String host = table.hostForActivity(activityClass);
    if (host != null) {
      String link = "dkwg://" + host;
      if (params != null) {
        String query = "";
        for (String key : params.keySet()) {
          if (query.length() > 0) {
            query += "&";
          }
          query += key;
          query += "=";
          query += URLEncoder.encode(params.get(key));
        }
        if (query.length() > 0) {
          link += "?";
          link += query;
        }
      }
      return link;
    }
    return null;
  }

  public static URI buildUri(String uri, String domain, String params) {
    if (isEmptyText(uri) || isEmptyText(domain)) {
      return null;
    }
    final String protocol = "://";
    final String paramSplitor = "?";
    try {
      return new URI(
          uri + protocol +
              domain +
              (isEmptyText(params) ? "" : (paramSplitor + params))
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static boolean isEmptyText(CharSequence c) {
    return c == null || c.length() == 0;
  }

  /**
   * A null or empty map yields no query part, since buildUri drops an empty params string.
   */
  public static URI buildUriFromMap(String uri, String domain, Map<String, String> params) {
    try {
      String query = "";
      if (params != null) {
        for (String key : params.keySet()) {
          if (query.length() > 0) {
            query += "&";
          }
          query += key;
          query += "=";
          query += URLEncoder.encode(params.get(key));
        }
      }
      return UriUtils.buildUri(uri, domain, query);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static void printSampleUri(String[] args) {
    Map<String, String> query = new HashMap<String, String>();
    query.put("dsad", "dsd");
    query.put("name", "11");
    URI uri = UriUtils.buildUriFromMap("dkwg", "main", query);
    System.out.println("uri = " + uri.toString());
  }
}
