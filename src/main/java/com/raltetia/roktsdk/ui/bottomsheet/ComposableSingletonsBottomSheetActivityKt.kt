package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.runtime.Composable

/**
 * Each lambda is created once here, so every read returns one instance.
 */
internal object ComposableSingletonsBottomSheetActivityKt {
    // Empty composable content used by the bottom sheet activity
    val lambda1: @Composable () -> Unit = {}
}
