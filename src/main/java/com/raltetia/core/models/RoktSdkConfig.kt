/*
 * One injected singleton holding mutable SDK settings: an initialisation flag and millisecond
 * launch delay and timeouts.
 */
package com.raltetia.core.models

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoktSdkConfig @Inject constructor() {

    var isInitalised: Boolean = false
    var defaultLaunchDelayMilliseconds = 5000
    var clientTimeoutMilliseconds = 5000
    var clientSessionTimeoutMilliseconds = 1800000 // 30 minutes

}
