/*
 * Builds a Compose activity-result launcher that opens an InternalUrl in a Custom Tab. When the
 * tab closes, it passes to onClosed the moveToNextOffer flag that was captured at launch. Failures
 * while preparing the intent go to onError instead.
 */
package com.raltetia.core.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.Composable
import com.raltetia.core.ui.BaseContract

@Composable
fun launcherForCustomTabActivityResult(
    onClosed: (Boolean) -> Unit,
    onError: (BaseContract.Event.UrlError) -> Unit
): ManagedActivityResultLauncher<InternalUrl, Boolean> {
    return rememberLauncherForActivityResult(
        object : ActivityResultContract<InternalUrl, Boolean>() {

            // Whether to move to the next offer, reported back once the custom tab closes
            private var result: Boolean = false
            override fun createIntent(context: Context, input: InternalUrl): Intent {

                val customTabsIntent: CustomTabsIntent =
                    CustomTabsIntent.Builder().build()

                val intent = customTabsIntent.intent

                // If reading or parsing the URL throws, onError receives the exception and the
                // intent is still returned without data, so result keeps its earlier value (false
                // until a launch succeeds).
                try {
                    val url = input.url
                    intent.data = Uri.parse(url)
                    result = input.moveToNextOffer
                } catch (e: Exception) {
                    onError(
                        BaseContract.Event.UrlError(e)
                    )
                }

                return intent
            }

            // resultCode and intent are ignored, so the Boolean delivered to onClosed is only the
            // flag stored by createIntent, which must have run first on this same contract object.
            override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
                return result
            }
        },
        onResult = onClosed
    )
}
