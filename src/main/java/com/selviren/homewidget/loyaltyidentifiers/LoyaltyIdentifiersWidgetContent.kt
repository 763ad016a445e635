/*
 * Renders a home-screen widget that lays out the user's loyalty identifiers as a grid of tappable
 * tiles. The widget collects the identifier list from a data store as Compose state and passes it
 * to WidgetContent. WidgetContent picks a column count from the widget's width and draws one cell
 * per identifier, each opening its own deep-link intent. Every cell goes through
 * LoyaltyIdentifierCell, which sizes it by a row count chosen from the widget's height. Provider
 * cells load their logo off the main thread into state, so the tile first shows only its color and
 * the logo appears once loading succeeds.
 */
package com.selviren.homewidget.loyaltyidentifiers

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.GridCells
import androidx.glance.appwidget.lazy.LazyVerticalGrid
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.bumptech.glide.Glide
import com.fullstory.FS
import com.selviren.homewidget.loyaltyidentifiers.data.LoyaltyIdentifier
import com.selviren.homewidget.loyaltyidentifiers.data.LoyaltyIdentifierDataStore
import com.selviren.homewidget.loyaltyidentifiers.data.LoyaltyIdentifiersJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Log tag passed to FS.log_e when a card image fails to load.
 */
private const val TAG = "LoyaltyIdentifiersWidgetContent"

internal class LoyaltyIdentifiersWidgetContent : GlanceAppWidget() {
    /**
     * Exact mode makes LocalSize report the widget's real current size, which ColumnSize and
     * RowSize rely on to choose the grid layout.
     */
    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(
        context: Context,
        id: GlanceId,
    ) = provideContent {
        // remember keeps a single data store for this composition instead of building a new one on
        // every recomposition.
        val dataStore =
            remember {
                LoyaltyIdentifierDataStore(
                    context,
                    LoyaltyIdentifiersJsonParser(),
                )
            }
        // Until the flow's first emission, the grid shows a single add-card tile.
        val initialValue = listOf(LoyaltyIdentifier.AddCard())
        val loyaltyIdentifiers =
            dataStore.loyaltyIdentifiersFlow()
                .collectAsState(initialValue)
        // Keying on the size starts a fresh group whenever the size changes, so state remembered
        // inside WidgetContent is recreated for the new layout.
        key(LocalSize.current) {
            WidgetContent(
                loyaltyIdentifiers.value,
            )
        }
    }

