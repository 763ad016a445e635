/*
 * Lists the two progression directions: Forward and Backward.
 */
package com.raltetia.core.uimodel

enum class ProgressionDirectionUiModel { Forward, Backward }
