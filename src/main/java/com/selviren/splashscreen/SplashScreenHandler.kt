/*
 * Pre-draw listener that blocks drawing of the root view until the React Native navigator has a
 * current child. It registers itself on construction and removes itself when it lets a frame
 * through. With a handover route, it waits a further 250 ms after React is first seen ready. It
 * sends one Sentry message if it is still called 7 seconds after its first call.
 */
package com.selviren.splashscreen

import android.content.Intent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.selviren.sentry.SentryClient
import com.reactnativenavigation.viewcontrollers.navigator.Navigator

class SplashScreenHandler(
		private val intent: Intent?,
		private val navigator: Navigator,
		private val rootView: ViewGroup
) : ViewTreeObserver.OnPreDrawListener {
	private var reactIsReadyTime: Long
	private var firstDrawTime: Long
	private var isSentryMessageSent: Boolean = false

	init {
		rootView.viewTreeObserver.addOnPreDrawListener(this)
		reactIsReadyTime = NOT_STARTED
		firstDrawTime = NOT_STARTED
	}

	override fun onPreDraw(): Boolean {
		val isReactReady = navigator.currentChild != null

		if (firstDrawTime == NOT_STARTED) {
			firstDrawTime = System.currentTimeMillis()
		} else if (System.currentTimeMillis() - firstDrawTime > 7_000 && !isSentryMessageSent) {
			SentryClient.captureMessage("React Native is not ready after 7 seconds")
			isSentryMessageSent = true

		}

		// Without a handover route the listener is released as soon as React is ready
		val happyTime = isReactReady.takeIf { it && intent?.hasValidHandoverRoute() != true }?.also {
			rootView.viewTreeObserver.removeOnPreDrawListener(this)
		} ?: when {
			// The first ready call records the time and still blocks the frame. For example, if
			// React is ready at 1000 ms, a call at 1200 returns false and a call at 1300 removes
			// the listener and returns true.
			reactReadyTimerHasNotStarted() && isReactReady -> {
				reactIsReadyTime = System.currentTimeMillis()
                false
			}
			enoughTimePassedSinceReady() && isReactReady -> {
				rootView.viewTreeObserver.removeOnPreDrawListener(this)
                true
            }
			else -> false
		}
		return happyTime
	}

	private fun reactReadyTimerHasNotStarted() = reactIsReadyTime == NOT_STARTED

	private fun enoughTimePassedSinceReady() =
			System.currentTimeMillis() - reactIsReadyTime > EXTRA_DELAY

	companion object {
		private const val NOT_STARTED = -1L
		private const val EXTRA_DELAY = 250L
	}
}
