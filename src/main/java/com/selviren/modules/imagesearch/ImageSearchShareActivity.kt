/*
 * Turns an image shared from another app into a deep link that opens the image search, asking the
 * user to confirm first. onCreate accepts only a single-image ACTION_SEND and hands it to
 * handleSendIntent. That method processes the image and builds a thumbnail off the main thread,
 * then stores the finished link in pendingDeepLink. Next it shows ShareConfirmationDialog, whose
 * confirm callback is openDeepLink and whose dismiss callback is finish. Every failure path ends
 * in finish(), so the screen closes without feedback.
 */
package com.selviren.modules.imagesearch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.fullstory.FS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImageSearchShareActivity : AppCompatActivity() {
    private var pendingDeepLink: Uri? = null
    private var sharedImageUri: Uri? = null
    /**
     * Assigned in onCreate before handleSendIntent runs, which is the only reader.
     */
    private lateinit var imageProcessor: ImageProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageProcessor = ImageProcessor(applicationContext)
        setupEdgeToEdge()

        when {
            // A null intent, a missing action, ACTION_SEND_MULTIPLE or a non-image MIME type all
            // fall to finish().
            intent?.action == Intent.ACTION_SEND && intent.type?.startsWith("image/") == true -> {
                handleSendIntent(intent)
            }

            else -> finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hide the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // When the controller is null, the status bar stays as it is.
            window.insetsController?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_DEFAULT
                } else {
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
                hide(WindowInsets.Type.statusBars())
            }
        }
    }

    /**
     * Setup edge-to-edge display.
     */
    private fun setupEdgeToEdge() {
        // Before R the legacy flags let the layout draw under a transparent status bar; from R,
        // setDecorFitsSystemWindows(false) does the same.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Set status bar to transparent
            window.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            window.setDecorFitsSystemWindows(false)
        }
    }

    /**
     * The theme is the fixed literal "pink", so the when always picks the empty suffix and returns
     * the bare scheme plus "://". A value of "local" would append "dev".
     */
    private fun getDeepLinkScheme(): String {
        val customTabsTheme = "pink".lowercase()
        val env = when (customTabsTheme) {
            "pink" -> ""
            "local" -> "dev"
            else -> customTabsTheme
        }

        return "klarna$env://"
    }

    /**
     * Only calls finish(); message and exception are not shown or logged here.
     */
    private fun showError(message: String, exception: Exception? = null) {
        finish()
    }

    private fun handleSendIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        val imageUri = when {
            // From TIRAMISU the typed overload is used; older releases use the deprecated untyped
            // call.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            else -> intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        }

        if (imageUri == null) {
            showError("Image URI is null")
            return
        }

        // Tied to the activity lifecycle, so the work is cancelled if the activity is destroyed
        // mid-processing.
        lifecycleScope.launch {
            try {
                // Use ImageProcessor to handle all image processing
                val result = withContext(Dispatchers.IO) {
                    val processedImage = imageProcessor.processImage(imageUri)
                    val thumbnail = imageProcessor.createThumbnail(imageUri)
                    Pair(processedImage, thumbnail)
                }

                val (processedImage, thumbnail) = result

                // Create a deep link to open the image search
                val deepLinkScheme = getDeepLinkScheme()

                // Create content URI for the file that will be accessible to both apps
                val contentUri = FileProvider.getUriForFile(
                    this@ImageSearchShareActivity,
                    "${applicationContext.packageName}.provider",
                    processedImage.file,
                )

                // Uri.Builder encodes each query value, so the content URI string survives as one
                // parameter.
                val deepLink = "${deepLinkScheme}shopping-lens/RESULT".toUri().buildUpon()
                    .appendQueryParameter("imageUri", contentUri.toString())
                    .appendQueryParameter("imageWidth", processedImage.width.toString())
                    .appendQueryParameter("imageHeight", processedImage.height.toString())
                    .appendQueryParameter("imageOrientation", processedImage.orientation.toString())
                    .appendQueryParameter("imageSource", "SHARE_EXTENSION")
                    .build()

                // Stored before the dialog opens because openDeepLink reads it later from the
                // confirm callback.
                pendingDeepLink = deepLink
                sharedImageUri = contentUri

                showConfirmationDialog(thumbnail)
            } catch (e: Exception) {
                FS.log_e("ImageSearchShare", "Error processing image", e)
                showError("Failed to process image", e)
            }
        }
    }

    private fun openDeepLink() {
        // With no stored link the activity just finishes.
        val deepLink = pendingDeepLink ?: run {
            showError("No pending deep link found")
            return
        }

        try {
            // The read-permission flag lets the receiving activity open the FileProvider content
            // URI carried in the link.
            val intent = Intent(Intent.ACTION_VIEW, deepLink).addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION,
            )
            startActivity(intent)
            finish()
        } catch (e: ActivityNotFoundException) {
            showError("No activity found to handle deep link", e)
        }
    }

    /**
     * A null thumbnail is passed through; the dialog then shows no image.
     */
    private fun showConfirmationDialog(bitmap: Bitmap?) {
        ShareConfirmationDialog(
            context = this,
            onConfirm = ::openDeepLink,
            onDismiss = ::finish,
        ).show(bitmap)
    }
}
