/*
 * Holds compile-time constant string keys that share one prefix and name stored values such as
 * versions, pending and current chunk pointers, and a device id.
 */
package com.lorvenor

class Constants {
    companion object {
        const val DEFAULT_LAST_DOA_VERSION_KEY = "@react-native-ota/last-doa-version"
        const val DEFAULT_LAST_ALIVE_BUNDLE_VERSION_KEY = "@react-native-ota/last-alive-bundle-version"
        const val DEFAULT_PENDING_CHUNK_POINTERS_KEY = "@react-native-ota/pending-chunk-pointers"
        const val DEFAULT_CHUNK_POINTERS_KEY = "@react-native-ota/chunk-pointers"
        const val DEFAULT_DEVICE_ID_KEY = "@react-native-ota/device-id"
    }
 }
