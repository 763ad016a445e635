/*
 * Produces an IMetadata recording a back-button navigation, always keyed by backNavigationKey,
 * through IMetadataBuilder's default create.
 */
package com.ixvilix.docv.core.internal.metadata;

import com.ixvilix.docv.core.internal.api.model.IMetadata;

import org.jetbrains.annotations.NotNull;

public final class NavigationMetadata implements IMetadataBuilder {
   @NotNull
   public static final NavigationMetadata INSTANCE = new NavigationMetadata();
   @NotNull
   public static final String backNavigationKey = "user_action_back_button_navigation";

   @NotNull
   public final IMetadata backNavigationOccurred() {
      // The value is always true, so this records only that a back navigation happened, never its
      // absence.
      return this.create(backNavigationKey, true);
   }

   @Override
   @NotNull
   public <T> IMetadata create(@NotNull String key, @NotNull T value) {
      return IMetadataBuilder.DefaultImpls.create(this, key, value);
   }
}
