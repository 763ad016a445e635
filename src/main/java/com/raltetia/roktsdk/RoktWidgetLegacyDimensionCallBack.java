/*
 * Callback contract for dimension updates. It receives either a single height value or four margin
 * values given in left, top, right, bottom order, and implementers must supply both methods.
 */
package com.raltetia.roktsdk;

@kotlin.Deprecated(message = "This interface is deprecated and will be removed in a future release. Please use the new Rokt SDK instead.")
public interface RoktWidgetLegacyDimensionCallBack {
    @kotlin.Deprecated(message = "This function is deprecated and will be removed in a future release. Please use the new Rokt SDK instead.")
    void onHeightChanged(int height);

    @kotlin.Deprecated(message = "This function is deprecated and will be removed in a future release. Please use the new Rokt SDK instead.")
    void onMarginChanged(int left, int top, int right, int bottom);
}
