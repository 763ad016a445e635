package com.selviren.shopping.payments;

public final class R {
    private  R() {}

    public static final class id {
        public static final int tag_message;
        public static final int tag_uuid;

        private  id() {}

        static {
            tag_message = 2131363079;
            tag_uuid = 2131363089;
        }
    }
}
