/*
 * Builds a framed view for browser prompts: permission requests, a system-denied notice and an
 * external-app prompt. Factory.create maps a dialog type string to translated message and button
 * texts and passes them to the private constructor, which inflates the layout and reveals only the
 * buttons whose text is non-null. Callers then chain setPositiveButton and setNegativeButton to
 * attach click actions. A null or unknown type yields no message but keeps the generic permission
 * buttons.
 */
package com.selviren.klarnabrowser.ui.widgets.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.selviren.klarnabrowser.ui.R
import com.selviren.klarnabrowser.ui.ext.unRedactedForFullStory
import com.selviren.translations.Translations
import com.selviren.translations.R as TranslationsR

/**
 * Only the private constructor exists, so instances come from Factory.create and never from XML
 * inflation.
 */
@SuppressLint("ViewConstructor")
class BrowserCustomDialog private constructor(
    context: Context,
    message: String?,
    posBtnText: String?,
    negBtnText: String?
) : FrameLayout(context) {
    /**
     * inflate with attachToRoot true returns the root, so this is the frame itself and lookups
     * search the whole inflated layout.
     */
    private val contentView: View

    init {
        val layoutInflater = LayoutInflater.from(context)
        contentView = layoutInflater.inflate(R.layout.layout_browser_dialog, this, true)
        val dialogMessage = contentView.findViewById<AppCompatTextView>(R.id.dialog_message)
        // A null message, for example from an unknown dialog type, leaves the text view empty.
        dialogMessage?.text = message
        // A null label skips this block, so the button keeps whatever visibility the layout gives
        // it.
        if (posBtnText != null) {
            val posBtnTitle = contentView.findViewById<AppCompatTextView>(R.id.positive_button)
            posBtnTitle.text = posBtnText
            posBtnTitle.visibility = View.VISIBLE
        }

        // PERMISSION_SYSTEM_DENIED passes null here, so that dialog shows a single button.
        if (negBtnText != null) {
            val negBtnTitle = contentView.findViewById<AppCompatTextView>(R.id.negative_button)
            negBtnTitle.text = negBtnText
            negBtnTitle.visibility = View.VISIBLE
        }
    }

    /**
     * A null function still installs a listener that does nothing. A later call replaces the
     * earlier listener. Returns this so the calls can be chained.
     */
    fun setNegativeButton(function: (() -> Unit)?): BrowserCustomDialog {
        contentView.findViewById<AppCompatTextView>(R.id.negative_button)?.setOnClickListener {
            function?.let { it() }
        }

        return this
    }

    /**
     * Behaves like setNegativeButton, but for the positive button.
     */
    fun setPositiveButton(function: (() -> Unit)?): BrowserCustomDialog {
        contentView.findViewById<AppCompatTextView>(R.id.positive_button)?.setOnClickListener {
            function?.let { it() }
        }

        return this
    }

    fun unRedactedForFullStory(){
        contentView.unRedactedForFullStory()
    }

    /**
     * create compares against these keys. Any other string falls to the else branches.
     */
    object DialogTypes {
        const val PERMISSION_CAMERA = "permission_camera"
        const val PERMISSION_LOCATION = "permission_location"
        const val PERMISSION_CAMERA_AUDIO = "permission_camera_audio"
        const val PERMISSION_AUDIO = "permission_audio"
        const val EXTERNAL_APP = "external_app"
        const val PERMISSION_SYSTEM_DENIED = "permission_system_denied"
    }

    companion object Factory {
        fun create(
            context: Context,
            dialogType: String?,
            origin: String?,
            translations: Translations,
            permissions: List<String>?
        ): BrowserCustomDialog {

            // Resource ids of messages formatted with the origin. Only the four permission types
            // have one.
            val strDialogMessageKey: Int? = when (dialogType) {
                DialogTypes.PERMISSION_LOCATION -> TranslationsR.string.browser_permission_permissionMessageLocation
                DialogTypes.PERMISSION_AUDIO -> TranslationsR.string.browser_permission_permissionMessageAudio
                DialogTypes.PERMISSION_CAMERA -> TranslationsR.string.browser_permission_permissionMessageCamera
                DialogTypes.PERMISSION_CAMERA_AUDIO -> TranslationsR.string.browser_permission_permissionMessageCameraAudio
                DialogTypes.PERMISSION_SYSTEM_DENIED -> null
                DialogTypes.EXTERNAL_APP -> null
                else -> null
            }
            
            val dialogMessage = when (dialogType) {
                DialogTypes.EXTERNAL_APP -> translations.getString(TranslationsR.string.browser_externalLinkDialog_appDialog_title)
                // Only the first permission is named. For example, [CAMERA, RECORD_AUDIO] names
                // just the camera, and an empty or unrecognised list inserts an empty string.
                DialogTypes.PERMISSION_SYSTEM_DENIED -> {
                    // Name of the first requested permission for the system denied dialog
                    val missingPermission = when (permissions?.firstOrNull()) {
                        android.Manifest.permission.CAMERA -> 
                            translations.getString(TranslationsR.string.browser_permission_permissionCamera)
                        android.Manifest.permission.RECORD_AUDIO -> 
                            translations.getString(TranslationsR.string.browser_permission_permissionAudio)
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION ->
                            translations.getString(TranslationsR.string.browser_permission_permissionLocation)
                        else -> null
                    } ?: ""
                    
                    translations.getString(
                        TranslationsR.string.browser_permission_messageSystemDenied, 
                        missingPermission
                    )
                }
                else -> strDialogMessageKey?.let {
                    // A null origin is formatted as an empty string.
                    translations.getString(it, origin.orEmpty())
                }
            }

            // External-app and system-denied dialogs use their own labels, and every other type
            // uses the generic permission label.
            val posBtnText = when (dialogType) {
                DialogTypes.EXTERNAL_APP -> translations.getString(TranslationsR.string.browser_externalLinkDialog_appDialog_positiveButtonText)
                DialogTypes.PERMISSION_SYSTEM_DENIED -> translations.getString(TranslationsR.string.browser_permission_closeButton)
                else -> translations.getString(TranslationsR.string.browser_permission_buttonPositive)
            }

            val negBtnText = when (dialogType) {
                DialogTypes.EXTERNAL_APP -> translations.getString(TranslationsR.string.browser_externalLinkDialog_appDialog_negativeButtonText)
                DialogTypes.PERMISSION_SYSTEM_DENIED -> null // No negative button for system denied
                else -> translations.getString(TranslationsR.string.browser_permission_buttonNegative)
            }

            // The texts are resolved here, so a dialog's language is fixed when it is created.
            return BrowserCustomDialog(context, dialogMessage, posBtnText, negBtnText)
        }

    }

}
