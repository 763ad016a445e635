/*
 * Registers a React Native view named AddToGPayButton whose instances are RelativeLayouts built
 * from the add_to_googlepay_button layout resource.
 */
package com.selviren.googlepay.ViewManagers;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selviren.googlepay.R;

public class AddToGPayViewManager extends SimpleViewManager<RelativeLayout> {

    public static final String REACT_CLASS = "AddToGPayButton";

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * No parent is passed, so the inflated root comes back detached, and it must be a
     * RelativeLayout for the cast to hold.
     */
    @Override
    protected RelativeLayout createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Provide a layout via resources
        return (RelativeLayout) LayoutInflater.from(reactContext)
                .inflate(R.layout.add_to_googlepay_button, null);
    }
}
