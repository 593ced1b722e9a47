package com.velrodor.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The links that news and stock lists hand to UrlRouter.resolveUrl before opening a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlRouterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anH5LinkWithoutEx1ResolvesToNoTarget() {
        // ex1 is percent-decoded: %3A, %2F and %20 become ':', '/' and a space.
        assertEquals("https://m.example/a b", UrlRouter.resolveUrl(context, "openurl://fun=H5&id=7&ex1=https%3A%2F%2Fm.example%2Fa%20b"));
        // the link names no page: nothing to open, and the list's click goes on
        assertEquals("", UrlRouter.resolveUrl(context, "openurl://fun=H5&id=7"));
    }
}
