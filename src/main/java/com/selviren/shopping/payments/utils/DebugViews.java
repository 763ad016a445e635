package com.selviren.shopping.payments.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Describes a view tree for the debug log: one line a view, indented by depth, with its class,
 * id, size and visibility.
 */
public final class DebugViews {

    private DebugViews() {
    }

    public static String logViewHierarchy(View root) {
        StringBuilder out = new StringBuilder();
        append(out, root, 0);
        return out.toString();
    }

    private static void append(StringBuilder out, View view, int depth) {
        for (int i = 0; i < depth; i++) out.append("  ");
        out.append(view.getClass().getSimpleName())
                .append(" id=").append(view.getId())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                .append(view.getVisibility() == View.VISIBLE ? "" : " hidden")
                .append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) append(out, group.getChildAt(i), depth + 1);
        }
    }
}
