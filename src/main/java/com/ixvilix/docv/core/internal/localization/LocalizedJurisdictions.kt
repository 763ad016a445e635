/*
 * Jurisdiction keys for localized text: the country's code, then the state's, province's or
 * territory's code (ISO 3166-2), e.g. US_NY or CA_QC.
 */
package com.ixvilix.docv.core.internal.localization

enum class LocalizedJurisdictions : ILocalizedKeys {
    US_AL, US_AK, US_AZ, US_AR, US_CA, US_CO, US_CT, US_DE, US_DC, US_FL, US_GA, US_HI, US_ID,
    US_IL, US_IN, US_IA, US_KS, US_KY, US_LA, US_ME, US_MD, US_MA, US_MI, US_MN, US_MS, US_MO,
    US_MT, US_NE, US_NV, US_NH, US_NJ, US_NM, US_NY, US_NC, US_ND, US_OH, US_OK, US_OR, US_PA,
    US_RI, US_SC, US_SD, US_TN, US_TX, US_UT, US_VT, US_VA, US_WA, US_WV, US_WI, US_WY, US_AS,
    US_GU, US_MP, US_PR, US_VI, CA_AB, CA_BC, CA_MB, CA_NB, CA_NL, CA_NS, CA_NT, CA_NU, CA_ON,
    CA_PE, CA_QC, CA_SK, CA_YT;
}
