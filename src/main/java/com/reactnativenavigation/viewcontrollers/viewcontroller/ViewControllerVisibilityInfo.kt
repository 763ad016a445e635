/*
 * Wraps an optional top bar visibility state for a view controller.
 */
package com.reactnativenavigation.viewcontrollers.viewcontroller

data class ViewControllerVisibilityInfo(val topBarVisibilityInfo: TopBarVisibilityInfo?)
