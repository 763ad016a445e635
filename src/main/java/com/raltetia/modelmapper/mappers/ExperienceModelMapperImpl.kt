/*
 * Reads an experience response (the placements API's response with layout plugins) into the
 * renderer's model: for each plugin its outer layout schema and, for each slot, the offer's
 * creative and the layout variant that shows it. Schemas arrive as JSON strings of typed nodes
 * ({"type": "Column", "node": {...}}); each node's styles (one state block per breakpoint) become
 * modifiers, container properties and text styles with ModifierMapper. Node kinds the renderer
 * has no component for are left out. The response is read once; a malformed one is the failure.
 */
package com.raltetia.modelmapper.mappers

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import com.raltetia.modelmapper.data.DataBinding
import com.raltetia.modelmapper.hmap.HMap
import com.raltetia.modelmapper.uimodel.Action
import com.raltetia.modelmapper.uimodel.BooleanWhenUiCondition
import com.raltetia.modelmapper.uimodel.ContainerProperties
import com.raltetia.modelmapper.uimodel.CreativeModel
import com.raltetia.modelmapper.uimodel.EqualityWhenUiCondition
import com.raltetia.modelmapper.uimodel.ExperienceModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.modelmapper.uimodel.LayoutSettings
import com.raltetia.modelmapper.uimodel.LayoutVariantModel
import com.raltetia.modelmapper.uimodel.ModifierProperties
import com.raltetia.modelmapper.uimodel.OfferModel
import com.raltetia.modelmapper.uimodel.OptionsModel
import com.raltetia.modelmapper.uimodel.OrderableWhenUiCondition
import com.raltetia.modelmapper.uimodel.PeekThroughSizeUiModel
import com.raltetia.modelmapper.uimodel.PlacementContextModel
import com.raltetia.modelmapper.uimodel.PluginModel
import com.raltetia.modelmapper.uimodel.ResponseOptionKeys
import com.raltetia.modelmapper.uimodel.ResponseOptionModel
import com.raltetia.modelmapper.uimodel.SlotModel
import com.raltetia.modelmapper.uimodel.StateBlock
import com.raltetia.modelmapper.uimodel.TextStylingUiProperties
import com.raltetia.modelmapper.uimodel.TextUiTransform
import com.raltetia.modelmapper.uimodel.ThemeColorUiModel
import com.raltetia.modelmapper.uimodel.TransitionUiModel
import com.raltetia.modelmapper.uimodel.WhenUiPredicate
import com.raltetia.modelmapper.uimodel.WhenUiTransition
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles
import com.raltetia.network.model.LinkOpenTarget
import com.raltetia.network.model.NetworkPluginV2
import com.raltetia.network.model.NetworkResponseOption
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.TextStylingProperties
import com.raltetia.network.model.TextTransform
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Holds the raw response text and the binding used for text values. Nothing is parsed until
 * transformResponse is first called. Every later call returns that same stored result without
 * reading the text again.
 */
