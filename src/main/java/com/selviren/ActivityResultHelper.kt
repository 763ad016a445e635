/*
 * Reads an Activity's pending result code and result Intent by reflection. It looks up the named
 * private fields along the class hierarchy, makes them accessible and casts the value. A lookup or
 * access failure becomes an IllegalStateException.
 */
package com.selviren

import android.app.Activity
import android.content.Intent
import com.selviren.sentry.SentryClient
import java.lang.reflect.Field

internal object ActivityResultHelper {

    /**
     * Walks from the runtime class up through superclasses. Each class that lacks the field is
     * reported to Sentry before moving up, so a field found in a base class still logs one report
     * per subclass above it.
     */
    private fun findField(name: String, clazz: Class<*>): Field {
        var current: Class<*>? = clazz
        while (current != null) {
            try {
                return current.getDeclaredField(name)
            } catch (e: NoSuchFieldException) {
                SentryClient.captureException(e)
                current = current.getSuperclass()
            }
        }
        throw IllegalStateException("Field '$name' is found neither in class '${clazz.getName()}' nor in superclasses")
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> getFieldValue(target: Any, name: String):T? {
        try {
            val field = findField(name, target.javaClass)
            field.isAccessible = true
            // Returns null when the stored value is null.
            return field.get(target) as? T
        } catch (e: IllegalAccessException) {
            // Both reflective access failures are rethrown as IllegalStateException with the cause
            // kept.
            throw IllegalStateException("Field '$name' is private", e)
        } catch (e: SecurityException) {
            throw IllegalStateException("Not allowed to access field '$name'", e)
        }
    }

    fun getResultCode(activity: Activity):Int? {
        return getFieldValue<Int>(activity, "mResultCode")
    }

    fun getResultData(activity: Activity): Intent? {
        return getFieldValue<Intent>(activity, "mResultData")
    }

}
