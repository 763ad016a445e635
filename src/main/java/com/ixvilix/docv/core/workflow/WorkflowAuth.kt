/*
 * Connection settings naming the server domain and a list of certificate values; both default to
 * the companion constants and may be replaced or set to null by the caller.
 */
package com.ixvilix.docv.core.workflow

data class WorkflowAuth(
    val domain: String? = DEFAULT_DOMAIN,
    val certs: List<String>? = DEFAULT_CERTS
) {
    companion object {
        /**
         * Each certificate is kept as a fixed hex string and gathered into DEFAULT_CERTS below.
         */
        const val CERT_AWS_ROOT_CA_1: String =
            "fbe3018031f9586bcbf41727e417b7d1c45c2f47f93be372a17b96b50757d5a2"
        const val CERT_AWS_ROOT_CA_2: String =
            "7f4296fc5b6a4e3b35d3c369623e364ab1af381d8fa7121533c9d6c633ea2461"
        const val CERT_AWS_ROOT_CA_3: String =
            "36abc32656acfc645c61b71613c4bf21c787f5cabbee48348d58597803d7abc9"
        const val CERT_AWS_ROOT_CA_4: String =
            "f7ecded5c66047d28ed6466b543c40e0743abe81d109254dcf845d4c2c7853c5"
        const val CERT_STARFIELD_ROOT: String =
            "2b071c59a0a0ae76b0eadb2bad23bad4580b69c3601b630c2eaf0613afa83f92"
        val DEFAULT_DOMAIN: String = "verification.example"
        /**
         * All five constants are included, in the order they are declared above, so a WorkflowAuth
         * built without a certs argument gets every one of them.
         */
        val DEFAULT_CERTS: List<String> =
            listOf(
                CERT_AWS_ROOT_CA_1,
                CERT_AWS_ROOT_CA_2,
                CERT_AWS_ROOT_CA_3,
                CERT_AWS_ROOT_CA_4,
                CERT_STARFIELD_ROOT,
            )
    }
}
