/*
 * The direction of progression: forward or backward.
 */
package com.raltetia.core.model.layout

enum class ProgressionDirectionModel { Forward, Backward }
