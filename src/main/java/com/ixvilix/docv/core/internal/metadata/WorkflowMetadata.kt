/*
 * Builds workflow configuration metadata entries, each pairing a fixed key constant with the
 * caller's locale string or Boolean through the inherited create.
 */
package com.ixvilix.docv.core.internal.metadata

object WorkflowMetadata : IMetadataBuilder {

    const val selectedLocaleKey = "selected_locale"
    const val workflowAutoCaptureEnabledKey = "workflow_auto_capture_enabled"
    const val countryHiddenByCustomerConfigKey = "country_hidden_by_customer_config"
    const val countryHiddenBySdkConfigKey = "country_hidden_by_sdk_config"

    /**
     * Unlike flags that always record true, these forward the given Boolean, so a false value is
     * recorded too.
     */
    fun isCountryHiddenByCustomerConfig(isCountryHidden: Boolean) = create(countryHiddenByCustomerConfigKey, isCountryHidden)

    fun isCountryHiddenBySdkConfig(isCountryHidden: Boolean) = create(countryHiddenBySdkConfigKey, isCountryHidden)

    fun selectedLocale(locale: String) = create(selectedLocaleKey, locale)

    fun workflowDocumentAutoCapture(enabled: Boolean) = create(workflowAutoCaptureEnabledKey, enabled)
}
