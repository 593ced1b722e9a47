package com.jalvotec.dkwg.router;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvotec.dkwg.util.CourseTabPrefs;

import java.net.URI;
import java.util.Map;

/**
 * Rewrites legacy or shorthand dkwg URIs to current hosts before the base router builds the
 * intent.
 */
public class DkwgUriHandler extends AbstractUriRouter {
  private static final String[] MESSAGE_TYPES =
      {"push", "subscribe", "askcode", "replycomments",};

  public DkwgUriHandler() {
  }

  public DkwgUriHandler(Context context) {
  }

  private String[] hosts;

  @Override
  public boolean canHandle(Context context, URI intent) {
    if (intent != null && "dkwg".equals(intent.getScheme())
        && isKnownHost(context, intent.getHost())) {
      // The host, not a path, goes to acceptsPath; the host is rewritten only when the base router
      // does not accept it directly.
      if (acceptsPath(intent.getHost()) && !acceptsHost(intent.getHost())) {
        intent = rewriteUri(intent);
        return super.canHandle(context, intent);
      }
      return false;
    }
    return false;
  }

  @Override
  public Intent buildIntent(Context context, URI intent) {
    // Rewritten again here, because the rewrite inside canHandle does not reach this caller.
    intent = rewriteUri(intent);
    return super.buildIntent(context, intent);
  }

  private URI rewriteUri(URI intent) {
    try {
      URI newIntent = null;
      newIntent = resolveProductUri(intent);
      if (newIntent != null) {
        return newIntent;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return intent;
  }

  private URI resolveProductUri(URI intent) throws Exception {
    if (intent == null || !"dkwg".equals(intent.getScheme())) {
      return null;
    }
    // Throws on a dkwg URI with no host; rewriteUri catches this and keeps the original URI.
    if (intent.getHost().equalsIgnoreCase("product")) {
      Map<String, String> query = RouteTable.parseQuery(intent.getRawQuery());
      if (TextUtils.isEmpty(intent.getRawQuery())) {
        intent = new URI(intent.getScheme(), "productCenter", null, null);
        return intent;
      } else if (query.size() == 1 && !TextUtils.isEmpty(query.get("type"))) {
        return UriUtils.buildUriFromMap(intent.getScheme(), "productlist", query);
      }
    } else if (intent.getHost().equalsIgnoreCase("note")) {
      if (TextUtils.isEmpty(intent.getRawQuery())) {
        intent = new URI(intent.getScheme(), "notelist", null, null);
        return intent;
      }
    } else if (intent.getHost().equalsIgnoreCase("report")) {
      if (TextUtils.isEmpty(intent.getRawQuery())) {
        intent = new URI(intent.getScheme(), "reportList", null, null);
        return intent;
      }
    } else if (intent.getHost().equalsIgnoreCase("portfolio")) {
      if (TextUtils.isEmpty(intent.getRawQuery())) {
        intent = new URI(intent.getScheme(), "portfoliolist", null, null);
        return intent;
      } else {
        // Decoded query here, while other branches use the raw query; without id, the link opens
        // the list and keeps the filters.
        Map<String, String> q = RouteTable.parseQuery(intent.getQuery());
        if (!q.containsKey("id")) {
          return UriUtils.buildUriFromMap(intent.getScheme(), "portfoliolist", q);
        }
      }
    } else if (intent.getHost().equalsIgnoreCase("bigname")) {
      if (TextUtils.isEmpty(intent.getRawQuery())) {
        intent = new URI(intent.getScheme(), "bignamelist", null, null);
        return intent;
      }
    } else if (intent.getHost().equalsIgnoreCase("questionStock")) {
      if (TextUtils.isEmpty(intent.getRawQuery())) return UriUtils.buildUri(intent.getScheme(),
          "ackstocklist", null);
    } else if (intent.getHost().equalsIgnoreCase("stockrank")) {
      // Renames type to RankType. A missing type stores a null value, and URLEncoder.encode then
      // throws; rewriteUri catches this.
      Map<String, String> query = RouteTable.parseQuery(intent.getRawQuery());
      String rankType = query.get("type");
      query.remove("type");
      query.put("RankType", rankType);
      intent = UriUtils.buildUriFromMap(intent.getScheme(), intent.getHost(), query);
      return intent;
    } else if (intent.getHost().equalsIgnoreCase("live")) {
      if (!TextUtils.isEmpty(intent.getRawQuery())) {
        Map<String, String> query = RouteTable.parseQuery(intent.getRawQuery());
        // The target host is "live" followed by the type value, e.g. type=video gives livevideo; a
        // missing type gives "livenull".
        intent = UriUtils.buildUriFromMap(intent.getScheme(), "live" + query.get("type"), query);
        return intent;
      }
    } else if (intent.getHost().equalsIgnoreCase("message")) {
      if (!TextUtils.isEmpty(intent.getRawQuery())) {
        Map<String, String> query = RouteTable.parseQuery(intent.getRawQuery());
        String msgType = query.get("type");
        int idx = -1;
        // The message type turns into its index in MESSAGE_TYPES, e.g. subscribe becomes
        // message_index_text=1; an unknown type returns null, so the URI is not rewritten.
        for (int i = 0; i < MESSAGE_TYPES.length; i++) {
          if (MESSAGE_TYPES[i].equals(msgType)) {
            idx = i;
            break;
          }
        }
        if (idx != -1) {
          query.remove("type");
          query.put("message_index_text", idx + "");
          intent = UriUtils.buildUriFromMap(intent.getScheme(), intent.getHost(), query);
          return intent;
        } else {
          return null;
        }
      }
    } else {
      if (CourseTabPrefs.getInstance().getEnabled()) {
        if ("upStock".equalsIgnoreCase(intent.getHost())) {
          // When the course tab is enabled, these hosts map to "#", which has no dkwg host.
          intent = URI.create("#");
          return intent;
        } else if (intent.getHost().equalsIgnoreCase("course")
            && TextUtils.isEmpty(intent.getRawQuery())) {
          intent = new URI(intent.getScheme(), "courselist", null, null);
          return intent;
        } else if ("mystocks".equalsIgnoreCase(intent.getHost())) {
          intent = URI.create("#");
          return intent;
        } else if ("marketIndex".equalsIgnoreCase(intent.getHost())) {
          intent = URI.create("#");
          return intent;
        }
      } else {
        if (intent.getHost().equalsIgnoreCase("course")
            && TextUtils.isEmpty(intent.getRawQuery())) {
          intent = new URI(intent.getScheme(), "courselist2", null, null);
          return intent;
        }
      }
    }
    return null;
  }

  private boolean isKnownHost(Context context, String host) {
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
