/*
 * Decides whether an address is the wildcard or loopback address, with suffix checks on its text
 * form as a fallback.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.proxy.util

import java.net.InetAddress

internal object ProxyUtils {

    fun isLocal(address: InetAddress): Boolean {
        val hostname = address.toString()
        return address.isAnyLocalAddress ||
                address.isLoopbackAddress ||
                hostname.endsWith("::1") ||
                hostname.endsWith("127.0.0.1")
    }
}
