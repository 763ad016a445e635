/*
 * Exposes a native button view to React Native under the JS name AddToGPayButton; no props are
 * handled, so the view is just the inflated layout.
 */
package com.selviren.modules.GPay.ViewManagers;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selviren.R;

public class AddToGPayViewManager extends SimpleViewManager<RelativeLayout> {
    public static final String REACT_CLASS = "AddToGPayButton";

    @Override
    protected RelativeLayout createViewInstance(ThemedReactContext reactContext) {
        // Inflating with a null parent drops the layout root's own layout params, leaving sizing
        // to React's layout.
        return (RelativeLayout) LayoutInflater.from(reactContext).inflate(R.layout.add_to_googlepay_button_no_shadow, null);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
