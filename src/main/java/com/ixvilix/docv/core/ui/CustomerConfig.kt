/*
 * Holds the customer's accepted-document configuration and answers UI queries about which document
 * types, countries and jurisdictions to offer. updateCustomerConfig stores the response's accepted
 * documents and splits their types into ordered primary and secondary lists, and reset clears all
 * three lists. The country and jurisdiction queries read the session's chosen document type and
 * region. They localize codes through the injected localized strings, and return an empty list
 * when every option is allowed outside a demo session.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract
import com.ixvilix.docv.core.internal.localization.ILocalizedStrings
import com.ixvilix.docv.core.internal.localization.LocalizedCountries
import com.ixvilix.docv.core.internal.localization.LocalizedJurisdictions
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.structure.IVerificationFlow

/**
 * All state lives in the three list fields, so queries made before updateCustomerConfig, or after
 * reset, find no regions and return empty lists.
 */
class CustomerConfig : ICustomerConfig {
  // Inject localization functionality.
  private val localizedStrings: ILocalizedStrings by Injection.External.inject(ILocalizedStrings::class)

  // Inject information about the current session.
  private val session: ISession by Injection.External.inject(ISession::class)

  // Inject data from the verification flow.
  private val verificationFlow: IVerificationFlow by Injection.External.inject(IVerificationFlow::class)

  // Count the US and Canadian jurisdictions available for localization (computed when the instance is created).
  private val usJurisdictionCount = LocalizedJurisdictions.entries.count { it.name.startsWith("US_") }
  /**
   * Both totals come from enum name prefixes once, at construction, and are what
   * isAllJurisdictions and matchesJurisdictionCounts compare list sizes against.
   */
  private val caJurisdictionCount = LocalizedJurisdictions.entries.count { it.name.startsWith("CA_") }

  // Acquire the base list of document type details.
  private var acceptedDocuments: List<CustomerConfigContract.AcceptedDocumentType> = emptyList()

  // The accepted document types that are considered 'primary', in order of priority.
  private var primaryDocumentTypes: List<DocumentType> = emptyList()

  // The remaining accepted document types.
  private var secondaryDocumentTypes: List<DocumentType> = emptyList()

  /**
   * {@inheritDoc}
   */
  override fun acceptedPrimaryDocumentTypes(): List<DocumentType> = primaryDocumentTypes

  /**
   * {@inheritDoc}
   */
  override fun acceptedSecondaryDocumentTypes(): List<DocumentType> = secondaryDocumentTypes

  /**
   * We receive lists of jurisdictions from the api without any country prefix or area name. Since the names on their
   * own could easily map to several different entries in our localized resources, we need to ensure the correct
   * resource is loaded by prepending "US_" or "CA_" to the name.  This function attempts to retrieve the localized
   * resource.
   *
   * @param key: The original special key for which we are translating.
   * @return If found the localized string value otherwise null.
   */
  private fun localizeJurisdiction(key: String): String? {
    // Localizations are with the prefix, but the api does not provide one so we need to make sure we look for it.
    val localizationKey =
      if (verificationFlow.isUSA && !key.startsWith("US_"))
        "US_".plus(key)
      else if (!verificationFlow.isUSA && !key.startsWith("CA_"))
        "CA_".plus(key)
      else key

    // The prefix follows verificationFlow.isUSA, not the key. With isUSA false, "XY" becomes
    // "CA_XY", and with isUSA true, "US_XY" is kept as is. valueOf throws IllegalArgumentException
    // when no entry has that name, and the catch logs it and returns null so that mapNotNull in
    // getListOfJurisdictions drops the key.
    return try {
      localizedStrings.currentLocalized[LocalizedJurisdictions.valueOf(localizationKey)]
    } catch (e: Exception) {
      Injection.External.get(ILogger::class).error { "No localized jurisdictions found for $localizationKey." }
      null
    }
  }

