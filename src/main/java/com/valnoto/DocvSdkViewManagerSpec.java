/*
 * Base class for a React Native view manager that routes incoming props through
 * DocvSdkViewManagerDelegate, which calls back into the subclass's setNativeCameraViewProps;
 * subclasses supply the view and that setter.
 */
package com.valnoto;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ViewManagerDelegate;
import com.facebook.react.viewmanagers.DocvSdkViewManagerDelegate;
import com.facebook.react.viewmanagers.DocvSdkViewManagerInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public abstract class DocvSdkViewManagerSpec<T extends View> extends SimpleViewManager<T> implements DocvSdkViewManagerInterface<T> {
  @NotNull
  private final ViewManagerDelegate<T> mDelegate;

  public DocvSdkViewManagerSpec() {
    // Passing this during construction lets the delegate call the subclass's setter later, when
    // props arrive.
    mDelegate = new DocvSdkViewManagerDelegate<>(this);
  }

  @Override
  @Nullable
  public ViewManagerDelegate<T> getDelegate() {
    return mDelegate;
  }
  public static final int $stable = 8;
}
