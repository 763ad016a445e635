/*
 * Saves, deletes and checks for files found by name through the context's getFilePrivate. Saving
 * copies an input stream into a Sentry-instrumented output stream for that file.
 */
package com.raltetia.core.utilities

import android.content.Context
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
public class AssetUtil @Inject constructor(private val context: Context) {

    /**
     * Any exception, whether opening the file or copying into it, gives false instead of throwing.
     * Both streams are closed by use.
     */
    public fun saveFilePrivate(name: String, input: InputStream): Boolean {
        return try {
            val outputFile: File = context.getFilePrivate(name)
            SentryFileOutputStream.Factory.create(FileOutputStream(outputFile), outputFile).use { out ->
                input.use { it.copyTo(out, 1024) }
            }

            true
        } catch (e: Exception) {
            false
        }
    }

    public fun deletePrivateFile(name: String) {
        context.getFilePrivate(name).delete()
    }

    public fun isFileExists(name: String): Boolean {
        return context.getFilePrivate(name).exists()
    }
}
