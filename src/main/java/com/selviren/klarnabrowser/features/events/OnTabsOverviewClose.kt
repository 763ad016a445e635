/*
 * UI event telling whether the tabs overview closed through a done tap.
 */
package com.selviren.klarnabrowser.features.events

data class OnTabsOverviewClose(val doneTapped: Boolean) : UIEvent
