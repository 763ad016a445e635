/*
 * Builds the experience mapper from two graph lookups: the String tagged EXPERIENCE, which
 * LayoutModule fills with the raw experience response, and the untagged DataBinding, which
 * resolves through the binding to DataBindingImpl.
 */
package com.raltetia.roktux.di.layout

import com.raltetia.core.di.Component
import com.raltetia.modelmapper.data.DataBinding
import com.raltetia.modelmapper.mappers.ExperienceModelMapperImpl

/**
 * Provider for ExperienceModelMapperImpl in the dependency injection framework.
 * This provider retrieves the experience string and the data binding
 * from the injection component and creates a new instance of ExperienceModelMapperImpl.
 */
internal object ExperienceModelMapperProvider : (Component) -> ExperienceModelMapperImpl {
    override fun invoke(component: Component): ExperienceModelMapperImpl {
        // Both lookups go through the component passed in, so both entries must already be
        // registered when the mapper is first requested.
        return ExperienceModelMapperImpl(
            component.get(
                String::class.java,
                LayoutModule.EXPERIENCE
            ),
            component.get(DataBinding::class.java, null)
        )
    }
}
