/*
 * Wraps top-level transform functions in extension forms, and one extension in a top-level form.
 * Each wrapper forwards its arguments unchanged, so behaviour lives entirely in the called
 * function. Each @JvmName gives the wrapper its own JVM name. On the JVM a receiver becomes the
 * first parameter, so a wrapper and the same-named function it calls could otherwise end up with
 * the same signature.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.ContainerOverflowModel
import com.raltetia.core.model.layout.ContainerShadowModel
import com.raltetia.core.model.layout.FlexPositionModel
import com.raltetia.core.model.layout.GeneralPropertiesModel

// The extension forms in which the mappers call the transforms of UiModel.2.kt, RowUiModel.2.kt and BoxUiModel.2.kt.

@JvmName("transformBlockStateContainerPropertiesOf")
internal fun BasicStateBlockModel<GeneralPropertiesModel>.transformBlockStateContainerProperties(
    shadowProperties: BasicStateBlockModel<ContainerShadowModel>?,
    borderProperties: BasicStateBlockModel<BorderPropertiesModel>?,
    isDarkModeEnabled: Boolean,
) = transformBlockStateContainerProperties(this, shadowProperties, borderProperties, isDarkModeEnabled)

/**
 * A null overflow model is passed on as null, and the called transform decides the result.
 */
@JvmName("transformOverflowOf")
internal fun ContainerOverflowModel?.transformOverflow() = transformOverflow(this)

@JvmName("transformBlockStateVerticalAlignmentsOf")
internal fun BasicStateBlockModel<FlexPositionModel>.transformBlockStateVerticalAlignments() =
    transformBlockStateVerticalAlignments(this)

/**
 * The receiver goes first and the vertical alignments second, in the order the called function
 * takes them.
 */
@JvmName("transformBlockStateBoxContentAlignmentOf")
internal fun BasicStateBlockModel<FlexPositionModel>.transformBlockStateBoxContentAlignment(
    verticalAlignments: BasicStateBlockModel<FlexPositionModel>,
) = transformBlockStateBoxContentAlignment(this, verticalAlignments)

/**
 * toTextUiModel uses this form for each properties block, passing the dark-mode flag through
 * unchanged.
 */
@JvmName("transformBlockStateGeneralPropertiesOf")
internal fun BasicStateBlockModel<GeneralPropertiesModel>.transformBlockStateGeneralProperties(isDarkModeEnabled: Boolean) =
    transformBlockStateGeneralProperties(this, isDarkModeEnabled)

@JvmName("transformGeneralPropertiesOf")
internal fun GeneralPropertiesModel.transformGeneralProperties(isDarkModeEnabled: Boolean) =
    transformGeneralProperties(this, isDarkModeEnabled)

@JvmName("transformBindingDataOf")
internal fun BindData.transformBindingData() = transformBindingData(this)

/**
 * The reverse direction: a top-level form that calls the extension on the given model.
 */
@JvmName("toBoxUiModelOf")
internal fun toBoxUiModel(model: UiModel, backgroundPropertiesModel: BackgroundPropertiesModel, isDarkModeEnabled: Boolean) =
    model.toBoxUiModel(backgroundPropertiesModel, isDarkModeEnabled)

/**
 * The receiver is nullable, so a null breakpoint map is forwarded as null.
 */
@JvmName("transformBreakpointsOf")
internal fun Map<BreakPointModel, Int>?.transformBreakpoints() = transformBreakpoints(this)
