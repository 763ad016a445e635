package com.selviren.datastorage

import com.selviren.host.JsHost
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStorageTest {
    /** Values are kept in the DataStorage DataStore and read by a new module instance; clearing by key, prefix and all removes what it names; a key never written reads as null. */
    @Test
    fun writesReadsAndClears() {
        val host = JsHost()
        for ((k, v) in listOf("user_id" to "42", "user_name" to "Ada", "theme" to "dark", "lang" to "sv")) {
            host.call("DataStorage", "write", JSONArray(listOf(k, v)))
        }
        val next = JsHost()
        fun read(key: String) = next.call("DataStorage", "read", JSONArray(listOf(key))).let { next.lines.last().substringAfter("resolve ") }
        assertEquals("\"Ada\"", read("user_name"))
        next.call("DataStorage", "clearAllWithPrefix", JSONArray(listOf("user_")))
        next.call("DataStorage", "clear", JSONArray(listOf("theme")))
        assertEquals(listOf("null", "null", "null", "\"sv\"", "null"), listOf("user_id", "user_name", "theme", "lang", "never_written").map(::read))
        next.call("DataStorage", "clearAll")
        assertEquals("null", read("lang"))
    }

    /** The activity is destroyed but the React context lives on (the next activity resumes it): later calls still settle. */
    @Test
    fun callsStillSettleAfterHostDestroy() {
        val host = JsHost()
        host.call("DataStorage", "write", JSONArray(listOf("after_destroy", "kept")))
        host.context.onHostDestroy()
        host.call("DataStorage", "read", JSONArray(listOf("after_destroy")))
        assertEquals("-> DataStorage.read resolve \"kept\"", host.lines.last())
    }
}