class ExperienceModelMapperImpl(
    private val experience: String,
    private val dataBinding: DataBinding,
) : ModelMapper {

    /**
     * ignoreUnknownKeys lets fields the models don't declare pass without failing the decode.
     * isLenient also accepts loosely formed JSON, such as unquoted strings.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    /**
     * One serializer for a list of style blocks, built once. blocks() reuses it for each "own",
     * "link" and indicator element list of every node.
     */
    private val styleBlocks = ListSerializer(BasicStateStylingBlock.serializer(IndicatorStyles.serializer()))
    /**
     * The lazy block runs mapExperience at most once. runCatching turns every exception thrown
     * during mapping into a failed Result rather than a crash. That covers bad JSON, a failed
     * cast, a condition with no matching enum entry and an unknown action name.
     */
    private val result: Result<ExperienceModel> by lazy { runCatching { mapExperience() } }

    override fun transformResponse(): Result<ExperienceModel> = result

    private fun mapExperience(): ExperienceModel {
        // A decoding error thrown here is caught by runCatching in result, so the whole experience
        // fails, not only one plugin.
        val response = json.decodeFromString(PartnerExperienceResponse.serializer(), experience)
        return ExperienceModel(
            sessionId = response.sessionId,
            token = response.token,
            pageId = response.pageContext.pageId,
            placementContext = PlacementContextModel("", response.pageContext.pageInstanceGuid, response.pageContext.token),
            plugins = response.plugins.orEmpty().map { it.plugin.toPluginModel() }.toImmutableList(),
            options = OptionsModel(response.options.useDiagnosticEvents),
        )
    }

    /**
     * The outer schema is parsed before the slots. Each slot's creative is built first, so its
     * layout variant can resolve the response options named by its CreativeResponse nodes.
     */
    private fun NetworkPluginV2.toPluginModel(): PluginModel {
        // parseToJsonElement throws on malformed JSON, and .jsonObject throws when the root is not
        // an object. Either one fails the whole result.
        val root = json.parseToJsonElement(config.outerLayoutSchema).jsonObject
        // A slot without an offer gets a null creative, so CreativeResponse nodes in its variant
        // get no response option.
        val slots = config.slots.map { slot ->
            val creative = slot.offer?.let { offer ->
                CreativeModel(
                    offer.creative.referralCreativeId,
                    offer.creative.instanceGuid,
                    offer.creative.token,
                    offer.creative.copy.toImmutableMap(),
                    offer.creative.responseOptions.mapValues { ResponseOptionModel(it.value.toHMap()) }.toImmutableMap(),
                )
            }
            // creative!! holds because creative and the OfferModel are both derived from the same
            // non-null slot.offer.
            SlotModel(
                slot.instanceGuid,
                slot.token,
                slot.offer?.let { OfferModel(it.campaignId, creative!!) },
                slot.layoutVariant?.let { variant ->
                    val schema = json.parseToJsonElement(variant.layoutVariantSchema).jsonObject
                    // A variant schema may wrap its tree in a "layout" key. When that key is
                    // missing, the whole object is read as the node.
                    LayoutVariantModel(variant.layoutVariantId, variant.moduleName, mapNode(schema["layout"] ?: schema, creative))
                },
            )
        }
        // The outer schema is mapped with no creative, so its CreativeResponse nodes never get a
        // response option. A breakpoint value that is not an integer becomes 0, e.g. {"small": 0,
        // "wide": "x"} gives small=0 and wide=0. closeOnComplete is true unless the settings set a
        // boolean.
        return PluginModel(
            id = id,
            name = name,
            targetElementSelector = targetElementSelector,
            instanceGuid = config.instanceGuid,
            token = config.token,
            outerLayoutSchema = mapNode(root["layout"] ?: root, null),
            slots = slots.toImmutableList(),
            breakpoints = (root["breakpoints"] as? JsonObject)?.mapValues { it.value.jsonPrimitive.intOrNull ?: 0 }.orEmpty().toImmutableMap(),
            settings = LayoutSettings(closeOnComplete = (root["settings"] as? JsonObject)?.bool("closeOnComplete") ?: true),
        )
    }

    /**
     * Maps one typed node and, recursively, its children, passing the same creative down. It
     * returns null when "node" is missing or not an object, and for any type not listed. Such
     * nulls stay in Row, Column, CatalogStackedCollection and When child lists. They are filtered
     * out for buttons, Overlay and BottomSheet.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun mapNode(element: JsonElement, creative: CreativeModel?): LayoutSchemaUiModel? {
        // element.jsonObject throws if a child entry is not an object. That fails the whole
        // mapping instead of skipping the child.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content
        val node = element.jsonObject["node"] as? JsonObject ?: return null
        // "elements" keys style lists by element name: "own" for the node itself, "link" for links
        // in text, and the indicator names for ProgressIndicator.
        val elements = (node["styles"] as? JsonObject)?.get("elements") as? JsonObject
        val own = elements.blocks("own")
        val modifiers = own.toModifiers()
        val containers = own.toContainers()
        val settings = node["settings"] as? JsonObject
        // children() is a local function, so only the kinds that use it map child nodes, each
        // branch calling it once. Kinds without children ignore a "children" array.
        fun children() = (node["children"] as? JsonArray).orEmpty().map { mapNode(it, creative) }.toImmutableList()
        // Accessibility-grouped rows and columns map to the plain model. Only the Scrollable types
        // set isScrollable. Conditional modifiers are always null from this mapper.
        return when (type) {
            "Row", "AccessibilityGroupedRow", "ScrollableRow" ->
                LayoutSchemaUiModel.RowUiModel(modifiers, containers, null, children(), type == "ScrollableRow")
            "Column", "AccessibilityGroupedColumn", "ScrollableColumn" ->
                LayoutSchemaUiModel.ColumnUiModel(modifiers, containers, null, children(), type == "ScrollableColumn")
            "CatalogStackedCollection" -> LayoutSchemaUiModel.CatalogStackedCollectionUiModel(modifiers, containers, null, children())
            "When" -> LayoutSchemaUiModel.WhenUiModel(
                children(),
                (node["predicates"] as? JsonArray).orEmpty().mapNotNull { it.toPredicate() }.toImmutableList(),
                (node["transition"] as? JsonObject).toWhenTransition(),
            )
            "RichText", "BasicText" -> LayoutSchemaUiModel.RichTextUiModel(
                modifiers, containers, null,
                dataBinding.bindValue(node.string("value")),
                own.toTextStyles { it.text },
                elements.blocks("link").toTextStyles { it.text },
                null,
                transformOpenLinks(node.string("openLinks")?.toLinkOpenTarget()),
            )
            "CreativeResponse" -> LayoutSchemaUiModel.CreativeResponseUiModel(
                modifiers, containers, null, children().filterNotNull().toImmutableList(),
                node.string("responseKey")?.let { creative?.responseOptions?.get(it) },
                transformOpenLinks(node.string("openLinks")?.toLinkOpenTarget()),
            )
            "CloseButton" -> LayoutSchemaUiModel.CloseButtonUiModel(modifiers, containers, null, children().filterNotNull().toImmutableList())
            "OneByOneDistribution" ->
                LayoutSchemaUiModel.OneByOneDistributionUiModel(modifiers, containers, null, (node["transition"] as? JsonObject).toTransition())
            "CarouselDistribution" -> LayoutSchemaUiModel.CarouselDistributionUiModel(
                modifiers, containers, null,
                settings.ints("viewableItems"),
                (settings?.get("peekThroughSize") as? JsonArray).orEmpty().mapNotNull { peek ->
                    val value = (peek as JsonObject).float("value") ?: return@mapNotNull null
                    // value is read through the string content, so 25 and "25" both parse.
                    // {"type":"Percentage","value":25} gives Percentage(25f). Any other or missing
                    // type gives Fixed, and an entry without a parsable value is dropped.
                    if (peek.string("type") == "Percentage") PeekThroughSizeUiModel.Percentage(value) else PeekThroughSizeUiModel.Fixed(value)
                }.toImmutableList(),
            )
            "GroupedDistribution" -> LayoutSchemaUiModel.GroupedDistributionUiModel(
                modifiers, containers, null, settings.ints("viewableItems"), (settings?.get("transition") as? JsonObject).toTransition(),
            )
            "Overlay", "BottomSheet" -> {
                // Overlay and BottomSheet take exactly one child. A single non-null child is used
                // as is. None or several are wrapped in an unstyled ColumnUiModel, so an empty
                // list gives an empty column.
                val child = children().filterNotNull().let { if (it.size == 1) it[0] else LayoutSchemaUiModel.ColumnUiModel(null, null, null, it.toImmutableList()) }
                // The backdrop closes the layout only when the settings say true.
                // edgeToEdgeDisplay is always false here.
                val allowBackdropToClose = settings?.bool("allowBackdropToClose") ?: false
                if (type == "Overlay") {
                    LayoutSchemaUiModel.OverlayUiModel(modifiers, containers, allowBackdropToClose, false, child)
                } else {
                    LayoutSchemaUiModel.BottomSheetUiModel(modifiers, containers, allowBackdropToClose, false, child)
                }
            }
            "ProgressIndicator" -> {
                // item is null when the element has no style blocks. The required "indicator" item
                // then falls back to one with no styles.
                fun item(name: String) = elements.blocks(name).takeIf { it.isNotEmpty() }?.let {
                    LayoutSchemaUiModel.ProgressIndicatorItemUiModel(it.toModifiers(), it.toContainers(), it.toTextStyles { style -> style.text })
                }
                // startPosition is 1 when missing or not an integer. accessibilityHidden is true
                // only when isImportantForAccessibility is explicitly false; when it is missing,
                // the indicator stays visible to accessibility.
                LayoutSchemaUiModel.ProgressIndicatorUiModel(
                    modifiers, containers, null,
                    dataBinding.bindValue(node.string("indicator")),
                    settings?.get("startPosition")?.jsonPrimitive?.intOrNull ?: 1,
                    node.bool("isImportantForAccessibility") == false,
                    item("indicator") ?: LayoutSchemaUiModel.ProgressIndicatorItemUiModel(null, null, null),
                    item("seenIndicator"),
                    item("activeIndicator"),
                )
            }
            else -> null
        }
    }

    /**
     * A null styles object or a missing element name gives an empty list. A list whose shape does
     * not match the block model throws.
     */
    private fun JsonObject?.blocks(name: String): List<BasicStateStylingBlock<IndicatorStyles>> =
        this?.get(name)?.let { json.decodeFromJsonElement(styleBlocks, it) }.orEmpty()

    /**
     * An empty list gives null rather than an empty list. Otherwise there is one StateBlock per
     * breakpoint block, with a pressed entry only where the block has one.
     */
    private fun List<BasicStateStylingBlock<IndicatorStyles>>.toModifiers(): ImmutableList<StateBlock<ModifierProperties>>? =
        takeIf { it.isNotEmpty() }?.map { block ->
            fun IndicatorStyles.modifier() = transformModifier(spacing, dimension, background, border, container)
            StateBlock(block.default.modifier(), block.pressed?.modifier())
        }?.toImmutableList()

    /**
     * Container properties come from each block's flexChild and container styles, with the same
     * empty-to-null rule as toModifiers.
     */
    private fun List<BasicStateStylingBlock<IndicatorStyles>>.toContainers(): ImmutableList<StateBlock<ContainerProperties>>? =
        takeIf { it.isNotEmpty() }?.map { block ->
            StateBlock(transformContainer(block.default.flexChild, block.default.container), block.pressed?.let { transformContainer(it.flexChild, it.container) })
        }?.toImmutableList()

    /**
     * Generic over the block's style type, with text choosing the text part. A block with no text
     * styles still yields a StateBlock whose properties are all null.
     */
    private fun <S> List<BasicStateStylingBlock<S>>.toTextStyles(text: (S) -> TextStylingProperties?): ImmutableList<StateBlock<TextStylingUiProperties>>? =
        takeIf { it.isNotEmpty() }?.map { block ->
            StateBlock(text(block.default).toUi(), block.pressed?.let { text(it).toUi() })
        }?.toImmutableList()

    /**
     * A null receiver gives properties that are all null. fontWeight must be a numeric string:
     * "700" gives 700, and "bold" gives null. Enum fields keep their names as strings.
     */
    private fun TextStylingProperties?.toUi() = TextStylingUiProperties(
        textColor = this?.textColor?.let { ThemeColorUiModel(it.light, it.dark) },
        fontSize = this?.fontSize,
        fontFamily = this?.fontFamily,
        fontWeight = this?.fontWeight?.toIntOrNull(),
        lineHeight = this?.lineHeight,
        horizontalTextAlign = this?.horizontalTextAlign,
        baselineTextAlign = this?.baselineTextAlign?.name,
        fontStyle = this?.fontStyle?.name,
        textTransform = when (this?.textTransform) {
            // The when covers every TextTransform entry. A new network entry stops this mapping
            // from compiling until it gets a UI counterpart.
            TextTransform.Capitalize -> TextUiTransform.Capitalize
            TextTransform.Uppercase -> TextUiTransform.Uppercase
            TextTransform.Lowercase -> TextUiTransform.Lowercase
            TextTransform.None -> TextUiTransform.None
            null -> null
        },
        letterSpacing = this?.letterSpacing,
        textDecoration = this?.textDecoration?.name,
        lineLimit = this?.lineLimit,
    )

    /**
     * The predicate type comes from the outer object, and condition and value from its "predicate"
     * object. Hyphens are removed and the result lowercased, so "is-equal" becomes "isequal"
     * before matching lowercased enum names. No match makes first throw, which fails the whole
     * result. A missing value drops the predicate, except for Position, where it may be null. For
     * StaticBoolean, only "istrue" gives IsTrue and any other condition gives IsFalse.
     */
    private fun JsonElement.toPredicate(): WhenUiPredicate? {
        val predicate = jsonObject["predicate"] as? JsonObject ?: return null
        val condition = predicate.string("condition")?.replace("-", "")?.lowercase() ?: return null
        fun orderable() = OrderableWhenUiCondition.entries.first { it.name.lowercase() == condition }
        fun equality() = EqualityWhenUiCondition.entries.first { it.name.lowercase() == condition }
        return when (jsonObject.string("type")) {
            "Breakpoint" -> WhenUiPredicate.Breakpoint(orderable(), predicate.string("value") ?: return null)
            "Position" -> WhenUiPredicate.Position(orderable(), predicate.string("value"))
            "Progression" -> WhenUiPredicate.Progression(orderable(), predicate.string("value") ?: return null)
            "DarkMode" -> WhenUiPredicate.DarkMode(equality(), predicate.bool("value") ?: return null)
            "StaticBoolean" -> WhenUiPredicate.StaticBoolean(
                if (condition == "istrue") BooleanWhenUiCondition.IsTrue else BooleanWhenUiCondition.IsFalse,
                predicate.bool("value") ?: return null,
            )
            else -> null
        }
    }

    /**
     * The fade lasts in plus out duration, a missing one counting as 0. inDuration 300 with
     * outDuration 200 gives FadeInOutTransition(500). There is no transition when "settings" is
     * absent.
     */
    private fun JsonObject?.toTransition(): TransitionUiModel? {
        val settings = this?.get("settings") as? JsonObject ?: return null
        return TransitionUiModel.FadeInOutTransition((settings.int("inDuration") ?: 0) + (settings.int("outDuration") ?: 0))
    }

    /**
     * Only the first entry of each transition array is read. Its settings.duration in milliseconds
     * becomes a fade, e.g. 250 gives fadeIn(tween(250)). A missing duration means no animation.
     */
    private fun JsonObject?.toWhenTransition(): WhenUiTransition {
        fun duration(name: String) = ((this?.get(name) as? JsonArray)?.firstOrNull() as? JsonObject)
            ?.let { (it["settings"] as? JsonObject)?.int("duration") }
        return WhenUiTransition(
            duration("inTransition")?.let { fadeIn(tween(it)) } ?: androidx.compose.animation.EnterTransition.None,
            duration("outTransition")?.let { fadeOut(tween(it)) } ?: androidx.compose.animation.ExitTransition.None,
        )
    }

    /**
     * Values are stored under ResponseOptionKeys so ResponseOptionModel can read them typed.
     * Action.valueOf throws for a network action name with no matching Action, failing the result.
     * signalType is stored as its name.
     */
    private fun NetworkResponseOption.toHMap() = HMap(
        mapOf(
            ResponseOptionKeys.ID to id,
            ResponseOptionKeys.ACTION to action?.let { Action.valueOf(it.name) },
            ResponseOptionKeys.INSTANCE_GUID to instanceGuid,
            ResponseOptionKeys.TOKEN to token,
            ResponseOptionKeys.SIGNAL_TYPE to signalType.name,
            ResponseOptionKeys.SHORT_LABEL to shortLabel,
            ResponseOptionKeys.LONG_LABEL to longLabel,
            ResponseOptionKeys.IS_POSITIVE to isPositive,
            ResponseOptionKeys.URL to url,
        ),
    )

    /**
     * Matches the entry's string form, so an unknown target gives null.
     */
    private fun String.toLinkOpenTarget() = LinkOpenTarget.entries.firstOrNull { it.string == this }
    private fun JsonObject.string(name: String) = (get(name) as? kotlinx.serialization.json.JsonPrimitive)?.content
    private fun JsonObject.bool(name: String) = (get(name) as? kotlinx.serialization.json.JsonPrimitive)?.booleanOrNull
    private fun JsonObject.int(name: String) = (get(name) as? kotlinx.serialization.json.JsonPrimitive)?.intOrNull
    /**
     * Parses the primitive's content, so quoted and unquoted numbers both work.
     */
    private fun JsonObject.float(name: String) = string(name)?.toFloatOrNull()
    /**
     * Non-integer entries are dropped, e.g. [2,"x",3] gives [2,3]. A missing or all-invalid list
     * becomes [1], so viewableItems is never empty. An entry that is an object or array makes
     * jsonPrimitive throw.
     */
    private fun JsonObject?.ints(name: String) =
        (this?.get(name) as? JsonArray).orEmpty().mapNotNull { it.jsonPrimitive.intOrNull }.toImmutableList().ifEmpty { persistentListOf(1) }
}
