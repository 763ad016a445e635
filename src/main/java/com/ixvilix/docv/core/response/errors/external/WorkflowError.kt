/*
 * Defines the workflow setup failures, most of them about locale resolution, at 400 above
 * IxvilixError's code. Cases step by 10, from 410 to 460 above that base. The locale cases are
 * classes so their messages can include the Lcid, country code or exception given to them. Each of
 * those messages also names the default it reports falling back to.
 */
package com.ixvilix.docv.core.response.errors.external

import com.ixvilix.docv.core.internal.localization.Lcid

public sealed class WorkflowError :
    IxvilixError() {
    /**
     * RunConfigFetchError and RunConfigUploadError, declared in ConfigurationError, derive from
     * this class and take their codes from this base.
     */
    public override val code: Int = super.code + 400

    public class UnsupportedLanguageCode(
        lcid: Lcid
    ) : WorkflowError() {
        /**
         * lcid.language is read once, when the instance is built.
         */
        override val message: String =
            "Locale of '$lcid' with Language of '${lcid.language}' not found. " +
                "Defaulting to device language"
        override val code: Int = super.code + 10
    }

    public class UnsupportedLanguageInput(
        exception: Exception
    ) : WorkflowError() {
        /**
         * If exception.message is null, the template writes "Error: null." into the text.
         */
        override val message: String =
            "Error: ${exception.message}. Defaulting to device language"
        override val code: Int = super.code + 20
    }

    public class UnsupportedCountryCode(
        countryCode: String,
        lcid: Lcid
    ) : WorkflowError() {
        /**
         * An empty countryCode selects the no-code wording. Any other value, including spaces
         * only, is echoed back as the unsupported country.
         */
        override val message: String =
            if (countryCode.isNotEmpty()) {
                "Unsupported Country: $countryCode. Defaulting to $lcid"
            } else {
                "No LCID country code provide. Defaulting to $lcid"
            }
        override val code: Int = super.code + 30
    }

    public class UnsupportedDeviceLanguage(
        lcid: Lcid
    ) : WorkflowError() {
        override val message: String =
            "Device Locale of '$lcid' with Language of '${lcid.language}' not found. " +
                "Defaulting to English-US"
        override val code: Int = super.code + 40
    }

    public object LogoSizeTooLarge : WorkflowError() {
        override val message: String =
            "The provided logo string is too large, make sure its 300kb or below in size."
        override val code: Int = super.code + 50
    }

    /**
     * This is the last workflow case, at the workflow base plus 60.
     */
    public object EarlyFlowTerminated : WorkflowError() {
        override val message: String = "Verification closed by application request"
        override val code: Int = super.code + 60
    }
}
