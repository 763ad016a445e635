/*
 * Converts the list of per-bundle diff statuses to and from JSON with Moshi.
 */
package com.lorvenor.updates

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

data class DiffStatusList(
    val statuses: List<DiffStatus>
) {
    companion object {
        private val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        /**
         * Built once and shared by every fromJson and toJson call.
         */
        private val adapter: JsonAdapter<DiffStatusList> = moshi.adapter(DiffStatusList::class.java)

        fun empty(): DiffStatusList {
            return DiffStatusList(emptyList())
        }

        /**
         * Never throws: null or empty input, a null parse result or any parse error all give an
         * empty list.
         */
        fun fromJson(json: String?): DiffStatusList {
            return try {
                if (json.isNullOrEmpty()) return empty()
                adapter.fromJson(json) ?: empty()
            } catch (e: Exception) {
                empty()
            }
        }

        fun toJson(diffStatusList: DiffStatusList): String {
            return adapter.toJson(diffStatusList)
        }
    }
}
