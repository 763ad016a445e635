/*
 * Names UI components by a string identifier, grouped as navigation bar, tab management, overflow
 * menu and tab overview entries. The identifier in value does not always mirror the constant name.
 * For example, MORE_MENU_BUTTON maps to "moreButton" and ADD_WISHLIST_BUTTON maps to
 * "addToWishlistButton".
 */
package com.selviren.klarnabrowser.features.events

enum class ComponentId(
    val value: String,
) {
    // Navigation bar
    CLOSE_BUTTON("closeButton"),
    URL_BAR("urlBar"),
    ADD_WISHLIST_BUTTON("addToWishlistButton"),
    EDIT_WISHLIST_BUTTON("editWishlistButton"),
    BACK_BUTTON("backButton"),
    RELOAD_BUTTON("reloadButton"),
    PADLOCK_LOCKED("padlockLockedIcon"),
    PADLOCK_UNLOCKED("padlockUnlockedIcon"),
    KLARNA_BADGE("klarnaBadgeIcon"),
    NO_SSL_PANEL_AUTO_POP("noSslPanelAutoPop"),
    PANEL_SECURE_TEXT("panelSecureText"),

    // Tab Management
    OPEN_IN_NEW_TAB("openInNewTab"),
    COPY_LINK("copyLink"),
    CLOSE_TABS_OVERVIEW_BUTTON("closeTabsOverviewButton"),

    // Overflow menu
    MORE_MENU_BUTTON("moreButton"),
    BOOST_MODE_BUTTON("boostModeButton"),
    WALLET_BUTTON("walletButton"),
    SAVE_BUTTON("saveButton"),

    // Tab Overview
    NEW_TAB_BUTTON("newTabButton"),
}
