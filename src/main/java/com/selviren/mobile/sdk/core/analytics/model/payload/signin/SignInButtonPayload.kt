/*
 * Captures how a sign-in button looks and which window hosts it, as an analytics payload. The
 * companion factory reads these values from a KlarnaSignInButton, and toMap then flattens them
 * into string entries under the signInButton type.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import com.selviren.mobile.sdk.api.button.KlarnaButtonLabel
import com.selviren.mobile.sdk.api.button.KlarnaButtonShape
import com.selviren.mobile.sdk.api.button.KlarnaButtonTheme
import com.selviren.mobile.sdk.api.signin.KlarnaSignInButton
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload
import com.selviren.mobile.sdk.core.util.instanceId
import com.selviren.mobile.sdk.core.util.platform.findActivity

/**
 * Analytics payload describing the appearance and host window of a sign-in button.
 */
internal data class SignInButtonPayload(
    val buttonTheme: KlarnaButtonTheme?,
    val buttonShape: KlarnaButtonShape?,
    val buttonLabel: KlarnaButtonLabel?,
    val locale: String?,
    val windowClassName: String?,
    val instanceId: String?
) : AnalyticsPayload {

    override val type: String = "signInButton"

    override fun toMap(): Map<String, String?> {
        return mutableMapOf<String, String?>().apply {
            // Enum values are reported by their constant name, and a missing one is stored as a
            // null entry.
            put("buttonTheme", buttonTheme?.name)
            put("buttonShape", buttonShape?.name)
            put("buttonLabel", buttonLabel?.name)
            put("locale", locale)
            put("windowClassName", windowClassName)
            put("instanceId", instanceId)
        }
    }

    companion object {
        /**
         * A null button gives a payload with every field null. Otherwise windowClassName is the
         * fully qualified class name of the activity found from the button, or null when no
         * activity is found.
         */
        fun fromButton(button: KlarnaSignInButton?): SignInButtonPayload {
            return SignInButtonPayload(
                buttonTheme = button?.buttonTheme,
                buttonShape = button?.buttonShape,
                buttonLabel = button?.buttonLabel,
                locale = button?.locale,
                windowClassName = button?.findActivity()?.javaClass?.name,
                instanceId = button?.instanceId()
            )
        }
    }
}
