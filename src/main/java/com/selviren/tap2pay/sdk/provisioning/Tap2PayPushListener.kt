/*
 * Gives every provisioning push callback a no-op default, so implementations override only the
 * events they need. pushErrorListener builds such a listener from a lambda, for callers that only
 * want to react to errors.
 */
package com.selviren.tap2pay.sdk.provisioning

import android.os.Bundle

import com.gemalto.mfs.mwsdk.provisioning.listener.PushServiceListener
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceError
import com.gemalto.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage

interface Tap2PayPushListener : PushServiceListener {
    override fun onServerMessage(message: String, provisioningMessage: ProvisioningServiceMessage) = Unit
    override fun onComplete() = Unit
    override fun onUnsupportedPushContent(bundle: Bundle) = Unit
    override fun onError(error: ProvisioningServiceError) = Unit
}

/**
 * Only onError reaches the lambda; server messages, completion and unsupported content fall
 * through to the no-op defaults.
 */
fun pushErrorListener(onError: (ProvisioningServiceError) -> Unit): Tap2PayPushListener = object : Tap2PayPushListener {
    override fun onError(error: ProvisioningServiceError) = onError(error)
}