  /**
   * Whether or not the list of countries provided represents all of them.
   *
   * @param countries The list of countries that we are checking the size of.
   * @return If the list of provided countries contains all of them.
   */
  private fun isAllCountries(countries: List<String>)
      = countries.size == LocalizedCountries.entries.size

  /**
   * Whether or not the list of jurisdictions provided represents all of them.
   *
   * @param jurisdictions The list of jurisdictions that we are checking the size of.
   * @return If the list of provided jurisdictions contains all of them.
   */
  private fun isAllJurisdictions(jurisdictions: List<String>)
    = if (verificationFlow.isUSA) jurisdictions.size == usJurisdictionCount else jurisdictions.size == caJurisdictionCount

  /**
   * Retrieve the list of document regions associated withe the currently selected [DocumentType], if any.
   *
   * @return List of document regions for the currently selected doc, or empty list if not found.
   */
  private fun currentDocumentRegions(): List<CustomerConfigContract.AcceptedDocumentRegion> {
    // A null document type matches no accepted entry, so the result is an empty list with nothing
    // logged.
    val currentDocType = session.documentType

    // find takes the first entry with this type, so regions of any later duplicate entry in the
    // response are ignored.
    val acceptedDocType = acceptedDocuments.find { it.documentType == currentDocType }?.let { docTypeDetail ->
      docTypeDetail.regions
    }

    if (acceptedDocType == null && currentDocType != null) {
      // Document type not found.  No point checking regions any further.
      Injection.External.get(ILogger::class).error {
        "Session document type $currentDocType not found in list of accepted document types"
      }
    }

    return acceptedDocType ?: emptyList()
  }

  /**
   * Utility function to determine if the accepted Canadian and US jurisdictions of the current document type
   * are each either absent or complete.
   */
  private fun matchesJurisdictionCounts(): Boolean {
    // An absent region counts as 0, which passes the check below. This lets a document accepted in
    // only one of the two countries still count as complete.
    val countryJurisdictions = currentDocumentRegions().find { it.countryCode == LocalizedCountries.CA.toString() }?.jurisdictions?.size ?: 0
    val usJurisdictions = currentDocumentRegions().find { it.countryCode == LocalizedCountries.US.toString() }?.jurisdictions?.size ?: 0

    // For example, if the CA region lists every CA_ jurisdiction and there is no US region, this
    // is true. If the CA region lists only some of them, it is false.
    return (countryJurisdictions == 0 || countryJurisdictions == caJurisdictionCount) &&
            (usJurisdictions == 0 || usJurisdictions == usJurisdictionCount)
  }

  /**
   * {@inheritDoc}
   */
  override fun getListOfCountries(): List<String> = currentDocumentRegions().mapNotNull { docDetails ->
    try {
      // Return the localized string for the country.
      localizedStrings.currentLocalized[LocalizedCountries.valueOf(docDetails.countryCode)]
    } catch (e: Exception) {
      // valueOf throws for a country code with no enum entry, so that region is logged and dropped
      // rather than failing the whole list.
      Injection.External.get(ILogger::class).error { "No localized country found for ${docDetails.countryCode}." }
      null
    }

  }.sorted().let {
    // isAllCountries compares sizes only, after unknown codes were dropped. With N country
    // entries, the sorted list must hold N names, the jurisdictions must also be complete, and the
    // session must not be a demo before the empty "no restriction" result is returned. Demo
    // sessions always get the full list.
    if (isAllCountries(it) && matchesJurisdictionCounts() && !session.isDemo())
      // When all countries are present, an empty list is returned instead.
      emptyList()
    else
      it
  }

