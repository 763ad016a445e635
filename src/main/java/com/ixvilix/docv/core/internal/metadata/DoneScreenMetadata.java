/*
 * Produces an IMetadata recording whether the done screen continued on its own, always keyed by
 * autoContinueKey, through IMetadataBuilder's default create.
 */
package com.ixvilix.docv.core.internal.metadata;

import com.ixvilix.docv.core.internal.api.model.IMetadata;

import org.jetbrains.annotations.NotNull;

public final class DoneScreenMetadata implements IMetadataBuilder {
   @NotNull
   public static final DoneScreenMetadata INSTANCE = new DoneScreenMetadata();
   @NotNull
   public static final String autoContinueKey = "mobile_auto_continue_occurred";

   @NotNull
   public final IMetadata autoContinueOccurred(boolean autoContinue) {
      // The caller's flag becomes the value, so false records an explicit "did not auto-continue"
      // entry.
      return this.create(autoContinueKey, autoContinue);
   }

   @Override
   @NotNull
   public <T> IMetadata create(@NotNull String key, @NotNull T value) {
      return IMetadataBuilder.DefaultImpls.create(this, key, value);
   }
}
