package com.jalvotec.dkwg.activity;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): lets TabHost run its own code. Robolectric's ShadowTabHost keeps
 * tabs and specs to itself and gives no TabWidget, so MainActivity's tab bar would have no tab views.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {

    /** The same for TabSpec, whose indicator and content Robolectric's shadow would keep to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class TabSpecShadow {
    }
}
