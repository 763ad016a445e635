/*
 * Registers a React Native package that creates JalnorioModule on request. It also describes the
 * module to the registry using the module's ReactModule annotation, so the framework can list it
 * before creating it.
 */
package com.jalnorio;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.HashMap;
import java.util.Map;

public class JalnorioCorePackage extends TurboReactPackage {
  @Nullable
  @Override  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // Only the name "Jalnorio" yields a module; any other name returns null, meaning this package
    // does not provide it.
    if (name.equals("Jalnorio")) {
      return new JalnorioModule(reactContext);
    }

    return null;
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      Map<String, ReactModuleInfo> map = new HashMap<>();

      // The registry key comes from this annotation, so its name must equal the "Jalnorio" string
      // that getModule checks.
      ReactModule annotation = JalnorioModule.class.getAnnotation(ReactModule.class);
      // The last argument marks it as a TurboModule only when JalnorioModule implements
      // TurboModule.
      ReactModuleInfo reactModuleInfo = new ReactModuleInfo(
        annotation.name(),
        JalnorioModule.class.getName(),
        true,
        annotation.needsEagerInit(),
        annotation.hasConstants(),
        annotation.isCxxModule(),
        TurboModule.class.isAssignableFrom(JalnorioModule.class)
      );

      map.put(annotation.name(), reactModuleInfo);
      return map;
    };
  }
}
