/*
 * Shows a Rokt layout inside a classic Android view hierarchy by hosting a Compose tree. The
 * constructor fixes the location once. Callers then call loadLayout, which stores the listeners
 * and config and writes the response into Compose state, and that write triggers recomposition.
 * Content draws nothing until a response is set. After that it builds a RoktUxConfig from the
 * stored config, turning XML font entries into Compose font families, and hands everything to
 * RoktLayout.
 */
package com.raltetia.roktux

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.raltetia.roktux.event.RoktPlatformEventsWrapper
import com.raltetia.roktux.event.RoktUxEvent
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.collections.immutable.toPersistentList

/**
 * Custom view that renders Rokt layouts using Jetpack Compose.
 * Use this class in your layout XML files to display Rokt content.
 *
 * Example usage in XML:
 * ```xml
 * <com.raltetia.roktux.RoktLayoutView
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:location="app_cart_top" />
 * ```
 *
 * Example usage in code:
 * ```kotlin
 * roktLayoutView.loadLayout(
 *     experienceResponse = jsonString,
 *     roktUxConfig = config,
 *     onUxEvent = { /* handle event */ },
 *     onPlatformEvent = { /* handle event */ }
 * )
 * ```
 */
class RoktLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    location: String? = null,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Content reads this state, so assigning the delegated property schedules a recomposition. It
     * starts empty, which Content treats as nothing loaded.
     */
    private val experienceResponseState = mutableStateOf("", neverEqualPolicy())

    /**
     * This is a plain field, not Compose state, so changing it alone does not recompose. It also
     * serves as the remember key in Content.
     */
    internal var uxConfig: RoktUxConfig? = null

    internal var uxEventListener: (RoktUxEvent) -> Unit = {}

    internal var platformEventListener: (RoktPlatformEventsWrapper) -> Unit = {}

    private var experienceResponse by experienceResponseState

    private var location: String? = null

    /**
     * An explicit location argument takes precedence over the XML attribute. The typed array is
     * recycled once it has been read.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RoktLayoutView)
        this.location = location ?: a.getString(R.styleable.RoktLayoutView_location)
        a.recycle()
    }

    @Composable
    override fun Content() {
        if (experienceResponse.isNotEmpty()) {
            // This is keyed on the uxConfig instance, so font families are rebuilt only when a
            // different config object is stored.
            val roktConfig = remember(uxConfig) {
                RoktUxConfig.Builder().apply {
                    // For example, {"body" -> [asset item, resource item]} becomes {"body" -> a
                    // family of two fonts}. A null config or font map yields an empty map.
                    val fontFamilyMap: ImmutableMap<String, FontFamily> =
                        uxConfig?.xmlFontFamilyMap?.mapValues { (_, fontItems) ->
                            createFontFamily(fontItems.toPersistentList())
                        }?.toImmutableMap() ?: persistentMapOf()

                    composeFontMap(fontFamilyMap)

                    uxConfig?.imageHandlingStrategy?.let { imageHandlingStrategy(it) }
                    uxConfig?.colorMode?.let { colorMode(it) }
                    uxConfig?.viewStateConfig?.let { viewStateConfig(it) }
                    // edgeToEdgeDisplay is set only when a config exists. Otherwise the builder
                    // keeps its own default, like the optional fields above.
                    uxConfig?.let {
                        edgeToEdgeDisplay(it.edgeToEdgeDisplay)
                    }
                }.build()
            }

            // A null location is passed to RoktLayout as an empty string.
            RoktLayout(
                experienceResponse = experienceResponse,
                location = location ?: "",
                roktUxConfig = roktConfig,
                onUxEvent = uxEventListener,
                onPlatformEvent = platformEventListener,
            )
        }
    }

    /**
     * Each item loads independently. An item that throws maps to null and is dropped, and if no
     * font survives, FontFamily.Default is returned.
     */
    private fun createFontFamily(fontItems: ImmutableList<FontItem>): FontFamily {
        val fonts: List<Font> = fontItems.mapNotNull { item ->
            // Fonts that fail to load are skipped
            try {
                when (item) {
                    is AssetFontItem -> Font(
                        item.path,
                        context.assets,
                        FontWeight(item.weight.weight),
                        item.style.toFontStyle(),
                    )

                    is ResourceFontItem -> Font(
                        item.resId,
                        FontWeight(item.weight.weight),
                        item.style.toFontStyle(),
                    )
                }
            } catch (e: Exception) {
                null
            }
        }

        // For example, three items with one failing give a family of two fonts, while zero items
        // give the default family.
        return if (fonts.isEmpty()) FontFamily.Default else FontFamily(fonts)
    }

    /**
     * Loads a Rokt layout with the provided configuration and handlers.
     *
     * Nothing is rendered until this is called. The view will recompose
     * automatically when this is called.
     *
     * @param experienceResponse The experience response to render
     * @param roktUxConfig Configuration for UX customization (fonts, colors, image strategy)
     * @param onUxEvent Handler for UX interaction events
     * @param onPlatformEvent Handler for platform interface events
     */
    fun loadLayout(
        experienceResponse: String,
        roktUxConfig: RoktUxConfig,
        onUxEvent: (RoktUxEvent) -> Unit,
        onPlatformEvent: (RoktPlatformEventsWrapper) -> Unit,
    ) {
        uxEventListener = onUxEvent
        platformEventListener = onPlatformEvent
        // Only this write is observed by Compose. The listeners and uxConfig are plain fields, so
        // they are read during the recomposition this write schedules.
        this.experienceResponse = experienceResponse
        uxConfig = roktUxConfig
    }
}

/**
 * Converts the XML font style to its Compose equivalent. Any value other than Italic falls back to
 * Normal.
 */
private fun FontItemStyle.toFontStyle(): FontStyle = when (this) {
    FontItemStyle.Normal -> FontStyle.Normal
    FontItemStyle.Italic -> FontStyle.Italic
    else -> FontStyle.Normal
}
