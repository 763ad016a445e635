/*
 * Holds whether the top bar is shown, and its optional solid color.
 */
package com.reactnativenavigation.viewcontrollers.viewcontroller

data class TopBarVisibilityInfo(val isShown: Boolean, val solidColor: Int?)
