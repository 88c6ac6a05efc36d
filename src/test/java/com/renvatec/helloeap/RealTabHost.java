package com.renvatec.helloeap;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost (and FragmentTabHost) run their own code in the tests. Robolectric's default shadow
 * keeps a tab list of its own: it never fills the TabWidget and calls the tab listener for any
 * index, so the main screen's tab bar would be empty. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab spec's own code, for TabHost's. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
