package com.raltetia.roktsdk.ui

/** A layout that is showing and can be closed from outside (Rokt.close). */
interface LayoutCloseHandler {
    fun closeLayout()
}

enum class AnimationState { Show, Hide }
