/*
 * A debug tree that tags each entry with the file name of the given stack element, or null when it
 * has none.
 */
package com.selviren.tap2pay.sdk.commons

internal class HyperlinkedDebugTree : T2PLogger.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String? =
        element.fileName
}
