/*
 * Sets up a rolling on-device secure log through the payment SDK and later lets the user send its
 * files as one zip through the system share sheet. `init` must run first with logging enabled,
 * because it stores the configured `SecureLog` and the app version string in this object's shared
 * state, and sharing reads both. `shareSecureLogs` moves the work to a new thread. That thread
 * zips the log files into the cache directory, turns the zip into a content URI through
 * `FileProvider`, and returns to the UI thread to open the chooser. A failure at any stage is
 * logged and swallowed, never thrown to the caller.
 */
package com.selviren.tap2pay.sdk.commons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import com.gemalto.mfs.mwsdk.payment.sdkconfig.SDKInitializer
import com.gemalto.mfs.mwsdk.sdkconfig.SecureLogConstants
import com.galtador.gemalto.securelog.SecureLog
import com.galtador.gemalto.securelog.SecureLogConfig
import com.galtador.gemalto.securelog.SecureLogLevel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object Tap2PaySecureLogger {
    private const val LOG_DIRECTORY_NAME = "SecureLogs"
    private const val ZIP_FILE_NAME = "tap2pay_secure_logs.zip"
    private const val FILE_PROVIDER_AUTHORITY_SUFFIX = ".com.selviren.tap2pay.securelog.provider"
    /**
     * Stays null until `init` succeeds; while null, `createZipFile` finds no files, and sharing
     * stops with a warning.
     */
    private var secureLog: SecureLog? = null
    /**
     * Empty until `init` reads the package info; the default share body is built at call time, so
     * sharing before `init` shows an empty version.
     */
    private var appVersion: String = ""

    fun init(context: Context, enableLogging: Boolean) {
        // Returning here leaves `secureLog` unchanged, so sharing later finds no files unless an
        // earlier call configured the logger.
        if (!enableLogging) {
            T2PLogger.d("Secure logger disabled")
            return
        }

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // For example, `versionName` "2.1" with `longVersionCode` 42 gives "2.1 (42)".
            appVersion = "${packageInfo.versionName} (${packageInfo.longVersionCode})"

            val logDir = File(context.filesDir, LOG_DIRECTORY_NAME);
            // Keeps at most 8 rolling files of 1024 KB each, so roughly 8 MB on disk, and records
            // every level.
            val actualLogger = SecureLogConfig.Builder(context).directory(logDir)
                .fileID(SecureLogConstants.DEFAULT_FILEID)
                .rollingFileMaxCount(8)
                .rollingFileMaxSizeInKB(1024)
                .level(SecureLogLevel.ALL)
            with(actualLogger.build()) {
                // Stores the logger that the SDK returns, because its file list is what gets
                // zipped later.
                secureLog = SDKInitializer.configureSecureLog(this)
            }
            T2PLogger.i("Secure logger initialized successfully")
        } catch (t: Throwable) {
            T2PLogger.e(t, "Failed to initialize secure logger")
        }
    }

    /**
     * Generates Java overloads, so Java callers can omit the subject and body.
     */
    @JvmOverloads
    fun shareSecureLogs(
        activity: Activity,
        subject: String = "Tap2Pay Secure Logs - pink",
        body: String = "\nAttached are the encrypted Tap2Pay secure logs.\n\n" +
            "Device: ${Build.MODEL}\n" +
            "Android: ${Build.VERSION.RELEASE}\n" +
            "App Version: $appVersion\n" +
            "Flavor: pink"
    ) {
        // The file I/O runs off the calling thread; the caller gets no signal of success or
        // failure.
        Thread {
            shareLogsInBackground(activity, subject, body)
        }.start()
    }

    private fun shareLogsInBackground(activity: Activity, subject: String, body: String) {
        try {
            val zipFile = createZipFile(activity)
            if (zipFile != null) {
                sendZipFile(activity, zipFile, subject, body)
            } else {
                T2PLogger.w("No zip file created to share")
            }
        } catch (t: Throwable) {
            T2PLogger.e(t, "Failed to share secure logs")
        }
    }

    private fun createZipFile(context: Context): File? {
        // A null logger and an empty file list are handled the same way: nothing to share.
        val logFiles = secureLog?.files
        if (logFiles.isNullOrEmpty()) {
            T2PLogger.w("No secure log files to share")
            return null
        }

        val zipFile = File(context.cacheDir, ZIP_FILE_NAME)
        // The fixed name means only one archive is ever kept in the cache; any archive from an
        // earlier share is removed first.
        if (zipFile.exists()) {
            zipFile.delete()
        }

        try {
            // The nested `use` blocks close the zip stream before the file stream, which finishes
            // the archive before it is returned.
            FileOutputStream(zipFile).use { fos ->
                ZipOutputStream(fos).use { zipOut ->
                    logFiles.forEach { logFile ->
                        addFileToZip(logFile, zipOut)
                    }
                }
            }
            T2PLogger.d("Created zip file with ${logFiles.size} log files")
            return zipFile
        } catch (t: Throwable) {
            // Any partly written file is left in the cache, and the caller receives null.
            T2PLogger.e(t, "Failed to create zip file")
        }
        return null
    }

    private fun addFileToZip(file: File, zipOut: ZipOutputStream) {
        FileInputStream(file).use { fis ->
            val zipEntry = ZipEntry(file.name)
            zipOut.putNextEntry(zipEntry)

            val buffer = ByteArray(1024)
            var length: Int
            // `read` returns -1 at the end of the file, so the loop copies 1024-byte chunks until
            // the file is exhausted.
            while (fis.read(buffer).also { length = it } > 0) {
                zipOut.write(buffer, 0, length)
            }
            zipOut.closeEntry()
        }
    }

    private fun sendZipFile(activity: Activity, zipFile: File, subject: String, body: String) {
        try {
            // The authority must match a `FileProvider` declared by the app that covers the cache
            // directory; otherwise `getUriForFile` throws, and the catch below logs the error.
            val zipUri = FileProvider.getUriForFile(
                activity,
                activity.packageName + FILE_PROVIDER_AUTHORITY_SUFFIX,
                zipFile
            )

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, body)
                putExtra(Intent.EXTRA_STREAM, zipUri)
                // Lets the app the user picks read the zip URI without any storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // The chooser is started from the UI thread, because this method runs on the
            // background thread.
            activity.runOnUiThread {
                startShareChooser(activity, shareIntent)
            }
        } catch (t: Throwable) {
            T2PLogger.e(t, "Failed to share zip file")
        }
    }

    private fun startShareChooser(activity: Activity, shareIntent: Intent) {
        activity.startActivity(Intent.createChooser(shareIntent, "Share Secure Logs"))
    }
}
