/*
 * Lets Compose code get view models built by a lambda the caller supplies. Both overloads wrap the
 * lambda in a factory and pass it to the lifecycle viewModel lookup, which calls the lambda only
 * when the store holds no instance for the key. One overload reads the store owner from
 * LocalViewModelStoreOwner; the other takes the owner as an argument.
 */
@file:JvmName("InjectedViewModelKt")

package com.raltetia.core.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
inline fun <reified VM : ViewModel> injectedViewModel(
    key: String? = null,
    noinline viewModelInstanceCreator: () -> VM
): VM {
    // The factory is remembered per key, so a different lambda passed on recomposition with the
    // same key is not used. The factory ignores modelClass and casts whatever the lambda returns.
    val factory = remember(key) {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelInstanceCreator() as T
            }
        }
    }
    // Throws IllegalStateException when no owner is present in the composition.
    val localViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Passes the owner's default creation extras when it offers them, and empty extras otherwise.
    return viewModel(
        localViewModelStoreOwner,
        key,
        factory,
        if (localViewModelStoreOwner is HasDefaultViewModelProviderFactory)
            localViewModelStoreOwner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    )
}

@Composable
inline fun <reified VM : ViewModel> injectedViewModel(
    viewModelStoreOwner: ViewModelStoreOwner,
    key: String? = null,
    noinline viewModelInstanceCreator: () -> VM
): VM {
    val factory = remember(key) {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelInstanceCreator() as T
            }
        }
    }
    return viewModel(
        viewModelStoreOwner,
        key,
        factory,
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory)
            viewModelStoreOwner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    )
}
