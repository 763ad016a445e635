/*
 * Exposes the data layer's dependencies: a base URL and a test-environment header, each tagged
 * with an injection qualifier on its getter, plus one repository per API area.
 */
package com.raltetia.data.api

import com.raltetia.core.di.BaseUrl
import com.raltetia.core.di.TestEnvironmentHeader

interface DataProvider {
    @get:BaseUrl
    val baseUrl: String

    @get:TestEnvironmentHeader
    val header: String

    val eventRepository: RoktEventRepository
    val fontRepository: RoktFontRepository
    val diagnosticRepository: RoktDiagnosticRepository
    val layoutRepository: RoktLayoutRepository
    val initRepository: RoktInitRepository
    val roktSignalViewedRepository: RoktSignalViewedRepository
    val roktSignalTimeOnSiteRepository: RoktSignalTimeOnSiteRepository
}
