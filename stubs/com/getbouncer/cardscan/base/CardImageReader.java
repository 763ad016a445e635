/*
 * Part of the card scanning library's stand-in (see ScanActivityImpl): reads the text printed on a
 * card in a 5x7 dot-matrix face (digits and '/'), dark on light, at any whole dot size. Lines are
 * found by the rows that hold dark pixels, glyphs by the columns; each glyph is sampled on the dot
 * grid and matched exactly against the face. A card is a line of 13 to 19 digits that passes the
 * Luhn check, with an expiry date (MM/YY) on any line.
 */
package com.getbouncer.cardscan.base;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CardImageReader {
    private static final String CHARS = "0123456789/";
    private static final String[] FACE = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100",
            "00001000100001000100010000100010000"};
    private static final Pattern EXPIRY = Pattern.compile("\\b(0[1-9]|1[0-2])/(\\d{2})\\b");

    private CardImageReader() {
    }

    /** {number, month, year (two digits)}, or null when the image holds no card. */
    static String[] readCard(Bitmap image) {
        String number = null;
        String[] expiry = null;
        for (String line : readLines(image)) {
            String digits = line.replace(" ", "");
            if (number == null && digits.matches("\\d{13,19}") && luhn(digits)) number = digits;
            Matcher m = EXPIRY.matcher(line);
            if (expiry == null && m.find()) expiry = new String[]{m.group(1), m.group(2)};
        }
        return number == null || expiry == null ? null : new String[]{number, expiry[0], expiry[1]};
    }

    static List<String> readLines(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        boolean[] dark = new boolean[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            dark[i] = ((c >> 16 & 0xff) * 299 + (c >> 8 & 0xff) * 587 + (c & 0xff) * 114) / 1000 < 128;
        }
        List<String> lines = new ArrayList<>();
        int y = 0;
        while (y < h) {
            while (y < h && !rowHasDark(dark, w, y)) y++;
            int top = y;
            while (y < h && rowHasDark(dark, w, y)) y++;
            if (y > top) {
                String text = readLine(dark, w, top, y);
                if (!text.isEmpty()) lines.add(text);
            }
        }
        return lines;
    }

    private static boolean rowHasDark(boolean[] dark, int w, int y) {
        for (int x = 0; x < w; x++) if (dark[y * w + x]) return true;
        return false;
    }

    private static String readLine(boolean[] dark, int w, int top, int bottom) {
        float dot = (bottom - top) / 7f;
        StringBuilder text = new StringBuilder();
        int x = 0, lastEnd = -1;
        while (x < w) {
            while (x < w && !columnHasDark(dark, w, x, top, bottom)) x++;
            int left = x;
            while (x < w && columnHasDark(dark, w, x, top, bottom)) x++;
            if (x == left) break;
            if (lastEnd >= 0 && left - lastEnd > 2 * dot) text.append(' ');
            lastEnd = x;
            int cols = Math.max(1, Math.round((x - left) / dot));
            StringBuilder cells = new StringBuilder();
            for (int r = 0; r < 7; r++) {
                for (int c = 0; c < cols; c++) {
                    int sx = (int) (left + (c + 0.5f) * (x - left) / cols);
                    int sy = (int) (top + (r + 0.5f) * dot);
                    cells.append(dark[sy * w + sx] ? '1' : '0');
                }
            }
            char glyph = match(cells.toString(), cols);
            if (glyph == 0) return "";
            text.append(glyph);
        }
        return text.toString();
    }

    private static boolean columnHasDark(boolean[] dark, int w, int x, int top, int bottom) {
        for (int y = top; y < bottom; y++) if (dark[y * w + x]) return true;
        return false;
    }

    /** The face's glyph whose inked columns, cut to their extent, read the same as the cells; 0 when none. */
    private static char match(String cells, int cols) {
        for (int g = 0; g < FACE.length; g++) {
            int first = 5, last = -1;
            for (int i = 0; i < 35; i++) {
                if (FACE[g].charAt(i) == '1') {
                    first = Math.min(first, i % 5);
                    last = Math.max(last, i % 5);
                }
            }
            if (last - first + 1 != cols) continue;
            StringBuilder cut = new StringBuilder();
            for (int r = 0; r < 7; r++) cut.append(FACE[g], r * 5 + first, r * 5 + last + 1);
            if (cut.toString().equals(cells)) return CHARS.charAt(g);
        }
        return 0;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
