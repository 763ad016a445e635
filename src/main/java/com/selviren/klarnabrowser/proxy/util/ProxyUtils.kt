package com.selviren.klarnabrowser.proxy.util

import java.net.InetAddress

internal object ProxyUtils {
    fun isLocal(address: InetAddress): Boolean {
        val addressString: String = address.toString()
        return when {
            address.isAnyLocalAddress ||
                address.isLoopbackAddress ||
                addressString.endsWith("::1") -> true

            addressString.endsWith("127.0.0.1") -> true
            else -> false
        }
    }
}
