/*
 * Shows a long-press link menu at the spot the user last touched. The touch listener stores the
 * coordinates of each engine touch event, and the long-press listener reads them later, so the
 * popup appears where the finger last was. Phone, email and geo hits get their own popup variant,
 * and every other hit gets the URL popup. Click handlers are passed on to the menu and are dropped
 * if the menu could not be built.
 */
package com.selviren.klarnabrowser.browser.ui

import android.view.View
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.listeners.EngineLongPressListener
import com.selviren.klarnabrowser.engine.listeners.EngineTouchListener
import com.selviren.klarnabrowser.engine.models.HitResult
import com.selviren.klarnabrowser.ui.widgets.contextmenu.LongPressContextMenu
import com.selviren.translations.TranslationId
import com.selviren.translations.Translations
import kotlin.math.roundToInt

class ContextMenuCoordinator(val parent: View, val translations: Translations) {
    data class CopyUrlState(val url: String? = null)

    /**
     * Stays null when the translation lookup fails during init. Every later use goes through a
     * safe call, so long presses then do nothing.
     */
    private var menu: LongPressContextMenu? = null

    val engineLongPressListener: EngineLongPressListener

    val engineTouchListener: EngineTouchListener

    private var lastX = 0.0f

    private var lastY = 0.0f

    init {
        // Either missing string throws at its non-null assertion. runCatching logs the error and
        // leaves menu null instead of failing construction.
        runCatching {
            menu = LongPressContextMenu(
                parent.context,
                translations.getString(TranslationId.BROWSER_LONG_PRESS_MENU_OPEN_IN_NEW_TAB)!!,
                translations.getString(TranslationId.BROWSER_LONG_PRESS_MENU_COPY_LINK)!!
            )
        }.onFailure {
            KlarnaLogger.e("Failed to get translations for LongPressMenu: $it")
        }

        engineLongPressListener = object : EngineLongPressListener {
            override fun onLongPress(engineId: String, hitResult: HitResult) {
                // Touch coordinates are floats, so they are rounded to whole pixels to place the
                // popup.
                when (hitResult) {
                    is HitResult.Phone,
                    is HitResult.Email,
                    is HitResult.Geo -> menu?.showPopupForOtherAnchorTypes(
                        parent,
                        lastX.roundToInt(),
                        lastY.roundToInt(),
                        hitResult.src
                    )

                    else -> menu?.showPopupForUrl(
                        parent,
                        lastX.roundToInt(),
                        lastY.roundToInt(),
                        hitResult.src
                    )
                }
            }
        }

        engineTouchListener = object : EngineTouchListener {
            override fun onTouchEvent(engineId: String, event: EngineTouchListener.EngineMotionEvent) {
                lastX = event.eventX
                lastY = event.eventY
            }
        }
    }

    /**
     * This replaces any earlier handler, and it has no effect while menu is null.
     */
    fun onCopyUrlClicked(action: (String) -> Unit) {
        menu?.onCopyUrlClicked = action
    }

    fun onNewTabClicked(action: (String) -> Unit) {
        menu?.onNewTabClicked = action
    }
}
