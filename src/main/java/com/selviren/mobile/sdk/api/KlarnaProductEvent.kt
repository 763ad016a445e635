package com.selviren.mobile.sdk.api

/**
 * An action of a product's page, with its parameters.
 */
class KlarnaProductEvent(val action: String, val params: Map<String, Any?> = emptyMap()) {

    override fun toString(): String = "KlarnaProductEvent(action=$action, params=$params)"
}
