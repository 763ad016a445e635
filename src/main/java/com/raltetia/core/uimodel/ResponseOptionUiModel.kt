/*
 * Mirrors the placement response option field for field, with same-named action and signal type
 * enums, as a ResponseOptionProvider that UI models can carry.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.ui.ResponseOptionProvider

enum class ActionUiModel { Url, CaptureOnly, ExternalPaymentTrigger }

enum class SignalTypeUiModel { SignalResponse, SignalGatedResponse }

data class ResponseOptionUiModel(
    val id: String,
    val action: ActionUiModel?,
    val instanceGuid: String,
    val token: String,
    val signalType: SignalTypeUiModel,
    val shortLabel: String?,
    val longLabel: String?,
    val shortSuccessLabel: String,
    val isPositive: Boolean,
    val url: String?,
    val ignoreBranch: Boolean?,
) : ResponseOptionProvider
