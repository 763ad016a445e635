/*
 * Holds one constant, the status bar color animation duration.
 */
package com.reactnativenavigation.viewcontrollers.viewcontroller;

public final class StatusBarColorAnimatorKt {
    public static final int STATUS_BAR_COLOR_ANIMATION_DURATION = 165;
}
