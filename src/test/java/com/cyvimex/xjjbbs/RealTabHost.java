package com.cyvimex.xjjbbs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's legacy TabHost shadow keeps the tabs in a list and never puts their indicators into the TabWidget;
 * these empty shadows (robolectric.properties) let the framework's own TabHost and TabSpec run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * An empty TabSpec shadow, so the framework's own TabSpec runs along with TabHost.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
