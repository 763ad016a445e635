/*
 * Passes a url through unchanged when isURLValid accepts it and returns an empty string otherwise.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.impl.usecase

import com.selviren.shoppingwebcomponentlib.webcomponent.util.isURLValid

class LoadUrlUseCaseImpl : LoadUrlUseCase {
    override fun getURL(url: String): String = when {
        isURLValid(url) -> url
        else -> ""
    }
}
