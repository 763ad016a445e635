/*
 * Declares an empty marker interface with no members, implemented here by OnTabClosed.
 */
package com.selviren.klarnabrowser.features.events

interface UIEvent
