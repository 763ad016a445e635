/*
 * Stateless helpers for sharing files: existence and readability checks, building a FileProvider
 * content URI, mapping MIME types and file names to extensions, and deleting the cache
 * subdirectory used for shared files. clearSharedFiles targets the directory named by
 * SHARED_FILES_DIR_NAME under the cache dir, so anything stored there is lost once it runs.
 */
package com.selviren.mobile.sdk.core.util.platform

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Utility class for safely handling file operations.
 */
object FileUtils {

    /**
     * Subdirectory of the context cache dir that clearSharedFiles deletes together with its
     * contents.
     */
    internal const val SHARED_FILES_DIR_NAME = "klarna_mobile_sdk_shared_files"

    /**
     * Checks if the file exists.
     * @return `true` if the file exists, `false` otherwise.
     */
    fun fileExists(file: File): Boolean {
        return file.exists()
    }

    /**
     * Checks if the file can be read.
     * @return `true` if the file can be read, `false` otherwise.
     */
    fun canReadFile(file: File): Boolean {
        return file.canRead()
    }

    /**
     * Generates a shareable content URI for a file using FileProvider.
     *
     * @param context Context used for determining package name
     * @param authority The authority of the FileProvider
     * @param file The file to be shared.
     * @return The URI for the shared file.
     */
    fun getFileUri(context: Context, authority: String, file: File): Uri {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for the authority; nothing here catches it, so the exception reaches the
        // caller.
        val uri = FileProvider.getUriForFile(
            context,
            authority,
            file
        )
        return uri
    }

    /**
     * Gets the file extension for a given MIME type.
     *
     * This function looks up the appropriate file extension for a given MIME type,
     * which is useful when saving files with a specific MIME type.
     *
     * @param mimeType The MIME type of the file (e.g., "image/png")
     * @return The file extension associated with the MIME type, or null if no match is found
     */
    fun getExtensionForMimeType(mimeType: String): String? {
        val map = MimeTypeMap.getSingleton()
        // Returns null when the platform MIME table has no entry for the given type.
        return map.getExtensionFromMimeType(mimeType)
    }

    /**
     * Extracts the file extension from a given string, which is either a file name or a file URI.
     *
     * @return The file extension, or null if no extension is found.
     */
    fun getFileExtension(fileUri: String?): String? {
        if (fileUri.isNullOrBlank()) {
            return null
        }
        // Takes the text after the last dot, so "report.final.pdf" gives "pdf". With no dot the
        // empty default comes back, and a trailing dot also leaves an empty string; both end as
        // null.
        val extension = fileUri.substringAfterLast(".", "")
        return if (extension.isNotEmpty() && extension != fileUri) extension else null
    }

    /**
     * Removes the shared files directory in the cache directory and all its contents.
     */
    fun clearSharedFiles(context: Context) {
        // deleteRecursively removes the files first and then the directory. Its Boolean result is
        // ignored here, and a missing directory raises no error.
        File("${context.cacheDir}/$SHARED_FILES_DIR_NAME").deleteRecursively()
    }
}
