/*
 * Stand-in for the card scanning library's R (not served by any registry): the ids of the views its
 * scan screen builds (ScanActivityImpl), which the app's scan activity looks up.
 */
package com.getbouncer.cardscan.base;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int closeButton = 0x0b0c0001;
        public static final int positionCard = 0x0b0c0002;
        public static final int cardRectangle = 0x0b0c0003;
        public static final int scanCard = 0x0b0c0004;
        public static final int flashlightButton = 0x0b0c0005;
        public static final int shadedBackground = 0x0b0c0006;

        private id() {
        }
    }
}
