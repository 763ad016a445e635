/*
 * Enumerates response outcomes, each with a string value; only EXTERNAL's value differs from its
 * name.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.data

enum class ResponseType(val value: String) {
    FAILED("FAILED"),
    DONE("DONE"),
    EXTERNAL("external")
}
