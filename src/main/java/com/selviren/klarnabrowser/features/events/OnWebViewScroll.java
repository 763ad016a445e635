/*
 * UI event that carries whether the bottom bar is visible after the web view scrolls.
 */
package com.selviren.klarnabrowser.features.events;

public class OnWebViewScroll implements UIEvent {

    public OnWebViewScroll(boolean bottomBarVisible) {
        this.bottomBarVisible = bottomBarVisible;
    }

    public final boolean bottomBarVisible;

    public final boolean isBottomBarVisible() {
        return bottomBarVisible;
    }
}
