package com.selviren.samsungpay;

/**
 * Resources used by the Samsung Pay association.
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
        
        public static final int samsungpay_button_content_description = 2131886746;
        public static final int add_to_samsungpay_button_content_description = 2131886114;

        /**
         * Private constructor.
         */
        private string() {
            //No Implementation needed
        }
    }

    public static final class layout {
        
        public static final int add_to_samsungpay_button = 2131558451;
        public static final int add_to_samsungpay_button_dark_mode = 2131558452;

        private layout() {
            //No Implementation needed
        }
    }

    public static final class drawable {
        
        public static final int samsungpay_button_background = 2131232398;
        public static final int samsungpay_button_background_dark = 2131232399;
        public static final int samsungpay_button_dark_background_image = 2131232402;
        public static final int samsungpay_button_background_image_focused = 2131232401;
        public static final int samsungpay_button_dark_background_image_focused = 2131232403;
        public static final int add_to_samsungpay_button_content = 2131231143;
        public static final int add_to_samsungpay_button_content_dark = 2131231144;
        public static final int samsungpay_button_background_image = 2131232400;

        /**
         * Private constructor.
         */
        private drawable() {
            //No Implementation needed
        }
    }
}
