/*
 * Reports whether the device is online by asking the system connectivity service about the
 * currently active network, using a Context supplied through injection.
 */
package com.ixvilix.docv.core.internal.api

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixvilix.docv.core.internal.patterns.di.Injection

/**
 * Handles check network connectivity
 */
object NetworkConnection : INetworkConnection {
    private val context: Context by Injection.External.inject<Context>()

    override fun isOnline(): Boolean {
        val connectivityManager =
            context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

        // Only Wi-Fi or cellular transports count as online, so ethernet-only links return false,
        // and a missing active network or null capabilities also returns false.
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }
}
