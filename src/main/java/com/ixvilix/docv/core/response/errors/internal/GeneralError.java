/*
 * General-category errors, based at 50000; each nested singleton adds a fixed offset to that base
 * and keeps its code and message in statics set when the class loads.
 */
package com.ixvilix.docv.core.response.errors.internal;

import org.jetbrains.annotations.NotNull;

public abstract class GeneralError extends InternalError {
   public final int generalCode = 50000;

   @Override
   public int getCode() {
      return this.generalCode;
   }

   public static final class UnknownError extends GeneralError {
      @NotNull
      public static final UnknownError INSTANCE = new UnknownError();
      public static final int errorCode;
      @NotNull
      public static final String errorMessage;

      @Override
      public int getCode() {
         return errorCode;
      }

      @Override
      @NotNull
      public String getMessage() {
         return errorMessage;
      }

      // The category code of the parent class, used as the base for this error's code.
      private int getParentCode() {
         return super.getCode();
      }

      static {
         // INSTANCE must already be built here, and the base comes through getParentCode because
         // getCode would return errorCode, still 0 at this point: 50000 + 10 = 50010.
         UnknownError error = INSTANCE;
         errorCode = error.getParentCode() + 10;
         errorMessage = "Unknown Error has occurred.";
      }
   }
}
