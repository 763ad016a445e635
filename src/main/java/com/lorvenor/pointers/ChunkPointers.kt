/*
 * Holds mutable state and load count with versions and a chunk name map, converting to and from
 * JSON through one Moshi adapter built once.
 */
package com.lorvenor.pointers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

@JsonClass(generateAdapter = true)
data class ChunkPointers(
    var state: ChunkPointersState = ChunkPointersState.CANDIDATE,
    var loadedCount: Int = 0,
    val nativeVersion: String,
    val bundleVersion : String = nativeVersion,
    val chunks: Map<String, String> = mapOf(),
) {
    companion object {
        private val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        private val jsonAdapter =
            moshi.adapter(ChunkPointers::class.java)

        /**
         * Returns null for JSON null and throws on malformed input or missing nativeVersion.
         */
        fun fromJson(json: String): ChunkPointers? {
            return jsonAdapter.fromJson(json)
        }

        fun toJson(chunkPointers: ChunkPointers): String {
            return jsonAdapter.toJson(chunkPointers)
        }
    }
}
