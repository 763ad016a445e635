/*
 * Stand-in for the card scanning library's card helpers (not served by any registry): the network
 * of a card number by its leading digits, and the icon shown for a network (a plain placeholder:
 * a framework drawable, the same for every network).
 */
package com.getbouncer.cardscan.base;

public final class h {
    private h() {
    }

    public static f b(String cardNumber) {
        String n = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        if (n.startsWith("4")) return f.VISA;
        if (n.startsWith("34") || n.startsWith("37")) return f.AMEX;
        if (n.startsWith("6011") || n.startsWith("65")) return f.DISCOVER;
        if (n.length() >= 4) {
            int two = Integer.parseInt(n.substring(0, 2));
            int four = Integer.parseInt(n.substring(0, 4));
            if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return f.MASTERCARD;
        }
        return f.UNKNOWN;
    }

    public static int b(f type) {
        return android.R.drawable.ic_menu_info_details;
    }
}
