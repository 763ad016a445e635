/*
 * Signals that a workflow was started from a feature class that is not registered.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

import kotlin.reflect.KClass

class UnregisteredFeatureException(feature: KClass<out IFeature<*, *>>) :
    Exception("Workflows must start with a registered feature. No Registered feature of: $feature")
