/*
 * Single-method contract that maps one URL string to another.
 */
package com.jalvotec.dkwg.router;

public interface UrlResolver {
    String transformUrl(String url);
}
