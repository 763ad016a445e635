/*
 * Contract for run configuration: updateRunConfig takes a fetched response, and getRunConfigValue
 * looks values up by RunConfigKeys and may return null.
 */
package com.ixvilix.docv.core.ui;

import com.ixvilix.docv.core.internal.api.contracts.RunConfigContract;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRunConfig {
   void updateRunConfig(@NotNull RunConfigContract.Response response);

   @Nullable
   String getRunConfigValue(@NotNull RunConfigKeys key);
}
