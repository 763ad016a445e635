/*
 * Keys that choose which dispatcher RoktDispatcher requests.
 */
package com.raltetia.core.di

enum class RoktDispatchers {
    IO,
    MAIN
}
