/*
 * Provides argument checks that throw IllegalArgumentException with one shared message when a
 * parameter is null or empty.
 */
package com.galtador.gemalto.securelog.internal;

import android.text.TextUtils;

public final class Utils {
    public static void verifyParam(String param) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so a whitespace string
        // like " " still passes.
        if (TextUtils.isEmpty(param)) {
            throw new IllegalArgumentException(emptyParamMessage);
        }
    }

    public static void verifyParam(Object param) {
        if (param == null) {
            throw new IllegalArgumentException(emptyParamMessage);
        }
    }

    /**
     * A byte[] argument binds to this overload rather than the Object one, so empty arrays are
     * rejected too.
     */
    public static void verifyParam(byte[] param) {
        if (param == null || param.length == 0) {
            throw new IllegalArgumentException(emptyParamMessage);
        }
    }

    public static final String emptyParamMessage = "Param can not be null or empty!";
}