  /**
   * {@inheritDoc}
   */
  override fun getListOfJurisdictions(): List<String> {
    // Retrieve the key for the current country from the session.
    val countryKey = getLocalizedCountryKey(session.documentRegionOrNull()?.country)

    // The session stores a localized country name, so getLocalizedCountryKey turns it back into an
    // enum key whose name is compared with each countryCode. Without a matching region, the result
    // is an empty list.
    return currentDocumentRegions().find {
      it.countryCode == countryKey.toString()
    }?.jurisdictions?.mapNotNull { jurisdictionKey ->
      localizeJurisdiction(jurisdictionKey)
    }?.sorted().orEmpty().let {
      // The total used depends on verificationFlow.isUSA, not on the chosen country. With isUSA
      // true and all usJurisdictionCount names localized, a non-demo session gets an empty list.
      if (isAllJurisdictions(it) && !session.isDemo())
        // When all jurisdictions are present, an empty list is returned instead.
        emptyList()
      else
        it
    }
  }

  /**
   * {@inheritDoc}
   */
  override fun getLocalizedCountryKey(value: String?): LocalizedCountries? = LocalizedCountries.entries.find { localizedStrings.currentLocalized[it] == value }

  /**
   * {@inheritDoc}
   */
  override fun getLocalizedJurisdictionKey(value: String?): LocalizedJurisdictions? = LocalizedJurisdictions.entries.find { localizedStrings.currentLocalized[it] == value }

  /**
   * {@inheritDoc}
   */
  override fun reset() {
    // Wipe the original list of document details returned by the customer config api.
    acceptedDocuments = emptyList()

    // Wipe the derived lists of primary and secondary document types.
    primaryDocumentTypes = emptyList()
    // reset leaves verificationFlow as the last updateCustomerConfig set it.
    secondaryDocumentTypes = emptyList()
  }

  /**
   * {@inheritDoc}
   */
  override fun updateCustomerConfig(response: CustomerConfigContract.Response) {
    // Initialize verification type.
    verificationFlow.setTypeFromCustomerConfig(response)

    // Save the original accepted document list.
    acceptedDocuments = response.acceptedDocument

    // Acquire the original list of document types for which we have regions.
    val acceptedDocumentTypes = response.acceptedDocument.map { it.documentType }

    // These locals shadow the fields of the same names, and the fields are assigned only at the
    // end through this.
    val primaryDocumentTypes = mutableListOf<DocumentType>()
    // For example, the accepted types [PASSPORT, ID_CARD, DRIVERS_LICENSE, PASSPORT] give primary
    // [PASSPORT, DRIVERS_LICENSE, PASSPORT]. Sorting makes that [DRIVERS_LICENSE, PASSPORT,
    // PASSPORT], distinct makes it [DRIVERS_LICENSE, PASSPORT], and secondary is [ID_CARD].
    val secondaryDocumentTypes = mutableListOf<DocumentType>()

    // Split up the document types into primary and secondary categories.
    acceptedDocumentTypes.forEach { docType ->
      when (PRIMARY_DOCUMENTS.contains(docType)) {
        // Secondary types are kept in response order without removing duplicates.
        true -> primaryDocumentTypes += docType
        false -> secondaryDocumentTypes += docType
      }
    }

    // Sort the primary document types according to the default order of priority, and any new entries according
    // to the order they were found in the customer config JSON, and insure no duplicates.
    this.primaryDocumentTypes = primaryDocumentTypes.sortedWith(
      compareBy<DocumentType>({ PRIMARY_DOCUMENTS.indexOf(it) }, { acceptedDocumentTypes.indexOf(it) })
    ).distinct()

    // Write out the secondary document types in their original order.
    this.secondaryDocumentTypes = secondaryDocumentTypes
  }

  /**
   * PRIMARY_DOCUMENTS decides both which types are primary and their order, since its index is the
   * first sort key in updateCustomerConfig.
   */
  companion object {
    /** The current list of primary document types (in order of priority by default where not specified in the JSON). */
    val PRIMARY_DOCUMENTS = listOf(DocumentType.DRIVERS_LICENSE, DocumentType.PASSPORT, DocumentType.VISA)
  }
}
