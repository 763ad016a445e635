/*
 * The card emulation service Android binds when a payment terminal selects one of the AIDs of
 * res/xml/apduservice.xml (the preferred payment service while the app is in front): it hands the
 * terminal's command APDUs to the wallet SDK and returns the SDK's responses.
 */
package com.selviren.tap2pay.sdk.payment

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import com.gemalto.mfs.mwsdk.payment.PaymentBusinessManager

class PaymentHceService : HostApduService() {
    override fun processCommandApdu(commandApdu: ByteArray, extras: Bundle?): ByteArray =
        PaymentBusinessManager.processCommandApdu(commandApdu)

    override fun onDeactivated(reason: Int) = PaymentBusinessManager.onDeactivated(reason)
}
