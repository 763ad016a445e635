/*
 * Extracts the current crop from a mounted cropper view, saves it as a JPEG file in the app cache,
 * then resolves the promise with that file's URI. The view is found by its React tag inside a UI
 * block, so the lookup and the drawing happen on the UI thread after pending view updates.
 * Failures are logged and turned into one of two rejection codes.
 */
package com.selviren.imagecropper

import android.graphics.Bitmap
import android.net.Uri
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.UIManagerModule
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

@SuppressWarnings("ktlint")
class KLAImageCropperModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "KLAImageCropperModule"
    }

    @ReactMethod
    fun extractCroppedImage(tag: Int, promise: Promise) {
        val uiManager = reactApplicationContext.getNativeModule(UIManagerModule::class.java)
        uiManager?.addUIBlock {
            // A random name gives each call its own file, so earlier results are not overwritten.
            val file = File(reactApplicationContext.cacheDir, "cropped_${UUID.randomUUID()}.jpg")
            try {
                val view: KLAImageCropperView =
                    it.resolveView(tag) as KLAImageCropperView
                val bitmap = view.getCroppedPic()
                // Quality 100 keeps JPEG loss to a minimum, and use closes the stream even when
                // compression throws.
                SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
                // The result is a file URI string that points into the cache directory.
                promise.resolve(Uri.fromFile(file).toString())
            } catch (e: Exception) {
                SentryLogcatAdapter.e(name, "Extracting cropped picture failed", e)
                // Only a file write error gets the storage code; any other failure, including a
                // tag with no view or with a view of another type, is a crop failure.
                if (e is IOException) {
                    promise.reject(
                        "save_to_local_storage_failure",
                        "Failed to store image in local storage",
                        e
                    )
                } else {
                    promise.reject("crop_failure", "Failed to crop the image", e)
                }
            }
        }
    }
}
