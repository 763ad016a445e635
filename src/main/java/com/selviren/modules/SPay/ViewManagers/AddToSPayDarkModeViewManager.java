/*
 * Exposes a RelativeLayout inflated from the dark-mode add-to-pay button layout to React Native as
 * a native view, under the name held in REACT_CLASS.
 */
package com.selviren.modules.SPay.ViewManagers;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selviren.R;

public class AddToSPayDarkModeViewManager extends SimpleViewManager<RelativeLayout> {

    public static final String REACT_CLASS = "AddToSPayDarkModeButton";

    @Override
    protected RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        LayoutInflater inflater = LayoutInflater.from(reactContext);
        // A null root makes the layout's own root the returned view, unattached, so React can
        // place it in its view tree.
        return (RelativeLayout) inflater.inflate(R.layout.add_to_samsungpay_button_dark_mode, /* root */ null);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
