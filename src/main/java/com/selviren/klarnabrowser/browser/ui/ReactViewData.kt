/*
 * A sealed marker for view data, so implementations must share this module and package.
 */
package com.selviren.klarnabrowser.browser.ui

sealed interface ReactViewData
