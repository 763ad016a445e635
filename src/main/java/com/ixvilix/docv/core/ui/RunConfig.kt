/*
 * Keeps the run settings from the latest response, replacing the whole list on each update, and
 * looks up a value by the key's string form, returning null when no entry matches.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.api.contracts.RunConfigContract

class RunConfig : IRunConfig {

    private var configurations: List<RunConfigContract.Configuration> = listOf()

    override fun getRunConfigValue(key: RunConfigKeys): String? {
        return configurations.firstOrNull { it.key == key.toString() }?.value
    }

    override fun updateRunConfig(response: RunConfigContract.Response) {
        this.configurations = response.configurations
    }

}
