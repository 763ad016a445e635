/*
 * Shows a Lottie animation loaded from a raw resource inside a Box that takes the caller's
 * modifier, playing it once or, when loop is true, forever. Progress is read as Compose state, so
 * each frame recomposes the body; the completion effect at the end is keyed on reaching 1f, so
 * onComplete runs once per completion.
 */
package com.ixvilix.valnoTo.sdk.animation

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieComponent(
    modifier: Modifier,
    @RawRes rawRes: Int,
    loop: Boolean? = false,
    onComplete: () -> Unit
) {
    // A null or false loop maps to one iteration and only true selects IterateForever; the
    // animation inside is centred and stretched to the Box's size.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Load the Lottie animation from the resources
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))

        // Animate the composition as state
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            iterations = if (loop == true) LottieConstants.IterateForever else 1
        )

        // Display the Lottie animation centered and filling the parent
        LottieAnimation(
            composition = composition.value,
            progress = { progress },
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth // Ensure the animation fills the width
        )

        // Call onComplete when animation finishes
        val isComplete = progress == 1f
        LaunchedEffect(isComplete) {
            // Called from an effect keyed on completion, so recompositions while progress
            // equals 1f do not call it again.
            if (isComplete) {
                onComplete()
            }
        }
    }
}
