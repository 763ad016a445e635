/*
 * Helpers of the renderer: the activity behind a context, the breakpoint of its window, the fade
 * and exit animations, tap and visibility detection, opening links (browser or Custom Tab), and
 * resolving a bound text against the offer shown.
 */
package com.raltetia.roktux.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import com.raltetia.modelmapper.data.BindData
import com.raltetia.modelmapper.data.BindState
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEffect
import com.raltetia.roktux.viewmodel.layout.OfferUiState
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.coroutineScope

private const val EXIT_ANIMATION_MILLIS = 300
private val CREATIVE_COPY = Regex("""%\^DATA\.creativeCopy\.([^\^]+)\^%""")

fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    error("No activity for $this")
}

fun getScreenHeightInPixels(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

/** The index of the widest breakpoint (minimum widths in dp, in order) that the window reaches. */
fun Activity.calculateBreakpoint(breakpoints: ImmutableMap<String, Int>): Int {
    val metrics = resources.displayMetrics
    val widthDp = metrics.widthPixels / metrics.density
    return breakpoints.values.indexOfLast { widthDp >= it }.coerceAtLeast(0)
}

/** Fades out on Hide and in on Show, each over duration ms; onAnimationComplete runs once hidden. */
@Composable
fun Modifier.fadeInOutAnimationModifier(
    animationState: AnimationState,
    duration: Int,
    onAnimationComplete: () -> Unit,
): Modifier {
    val alpha by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Show) 1f else 0f,
        animationSpec = tween(duration),
        label = "fadeInOut",
        finishedListener = { if (it == 0f) onAnimationComplete() },
    )
    return graphicsLayer { this.alpha = alpha }
}

/**
 * On Hide an overlay or bottom sheet slides down off the screen, anything else fades out; then
 * onAnimationComplete runs (also when the layout is closed before it was first shown).
 */
@Composable
fun layoutExitAnimationModifier(
    modifier: Modifier,
    model: LayoutSchemaUiModel,
    animationState: AnimationState,
    screenHeight: Int,
    onAnimationComplete: () -> Unit,
): Modifier {
    val progress = remember { Animatable(0f) }
    val onComplete by rememberUpdatedState(onAnimationComplete)
    LaunchedEffect(animationState) {
        progress.animateTo(if (animationState == AnimationState.Show) 0f else 1f, tween(EXIT_ANIMATION_MILLIS))
        if (animationState == AnimationState.Hide) onComplete()
    }
    val slides = model is LayoutSchemaUiModel.OverlayUiModel || model is LayoutSchemaUiModel.BottomSheetUiModel
    return modifier.graphicsLayer {
        if (slides) translationY = progress.value * screenHeight else alpha = 1f - progress.value
    }
}

/** Watches taps without taking them: onTap runs when the first finger lifts; consume takes it. */
suspend fun PointerInputScope.interceptTap(
    pass: PointerEventPass = PointerEventPass.Initial,
    consume: Boolean = false,
    onTap: (() -> Unit)? = null,
) = coroutineScope {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false, pass = pass)
        if (consume) down.consume()
        do {
            val event = awaitPointerEvent(pass)
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            if (consume) change.consume()
            if (!change.pressed) onTap?.invoke()
        } while (change.pressed)
    }
}

fun Modifier.onUserInteractionDetected(onInteraction: () -> Unit): Modifier =
    pointerInput(Unit) { interceptTap(onTap = onInteraction) }

/** Any tap on the layout counts as the user interacting with it. */
fun Modifier.userInteractionDetector(model: LayoutSchemaUiModel, onInteraction: () -> Unit): Modifier =
    pointerInput(model) { interceptTap(onTap = onInteraction) }

/** Reports the offer's visibility in the window each time it changes. */
internal fun Modifier.componentVisibilityChange(
    onVisibilityChange: (Int, ComponentVisibilityInfo) -> Unit,
    index: Int,
): Modifier = composed {
    val last = remember { arrayOfNulls<ComponentVisibilityInfo>(1) }
    onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        val info = ComponentVisibilityInfo(
            visible = coordinates.isAttached && bounds.width > 0f && bounds.height > 0f,
            obscured = false,
            incorrectlySized = coordinates.size.width == 0 || coordinates.size.height == 0,
        )
        if (info != last[0]) {
            last[0] = info
            onVisibilityChange(index, info)
        }
    }
}

/** Opens a link in the browser; an app that can't be found is reported to onError. */
fun openUrl(
    context: Context,
    url: String,
    id: String,
    onClose: (String) -> Unit,
    onError: (Throwable) -> Unit,
) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        onError(e)
    }
}

/** Opens a link in a Custom Tab; when the user comes back, the result is the effect's onClose. */
class InternalActivityResultContract : ActivityResultContract<LayoutEffect.OpenUrlInternal, () -> Unit>() {
    private var input: LayoutEffect.OpenUrlInternal? = null

    override fun createIntent(context: Context, input: LayoutEffect.OpenUrlInternal): Intent {
        this.input = input
        return CustomTabsIntent.Builder().build().intent.setData(Uri.parse(input.url))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): () -> Unit {
        val opened = input
        return { opened?.onClose?.invoke(opened.id) }
    }
}

/**
 * The text of a bound value for the offer shown: creative copy placeholders are filled from the
 * offer's copy (null while a key is missing), the offer position counts pages of viewableItems.
 */
fun BindData.getValue(offerState: OfferUiState, viewableItems: Int): String? = when (this) {
    is BindData.Value -> {
        var missing = false
        val text = CREATIVE_COPY.replace(text) { match ->
            offerState.creativeCopy[match.groupValues[1]] ?: "".also { missing = true }
        }
        if (missing) null else text
    }
    is BindData.State -> when (state) {
        BindState.OFFER_POSITION -> (offerState.currentOfferIndex / viewableItems.coerceAtLeast(1) + 1).toString()
    }
    BindData.Undefined -> null
}
