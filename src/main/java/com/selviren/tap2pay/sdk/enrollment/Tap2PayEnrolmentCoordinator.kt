/*
 * Coordinates card enrollment. It reports enrollment state, runs WSE when needed with success and
 * error callbacks, and enrolls a card from CardEnrolmentData.
 */
package com.selviren.tap2pay.sdk.enrollment

internal interface Tap2PayEnrolmentCoordinator {
    val isEnrolled: Boolean

    fun runWseIfNeeded(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit)

    fun enrollCard(cardData: CardEnrolmentData)
}
