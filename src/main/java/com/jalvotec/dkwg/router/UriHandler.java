/*
 * Contract for route handlers. The router asks canHandle first and calls buildIntent only on a
 * match, while the accepts methods each test a single part of a URI.
 */
package com.jalvotec.dkwg.router;

import android.content.Context;
import android.content.Intent;

import java.net.URI;

public interface UriHandler {
  public static final String SCHEME = "dkwg";

  public boolean canHandle(Context context, URI u);

  /**
   * build a intent from a valid url
   */
  public Intent buildIntent(Context context, URI u);

  public boolean acceptsScheme(String scheme);

  public boolean acceptsHost(String host);

  public boolean acceptsPath(String path);
}
