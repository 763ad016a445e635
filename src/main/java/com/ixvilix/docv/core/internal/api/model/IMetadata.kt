/*
 * Helpers that build metadata entries and pack them into a step metadata request.
 */
package com.ixvilix.docv.core.internal.api.model

import com.ixvilix.docv.core.Core
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.timer.getCurrentTime

/**
 * Describes one metadata entry as a non-null string key paired with a non-null string value.
 */
interface IMetadata {
    val key: String

    val value: String
}

/**
 * The returned entry's value is the milliseconds elapsed since Core.instance.sdkStartTime. For
 * example, a start of 1000 and a current time of 3500 give "2500 (ms) since SDK start".
 */
fun metadataTimestamp(data: IMetadata): IMetadata {
    val currentTimeStamp : Long = getCurrentTime()
    val milliSecondsFromSdkStartToNow = currentTimeStamp - Core.instance.sdkStartTime
    return object : IMetadata {
        override val key: String = "timestamp for key: '${data.key}'"
        override val value: String = "$milliSecondsFromSdkStartToNow (ms) since SDK start"
    }
}

fun Array<IMetadata>.toMetadataRequest() = APIContract.Step.Metadata.Request(
    this
        .filter {
            // Entries with empty values are dropped; when keys repeat, associate keeps the last
            // one.
            it.value.isNotEmpty()
        }.associate {
            it.key to it.value
        }
)
