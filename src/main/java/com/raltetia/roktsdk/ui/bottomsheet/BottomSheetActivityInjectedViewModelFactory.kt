/*
 * Supplies the view model from the SDK component instead of building one, whatever class is
 * requested.
 */
package com.raltetia.roktsdk.ui.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.ui.RoktViewModel

internal class BottomSheetActivityInjectedViewModelFactory(private val sdkProvider: RoktSdkComponent) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // modelClass is never consulted; the component's RoktViewModel is returned for every
        // request through an unchecked cast.
        return sdkProvider.roktViewModel as VM
    }
}
