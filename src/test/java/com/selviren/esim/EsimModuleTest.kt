/*
 * Runs the EsimModule through JsHost on Robolectric's device: a support check, then a set-up with
 * an LPA activation code, and compares both promise outcomes in call order.
 */
package com.selviren.esim

import com.selviren.host.JsHost
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EsimModuleTest {
    /** Robolectric's device has no enabled eUICC: support is false, and a set-up tried anyway is refused with code 1. */
    @Test
    fun setupOnDeviceWithoutEsimIsRefused() {
        val host = JsHost()
        host.call("EsimModule", "checkEsimSupport")
        // The ${'$'} pieces put literal dollar signs into the raw JSON string.
        host.call("EsimModule", "setupEsim", JSONArray("""[{"confirmationCode": "LPA:1${'$'}smdp.example${'$'}CODE", "autoEnableEsim": true}]"""))
        // Only lines starting "-> EsimModule" are kept, so event lines the host prints don't
        // affect the comparison.
        assertEquals(
            listOf(
                "-> EsimModule.checkEsimSupport resolve false",
                "-> EsimModule.setupEsim reject 1 The device doesn't support a cellular plan (EuiccManager is not available)",
            ),
            host.lines.filter { it.startsWith("-> EsimModule") },
        )
    }
}
