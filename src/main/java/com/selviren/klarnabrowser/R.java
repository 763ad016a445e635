package com.selviren.klarnabrowser;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int accept_button = 2131361813;
        public static final int cancel_button = 2131362053;
        public static final int content = 2131362294;
        public static final int content_card = 2131362297;
        public static final int icon_merchant_image = 2131362578;
        public static final int icon_ssl_bottom_sheet_image = 2131362581;
        public static final int item1 = 2131362633;
        public static final int item2 = 2131362634;
        public static final int lockIcon = 2131362693;
        public static final int title = 2131363154;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_close_all_bottom_sheet = 2131558546;
        public static final int layout_integrated_merchant_bottom_sheet = 2131558547;
        public static final int layout_no_ssl_bottom_sheet = 2131558548;
        public static final int layout_ssl_bottom_sheet = 2131558549;

        private layout() {
        }
    }

    public static final class raw {
        public static final int integrated_merchant_animation = 2131820784;

        private raw() {
        }
    }
}
