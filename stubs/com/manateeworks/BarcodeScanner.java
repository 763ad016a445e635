/*
 * Stand-in for the Manatee Works decoder that the Cognex cmbSDK ships (not served by any registry):
 * keeps the flags set per code type; the stand-in reader decodes with ZXing.
 */
package com.manateeworks;

import java.util.HashMap;
import java.util.Map;

public final class BarcodeScanner {
    private static final Map<Integer, Integer> FLAGS = new HashMap<>();

    private BarcodeScanner() {}

    public static synchronized int MWBsetFlags(int codeMask, int flags) {
        FLAGS.put(codeMask, flags);
        return 0;
    }
}
