/*
 * Holds one global, mutable flag, isModernBootstrapEnabled, which starts false.
 */
package com.reactnativenavigation.react;

public class ReactNavigationWixBridge {
    public static Boolean isModernBootstrapEnabled = false;
}
