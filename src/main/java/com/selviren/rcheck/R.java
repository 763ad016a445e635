package com.selviren.rcheck;

/**
 * Resources used by the rcheck association.
 */
public final class R {

    /**
     * Private constructor.
     */
    private R() {
        //No Implementation needed
    }

    /**
     * Resources related to a string.
     */
    public static final class string {

        public static final int rc_app_name = 2131886674;

        /**
         * Private constructor.
         */
        private string() {
            //No Implementation needed
        }
    }
}
