/*
 * Defines the environment targets and builds their service host URLs. Internal, Beta and Release
 * are singleton objects, each wrapping an ENVIRONMENT enum value. Their host is derived from that
 * value plus a region kept in the companion object. The region is shared static state, so
 * setRegion changes the host of every environment and has to run before hosts are read.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Injection

sealed class Environments(
    private val environment: ENVIRONMENT,
    val version: String = CURRENT_VERSION
) {
    companion object {
        const val CURRENT_VERSION = "2.3"
        const val PROTOCOL = "https://"
        const val SHORTCODE_VERSION = "2.0"
        const val INTERNAL_DOMAIN = "int-verification.vendor"
        const val BETA_DOMAIN = "preview.verification.vendor"
        const val DEV_DOMAIN = "dev.verification.vendor"
        const val TLD_IO = "example"
        const val TLD_COM = "example"
        /**
         * Starts as US and is shared by all callers.
         */
        private var region : Region = Region.US
        /**
         * Unknown codes fall back to US through Region.fromCode.
         */
        fun setRegion(region:String){
            this.region = Region.fromCode(region)
        }
        /**
         * A base URL that stands for every environment's host (raw/config key sdkHost, e.g. a
         * server on this machine); null keeps the hosts above.
         */
        var baseUrl: String? = null
        fun host(environment: Environments.ENVIRONMENT): String {
            baseUrl?.let { return it }
            val region = region.name.lowercase()
            if(region == "APAC".lowercase()){
                return buildString {
                    append(PROTOCOL)
                    when (environment) {
                        ENVIRONMENT.RELEASE -> {
                            append("apac.$INTERNAL_DOMAIN")
                            append(".")
                            append(TLD_COM)
                        }

                        ENVIRONMENT.BETA -> {
                            append("apac.$BETA_DOMAIN")
                            append(".")
                            append(TLD_IO)
                        }

                        ENVIRONMENT.INTERNAL -> {
                            append("apac.$DEV_DOMAIN")
                            append(".")
                            append(TLD_IO)
                        }
                    }
                }
            }
            return buildString {
                append(PROTOCOL)
                append("$region.")
                when (environment) {
                    ENVIRONMENT.RELEASE -> {
                        append(INTERNAL_DOMAIN)
                        append(".")
                        append( TLD_COM)
                    }

                    ENVIRONMENT.BETA -> {
                        append(BETA_DOMAIN)
                        append(".")
                        append( TLD_IO)
                    }

                    ENVIRONMENT.INTERNAL -> {
                        append(DEV_DOMAIN)
                        append(".")
                        append( TLD_IO)
                    }
                }
            }
        }

        /**
         * Matching is case-insensitive on the enum names: "Beta" gives Beta, "INTERNAL" gives
         * Internal, and "release" or any other text gives Release.
         */
        fun find(envArg: String): Environments {
            // If a user supplies an invalid arg, default to 'Release'
            return when (envArg.lowercase()) {
                ENVIRONMENT.INTERNAL.name.lowercase() -> Internal
                ENVIRONMENT.BETA.name.lowercase() -> Beta
                else -> Release
            }
        }

    }

    val host get() = host(environment)

    val name get() = environment

    enum class ENVIRONMENT(val code: String) {
        INTERNAL("dev"),
        BETA("preview"),
        RELEASE("");

        companion object {
            /**
             * Resolved from the injection registry on first access, so currentEnv() needs the
             * registry to be set up.
             */
            private val envConfig = Injection.External.inject(IEnvironmentConfig::class)
            val environmentConfig: IEnvironmentConfig get() = envConfig.value
            /**
             * Reads the configured target and returns its ENVIRONMENT value; an EnvironmentConfig
             * at its default yields RELEASE.
             */
            fun currentEnv(): ENVIRONMENT {
                return environmentConfig.target().name
            }
        }
    }

    object Internal: Environments(ENVIRONMENT.INTERNAL)
    object Beta: Environments(ENVIRONMENT.BETA)
    object Release: Environments(ENVIRONMENT.RELEASE)

    enum class Region{
        US,
        CA,
        EU,
        APAC;
        companion object {
            /**
             * Matches the name case-insensitively, so "eu" gives EU; any unmatched code gives US.
             */
            fun fromCode(code: String): Region {
                for (region in Region.entries) {
                    if (region.name.lowercase() == code.lowercase()) {
                        return region
                    }
                }
                return US
            }
        }
    }


}
