/*
 * How the card data reached the app; the names are those of the mobile gateway's InputMethod,
 * which it is converted to by name.
 */
package com.selviren.tap2pay.sdk.enrollment.eligibility

enum class InputMethod {
    MANUAL,
    BANK_APP,
    CARD_ON_FILE,
}
