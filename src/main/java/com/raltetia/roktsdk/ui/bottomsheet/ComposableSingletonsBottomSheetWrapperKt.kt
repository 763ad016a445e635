package com.raltetia.roktsdk.ui.bottomsheet

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBottomSheetWrapperKt {
    // Empty composable content used by the bottom sheet wrapper
    val lambda1: @Composable () -> Unit = {}

    /**
     * Like lambda1, this is empty content held as one shared instance.
     */
    val lambda2: @Composable () -> Unit = {}
}
