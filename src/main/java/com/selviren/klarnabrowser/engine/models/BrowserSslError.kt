package com.selviren.klarnabrowser.engine.models

import android.net.http.SslError

/**
 * Hold the object data of the android SSL certificate error.
 *
 * @param mainframeUrl URL of the certificate host
 * @param originError SSL certificate error with all details
 */
data class BrowserSslError(val mainframeUrl: String?, val originError: SslError)
