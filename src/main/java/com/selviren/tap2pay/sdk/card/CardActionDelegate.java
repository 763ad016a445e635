/*
 * A single callback that reports whether a card operation succeeded, with an optional message.
 */
package com.selviren.tap2pay.sdk.card;

import org.jetbrains.annotations.Nullable;

/**
 * Callback invoked when a card operation finishes.
 */
public interface CardActionDelegate {
    void onFinished(boolean success, @Nullable String message);
}
