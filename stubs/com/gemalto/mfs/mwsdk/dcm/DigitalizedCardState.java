/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): a card's states. */
package com.gemalto.mfs.mwsdk.dcm;

public enum DigitalizedCardState { ACTIVE, SUSPENDED, RETIRED }
