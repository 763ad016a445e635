/*
 * Shows a themed bottom-sheet confirmation with a thumbnail, then reports the user's choice
 * through two callbacks. show inflates the layout and runs bindViews, which styles logo, panel,
 * image, text and button from one ThemeConfiguration chosen by the night-mode flag. Tapping the
 * button dismisses the sheet and calls onConfirm. Any dismissal, including that one, calls
 * onDismiss through the dismiss listener. If building or showing the sheet throws, onConfirm runs
 * directly, so a failure skips the confirmation and does not cancel.
 */
package com.selviren.modules.imagesearch

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.fullstory.FS
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selviren.R

/**
 * Dialog that shows a confirmation screen before opening the main app.
 */
internal class ShareConfirmationDialog(
    private val context: Context,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) {
    /**
     * Sizes are in dp and become pixels through dpToPx at bind time.
     */
    companion object {
        private const val logoStrokeWidth = 8
        private const val mainLayoutCornerRadius = 20
        private const val imageCornerRadius = 12
        private const val ctaCornerRadius = 28
    }

    /**
     * Holds resolved color ints, not resource ids, picked in getThemeConfiguration for light or
     * dark mode.
     */
    private data class ThemeConfiguration(
        @Suppress("unused") val isDarkMode: Boolean,
        val backgroundColor: Int,
        val textColor: Int,
        val subTextColor: Int,
        val buttonBackgroundColor: Int,
        val buttonTextColor: Int,
    )

    private data class LocalizedStrings(val mainText: String, val subText: String, val buttonText: String)

    /**
     * On any exception the caller still proceeds through onConfirm instead of getting no answer.
     */
    fun show(bitmap: Bitmap?) {
        try {
            val dialog = BottomSheetDialog(context, R.style.TransparentBottomSheetDialogTheme)
            val view = View.inflate(context, R.layout.bottom_sheet_dialog, null)
            // Views are styled before setContentView, so the sheet first appears already themed.
            bindViews(view, bitmap, dialog)
            dialog.setContentView(view)
            dialog.run {
                // Fires on every dismissal: back press, swipe, outside tap, or the dismiss() in
                // the button handler.
                setOnDismissListener { onDismiss() }
                show()
            }
        } catch (e: Exception) {
            FS.log_w("ImageSearchShare", "Failed to show dialog, falling back to direct confirm", e)
            onConfirm()
        }
    }

    private fun bindViews(view: View, bitmap: Bitmap?, dialog: BottomSheetDialog) {
        val colorSpec = getThemeConfiguration()

        bindLogo(view, colorSpec)
        bindMainLayout(view, colorSpec)
        bindImage(view, bitmap)
        bindText(view, colorSpec)
        applyCtaStyle(view, colorSpec, dialog)
    }

    private fun bindImage(view: View, bitmap: Bitmap?) {
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        // Recomputes the theme instead of taking it as a parameter. The result is the same, since
        // it depends only on the current configuration.
        val colorSpec = getThemeConfiguration()
        imageView.background = GradientDrawable().apply {
            setCornerRadius(imageCornerRadius.dpToPx().toFloat())
            setColor(colorSpec.backgroundColor)
        }

        // With a null bitmap the view keeps only the rounded background.
        bitmap?.let { imageView.setImageBitmap(it) }
    }

    private fun bindLogo(view: View, colorSpec: ThemeConfiguration) {
        val logoCircle = view.findViewById<ImageView>(R.id.logoCircle)

        logoCircle.background = GradientDrawable().apply {
            // The logo is an oval filled with ic_background. Its 8 dp ring uses the sheet
            // background color, so it blends into the panel.
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.ic_background))
            setStroke(logoStrokeWidth.dpToPx(), colorSpec.backgroundColor)
        }
    }

    private fun bindMainLayout(view: View, colorSpec: ThemeConfiguration) {
        val mainLayout = view.findViewById<LinearLayout>(R.id.mainLayout)
        val r = mainLayoutCornerRadius.dpToPx().toFloat()
        mainLayout.background = GradientDrawable().apply {
            setColor(colorSpec.backgroundColor)
            // GradientDrawable reads these as x/y radius pairs for top-left, top-right,
            // bottom-right and bottom-left. Only the top corners are rounded; at density 2.0, 20
            // dp gives 40 px.
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
    }

    private fun bindText(view: View, colorSpec: ThemeConfiguration) {
        val locStrings = getLocalizedStrings()

        view.findViewById<TextView>(R.id.mainTextView).apply {
            text = locStrings.mainText
            setTextColor(colorSpec.textColor)
        }

        view.findViewById<TextView>(R.id.subTextView).apply {
            text = locStrings.subText
            setTextColor(colorSpec.subTextColor)
        }
    }

    private fun applyCtaStyle(
        view: View,
        colorSpec: ThemeConfiguration,
        dialog: BottomSheetDialog,
    ) {
        val button = view.findViewById<LinearLayout>(R.id.ctaButton)
        val buttonIcon = view.findViewById<ImageView>(R.id.buttonIcon)
        val buttonText = view.findViewById<TextView>(R.id.buttonText)
        val locStrings = getLocalizedStrings()

        val buttonBg = GradientDrawable().apply {
            setColor(colorSpec.buttonBackgroundColor)
            setCornerRadius(ctaCornerRadius.dpToPx().toFloat())
        }
        button.background = buttonBg

        // Add ripple
        val isPrimaryButton = colorSpec.buttonBackgroundColor == ContextCompat.getColor(context, R.color.primary)
        val rippleColor = if (isPrimaryButton) {
            ContextCompat.getColor(context, R.color.image_search_ripple_white)
        } else {
            ContextCompat.getColor(context, R.color.image_search_ripple_black)
        }
        // Using buttonBg as the mask keeps the ripple inside the rounded button shape.
        button.foreground = RippleDrawable(ColorStateList.valueOf(rippleColor), null, buttonBg)

        // Set icon and text
        ContextCompat.getDrawable(context, R.drawable.ic_camera_outline)?.let { icon ->
            val nightIcon = DrawableCompat.wrap(icon.mutate())
            DrawableCompat.setTint(nightIcon, colorSpec.buttonTextColor)
            buttonIcon.setImageDrawable(nightIcon)
        }
        buttonText.text = locStrings.buttonText
        buttonText.setTextColor(colorSpec.buttonTextColor)

        // Set click listener
        button.setOnClickListener {
            // Dismissing first also triggers the dismiss listener, so onDismiss runs along with
            // onConfirm on this path.
            dialog.dismiss()
            onConfirm()
        }
    }

    private fun getLocalizedStrings(): LocalizedStrings = LocalizedStrings(
        mainText = context.getString(R.string.image_search_share_main_text),
        subText = context.getString(R.string.image_search_share_sub_text),
        buttonText = context.getString(R.string.image_search_share_button_text),
    )

    private fun getThemeConfiguration(): ThemeConfiguration {
        // Only the night bits of uiMode are compared. UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both count as light.
        val isDarkMode = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

        // Text and button colors swap between modes: light mode has a primary button with white
        // text, and dark mode has a white button with primary text.
        return ThemeConfiguration(
            isDarkMode = isDarkMode,
            backgroundColor = if (isDarkMode) {
                ContextCompat.getColor(context, R.color.image_search_background_dark)
            } else {
                ContextCompat.getColor(context, R.color.background_main_app)
            },
            textColor = if (isDarkMode) {
                Color.WHITE
            } else {
                ContextCompat.getColor(context, R.color.text_default)
            },
            subTextColor = if (isDarkMode) {
                ContextCompat.getColor(context, R.color.image_search_text_sub_dark)
            } else {
                ContextCompat.getColor(context, R.color.image_search_text_sub_light)
            },
            buttonBackgroundColor = if (isDarkMode) {
                Color.WHITE
            } else {
                ContextCompat.getColor(context, R.color.primary)
            },
            buttonTextColor = if (isDarkMode) {
                ContextCompat.getColor(context, R.color.primary)
            } else {
                Color.WHITE
            },
        )
    }

    /**
     * The toInt() truncates, so at density 2.75, 8 dp gives 22.0 and becomes 22 px, while 12 dp at
     * 1.33 gives 15.96 and becomes 15 px.
     */
    private fun Int.dpToPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        context.resources.displayMetrics,
    ).toInt()
}
