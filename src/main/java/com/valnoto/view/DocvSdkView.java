/*
 * A plain Android View with no behavior of its own; its three constructors forward to View's
 * matching constructors, so it can be built from code, from XML attributes, or with a default
 * style attribute.
 */
package com.valnoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class DocvSdkView extends View {
    public static final int $stable = 0;

    public DocvSdkView(@Nullable Context context) {
        super(context);
    }

    public DocvSdkView(@Nullable Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DocvSdkView(@Nullable Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