    @Composable
    fun loadBitmapFromUrl(url: String): State<Bitmap?> {
        val context = LocalContext.current
        // Keyed on url, so a new url starts again from null instead of showing the previous logo.
        val bitmap = remember(url) { mutableStateOf<Bitmap?>(null) }

        // The effect restarts when url changes, and its earlier load is cancelled with its
        // coroutine.
        LaunchedEffect(url) {
            // submit().get() blocks until Glide finishes, so the call runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                try {
                    val loadedBitmap =
                        Glide.with(context)
                            .asBitmap()
                            .load(url)
                            .submit()
                            .get()
                    // Only a non-null result replaces the state. On failure the state stays null
                    // and the cell shows just its background color.
                    if (loadedBitmap != null) {
                        bitmap.value = loadedBitmap
                    }
                } catch (e: Exception) {
                    FS.log_e(TAG, "Failed to load card image", e)
                }
            }
        }

        return bitmap
    }

    @Composable
    fun AddButtonCell(modifier: GlanceModifier = GlanceModifier) {
        LoyaltyIdentifierCell(modifier = modifier) {
            Text(
                text = "+",
                style =
                    TextStyle(
                        color = ColorProvider(Color.Black),
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Medium,
                    ),
            )
        }
    }

    /**
     * Shows the first character of the card name, or no text when the name is empty.
     */
    @Composable
    fun CustomCardCell(
        card: LoyaltyIdentifier.CustomCard,
        modifier: GlanceModifier = GlanceModifier,
    ) {
        LoyaltyIdentifierCell(
            modifier = modifier,
            color = Color(android.graphics.Color.parseColor(card.processed.visual.color)),
        ) {
            Text(
                text = card.processed.name.firstOrNull()?.toString() ?: "",
                style =
                    TextStyle(
                        color = ColorProvider(Color.White),
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Bold,
                    ),
            )
        }
    }

    @Composable
    fun PhoneNumberCell(modifier: GlanceModifier = GlanceModifier) {
        LoyaltyIdentifierCell(modifier = modifier) {
            Text(
                text = "Phone",
                style =
                    TextStyle(
                        color = ColorProvider(Color.Black),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium,
                    ),
            )
        }
    }

    @Composable
    fun PredefinedProviderCell(
        card: LoyaltyIdentifier.PredefinedProviderCard,
        modifier: GlanceModifier = GlanceModifier,
    ) {
        // The logo is drawn only after loadBitmapFromUrl has filled in the state. Until then the
        // tile is a plain colored box.
        val logo = loadBitmapFromUrl(card.processed.visual.logoUrl ?: "")
        LoyaltyIdentifierCell(
            modifier = modifier,
            color = Color(android.graphics.Color.parseColor(card.processed.visual.color)),
        ) {
            logo.value?.let {
                Image(
                    provider = ImageProvider(it),
                    contentDescription = null,
                    modifier = GlanceModifier.size(60.dp),
                )
            }
        }
    }

    @Composable
    fun PredefinedPhoneNumberCell(
        card: LoyaltyIdentifier.PredefinedProviderPhoneNumberCard,
        modifier: GlanceModifier = GlanceModifier,
    ) {
        // Same flow as PredefinedProviderCell, but it reads the visual directly from the card and
        // draws a larger logo.
        val logo = loadBitmapFromUrl(card.visual.logoUrl ?: "")
        LoyaltyIdentifierCell(
            modifier = modifier,
            color = Color(android.graphics.Color.parseColor(card.visual.color)),
        ) {
            logo.value?.let {
                Image(
                    provider = ImageProvider(it),
                    contentDescription = null,
                    modifier = GlanceModifier.size(72.dp),
                )
            }
        }
    }

    /**
     * Shared tile frame: an outer box sets the cell's slot size and spacing, and an inner rounded
     * box draws the background and centers content. The given modifier, such as a click action, is
     * applied to both boxes.
     */
    @Composable
    fun LoyaltyIdentifierCell(
        modifier: GlanceModifier = GlanceModifier,
        color: Color? = null,
        content: @Composable () -> Unit,
    ) {
        // Example: a widget 300dp tall maps to BIG with 3 rows, so each cell is 100dp tall before
        // the 8dp padding.
        val rowSize = RowSize.fromLocalSize()
        // Each cell takes an equal share of the widget height for the current row count.
        Box(
            modifier =
                modifier
                    .fillMaxWidth()
                    .height(LocalSize.current.height / rowSize.rowCount)
                    .padding(8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // With no color given, the tile uses the fixed default background.
            Box(
                modifier =
                    modifier
                        .fillMaxSize()
                        .background(color ?: Color(0xFFBED6FF))
                        .cornerRadius(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                content()
            }
        }
    }

    @Composable
    fun WidgetContent(loyaltyIdentifiers: List<LoyaltyIdentifier>) {
        // Example: a 250dp-wide widget gets 1 column, and a 600dp-wide one gets 2.
        val columnSize = ColumnSize.fromLocalSize()
        val gridCells = GridCells.Fixed(columnSize.columnCount)

        val modifier = GlanceModifier.background(Color(0x5FFFFFFF)).fillMaxSize()

        LazyVerticalGrid(
            gridCells = gridCells,
            modifier = modifier,
        ) {
            // Each identifier gets its own deep-link intent, built from the current context before
            // its cell is chosen.
            items(loyaltyIdentifiers) { loyaltyIdentifier ->
                val deepLinkIntent = createDeepLinkIntent(LocalContext.current, loyaltyIdentifier)
                // The when covers every handled subtype, and each cell receives a clickable
                // modifier that starts the identifier's intent.
                when (loyaltyIdentifier) {
                    is LoyaltyIdentifier.AddCard ->
                        AddButtonCell(
                            modifier =
                                GlanceModifier.clickable(
                                    actionStartActivity(deepLinkIntent),
                                ),
                        )

                    is LoyaltyIdentifier.CustomCard ->
                        CustomCardCell(
                            card = loyaltyIdentifier,
                            modifier =
                                GlanceModifier.clickable(
                                    actionStartActivity(deepLinkIntent),
                                ),
                        )

                    is LoyaltyIdentifier.CustomPhoneNumberCard ->
                        PhoneNumberCell(
                            modifier =
                                GlanceModifier.clickable(
                                    actionStartActivity(deepLinkIntent),
                                ),
                        )

                    is LoyaltyIdentifier.PredefinedProviderCard ->
                        PredefinedProviderCell(
                            card = loyaltyIdentifier,
                            modifier =
                                GlanceModifier.clickable(
                                    actionStartActivity(deepLinkIntent),
                                ),
                        )

                    is LoyaltyIdentifier.PredefinedProviderPhoneNumberCard ->
                        PredefinedPhoneNumberCell(
                            card = loyaltyIdentifier,
                            modifier =
                                GlanceModifier.clickable(
                                    actionStartActivity(deepLinkIntent),
                                ),
                        )

                    // Unknown identifiers emit nothing, so no tile is drawn for them.
                    LoyaltyIdentifier.UnknownIdentifier -> Unit
                }
            }
        }
    }

    /**
     * maxWidth is the exclusive upper bound a width must stay under to use that entry. MEDIUM is
     * also the fallback for any wider widget.
     */
    enum class ColumnSize(val maxWidth: Dp, val columnCount: Int) {
        SMALL(maxWidth = 280.dp, columnCount = 1),
        MEDIUM(maxWidth = 560.dp, columnCount = 2),
        ;

        companion object {
            @Composable
            fun fromLocalSize(): ColumnSize {
                // Any width of 280dp or more picks MEDIUM, so no width yields more than 2 columns.
                return if (LocalSize.current.width < SMALL.maxWidth) SMALL else MEDIUM
            }
        }
    }

    /**
     * maxHeight is the exclusive upper bound a height must stay under to use that entry. HUGE's
     * bound is never checked, because HUGE is the fallback.
     */
    enum class RowSize(val maxHeight: Dp, val rowCount: Int) {
        SMALL(maxHeight = 140.dp, rowCount = 1),
        MEDIUM(maxHeight = 280.dp, rowCount = 2),
        BIG(maxHeight = 420.dp, rowCount = 3),
        HUGE(maxHeight = 560.dp, rowCount = 4),
        ;

        companion object {
            @Composable
            fun fromLocalSize(): RowSize {
                val availableHeight = LocalSize.current.height
                // The checks run from smallest to largest, so the first bound the height stays
                // under wins. Example: 140dp is not below 140dp but is below 280dp, so it gives
                // MEDIUM with 2 rows. Any height of 420dp or more gives HUGE with 4 rows.
                return when {
                    availableHeight < SMALL.maxHeight -> SMALL
                    availableHeight < MEDIUM.maxHeight -> MEDIUM
                    availableHeight < BIG.maxHeight -> BIG
                    else -> HUGE
                }
            }
        }
    }
}
