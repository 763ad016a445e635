/*
 * Holds which verification flow runs (standard, document-only or selfie-only) and answers flow
 * questions from the session's document choice. The type starts as STANDARD. It is set directly or
 * derived from the customer config, and reset returns it to STANDARD. Country checks compare the
 * session region's country with the localized names for US and CA, so their result follows the
 * current localization.
 */
package com.ixvilix.docv.core.internal.structure

import com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract
import com.ixvilix.docv.core.internal.localization.ILocalizedStrings
import com.ixvilix.docv.core.internal.localization.LocalizedCountries
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.ui.DocumentType
import com.ixvilix.docv.core.ui.ISession

class VerificationFlow : IVerificationFlow {

    private val session: ISession by Injection.External.inject()
    private val localizedStrings: ILocalizedStrings by Injection.External.inject()

    private var currentType = VerificationFlowType.STANDARD

    /**
     * True only when both hold: for example, a DRIVERS_LICENSE with a CA region gives true, while
     * any document type outside the four listed gives false whatever the country.
     */
    override fun documentAndCountryRequireJurisdiction(): Boolean {
        // both checks are evaluated before combining them
        val documentRequiresJurisdiction = listOf<DocumentType?>(
            DocumentType.DRIVERS_LICENSE,
            DocumentType.HEALTH_CARD,
            DocumentType.VOTER_ID,
            DocumentType.ID_CARD
        ).contains(session.documentType)
        // With no document region the compared country is null.
        val countryRequiresJurisdiction = listOf(
            localizedStrings.currentLocalized[LocalizedCountries.US],
            localizedStrings.currentLocalized[LocalizedCountries.CA]
        ).contains(session.documentRegionOrNull()?.country)
        return documentRequiresJurisdiction && countryRequiresJurisdiction
    }

    override fun flowType() = currentType

    override fun isDocumentOnly() = currentType == VerificationFlowType.DOCUMENT_ONLY

    override fun isSelfieOnly() = currentType == VerificationFlowType.SELFIE_ONLY

    /**
     * Uses the same localized US name as the jurisdiction check.
     */
    override fun isUSA() = session.documentRegionOrNull()?.country == localizedStrings.currentLocalized[LocalizedCountries.US]

    override fun reset() {
        currentType = VerificationFlowType.STANDARD
    }

    override fun setType(type: VerificationFlowType) {
        currentType = type
    }

    override fun setTypeFromCustomerConfig(config: CustomerConfigContract.Response) {
        // Only one flag enabled selects a single-part flow: document true and selfie false gives
        // DOCUMENT_ONLY, while both on or both off gives STANDARD.
        currentType = when {
            config.documentVerification && !config.selfieVerification -> VerificationFlowType.DOCUMENT_ONLY
            config.selfieVerification && !config.documentVerification -> VerificationFlowType.SELFIE_ONLY
            else -> VerificationFlowType.STANDARD
        }
    }
}
