package com.selviren.googlepay;

// NOTICE: This file provides access to required resources.
public final class R {
    private R() {}
    /**
     * Drawable resources.
     */
    public static final class drawable {
        public static final int add_to_googlepay_button_content = 2131231142;

        public static final int googlepay_button_background = 2131231691;

        public static final int googlepay_button_background_image = 2131231692;

        public static final int googlepay_button_content = 2131231693;

        public static final int googlepay_button_overlay = 2131231694;

        public static final int layout_bg = 2131231859;

        public static final int pay_with_googlepay_button_content = 2131232284;

        private drawable() {}
    }

    /**
     * Layout resources.
     */
    public static final class layout {
        public static final int add_to_googlepay_button = 2131558449;

        public static final int add_to_googlepay_button_v2 = 2131558450;

        private layout() {}
    }

    /**
     * String resources.
     */
    public static final class string {
        public static final int add_to_googlepay_button_content_description = 2131886113;

        public static final int book_with_googlepay_button_content_description = 2131886148;

        public static final int buy_with_googlepay_button_content_description = 2131886159;

        public static final int checkout_with_googlepay_button_content_description = 2131886203;

        public static final int donate_with_googlepay_button_content_description = 2131886356;

        public static final int googlepay_button_content_description = 2131886487;

        public static final int order_with_googlepay_button_content_description = 2131886626;

        public static final int overlay_content_description = 2131886627;

        public static final int pay_with_googlepay_button_content_description = 2131886634;

        public static final int subscribe_with_googlepay_button_content_description = 2131886829;

        public static final int text_content_description = 2131886841;

        private string() {}
    }
}
