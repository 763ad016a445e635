/*
 * Converts java.util.Date to and from a JSON number of epoch milliseconds, and writes or reads
 * JSON null for a null date.
 */
package com.selviren.klarnabrowser.features.utils.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Date

internal class UnixTimestampAdapter : TypeAdapter<Date?>() {

    override fun write(outflow: JsonWriter, value: Date?) {
        if (null == value) {
            outflow.nullValue()
            return
        }
        // Date.time counts milliseconds since the epoch, and read passes that same number back to
        // Date(long).
        outflow.value(value.time)
    }

    override fun read(inflow: JsonReader?): Date? {
        if (inflow?.peek() == JsonToken.NULL) {
            inflow?.nextNull()
            return null
        }
        return inflow?.nextLong()?.let { Date(it) }
    }
}
