/*
 * Gives content a view model store of its own, kept under key in the enclosing store (so it lives
 * across recompositions and configuration changes, and is cleared with that store).
 */
package com.raltetia.core.composablescoped

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

/** The store of one composable scope, held as a view model of the enclosing store. */
class ComposableScopedViewModelStore : ViewModel(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()

    override fun onCleared() = viewModelStore.clear()
}

@Composable
fun WithComposableScopedViewModelStoreOwner(key: Any, content: @Composable () -> Unit) {
    val owner: ComposableScopedViewModelStore = viewModel(key = "ComposableScoped:$key")
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content() }
}
