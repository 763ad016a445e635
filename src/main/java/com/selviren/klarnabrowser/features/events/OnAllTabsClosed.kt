/*
 * A UI event with no data, raised when all tabs are closed.
 */
package com.selviren.klarnabrowser.features.events

data object OnAllTabsClosed : UIEvent
