/*
 * Loads a URL into jsInterface's mWebView when run, reading the WebView field at that moment.
 */
package com.jalvotec.dkwg.util;

class WebLoadUrlTask
  implements Runnable
{
  final WebJSInteration jsInterface;
  final String url;

  WebLoadUrlTask(WebJSInteration jsInterface, String url)
  {
    this.jsInterface = jsInterface;
    this.url = url;
  }

  @Override
  public void run()
  {
    this.jsInterface.mWebView.loadUrl(this.url);
  }
}
