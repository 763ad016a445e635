/*
 * Mutable holder of the selected target environment, starting at Release; reset() restores Release
 * after any setTarget().
 */
package com.ixvilix.docv.core.internal

class EnvironmentConfig() : IEnvironmentConfig {

    private var environment: Environments = Environments.Release

    override fun setTarget(target: Environments) {
        environment = target
    }

    override fun reset() {
        environment = Environments.Release
    }

    override fun target(): Environments {
        return environment
    }
}
