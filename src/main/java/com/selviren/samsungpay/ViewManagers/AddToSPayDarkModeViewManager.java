/*
 * Registers the React Native view AddToSPayDarkModeButton, which is built by inflating the
 * dark-mode button layout.
 */
package com.selviren.samsungpay.ViewManagers;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selviren.samsungpay.R;

public class AddToSPayDarkModeViewManager extends SimpleViewManager<RelativeLayout> {

    public static final String REACT_CLASS = "AddToSPayDarkModeButton";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        // The cast requires the layout's root to be a RelativeLayout. Because the parent is null,
        // no container layout params are applied.
        return (RelativeLayout) LayoutInflater.from(reactContext).inflate(R.layout.add_to_samsungpay_button_dark_mode, null);
    }
}
