package com.jalvotec.dkwg.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvotec.dkwg.util.CourseTabPrefs;

import java.net.URI;
import java.util.Map;

public class DkwgUriHandler extends AbstractUriRouter {
  /**
   * The position of the type in this array becomes message_index_text, so type=subscribe gives 1.
   */
  private static final String[] MESSAGE_TYPES =
      {"push", "subscribe", "askcode", "replycomments",};

  public DkwgUriHandler() {
  }

  public DkwgUriHandler(Context context) {
  }

  /**
   * Whitelisted hosts, loaded lazily and cached per handler instance.
   */
  private String[] hosts;

  @Override
  public boolean canHandle(Context context, URI uri) {
    if (uri != null && "dkwg".equals(uri.getScheme())
        && isKnownHost(context, uri.getHost())) {
      if (acceptsPath(uri.getHost()) && !acceptsHost(uri.getHost())) {
        uri = rewriteUri(uri);
        return super.canHandle(context, uri);
      }
      return false;
    }
    return false;
  }

  @Override
  public Intent buildIntent(Context context, URI uri) {
    uri = rewriteUri(uri);
    return super.buildIntent(context, uri);
  }

  /**
   * Falls back to the unchanged URI when no rewrite applies or when rewriting throws, for example
   * a URISyntaxException.
   */
  private URI rewriteUri(URI uri) {
    try {
      URI newUri = null;
      newUri = resolveProductUri(uri);
      if (newUri != null) {
        return newUri;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return uri;
  }

  /**
   * Returns null to mean no rewrite. Incoming hosts are compared ignoring case, and the outgoing
   * hosts have fixed spellings.
   */
  private URI resolveProductUri(URI uri) throws Exception {
    if (uri == null || !"dkwg".equals(uri.getScheme())) {
      return null;
    }
    if (uri.getHost().equalsIgnoreCase("product")) {
      Map<String, String> query = RouteTable.parseQuery(uri.getRawQuery());
      if (TextUtils.isEmpty(uri.getRawQuery())) {
        uri = new URI(uri.getScheme(), "productCenter", null, null);
        return uri;
      } else if (query.size() == 1 && !TextUtils.isEmpty(query.get("type"))) {
        return UriUtils.buildUriFromMap(uri.getScheme(), "productlist", query);
      }
    } else if (uri.getHost().equalsIgnoreCase("note")) {
      if (TextUtils.isEmpty(uri.getRawQuery())) {
        uri = new URI(uri.getScheme(), "notelist", null, null);
        return uri;
      }
    } else if (uri.getHost().equalsIgnoreCase("report")) {
      if (TextUtils.isEmpty(uri.getRawQuery())) {
        uri = new URI(uri.getScheme(), "reportList", null, null);
        return uri;
      }
    } else if (uri.getHost().equalsIgnoreCase("portfolio")) {
      if (TextUtils.isEmpty(uri.getRawQuery())) {
        uri = new URI(uri.getScheme(), "portfoliolist", null, null);
        return uri;
      } else {
        // This branch parses the decoded query while the others use the raw one. Any query lacking
        // id moves to portfoliolist, and one with id keeps the portfolio host.
        Map<String, String> q = RouteTable.parseQuery(uri.getQuery());
        if (!q.containsKey("id")) {
          return UriUtils.buildUriFromMap(uri.getScheme(), "portfoliolist", q);
        }
      }
    } else if (uri.getHost().equalsIgnoreCase("bigname")) {
      if (TextUtils.isEmpty(uri.getRawQuery())) {
        uri = new URI(uri.getScheme(), "bignamelist", null, null);
        return uri;
      }
    } else if (uri.getHost().equalsIgnoreCase("questionStock")) {
      if (TextUtils.isEmpty(uri.getRawQuery())) return UriUtils.buildUri(uri.getScheme(),
          "ackstocklist", null);
    } else if (uri.getHost().equalsIgnoreCase("stockrank")) {
      // type is renamed to RankType, so stockrank?type=up becomes stockrank?RankType=up.
      Map<String, String> query = RouteTable.parseQuery(uri.getRawQuery());
      String rankType = query.get("type");
      query.remove("type");
      query.put("RankType", rankType);
      uri = UriUtils.buildUriFromMap(uri.getScheme(), uri.getHost(), query);
      return uri;
    } else if (uri.getHost().equalsIgnoreCase("live")) {
      if (!TextUtils.isEmpty(uri.getRawQuery())) {
        Map<String, String> query = RouteTable.parseQuery(uri.getRawQuery());
        // The type value is appended to the host: live?type=video routes to host livevideo with
        // the same query, type included.
        uri = UriUtils.buildUriFromMap(uri.getScheme(), "live" + query.get("type"), query);
        return uri;
      }
    } else if (uri.getHost().equalsIgnoreCase("message")) {
      if (!TextUtils.isEmpty(uri.getRawQuery())) {
        Map<String, String> query = RouteTable.parseQuery(uri.getRawQuery());
        String msgType = query.get("type");
        int idx = -1;
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
          if (MESSAGE_TYPES[i].equals(msgType)) {
            idx = i;
            break;
          }
        }
        // An unknown or missing type returns null, which leaves the original message URI
        // unrewritten.
        if (idx != -1) {
          query.remove("type");
          query.put("message_index_text", idx + "");
          uri = UriUtils.buildUriFromMap(uri.getScheme(), uri.getHost(), query);
          return uri;
        } else {
          return null;
        }
      }
    } else {
      // With the course tab flag on, upStock, mystocks and marketIndex collapse to the bare URI #,
      // and a course link with no query goes to courselist. With the flag off, only a course link
      // with no query is rewritten, to courselist2.
      if (CourseTabPrefs.getInstance().getEnabled()) {
        if ("upStock".equalsIgnoreCase(uri.getHost())) {
          uri = URI.create("#");
          return uri;
        } else if (uri.getHost().equalsIgnoreCase("course")
            && TextUtils.isEmpty(uri.getRawQuery())) {
          uri = new URI(uri.getScheme(), "courselist", null, null);
          return uri;
        } else if ("mystocks".equalsIgnoreCase(uri.getHost())) {
          uri = URI.create("#");
          return uri;
        } else if ("marketIndex".equalsIgnoreCase(uri.getHost())) {
          uri = URI.create("#");
          return uri;
        }
      } else {
        if (uri.getHost().equalsIgnoreCase("course")
            && TextUtils.isEmpty(uri.getRawQuery())) {
          uri = new URI(uri.getScheme(), "courselist2", null, null);
          return uri;
        }
      }
    }
    return null;
  }

  private boolean isKnownHost(Context context, String host) {
    // Same lazy whitelist lookup as the router: matching ignores case, and an empty list is
    // reloaded on every call.
    if (host == null || "".equals(host)) return false;
    if (hosts == null || hosts.length == 0) {
      hosts = new WhiteListManager(context).getWhiteList();
    }
    if (hosts == null) return false;
    for (String h : hosts) {
      if (host.equalsIgnoreCase(h)) return true;
    }
    return false;
  }
}
