/*
 * Lists the jurisdiction enum names that belong to a country by matching a name prefix.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.localization.LocalizedCountries
import com.ixvilix.docv.core.internal.localization.LocalizedJurisdictions
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.queue.IOperationalQueue
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.ISession

/**
 * The core's life: started once the registry is loaded, closed by the teardown, which brings the
 * session, its steps, images, queue, configurations, timers and logs back to their start.
 */
interface SequenceFacade {
    fun onInitialized() {}

    fun onClose() {
        Injection.External.get(ISession::class).reset()
        Injection.External.get(IStepService::class).reset()
        Injection.External.get(IImageManager::class).reset()
        Injection.External.get(IOperationalQueue::class).reset()
        Injection.External.get(IFeatureConfig::class).reset()
        Injection.External.get(ICustomerConfig::class).reset()
        Injection.External.get(IVerificationFlow::class).reset()
        Injection.External.get(ILogger::class).reset()
        (this as? OperationalTimer)?.resetOperationalTimer()
    }
}

fun countryJurisdictionNames(country: LocalizedCountries): List<String> {
    // Only US and CA have a prefix. Every other country falls through to the empty-list branch.
    val subGroup = when (country) {
        LocalizedCountries.US -> "US_"
        LocalizedCountries.CA -> "CA_"
        else -> ""
    }
    return if (subGroup.isNotEmpty()) {
        // For example, US keeps every LocalizedJurisdictions name that starts with "US_", in enum
        // declaration order.
        LocalizedJurisdictions.entries.filter { it.name.startsWith(subGroup) }
            .map { it.name }
    } else {
        emptyList()
    }
}
