/*
 * Puts one plain Android view inside a FrameLayout so it can sit in the React Native view tree,
 * and keeps a typed reference to that view for later use.
 */
package com.selviren.mobile.sdk.reactnative.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * A fully transparent wrapper for any generic {@link View} object that will be added to RN View hierarchy.
 */
public class WrapperView<T extends View> extends FrameLayout {
    public T wrappedView;

    /**
     * This constructor adds no child and leaves wrappedView null, so getView returns null until
     * the field is set.
     */
    public WrapperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapperView(ReactApplicationContext reactContext, AttributeSet attrs, T wrappedView) {
        super(reactContext, attrs);
        this.wrappedView = wrappedView;
        // The child fills the wrapper's width, and its height follows the child's own content.
        addView(wrappedView, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        );
    }

    public T getView(){
        return wrappedView;
    }
}
