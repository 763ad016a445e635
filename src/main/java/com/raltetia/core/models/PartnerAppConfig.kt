/*
 * Immutable record of host app, device and SDK identifiers, compared and copied by value.
 */
package com.raltetia.core.models

/**
 * Only the two mParticle version fields accept null.
 */
data class PartnerAppConfig(
    val clientPackageName: String,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: String,
    val mParticleSdkVersion: String?,
    val mParticleKitVersion: String?,
    val osVersion: String,
    val roktSdkVersion: String,
    val dcuiVersion: String,
    val deviceName: String
)
