/*
 * Contract for turning a requested url into the url that should be loaded.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.usecase

interface LoadUrlUseCase {
    fun getURL(url: String): String
}
