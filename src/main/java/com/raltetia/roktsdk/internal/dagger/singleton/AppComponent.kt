package com.raltetia.roktsdk.internal.dagger.singleton

/**
 * The legacy placements SDK's graph. Stand-in: the legacy SDK (its network stack and placement views) is not in
 * this tree, so the graph holds only the configuration it was built for.
 */
interface AppComponent {
    val baseUrl: String
    val roktTagId: String
}
