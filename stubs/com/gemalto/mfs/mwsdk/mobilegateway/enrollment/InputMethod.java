/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): how the card data was entered. */
package com.gemalto.mfs.mwsdk.mobilegateway.enrollment;

public enum InputMethod { MANUAL, BANK_APP, CARD_ON_FILE }
