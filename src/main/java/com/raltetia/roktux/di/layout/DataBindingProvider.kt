/*
 * Supplies a new DataBindingImpl that has no dependencies; the component argument is ignored.
 */
package com.raltetia.roktux.di.layout

import com.raltetia.core.di.Component
import com.raltetia.modelmapper.data.DataBindingImpl

/**
 * Internal data binding provider implementation.
 */
internal object DataBindingProvider : (Component) -> DataBindingImpl {
    override fun invoke(component: Component): DataBindingImpl {
        return DataBindingImpl()
    }
}
